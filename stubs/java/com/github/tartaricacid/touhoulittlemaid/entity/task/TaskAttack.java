// Stand-in for Touhou Little Maid (host): the melee attack task.
package com.github.tartaricacid.touhoulittlemaid.entity.task;

import com.github.tartaricacid.touhoulittlemaid.api.task.IAttackTask;
import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

public class TaskAttack implements IAttackTask {
    @Override
    public ResourceLocation getUid() {
        return ResourceLocation.fromNamespaceAndPath("touhou_little_maid", "attack");
    }

    /** The target is too far once it leaves the maid's search radius. */
    public boolean farAway(LivingEntity target, EntityMaid maid) {
        return maid.distanceTo(target) > maid.searchRadius();
    }
}
