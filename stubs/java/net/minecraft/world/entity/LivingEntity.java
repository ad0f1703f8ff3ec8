// Stand-in for Minecraft 1.21 (host): a living entity with health, hurt links, a held item, movement
// inputs and a brain.
package net.minecraft.world.entity;

import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
    public float xxa;
    public float yya;
    public float yHeadRot;
    protected Brain<?> brain = new Brain<>();
    private float health = 20.0F;
    private float speed;
    private LivingEntity lastHurtByMob;
    private LivingEntity lastHurtMob;
    private ItemStack mainHandItem = ItemStack.EMPTY;

    protected LivingEntity(Level level) {
        super(level);
    }

    public Brain<?> getBrain() {
        return brain;
    }

    @Override
    public boolean isAlive() {
        return health > 0.0F;
    }

    public void setHealth(float health) {
        // Unclamped here; Minecraft's setHealth clamps between zero and max health.
        this.health = health;
    }

    /** The attacker hurts this entity: both last-hurt links are set. */
    public boolean hurt(LivingEntity attacker, float amount) {
        // No armor, invulnerability time or death check: health drops by the full amount and true
        // is returned, even for a dead entity.
        health -= amount;
        setLastHurtByMob(attacker);
        attacker.setLastHurtMob(this);
        return true;
    }

    public LivingEntity getLastHurtByMob() {
        return lastHurtByMob;
    }

    public void setLastHurtByMob(LivingEntity lastHurtByMob) {
        this.lastHurtByMob = lastHurtByMob;
    }

    public LivingEntity getLastHurtMob() {
        return lastHurtMob;
    }

    public void setLastHurtMob(Entity entity) {
        this.lastHurtMob = entity instanceof LivingEntity living ? living : null;
    }

    public ItemStack getMainHandItem() {
        return mainHandItem;
    }

    public void setMainHandItem(ItemStack stack) {
        this.mainHandItem = stack;
    }

    public void setXxa(float xxa) {
        this.xxa = xxa;
    }

    public void setYya(float yya) {
        this.yya = yya;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }
}
