// Stand-in for Minecraft 1.21 (host): reads, sets and erases one memory of the brain a behavior runs on.
package net.minecraft.world.entity.ai.behavior.declarative;

import java.util.Optional;

import net.minecraft.world.entity.ai.memory.MemoryModuleType;

public final class MemoryAccessor<F, V> {
    private final BehaviorBuilder.Instance<?> instance;
    private final MemoryModuleType<V> type;

    MemoryAccessor(BehaviorBuilder.Instance<?> instance, MemoryModuleType<V> type) {
        this.instance = instance;
        this.type = type;
    }

    public Optional<V> value() {
        return instance.brain.getMemory(type);
    }

    public void set(V value) {
        instance.brain.setMemory(type, value);
    }

    public void erase() {
        instance.brain.eraseMemory(type);
    }
}
