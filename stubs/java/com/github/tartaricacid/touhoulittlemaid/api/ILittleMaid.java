// Stand-in for Touhou Little Maid (host): the interface of its extensions.
package com.github.tartaricacid.touhoulittlemaid.api;

import com.github.tartaricacid.touhoulittlemaid.entity.ai.brain.ExtraMaidBrainManager;

public interface ILittleMaid {
    default void addExtraMaidBrain(ExtraMaidBrainManager manager) {
    }
}
