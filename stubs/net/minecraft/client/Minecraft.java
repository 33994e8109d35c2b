// Stand-in for the game's client: the one instance, with the frame delta, the local player and the
// paused flag that the stand-in game sets.
package net.minecraft.client;

import net.minecraft.client.player.LocalPlayer;

public class Minecraft {

    private static final Minecraft INSTANCE = new Minecraft();

    /** The local player, null when there is none. */
    public LocalPlayer f_91074_;
    /** The frame's length in ticks of 50 ms. */
    public float frameDelta;
    public boolean paused;

    public static Minecraft m_91087_() {
        return INSTANCE;
    }

    public float m_91297_() {
        return frameDelta;
    }

    public boolean m_91104_() {
        return paused;
    }
}
