// Stand-in for Minecraft 1.21 (host): an item.
package net.minecraft.world.item;

public class Item {
}
