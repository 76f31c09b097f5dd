package app.repository;

import com.jaltatia.tpmifi.webserver.bean.WebServerContext;

import java.util.HashMap;

import app.net.CertificateRepository;

/**
 * Base class for repositories. Each instance holds a
 * {@link CertificateRepository} for the given {@link WebServerContext}.
 */
abstract public class RepositoryBase {
    /**
     * Keyed by CA certificate. Contexts that share a certificate share one CertificateRepository.
     */
    private final HashMap<String, CertificateRepository> repositories = new HashMap<>();

    private CertificateRepository defaultRepository;

    public RepositoryBase(WebServerContext webServerContext) {
        // Resolved once in the constructor. Later changes to the context do not replace it.
        defaultRepository = repositoryFor(webServerContext);
    }

    /**
     * Returns the cached repository for the context's CA certificate,
     * creating it on first use.
     */
    private CertificateRepository repositoryFor(WebServerContext webServerContext) {
        // The context's CA certificate is read twice, once for the lookup and once for the key.
        // Both reads must return the same value.
        CertificateRepository repository = repositories.get(webServerContext.getCACert());
        if (repository == null) {
            repository = new CertificateRepository(webServerContext);
            repositories.put(webServerContext.getCACert(), repository);
        }
        return repository;
    }

    protected final CertificateRepository getDefaultRepository() {
        return defaultRepository;
    }
}
