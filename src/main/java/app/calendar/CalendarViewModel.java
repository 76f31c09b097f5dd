package app.calendar;

import android.app.Application;

import androidx.databinding.ObservableField;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

/**
 * View model of the day picker dialog: the day picked so far and the header text.
 */
public class CalendarViewModel extends AndroidViewModel {

    /**
     * The picked day, as the dialog's day list spells it.
     */
    public final MutableLiveData<String> binding = new MutableLiveData<>();

    /**
     * An ObservableField, so a bound layout updates its header on each set() without needing a
     * lifecycle owner.
     */
    public final ObservableField<String> monthText = new ObservableField<>();

    public CalendarViewModel(Application application) {
        super(application);
    }
}
