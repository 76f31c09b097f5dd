package callback;

import android.net.Uri;

/**
 * Receives the Uri a picker started for one item returned (may be null).
 */
public interface UriCallback {
    /**
     * The Uri may be null.
     */
    void onResult(Uri uri);
}
