package key;

/**
 * A key that tells cached entries apart.
 */
public interface CacheKey {
}
