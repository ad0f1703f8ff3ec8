// Stand-in for Minecraft 1.21 (host): a brain with memories in a map and behaviors by activity.
package net.minecraft.world.entity.ai;

import com.mojang.datafixers.util.Pair;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.behavior.BehaviorControl;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.schedule.Activity;

public class Brain<E extends LivingEntity> {
    private final Map<MemoryModuleType<?>, Object> memories = new HashMap<>();
    private final Map<Activity, List<Pair<Integer, BehaviorControl<? super E>>>> behaviors =
            new EnumMap<>(Activity.class);

    @SuppressWarnings("unchecked")
    public <U> Optional<U> getMemory(MemoryModuleType<U> type) {
        // A memory type that was never registered gives empty here, unlike the game, which throws
        // for it.
        return Optional.ofNullable((U) memories.get(type));
    }

    public boolean hasMemoryValue(MemoryModuleType<?> type) {
        return memories.containsKey(type);
    }

    public <U> void setMemory(MemoryModuleType<U> type, U value) {
        if (value == null) {
            eraseMemory(type);
        } else {
            memories.put(type, value);
        }
    }

    public void eraseMemory(MemoryModuleType<?> type) {
        memories.remove(type);
    }

    /** Adds behaviors to an activity; each activity runs them by priority, lowest first. */
    public void addActivity(Activity activity, List<Pair<Integer, BehaviorControl<? super E>>> list) {
        List<Pair<Integer, BehaviorControl<? super E>>> all = behaviors.computeIfAbsent(activity, a -> new ArrayList<>());
        all.addAll(list);
        all.sort(Comparator.comparingInt(Pair::getFirst));
    }

    /** Runs the core behaviors, then those of the active activity. */
    public void tick(ServerLevel level, E entity, Activity active) {
        // Every listed behavior gets tryStart on every tick, running or not; the game only starts
        // stopped behaviors and ticks the running ones.
        for (Activity activity : List.of(Activity.CORE, active)) {
            for (Pair<Integer, BehaviorControl<? super E>> behavior : behaviors.getOrDefault(activity, List.of())) {
                behavior.getSecond().tryStart(level, entity, level.getGameTime());
            }
        }
    }

    public Brain<E> copyWithoutBehaviors() {
        Brain<E> copy = new Brain<>();
        copy.memories.putAll(memories);
        return copy;
    }
}
