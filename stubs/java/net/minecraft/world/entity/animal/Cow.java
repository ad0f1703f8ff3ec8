// Stand-in for Minecraft 1.21 (host): a mob that is no Enemy.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class Cow extends Mob {
    public Cow(Level level) {
        super(level);
    }
}
