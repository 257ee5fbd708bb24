// Stand-in for Minecraft's Commands: only the selection of the command environment.
package net.minecraft.commands;

public final class Commands {
    public enum CommandSelection { ALL, DEDICATED, INTEGRATED }
}
