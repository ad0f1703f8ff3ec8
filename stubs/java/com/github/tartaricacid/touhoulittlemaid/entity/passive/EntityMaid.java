// Stand-in for Touhou Little Maid (host): the maid, with her owner, task, schedule, home mode, the
// brain that the extra brains fill, and a sensor that sees the living entities around her.
package com.github.tartaricacid.touhoulittlemaid.entity.passive;

import com.github.tartaricacid.touhoulittlemaid.api.entity.ai.IExtraMaidBrain;
import com.github.tartaricacid.touhoulittlemaid.api.task.IAttackTask;
import com.github.tartaricacid.touhoulittlemaid.api.task.IMaidTask;
import com.github.tartaricacid.touhoulittlemaid.entity.ai.brain.ExtraMaidBrainManager;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.NearestVisibleLivingEntities;
import net.minecraft.world.entity.schedule.Activity;
import net.minecraft.world.level.Level;

public class EntityMaid extends Mob {
    private LivingEntity owner;
    private IMaidTask task = () -> ResourceLocation.fromNamespaceAndPath("touhou_little_maid", "idle");
    private Activity scheduleDetail = Activity.WORK;
    private boolean homeModeEnable;
    private boolean swingingArms;

    public EntityMaid(Level level) {
        super(level);
        restrictTo(BlockPos.ZERO, 16);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Brain<EntityMaid> getBrain() {
        return (Brain<EntityMaid>) brain;
    }

    public LivingEntity getOwner() {
        return owner;
    }

    public void setOwner(LivingEntity owner) {
        this.owner = owner;
    }

    public IMaidTask getTask() {
        return task;
    }

    public void setTask(IMaidTask task) {
        this.task = task;
    }

    public Activity getScheduleDetail() {
        return scheduleDetail;
    }

    public void setScheduleDetail(Activity scheduleDetail) {
        this.scheduleDetail = scheduleDetail;
    }

    public boolean isHomeModeEnable() {
        return homeModeEnable;
    }

    public void setHomeModeEnable(boolean homeModeEnable) {
        this.homeModeEnable = homeModeEnable;
    }

    public boolean isSwingingArms() {
        return swingingArms;
    }

    public void setSwingingArms(boolean swingingArms) {
        this.swingingArms = swingingArms;
    }

    /** The home restriction binds the maid only in home mode; the radius still serves her tasks. */
    @Override
    public boolean hasRestriction() {
        return homeModeEnable && super.hasRestriction();
    }

    @Override
    public boolean isWithinRestriction(BlockPos pos) {
        return !homeModeEnable || super.isWithinRestriction(pos);
    }

    public boolean canAttack(LivingEntity target) {
        return task instanceof IAttackTask attackTask && attackTask.canAttack(this, target);
    }

    public float searchRadius() {
        return task.searchRadius(this);
    }

    public boolean canSee(Entity entity) {
        return entity.level() == level() && !entity.isInvisible();
    }

    /** Like the game's pets, the maid never lands within two blocks of her owner. */
    public boolean maybeTeleportTo(LivingEntity owner, int x, int y, int z) {
        if (Math.abs(x - owner.getX()) < 2.0 && Math.abs(z - owner.getZ()) < 2.0) {
            return false;
        }
        setPos(x + 0.5, y, z + 0.5);
        getNavigation().stop();
        // The jump breaks off the fight she was in.
        getBrain().eraseMemory(MemoryModuleType.ATTACK_TARGET);
        getBrain().eraseMemory(MemoryModuleType.WALK_TARGET);
        return true;
    }

    /** The stand-in keeps no saved fields; the memories the brain holds stay as they are. */
    public void readAdditionalSaveData(CompoundTag tag) {
    }

    /** A new brain keeps the memories and takes the core and work behaviors of every extra brain. */
    public void refreshBrain(ServerLevel level) {
        Brain<EntityMaid> newBrain = getBrain().copyWithoutBehaviors();
        for (IExtraMaidBrain extraBrain : ExtraMaidBrainManager.getExtraMaidBrains()) {
            newBrain.addActivity(Activity.CORE, extraBrain.getCoreBehaviors());
            newBrain.addActivity(Activity.WORK, extraBrain.getWorkBehaviors());
        }
        brain = newBrain;
    }

    /** The sensor sees the living entities within the search radius, closest first; then the brain runs. */
    @Override
    public void tick() {
        float radius = searchRadius();
        List<LivingEntity> visible = new ArrayList<>();
        for (Entity entity : level().getAllEntities()) {
            if (entity != this && entity instanceof LivingEntity living && living.isAlive()
                    && living.isAddedToLevel() && distanceTo(living) <= radius && canSee(living)) {
                visible.add(living);
            }
        }
        visible.sort(Comparator.comparingDouble(entity -> distanceToSqr(entity)));
        getBrain().setMemory(MemoryModuleType.NEAREST_VISIBLE_LIVING_ENTITIES, new NearestVisibleLivingEntities(visible));
        getBrain().tick((ServerLevel) level(), this, scheduleDetail);
    }
}
