/*
 * Registers the combat behaviors with the maid brain. The circle update goes in the core set at
 * priority 1. Target selection and stale-target clearing are added as work behaviors, both at
 * priority 4.
 */
package com.mivotor.combat.brain;

import com.github.tartaricacid.touhoulittlemaid.api.entity.ai.IExtraMaidBrain;
import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;
import com.mojang.datafixers.util.Pair;
import com.mivotor.combat.ai.task.CombatClearStaleAttackTarget;
import com.mivotor.combat.ai.task.CombatStartAttacking;
import com.mivotor.combat.ai.task.CombatUpdateCircleTask;

import java.util.List;

import net.minecraft.world.entity.ai.behavior.BehaviorControl;

public class CombatExtraBrain implements IExtraMaidBrain {
    @Override
    public List<Pair<Integer, BehaviorControl<? super EntityMaid>>> getCoreBehaviors() {
        return List.of(Pair.of(1, CombatUpdateCircleTask.create()));
    }

    @Override
    public List<Pair<Integer, BehaviorControl<? super EntityMaid>>> getWorkBehaviors() {
        return List.of(
                Pair.of(4, CombatStartAttacking.create()),
                Pair.of(4, CombatClearStaleAttackTarget.create()));
    }
}
