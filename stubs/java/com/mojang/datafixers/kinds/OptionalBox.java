// Stand-in for Mojang's DataFixerUpper: the optional kind, which marks a memory that may be absent.
package com.mojang.datafixers.kinds;

public final class OptionalBox {
    private OptionalBox() {
    }

    public static final class Mu {
        private Mu() {
        }
    }
}
