/*
 * Holds a single date string, empty at first, as an observable field that a data-binding layout
 * can read and update.
 */
package com.jaltatia.tpmifi.viewmodel.utils;

import android.app.Application;
import androidx.lifecycle.AndroidViewModel;
import androidx.databinding.ObservableField;

public class DatePickerViewModel extends AndroidViewModel {
    public final ObservableField<String> date = new ObservableField<>("");

    public DatePickerViewModel(Application application) {
        super(application);
    }
}
