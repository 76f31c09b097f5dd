/*
 * Builds a TLS setup that trusts only the CA certificates passed in, as a key store filled with
 * them, a trust manager made from that store, and an SSLContext made from that manager. The
 * resulting socket factory and trust manager travel together in SslConfig, so both are taken from
 * the same context. Every failure along the way ends in a null result rather than an exception.
 */
package app.ssl;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Builds the TLS settings that trust the given CA certificates.
 */
public final class SslConfigFactory {

    private SslConfigFactory() {
    }

    /**
     * The socket factory and trust manager handed to OkHttp.
     */
    public static class SslConfig {
        private SSLSocketFactory sslSocketFactory;
        private X509TrustManager trustManager;

        public SSLSocketFactory getSslSocketFactory() {
            return sslSocketFactory;
        }

        public void setSslSocketFactory(SSLSocketFactory sslSocketFactory) {
            this.sslSocketFactory = sslSocketFactory;
        }

        public X509TrustManager getTrustManager() {
            return trustManager;
        }

        public void setTrustManager(X509TrustManager trustManager) {
            this.trustManager = trustManager;
        }
    }

    /**
     * Trusts exactly the given PEM certificates; null entries are skipped. Returns null when a
     * certificate cannot be read or TLS cannot be set up.
     */
    public static SslConfig createSslConfig(List<String> caCerts) {
        try {
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with null creates an empty in-memory store; a key store must be loaded
            // before setCertificateEntry accepts entries.
            keyStore.load(null, null);
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            int index = 0;
            // A null list throws here and is caught below, so it also yields null.
            for (String caCert : caCerts) {
                if (caCert == null) {
                    continue;
                }
                Certificate certificate = certificateFactory.generateCertificate(
                        new ByteArrayInputStream(caCert.getBytes(StandardCharsets.UTF_8)));
                // The index grows only for non-null entries, so aliases stay distinct and
                // consecutive: for [certA, null, certB] the entries are "ca0" and "ca1".
                keyStore.setCertificateEntry("ca" + index++, certificate);
            }
            TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(keyStore);
            X509TrustManager trustManager = null;
            // The first X509TrustManager the factory offers is taken; later ones are ignored.
            for (TrustManager manager : trustManagerFactory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    trustManager = (X509TrustManager) manager;
                    break;
                }
            }
            if (trustManager == null) {
                return null;
            }
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // No key managers are given, so this context presents no client certificate.
            sslContext.init(null, new TrustManager[]{trustManager}, new SecureRandom());
            SslConfig config = new SslConfig();
            // The platform factory is wrapped, so callers get a DelegatingSocketFactory that
            // forwards every call to it.
            config.setSslSocketFactory(new DelegatingSocketFactory(sslContext.getSocketFactory()));
            config.setTrustManager(trustManager);
            return config;
        } catch (Exception e) {
            // Any exception, such as unreadable PEM text or an unavailable algorithm, gives null;
            // callers must check for it before using the config.
            return null;
        }
    }
}
