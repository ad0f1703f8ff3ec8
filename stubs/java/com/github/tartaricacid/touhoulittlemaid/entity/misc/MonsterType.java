// Stand-in for Touhou Little Maid (host): how a maid sees a mob.
package com.github.tartaricacid.touhoulittlemaid.entity.misc;

public enum MonsterType {
    FRIENDLY,
    NEUTRAL,
    HOSTILE
}
