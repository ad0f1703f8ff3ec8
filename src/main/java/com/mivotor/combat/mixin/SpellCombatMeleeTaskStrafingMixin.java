/*
 * Disables the spell melee task's own strafing tick for maids using enhanced combat; all other
 * maids keep the original behavior.
 */
package com.mivotor.combat.mixin;

import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;
import com.mivotor.combat.CombatModes;

import net.minecraft.server.level.ServerLevel;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(targets = "com.github.yimeng261.maidspell.task.SpellCombatMeleeTask$SpellStrafingTask", remap = false)
public abstract class SpellCombatMeleeTaskStrafingMixin {

    @Inject(
            method = "tick",
            at = @At("HEAD"),
            cancellable = true,
            remap = false)
    private void tlmCombat$tick(ServerLevel worldIn, EntityMaid maid, long gameTime, CallbackInfo ci) {
        // Returning without cancelling runs the original strafing code.
        if (!CombatModes.usesEnhancedCombat(maid)) {
            return;
        }

        // Cancelling at the head skips the whole tick body for enhanced-combat maids.
        ci.cancel();
    }
}
