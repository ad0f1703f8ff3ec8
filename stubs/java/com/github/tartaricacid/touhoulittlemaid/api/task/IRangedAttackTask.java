// Stand-in for Touhou Little Maid (host): a task that fights from range.
package com.github.tartaricacid.touhoulittlemaid.api.task;

import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;

import net.minecraft.world.entity.LivingEntity;

public interface IRangedAttackTask extends IAttackTask {
    void performRangedAttack(EntityMaid shooter, LivingEntity target, float distanceFactor);
}
