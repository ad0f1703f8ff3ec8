/*
 * Per-tick movement for a maid using ranged weapons: projectile weapons, tridents and guns. Each
 * entry point orbits the owner as a bodyguard when enhanced combat is on, ranged bodyguard mode
 * applies and an owner exists; otherwise the maid strafes around the target. The caller keeps a
 * StrafeState and passes it in every tick. strafingTime counts ticks while the target counts as in
 * range and resets to -1 when it does not. At 20 ticks (10 for tridents) each direction may flip
 * at random and the count restarts at 0. Once a movement path runs, it ends with the maid looking
 * at the target.
 */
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

public final class CombatAttackStrafingLogic {
    private CombatAttackStrafingLogic() {
    }

    /**
     * Does nothing unless the given stack is a projectile weapon; the stack is passed in rather
     * than read from the main hand.
     */
    public static void tick(EntityMaid maid, ItemStack stack, LivingEntity target, StrafeState state) {
        if (!(stack.getItem() instanceof ProjectileWeaponItem)) {
            return;
        }

        LivingEntity owner = maid.getOwner();
        if (CombatModes.usesEnhancedCombat(maid) && CombatCircle.isRangedBodyguardMode(maid) && owner != null) {
            tickBodyguardStrafe(maid, owner, target, state);
            return;
        }

        tickMonsterStrafe(maid, stack, target, owner, state);
    }

    /**
     * Reads the main hand itself and does nothing unless it holds a trident.
     */
    public static void tickTrident(EntityMaid maid, LivingEntity target, StrafeState state) {
        if (!(maid.getMainHandItem().getItem() instanceof TridentItem)) {
            return;
        }

        LivingEntity owner = maid.getOwner();
        if (CombatModes.usesEnhancedCombat(maid) && CombatCircle.isRangedBodyguardMode(maid) && owner != null) {
            tickBodyguardStrafe(maid, owner, target, state);
            return;
        }

        tickTridentMonsterStrafe(maid, target, state);
    }

    /**
     * No item check is made here; the gun range check happens inside each branch.
     */
    public static void tickGun(EntityMaid maid, LivingEntity target, StrafeState state) {
        LivingEntity owner = maid.getOwner();
        if (CombatModes.usesEnhancedCombat(maid) && CombatCircle.isRangedBodyguardMode(maid) && owner != null) {
            tickGunBodyguardStrafe(maid, owner, target, state);
            return;
        }

        tickGunMonsterStrafe(maid, target, state);
    }

    /**
     * Works like tickBodyguardStrafe, except the timer follows the gun helper's visibility check
     * instead of the search-radius distance. When the maid cannot orbit the owner, she only turns
     * toward the target.
     */
    private static void tickGunBodyguardStrafe(EntityMaid maid, LivingEntity owner, LivingEntity target, StrafeState state) {
        if (!CombatRangedBodyguardStrafe.canOrbitOwner(maid, owner)) {
            BehaviorUtils.lookAtEntity(maid, target);
            return;
        }

        // An empty result from canSee is treated as not in range.
        boolean inGunRange = (boolean) GunCommonUtil.canSee(maid, target).orElse(false);
        if (inGunRange) {
            state.strafingTime++;
        } else {
            state.strafingTime = -1;
        }

        flipStrafeDirection(maid, state);

        // No orbit step is issued on a tick where the target was not seen, because the timer was
        // just reset to -1.
        if (state.strafingTime > -1) {
            CombatRangedBodyguardStrafe.tickOrbitOwner(maid, owner, state.strafingClockwise,
                state.strafingBackwards, CombatRangedBodyguardStrafe.bodyguardStrafeSpeed());
            // With a maximum turn of 0, body yaw snaps to head yaw, so strafe directions follow
            // where she is aiming.
            maid.setYRot(Mth.rotateIfNecessary(maid.getYRot(), maid.yHeadRot, 0.0F));
        }

        BehaviorUtils.lookAtEntity(maid, target);
    }

