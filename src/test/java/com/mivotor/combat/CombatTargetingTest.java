/*
 * Checks how the maid picks, keeps and drops targets. It covers the host's finder and the priority
 * order, the timeout for an unreachable target, and dropping targets that are dead, unloaded, not
 * hostile or too far. It also covers which entities count as attackable and what a trident throw
 * does. A call written as victim.hurt(attacker) records the hit, and a level tick follows wherever
 * the maid must notice it.
 */
package com.mivotor.combat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.github.tartaricacid.touhoulittlemaid.api.task.IAttackTask;
import com.github.tartaricacid.touhoulittlemaid.entity.misc.DefaultMonsterType;
import com.github.tartaricacid.touhoulittlemaid.entity.misc.MonsterType;
import com.github.tartaricacid.touhoulittlemaid.entity.task.TaskAttack;
import com.github.tartaricacid.touhoulittlemaid.entity.task.TaskTridentAttack;
import com.mivotor.combat.ai.CombatAttackRules;

import java.util.Optional;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.schedule.Activity;

import org.junit.jupiter.api.Test;

class CombatTargetingTest {
    @Test
    void hostFinderPrefersOwnersAttackerInEnhancedCombatElseClosest() {
        // The near zombie is at 3 and the attacker at -6 from the owner. On the work schedule the
        // attacker wins; in home mode the closest one does.
        CombatScene scene = new CombatScene(new TaskAttack());
        Zombie near = scene.zombie(3);
        Zombie attacker = scene.zombie(-6);
        scene.owner.hurt(attacker, 1.0F);
        scene.tick(1);
        assertEquals(Optional.of(attacker), IAttackTask.findFirstValidAttackTarget(scene.maid));
        scene.maid.setHomeModeEnable(true);
        assertEquals(Optional.of(near), IAttackTask.findFirstValidAttackTarget(scene.maid));
    }

    @Test
    void priorityIsOwnersAttackerThenOwnersTargetThenCurrentThenClosest() {
        CombatScene scene = new CombatScene(new TaskAttack());
        Zombie ownersAttacker = scene.zombie(-3);
        Zombie ownersTarget = scene.zombie(-5);
        Zombie current = scene.zombie(-7);
        Zombie closest = scene.zombie(4);
        scene.tick(1);
        scene.owner.hurt(ownersAttacker, 1.0F);
        ownersTarget.hurt(scene.owner, 1.0F);
        scene.setTarget(current);
        // Each round checks the current winner, then kills it with zero health so the next rule
        // decides. The order is owner's attacker, owner's target, current target, then closest.
        // The closest is 3 from the maid while the others are 4, 6 and 8, so the order is not by
        // distance.
        for (Zombie expected : new Zombie[] {ownersAttacker, ownersTarget, current, closest}) {
            assertEquals(Optional.of(expected),
                    CombatAttackRules.findPriorityAttackTarget(scene.maid, CombatAttackRules::isValidMeleeTarget));
            expected.setHealth(0.0F);
        }
    }

    @Test
    void unreachableTargetIsKeptFor100TicksAndDroppedAt101() {
        CombatScene scene = new CombatScene(new TaskAttack());
        Zombie zombie = scene.zombie(4);
        zombie.hurt(scene.owner, 1.0F);
        scene.setTarget(zombie);
        // The target is marked unreachable since now + 1 - 100. After one tick 100 ticks have
        // passed and the target stays; after the next, 101 have passed and it is dropped.
        scene.maid.getBrain().setMemory(MemoryModuleType.CANT_REACH_WALK_TARGET_SINCE,
                scene.level.getGameTime() + 1 - 100);
        scene.tick(1);
        assertEquals(Optional.of(zombie), scene.target());
        scene.tick(1);
        assertEquals(Optional.empty(), scene.target());
        // The owner hurt this zombie, so dropping it also clears her last-hurt mob.
        assertNull(scene.owner.getLastHurtMob());
    }

