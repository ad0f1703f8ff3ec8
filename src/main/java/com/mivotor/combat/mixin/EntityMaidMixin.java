/*
 * Adds per-maid combat state to EntityMaid and re-checks combat memories whenever they may have
 * been restored or rebuilt. The expand-circle open timestamp lives here as an added field, reached
 * through CombatMaidAccess. It starts at -1 for each new maid instance.
 * CombatAttackRules.sanitizeCombatMemories runs on the maid after her extra save data is read and
 * again after her brain is refreshed.
 */
package com.mivotor.combat.mixin;

import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;
import com.mivotor.combat.ai.CombatAttackRules;
import com.mivotor.combat.ai.CombatMaidAccess;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = EntityMaid.class, remap = false)
public abstract class EntityMaidMixin implements CombatMaidAccess {
    @Unique
    private long tlmCombat$expandCircleOpenSince = -1L;

    @Override
    public long tlmCombat$getExpandCircleOpenSince() {
        return tlmCombat$expandCircleOpenSince;
    }

    @Override
    public void tlmCombat$setExpandCircleOpenSince(long since) {
        this.tlmCombat$expandCircleOpenSince = since;
    }

    @Inject(method = "readAdditionalSaveData", at = @At("RETURN"), remap = false)
    private void tlmCombat$onLoad(CompoundTag tag, CallbackInfo ci) {
        // The double cast lets the mixin class, which Java sees as unrelated to EntityMaid, refer
        // to itself as the maid it is merged into.
        EntityMaid self = (EntityMaid) (Object) this;
        CombatAttackRules.sanitizeCombatMemories(self);
    }

    @Inject(method = "refreshBrain", at = @At("RETURN"), remap = false)
    private void tlmCombat$onRefreshBrain(ServerLevel level, CallbackInfo ci) {
        EntityMaid self = (EntityMaid) (Object) this;
        CombatAttackRules.sanitizeCombatMemories(self);
    }
}
