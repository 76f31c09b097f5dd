/*
 * Returns the java.util.Random held by a RandomHolder, cast from its get result.
 */
package app.random;

import java.util.Random;

public class RandomProvider extends RandomBase {

    private final RandomHolder randomHolder = new RandomHolder();

    @Override
    public Random getRandom() {
        return (Random) randomHolder.get();
    }
}
