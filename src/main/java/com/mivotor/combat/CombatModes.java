/*
 * Static checks that classify a maid's current combat mode. Enhanced combat applies only while the
 * maid holds an attack task, her schedule detail is the WORK activity and home mode is off.
 * Spell-combat tasks are recognised by a substring match on the task's fully qualified class name,
 * so any class whose name contains those fragments matches, and a null task never does.
 */
package com.mivotor.combat;

import com.github.tartaricacid.touhoulittlemaid.api.task.IAttackTask;
import com.github.tartaricacid.touhoulittlemaid.api.task.IMaidTask;
import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;

import net.minecraft.world.entity.schedule.Activity;

public final class CombatModes {
    private CombatModes() {
    }

    public static boolean usesEnhancedCombat(EntityMaid maid) {
        return maid.getTask() instanceof IAttackTask
            && maid.getScheduleDetail() == Activity.WORK
            && !maid.isHomeModeEnable();
    }

    public static boolean isSpellCombatFarTask(IMaidTask task) {
        return task != null && task.getClass().getName().contains("SpellCombatFarTask");
    }

    public static boolean isSpellCombatMeleeTask(IMaidTask task) {
        return task != null && task.getClass().getName().contains("SpellCombatMeleeTask");
    }

    public static boolean isSpellCombatTask(IMaidTask task) {
        return isSpellCombatFarTask(task) || isSpellCombatMeleeTask(task);
    }
}
