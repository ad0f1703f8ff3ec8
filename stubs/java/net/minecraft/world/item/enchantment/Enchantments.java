// Stand-in for Minecraft 1.21 (host): the enchantment keys the mod reads.
package net.minecraft.world.item.enchantment;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class Enchantments {
    public static final ResourceKey<Enchantment> CHANNELING =
            new ResourceKey<>(ResourceLocation.fromNamespaceAndPath("minecraft", "channeling"));

    private Enchantments() {
    }
}
