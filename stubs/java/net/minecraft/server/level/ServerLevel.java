// Stand-in for Minecraft 1.21 (host): the server level, whose tick advances time and ticks entities.
package net.minecraft.server.level;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    public void tick() {
        gameTime++;
        for (Entity entity : getAllEntities()) {
            if (entity.isAlive() && entity.isAddedToLevel()) {
                entity.tick();
            }
        }
    }
}
