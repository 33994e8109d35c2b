// Stand-in for the game's local player: its state is set by whoever plays the game; no physics.
package net.minecraft.client.player;

import net.minecraft.world.phys.Vec3;

public class LocalPlayer {

    public final Input f_108618_ = new Input();
    /** Fall distance. */
    public float f_19789_;
    public float yaw;
    public boolean onGround;
    public boolean sprinting;
    public Vec3 velocity = new Vec3(0);

    public float m_146908_() {
        return yaw;
    }

    public boolean m_20096_() {
        return onGround;
    }

    public Vec3 m_20184_() {
        return velocity;
    }

    public boolean m_20142_() {
        return sprinting;
    }
}
