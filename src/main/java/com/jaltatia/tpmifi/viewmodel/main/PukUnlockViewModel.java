/*
 * Holds the bindable form state for a PUK unlock screen: a hint, the PUK code, the new PIN and its
 * confirmation, an error message, the remaining attempts and a title, plus an unlock result.
 */
package com.jaltatia.tpmifi.viewmodel.main;

import android.app.Application;
import androidx.lifecycle.MutableLiveData;
import androidx.databinding.ObservableField;
import android.text.SpannableString;

import com.jaltatia.tpmifi.viewmodel.BaseViewModel;

public final class PukUnlockViewModel extends BaseViewModel {

    private final String tag = PukUnlockViewModel.class.getSimpleName();

    public PukUnlockViewModel(Application application) {
        super(application);
    }

    /**
     * The hint is a SpannableString, so it can carry styled text.
     */
    private final ObservableField<SpannableString> pukHint = new ObservableField();
    private final ObservableField<String> pukCode = new ObservableField();
    private final ObservableField<String> newPin = new ObservableField<>();
    private final ObservableField<String> confirmPin = new ObservableField<>();
    private final ObservableField<String> errorMessage = new ObservableField<>();
    private final ObservableField<String> remainingAttempts = new ObservableField<>();
    private final ObservableField<String> title = new ObservableField<>();

    /**
     * LiveData rather than an observable field, so observers are tied to a lifecycle.
     */
    private final MutableLiveData<Boolean> isUnlocked = new MutableLiveData();
}
