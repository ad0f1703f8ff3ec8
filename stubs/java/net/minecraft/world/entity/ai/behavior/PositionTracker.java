// Stand-in for Minecraft 1.21 (host): something a walk or look target points at.
package net.minecraft.world.entity.ai.behavior;

public interface PositionTracker {
}
