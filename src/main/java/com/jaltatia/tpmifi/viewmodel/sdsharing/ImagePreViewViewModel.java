/*
 * Holds bound display state for one image preview: the image name and URL, whether the progress
 * indicator, toolbar and hint show, and the background color. It has no methods, so these public
 * fields are the only way its state changes.
 */
package com.jaltatia.tpmifi.viewmodel.sdsharing;

import android.app.Application;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.viewmodel.BaseViewModel;

public class ImagePreViewViewModel extends BaseViewModel {

    public final ObservableBoolean progressVisible = new ObservableBoolean(false);
    public final ObservableField<String> imageName = new ObservableField<>("");
    public final ObservableBoolean toolbarVisible = new ObservableBoolean(true);
    public final ObservableField<String> imageUrl = new ObservableField<>("");
    /**
     * Starts transparent, read from resources when the view model is built.
     */
    public final ObservableField<Integer> backgroundColor = new ObservableField<>(getApplication().getResources().getColor(R.color.transparent));
    public final ObservableBoolean hintVisible = new ObservableBoolean(true);

    public ImagePreViewViewModel(Application application) {
        super(application);
    }

}
