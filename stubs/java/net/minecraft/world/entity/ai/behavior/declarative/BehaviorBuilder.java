// Stand-in for Minecraft 1.21 (host): builds a behavior from memory accessors and a trigger; the
// behavior runs only while every present memory is there.
package net.minecraft.world.entity.ai.behavior.declarative;

import com.mojang.datafixers.kinds.IdF;
import com.mojang.datafixers.kinds.OptionalBox;
import com.mojang.datafixers.util.Function3;
import com.mojang.datafixers.util.Function4;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.ai.behavior.BehaviorControl;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;

public final class BehaviorBuilder {
    private BehaviorBuilder() {
    }

    public static <E extends LivingEntity> BehaviorControl<E> create(Function<Instance<E>, Trigger<E>> builder) {
        Instance<E> instance = new Instance<>();
        Trigger<E> trigger = builder.apply(instance);
        return (level, entity, gameTime) -> {
            instance.brain = entity.getBrain();
            return instance.present.stream().allMatch(instance.brain::hasMemoryValue)
                    && trigger.trigger(level, entity, gameTime);
        };
    }

    public static final class Instance<E extends LivingEntity> {
        private final List<MemoryModuleType<?>> present = new ArrayList<>();
        Brain<?> brain;

        public <V> MemoryAccessor<OptionalBox.Mu, V> registered(MemoryModuleType<V> type) {
            return new MemoryAccessor<>(this, type);
        }

        public <V> MemoryAccessor<IdF.Mu, V> present(MemoryModuleType<V> type) {
            present.add(type);
            return new MemoryAccessor<>(this, type);
        }

        public <V> V get(MemoryAccessor<IdF.Mu, V> accessor) {
            return accessor.value().orElseThrow();
        }

        public Trigger<E> point(Trigger<E> trigger) {
            return trigger;
        }

        public <A, B, C> Group3<E, A, B, C> group(A first, B second, C third) {
            return new Group3<>(first, second, third);
        }

        public <A, B, C, D> Group4<E, A, B, C, D> group(A first, B second, C third, D fourth) {
            return new Group4<>(first, second, third, fourth);
        }
    }

    public record Group3<E extends LivingEntity, A, B, C>(A first, B second, C third) {
        /**
         * The instance is ignored here and the function is called straight on the three stored
         * values; in the real group product the values are combined through the instance as an
         * applicative.
         */
        public Trigger<E> apply(Instance<E> instance, Function3<A, B, C, Trigger<E>> function) {
            return function.apply(first, second, third);
        }
    }

    public record Group4<E extends LivingEntity, A, B, C, D>(A first, B second, C third, D fourth) {
        /**
         * As in the three-value apply, the instance is ignored here.
         */
        public Trigger<E> apply(Instance<E> instance, Function4<A, B, C, D, Trigger<E>> function) {
            return function.apply(first, second, third, fourth);
        }
    }
}
