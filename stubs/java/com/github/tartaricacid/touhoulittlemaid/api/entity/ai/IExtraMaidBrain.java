// Stand-in for Touhou Little Maid (host): behaviors that an extension adds to every maid's brain.
package com.github.tartaricacid.touhoulittlemaid.api.entity.ai;

import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;
import com.mojang.datafixers.util.Pair;

import java.util.List;

import net.minecraft.world.entity.ai.behavior.BehaviorControl;

public interface IExtraMaidBrain {
    default List<Pair<Integer, BehaviorControl<? super EntityMaid>>> getCoreBehaviors() {
        return List.of();
    }

    default List<Pair<Integer, BehaviorControl<? super EntityMaid>>> getWorkBehaviors() {
        return List.of();
    }
}
