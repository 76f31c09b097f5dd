/*
 * Offers a login call for the authenticator module: authenticate passes the password and username,
 * with a default timeout, to authenticateWithTimeout and returns that method's integer code
 * unchanged.
 */
package app.controller;

import android.content.Context;

import app.settings.ModuleType;

public class AuthenticatorController extends BaseController {

    private Context context;
    private static final String authenticatorModule = ModuleType.AUTHENTICATOR.getModuleName();

    public AuthenticatorController(Context context) {
        super(context);
        this.context = context;
    }

    public int authenticate(String password, String username) {
        // Callers with no timeout of their own get 20000.
        return authenticateWithTimeout(password, username, 20000L);
    }

    // Always reports the -100 error code.
    public int authenticateWithTimeout(final String password, final String username, long timeout) {
        return -100;
    }
}
