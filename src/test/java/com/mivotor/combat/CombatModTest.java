/*
 * Checks that constructing CombatMod registers CombatConfig.SPEC as the COMMON config, that each
 * value has the expected default and bounds, and that the rules read the current value. It also
 * checks that the extension's brain, registered by CombatScene's static block, has the expected
 * behaviour priorities and picks a target after one tick. Config values are static and shared
 * across tests, so each change is put back.
 */
package com.mivotor.combat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.github.tartaricacid.touhoulittlemaid.api.LittleMaidExtension;
import com.github.tartaricacid.touhoulittlemaid.entity.ai.brain.ExtraMaidBrainManager;
import com.github.tartaricacid.touhoulittlemaid.entity.task.TaskAttack;
import com.mivotor.combat.ai.CombatCircle;
import com.mivotor.combat.brain.CombatExtraBrain;
import com.mivotor.combat.config.CombatConfig;
import com.mojang.datafixers.util.Pair;

import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.world.entity.monster.Zombie;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

import org.junit.jupiter.api.Test;

class CombatModTest {
    @Test
    void modRegistersCommonConfigWhoseValuesDriveTheRules() {
        ModContainer container = new ModContainer();
        new CombatMod(container);
        ModConfigSpec spec = container.getConfig(ModConfig.Type.COMMON);
        assertSame(CombatConfig.SPEC, spec);
        Map<String, ModConfigSpec.ConfigValue<?>> values = spec.getValues();
        assertEquals(List.of(4, 10, 24, 1.0D, 12, true), List.of("FollowRange", "ActiveRange", "ExpandRange",
                "ExpandMinDuration", "TeleportOffset", "PreserveTargetOnTeleport").stream()
                .map(key -> values.get("combat_circles." + key).getDefault()).toList());
        // PreserveTargetOnTeleport has no range, so only the five numeric values go through
        // assertRange.
        assertRange(CombatConfig.FOLLOW_RANGE, 1, 2, 16, 17);
        assertRange(CombatConfig.ACTIVE_RANGE, 2, 3, 48, 49);
        assertRange(CombatConfig.EXPAND_RANGE, 7, 8, 128, 129);
        assertRange(CombatConfig.EXPAND_MIN_DURATION, -0.1D, 0.0D, 10.0D, 10.1D);
        assertRange(CombatConfig.TELEPORT_OFFSET, 3, 4, 64, 65);

        CombatScene scene = new CombatScene(new TaskAttack());
        // Raising ActiveRange to 20 shows that getActiveRadius reads the current config value.
        CombatConfig.ACTIVE_RANGE.set(20);
        try {
            assertEquals(20.0F, CombatCircle.getActiveRadius(scene.maid));
        } finally {
            CombatConfig.ACTIVE_RANGE.set(10);
        }
    }

    /**
     * Both bounds are inclusive: for example, ActiveRange accepts 3 and 48 but rejects 2 and 49. A
     * value one step past either side must throw IllegalArgumentException. The default is set back
     * last so later tests start from it.
     */
    private static <T extends Comparable<T>> void assertRange(ModConfigSpec.ConfigValue<T> value, T below, T min,
                                                              T max, T above) {
        assertThrows(IllegalArgumentException.class, () -> value.set(below));
        assertThrows(IllegalArgumentException.class, () -> value.set(above));
        value.set(min);
        value.set(max);
        value.set(value.getDefault());
    }

    @Test
    void extensionAddsCombatBrainThatTheMaidRunsAtWork() {
        // Building the scene first runs CombatScene's static block, which fills the extra brain
        // list that get(0) reads.
        CombatScene scene = new CombatScene(new TaskAttack());
        assertTrue(CombatExtension.class.isAnnotationPresent(LittleMaidExtension.class));
        CombatExtraBrain brain = (CombatExtraBrain) ExtraMaidBrainManager.getExtraMaidBrains().get(0);
        // Each Pair's first element is a priority: one core behaviour at 1 and two work behaviours
        // at 4.
        assertEquals(List.of(1), brain.getCoreBehaviors().stream().map(Pair::getFirst).toList());
        assertEquals(List.of(4, 4), brain.getWorkBehaviors().stream().map(Pair::getFirst).toList());

        // A zombie 4 from the owner, and 3 from the maid, becomes the target within a single tick.
        Zombie zombie = scene.zombie(4);
        scene.tick(1);
        assertEquals(Optional.of(zombie), scene.target());
    }
}
