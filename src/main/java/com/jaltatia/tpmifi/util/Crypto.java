package com.jaltatia.tpmifi.util;

import app.util2.SecureRequestHelper;

/**
 * The older code's name for the response decryption of the encrypted mode; hands on to
 * SecureRequestHelper, which holds the session keys.
 */
public final class Crypto {
    /**
     * Created eagerly and holds no state. The instance only carries the older call form.
     */
    private static final Crypto INSTANCE = new Crypto();

    private Crypto() {
    }

    public static Crypto getInstance() {
        return INSTANCE;
    }

    public String decrypt(String msg) {
        // The keys are SecureRequestHelper's, so the result depends on its current session.
        return SecureRequestHelper.getInstance().decrypt(msg);
    }
}
