/*
 * Keeps an enhanced-combat maid's attack target across a teleport to her owner when
 * PreserveTargetOnTeleport is on. At the head of maybeTeleportTo the current target is stashed in
 * an added field. On return it is written back only if the teleport reported success and the
 * target is still combat-relevant, added to a level, and in the maid's level. The stash is emptied
 * on every normal return.
 */
package com.mivotor.combat.mixin;

import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;
import com.mivotor.combat.CombatModes;
import com.mivotor.combat.ai.CombatAttackRules;
import com.mivotor.combat.config.CombatConfig;

import java.util.Optional;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = EntityMaid.class, remap = false)
public abstract class EntityMaidTeleportMixin {
    @Unique
    private Optional<LivingEntity> tlmCombat$savedAttackTarget = Optional.empty();

    @Inject(method = "maybeTeleportTo", at = @At("HEAD"), remap = false)
    private void tlmCombat$saveAttackTargetBeforeTeleport(
            LivingEntity owner,
            int x,
            int y,
            int z,
            CallbackInfoReturnable<Boolean> cir
    ) {
        EntityMaid self = (EntityMaid) (Object) this;
        if (CombatModes.usesEnhancedCombat(self) && CombatConfig.PRESERVE_TARGET_ON_TELEPORT.get()) {
            this.tlmCombat$savedAttackTarget =
                    self.getBrain().getMemory(MemoryModuleType.ATTACK_TARGET);
        } else {
            this.tlmCombat$savedAttackTarget = Optional.empty();
        }
    }

    @Inject(method = "maybeTeleportTo", at = @At("RETURN"), remap = false)
    private void tlmCombat$restoreAttackTargetAfterTeleport(
            LivingEntity owner,
            int x,
            int y,
            int z,
            CallbackInfoReturnable<Boolean> cir
    ) {
        // Boolean.TRUE.equals also treats a null return value as a failed teleport.
        if (Boolean.TRUE.equals(cir.getReturnValue()) && this.tlmCombat$savedAttackTarget.isPresent()) {
            EntityMaid self = (EntityMaid) (Object) this;
            LivingEntity target = this.tlmCombat$savedAttackTarget.get();
            if (CombatAttackRules.isCombatRelevantTarget(self, target)
                    && target.isAddedToLevel()
                    && target.level() == self.level()) {
                self.getBrain().setMemory(MemoryModuleType.ATTACK_TARGET, target);
            }
        }
        this.tlmCombat$savedAttackTarget = Optional.empty();
    }
}
