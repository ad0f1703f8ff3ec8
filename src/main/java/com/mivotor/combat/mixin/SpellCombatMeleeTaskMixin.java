/*
 * Routes two decisions of the spell melee task through CombatAttackRules for maids in enhanced
 * combat: whether a target is too far to keep, and which target to pick. Each hook checks
 * CombatModes.usesEnhancedCombat first and leaves the original method running when it is false.
 */
package com.mivotor.combat.mixin;

import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;
import com.github.yimeng261.maidspell.task.SpellCombatMeleeTask;
import com.mivotor.combat.CombatModes;
import com.mivotor.combat.ai.CombatAttackRules;

import java.util.Optional;

import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = SpellCombatMeleeTask.class, remap = false)
public abstract class SpellCombatMeleeTaskMixin {

    @Inject(
            method = "farAway",
            at = @At("HEAD"),
            cancellable = true,
            remap = false)
    private void tlmCombat$farAway(LivingEntity target, EntityMaid maid, CallbackInfoReturnable<Boolean> cir) {
        // Not in enhanced mode: the task's own distance check decides.
        if (!CombatModes.usesEnhancedCombat(maid)) {
            return;
        }

        // Replaces the distance test with the shared abandon rule, which receives the maid and
        // target and may weigh more than range.
        cir.setReturnValue(CombatAttackRules.shouldAbandonTarget(maid, target));
    }

    @Inject(
            method = "findValidAttackTarget",
            at = @At("HEAD"),
            cancellable = true,
            remap = false)
    private void tlmCombat$findValidAttackTarget(EntityMaid maid,
            CallbackInfoReturnable<Optional<? extends LivingEntity>> cir) {
        // Same guard as above, so target selection is only replaced for enhanced-combat maids.
        if (!CombatModes.usesEnhancedCombat(maid)) {
            return;
        }

        // Uses the same target search as the far-combat task, keeping melee and ranged spell tasks
        // consistent.
        cir.setReturnValue(CombatAttackRules.findFirstValidAttackTarget(maid));
    }
}
