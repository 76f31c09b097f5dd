package item;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

/**
 * Values of a clickable list row: its title, the mark icon and the divider below it.
 */
public class ClickItemModel {

    /**
     * Observable so bound layouts update on set; the title starts null, both flags false.
     */
    public final ObservableField<String> title = new ObservableField<>();

    public final ObservableBoolean iconVisible = new ObservableBoolean();

    public final ObservableBoolean dividerVisible = new ObservableBoolean();
}
