package app.rows;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

/**
 * Values of a clickable row: its title and whether it is shown.
 */
public class ActionRowViewModel {

    /**
     * Starts as null and visibleFlag as false, so the row has no title and counts as hidden until
     * both are set.
     */
    public final ObservableField<String> title = new ObservableField<>();

    public final ObservableBoolean visibleFlag = new ObservableBoolean();
}
