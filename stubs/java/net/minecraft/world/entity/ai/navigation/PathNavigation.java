// Stand-in for Minecraft 1.21 (host): navigation, which here only records that it was stopped.
package net.minecraft.world.entity.ai.navigation;

public class PathNavigation {
    private boolean stopped;

    public void stop() {
        stopped = true;
    }

    public boolean isStopped() {
        return stopped;
    }
}
