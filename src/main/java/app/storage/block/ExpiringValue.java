/*
 * Holds a labelled duration with its time unit, gives it in milliseconds, and counts as configured
 * when the label is non-empty and the duration positive.
 */
package app.storage.block;

import java.util.concurrent.TimeUnit;

public class ExpiringValue {
    private String label;
    private long duration;
    private TimeUnit unit;

    public String getLabel() {
        return this.label;
    }

    public long getDurationMillis() {
        return unit.toMillis(duration);
    }

    public boolean isConfigured() {
        return this.label != null && !this.label.isEmpty() && duration > 0;
    }
}
