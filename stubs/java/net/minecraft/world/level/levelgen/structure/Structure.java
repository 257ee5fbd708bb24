// Stand-in for Minecraft's Structure: only its registry entry matters here.
package net.minecraft.world.level.levelgen.structure;

public final class Structure {}
