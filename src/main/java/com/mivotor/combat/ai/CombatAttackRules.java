/*
 * Target selection and range rules shared by the maid combat behaviors. Outside enhanced combat
 * the nearest visible attackable entity is chosen. Inside it, selection runs in priority order:
 * whoever last hurt the owner, then whatever the owner last hurt, then the remembered attack
 * target if it is still worth keeping, then the closest visible entity that passes the melee
 * filter. Range checks measure from the owner while the maid follows one outside home mode and
 * from the maid otherwise, with radii taken from CombatCircle. The clear and sanitize methods edit
 * the ATTACK_TARGET, WALK_TARGET and CANT_REACH_WALK_TARGET_SINCE memories together so stale
 * references stop being ticked.
 */
package com.mivotor.combat.ai;

import com.github.tartaricacid.touhoulittlemaid.api.task.IAttackTask;
import com.github.tartaricacid.touhoulittlemaid.api.task.IRangedAttackTask;
import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;
import com.mivotor.combat.CombatModes;

import java.util.Optional;
import java.util.function.BiPredicate;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.behavior.EntityTracker;
import net.minecraft.world.entity.ai.behavior.PositionTracker;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.WalkTarget;
import net.minecraft.world.entity.schedule.Activity;

public final class CombatAttackRules {
    private CombatAttackRules() {
    }

    /**
     * The plain path checks only liveness and canAttack. Enhanced combat runs the priority chain,
     * with isValidMeleeTarget as the filter for the closest-visible fallback.
     */
    public static Optional<? extends LivingEntity> findFirstValidAttackTarget(EntityMaid maid) {
        if (!CombatModes.usesEnhancedCombat(maid)) {
            return vanillaNearestTarget(maid);
        }

        return findPriorityAttackTarget(maid, CombatAttackRules::isValidMeleeTarget);
    }

    /**
     * An attack wins over following only for an attack task during WORK outside home mode. Within
     * those limits it needs either a remembered target that is alive and attackable, or a ranged
     * task while the arms-swinging flag is set, even with no target memory.
     */
    public static boolean shouldPrioritizeAttackOverFollow(EntityMaid maid) {
        if (!(maid.getTask() instanceof IAttackTask)) {
            return false;
        }

        if (maid.getScheduleDetail() != Activity.WORK || maid.isHomeModeEnable()) {
            return false;
        }

        Optional<LivingEntity> attackTarget = maid.getBrain().getMemory(MemoryModuleType.ATTACK_TARGET)
            .filter(target -> target.isAlive() && maid.canAttack(target));
        if (attackTarget.isPresent()) {
            return true;
        }

        return maid.isSwingingArms() && maid.getTask() instanceof IRangedAttackTask;
    }

    /**
     * Forgets the target together with the walk and unreachable-since memories, so movement toward
     * it stops as well. The owner's last-hurt mob is also cleared when it is that same entity;
     * otherwise findOwnerPriorityAttackTarget would pick it straight back up on the next search.
     */
    public static void clearAttackMemories(EntityMaid maid) {
        // Read before the erase below, because the owner check at the end needs the old target.
        LivingEntity target = maid.getBrain().getMemory(MemoryModuleType.ATTACK_TARGET).orElse(null);
        maid.getBrain().eraseMemory(MemoryModuleType.ATTACK_TARGET);
        maid.getBrain().eraseMemory(MemoryModuleType.CANT_REACH_WALK_TARGET_SINCE);
        maid.getBrain().eraseMemory(MemoryModuleType.WALK_TARGET);

        LivingEntity owner = maid.getOwner();
        if (owner != null && target != null && owner.getLastHurtMob() == target) {
            owner.setLastHurtMob(null);
        }
    }

    /**
     * 清除已经指向坏实体、失效实体或跨维度目标的行为记忆，避免 Brain 反复 tick 断掉的引用。
     */
    public static void sanitizeCombatMemories(EntityMaid maid) {
        sanitizeAttackTarget(maid);
        sanitizeWalkTarget(maid);
    }

    /**
     * The whole attack state is dropped, not just ATTACK_TARGET, when the target is dead, not
     * added to a level, in another level, or no longer attackable.
     */
    private static void sanitizeAttackTarget(EntityMaid maid) {
        maid.getBrain().getMemory(MemoryModuleType.ATTACK_TARGET).ifPresent(target -> {
            if (!isResolvableTarget(maid, target) || !maid.canAttack(target)) {
                clearAttackMemories(maid);
            }
        });
    }

