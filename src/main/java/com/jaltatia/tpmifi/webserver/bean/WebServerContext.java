package com.jaltatia.tpmifi.webserver.bean;

import java.util.Objects;

import app.net.RetrofitFactory;

/**
 * Where a repository talks to: the base URL of the device and the CA certificate to trust. A
 * context with a certificate uses HTTPS. Equal contexts share their repositories (RepositoryScope).
 */
public final class WebServerContext implements RetrofitFactory.ConnectionParams {

    private final String caCert;
    private final String host;

    public WebServerContext(String caCert, String host) {
        this.caCert = caCert;
        this.host = host;
    }

    @Override
    public String getCACert() {
        return caCert;
    }

    @Override
    public String getHost() {
        return host;
    }

    @Override
    public boolean isHttps() {
        // Any non-null certificate, whatever its content, means HTTPS.
        return caCert != null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof WebServerContext)) {
            return false;
        }
        WebServerContext other = (WebServerContext) o;
        // Both fields decide equality, nulls included. The HTTP and HTTPS contexts of one host
        // therefore differ and get separate repositories.
        return Objects.equals(caCert, other.caCert) && Objects.equals(host, other.host);
    }

    @Override
    public int hashCode() {
        // Kept in step with equals so contexts work as map keys.
        return Objects.hash(caCert, host);
    }
}
