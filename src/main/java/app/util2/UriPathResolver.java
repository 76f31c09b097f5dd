package app.util2;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Turns a picked file's Uri into a local file path: a file Uri gives its path, a content Uri the
 * path the media store records for it. Null when neither is known.
 */
public class UriPathResolver {

    /**
     * The Uri must not be null. Any scheme other than file or content gives null.
     */
    public static String resolve(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            // Providers outside the media store may lack this column. Then the query fails or
            // finds nothing, and the result is null.
            String[] projection = {MediaStore.MediaColumns.DATA};
            try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    return cursor.getString(0);
                }
            } catch (Exception e) {
                // A failed query is logged and the result is null.
                DebugLog.logStackTrace(e);
            }
        }
        return null;
    }
}
