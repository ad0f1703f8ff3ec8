// Stand-in for Touhou Little Maid (host): a maid's task.
package com.github.tartaricacid.touhoulittlemaid.api.task;

import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;

import net.minecraft.resources.ResourceLocation;

public interface IMaidTask {
    ResourceLocation getUid();

    default float searchRadius(EntityMaid maid) {
        return maid.getRestrictRadius();
    }
}
