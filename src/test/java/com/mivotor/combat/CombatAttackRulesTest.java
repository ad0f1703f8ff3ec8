/*
 * Checks when a maid keeps or drops a target, and when she puts attacking ahead of following,
 * across the four host attack tasks. Each case builds a CombatScene with the owner at x 0 and the
 * maid at x 1 on one line, then moves the maid or spawns a zombie, so every distance is read
 * straight from x. Setting the schedule to Activity.IDLE is how each test turns the enhanced
 * combat rules off.
 */
package com.mivotor.combat;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.github.tartaricacid.touhoulittlemaid.api.task.IMaidTask;
import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;
import com.github.tartaricacid.touhoulittlemaid.entity.task.TaskAttack;
import com.github.tartaricacid.touhoulittlemaid.entity.task.TaskBowAttack;
import com.github.tartaricacid.touhoulittlemaid.entity.task.TaskCrossBowAttack;
import com.github.tartaricacid.touhoulittlemaid.entity.task.TaskTridentAttack;
import com.mivotor.combat.ai.CombatAttackRules;

import java.util.List;
import java.util.function.BiPredicate;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.schedule.Activity;

import org.junit.jupiter.api.Test;

class CombatAttackRulesTest {
    @Test
    void attackTasksFarAwayFollowsAbandonRuleInEnhancedCombatOnly() {
        TaskAttack melee = new TaskAttack();
        TaskBowAttack bow = new TaskBowAttack();
        TaskCrossBowAttack crossbow = new TaskCrossBowAttack();
        TaskTridentAttack trident = new TaskTridentAttack();
        // Method references keep each task's own farAway check. They are paired by index with the
        // tasks list, which also supplies the failure message.
        List<BiPredicate<LivingEntity, EntityMaid>> farAway =
                List.of(melee::farAway, bow::farAway, crossbow::farAway, trident::farAway);
        List<IMaidTask> tasks = List.of(melee, bow, crossbow, trident);
        for (int i = 0; i < tasks.size(); i++) {
            CombatScene scene = new CombatScene(tasks.get(i));
            scene.maid.setPos(9, 64, 0);
            // Eight blocks from the owner, seventeen from the maid: beyond every task's own radius.
            Zombie zombie = scene.zombie(-8);
            // Under enhanced combat the zombie is kept despite being 17 blocks from the maid. Once
            // the schedule is IDLE, each task falls back to its own check and reports the zombie
            // far away.
            assertFalse(farAway.get(i).test(zombie, scene.maid), tasks.get(i).getUid().path());
            scene.maid.setScheduleDetail(Activity.IDLE);
            assertTrue(farAway.get(i).test(zombie, scene.maid), tasks.get(i).getUid().path());
        }
    }

    @Test
    void targetIsKeptWhileMaidIsNearButRangedBodyguardPastLeashDropsIt() {
        CombatScene melee = new CombatScene(new TaskAttack());
        melee.maid.setPos(15, 64, 0);
        // The zombie is 20 from the owner but only 5 from the maid at x 15, so it is kept. With
        // the maid moved to x -1 the gap grows to 21 and the target is dropped. A zombie at 25,
        // past the default ExpandRange of 24, is dropped as well.
        Zombie zombie = melee.zombie(20);
        assertFalse(CombatAttackRules.shouldAbandonTarget(melee.maid, zombie));
        melee.maid.setPos(-1, 64, 0);
        assertTrue(CombatAttackRules.shouldAbandonTarget(melee.maid, zombie));
        assertTrue(CombatAttackRules.shouldAbandonTarget(melee.maid, melee.zombie(25)));

        CombatScene ranged = new CombatScene(new TaskBowAttack());
        // For a bow maid at x 1, a zombie at 12 (11 from her) is kept. Moving her to x 11 puts her
        // 11 blocks from her owner and drops the target, even though the zombie is then one block
        // away.
        Zombie near = ranged.zombie(12);
        assertFalse(CombatAttackRules.shouldAbandonTarget(ranged.maid, near));
        ranged.maid.setPos(11, 64, 0);
        assertTrue(CombatAttackRules.shouldAbandonTarget(ranged.maid, near));
    }

    @Test
    void publicRulesAnswerAsDocumented() {
        assertFalse(CombatTasks.isGuardTask(new TaskAttack()));
        // A lambda can serve as the IMaidTask here, supplying only a uid in this mod's namespace
        // with the path guard.
        assertTrue(CombatTasks.isGuardTask(() -> ResourceLocation.fromNamespaceAndPath(CombatMod.MOD_ID, "guard")));
        assertFalse(CombatTasks.isGuardTask((IMaidTask) null));

        CombatScene scene = new CombatScene(new TaskBowAttack());
        // A bow maid puts attack before follow only while she is swinging her arms, and not once
        // her schedule is IDLE.
        assertFalse(CombatAttackRules.shouldPrioritizeAttackOverFollow(scene.maid));
        scene.maid.setSwingingArms(true);
        assertTrue(CombatAttackRules.shouldPrioritizeAttackOverFollow(scene.maid));
        scene.maid.setScheduleDetail(Activity.IDLE);
        assertFalse(CombatAttackRules.shouldPrioritizeAttackOverFollow(scene.maid));

        // A zombie at x 9 is 8 from the maid. It is not beyond a range of 8 but is beyond a range
        // of 7, so the limit is inclusive.
        Zombie zombie = scene.zombie(9);
        assertFalse(CombatAttackRules.isBeyondRangedEngagement(scene.maid, zombie, 8.0F));
        assertTrue(CombatAttackRules.isBeyondRangedEngagement(scene.maid, zombie, 7.0F));
    }
}
