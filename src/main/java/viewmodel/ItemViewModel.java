package viewmodel;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

/**
 * Values of one row of the APN list: the header text, or the profile name with its selected and
 * default marks.
 */
public class ItemViewModel {

    public final ObservableField<String> text = new ObservableField<>();

    public final ObservableField<String> title = new ObservableField<>();

    public final ObservableBoolean selectedFlag = new ObservableBoolean();

    public final ObservableBoolean defaultFlag = new ObservableBoolean();
}
