// Stand-in for Minecraft 1.21 (host): where to walk, how fast and how close.
package net.minecraft.world.entity.ai.memory;

import net.minecraft.world.entity.ai.behavior.PositionTracker;

public class WalkTarget {
    private final PositionTracker target;
    private final float speedModifier;
    private final int closeEnoughDist;

    public WalkTarget(PositionTracker target, float speedModifier, int closeEnoughDist) {
        this.target = target;
        this.speedModifier = speedModifier;
        this.closeEnoughDist = closeEnoughDist;
    }

    public PositionTracker getTarget() {
        return target;
    }

    public float getSpeedModifier() {
        return speedModifier;
    }

    public int getCloseEnoughDist() {
        return closeEnoughDist;
    }
}
