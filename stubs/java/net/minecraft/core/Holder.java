// Stand-in for Minecraft 1.21 (host): a registry entry, known here by its key alone.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

public record Holder<T>(ResourceKey<T> key) {
}