    /**
     * A stale walk target also takes its unreachable-since timestamp with it, so the next walk
     * target starts without an old timer.
     */
    private static void sanitizeWalkTarget(EntityMaid maid) {
        maid.getBrain().getMemory(MemoryModuleType.WALK_TARGET).ifPresent(walkTarget -> {
            if (!isWalkTargetValid(maid, walkTarget)) {
                maid.getBrain().eraseMemory(MemoryModuleType.WALK_TARGET);
                maid.getBrain().eraseMemory(MemoryModuleType.CANT_REACH_WALK_TARGET_SINCE);
            }
        });
    }

    private static boolean isWalkTargetValid(EntityMaid maid, WalkTarget walkTarget) {
        PositionTracker target = walkTarget.getTarget();
        if (target instanceof EntityTracker tracker) {
            Entity entity = tracker.getEntity();
            return entity != null
                && entity.isAlive()
                && entity.isAddedToLevel()
                && entity.level() == maid.level();
        }

        // Only entity trackers can go stale this way; any other position tracker is kept as is.
        return true;
    }

    private static boolean isResolvableTarget(EntityMaid maid, LivingEntity target) {
        return target != null
            && target.isAlive()
            && target.isAddedToLevel()
            && target.level() == maid.level();
    }

    /**
     * Range used to accept owner-priority targets. In ranged home mode it is the weapon's search
     * radius from the maid, plus the home restriction. Otherwise it is the assist radius, measured
     * from the owner while following, and from the maid in home mode or when she has no owner.
     */
    public static boolean isWithinAttackRange(EntityMaid maid, LivingEntity target) {
        if (!target.isAlive()) {
            return false;
        }

        if (CombatCircle.isRangedHomeMode(maid)) {
            float weaponRange = ((IRangedAttackTask) maid.getTask()).searchRadius(maid);
            return maid.isWithinRestriction(target.blockPosition())
                && maid.distanceTo(target) <= weaponRange;
        }

        float radius = CombatCircle.getAssistRadius(maid);
        if (!maid.isHomeModeEnable() && maid.getOwner() != null) {
            return maid.getOwner().distanceTo(target) <= radius;
        }

        return maid.distanceTo(target) <= radius;
    }

    /**
     * Same shape as isWithinAttackRange but uses the active radius; isValidMeleeTarget relies on
     * it to gate closest-visible picks.
     */
    public static boolean isWithinActiveRange(EntityMaid maid, LivingEntity target) {
        if (!target.isAlive()) {
            return false;
        }

        if (CombatCircle.isRangedHomeMode(maid)) {
            float weaponRange = ((IRangedAttackTask) maid.getTask()).searchRadius(maid);
            return maid.isWithinRestriction(target.blockPosition())
                && maid.distanceTo(target) <= weaponRange;
        }

        float radius = CombatCircle.getActiveRadius(maid);
        if (!maid.isHomeModeEnable() && maid.getOwner() != null) {
            return maid.getOwner().distanceTo(target) <= radius;
        }

        return maid.distanceTo(target) <= radius;
    }

    /**
     * True when the general abandon rules drop the target or the target is farther from the maid
     * than the given weapon range; for example, range 15 at distance 16 gives true.
     */
    public static boolean isBeyondRangedEngagement(EntityMaid maid, LivingEntity target, float weaponRange) {
        return shouldAbandonTarget(maid, target) || maid.distanceTo(target) > weaponRange;
    }

    public static boolean isCombatRelevantTarget(EntityMaid maid, LivingEntity target) {
        return target != null && target.isAlive() && maid.canAttack(target);
    }

    /**
     * Rules apply in order. A missing or dead target is dropped. When following an owner with
     * circle logic, a ranged bodyguard farther from the owner than the leash radius drops it, and
     * so does a target farther from the owner than the expand radius. Otherwise, when following,
     * the target is kept while either the owner or the maid is within the assist radius. Example:
     * with an assist radius of 16, an owner 20 blocks away and a maid 10 blocks away keep the
     * target.
     */
    public static boolean shouldAbandonTarget(EntityMaid maid, LivingEntity target) {
        if (target == null || !target.isAlive()) {
            return true;
        }

        if (!maid.isHomeModeEnable() && maid.getOwner() != null && CombatCircle.usesCircleLogic(maid)) {
            if (CombatCircle.isRangedBodyguardMode(maid)
                && maid.distanceTo(maid.getOwner()) > CombatCircle.getRangedLeashRadius(maid)) {
                return true;
            }
            if (maid.getOwner().distanceTo(target) > CombatCircle.getExpandRadius(maid)) {
                return true;
            }
        }

        float radius = CombatCircle.getAssistRadius(maid);
        if (!maid.isHomeModeEnable() && maid.getOwner() != null) {
            boolean ownerFar = maid.getOwner().distanceTo(target) > radius;
            boolean maidFar = maid.distanceTo(target) > radius;
            return ownerFar && maidFar;
        }

        // In home mode or with no owner, only the maid's own distance counts.
        return maid.distanceTo(target) > radius;
    }

