/*
 * Maps string keys to RepositoryBase instances, and each RepositoryScope owns exactly one such
 * registry.
 */
package app.repository;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

/**
 * Keeps the repository instances of one scope, keyed by string.
 */
public final class RepositoryRegistry {
    private final HashMap<String, RepositoryBase> repositories = new HashMap<>();

    public final RepositoryBase getRepository(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        // An unknown key yields null, while a null key is rejected before the lookup.
        return this.repositories.get(key);
    }

    public final void putRepository(String key, RepositoryBase repository) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(repository, "repository");
        // Storing under an existing key replaces the earlier repository.
        this.repositories.put(key, repository);
    }
}
