package com.mivotor.combat.ai;

import com.github.tartaricacid.touhoulittlemaid.compat.gun.common.GunCommonUtil;
import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;
import com.mivotor.combat.CombatModes;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.behavior.BehaviorUtils;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ProjectileWeaponItem;
import net.minecraft.world.item.TridentItem;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;

/**
 * Per-tick strafing for ranged maids. It either orbits the owner in bodyguard mode or circles the
 * target.
 */
public final class CombatAttackStrafingLogic {
    private CombatAttackStrafingLogic() {
    }

    /**
     * Only projectile weapons strafe here. Orbiting the owner needs enhanced combat, ranged
     * bodyguard mode and a non-null owner.
     */
    public static void tick(EntityMaid owner, ItemStack stack, LivingEntity target, StrafeState state) {
        if (!(stack.getItem() instanceof ProjectileWeaponItem)) {
            return;
        }

        LivingEntity ownerPlayer = owner.getOwner();
        if (CombatModes.usesEnhancedCombat(owner) && CombatCircle.isRangedBodyguardMode(owner) && ownerPlayer != null) {
            tickBodyguardStrafe(owner, ownerPlayer, target, state);
            return;
        }

        tickMonsterStrafe(owner, stack, target, ownerPlayer, state);
    }

    public static void tickTrident(EntityMaid owner, LivingEntity target, StrafeState state) {
        if (!(owner.getMainHandItem().getItem() instanceof TridentItem)) {
            return;
        }

        LivingEntity ownerPlayer = owner.getOwner();
        if (CombatModes.usesEnhancedCombat(owner) && CombatCircle.isRangedBodyguardMode(owner) && ownerPlayer != null) {
            tickBodyguardStrafe(owner, ownerPlayer, target, state);
            return;
        }

        tickTridentMonsterStrafe(owner, target, state);
    }

    public static void tickGun(EntityMaid owner, LivingEntity target, StrafeState state) {
        LivingEntity ownerPlayer = owner.getOwner();
        if (CombatModes.usesEnhancedCombat(owner) && CombatCircle.isRangedBodyguardMode(owner) && ownerPlayer != null) {
            tickGunBodyguardStrafe(owner, ownerPlayer, target, state);
            return;
        }

        tickGunMonsterStrafe(owner, target, state);
    }

    private static void tickGunBodyguardStrafe(EntityMaid owner, LivingEntity ownerPlayer, LivingEntity target, StrafeState state) {
        if (!CombatRangedBodyguardStrafe.canOrbitOwner(owner, ownerPlayer)) {
            BehaviorUtils.lookAtEntity(owner, target);
            return;
        }

        // An empty sight result counts as out of range and resets strafing to -1.
        boolean inGunRange = (boolean) GunCommonUtil.canSee(owner, target).orElse(false);
        if (inGunRange) {
            state.strafingTime++;
        } else {
            state.strafingTime = -1;
        }

        flipStrafeDirection(owner, state);

        // The maid orbits only while strafing. A turn limit of 0 snaps body yaw to head yaw, so
        // the body faces where the maid looks.
        if (state.strafingTime > -1) {
            CombatRangedBodyguardStrafe.tickOrbitOwner(owner, ownerPlayer, state.strafingClockwise,
                state.strafingBackwards, CombatRangedBodyguardStrafe.bodyguardStrafeSpeed());
            owner.setYRot(Mth.rotateIfNecessary(owner.getYRot(), owner.yHeadRot, 0.0F));
        }

        BehaviorUtils.lookAtEntity(owner, target);
    }

    private static void tickGunMonsterStrafe(EntityMaid owner, LivingEntity target, StrafeState state) {
        double distance = owner.distanceTo(target);
        float restrictRadius = owner.getRestrictRadius();

        if (distance < owner.searchRadius()) {
            state.strafingTime++;
        } else {
            state.strafingTime = -1;
        }

        flipStrafeDirection(owner, state);

        if (state.strafingTime > -1) {
            // Hysteresis band: the maid backs up below 60% of the restrict radius and advances
            // above 65%, keeping its direction in between. For example, with a radius of 20 it
            // backs up under 12 and advances over 13.
            if (distance > restrictRadius * 0.65) {
                state.strafingBackwards = false;
            } else if (distance < restrictRadius * 0.6) {
                state.strafingBackwards = true;
            }

            // With no home restriction, a maid at or beyond the restrict radius from its player
            // owner stops rather than strafing farther away.
            if (!owner.hasRestriction() && owner.getOwner() instanceof Player player && owner.distanceTo(player) >= restrictRadius) {
                stopInPlace(owner);
            } else {
                owner.getMoveControl().strafe(state.strafingBackwards ? -0.4F : 0.4F, state.strafingClockwise ? 0.2F : -0.2F);
            }

            owner.setYRot(Mth.rotateIfNecessary(owner.getYRot(), owner.yHeadRot, 0.0F));
            BehaviorUtils.lookAtEntity(owner, target);
        } else {
            BehaviorUtils.lookAtEntity(owner, target);
        }
    }

