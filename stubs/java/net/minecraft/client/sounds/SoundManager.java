// Stand-in for Minecraft's SoundManager: there is no audio device here, so sounds played are only counted.
package net.minecraft.client.sounds;

import net.minecraft.client.resources.sounds.SimpleSoundInstance;

public class SoundManager {
    public int played;

    public void play(SimpleSoundInstance sound) { played++; }
}
