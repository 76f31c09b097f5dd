package helper;

import org.json.JSONObject;

/**
 * Reads the reply of a configuration backup request.
 */
public class BackupHelper {

    /**
     * The size in bytes of the backup file the device made (confSize), 0 when the reply has none.
     */
    public static long getFileSize(JSONObject data) {
        // Needs a non-null reply; a size sent as numeric text is converted too.
        return data.optLong("confSize");
    }
}
