// Stand-in for Touhou Little Maid (host): a task that fights.
package com.github.tartaricacid.touhoulittlemaid.api.task;

import com.github.tartaricacid.touhoulittlemaid.entity.misc.DefaultMonsterType;
import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;

import java.util.Optional;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;

public interface IAttackTask extends IMaidTask {
    /** The closest visible entity that the maid may attack. */
    static Optional<? extends LivingEntity> findFirstValidAttackTarget(EntityMaid maid) {
        return maid.getBrain().getMemory(MemoryModuleType.NEAREST_VISIBLE_LIVING_ENTITIES)
                .flatMap(mobs -> mobs.findClosest(maid::canAttack));
    }

    default boolean canAttack(EntityMaid maid, LivingEntity target) {
        return DefaultMonsterType.canAttack(maid, target, DefaultMonsterType.getMonsterType(target));
    }
}
