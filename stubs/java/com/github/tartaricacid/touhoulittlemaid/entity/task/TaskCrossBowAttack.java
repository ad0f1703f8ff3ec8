// Stand-in for Touhou Little Maid (host): a ranged attack task.
package com.github.tartaricacid.touhoulittlemaid.entity.task;

import com.github.tartaricacid.touhoulittlemaid.api.task.IRangedAttackTask;
import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

public class TaskCrossBowAttack implements IRangedAttackTask {
    @Override
    public ResourceLocation getUid() {
        return ResourceLocation.fromNamespaceAndPath("touhou_little_maid", "crossbow_attack");
    }

    /** The search radius is the crossbow's range. */
    @Override
    public float searchRadius(EntityMaid maid) {
        return 8;
    }

    public boolean farAway(LivingEntity target, EntityMaid maid) {
        return maid.distanceTo(target) > maid.searchRadius();
    }

    @Override
    public void performRangedAttack(EntityMaid shooter, LivingEntity target, float distanceFactor) {
        // Damage lands at once, 4 × distanceFactor (2 at 0.5); the host's task shoots with the
        // crossbow instead.
        target.hurt(shooter, 4.0F * distanceFactor);
    }
}
