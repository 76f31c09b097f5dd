/*
 * Gives each WebServerContext one RepositoryScope, and each scope holds its own
 * RepositoryRegistry. Lookups go through defaultScope.forContext. That method asks the class-wide
 * ScopeCache to return the scope already stored for an equal context, or to create and store a new
 * one. Because the cache is static, every Factory instance shares the same scopes.
 */
package app.repository;

import com.jaltatia.tpmifi.webserver.bean.WebServerContext;

import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Holds the repository registry for one {@link WebServerContext}; scopes are
 * cached per context.
 */
public final class RepositoryScope {
    private final RepositoryRegistry registry;

    public RepositoryScope() {
        registry = new RepositoryRegistry();
    }

    /**
     * Public entry point; the null marker only selects the public constructor.
     */
    public static final Factory defaultScope = new Factory(null);

    /**
     * The map inside is touched only by getOrCreate and has no removal path, so a scope lives as
     * long as this class.
     */
    private static Factory.ScopeCache scopeCache = new Factory.ScopeCache();

    public RepositoryRegistry getRegistry() {
        return this.registry;
    }

    public static final class Factory {
        private Factory() {
        }

        /**
         * Ignores the marker argument and delegates to the private no-argument constructor.
         */
        public Factory(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final RepositoryScope forContext(WebServerContext webServerContext) {
            Intrinsics.checkNotNullParameter(webServerContext, "webServerContext");
            return getScopeCache().getOrCreate(webServerContext);
        }

        public static final class ScopeCache {
            private final Map<WebServerContext, RepositoryScope> scopes = new HashMap();

            /**
             * The lookup relies on the context's equals and hashCode, so two distinct but equal
             * contexts share one scope. A first request creates an empty scope and stores it.
             */
            public final RepositoryScope getOrCreate(WebServerContext context) {
                RepositoryScope scope;
                Intrinsics.checkNotNullParameter(context, "context");
                Map<WebServerContext, RepositoryScope> map = this.scopes;
                RepositoryScope repositoryScope = map.get(context);
                if (repositoryScope == null) {
                    scope = new RepositoryScope();
                    map.put(context, scope);
                } else {
                    scope = repositoryScope;
                }
                return scope;
            }
        }
    }

    public static final Factory.ScopeCache getScopeCache() {
        return scopeCache;
    }
}
