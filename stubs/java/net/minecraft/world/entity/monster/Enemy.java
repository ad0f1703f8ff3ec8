// Stand-in for Minecraft 1.21 (host): the marker of hostile mobs.
package net.minecraft.world.entity.monster;

public interface Enemy {
}