    @Test
    void deadUnloadedUnattackableAndAbandonedTargetsAreDropped() {
        for (int kind = 0; kind < 4; kind++) {
            CombatScene scene = new CombatScene(new TaskAttack());
            // The kinds are: 0 dead, 1 removed from the level, 2 a cow that is not hostile, and 3
            // a zombie at 30, past ExpandRange 24.
            LivingEntity target = kind == 2 ? scene.spawn(new Cow(scene.level), 4) : scene.zombie(kind == 3 ? 30 : 4);
            if (kind == 0) {
                target.setHealth(0.0F);
            } else if (kind == 1) {
                target.onRemovedFromLevel();
            }
            scene.setTarget(target);
            scene.tick(1);
            assertEquals(Optional.empty(), scene.target(), "kind " + kind);
        }
        CombatScene scene = new CombatScene(new TaskAttack());
        // Even with no target at all, a leftover unreachable timestamp is cleared after one tick.
        scene.maid.getBrain().setMemory(MemoryModuleType.CANT_REACH_WALK_TARGET_SINCE, 0L);
        scene.tick(1);
        assertFalse(scene.maid.getBrain().hasMemoryValue(MemoryModuleType.CANT_REACH_WALK_TARGET_SINCE));
    }

    @Test
    void onlyEnemiesAreHostileOthersOnlyAfterHurtingOrBeingHurtByOwnerOrHurtingMaid() {
        CombatScene scene = new CombatScene(new TaskAttack());
        assertTrue(scene.maid.canAttack(scene.zombie(3)));
        Cow cow = scene.spawn(new Cow(scene.level), 3);
        // A cow only becomes a target once it hurts the owner, is hurt by her, or hurts the maid.
        assertFalse(scene.maid.canAttack(cow));
        scene.owner.hurt(cow, 1.0F);
        assertTrue(scene.maid.canAttack(cow));

        Cow hurtByOwner = scene.spawn(new Cow(scene.level), 3);
        hurtByOwner.hurt(scene.owner, 1.0F);
        assertTrue(scene.maid.canAttack(hurtByOwner));
        Cow hurtMaid = scene.spawn(new Cow(scene.level), 3);
        scene.maid.hurt(hurtMaid, 1.0F);
        assertTrue(scene.maid.canAttack(hurtMaid));
        Player stranger = scene.spawn(new Player(scene.level), 3);
        // A stranger player becomes a target once he is hurt by the owner, and
        // DefaultMonsterType.canAttack agrees even for the FRIENDLY type.
        assertFalse(scene.maid.canAttack(stranger));
        stranger.hurt(scene.owner, 1.0F);
        assertTrue(scene.maid.canAttack(stranger));
        assertTrue(DefaultMonsterType.canAttack(scene.maid, stranger, MonsterType.FRIENDLY));

        // A hit either way between the maid and her owner makes neither of them her target.
        scene.maid.hurt(scene.owner, 1.0F);
        scene.owner.hurt(scene.maid, 1.0F);
        assertFalse(scene.maid.canAttack(scene.maid));
        assertFalse(scene.maid.canAttack(scene.owner));
    }

    @Test
    void tridentThrowMakesLiveTargetTheAttackTargetInEnhancedCombat() {
        TaskTridentAttack task = new TaskTridentAttack();
        CombatScene scene = new CombatScene(task);
        Zombie zombie = scene.zombie(6);
        // On the work schedule, a trident throw sets ATTACK_TARGET to the struck zombie. The same
        // task in IDLE sets nothing.
        task.performRangedAttack(scene.maid, zombie, 1.0F);
        assertEquals(Optional.of(zombie), scene.target());

        CombatScene idle = new CombatScene(task);
        idle.maid.setScheduleDetail(Activity.IDLE);
        task.performRangedAttack(idle.maid, idle.zombie(6), 1.0F);
        assertEquals(Optional.empty(), idle.target());
    }
}
