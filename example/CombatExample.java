/*
 * Walks through one short fight from start to end. CombatMod is built against a ModContainer and
 * its COMMON config keys are printed, then the combat extension adds its brain to the
 * ExtraMaidBrainManager. A level with an owner, a TaskAttack maid and three zombies is then ticked
 * while zombie A is moved outward. The static zombies list is shared with target(), which turns
 * the maid's ATTACK_TARGET memory into a letter by list index, so the list must be filled before
 * target() is first called.
 */
import com.github.tartaricacid.touhoulittlemaid.api.LittleMaidExtension;
import com.github.tartaricacid.touhoulittlemaid.entity.ai.brain.ExtraMaidBrainManager;
import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;
import com.github.tartaricacid.touhoulittlemaid.entity.task.TaskAttack;
import com.mivotor.combat.CombatExtension;
import com.mivotor.combat.CombatMod;
import com.mivotor.combat.ai.CombatCircle;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.config.ModConfig;

/**
 * Plays the host's part for one short fight: NeoForge loads the mod, Touhou Little Maid adds its
 * brain, and a maid guards her owner against three zombies. Run it with the loader's Mixin agent.
 */
public final class CombatExample {
    /**
     * Static so that target() can map an entity back to its letter: index 0, 1 and 2 give A, B and
     * C.
     */
    private static List<Zombie> zombies;

    private CombatExample() {
    }

    public static void main(String[] args) {
        ModContainer container = new ModContainer();
        new CombatMod(container);
        System.out.println("1. NeoForge constructed CombatMod; COMMON config: "
                + container.getConfig(ModConfig.Type.COMMON).getValues().keySet());

        ExtraMaidBrainManager manager = new ExtraMaidBrainManager();
        // The extension is called only when it carries @LittleMaidExtension, as the host would do
        // in this program's place.
        if (CombatExtension.class.isAnnotationPresent(LittleMaidExtension.class)) {
            new CombatExtension().addExtraMaidBrain(manager);
        }
        System.out.println("2. Touhou Little Maid added extra brains: " + ExtraMaidBrainManager.getExtraMaidBrains().stream()
                .map(brain -> brain.getClass().getSimpleName()).toList());

        ServerLevel level = new ServerLevel();
        Player owner = new Player(level);
        owner.setPos(0, 64, 0);
        EntityMaid maid = new EntityMaid(level);
        maid.setPos(1, 64, 0);
        maid.setOwner(owner);
        maid.setTask(new TaskAttack());
        zombies = List.of(new Zombie(level), new Zombie(level), new Zombie(level));
        zombies.get(0).setPos(4, 64, 0);
        zombies.get(1).setPos(0, 64, -7);
        // Distances from the owner are 4 for A, 7 for B and sqrt(64 + 9) ≈ 8.5 for C. From the
        // maid at x 1 they are 3, about 7.1 and about 9.5.
        zombies.get(2).setPos(-8, 64, 3);
        for (LivingEntity entity : List.of(owner, maid, zombies.get(0), zombies.get(1), zombies.get(2))) {
            level.addFreshEntity(entity);
        }
        maid.refreshBrain(level);
        run(level, 5);
        System.out.println("3. Owner at 0,64,0, maid at 1,64,0, zombies A, B, C at 4, 7 and 8.5 blocks from the owner");
        System.out.println("4. After 5 ticks the maid attacks: " + target(maid));

        // 16 blocks lies past the default ActiveRange of 10 and inside the default ExpandRange of
        // 24, which is the ring band.
        zombies.get(0).setPos(16, 64, 0);
        run(level, 1);
        System.out.println("5. A moved to 16 blocks (expand ring): ring open = " + CombatCircle.isExpandCircleOpen(maid)
                + ", target = " + target(maid));

        // 30 exceeds ExpandRange 24, so A leaves the ring, and the printed next target shows which
        // zombie replaces her.
        zombies.get(0).setPos(30, 64, 0);
        run(level, 1);
        System.out.println("6. A moved to 30 blocks (past ExpandRange): A dropped = "
                + !target(maid).equals("zombie A")
                + ", next target = " + target(maid));
    }

    private static void run(ServerLevel level, int ticks) {
        for (int i = 0; i < ticks; i++) {
            level.tick();
        }
    }

    /**
     * An entity missing from zombies gives index -1, which prints as the character just before
     * 'A'. An empty memory prints none.
     */
    private static String target(EntityMaid maid) {
        return maid.getBrain().getMemory(MemoryModuleType.ATTACK_TARGET)
                .map(target -> "zombie " + (char) ('A' + zombies.indexOf(target)))
                .orElse("none");
    }
}
