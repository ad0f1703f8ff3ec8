/*
 * Checks how the host's movement tasks move a maid with the combat mod present. On the work
 * schedule, ranged maids and spell casters orbit the owner at bodyguard speed or walk back to her.
 * Under Activity.IDLE they keep each task's own strafing or chasing. Each case sets the target
 * directly, calls tryStart with a chosen game time, and reads the move control's strafe values or
 * the WALK_TARGET memory. Task instances are reused, so later starts see the state earlier ones
 * left.
 */
package com.mivotor.combat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.github.tartaricacid.touhoulittlemaid.compat.gun.common.ai.GunAttackStrafingTask;
import com.github.tartaricacid.touhoulittlemaid.entity.ai.brain.task.MaidAttackStrafingTask;
import com.github.tartaricacid.touhoulittlemaid.entity.ai.brain.task.MaidAttackTridentTask;
import com.github.tartaricacid.touhoulittlemaid.entity.ai.brain.task.MaidRangedWalkToTarget;
import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;
import com.github.tartaricacid.touhoulittlemaid.entity.task.TaskBowAttack;
import com.github.tartaricacid.touhoulittlemaid.entity.task.TaskTridentAttack;
import com.github.yimeng261.maidspell.task.SpellCombatFarTask;
import com.github.yimeng261.maidspell.task.SpellCombatMeleeTask;

import java.util.List;
import java.util.Optional;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.behavior.BehaviorControl;
import net.minecraft.world.entity.ai.behavior.EntityTracker;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.schedule.Activity;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TridentItem;
import net.minecraft.world.item.enchantment.Enchantments;

import org.junit.jupiter.api.Test;

class CombatMovementTest {
    /** Orbiting the owner always moves at the bodyguard strafe speed. */
    private static final double ORBIT_SPEED = 0.45;

    /**
     * Gives the size of the forward and sideways strafe together, so the orbit speed can be
     * checked whichever way the maid circles. For example, forwards 0.27 and right 0.36 give 0.45.
     */
    private static double strafeSpeed(EntityMaid maid) {
        return Math.hypot(maid.getMoveControl().getStrafeForwards(), maid.getMoveControl().getStrafeRight());
    }

    /**
     * Assumes the walk target tracks an entity; a tracker of any other kind would make the cast
     * throw.
     */
    private static Optional<Entity> walkTargetEntity(CombatScene scene) {
        return scene.maid.getBrain().getMemory(MemoryModuleType.WALK_TARGET)
                .map(walkTarget -> ((EntityTracker) walkTarget.getTarget()).getEntity());
    }

    /**
     * A bow maid with a bow in her main hand, used by the bow strafing and ranged-walk tests.
     */
    private static CombatScene archer() {
        CombatScene scene = new CombatScene(new TaskBowAttack());
        scene.maid.setMainHandItem(new ItemStack(new BowItem()));
        return scene;
    }

    @Test
    void bowStrafingOrbitsOwnerAsBodyguardElseKeepsBandDirectionOnTask() {
        CombatScene scene = archer();
        scene.setTarget(scene.zombie(10));
        MaidAttackStrafingTask task = new MaidAttackStrafingTask();
        task.tryStart(scene.level, scene.maid, 0L);
        // With the target 9 blocks from the maid, the bodyguard orbits at 0.45 rather than
        // strafing toward or away.
        assertEquals(ORBIT_SPEED, strafeSpeed(scene.maid), 1.0E-5);

        scene.maid.setScheduleDetail(Activity.IDLE);
        // In IDLE, with the zombie 2 blocks from her, she backs off at -0.5. Moved to 5 blocks,
        // the same task still backs off, so the direction chosen earlier is held.
        Zombie zombie = scene.zombie(3);
        scene.setTarget(zombie);
        task.tryStart(scene.level, scene.maid, 1L);
        assertEquals(-0.5F, scene.maid.getMoveControl().getStrafeForwards());
        zombie.setPos(6, 64, 0);
        task.tryStart(scene.level, scene.maid, 2L);
        assertEquals(-0.5F, scene.maid.getMoveControl().getStrafeForwards());
    }

    @Test
    void maidPastRestrictRadiusFromPlayerOwnerStopsInPlace() {
        CombatScene scene = archer();
        scene.maid.setScheduleDetail(Activity.IDLE);
        // Standing 20 blocks from her player owner in IDLE with speed 1, she is halted by the
        // task: navigation stops, speed drops to zero and no strafe is set.
        scene.maid.setPos(20, 64, 0);
        scene.maid.setSpeed(1.0F);
        scene.setTarget(scene.zombie(22));
        new MaidAttackStrafingTask().tryStart(scene.level, scene.maid, 0L);
        assertTrue(scene.maid.getNavigation().isStopped());
        assertEquals(0.0F, scene.maid.getSpeed());
        assertEquals(0.0, strafeSpeed(scene.maid));
    }

    @Test
    void channelingTridentInThunderBacksOffWithinSixBlocks() {
        CombatScene scene = new CombatScene(new TaskTridentAttack());
        scene.maid.setScheduleDetail(Activity.IDLE);
        ItemStack trident = new ItemStack(new TridentItem());
        trident.enchant(scene.level.holderOrThrow(Enchantments.CHANNELING), 1);
        scene.maid.setMainHandItem(trident);
        // The zombie is 5 blocks from the maid. With a Channeling trident she advances at 0.5 in
        // clear weather, and backs off at -0.5 once it thunders.
        scene.setTarget(scene.zombie(6));
        MaidAttackTridentTask task = new MaidAttackTridentTask();
        task.tryStart(scene.level, scene.maid, 0L);
        assertEquals(0.5F, scene.maid.getMoveControl().getStrafeForwards());
        scene.level.setThundering(true);
        task.tryStart(scene.level, scene.maid, 1L);
        assertEquals(-0.5F, scene.maid.getMoveControl().getStrafeForwards());
    }

