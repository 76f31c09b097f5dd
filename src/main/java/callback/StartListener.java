package callback;

/**
 * Told when a started picker or capture ends without a result.
 */
public interface StartListener {
    /**
     * Called when the picker or capture ends without a result.
     */
    void onCancel();
}
