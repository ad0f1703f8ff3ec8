package com.mivotor.combat.ai;

import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;

/**
 * Accessor for combat-only runtime fields on {@link EntityMaid}.
 */
public interface CombatMaidAccess {
    long tlmCombat$getExpandCircleOpenSince();

    void tlmCombat$setExpandCircleOpenSince(long openSince);

    static CombatMaidAccess of(EntityMaid maid) {
        // Works only when the EntityMaid instance implements this interface; otherwise the cast
        // throws ClassCastException.
        return (CombatMaidAccess) maid;
    }
}