    /**
     * Keeps a distance band tied to the restrict radius: beyond 65% of it she moves forward, under
     * 60% she backs off, and in between the previous direction holds. Example: a restrict radius
     * of 20 gives 13 and 12, so at 12.5 blocks the direction is unchanged.
     */
    private static void tickGunMonsterStrafe(EntityMaid maid, LivingEntity target, StrafeState state) {
        double distance = maid.distanceTo(target);
        float restrictRadius = maid.getRestrictRadius();

        if (distance < maid.searchRadius()) {
            state.strafingTime++;
        } else {
            state.strafingTime = -1;
        }

        flipStrafeDirection(maid, state);

        if (state.strafingTime > -1) {
            if (distance > restrictRadius * 0.65) {
                state.strafingBackwards = false;
            } else if (distance < restrictRadius * 0.6) {
                state.strafingBackwards = true;
            }

            // A maid without a home restriction stops instead of strafing once her player owner is
            // at least the restrict radius away.
            if (!maid.hasRestriction() && maid.getOwner() instanceof Player player && maid.distanceTo(player) >= restrictRadius) {
                stopInPlace(maid);
            } else {
                // Gun strafing uses 0.4 forward or back and 0.2 sideways, slower than the 0.5 and
                // 0.5 of projectile-weapon strafing.
                maid.getMoveControl().strafe(state.strafingBackwards ? -0.4F : 0.4F, state.strafingClockwise ? 0.2F : -0.2F);
            }

            maid.setYRot(Mth.rotateIfNecessary(maid.getYRot(), maid.yHeadRot, 0.0F));
            BehaviorUtils.lookAtEntity(maid, target);
        } else {
            BehaviorUtils.lookAtEntity(maid, target);
        }
    }

    /**
     * Orbits the owner instead of circling the target; the timer runs while the target is inside
     * the maid's search radius.
     */
    private static void tickBodyguardStrafe(EntityMaid maid, LivingEntity owner, LivingEntity target, StrafeState state) {
        if (!CombatRangedBodyguardStrafe.canOrbitOwner(maid, owner)) {
            BehaviorUtils.lookAtEntity(maid, target);
            return;
        }

        if (maid.distanceTo(target) < maid.searchRadius()) {
            state.strafingTime++;
        } else {
            state.strafingTime = -1;
        }

        flipStrafeDirection(maid, state);

        if (state.strafingTime > -1) {
            CombatRangedBodyguardStrafe.tickOrbitOwner(maid, owner, state.strafingClockwise,
                state.strafingBackwards, CombatRangedBodyguardStrafe.bodyguardStrafeSpeed());
            maid.setYRot(Mth.rotateIfNecessary(maid.getYRot(), maid.yHeadRot, 0.0F));
        }

        BehaviorUtils.lookAtEntity(maid, target);
    }

    private static void tickMonsterStrafe(EntityMaid maid, ItemStack stack, LivingEntity target, LivingEntity owner, StrafeState state) {
        // The band is based on the weapon's default projectile range: beyond half of it she
        // advances, under a fifth she backs off. Example: a range of 15 gives 7.5 and 3, so at 5
        // blocks the direction holds.
        int maxAttackDistance = ((ProjectileWeaponItem) stack.getItem()).getDefaultProjectileRange();
        double distance = maid.distanceTo(target);

        if (distance < maid.searchRadius()) {
            state.strafingTime++;
        } else {
            state.strafingTime = -1;
        }

        flipStrafeDirection(maid, state);

        if (state.strafingTime > -1) {
            if (distance > maxAttackDistance * 0.5) {
                state.strafingBackwards = false;
            } else if (distance < maxAttackDistance * 0.2) {
                state.strafingBackwards = true;
            }

            if (!maid.hasRestriction() && owner instanceof Player player && maid.distanceTo(player) >= maid.getRestrictRadius()) {
                stopInPlace(maid);
            } else {
                maid.getMoveControl().strafe(state.strafingBackwards ? -0.5F : 0.5F, state.strafingClockwise ? 0.5F : -0.5F);
            }

            maid.setYRot(Mth.rotateIfNecessary(maid.getYRot(), maid.yHeadRot, 0.0F));
            BehaviorUtils.lookAtEntity(maid, target);
        } else {
            BehaviorUtils.lookAtEntity(maid, target);
        }
    }

