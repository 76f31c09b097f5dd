/*
 * Builds Retrofit clients that talk to a device over plain HTTP or over TLS, depending on the
 * optional ConnectionParams given at construction. createRetrofit sets timeouts on a fresh
 * OkHttpClient.Builder and passes it to one of two private builders. Both builders add body-level
 * logging, a BaseUrlInterceptor, the RxJava2 call adapter and the scalars converter. The HTTPS
 * builder also installs a socket factory and trust manager taken from one SslConfig, plus the
 * hostname rule in verifyHostname. FallbackTrustManager decides trust by whether a CA string is
 * set: with one it asks the platform manager and then an optional fallback, without one it logs
 * and asks the platform manager alone.
 */
package app.net

import android.annotation.SuppressLint
import app.log.AppLog
import app.network.BaseUrlInterceptor
import app.ssl.DelegatingSocketFactory
import app.ssl.RetrofitProviders.RetrofitProvider
import app.ssl.SslConfigFactory
import app.util.TextUtils2
import com.jaltatia.tpmifi.data.AppConfig
import okhttp3.OkHttpClient
import okhttp3.internal.tls.OkHostnameVerifier
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import java.net.Socket
import java.security.KeyStore
import java.security.SecureRandom
import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import java.util.concurrent.TimeUnit
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLEngine
import javax.net.ssl.SSLSession
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509ExtendedTrustManager
import javax.net.ssl.X509TrustManager

class RetrofitFactory : RetrofitProvider {
    /**
     * The three timeouts apply to separate stages. With 15 seconds each, a device that accepts the
     * connection but never answers fails at the read stage after 15 seconds, not at connect.
     */
    private val connectTimeoutSeconds = 15L
    private val readTimeoutSeconds = 15L
    private val writeTimeoutSeconds = 15L

    /**
     * Null when the no-argument constructor is used, in which case createRetrofit always takes the
     * HTTP path. It is assigned only in a constructor, so the chosen path stays fixed for the
     * instance.
     */
    private var params: ConnectionParams? = null

    constructor() {

    }

    constructor(paramsSupplier: ConnectionParams) {
        this.params = paramsSupplier
    }

    /**
     * isHttps picks the transport and host becomes the Retrofit base URL and the suffix tested in
     * verifyHostname. cACert goes to SslConfigFactory on the HTTPS path and is also what
     * FallbackTrustManager tests for emptiness.
     */
    interface ConnectionParams {
        val cACert: String?
        val host: String?
        val isHttps: Boolean
    }

    override fun createRetrofit(): Retrofit {
        // A new builder on each call means every Retrofit returned has its own OkHttpClient,
        // interceptors and connection pool; nothing is shared between calls.
        var clientBuilder = OkHttpClient.Builder()
            .connectTimeout(connectTimeoutSeconds, TimeUnit.SECONDS)
            .readTimeout(readTimeoutSeconds, TimeUnit.SECONDS)
            .writeTimeout(writeTimeoutSeconds, TimeUnit.SECONDS)
        // TLS needs both a non-null params and isHttps true. A null params falls to HTTP and takes
        // its URL from AppConfig.
        return if (params != null && params!!.isHttps) {
            createHttpsRetrofit(clientBuilder)
        } else {
            createHttpRetrofit(clientBuilder)
        }
    }

    private fun createHttpRetrofit(clientBuilder: OkHttpClient.Builder): Retrofit {
        // Every request and response is logged with bodies through AppLog.info under TAG, each
        // line prefixed with the word message and no separator.
        var loggingInterceptor =
            HttpLoggingInterceptor { message -> AppLog.info(TAG, "message$message") }
                .apply { setLevel(HttpLoggingInterceptor.Level.BODY) }
        clientBuilder.addInterceptor(loggingInterceptor)
        // Application interceptors run in the order they are added, so the logger prints a request
        // before this interceptor can change it. The false argument is the only difference from
        // the HTTPS path.
        clientBuilder.addInterceptor(BaseUrlInterceptor(false))
        // Retrofit rejects a base URL that does not parse as an http or https URL or does not end
        // in a slash, so both params.host and the AppConfig value must meet that.
        return Retrofit.Builder()
            .baseUrl(params?.host ?: AppConfig.getDeviceBaseUrl())
            .client(clientBuilder.build())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(ScalarsConverterFactory.create())
            .build()
    }

