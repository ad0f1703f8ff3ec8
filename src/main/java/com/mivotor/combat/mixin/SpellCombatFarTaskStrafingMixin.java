/*
 * Turns off the spell far-combat task's own strafing for maids using enhanced combat by cancelling
 * its tick at the head; other maids keep the original movement.
 */
package com.mivotor.combat.mixin;

import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;
import com.mivotor.combat.CombatModes;

import net.minecraft.server.level.ServerLevel;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(targets = "com.github.yimeng261.maidspell.task.SpellCombatFarTask$SpellStrafingTask", remap = false)
public abstract class SpellCombatFarTaskStrafingMixin {

    @Inject(
            method = "tick",
            at = @At("HEAD"),
            cancellable = true,
            remap = false)
    private void tlmCombat$tick(ServerLevel worldIn, EntityMaid maid, long gameTime, CallbackInfo ci) {
        // Maids outside enhanced combat fall through to the original tick.
        if (!CombatModes.usesEnhancedCombat(maid)) {
            return;
        }

        // Skips the whole original tick, so this task no longer moves the maid in enhanced mode.
        ci.cancel();
    }
}
