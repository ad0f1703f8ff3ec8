/*
 * Builds a core brain behavior that on each run updates the maid's combat circle state with the
 * current game time and then ticks spell movement, in that order. It returns true every time it
 * runs and reads or writes no memories through the builder.
 */
package com.mivotor.combat.ai.task;

import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;
import com.mivotor.combat.ai.CombatCircle;
import com.mivotor.combat.ai.CombatSpellMovement;

import net.minecraft.world.entity.ai.behavior.BehaviorControl;
import net.minecraft.world.entity.ai.behavior.declarative.BehaviorBuilder;
import net.minecraft.world.entity.ai.behavior.declarative.Trigger;

/** Declarative core task: keeps circle state synced before work-brain behaviors run. */
public final class CombatUpdateCircleTask {
    private CombatUpdateCircleTask() {
    }

    public static BehaviorControl<EntityMaid> create() {
        return BehaviorBuilder.create(instance -> instance.point((Trigger<EntityMaid>) (level, maid, gameTime) -> {
            CombatCircle.update(maid, gameTime);
            CombatSpellMovement.tick(maid);
            return true;
        }));
    }
}
