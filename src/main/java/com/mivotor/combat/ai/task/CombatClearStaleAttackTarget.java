/*
 * Builds a brain behavior that drops a maid's attack target once it has gone stale. On each run it
 * first handles the no-target case by erasing a leftover can't-reach timestamp. It then gives up
 * on a target the maid has failed to reach for more than CANT_REACH_GIVE_UP_TICKS. Finally it
 * drops targets that are dead, out of the level, not attackable, or past the abandon rules.
 * Clearing goes through CombatAttackRules.clearAttackMemories, and the trigger returns true only
 * when it changed a memory.
 */
package com.mivotor.combat.ai.task;

import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;
import com.mivotor.combat.ai.CombatAttackRules;

import java.util.Optional;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.behavior.BehaviorControl;
import net.minecraft.world.entity.ai.behavior.declarative.BehaviorBuilder;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;

/** Declarative task: clears attack memories when the target is no longer valid or stays unreachable. */
public final class CombatClearStaleAttackTarget {
    /**
     * Grace period in game ticks; at the standard 20 ticks per second, 100 ticks is five seconds
     * of failing to reach the target.
     */
    private static final int CANT_REACH_GIVE_UP_TICKS = 100;

    private CombatClearStaleAttackTarget() {
    }

    public static BehaviorControl<EntityMaid> create() {
        return BehaviorBuilder.create(instance -> instance.group(
                        instance.registered(MemoryModuleType.ATTACK_TARGET),
                        instance.registered(MemoryModuleType.CANT_REACH_WALK_TARGET_SINCE),
                        instance.registered(MemoryModuleType.WALK_TARGET))
                .apply(instance, (attackTarget, cantReach, walkTarget) -> (level, maid, gameTime) -> {
                    Optional<LivingEntity> target = maid.getBrain().getMemory(MemoryModuleType.ATTACK_TARGET);
                    if (target.isEmpty()) {
                        // With no target, the can't-reach timestamp is orphaned; erasing it keeps
                        // the next target from inheriting an old start time and being dropped at
                        // once.
                        if (maid.getBrain().hasMemoryValue(MemoryModuleType.CANT_REACH_WALK_TARGET_SINCE)) {
                            maid.getBrain().eraseMemory(MemoryModuleType.CANT_REACH_WALK_TARGET_SINCE);
                            return true;
                        }
                        return false;
                    }

                    LivingEntity entityTarget = target.get();
                    Optional<Long> cantReachSince =
                            maid.getBrain().getMemory(MemoryModuleType.CANT_REACH_WALK_TARGET_SINCE);
                    // The comparison is strict: with the timestamp at 1000, the target is still
                    // kept at tick 1100 and dropped from tick 1101.
                    if (cantReachSince.isPresent() && gameTime - cantReachSince.get() > CANT_REACH_GIVE_UP_TICKS) {
                        CombatAttackRules.clearAttackMemories(maid);
                        return true;
                    }

                    if (!entityTarget.isAlive()
                            || !entityTarget.isAddedToLevel()
                            || !maid.canAttack(entityTarget)
                            || CombatAttackRules.shouldAbandonTarget(maid, entityTarget)) {
                        CombatAttackRules.clearAttackMemories(maid);
                        return true;
                    }
                    return false;
                }));
    }
}
