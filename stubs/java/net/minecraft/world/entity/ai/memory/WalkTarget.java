// Stand-in for Minecraft 1.21 (host): where to walk; speed and closeness are not used here.
package net.minecraft.world.entity.ai.memory;

import net.minecraft.world.entity.ai.behavior.PositionTracker;

public class WalkTarget {
    private final PositionTracker target;

    public WalkTarget(PositionTracker target, float speedModifier, int closeEnoughDist) {
        this.target = target;
    }

    public PositionTracker getTarget() {
        return target;
    }
}
