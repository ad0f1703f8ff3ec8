/*
 * Circles a maid around her owner by feeding strafe input to her move control. canOrbitOwner
 * allows orbiting only within the follow radius from CombatCircle. tickOrbitOwner builds a
 * world-space direction from a tangent around the owner plus a pull toward a preferred band, and
 * applyWorldMovement turns it into forward and sideways input relative to the maid's facing.
 */
package com.mivotor.combat.ai;

import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;

/**
 * Ranged bodyguard orbit around the owner.
 */
public final class CombatRangedBodyguardStrafe {
    private static final float BODYGUARD_STRAFE_SPEED = 0.45f;

    private CombatRangedBodyguardStrafe() {
    }

    public static float bodyguardStrafeSpeed() {
        return BODYGUARD_STRAFE_SPEED;
    }

    public static boolean canOrbitOwner(EntityMaid maid, LivingEntity owner) {
        return owner != null && maid.distanceTo(owner) <= CombatCircle.getFollowRadius();
    }

    /** Orbit owner in follow radius; reverseOrbit flips the direction given by clockwise. */
    public static void tickOrbitOwner(EntityMaid maid, LivingEntity owner, boolean clockwise, boolean reverseOrbit, float moveSpeed) {
        double dx = maid.getX() - owner.getX();
        double dz = maid.getZ() - owner.getZ();
        double distToOwner = Math.sqrt(dx * dx + dz * dz);
        // When the maid stands almost on the owner, a random offset of up to half a block per axis
        // replaces the offset, so the normalising division below does not divide by nearly zero.
        if (distToOwner < 0.001) {
            dx = maid.getRandom().nextFloat() - 0.5f;
            dz = maid.getRandom().nextFloat() - 0.5f;
            distToOwner = Math.sqrt(dx * dx + dz * dz);
        }
        float followRadius = CombatCircle.getFollowRadius();
        double radialX = dx / distToOwner;
        double radialZ = dz / distToOwner;
        // The tangent is the unit radial turned 90 degrees: with the maid due east, radial (1, 0),
        // clockwise gives (0, 1) and counter-clockwise (0, -1).
        double tangentX = clockwise ? -radialZ : radialZ;
        double tangentZ = clockwise ? radialX : -radialX;
        if (reverseOrbit) {
            tangentX = -tangentX;
            tangentZ = -tangentZ;
        }

        // Keeps the maid between 35% and 85% of the follow radius: with a radius of 10, at 9
        // blocks she is pulled inward by 0.5, at 3 blocks pushed outward by 0.4.
        double radialCorrection = 0.0;
        if (distToOwner > followRadius * 0.85) {
            radialCorrection = -0.5;
        } else if (distToOwner < followRadius * 0.35) {
            radialCorrection = 0.4;
        }

        // The tangent gets weight 0.6 before normalising, so orbiting outweighs the 0.4 push and
        // nearly matches the 0.5 pull, and the final speed always equals moveSpeed.
        double moveX = tangentX * 0.6 + radialX * radialCorrection;
        double moveZ = tangentZ * 0.6 + radialZ * radialCorrection;
        double length = Math.sqrt(moveX * moveX + moveZ * moveZ);
        if (length > 0.001) {
            moveX = moveX / length * moveSpeed;
            moveZ = moveZ / length * moveSpeed;
            applyWorldMovement(maid, moveX, moveZ);
        }
    }

    private static void applyWorldMovement(EntityMaid maid, double moveX, double moveZ) {
        float yawRad = maid.getYRot() * Mth.DEG_TO_RAD;
        // Projects the world vector onto the maid's facing (-sin yaw, cos yaw) and its side axis;
        // at yaw 0 she faces +Z, so forward is moveZ and strafe is moveX.
        float forward = (float) (moveX * -Math.sin(yawRad) + moveZ * Math.cos(yawRad));
        float strafe = (float) (moveX * Math.cos(yawRad) + moveZ * Math.sin(yawRad));
        maid.getMoveControl().strafe(forward, strafe);
    }
}