    private fun createHttpsRetrofit(clientBuilder: OkHttpClient.Builder): Retrofit {
        val sslConfig = if (params != null && params!!.isHttps) {
            // The CA string, possibly null, is wrapped in a one-element list. The !! turns a null
            // result into a NullPointerException before any client is built.
            SslConfigFactory.createSslConfig(listOf(params?.cACert))!!

        } else {
            // Builds the TLS context around FallbackTrustManager instead of going through
            // SslConfigFactory.
            createTrustConfig()
        }
        // Both values come from one SslConfig, so the trust manager OkHttp uses to clean
        // certificate chains belongs to the same context as the socket factory.
        clientBuilder.sslSocketFactory(
            sslConfig.sslSocketFactory,
            sslConfig.trustManager
        )
        // Replaces OkHttp's default hostname check for this client only; the lambda lets
        // verifyHostname read params.host.
        clientBuilder.hostnameVerifier { hostname, session ->
            verifyHostname(hostname, session)
        }
        var httpsLoggingInterceptor =
            HttpLoggingInterceptor { message -> AppLog.info(TAG, "message$message") }
                .apply { level = HttpLoggingInterceptor.Level.BODY }
        clientBuilder.addInterceptor(httpsLoggingInterceptor)
        clientBuilder.addInterceptor(BaseUrlInterceptor(true))
        // host!! throws NullPointerException when params has no host, so any HTTPS instance needs
        // one.
        return Retrofit.Builder().baseUrl(params?.host!!)
            .client(clientBuilder.build())
            .addConverterFactory(ScalarsConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
    }

    // Checks certificate names when the peer matches the configured host, else defers to the standard verifiers
    private fun verifyHostname(
        hostname: String,
        session: SSLSession
    ): Boolean {
        // Kotlin parses everything after else, including the ||, as the else expression. Example:
        // a non-empty hostname that equals session.peerHost and ends with host, such as host
        // itself, is judged by OkHttp's verifier alone. Every other case passes if either the
        // platform default verifier or OkHttp's verifier accepts. Because && stops early, host!!
        // is evaluated only after the first two tests pass.
        val host = params?.host
        return if (!TextUtils2.isEmpty(hostname) && hostname == session.peerHost && hostname.endsWith(
                host!!
            )
        ) OkHostnameVerifier.INSTANCE.verify(hostname, session) else HttpsURLConnection.getDefaultHostnameVerifier()
            .verify(hostname, session) || OkHostnameVerifier.INSTANCE.verify(
            hostname,
            session
        )
    }

    private fun createTrustConfig(): SslConfigFactory.SslConfig {
        // The null second argument leaves no fallback, so on the CA branch a rejection by the
        // platform manager is rethrown.
        val trustManager = FallbackTrustManager(params?.cACert, null)
        val trustManagers = arrayOf<TrustManager>(trustManager)
        val sslContext = SSLContext.getInstance("TLS")
        // Only trust managers are customised here; null key managers leave key selection to the
        // installed providers.
        sslContext.init(null, trustManagers, SecureRandom())
        // The trust manager stored beside the wrapped factory is the same instance the context was
        // initialised with, so the pair describes one context.
        val sslSocketFactory = DelegatingSocketFactory(
            sslContext.socketFactory
        )

        var config = SslConfigFactory.SslConfig()
        config.sslSocketFactory = sslSocketFactory
        config.trustManager = trustManager
        return config
    }

    // Checks against the system trust store first, then against the fallback manager
    @SuppressLint("CustomX509TrustManager")
    class FallbackTrustManager : X509ExtendedTrustManager {
        /**
         * primary is the first X509 manager from the platform default factory, or null if it
         * offers none. All three fields are set once in the constructor.
         */
        private val primary: X509TrustManager?
        private val fallback: X509TrustManager?
        private val caCert: String?

        constructor(ca: String?, fallback: X509TrustManager?) {
            this.caCert = ca
            this.fallback = fallback

            var trustManagerFactory =
                TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            // The cast selects the init(KeyStore) overload; a null key store makes the factory
            // load the platform's default trusted certificates.
            trustManagerFactory.init(null as KeyStore?)
            var trustManagers = trustManagerFactory.trustManagers
            this.primary = pickX509TrustManager(trustManagers)

        }

        private fun systemTrustManager(): X509TrustManager {
            // A missing platform manager surfaces as a CertificateException without a message,
            // which fails the handshake like any other rejection.
            return primary ?: throw CertificateException()
        }

        // Only logs when no CA cert is configured; throws if one is present
        private fun rejectEmptyCaCert(cacert: String?) {
            // Every caller in this class reaches it only after finding caCert null or empty, so
            // from those call sites it only logs.
            if (cacert == null || cacert.isEmpty()) {
                AppLog.info(TAG, "ca cert is empty")
            } else {
                throw CertificateException()
            }
        }

        @Throws(CertificateException::class, CertificateException::class)
        override fun checkClientTrusted(p0: Array<out X509Certificate>?, p1: String?, p2: Socket?) {
            // The text of caCert is never parsed in this class; a non-empty value only selects the
            // primary-then-fallback branch.
            if (this.caCert != null && !this.caCert.isEmpty()) {
                try {
                    // Extended managers get the Socket so they can use the connection's details; a
                    // plain X509TrustManager receives only the chain and auth type.
                    if (primary is X509ExtendedTrustManager) {
                        primary.checkClientTrusted(p0, p1, p2)
                    } else if (primary != null) {
                        primary.checkClientTrusted(p0, p1)
                    }
                } catch (e: CertificateException) {
                    // Only a CertificateException leads to the fallback, whose verdict then
                    // replaces the primary's. Other exception types pass straight through, and
                    // with no fallback the original exception is rethrown unchanged.
                    if (fallback is X509ExtendedTrustManager) {
                        fallback.checkClientTrusted(p0, p1, p2)
                    } else if (fallback != null) {
                        fallback.checkClientTrusted(p0, p1)
                    } else {
                        throw e
                    }
                }
            } else {
                // For an empty CA, after logging, the platform manager alone decides.
                rejectEmptyCaCert(caCert)
                val system = systemTrustManager()
                if (system is X509ExtendedTrustManager) {
                    system.checkClientTrusted(p0, p1, p2)
                } else {
                    system.checkClientTrusted(p0, p1)
                }
            }
        }

        /**
         * Same decision shape as the Socket client check above, applied to the chain the server
         * presents.
         */
        @Throws(CertificateException::class, CertificateException::class)
        override fun checkServerTrusted(p0: Array<out X509Certificate>?, p1: String?, p2: Socket?) {
            if (this.caCert != null && !this.caCert.isEmpty()) {
                try {
                    if (primary is X509ExtendedTrustManager) {
                        primary.checkServerTrusted(p0, p1, p2)
                    } else if (primary != null) {
                        primary.checkServerTrusted(p0, p1)
                    }
                } catch (e: CertificateException) {
                    if (fallback is X509ExtendedTrustManager) {
                        fallback.checkServerTrusted(p0, p1, p2)
                    } else if (fallback != null) {
                        fallback.checkServerTrusted(p0, p1)
                    } else {
                        throw e
                    }
                }
            } else {
                rejectEmptyCaCert(caCert)
                val system = systemTrustManager()
                if (system is X509ExtendedTrustManager) {
                    system.checkServerTrusted(p0, p1, p2)
                } else {
                    system.checkServerTrusted(p0, p1)
                }
            }
        }

        /**
         * Reports no accepted issuers, whatever primary or fallback would report.
         */
        override fun getAcceptedIssuers(): Array<X509Certificate> {
            return arrayOf<X509Certificate>()
        }

        /**
         * Engine-based counterpart of the Socket client check: extended managers receive the
         * SSLEngine instead.
         */
        @Throws(CertificateException::class)
        override fun checkClientTrusted(p0: Array<out X509Certificate>?, p1: String?, p2: SSLEngine?) {
            if (this.caCert != null && !this.caCert.isEmpty()) {
                try {
                    if (primary is X509ExtendedTrustManager) {
                        primary.checkClientTrusted(p0, p1, p2)
                    } else if (primary != null) {
                        primary.checkClientTrusted(p0, p1)
                    }
                } catch (e: CertificateException) {
                    if (fallback is X509ExtendedTrustManager) {
                        fallback.checkClientTrusted(p0, p1, p2)
                    } else if (fallback != null) {
                        fallback.checkClientTrusted(p0, p1)
                    } else {
                        throw e
                    }
                }
            } else {
                rejectEmptyCaCert(caCert)
                val system = systemTrustManager()
                if (system is X509ExtendedTrustManager) {
                    system.checkClientTrusted(p0, p1, p2)
                } else {
                    system.checkClientTrusted(p0, p1)
                }
            }
        }

        /**
         * Engine-based counterpart of the Socket server check, with the same primary, fallback and
         * empty-CA order.
         */
        @Throws(CertificateException::class)
        override fun checkServerTrusted(p0: Array<out X509Certificate>?, p1: String?, p2: SSLEngine?) {
            if (this.caCert != null && !this.caCert.isEmpty()) {
                try {
                    if (primary is X509ExtendedTrustManager) {
                        primary.checkServerTrusted(p0, p1, p2)
                    } else if (primary != null) {
                        primary.checkServerTrusted(p0, p1)
                    }
                } catch (e: CertificateException) {
                    if (fallback is X509ExtendedTrustManager) {
                        fallback.checkServerTrusted(p0, p1, p2)
                    } else if (fallback != null) {
                        fallback.checkServerTrusted(p0, p1)
                    } else {
                        throw e
                    }
                }
            } else {
                rejectEmptyCaCert(caCert)
                val system = systemTrustManager()
                if (system is X509ExtendedTrustManager) {
                    system.checkServerTrusted(p0, p1, p2)
                } else {
                    system.checkServerTrusted(p0, p1)
                }
            }
        }

        /**
         * With no Socket or SSLEngine to pass on, each manager is called through the plain
         * two-argument interface.
         */
        override fun checkClientTrusted(p0: Array<out X509Certificate>?, p1: String?) {
            if (this.caCert != null && !this.caCert.isEmpty()) {
                try {
                    primary?.checkClientTrusted(p0, p1)
                } catch (e: CertificateException) {
                    // Testing the private val fallback for null first lets Kotlin smart-cast it
                    // for the next call.
                    if (fallback == null) throw e
                    fallback.checkClientTrusted(p0, p1)
                }
            } else {
                rejectEmptyCaCert(caCert)
                systemTrustManager().checkClientTrusted(p0, p1)
            }
        }

        /**
         * Server-side twin of the two-argument client check, with the same branches.
         */
        override fun checkServerTrusted(p0: Array<out X509Certificate>?, p1: String?) {
            if (this.caCert != null && !this.caCert.isEmpty()) {
                try {
                    primary?.checkServerTrusted(p0, p1)
                } catch (e: CertificateException) {
                    if (fallback == null) throw e
                    fallback.checkServerTrusted(p0, p1)
                }
            } else {
                rejectEmptyCaCert(caCert)
                systemTrustManager().checkServerTrusted(p0, p1)
            }
        }
    }


    companion object {
        /**
         * Uses the outer class's simple name, so FallbackTrustManager and both builders log under
         * one tag.
         */
        private val TAG = RetrofitFactory::class.java.simpleName


        /**
         * Returns the first X509TrustManager in array order, or null when the array is empty or
         * holds none. The constructor stores this result as primary.
         */
        private fun pickX509TrustManager(trustManagers: Array<TrustManager>): X509TrustManager? {
            for (trustManager in trustManagers) {
                if (trustManager is X509TrustManager) {
                    return trustManager
                }
            }
            return null
        }
    }

}
