/*
 * Returns the calling thread's ThreadLocalRandom, so each thread uses its own generator; the
 * instance should not be passed to other threads.
 */
package util.random;

import app.random.RandomProvider;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

public final class ThreadLocalRandomProvider extends RandomProvider {
    @Override // app.random.RandomProvider
    public Random getRandom() {
        ThreadLocalRandom current = ThreadLocalRandom.current();
        return current;
    }
}
