/*
 * Trident counterpart of the strafing override: each tick of the maid trident attack task goes to
 * CombatAttackStrafingLogic.tickTrident. The shadowed clockwise, backwards and timer fields are
 * copied into a StrafeState, updated and copied back, so strafing persists across ticks.
 */
package com.mivotor.combat.mixin;

import com.github.tartaricacid.touhoulittlemaid.entity.ai.brain.task.MaidAttackTridentTask;
import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;
import com.mivotor.combat.ai.CombatAttackStrafingLogic;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = MaidAttackTridentTask.class, remap = false)
public class MaidAttackTridentTaskMixin {

    @Shadow
    private boolean strafingClockwise;

    @Shadow
    private boolean strafingBackwards;

    @Shadow
    private int strafingTime;

    @Inject(
            method = "tick(Lnet/minecraft/server/level/ServerLevel;Lcom/github/tartaricacid/touhoulittlemaid/entity/passive/EntityMaid;J)V",
            at = @At("HEAD"),
            cancellable = true,
            remap = false)
    private void tlmCombat$tick(ServerLevel worldIn, EntityMaid maid, long gameTime, CallbackInfo ci) {
        maid.getBrain().getMemory(MemoryModuleType.ATTACK_TARGET).ifPresent(target -> {
            // The logic reads and mutates this copy; the assignments after the call make its
            // changes stick on the task instance.
            CombatAttackStrafingLogic.StrafeState state = new CombatAttackStrafingLogic.StrafeState();
            state.strafingClockwise = this.strafingClockwise;
            state.strafingBackwards = this.strafingBackwards;
            state.strafingTime = this.strafingTime;
            // Unlike the general strafing task, no held item is passed, so the trident variant
            // decides from the maid and target alone.
            CombatAttackStrafingLogic.tickTrident(maid, target, state);
            this.strafingClockwise = state.strafingClockwise;
            this.strafingBackwards = state.strafingBackwards;
            this.strafingTime = state.strafingTime;
        });

        // The original tick never runs, whether or not an attack target is present.
        ci.cancel();
    }
}
