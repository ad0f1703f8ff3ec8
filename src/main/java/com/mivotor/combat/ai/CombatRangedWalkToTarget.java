/*
 * Builds a brain behavior that, while an attack target is remembered, sets or clears walk and look
 * targets for a ranged maid. Spell tasks are left alone. A ranged bodyguard stays with the owner,
 * walking back once beyond the follow radius. Other maids stand still when they can shoot from
 * where they are, or when shouldEraseWalkTarget finds the target too close or out of the allowed
 * area, and otherwise walk to the target.
 */
package com.mivotor.combat.ai;

import com.github.tartaricacid.touhoulittlemaid.api.task.IRangedAttackTask;
import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;
import com.mojang.datafixers.kinds.IdF;
import com.mojang.datafixers.kinds.OptionalBox;
import com.mivotor.combat.CombatModes;

import java.util.function.Function;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.behavior.BehaviorControl;
import net.minecraft.world.entity.ai.behavior.EntityTracker;
import net.minecraft.world.entity.ai.behavior.PositionTracker;
import net.minecraft.world.entity.ai.behavior.declarative.BehaviorBuilder;
import net.minecraft.world.entity.ai.behavior.declarative.MemoryAccessor;
import net.minecraft.world.entity.ai.behavior.declarative.Trigger;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.NearestVisibleLivingEntities;
import net.minecraft.world.entity.ai.memory.WalkTarget;
import net.minecraft.world.entity.player.Player;

import org.jetbrains.annotations.NotNull;

/** Ranged walk-to-target behavior with bodyguard follow and circle-based assist range. */
public final class CombatRangedWalkToTarget {
    private CombatRangedWalkToTarget() {
    }

    public static BehaviorControl<EntityMaid> create(float speedModifier) {
        return create(entity -> speedModifier);
    }

    public static BehaviorControl<EntityMaid> create(Function<LivingEntity, Float> speedModifier) {
        // The behavior runs only while ATTACK_TARGET is present; the other three memories may be
        // absent and are only read or written.
        return BehaviorBuilder.create(maidInstance -> maidInstance.group(
                maidInstance.registered(MemoryModuleType.WALK_TARGET),
                maidInstance.registered(MemoryModuleType.LOOK_TARGET),
                maidInstance.present(MemoryModuleType.ATTACK_TARGET),
                maidInstance.registered(MemoryModuleType.NEAREST_VISIBLE_LIVING_ENTITIES)
        ).apply(maidInstance, (walkTarget, lookTarget, attackTarget, nearestVisibleLivingEntities) ->
                setTarget(speedModifier, maidInstance, walkTarget, lookTarget, attackTarget, nearestVisibleLivingEntities)));
    }

    @NotNull
    private static Trigger<EntityMaid> setTarget(
            Function<LivingEntity, Float> speedModifier,
            BehaviorBuilder.Instance<EntityMaid> maidInstance,
            MemoryAccessor<OptionalBox.Mu, WalkTarget> walkTargetMemory,
            MemoryAccessor<OptionalBox.Mu, PositionTracker> lookTargetMemory,
            MemoryAccessor<IdF.Mu, LivingEntity> attackTargetMemory,
            MemoryAccessor<OptionalBox.Mu, NearestVisibleLivingEntities> livingEntitiesMemory
    ) {
        // Every path returns true, so the behavior always counts as having run once it starts.
        return (level, maid, gameTime) -> {
            LivingEntity target = maidInstance.get(attackTargetMemory);
            // Spell tasks keep their current walk and look memories untouched.
            if (CombatModes.isSpellCombatTask(maid.getTask())) {
                return true;
            }

            if (CombatModes.usesEnhancedCombat(maid) && CombatCircle.isRangedBodyguardMode(maid) && maid.getOwner() != null) {
                LivingEntity owner = maid.getOwner();
                float followRadius = CombatCircle.getFollowRadius();
                // Beyond the follow radius the maid walks back to within 2 blocks of the owner
                // while still looking at the target, even when she cannot see it.
                if (maid.distanceTo(owner) > followRadius) {
                    lookTargetMemory.set(new EntityTracker(target, true));
                    walkTargetMemory.set(new WalkTarget(
                            new EntityTracker(owner, false),
                            speedModifier.apply(maid),
                            2
                    ));
                } else {
                    walkTargetMemory.erase();
                    if (maid.canSee(target)) {
                        lookTargetMemory.set(new EntityTracker(target, true));
                    }
                }
                // Returns here so the shared visibility-based look update at the end is skipped
                // for bodyguards.
                return true;
            } else if (canShootWhileStanding(maid, target) || shouldEraseWalkTarget(maid, target)) {
                walkTargetMemory.erase();
            } else {
                lookTargetMemory.set(new EntityTracker(target, true));
                // A close-enough distance of 0 keeps the maid walking until she reaches the
                // target.
                walkTargetMemory.set(new WalkTarget(
                        new EntityTracker(target, false),
                        speedModifier.apply(maid),
                        0
                ));
            }
            // Any branch that reaches this line refreshes the look target only while the target is
            // visible.
            if (maid.canSee(target)) {
                lookTargetMemory.set(new EntityTracker(target, true));
            }
            return true;
        };
    }

    /**
     * True only when the target is in sight and no farther than the task's search radius, so the
     * maid can fire without moving.
     */
    private static boolean canShootWhileStanding(EntityMaid maid, LivingEntity target) {
        if (maid.canSee(target) && maid.getTask() instanceof IRangedAttackTask ranged) {
            float weaponRange = ranged.searchRadius(maid);
            return maid.distanceTo(target) <= weaponRange;
        }
        return false;
    }

    /**
     * A restriction is checked first, then a player owner, then the maid's own distance. With a
     * restriction of radius 16, a target 14 or more blocks from the centre, or within 4, stops the
     * chase. Distances use the centre block's integer coordinates.
     */
    private static boolean shouldEraseWalkTarget(EntityMaid maid, LivingEntity target) {
        if (maid.hasRestriction()) {
            BlockPos center = maid.getRestrictCenter();
            double checkRadius = Math.sqrt(target.distanceToSqr(center.getX(), center.getY(), center.getZ()));
            float restrictRadius = maid.getRestrictRadius() - 2f;
            return checkRadius <= 4.0 || checkRadius >= restrictRadius;
        }
        if (maid.getOwner() instanceof Player player) {
            double ownerToTarget = target.distanceTo(player);
            if (CombatCircle.usesCircleLogic(maid)) {
                // Under circle logic the owner-to-target limit is the assist radius from
                // CombatCircle, which switches between the active and expand radius.
                float assistRadius = CombatCircle.getAssistRadius(maid);
                return ownerToTarget <= 4.0 || ownerToTarget > assistRadius;
            }
            return ownerToTarget <= 4.0 || ownerToTarget >= maid.getRestrictRadius();
        }
        // Without a restriction or a player owner, the maid's own distance to the target is
        // measured instead.
        return maid.distanceTo(target) <= 4f || maid.distanceTo(target) >= maid.getRestrictRadius() - 2f;
    }
}
