/*
 * Resolves repositories for a WebServerContext. The context selects its cached RepositoryScope,
 * and that scope's registry backs a newly built RepositoryProvider, which returns the requested
 * repository class. The constructor is private, so all access goes through the singleton instance.
 */
package app.repository;

import com.jaltatia.tpmifi.webserver.bean.WebServerContext;

import kotlin.jvm.internal.Intrinsics;

/**
 * Repository factory. Provides a {@link RepositoryProvider} that hands out
 * {@link RepositoryBase} instances scoped to a {@link WebServerContext}.
 */
public final class RepositoryFactory {

    public static final RepositoryFactory instance = new RepositoryFactory();

    private RepositoryFactory() {
    }

    public final <T extends RepositoryBase> T getRepository(WebServerContext context, Class<T> repositoryClass) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(repositoryClass, "repositoryClass");
        // Each call builds a new provider, but equal contexts always get the same registry behind
        // it.
        return createStore(context).getRepository(context, repositoryClass);
    }

    public final RepositoryProvider createStore(WebServerContext networkContext) {
        Intrinsics.checkNotNullParameter(networkContext, "networkContext");
        RepositoryRegistry registry = RepositoryScope.defaultScope.forContext(networkContext).getRegistry();
        return new RepositoryProvider(new RepositoryProvider.Companion.DefaultFactory(), registry);
    }
}
