/*
 * Holds observable state for an edit/add toolbar used with data binding: two labels read from
 * string resources and five flags that all start false. Nothing in this class changes them;
 * callers and bound views set and observe them directly.
 */
package app.velrero;

import android.app.Application;

import androidx.databinding.ObservableBoolean;

import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.viewmodel.BaseViewModel;

public class EditViewModel extends BaseViewModel {

    /**
     * Field initializers run after super(application) returns, so getApplication() can already
     * resolve the label strings here.
     */
    public final androidx.databinding.ObservableField<String> editLabel =
            new androidx.databinding.ObservableField<>(getApplication().getString(R.string.common_edit));
    public final androidx.databinding.ObservableField<String> addLabel =
            new androidx.databinding.ObservableField<>(getApplication().getString(R.string.common_add));
    public final ObservableBoolean checkable = new ObservableBoolean(false);
    public final ObservableBoolean deleteEnabled = new ObservableBoolean(false);
    public final ObservableBoolean addVisible = new ObservableBoolean(false);
    public final ObservableBoolean editVisible = new ObservableBoolean(false);
    public final ObservableBoolean saving = new ObservableBoolean(false);

    public EditViewModel(Application application) {
        super(application);
    }
}
