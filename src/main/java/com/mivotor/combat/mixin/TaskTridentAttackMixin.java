/*
 * Before the trident task performs a ranged attack, records the attacked entity as the maid's
 * ATTACK_TARGET memory when enhanced combat is on. The injection is not cancellable, so the
 * original attack always runs afterwards.
 */
package com.mivotor.combat.mixin;

import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;
import com.github.tartaricacid.touhoulittlemaid.entity.task.TaskTridentAttack;
import com.mivotor.combat.CombatModes;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = TaskTridentAttack.class, remap = false)
public abstract class TaskTridentAttackMixin {

    @Inject(
            method = "performRangedAttack",
            at = @At("HEAD"),
            remap = false)
    private void tlmCombat$performRangedAttack(EntityMaid maid, LivingEntity target, float distanceFactor, CallbackInfo ci) {
        // Null or dead targets are skipped so no invalid entity is written into the brain memory.
        if (!CombatModes.usesEnhancedCombat(maid) || target == null || !target.isAlive()) {
            return;
        }

        // Keeps the brain's target in step with the entity actually being shot, for other
        // behaviors that read ATTACK_TARGET.
        maid.getBrain().setMemory(MemoryModuleType.ATTACK_TARGET, target);
    }
}
