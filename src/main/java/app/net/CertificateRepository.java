package app.net;

import com.jaltatia.tpmifi.webserver.bean.WebServerContext;

/**
 * Holds the connection context of one CA certificate for RepositoryBase; repositories whose
 * contexts share a certificate share one instance.
 */
public class CertificateRepository {

    /**
     * Fixed at construction; one instance per certificate context.
     */
    private final WebServerContext context;

    public CertificateRepository(WebServerContext context) {
        this.context = context;
    }
}
