package app.network;

import com.jaltatia.tpmifi.data.AppConfig;

import ha.b0_2;
import ha.d0_2;
import ha.v_2;
import ha.w_2;

import java.io.IOException;

/**
 * Rewrites scheme, host and port of each request in encrypted mode; the path and query are kept.
 */
public class BaseUrlInterceptor implements w_2 {
    private String baseUrl = "http://";

    public BaseUrlInterceptor(boolean isFactory) {
        if (isFactory) {
            // The factory flag switches the scheme from http to https.
            baseUrl = "https://";
        }
    }

    @Override
    public d0_2 intercept(a_2 chain) throws IOException {
        b0_2 request = chain.request();
        b0_2.a_2 newRequestBuilder = request.h();
        v_2 newBaseUrl = null;
        if (AppConfig.getInstance().isEncryptedMode()) {
            newBaseUrl = v_2.m(baseUrl + AppConfig.getInstance().getEncryptionKey() + "/cgi-bin/");
        }
        if (newBaseUrl != null) {
            v_2 oldHttpUrl = request.j();
            v_2 newFullUrl = oldHttpUrl.k().x(newBaseUrl.s())
                    .n(newBaseUrl.i())
                    .t(newBaseUrl.o())
                    .c();
            newRequestBuilder.n(newFullUrl);
        }
        b0_2 newRequest = newRequestBuilder.a();
        return chain.proceed(newRequest);
    }
}
