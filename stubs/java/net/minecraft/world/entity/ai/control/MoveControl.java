// Stand-in for Minecraft 1.21 (host): keeps the last strafe it was given.
package net.minecraft.world.entity.ai.control;

public class MoveControl {
    private float strafeForwards;
    private float strafeRight;

    public void strafe(float forwards, float right) {
        this.strafeForwards = forwards;
        this.strafeRight = right;
    }

    public float getStrafeForwards() {
        return strafeForwards;
    }

    public float getStrafeRight() {
        return strafeRight;
    }
}
