/*
 * Per-tick movement for spell combat under enhanced combat, only while a living attack target
 * exists. Far spell tasks outside home mode orbit the owner clockwise at the bodyguard strafe
 * speed when within the follow radius, erasing the walk target so pathing does not fight the
 * strafe, and otherwise walk back to the owner. Melee spell tasks walk to within 2 blocks of the
 * target once it is farther than 2.5 blocks.
 */
package com.mivotor.combat.ai;

import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;
import com.mivotor.combat.CombatModes;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.behavior.BehaviorUtils;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;

public final class CombatSpellMovement {
    private CombatSpellMovement() {
    }

    public static void tick(EntityMaid maid) {
        if (!CombatModes.usesEnhancedCombat(maid)) {
            return;
        }
        LivingEntity target = maid.getBrain().getMemory(MemoryModuleType.ATTACK_TARGET).orElse(null);
        if (target == null || !target.isAlive()) {
            return;
        }

        if (CombatModes.isSpellCombatFarTask(maid.getTask())) {
            LivingEntity owner = maid.getOwner();
            if (owner != null && !maid.isHomeModeEnable()) {
                if (CombatRangedBodyguardStrafe.canOrbitOwner(maid, owner)) {
                    maid.getBrain().eraseMemory(MemoryModuleType.WALK_TARGET);
                    CombatRangedBodyguardStrafe.tickOrbitOwner(maid, owner, true, false, CombatRangedBodyguardStrafe.bodyguardStrafeSpeed());
                } else {
                    BehaviorUtils.setWalkAndLookTargetMemories(maid, owner, 1.0F, 2);
                }
            }
        } else if (CombatModes.isSpellCombatMeleeTask(maid.getTask())) {
            if (maid.distanceTo(target) > 2.5) {
                BehaviorUtils.setWalkAndLookTargetMemories(maid, target, 1.0F, 2);
            }
        }
    }
}