    /**
     * The owner's attacker is checked before the owner's own last victim. Each must be alive,
     * attackable and within isWithinAttackRange; with no owner the result is empty.
     */
    public static Optional<? extends LivingEntity> findOwnerPriorityAttackTarget(EntityMaid maid,
                                                                                 BiPredicate<EntityMaid, LivingEntity> validator) {
        LivingEntity owner = maid.getOwner();
        if (owner == null) {
            return Optional.empty();
        }

        LivingEntity ownerAttacker = owner.getLastHurtByMob();
        if (isOwnerPriorityCandidate(maid, ownerAttacker) && isWithinAttackRange(maid, ownerAttacker)) {
            return Optional.of(ownerAttacker);
        }

        LivingEntity ownerTarget = owner.getLastHurtMob();
        if (isOwnerPriorityCandidate(maid, ownerTarget) && isWithinAttackRange(maid, ownerTarget)) {
            return Optional.of(ownerTarget);
        }

        return Optional.empty();
    }

    private static boolean isOwnerPriorityCandidate(EntityMaid maid, LivingEntity target) {
        return target != null && target.isAlive() && maid.canAttack(target);
    }

    /**
     * Owner priority is checked before the current memory, so an owner under attack can pull the
     * maid off a target she is already fighting. The remembered target is kept only if it is
     * alive, attackable, not abandoned and inside the home restriction. Otherwise the closest
     * visible entity that passes the validator is taken.
     */
    public static Optional<? extends LivingEntity> findPriorityAttackTarget(EntityMaid maid,
                                                                            BiPredicate<EntityMaid, LivingEntity> validator) {
        Optional<? extends LivingEntity> ownerPriority = findOwnerPriorityAttackTarget(maid, validator);
        if (ownerPriority.isPresent()) {
            return ownerPriority;
        }

        Optional<LivingEntity> currentTarget = maid.getBrain().getMemory(MemoryModuleType.ATTACK_TARGET);
        if (currentTarget.isPresent()) {
            LivingEntity target = currentTarget.get();
            if (target.isAlive()
                && maid.canAttack(target)
                && !shouldAbandonTarget(maid, target)
                && maid.isWithinRestriction(target.blockPosition())) {
                return currentTarget;
            }
        }

        return findClosestVisibleAttackTarget(maid, validator);
    }

    /**
     * Empty when the brain holds no nearest-visible-entities memory yet, or when no sensed entity
     * passes the validator.
     */
    public static Optional<? extends LivingEntity> findClosestVisibleAttackTarget(EntityMaid maid,
                                                                                  BiPredicate<EntityMaid, LivingEntity> validator) {
        return maid.getBrain().getMemory(MemoryModuleType.NEAREST_VISIBLE_LIVING_ENTITIES)
            .flatMap(mobs -> mobs.findClosest(entity -> validator.test(maid, entity)));
    }

    /**
     * Fallback filter: besides being alive and attackable, the target must lie inside the home
     * restriction and within the active range.
     */
    public static boolean isValidMeleeTarget(EntityMaid maid, LivingEntity target) {
        return target != null
            && target.isAlive()
            && maid.canAttack(target)
            && maid.isWithinRestriction(target.blockPosition())
            && isWithinActiveRange(maid, target);
    }

    /**
     * Used outside enhanced combat; no restriction or range checks, only liveness and canAttack.
     */
    private static Optional<? extends LivingEntity> vanillaNearestTarget(EntityMaid maid) {
        return maid.getBrain().getMemory(MemoryModuleType.NEAREST_VISIBLE_LIVING_ENTITIES)
            .flatMap(mobs -> mobs.findClosest(entity -> entity != null
                && entity.isAlive()
                && maid.canAttack(entity)));
    }
}
