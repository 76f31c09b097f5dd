/*
 * Reads update status from a ClientConfiguration and holds a public static updateChecked flag
 * shared by all callers.
 */
package app.controller;

import com.jaltatia.tpmifi.libnetwork.model.update.ClientConfiguration;

import app.settings.ModuleType;

public class UpdateConfig extends BaseController {
    private static final String updateModule = ModuleType.UPDATE.getModuleName();
    public static boolean updateChecked = false;


    protected UpdateConfig() {
        super(null);
    }

    public static boolean hasNewVersion(ClientConfiguration clientConfiguration) {
        boolean newVersion = false;

        if (clientConfiguration == null) {
            return false;
        }

        // Only the code 1 counts as a new version; 0, 2 or any other code gives false.
        int version = clientConfiguration.getHasNewVersion();

        if (version == 1) {
            newVersion = true;
        }
        return newVersion;
    }

}
