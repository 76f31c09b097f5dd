package app.ssl;

import retrofit2.Retrofit;

/**
 * Holder of the provider interface that RetrofitFactory implements.
 */
public final class RetrofitProviders {

    /**
     * Holds only the interface below; the private constructor keeps it from being instantiated.
     */
    private RetrofitProviders() {
    }

    public interface RetrofitProvider {
        Retrofit createRetrofit();
    }
}
