/*
 * Rewrites the scheme, host and port of each outgoing OkHttp request while the shared AppConfig
 * reports encrypted mode, and keeps the rest of the URL. In every other case it sends the request
 * unchanged.
 */
package app.network;

import com.jaltatia.tpmifi.data.AppConfig;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;

import java.io.IOException;

public class BaseUrlInterceptor implements Interceptor {
    private String baseUrl = "http://";

    /**
     * True selects https and false keeps http.
     */
    public BaseUrlInterceptor(boolean isFactory) {
        if (isFactory) {
            baseUrl = "https://";
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder newRequestBuilder = request.newBuilder();
        HttpUrl newBaseUrl = null;
        if (AppConfig.getInstance().isEncryptedMode()) {
            // The encryption key value sits where the host goes. If the combined string fails to
            // parse, HttpUrl.parse returns null and the request proceeds unchanged.
            newBaseUrl = HttpUrl.parse(baseUrl + AppConfig.getInstance().getEncryptionKey() + "/cgi-bin/");
        }
        if (newBaseUrl != null) {
            HttpUrl oldHttpUrl = request.url();
            // Only scheme, host and port come from the new base, so its /cgi-bin/ path is not
            // copied.
            HttpUrl newFullUrl = oldHttpUrl.newBuilder().scheme(newBaseUrl.scheme())
                    .host(newBaseUrl.host())
                    .port(newBaseUrl.port())
                    .build();
            newRequestBuilder.url(newFullUrl);
        }
        Request newRequest = newRequestBuilder.build();
        return chain.proceed(newRequest);
    }
}
