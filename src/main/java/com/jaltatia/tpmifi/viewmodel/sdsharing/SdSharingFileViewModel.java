/*
 * Holds bound toolbar state for an SD-sharing file list: the edit and add labels, whether those
 * actions show, and the select-all, delete and all-selected flags. There is no logic here. Every
 * flag starts false, and only the two labels are filled, from string resources, when the view
 * model is built.
 */
package com.jaltatia.tpmifi.viewmodel.sdsharing;

import android.app.Application;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.viewmodel.BaseViewModel;

public class SdSharingFileViewModel extends BaseViewModel {
    private final static String TAG = SdSharingFileViewModel.class.getSimpleName();

    public final ObservableField<String> editText = new ObservableField<>(getApplication().getString(R.string.common_edit));
    public final ObservableField<String> addText = new ObservableField<>(getApplication().getString(R.string.common_add));
    public final ObservableBoolean editVisible = new ObservableBoolean(false);
    public final ObservableBoolean addVisible = new ObservableBoolean(false);
    /**
     * selectAllChecked and allSelected are separate flags, and nothing here keeps them in step.
     */
    public final ObservableBoolean  selectAllChecked = new ObservableBoolean(false);
    public final ObservableBoolean deleteEnabled = new ObservableBoolean(false);
    public final ObservableBoolean allSelected = new ObservableBoolean(false);

    public SdSharingFileViewModel(Application application) {
        super(application);
    }

}
