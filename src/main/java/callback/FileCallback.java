package callback;

import java.io.File;

/**
 * Receives the file a capture wrote (the camera's photo).
 */
public interface FileCallback {
    /**
     * Called with the file the capture wrote.
     */
    void onResult(File file);
}
