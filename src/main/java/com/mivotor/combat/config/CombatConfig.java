/*
 * Declares the combat config spec. Every entry sits under a combat_circles section and is defined
 * once in the static initializer, then exposed as a public handle that other code reads at
 * runtime. SPEC is built only after all values are defined and the section is popped. A new entry
 * therefore has to be defined between the push and the pop to be part of the section and the spec.
 */
package com.mivotor.combat.config;

import net.neoforged.neoforge.common.ModConfigSpec;

/** Combat circle ranges and behavior toggles. */
public final class CombatConfig {
    public static final ModConfigSpec SPEC;
    public static final ModConfigSpec.IntValue FOLLOW_RANGE;
    public static final ModConfigSpec.IntValue ACTIVE_RANGE;
    public static final ModConfigSpec.IntValue EXPAND_RANGE;
    /**
     * Measured in seconds, not ticks: the default 1.0 matches 20 game ticks at the standard tick
     * rate.
     */
    public static final ModConfigSpec.DoubleValue EXPAND_MIN_DURATION;
    public static final ModConfigSpec.IntValue TELEPORT_OFFSET;
    public static final ModConfigSpec.BooleanValue PRESERVE_TARGET_ON_TELEPORT;

    static {
        ModConfigSpec.Builder builder = new ModConfigSpec.Builder();
        builder.push("combat_circles");

        FOLLOW_RANGE = builder
                .comment("Follow circle: maid stays near owner while fighting.")
                .defineInRange("FollowRange", 4, 2, 16);

        ACTIVE_RANGE = builder
                .comment("Active circle: owner-to-target distance for normal engagement.")
                .defineInRange("ActiveRange", 10, 3, 48);

        EXPAND_RANGE = builder
                .comment("Expand circle: max owner-to-target distance before abandoning.")
                .defineInRange("ExpandRange", 24, 8, 128);

        EXPAND_MIN_DURATION = builder
                .comment("Melee expand circle minimum open duration in seconds.")
                .defineInRange("ExpandMinDuration", 1.0D, 0.0D, 10.0D);

        // By its description the offset adds to the follow radius, so the defaults give 4 + 12 =
        // 16 blocks before a follow teleport.
        TELEPORT_OFFSET = builder
                .comment("Extra blocks beyond follow radius before follow teleport.")
                .defineInRange("TeleportOffset", 12, 4, 64);

        PRESERVE_TARGET_ON_TELEPORT = builder
                .comment("Keep attack target when maid teleports to owner during guard combat.")
                .define("PreserveTargetOnTeleport", true);

        builder.pop();
        SPEC = builder.build();
    }

    private CombatConfig() {
    }
}