    /**
     * Uses the restrict radius for the same half and fifth band, and flips direction inline after
     * 10 ticks instead of the shared 20-tick flip.
     */
    private static void tickTridentMonsterStrafe(EntityMaid maid, LivingEntity target, StrafeState state) {
        double distance = maid.distanceTo(target);
        float maxAttackDistance = maid.getRestrictRadius();

        if (distance < maid.searchRadius()) {
            state.strafingTime++;
        } else {
            state.strafingTime = -1;
        }

        if (state.strafingTime >= 10) {
            if (maid.getRandom().nextFloat() < 0.3) {
                state.strafingClockwise = !state.strafingClockwise;
            }
            if (maid.getRandom().nextFloat() < 0.3) {
                state.strafingBackwards = !state.strafingBackwards;
            }
            state.strafingTime = 0;
        }

        if (state.strafingTime > -1) {
            // With Channeling during a thunderstorm and out of water, she also backs off within 6
            // blocks of the target. The forward rule beyond half the radius is checked first, so
            // this applies only inside that half.
            boolean hasChanneling = EnchantmentHelper.getItemEnchantmentLevel(
                maid.level().holderOrThrow(Enchantments.CHANNELING), maid.getMainHandItem()) > 0;
            boolean canUseChanneling = maid.level().isThundering() && !maid.isUnderWater() && hasChanneling;
            boolean inDangerArea = canUseChanneling && maid.closerThan(target, 6.0);

            if (distance > maxAttackDistance * 0.5) {
                state.strafingBackwards = false;
            } else if (distance < maxAttackDistance * 0.2 || inDangerArea) {
                state.strafingBackwards = true;
            }

            // Unlike the projectile and gun strafes, there is no stop here for an owner who is far
            // away.
            maid.getMoveControl().strafe(state.strafingBackwards ? -0.5F : 0.5F, state.strafingClockwise ? 0.5F : -0.5F);
            maid.setYRot(Mth.rotateIfNecessary(maid.getYRot(), maid.yHeadRot, 0.0F));
            BehaviorUtils.lookAtEntity(maid, target);
        } else {
            BehaviorUtils.lookAtEntity(maid, target);
        }
    }

    /**
     * Once the timer reaches 20, each direction flips independently with a 30% chance and the
     * timer restarts at 0, so a new roll comes every 20 in-range ticks.
     */
    private static void flipStrafeDirection(EntityMaid maid, StrafeState state) {
        if (state.strafingTime >= 20) {
            if (maid.getRandom().nextFloat() < 0.3) {
                state.strafingClockwise = !state.strafingClockwise;
            }
            if (maid.getRandom().nextFloat() < 0.3) {
                state.strafingBackwards = !state.strafingBackwards;
            }
            state.strafingTime = 0;
        }
    }

    /**
     * Stops navigation and zeroes the xxa and yya inputs and the speed set on the entity.
     */
    public static void stopInPlace(EntityMaid maid) {
        maid.getNavigation().stop();
        maid.setXxa(0.0F);
        maid.setYya(0.0F);
        maid.setSpeed(0.0F);
    }

    /**
     * Mutable state owned by the caller; strafingTime starts at -1, so a fresh state does not
     * strafe until the target first counts as in range.
     */
    public static final class StrafeState {
        public boolean strafingClockwise;
        public boolean strafingBackwards;
        public int strafingTime = -1;
    }
}
