/*
 * Replaces both static factories of the maid ranged walk-to-target behavior so every caller gets
 * the behavior built by CombatRangedWalkToTarget.
 */
package com.mivotor.combat.mixin;

import com.github.tartaricacid.touhoulittlemaid.entity.ai.brain.task.MaidRangedWalkToTarget;
import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;
import com.mivotor.combat.ai.CombatRangedWalkToTarget;

import java.util.function.Function;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.behavior.BehaviorControl;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;

@Mixin(value = MaidRangedWalkToTarget.class, remap = false)
public class MaidRangedWalkToTargetMixin {

    /**
     * Fixed-speed overload; the speed is passed on unchanged.
     */
    @Overwrite(remap = false)
    public static BehaviorControl<EntityMaid> create(float speedModifier) {
        return CombatRangedWalkToTarget.create(speedModifier);
    }

    /**
     * Overload whose speed is computed per target by the given function, which is forwarded as is.
     */
    @Overwrite(remap = false)
    public static BehaviorControl<EntityMaid> create(Function<LivingEntity, Float> speedModifier) {
        return CombatRangedWalkToTarget.create(speedModifier);
    }
}
