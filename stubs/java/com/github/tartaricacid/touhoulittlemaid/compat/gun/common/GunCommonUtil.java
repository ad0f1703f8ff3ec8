// Stand-in for Touhou Little Maid (host), its gun compat: whether a gun maid has a clear shot.
package com.github.tartaricacid.touhoulittlemaid.compat.gun.common;

import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;

import java.util.Optional;

import net.minecraft.world.entity.LivingEntity;

public final class GunCommonUtil {
    private GunCommonUtil() {
    }

    public static Optional<Boolean> canSee(EntityMaid maid, LivingEntity target) {
        return Optional.of(maid.canSee(target));
    }
}
