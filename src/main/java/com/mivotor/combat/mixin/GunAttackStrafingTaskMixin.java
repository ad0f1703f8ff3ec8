/*
 * Takes over the tick of the gun-compat strafing task completely. The task's three strafing fields
 * are copied into a CombatAttackStrafingLogic.StrafeState, and tickGun updates that state for the
 * current attack target. The values are then copied back, so strafe direction and timer persist in
 * the task between ticks. The original tick body never runs, and with no attack target the tick
 * does nothing at all.
 */
package com.mivotor.combat.mixin;

import com.github.tartaricacid.touhoulittlemaid.compat.gun.common.ai.GunAttackStrafingTask;
import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;
import com.mivotor.combat.ai.CombatAttackStrafingLogic;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Gun mod compat: strafing is driven by the combat strafing logic. */
@Mixin(value = GunAttackStrafingTask.class, remap = false)
public class GunAttackStrafingTaskMixin {
    /**
     * Shadowed so the copy-in and copy-back act on the task's own fields rather than on new ones.
     */
    @Shadow
    private boolean strafingClockwise;

    @Shadow
    private boolean strafingBackwards;

    @Shadow
    private int strafingTime;

    @Inject(
            method = "tick(Lnet/minecraft/server/level/ServerLevel;"
                    + "Lcom/github/tartaricacid/touhoulittlemaid/entity/passive/EntityMaid;J)V",
            at = @At("HEAD"),
            cancellable = true,
            remap = false)
    private void tlmCombat$tick(
            ServerLevel worldIn,
            EntityMaid maid,
            long gameTime,
            CallbackInfo ci
    ) {
        maid.getBrain()
                .getMemory(MemoryModuleType.ATTACK_TARGET)
                .ifPresent(target -> {
                    CombatAttackStrafingLogic.StrafeState state = new CombatAttackStrafingLogic.StrafeState();
                    state.strafingClockwise = this.strafingClockwise;
                    state.strafingBackwards = this.strafingBackwards;
                    state.strafingTime = this.strafingTime;
                    CombatAttackStrafingLogic.tickGun(maid, target, state);
                    this.strafingClockwise = state.strafingClockwise;
                    this.strafingBackwards = state.strafingBackwards;
                    this.strafingTime = state.strafingTime;
                });
        // Cancelled unconditionally, so the original tick never runs; all strafing movement for
        // this task comes from tickGun.
        ci.cancel();
    }
}
