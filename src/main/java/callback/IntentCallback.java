package callback;

import android.content.Intent;

/**
 * Receives the result intent of a picker started for several items.
 */
public interface IntentCallback {
    /**
     * Called with the picker's result intent.
     */
    void onResult(Intent data);
}
