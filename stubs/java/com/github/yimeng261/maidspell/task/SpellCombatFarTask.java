// Stand-in for the Maid Spell add-on (host): the far spell combat task.
package com.github.yimeng261.maidspell.task;

import com.github.tartaricacid.touhoulittlemaid.api.task.IAttackTask;
import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;

import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.behavior.BehaviorControl;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;

public class SpellCombatFarTask implements IAttackTask {
    @Override
    public ResourceLocation getUid() {
        return ResourceLocation.fromNamespaceAndPath("maidspell", "spell_combat_far");
    }

    /** The closest visible entity that the maid may attack. */
    public Optional<? extends LivingEntity> findValidAttackTarget(EntityMaid maid) {
        return maid.getBrain().getMemory(MemoryModuleType.NEAREST_VISIBLE_LIVING_ENTITIES)
                .flatMap(mobs -> mobs.findClosest(maid::canAttack));
    }

    /**
     * The caster's strafe: a fixed sidestep around the attack target. No generic Behavior, so that
     * tick has no bridge twin for a mixin that names it without a descriptor.
     */
    public static class SpellStrafingTask implements BehaviorControl<EntityMaid> {
        @Override
        public boolean tryStart(ServerLevel level, EntityMaid maid, long gameTime) {
            tick(level, maid, gameTime);
            return true;
        }

        protected void tick(ServerLevel level, EntityMaid maid, long gameTime) {
            maid.getBrain().getMemory(MemoryModuleType.ATTACK_TARGET)
                    .ifPresent(target -> maid.getMoveControl().strafe(0.5F, 0.5F));
        }
    }
}
