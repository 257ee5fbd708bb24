// Stand-in for Minecraft's PoiType: only its registry entry matters here.
package net.minecraft.world.entity.ai.village.poi;

public final class PoiType {}
