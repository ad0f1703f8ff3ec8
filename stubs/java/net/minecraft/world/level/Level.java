// Stand-in for Minecraft 1.21 (host): a level holding entities, game time and weather.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;

public class Level {
    protected final List<Entity> entities = new ArrayList<>();
    protected long gameTime;
    private boolean thundering;

    public long getGameTime() {
        return gameTime;
    }

    public boolean isThundering() {
        return thundering;
    }

    public void setThundering(boolean thundering) {
        this.thundering = thundering;
    }

    public <T> Holder<T> holderOrThrow(ResourceKey<T> key) {
        // Any key yields a new holder here and nothing throws, unlike a real lookup of an unknown
        // key.
        return new Holder<>(key);
    }

    public boolean addFreshEntity(Entity entity) {
        entities.add(entity);
        entity.onAddedToLevel();
        return true;
    }

    public Iterable<Entity> getAllEntities() {
        return List.copyOf(entities);
    }
}
