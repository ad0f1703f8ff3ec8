// Stand-in for Minecraft 1.21 (host): brain activities.
package net.minecraft.world.entity.schedule;

public enum Activity {
    CORE,
    IDLE,
    WORK,
    REST
}
