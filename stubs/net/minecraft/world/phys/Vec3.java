// Stand-in for the game's vector: only the vertical part, which the mod reads.
package net.minecraft.world.phys;

public class Vec3 {

    public final double f_82480_;

    public Vec3(double y) {
        f_82480_ = y;
    }
}
