// Device stand-in (test double of the hotspot device, not app code): module "config" (backup/restore).
package devicestub;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;

/**
 * 0 Backup: makes the backup file, answers {confSize}; the app then fetches it from
 * /cgi-bin/config_backup. 1 Restore: takes the file the app posted to /cgi-bin/config_restore
 * and restarts the device (1 when there is no valid file). The file is the CONFIG_FIELDS as JSON.
 */
public class ConfigModule implements Module {
    static final int BACKUP = 0;
    static final int RESTORE = 1;

    @Override
    public JsonObject handle(Request request) {
        DeviceState s = request.state;
        switch (request.action()) {
            case BACKUP:
                s.backupFile = s.backup();
                JsonObject r = Request.result(0);
                r.addProperty("confSize", s.backupFile.length);
                return r;
            case RESTORE:
                if (s.uploadedConfig == null || !s.restore(parse(s.uploadedConfig))) {
                    return Request.result(1);
                }
                s.uploadedConfig = null;
                s.reboot();
                return Request.result(0);
            default:
                return Request.result(-10);
        }
    }

    /** The JSON object inside an upload, whether sent raw or as one multipart part. */
    private static JsonObject parse(byte[] upload) {
        String text = new String(upload, StandardCharsets.UTF_8);
        int start = text.indexOf('{');
        int end = text.lastIndexOf('}');
        try {
            return JsonParser.parseString(text.substring(start, end + 1)).getAsJsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }
}
