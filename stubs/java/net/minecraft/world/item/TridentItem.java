// Stand-in for Minecraft 1.21 (host): the trident.
package net.minecraft.world.item;

public class TridentItem extends Item {
}
