package com.mivotor.combat.ai;

import com.github.tartaricacid.touhoulittlemaid.api.task.IRangedAttackTask;
import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;
import com.mivotor.combat.CombatModes;
import com.mivotor.combat.config.CombatConfig;

import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.schedule.Activity;

/**
 * Central place for follow/active/expand radii and expand-circle delay timing.
 */
public final class CombatCircle {
    private CombatCircle() {
    }

    /** True for enhanced combat with circle positioning logic. */
    public static boolean usesCircleLogic(EntityMaid maid) {
        return CombatModes.usesEnhancedCombat(maid);
    }

    /** Ranged combat: a non-spell ranged task under enhanced combat, limited to weapon range. */
    public static boolean isRangedCombat(EntityMaid maid) {
        if (!usesCircleLogic(maid)) {
            return false;
        }
        if (CombatModes.isSpellCombatTask(maid.getTask())) {
            return false;
        }
        return maid.getTask() instanceof IRangedAttackTask;
    }

    /** Ranged bodyguard mode (follows the owner while attacking); same as ranged combat. */
    public static boolean isRangedBodyguardMode(EntityMaid maid) {
        return isRangedCombat(maid);
    }

    /** Ranged task in home mode during the work schedule. */
    public static boolean isRangedHomeMode(EntityMaid maid) {
        return maid.isHomeModeEnable()
                && maid.getTask() instanceof IRangedAttackTask
                && maid.getScheduleDetail() == Activity.WORK;
    }

    /** Tick the expand-circle timer; resets it when circle logic does not apply. */
    public static void update(EntityMaid maid, long gameTime) {
        // Ranged combat and non-circle modes never use the expand ring, so the timer is forced
        // closed (-1) every tick.
        if (!usesCircleLogic(maid) || isRangedCombat(maid)) {
            CombatMaidAccess.of(maid).tlmCombat$setExpandCircleOpenSince(-1L);
            return;
        }
        boolean wantExpand = wantsExpandCircle(maid);
        long since = CombatMaidAccess.of(maid).tlmCombat$getExpandCircleOpenSince();
        if (wantExpand) {
            // Only the first tick that wants expansion stamps the open time; later ticks keep it
            // so the minimum duration counts from the opening.
            if (since < 0L) {
                CombatMaidAccess.of(maid).tlmCombat$setExpandCircleOpenSince(gameTime);
            }
        } else if (since >= 0L && gameTime - since >= getExpandMinTicks()) {
            // Closes only after the ring has stayed open for at least the minimum ticks, so a
            // target moving back and forth across the active radius does not make it flicker.
            CombatMaidAccess.of(maid).tlmCombat$setExpandCircleOpenSince(-1L);
        }
    }

    public static boolean isExpandCircleOpen(EntityMaid maid) {
        // Any negative value means closed; otherwise it holds the game tick when the ring opened.
        return CombatMaidAccess.of(maid).tlmCombat$getExpandCircleOpenSince() >= 0L;
    }

    public static float getFollowRadius() {
        return CombatConfig.FOLLOW_RANGE.get();
    }

    /** Weapon search radius for ranged / assist. */
    public static float getWeaponAssistRadius(EntityMaid maid) {
        // Throws ClassCastException unless the task is an IRangedAttackTask; the callers here
        // check isRangedCombat first.
        return ((IRangedAttackTask) maid.getTask()).searchRadius(maid);
    }

    /**
     * Leash radius for ranged combat; uses the configured active range.
     */
    public static float getRangedLeashRadius(EntityMaid maid) {
        return CombatConfig.ACTIVE_RANGE.get();
    }

    public static float getActiveRadius(EntityMaid maid) {
        if (isRangedCombat(maid)) {
            return getWeaponAssistRadius(maid);
        }
        return CombatConfig.ACTIVE_RANGE.get();
    }

    public static float getExpandRadius(EntityMaid maid) {
        if (isRangedCombat(maid)) {
            return getWeaponAssistRadius(maid);
        }
        return CombatConfig.EXPAND_RANGE.get();
    }

    public static float getAssistRadius(EntityMaid maid) {
        // Home mode takes precedence over all circle rules.
        if (maid.isHomeModeEnable()) {
            return maid.getRestrictRadius();
        }
        if (!usesCircleLogic(maid)) {
            return maid.getRestrictRadius();
        }
        if (isRangedCombat(maid)) {
            return getWeaponAssistRadius(maid);
        }
        // Reading the assist radius also advances the expand timer as a side effect.
        update(maid, maid.level().getGameTime());
        return isExpandCircleOpen(maid) ? getExpandRadius(maid) : getActiveRadius(maid);
    }

    public static boolean isInActiveBand(EntityMaid maid, @Nullable LivingEntity target) {
        if (target == null || isRangedCombat(maid)) {
            return false;
        }
        LivingEntity owner = maid.getOwner();
        if (owner == null) {
            return false;
        }
        // Distance is measured from the owner to the target, not from the maid.
        return owner.distanceTo(target) <= getActiveRadius(maid);
    }

    /** True when target is in the expand ring (outside the active circle, within the expand radius of the owner). */
    public static boolean isInExpandBand(EntityMaid maid, @Nullable LivingEntity target) {
        if (target == null || isRangedCombat(maid)) {
            return false;
        }
        LivingEntity owner = maid.getOwner();
        if (owner == null) {
            return false;
        }
        float distance = owner.distanceTo(target);
        // A target exactly on the active radius counts as active, not expand; with active 8 and
        // expand 16, the ring is 8 < d ≤ 16.
        return distance > getActiveRadius(maid) && distance <= getExpandRadius(maid);
    }

    private static int getExpandMinTicks() {
        // Seconds to ticks at 20 ticks per second, never below 1; 1.5 s gives 30 ticks, and 0.02 s
        // gives 0, raised to 1.
        return Math.max(1, (int) (CombatConfig.EXPAND_MIN_DURATION.get() * 20));
    }

    /** True when a relevant target is in the expand ring but not in the active circle. */
    public static boolean wantsExpandCircle(EntityMaid maid) {
        if (!usesCircleLogic(maid) || isRangedCombat(maid)) {
            return false;
        }

        // Candidates are checked in order: the attack target, whoever last hurt the owner, whoever
        // the owner last hit, then whoever last hurt the maid; the first one in the ring opens it.
        Optional<LivingEntity> attackTarget = maid.getBrain().getMemory(MemoryModuleType.ATTACK_TARGET);
        if (attackTarget.isPresent()
                && CombatAttackRules.isCombatRelevantTarget(maid, attackTarget.get())
                && isInExpandBand(maid, attackTarget.get())) {
            return true;
        }

        LivingEntity owner = maid.getOwner();
        if (owner != null) {
            if (CombatAttackRules.isCombatRelevantTarget(maid, owner.getLastHurtByMob())
                    && isInExpandBand(maid, owner.getLastHurtByMob())) {
                return true;
            }
            if (CombatAttackRules.isCombatRelevantTarget(maid, owner.getLastHurtMob())
                    && isInExpandBand(maid, owner.getLastHurtMob())) {
                return true;
            }
        }
        return CombatAttackRules.isCombatRelevantTarget(maid, maid.getLastHurtByMob())
                && isInExpandBand(maid, maid.getLastHurtByMob());
    }
}
