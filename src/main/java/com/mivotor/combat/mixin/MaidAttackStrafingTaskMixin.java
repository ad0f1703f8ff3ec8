/*
 * Hands each tick of the maid strafing attack task to CombatAttackStrafingLogic.tick instead of
 * running the task's own body. The three shadowed strafing fields are copied into a fresh
 * StrafeState, updated for the current attack target and main-hand item, then written back so they
 * carry over to the next tick.
 */
package com.mivotor.combat.mixin;

import com.github.tartaricacid.touhoulittlemaid.entity.ai.brain.task.MaidAttackStrafingTask;
import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;
import com.mivotor.combat.ai.CombatAttackStrafingLogic;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = MaidAttackStrafingTask.class, remap = false)
public class MaidAttackStrafingTaskMixin {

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
        // Read before the lambda so the held item is part of each strafing decision.
        ItemStack stack = maid.getMainHandItem();

        maid.getBrain().getMemory(MemoryModuleType.ATTACK_TARGET).ifPresent(target -> {
            // A plain state object is used because the logic cannot reach the mixin's shadowed
            // fields directly; skipping the write-back below would reset the strafing direction
            // and timer on the next tick.
            CombatAttackStrafingLogic.StrafeState state = new CombatAttackStrafingLogic.StrafeState();
            state.strafingClockwise = this.strafingClockwise;
            state.strafingBackwards = this.strafingBackwards;
            state.strafingTime = this.strafingTime;
            CombatAttackStrafingLogic.tick(maid, stack, target, state);
            this.strafingClockwise = state.strafingClockwise;
            this.strafingBackwards = state.strafingBackwards;
            this.strafingTime = state.strafingTime;
        });

        // Cancelled on every call, so with no ATTACK_TARGET memory the maid does nothing in this
        // task for that tick rather than running the original body.
        ci.cancel();
    }
}
