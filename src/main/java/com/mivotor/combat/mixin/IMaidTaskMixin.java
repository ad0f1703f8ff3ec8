/*
 * Overwrites the default search radius for maid tasks. An attack task on a maid using circle logic
 * searches within the combat active radius. Every other case keeps the maid's restrict radius.
 */
package com.mivotor.combat.mixin;

import com.github.tartaricacid.touhoulittlemaid.api.task.IAttackTask;
import com.github.tartaricacid.touhoulittlemaid.api.task.IMaidTask;
import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;
import com.mivotor.combat.ai.CombatCircle;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;

@Mixin(value = IMaidTask.class, remap = false)
public interface IMaidTaskMixin {
    @Overwrite(remap = false)
    default float searchRadius(EntityMaid maid) {
        // Both conditions are required: a non-attack task keeps the restrict radius even when
        // circle logic is on.
        if (maid.getTask() instanceof IAttackTask && CombatCircle.usesCircleLogic(maid)) {
            return CombatCircle.getActiveRadius(maid);
        }
        return maid.getRestrictRadius();
    }
}
