// Stand-in for Minecraft 1.21 (host): what the maid's sensor saw, closest first.
package net.minecraft.world.entity.ai.memory;

import java.util.List;
import java.util.Optional;
import java.util.function.Predicate;

import net.minecraft.world.entity.LivingEntity;

public class NearestVisibleLivingEntities {
    private final List<LivingEntity> closestFirst;

    public NearestVisibleLivingEntities(List<LivingEntity> closestFirst) {
        this.closestFirst = closestFirst;
    }

    public Optional<LivingEntity> findClosest(Predicate<LivingEntity> predicate) {
        // No line-of-sight check here, unlike the game.
        return closestFirst.stream().filter(predicate).findFirst();
    }
}
