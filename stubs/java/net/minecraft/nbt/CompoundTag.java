// Stand-in for Minecraft 1.21 (host): saved entity data; this stand-in saves none.
package net.minecraft.nbt;

public class CompoundTag {
}
