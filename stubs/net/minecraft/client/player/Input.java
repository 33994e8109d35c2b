// Stand-in for the game's movement input: the forward and strafe impulses.
package net.minecraft.client.player;

public class Input {

    /** Strafe impulse, positive to the left. */
    public float f_108566_;
    /** Forward impulse. */
    public float f_108567_;
}
