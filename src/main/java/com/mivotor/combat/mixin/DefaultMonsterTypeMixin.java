/*
 * Replaces how the maid mod classifies and filters attack targets. getMonsterType is overridden to
 * return HOSTILE exactly when the target implements Enemy and NEUTRAL otherwise, so it never
 * yields FRIENDLY. canAttack folds any FRIENDLY type it is given into NEUTRAL and always allows
 * hostiles. A neutral may be attacked only when it is tied to a fight with the maid or her owner.
 */
package com.mivotor.combat.mixin;

import com.github.tartaricacid.touhoulittlemaid.entity.misc.DefaultMonsterType;
import com.github.tartaricacid.touhoulittlemaid.entity.misc.MonsterType;
import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Only Enemy mobs count as hostile; all others, friendly ones included, are handled as neutral. */
@Mixin(value = DefaultMonsterType.class, remap = false)
public class DefaultMonsterTypeMixin {
    @Inject(method = "getMonsterType", at = @At("HEAD"), cancellable = true, remap = false)
    private static void tlmCombat$getMonsterType(LivingEntity target, CallbackInfoReturnable<MonsterType> cir) {
        if (target instanceof Enemy) {
            cir.setReturnValue(MonsterType.HOSTILE);
        } else {
            cir.setReturnValue(MonsterType.NEUTRAL);
        }
    }

    @Inject(
            method = "canAttack(Lcom/github/tartaricacid/touhoulittlemaid/entity/passive/EntityMaid;"
                    + "Lnet/minecraft/world/entity/LivingEntity;"
                    + "Lcom/github/tartaricacid/touhoulittlemaid/entity/misc/MonsterType;)Z",
            at = @At("HEAD"),
            cancellable = true,
            remap = false)
    private static void tlmCombat$canAttack(
            EntityMaid maid,
            LivingEntity target,
            MonsterType monsterType,
            CallbackInfoReturnable<Boolean> cir
    ) {
        // A FRIENDLY type passed in is treated like NEUTRAL, so such an entity is fought only
        // under the neutral rules; any other type yields false.
        MonsterType effective = monsterType == MonsterType.FRIENDLY ? MonsterType.NEUTRAL : monsterType;
        if (effective == MonsterType.HOSTILE) {
            cir.setReturnValue(true);
        } else if (effective == MonsterType.NEUTRAL) {
            cir.setReturnValue(tlmCombat$checkNeutral(maid, target));
        } else {
            cir.setReturnValue(false);
        }
    }

    @Unique
    private static boolean tlmCombat$checkNeutral(EntityMaid maid, LivingEntity target) {
        // The maid and her owner are never her enemies, whichever of them hurt the other.
        if (target == maid || target == maid.getOwner()) {
            return false;
        }
        // Owner checks apply only when the owner is a Player: a neutral qualifies if it last hurt
        // the owner or was the last mob the owner hurt.
        if (maid.getOwner() instanceof Player player) {
            if (target.equals(player.getLastHurtByMob())) {
                return true;
            }
            if (target.equals(player.getLastHurtMob())) {
                return true;
            }
        }

        // Otherwise a neutral qualifies only as the last mob to hurt the maid; equals against an
        // unset (null) field returns false.
        return target.equals(maid.getLastHurtByMob());
    }
}
