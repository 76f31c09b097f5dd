package app.version;

import key.CacheKey;

/**
 * A cache key made from one string, such as the app's version code.
 */
public final class StringSignature implements CacheKey {
    private final String signature;

    public StringSignature(String signature) {
        this.signature = signature;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof StringSignature && signature.equals(((StringSignature) o).signature);
    }

    @Override
    public int hashCode() {
        return signature.hashCode();
    }
}