    private static void tickBodyguardStrafe(EntityMaid owner, LivingEntity ownerPlayer, LivingEntity target, StrafeState state) {
        if (!CombatRangedBodyguardStrafe.canOrbitOwner(owner, ownerPlayer)) {
            BehaviorUtils.lookAtEntity(owner, target);
            return;
        }

        if (owner.distanceTo(target) < owner.searchRadius()) {
            state.strafingTime++;
        } else {
            state.strafingTime = -1;
        }

        flipStrafeDirection(owner, state);

        if (state.strafingTime > -1) {
            CombatRangedBodyguardStrafe.tickOrbitOwner(owner, ownerPlayer, state.strafingClockwise,
                state.strafingBackwards, CombatRangedBodyguardStrafe.bodyguardStrafeSpeed());
            owner.setYRot(Mth.rotateIfNecessary(owner.getYRot(), owner.yHeadRot, 0.0F));
        }

        BehaviorUtils.lookAtEntity(owner, target);
    }

    private static void tickMonsterStrafe(EntityMaid owner, ItemStack stack, LivingEntity target, LivingEntity ownerPlayer, StrafeState state) {
        // Same band, measured against the weapon's default projectile range at 50% and 20%. For
        // example, with a range of 15 it advances beyond 7.5 and retreats under 3.
        int maxAttackDistance = ((ProjectileWeaponItem) stack.getItem()).getDefaultProjectileRange();
        double distance = owner.distanceTo(target);

        if (distance < owner.searchRadius()) {
            state.strafingTime++;
        } else {
            state.strafingTime = -1;
        }

        flipStrafeDirection(owner, state);

        if (state.strafingTime > -1) {
            if (distance > maxAttackDistance * 0.5) {
                state.strafingBackwards = false;
            } else if (distance < maxAttackDistance * 0.2) {
                state.strafingBackwards = true;
            }

            if (!owner.hasRestriction() && ownerPlayer instanceof Player player && owner.distanceTo(player) >= owner.getRestrictRadius()) {
                stopInPlace(owner);
            } else {
                owner.getMoveControl().strafe(state.strafingBackwards ? -0.5F : 0.5F, state.strafingClockwise ? 0.5F : -0.5F);
            }

            owner.setYRot(Mth.rotateIfNecessary(owner.getYRot(), owner.yHeadRot, 0.0F));
            BehaviorUtils.lookAtEntity(owner, target);
        } else {
            BehaviorUtils.lookAtEntity(owner, target);
        }
    }

    private static void tickTridentMonsterStrafe(EntityMaid owner, LivingEntity target, StrafeState state) {
        double distance = owner.distanceTo(target);
        float maxAttackDistance = owner.getRestrictRadius();

        if (distance < owner.searchRadius()) {
            state.strafingTime++;
        } else {
            state.strafingTime = -1;
        }

        // The trident re-rolls its direction every 10 ticks, twice as often as
        // flipStrafeDirection.
        if (state.strafingTime >= 10) {
            if (owner.getRandom().nextFloat() < 0.3) {
                state.strafingClockwise = !state.strafingClockwise;
            }
            if (owner.getRandom().nextFloat() < 0.3) {
                state.strafingBackwards = !state.strafingBackwards;
            }
            state.strafingTime = 0;
        }

        if (state.strafingTime > -1) {
            boolean hasChanneling = EnchantmentHelper.getItemEnchantmentLevel(
                owner.level().holderOrThrow(Enchantments.CHANNELING), owner.getMainHandItem()) > 0;
            boolean canUseChanneling = owner.level().isThundering() && !owner.isUnderWater() && hasChanneling;
            // A Channeling trident calls lightning down on the target during thunder. Within 6
            // blocks, the maid retreats even inside the normal band.
            boolean inDangerArea = canUseChanneling && owner.closerThan(target, 6.0);

            if (distance > maxAttackDistance * 0.5) {
                state.strafingBackwards = false;
            } else if (distance < maxAttackDistance * 0.2 || inDangerArea) {
                state.strafingBackwards = true;
            }

            owner.getMoveControl().strafe(state.strafingBackwards ? -0.5F : 0.5F, state.strafingClockwise ? 0.5F : -0.5F);
            owner.setYRot(Mth.rotateIfNecessary(owner.getYRot(), owner.yHeadRot, 0.0F));
            BehaviorUtils.lookAtEntity(owner, target);
        } else {
            BehaviorUtils.lookAtEntity(owner, target);
        }
    }

    private static void flipStrafeDirection(EntityMaid owner, StrafeState state) {
        // The two flips are rolled independently at 30% each, so both, one or neither may change.
        // The counter then restarts at 0.
        if (state.strafingTime >= 20) {
            if (owner.getRandom().nextFloat() < 0.3) {
                state.strafingClockwise = !state.strafingClockwise;
            }
            if (owner.getRandom().nextFloat() < 0.3) {
                state.strafingBackwards = !state.strafingBackwards;
            }
            state.strafingTime = 0;
        }
    }

    /**
     * Clears both the path and the raw movement inputs, so the maid halts on this tick.
     */
    public static void stopInPlace(EntityMaid maid) {
        maid.getNavigation().stop();
        maid.setXxa(0.0F);
        maid.setYya(0.0F);
        maid.setSpeed(0.0F);
    }

    /**
     * strafingTime is -1 when the maid is not strafing. Each in-range tick increments it, and it
     * resets to 0 when a direction roll happens.
     */
    public static final class StrafeState {
        public boolean strafingClockwise;
        public boolean strafingBackwards;
        public int strafingTime = -1;
    }
}
