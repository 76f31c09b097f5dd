/*
 * Abstract integer source with a static default. DEFAULT forwards each nextInt call to the shared
 * RandomProvider that getInstance returns.
 */
package app.random;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class RandomSource {

    public static final DefaultRandomSource DEFAULT = new DefaultRandomSource(null);
    /**
     * DEFAULT reads this field only when nextInt runs, so its earlier initialization order does no
     * harm.
     */
    private static final RandomSource defaultInstance = new RandomProvider();

    public static final class DefaultRandomSource extends RandomSource implements Serializable {

        private DefaultRandomSource() {
        }

        public DefaultRandomSource(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        @Override
        public int nextInt() {
            return RandomSource.getInstance().nextInt();
        }
    }

    public abstract int nextInt();

    public static final RandomSource getInstance() {
        return defaultInstance;
    }
}
