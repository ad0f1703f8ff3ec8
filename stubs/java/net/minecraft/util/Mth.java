// Stand-in for Minecraft 1.21 (host): the math helpers the mod calls.
package net.minecraft.util;

public final class Mth {
    public static final float DEG_TO_RAD = (float) (Math.PI / 180.0);

    private Mth() {
    }

    public static float wrapDegrees(float degrees) {
        float wrapped = degrees % 360.0F;
        if (wrapped >= 180.0F) {
            wrapped -= 360.0F;
        }
        if (wrapped < -180.0F) {
            wrapped += 360.0F;
        }
        return wrapped;
    }

    /** Turns current toward target until at most maxDifference degrees remain between them. */
    public static float rotateIfNecessary(float current, float target, float maxDifference) {
        float difference = wrapDegrees(current - target);
        return target + Math.max(-maxDifference, Math.min(maxDifference, difference));
    }
}
