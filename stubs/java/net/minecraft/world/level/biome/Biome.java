// Stand-in for Minecraft's Biome: only its registry entry matters here.
package net.minecraft.world.level.biome;

public final class Biome {}
