/*
 * Lets the enhanced combat rules pick the target for the spell far-combat task. When
 * CombatModes.usesEnhancedCombat is true for the maid, the task's target search is short-circuited
 * with CombatAttackRules.findFirstValidAttackTarget; otherwise the original search runs untouched.
 */
package com.mivotor.combat.mixin;

import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;
import com.github.yimeng261.maidspell.task.SpellCombatFarTask;
import com.mivotor.combat.CombatModes;
import com.mivotor.combat.ai.CombatAttackRules;

import java.util.Optional;

import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = SpellCombatFarTask.class, remap = false)
public abstract class SpellCombatFarTaskMixin {

    @Inject(
            method = "findValidAttackTarget",
            at = @At("HEAD"),
            cancellable = true,
            remap = false)
    private void tlmCombat$findValidAttackTarget(EntityMaid maid,
            CallbackInfoReturnable<Optional<? extends LivingEntity>> cir) {
        // Returning without setting a value lets the original method body run.
        if (!CombatModes.usesEnhancedCombat(maid)) {
            return;
        }

        // Setting the return value on a cancellable HEAD injection ends the call here, so the
        // original selection logic is skipped.
        cir.setReturnValue(CombatAttackRules.findFirstValidAttackTarget(maid));
    }
}
