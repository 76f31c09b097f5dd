// Device stand-in (test double of the hotspot device, not app code): module "storageShare".
package devicestub;

import com.google.gson.JsonObject;

/**
 * SD card. 0 {enable, mode (0 USB, 1 sharing), login (0 = account), rwPermission, username,
 * password, ftproot}: the FTP account of {@link FtpShare}; 1 changes the keys it carries. The
 * mode and enable flag are what status shows under sdcard.
 */
public class StorageShareModule implements Module {
    static final String FTP_ROOT = "/sdcard";

    @Override
    public JsonObject handle(Request request) {
        DeviceState s = request.state;
        switch (request.action()) {
            case 0:
                JsonObject r = Request.result(0);
                r.addProperty("enable", s.sdEnable ? 1 : 0);
                r.addProperty("mode", s.sdMode);
                r.addProperty("login", s.shareLogin);
                r.addProperty("rwPermission", s.rwPermission);
                r.addProperty("username", s.ftpUsername);
                r.addProperty("password", s.ftpPassword);
                r.addProperty("ftproot", FTP_ROOT);
                return r;
            case 1:
                int mode = request.integer("mode", s.sdMode);
                if (mode != 0 && mode != 1) {
                    return Request.result(1);
                }
                s.sdMode = mode;
                s.sdEnable = request.integer("enable", s.sdEnable ? 1 : 0) == 1;
                s.shareLogin = request.integer("login", s.shareLogin);
                s.rwPermission = request.integer("rwPermission", s.rwPermission);
                if (request.string("username") != null) {
                    s.ftpUsername = request.string("username");
                }
                if (request.string("password") != null) {
                    s.ftpPassword = request.string("password");
                }
                return Request.result(0);
            default:
                return Request.result(-10);
        }
    }
}
