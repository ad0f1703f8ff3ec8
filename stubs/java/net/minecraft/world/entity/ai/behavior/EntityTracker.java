// Stand-in for Minecraft 1.21 (host): a position tracker that follows an entity.
package net.minecraft.world.entity.ai.behavior;

import net.minecraft.world.entity.Entity;

public class EntityTracker implements PositionTracker {
    private final Entity entity;

    public EntityTracker(Entity entity, boolean trackEyeHeight) {
        this.entity = entity;
    }

    public Entity getEntity() {
        return entity;
    }
}
