/*
 * Hooks this mod's combat logic into the maid mod's extension system: when the extra-brain manager
 * asks, a fresh CombatExtraBrain instance is added to it.
 */
package com.mivotor.combat;

import com.github.tartaricacid.touhoulittlemaid.api.ILittleMaid;
import com.github.tartaricacid.touhoulittlemaid.api.LittleMaidExtension;
import com.github.tartaricacid.touhoulittlemaid.entity.ai.brain.ExtraMaidBrainManager;
import com.mivotor.combat.brain.CombatExtraBrain;

@LittleMaidExtension
public class CombatExtension implements ILittleMaid {
    @Override
    public void addExtraMaidBrain(ExtraMaidBrainManager manager) {
        manager.addExtraMaidBrain(new CombatExtraBrain());
    }
}
