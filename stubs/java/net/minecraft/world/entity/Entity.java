// Stand-in for Minecraft 1.21 (host): an entity with a level, a position and a life cycle.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;

public abstract class Entity {
    private final Level level;
    private final RandomSource random = RandomSource.create();
    private double x;
    private double y;
    private double z;
    private float yRot;
    private boolean addedToLevel;
    private boolean invisible;

    protected Entity(Level level) {
        this.level = level;
    }

    public Level level() {
        return level;
    }

    /**
     * Does nothing here; Minecraft's Entity.tick runs baseTick.
     */
    public void tick() {
    }

    public double getX() {
        return x;
    }

    public double getZ() {
        return z;
    }

    /**
     * Stores the coordinates only; Minecraft's setPos also moves the bounding box and block
     * position.
     */
    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public BlockPos blockPosition() {
        return BlockPos.containing(x, y, z);
    }

    public double distanceToSqr(double x, double y, double z) {
        double dx = this.x - x;
        double dy = this.y - y;
        double dz = this.z - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public double distanceToSqr(Entity entity) {
        return distanceToSqr(entity.x, entity.y, entity.z);
    }

    public float distanceTo(Entity entity) {
        return (float) Math.sqrt(distanceToSqr(entity));
    }

    public boolean closerThan(Entity entity, double distance) {
        return distanceToSqr(entity) < distance * distance;
    }

    public float getYRot() {
        return yRot;
    }

    /**
     * Stores any angle; Minecraft's setYRot ignores non-finite values.
     */
    public void setYRot(float yRot) {
        this.yRot = yRot;
    }

    public RandomSource getRandom() {
        return random;
    }

    /** This stand-in has no water. */
    public boolean isUnderWater() {
        return false;
    }

    public boolean isInvisible() {
        return invisible;
    }

    public void setInvisible(boolean invisible) {
        this.invisible = invisible;
    }

    /** Nothing removes an entity in this stand-in; living entities die of their health. */
    public boolean isAlive() {
        return true;
    }

    public boolean isAddedToLevel() {
        return addedToLevel;
    }

    public void onAddedToLevel() {
        addedToLevel = true;
    }

    /** Unloading: the entity leaves its level but stays alive. */
    public void onRemovedFromLevel() {
        addedToLevel = false;
    }
}
