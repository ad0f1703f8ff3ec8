// Stand-in for Touhou Little Maid (host): keeps the extra brains that extensions add, for every maid.
package com.github.tartaricacid.touhoulittlemaid.entity.ai.brain;

import com.github.tartaricacid.touhoulittlemaid.api.entity.ai.IExtraMaidBrain;

import java.util.ArrayList;
import java.util.List;

public final class ExtraMaidBrainManager {
    private static final List<IExtraMaidBrain> EXTRA_MAID_BRAINS = new ArrayList<>();

    public void addExtraMaidBrain(IExtraMaidBrain brain) {
        EXTRA_MAID_BRAINS.add(brain);
    }

    public static List<IExtraMaidBrain> getExtraMaidBrains() {
        return EXTRA_MAID_BRAINS;
    }
}
