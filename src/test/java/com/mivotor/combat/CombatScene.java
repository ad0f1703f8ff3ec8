/*
 * Sets up one fight per test with a fresh ServerLevel each time. The owner stands at x 0 and the
 * maid at x 1, and zombies or other entities are spawned on the same line, so any distance is the
 * difference of x values. setTarget writes ATTACK_TARGET directly, skipping the maid's own target
 * search, and target() reads it back.
 */
package com.mivotor.combat;

import com.github.tartaricacid.touhoulittlemaid.api.task.IMaidTask;
import com.github.tartaricacid.touhoulittlemaid.entity.ai.brain.ExtraMaidBrainManager;
import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;

import java.util.Optional;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;

/** The host's part of a test: owner at the origin, her maid one block east, all at y 64. */
final class CombatScene {
    static {
        // As Touhou Little Maid does once for each @LittleMaidExtension class.
        new CombatExtension().addExtraMaidBrain(new ExtraMaidBrainManager());
    }

    /**
     * Fields initialise from top to bottom. level must come first, because spawn adds the owner
     * and the maid to it.
     */
    final ServerLevel level = new ServerLevel();
    final Player owner = spawn(new Player(level), 0);
    final EntityMaid maid = spawn(new EntityMaid(level), 1);

    /**
     * Owner and task are both set before refreshBrain, which runs last.
     */
    CombatScene(IMaidTask task) {
        maid.setOwner(owner);
        maid.setTask(task);
        maid.refreshBrain(level);
    }

    <T extends LivingEntity> T spawn(T entity, double x) {
        // The position is set before the entity joins the level, and the same entity is returned
        // for chaining.
        entity.setPos(x, 64, 0);
        level.addFreshEntity(entity);
        return entity;
    }

    Zombie zombie(double x) {
        return spawn(new Zombie(level), x);
    }

    void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            level.tick();
        }
    }

    Optional<LivingEntity> target() {
        return maid.getBrain().getMemory(MemoryModuleType.ATTACK_TARGET);
    }

    void setTarget(LivingEntity target) {
        maid.getBrain().setMemory(MemoryModuleType.ATTACK_TARGET, target);
    }
}