    @Test
    void gunStrafingOrbitsOnlyWithSightAndElseUsesRestrictRadiusBand() {
        CombatScene scene = new CombatScene(new TaskBowAttack());
        Zombie zombie = scene.zombie(10);
        scene.setTarget(zombie);
        GunAttackStrafingTask task = new GunAttackStrafingTask();
        // An invisible target gives no line of sight, so the gun task does not orbit. Once the
        // target is visible she orbits at 0.45, and in IDLE she backs off at -0.4.
        zombie.setInvisible(true);
        task.tryStart(scene.level, scene.maid, 0L);
        assertEquals(0.0, strafeSpeed(scene.maid));
        zombie.setInvisible(false);
        task.tryStart(scene.level, scene.maid, 1L);
        assertEquals(ORBIT_SPEED, strafeSpeed(scene.maid), 1.0E-5);

        scene.maid.setScheduleDetail(Activity.IDLE);
        task.tryStart(scene.level, scene.maid, 2L);
        assertEquals(-0.4F, scene.maid.getMoveControl().getStrafeForwards());
    }

    @Test
    void rangedWalkReturnsBodyguardToOwnerElseStandsInRangeOrChases() {
        for (BehaviorControl<EntityMaid> walk
                : List.of(MaidRangedWalkToTarget.create(1.0F), MaidRangedWalkToTarget.create(entity -> 1.0F))) {
            CombatScene scene = archer();
            // Without a target the walk does not start.
            assertFalse(walk.tryStart(scene.level, scene.maid, 0L));
            Zombie zombie = scene.zombie(10);
            scene.setTarget(zombie);
            // At 6 blocks from her owner, the bodyguard walks back to the owner. At x 1, beside
            // her, the walk target is cleared.
            scene.maid.setPos(6, 64, 0);
            assertTrue(walk.tryStart(scene.level, scene.maid, 0L));
            assertEquals(Optional.of(scene.owner), walkTargetEntity(scene));
            scene.maid.setPos(1, 64, 0);
            walk.tryStart(scene.level, scene.maid, 0L);
            assertEquals(Optional.empty(), walkTargetEntity(scene));

            scene.maid.setScheduleDetail(Activity.IDLE);
            // In IDLE a zombie at -15, 16 from the maid, is chased. At x 10, 9 away, she stands
            // and the walk target is cleared.
            zombie.setPos(-15, 64, 0);
            walk.tryStart(scene.level, scene.maid, 0L);
            assertEquals(Optional.of(zombie), walkTargetEntity(scene));
            zombie.setPos(10, 64, 0);
            walk.tryStart(scene.level, scene.maid, 0L);
            assertEquals(Optional.empty(), walkTargetEntity(scene));
        }
    }

    @Test
    void farSpellCasterUsesCombatFinderAndOrbitsOwnerInsteadOfSpellStrafing() {
        SpellCombatFarTask task = new SpellCombatFarTask();
        CombatScene scene = new CombatScene(task);
        // The zombie 3 from the owner loses to the farther one that hurt her, once a tick has
        // recorded the hit.
        scene.zombie(3);
        Zombie attacker = scene.zombie(-6);
        scene.owner.hurt(attacker, 1.0F);
        scene.tick(1);
        assertEquals(Optional.of(attacker), task.findValidAttackTarget(scene.maid));
        SpellCombatFarTask.SpellStrafingTask strafing = new SpellCombatFarTask.SpellStrafingTask();
        // The spell strafing task on its own leaves strafe at zero, while after a level tick the
        // maid orbits at 0.45. In IDLE the spell strafe moves her forward at 0.5.
        strafing.tryStart(scene.level, scene.maid, 1L);
        assertEquals(0.0, strafeSpeed(scene.maid));
        scene.tick(1);
        assertEquals(ORBIT_SPEED, strafeSpeed(scene.maid), 1.0E-5);

        scene.maid.setScheduleDetail(Activity.IDLE);
        strafing.tryStart(scene.level, scene.maid, 2L);
        assertEquals(0.5F, scene.maid.getMoveControl().getStrafeForwards());
    }

    @Test
    void meleeSpellCasterUsesAbandonRuleAndClosesInInsteadOfSpellStrafing() {
        SpellCombatMeleeTask task = new SpellCombatMeleeTask();
        CombatScene scene = new CombatScene(task);
        // The maid at 9 and the zombie at -8 are 17 apart, yet farAway is false under the combat
        // abandon rule. A tick then makes the zombie her walk target, so she closes in.
        scene.maid.setPos(9, 64, 0);
        Zombie zombie = scene.zombie(-8);
        assertFalse(task.farAway(zombie, scene.maid));
        scene.setTarget(zombie);
        scene.tick(1);
        assertEquals(Optional.of(zombie), walkTargetEntity(scene));
        SpellCombatMeleeTask.SpellStrafingTask strafing = new SpellCombatMeleeTask.SpellStrafingTask();
        // On the work schedule the spell strafe sets nothing; in IDLE it moves her forward at 0.5.
        strafing.tryStart(scene.level, scene.maid, 1L);
        assertEquals(0.0, strafeSpeed(scene.maid));
        scene.maid.setScheduleDetail(Activity.IDLE);
        strafing.tryStart(scene.level, scene.maid, 2L);
        assertEquals(0.5F, scene.maid.getMoveControl().getStrafeForwards());
    }
}
