// Stand-in for Minecraft 1.21 (host): a weapon that shoots projectiles.
package net.minecraft.world.item;

public abstract class ProjectileWeaponItem extends Item {
    public abstract int getDefaultProjectileRange();
}
