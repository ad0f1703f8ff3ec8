// Stand-in for Minecraft 1.21 (host): saved entity data, as a map.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

public class CompoundTag {
    private final Map<String, Object> tags = new HashMap<>();

    public void putBoolean(String key, boolean value) {
        tags.put(key, value);
    }

    public boolean getBoolean(String key) {
        return Boolean.TRUE.equals(tags.get(key));
    }
}
