/*
 * Checks the expand ring, whose state is the game time it opened, read through CombatMaidAccess,
 * with -1 while closed. The ring opens when a melee maid on the work schedule has a target, or an
 * attacker of her or her owner, between the active and expand radii. It closes only once the
 * minimum duration has passed. Scene ticks drive this, and one test calls CombatCircle.update
 * directly with chosen times. Bands are measured from the owner.
 */
package com.mivotor.combat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.github.tartaricacid.touhoulittlemaid.entity.task.TaskAttack;
import com.github.tartaricacid.touhoulittlemaid.entity.task.TaskBowAttack;
import com.mivotor.combat.ai.CombatCircle;
import com.mivotor.combat.ai.CombatMaidAccess;
import com.mivotor.combat.config.CombatConfig;

import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.schedule.Activity;

import org.junit.jupiter.api.Test;

class CombatCircleTest {
    private static long openSince(CombatScene scene) {
        return CombatMaidAccess.of(scene.maid).tlmCombat$getExpandCircleOpenSince();
    }

    @Test
    void ringOpensForTargetInRingAndClosesOnlyAfterMinimumDuration() {
        CombatScene scene = new CombatScene(new TaskAttack());
        assertEquals(-1L, openSince(scene));
        // 16 from the owner lies between ActiveRange 10 and ExpandRange 24.
        Zombie zombie = scene.zombie(16);
        scene.setTarget(zombie);
        scene.tick(1);
        long opened = scene.level.getGameTime();
        assertEquals(opened, openSince(scene));

        // Inside the active radius the zombie no longer calls for the ring. With the default
        // minimum duration of 1.0 the ring still stays open for 19 more ticks and closes on the
        // 20th.
        zombie.setPos(5, 64, 0);
        scene.tick(19);
        assertEquals(opened, openSince(scene));
        scene.tick(1);
        assertEquals(-1L, openSince(scene));
    }

    @Test
    void rangedAndNonEnhancedMaidsKeepRingClosed() {
        // Ranged tasks and home mode keep the ring shut even with a target in the band.
        CombatScene ranged = new CombatScene(new TaskBowAttack());
        ranged.setTarget(ranged.zombie(16));
        ranged.tick(1);
        assertEquals(-1L, openSince(ranged));

        CombatScene home = new CombatScene(new TaskAttack());
        home.maid.setHomeModeEnable(true);
        home.setTarget(home.zombie(16));
        home.tick(1);
        assertEquals(-1L, openSince(home));
    }

    @Test
    void targetOnActiveRadiusIsActiveNotInRing() {
        CombatScene scene = new CombatScene(new TaskAttack());
        // The edge zombie is 10 from the owner, which equals the active radius, and counts as
        // active. Measured from the maid it would be 9, so the owner is the centre of both bands.
        Zombie onEdge = scene.zombie(10);
        assertTrue(CombatCircle.isInActiveBand(scene.maid, onEdge));
        assertFalse(CombatCircle.isInExpandBand(scene.maid, onEdge));
        Zombie justOutside = scene.zombie(10.5);
        assertFalse(CombatCircle.isInActiveBand(scene.maid, justOutside));
        assertTrue(CombatCircle.isInExpandBand(scene.maid, justOutside));
        assertFalse(CombatCircle.isInExpandBand(scene.maid, scene.zombie(24.5)));
    }

    @Test
    void ringOpensForOwnerAndMaidAttackersToo() {
        CombatScene scene = new CombatScene(new TaskAttack());
        Zombie zombie = scene.zombie(16);
        // With no target and no hit, a zombie merely standing in the band does not call for the
        // ring.
        assertFalse(CombatCircle.wantsExpandCircle(scene.maid));
        scene.owner.hurt(zombie, 1.0F);
        assertTrue(CombatCircle.wantsExpandCircle(scene.maid));

        CombatScene other = new CombatScene(new TaskAttack());
        other.maid.hurt(other.zombie(16), 1.0F);
        assertTrue(CombatCircle.wantsExpandCircle(other.maid));
    }

    @Test
    void zeroMinimumDurationStillHoldsRingForOneTick() {
        CombatScene scene = new CombatScene(new TaskAttack());
        Zombie zombie = scene.zombie(16);
        scene.setTarget(zombie);
        // The config is static and shared, so the finally puts 1.0 back for later tests.
        CombatConfig.EXPAND_MIN_DURATION.set(0.0D);
        try {
            CombatCircle.update(scene.maid, 100L);
            zombie.setPos(5, 64, 0);
            // At the same game time of 100, a ring opened this tick stays open even with a zero
            // duration. It closes at 101.
            CombatCircle.update(scene.maid, 100L);
            assertTrue(CombatCircle.isExpandCircleOpen(scene.maid));
            CombatCircle.update(scene.maid, 101L);
            assertFalse(CombatCircle.isExpandCircleOpen(scene.maid));
        } finally {
            CombatConfig.EXPAND_MIN_DURATION.set(1.0D);
        }
    }

    @Test
    void attackTasksSearchWithinActiveRadiusOthersWithinRestrictRadius() {
        CombatScene scene = new CombatScene(new TaskAttack());
        // Melee maids on the work schedule search within ActiveRange 10. In IDLE the radius
        // becomes 16, and a bow maid searches within 15.
        assertEquals(10.0F, scene.maid.searchRadius());
        scene.maid.setScheduleDetail(Activity.IDLE);
        assertEquals(16.0F, scene.maid.searchRadius());

        CombatScene ranged = new CombatScene(new TaskBowAttack());
        assertEquals(15.0F, ranged.maid.searchRadius());
    }
}
