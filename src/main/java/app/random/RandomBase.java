package app.random;

import java.util.Random;

/**
 * A RandomSource that draws from a java.util.Random supplied by the subclass.
 */
public abstract class RandomBase extends RandomSource {

    public abstract Random getRandom();

    /**
     * Calls getRandom on every draw, so a per-thread or swapped instance takes effect at once.
     */
    @Override
    public int nextInt() {
        return getRandom().nextInt();
    }
}
