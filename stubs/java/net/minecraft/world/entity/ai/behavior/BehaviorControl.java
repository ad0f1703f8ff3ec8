// Stand-in for Minecraft 1.21 (host): a behavior that a brain starts each tick.
package net.minecraft.world.entity.ai.behavior;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;

public interface BehaviorControl<E extends LivingEntity> {
    boolean tryStart(ServerLevel level, E entity, long gameTime);
}
