package viewmodel;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

/**
 * Values of one row of the carrier list: the carrier name, its selected mark and the divider
 * below it.
 */
public class CarrierItemViewModel {

    public final ObservableField<String> text = new ObservableField<>();

    public final ObservableBoolean selected = new ObservableBoolean();

    public final ObservableBoolean dividerVisible = new ObservableBoolean();
}
