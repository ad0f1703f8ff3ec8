/*
 * Decides whether a task belongs to this mod by comparing the namespace of its uid with the mod
 * id. A maid with no task, or with a task from any other namespace, is not on a guard task.
 */
package com.mivotor.combat;

import com.github.tartaricacid.touhoulittlemaid.api.task.IMaidTask;
import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;

import net.minecraft.resources.ResourceLocation;

public final class CombatTasks {
    public static final String NAMESPACE = CombatMod.MOD_ID;

    private CombatTasks() {
    }

    public static boolean isGuardTask(EntityMaid maid) {
        return isGuardTask(maid.getTask());
    }

    public static boolean isGuardTask(IMaidTask task) {
        if (task == null) {
            return false;
        }

        ResourceLocation uid = task.getUid();
        return NAMESPACE.equals(uid.getNamespace());
    }
}
