/*
 * Chooses the FTP root path for storage sharing from a configuration, falling back to a path
 * derived from the firmware.
 */
package app.controller;

import android.text.TextUtils;

import com.jaltatia.tpmifi.libnetwork.model.storageshare.StorageShareConfiguration;

import app.settings.ModuleType;
import app.util2.MifiUtils;

public class StorageShareController extends BaseController {
    private static final String storageShareModule;

    static {
        storageShareModule = ModuleType.STOREGE_SHARE.getModuleName();
    }

    protected StorageShareController() {
        super(null);
    }

    /**
     * Uses the configuration's ftproot when it is non-empty. A null configuration or an empty
     * value falls back to the path MifiUtils returns for the firmware string.
     */
    public static String getFtpRoot(StorageShareConfiguration storageShareConfiguration, String firmware) {
        String ftpRoot = null;
        if (storageShareConfiguration != null) {
            ftpRoot = storageShareConfiguration.getFtproot();
        }
        if (!TextUtils.isEmpty(ftpRoot)) {
            return ftpRoot;
        }
        return MifiUtils.getStoragePath(firmware);
    }
}
