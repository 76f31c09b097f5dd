/*
 * Gives every controller subclass a dataManager field holding the shared AppConfig instance.
 */
package app.controller;

import android.content.Context;

import com.jaltatia.tpmifi.data.AppConfig;

public class BaseController {

    protected AppConfig dataManager;

    public BaseController(Context context) {
        dataManager = AppConfig.getInstance();
    }
}
