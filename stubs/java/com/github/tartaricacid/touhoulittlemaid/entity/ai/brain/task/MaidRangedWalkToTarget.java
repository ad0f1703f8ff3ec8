// Stand-in for Touhou Little Maid (host): walks a ranged maid to her attack target.
package com.github.tartaricacid.touhoulittlemaid.entity.ai.brain.task;

import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;

import java.util.function.Function;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.behavior.BehaviorControl;
import net.minecraft.world.entity.ai.behavior.BehaviorUtils;
import net.minecraft.world.entity.ai.behavior.declarative.BehaviorBuilder;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;

public final class MaidRangedWalkToTarget {
    private MaidRangedWalkToTarget() {
    }

    public static BehaviorControl<EntityMaid> create(float speedModifier) {
        return create(entity -> speedModifier);
    }

    public static BehaviorControl<EntityMaid> create(Function<LivingEntity, Float> speedModifier) {
        return BehaviorBuilder.create(instance -> instance.point((level, maid, gameTime) -> {
            maid.getBrain().getMemory(MemoryModuleType.ATTACK_TARGET).ifPresent(target ->
                    BehaviorUtils.setWalkAndLookTargetMemories(maid, target, speedModifier.apply(maid), 0));
            return true;
        }));
    }
}
