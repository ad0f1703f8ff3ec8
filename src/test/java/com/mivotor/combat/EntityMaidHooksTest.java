/*
 * Checks the maid's entity hooks. Loading saved data and refreshing the brain clear a target that
 * is dead or in another level, and a walk target that follows an unloaded entity. A teleport to
 * the owner keeps the target unless PreserveTargetOnTeleport is off.
 */
package com.mivotor.combat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.github.tartaricacid.touhoulittlemaid.entity.task.TaskAttack;
import com.mivotor.combat.config.CombatConfig;

import java.util.Optional;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ai.behavior.EntityTracker;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.WalkTarget;
import net.minecraft.world.entity.monster.Zombie;

import org.junit.jupiter.api.Test;

class EntityMaidHooksTest {
    @Test
    void loadAndBrainRefreshDropBrokenTargetsAndWalkTargets() {
        CombatScene scene = new CombatScene(new TaskAttack());
        Zombie dead = scene.zombie(3);
        dead.setHealth(0.0F);
        scene.setTarget(dead);
        // An empty tag is enough to run the load hook.
        scene.maid.readAdditionalSaveData(new CompoundTag());
        assertEquals(Optional.empty(), scene.target());

        // Added to its own separate level, this zombie is loaded but is not in the maid's level.
        Zombie elsewhere = new Zombie(new ServerLevel());
        elsewhere.onAddedToLevel();
        scene.setTarget(elsewhere);
        scene.maid.refreshBrain(scene.level);
        assertEquals(Optional.empty(), scene.target());

        Zombie alive = scene.zombie(3);
        Zombie unloaded = scene.zombie(5);
        unloaded.onRemovedFromLevel();
        scene.setTarget(alive);
        // The walk target follows an unloaded zombie. The refresh removes it and leaves the live
        // ATTACK_TARGET in place.
        scene.maid.getBrain().setMemory(MemoryModuleType.WALK_TARGET,
                new WalkTarget(new EntityTracker(unloaded, false), 1.0F, 0));
        scene.maid.refreshBrain(scene.level);
        assertEquals(Optional.of(alive), scene.target());
        assertFalse(scene.maid.getBrain().hasMemoryValue(MemoryModuleType.WALK_TARGET));
    }

    @Test
    void successfulTeleportKeepsRelevantTarget() {
        CombatScene scene = new CombatScene(new TaskAttack());
        Zombie zombie = scene.zombie(4);
        scene.setTarget(zombie);
        // A teleport to block x 3 lands at 3.5, the centre of that block, and the target is kept.
        assertTrue(scene.maid.maybeTeleportTo(scene.owner, 3, 64, 0));
        assertEquals(3.5, scene.maid.getX());
        assertEquals(Optional.of(zombie), scene.target());
    }

    @Test
    void teleportWithConfigOffDropsTargetAndFailedTeleportLeavesIt() {
        CombatScene scene = new CombatScene(new TaskAttack());
        Zombie zombie = scene.zombie(4);
        scene.setTarget(zombie);
        // A teleport to x 1 fails and leaves the target as it was.
        assertFalse(scene.maid.maybeTeleportTo(scene.owner, 1, 64, 0));
        assertEquals(Optional.of(zombie), scene.target());

        // With the setting off, a successful teleport drops the target. The finally restores the
        // default of true for other tests.
        CombatConfig.PRESERVE_TARGET_ON_TELEPORT.set(false);
        try {
            assertTrue(scene.maid.maybeTeleportTo(scene.owner, 3, 64, 0));
            assertEquals(Optional.empty(), scene.target());
        } finally {
            CombatConfig.PRESERVE_TARGET_ON_TELEPORT.set(true);
        }
    }
}
