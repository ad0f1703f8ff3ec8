/*
 * Overwrites the maid mod's shared attack-target search so every caller of
 * IAttackTask.findFirstValidAttackTarget gets CombatAttackRules.findFirstValidAttackTarget, the
 * same finder that the default CombatStartAttacking behavior uses.
 */
package com.mivotor.combat.mixin;

import com.github.tartaricacid.touhoulittlemaid.api.task.IAttackTask;
import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;
import com.mivotor.combat.ai.CombatAttackRules;

import java.util.Optional;

import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;

@Mixin(value = IAttackTask.class, remap = false)
public interface IAttackTaskMixin {
    @Overwrite(remap = false)
    static Optional<? extends LivingEntity> findFirstValidAttackTarget(EntityMaid maid) {
        return CombatAttackRules.findFirstValidAttackTarget(maid);
    }
}
