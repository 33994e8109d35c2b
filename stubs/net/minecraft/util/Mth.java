// Stand-in for the game's math helpers.
package net.minecraft.util;

public class Mth {

    /** Clamps value between min and max. */
    public static float m_14036_(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    /** Linear interpolation from start to end. */
    public static float m_14179_(float delta, float start, float end) {
        return start + delta * (end - start);
    }
}
