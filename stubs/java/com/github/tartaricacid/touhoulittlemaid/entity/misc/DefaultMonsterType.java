// Stand-in for Touhou Little Maid (host): which mobs a maid fights.
package com.github.tartaricacid.touhoulittlemaid.entity.misc;

import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;

public final class DefaultMonsterType {
    private DefaultMonsterType() {
    }

    /** Players are friends, Enemy mobs hostile, all others neutral. */
    public static MonsterType getMonsterType(LivingEntity target) {
        if (target instanceof Player) {
            return MonsterType.FRIENDLY;
        }
        return target instanceof Enemy ? MonsterType.HOSTILE : MonsterType.NEUTRAL;
    }

    /** Hostile mobs are fought; a neutral one only after it hurt the maid. */
    public static boolean canAttack(EntityMaid maid, LivingEntity target, MonsterType monsterType) {
        return monsterType == MonsterType.HOSTILE
                || monsterType == MonsterType.NEUTRAL && target.equals(maid.getLastHurtByMob());
    }
}
