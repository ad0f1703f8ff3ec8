/*
 * Builds the brain behavior that picks an attack target for a maid. The no-argument create wires
 * in the enhanced-combat mode check and CombatAttackRules' target search, while the two-argument
 * form takes both as parameters. When the gate passes, the finder's candidate becomes
 * ATTACK_TARGET unless it is already the current target. When the finder yields nothing, the
 * current target survives only if it still passes the validity checks.
 */
package com.mivotor.combat.ai.task;

import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;
import com.mivotor.combat.CombatModes;
import com.mivotor.combat.ai.CombatAttackRules;

import java.util.Optional;
import java.util.function.Function;
import java.util.function.Predicate;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.behavior.BehaviorControl;
import net.minecraft.world.entity.ai.behavior.declarative.BehaviorBuilder;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;

/** Declarative task: sets ATTACK_TARGET when a valid target is found. */
public final class CombatStartAttacking {
    private CombatStartAttacking() {
    }

    public static BehaviorControl<EntityMaid> create() {
        return create(CombatModes::usesEnhancedCombat, CombatAttackRules::findFirstValidAttackTarget);
    }

    public static BehaviorControl<EntityMaid> create(Predicate<EntityMaid> canAttack,
                                                     Function<EntityMaid, Optional<? extends LivingEntity>> targetFinder) {
        return BehaviorBuilder.create(instance -> instance.group(
                        instance.registered(MemoryModuleType.ATTACK_TARGET),
                        instance.registered(MemoryModuleType.CANT_REACH_WALK_TARGET_SINCE),
                        instance.registered(MemoryModuleType.WALK_TARGET))
                .apply(instance, (attackTarget, cantReach, walkTarget) -> (level, maid, gameTime) -> {
                    // A maid that fails the gate leaves every memory untouched, even a target that
                    // has gone invalid.
                    if (!canAttack.test(maid)) {
                        return false;
                    }

                    Optional<? extends LivingEntity> candidate = targetFinder.apply(maid);
                    // Finding no new candidate does not by itself drop the current target; it is
                    // cleared only if it is no longer valid.
                    if (candidate.isEmpty()) {
                        clearInvalidAttackMemories(maid);
                        return false;
                    }

                    LivingEntity target = candidate.get();
                    Optional<LivingEntity> currentTarget =
                            maid.getBrain().getMemory(MemoryModuleType.ATTACK_TARGET);
                    // Re-selecting the same entity returns false and keeps its can't-reach timer
                    // running, so the stale-target task can still give up on it.
                    if (currentTarget.isPresent() && currentTarget.get().equals(target)) {
                        return false;
                    }

                    // A new target starts with no can't-reach history; otherwise the previous
                    // target's old timestamp could make CombatClearStaleAttackTarget drop it on
                    // its first check.
                    maid.getBrain().eraseMemory(MemoryModuleType.CANT_REACH_WALK_TARGET_SINCE);
                    maid.getBrain().setMemory(MemoryModuleType.ATTACK_TARGET, target);
                    return true;
                }));
    }

    /**
     * Package-private; applies the same four validity checks as the stale-target task, but without
     * the can't-reach timeout.
     */
    static void clearInvalidAttackMemories(EntityMaid maid) {
        maid.getBrain().getMemory(MemoryModuleType.ATTACK_TARGET).ifPresent(target -> {
            if (!target.isAlive()
                    || !target.isAddedToLevel()
                    || !maid.canAttack(target)
                    || CombatAttackRules.shouldAbandonTarget(maid, target)) {
                CombatAttackRules.clearAttackMemories(maid);
            }
        });
    }
}
