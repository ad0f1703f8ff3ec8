// Stand-in for Minecraft 1.21 (host): the bow.
package net.minecraft.world.item;

public class BowItem extends ProjectileWeaponItem {
    @Override
    public int getDefaultProjectileRange() {
        return 15;
    }
}
