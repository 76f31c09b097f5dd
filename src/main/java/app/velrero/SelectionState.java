/*
 * Holds one observable selected flag, starting false, for binding.
 */
package app.velrero;

import androidx.databinding.ObservableBoolean;

public class SelectionState {
    public final ObservableBoolean selected = new ObservableBoolean(false);
}
