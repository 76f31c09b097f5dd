/*
 * Holds the download and upload limit inputs of a rate limit form and hands them to a
 * RateLimitListener. applyLimits turns each unit index into a unit text from a string-array
 * resource and each limit text into a number, using -1 when the text is empty.
 */
package com.jaltatia.tpmifi.viewmodel.clients;

import android.app.Application;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.databinding.ObservableField;
import android.text.TextUtils;

import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.viewmodel.BaseViewModel;

public class RateLimitViewModel extends BaseViewModel {
    public final ObservableBoolean downloadLimitEnabled = new ObservableBoolean(false);
    public final ObservableField<String> downloadLimit = new ObservableField<>("");
    public final ObservableInt downloadUnit = new ObservableInt(0);

    public final ObservableBoolean uploadLimitEnabled = new ObservableBoolean(false);
    public final ObservableField<String> uploadLimit = new ObservableField<>("");
    public final ObservableInt uploadUnit = new ObservableInt(0);
    private String[] unitArray;
    private RateLimitListener listener;

    public RateLimitViewModel(Application application) {
        super(application);
        unitArray = getApplication().getResources().getStringArray(R.array.upload_download_unit);
    }

    /**
     * setListener must run first, and both indices must lie within unitArray. Non-empty text that
     * is not a number makes Double.valueOf throw. The enabled flags are not read here; only empty
     * text yields -1.
     */
    public void applyLimits(int downUnit, int upUnit) {
        String downU = unitArray[downUnit];
        String upU = unitArray[upUnit];

        double down = -1;
        if (!TextUtils.isEmpty(downloadLimit.get())) {
            down = Double.valueOf(downloadLimit.get());
        }

        double up = -1;
        if (!TextUtils.isEmpty(uploadLimit.get())) {
            up = Double.valueOf(uploadLimit.get());
        }

        listener.onRateLimitChanged(down, downU, up, upU);
    }

    public void setListener(RateLimitListener listener) {
        this.listener = listener;
    }
}
