/*
 * Replaces the far-away check in four maid attack tasks for maids in enhanced combat. The
 * injection runs at the method head and, when the mode applies, sets the return value, which
 * cancels the original body. Otherwise the original check runs unchanged. The result comes from
 * CombatAttackRules.shouldAbandonTarget, so these tasks and the stale-target task give up on a
 * target under the same rule.
 */
package com.mivotor.combat.mixin;

import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;
import com.github.tartaricacid.touhoulittlemaid.entity.task.TaskAttack;
import com.github.tartaricacid.touhoulittlemaid.entity.task.TaskBowAttack;
import com.github.tartaricacid.touhoulittlemaid.entity.task.TaskCrossBowAttack;
import com.github.tartaricacid.touhoulittlemaid.entity.task.TaskTridentAttack;
import com.mivotor.combat.CombatModes;
import com.mivotor.combat.ai.CombatAttackRules;

import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Enhanced combat: the far-away check of attack tasks follows the owner circle abandon rules. */
@Mixin(value = {
        TaskAttack.class,
        TaskBowAttack.class,
        TaskCrossBowAttack.class,
        TaskTridentAttack.class
}, remap = false)
public class AttackTaskFarAwayMixin {
    // The descriptor must match farAway(LivingEntity, EntityMaid) in every listed class; remapping
    // is off because the targets are mod classes.
    @Inject(
            method = "farAway(Lnet/minecraft/world/entity/LivingEntity;"
                    + "Lcom/github/tartaricacid/touhoulittlemaid/entity/passive/EntityMaid;)Z",
            at = @At("HEAD"),
            cancellable = true,
            remap = false)
    private void tlmCombat$farAway(LivingEntity target, EntityMaid maid, CallbackInfoReturnable<Boolean> cir) {
        if (CombatModes.usesEnhancedCombat(maid)) {
            cir.setReturnValue(CombatAttackRules.shouldAbandonTarget(maid, target));
        }
    }
}
