/*
 * Mod entry point for the touhou_little_maid_combat id; its constructor registers the common
 * config spec so CombatConfig values are loaded for the combat code.
 */
package com.mivotor.combat;

import com.mivotor.combat.config.CombatConfig;

import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;

@Mod(CombatMod.MOD_ID)
public class CombatMod {
    public static final String MOD_ID = "touhou_little_maid_combat";

    public CombatMod(ModContainer modContainer) {
        modContainer.registerConfig(ModConfig.Type.COMMON, CombatConfig.SPEC);
    }
}
