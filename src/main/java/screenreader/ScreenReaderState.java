package screenreader;

/**
 * Whether the app's screen reader support is switched on in its accessibility settings.
 */
public final class ScreenReaderState {
    public static final ScreenReaderState INSTANCE = new ScreenReaderState();

    /**
     * volatile, so a change made on one thread is seen by readers on other threads.
     */
    private volatile boolean enabled;

    private ScreenReaderState() {
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
