/*
 * Holds observable state for an empty-state view: visibility, title and message text, clickable
 * and enabled flags, and a background colour. The text starts empty, and the view starts hidden
 * but clickable and enabled.
 */
package app.velrero;

import android.app.Application;

import androidx.databinding.ObservableBoolean;

import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.viewmodel.BaseViewModel;

public class EmptyViewModel extends BaseViewModel {

    public final ObservableBoolean emptyVisible = new ObservableBoolean(false);
    public final androidx.databinding.ObservableField<String> emptyTitle = new androidx.databinding.ObservableField<>("");
    public final ObservableBoolean clickable = new ObservableBoolean(true);
    public final androidx.databinding.ObservableField<String> emptyMessage = new androidx.databinding.ObservableField<>("");
    /**
     * The colour is read from a resource once, at construction; later changes go through set.
     */
    public final androidx.databinding.ObservableField<Integer> backgroundColor = new androidx.databinding.ObservableField<>(
            getApplication().getResources().getColor(R.color.transparent)
    );
    public final ObservableBoolean enabled = new ObservableBoolean(true);

    public EmptyViewModel(Application application) {
        super(application);
    }
}
