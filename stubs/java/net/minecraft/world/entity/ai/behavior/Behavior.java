// Stand-in for Minecraft 1.21 (host): a behavior that ticks each time its brain starts it.
package net.minecraft.world.entity.ai.behavior;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;

public abstract class Behavior<E extends LivingEntity> implements BehaviorControl<E> {
    @Override
    public boolean tryStart(ServerLevel level, E entity, long gameTime) {
        tick(level, entity, gameTime);
        return true;
    }

    protected abstract void tick(ServerLevel level, E entity, long gameTime);
}
