// Stand-in for Mojang's DataFixerUpper: the identity kind, which marks a memory that is present.
package com.mojang.datafixers.kinds;

public final class IdF {
    private IdF() {
    }

    public static final class Mu {
        private Mu() {
        }
    }
}
