/*
 * Holds the usage limit form state for data binding and publishes the chosen unit's name through a
 * SingleLiveEvent. Unit names come from a string-array resource loaded once in the constructor.
 */
package com.jaltatia.tpmifi.viewmodel.clients;

import android.app.Application;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.databinding.ObservableField;

import com.jaltatia.tpmifi.R;
import livedata.SingleLiveEvent;
import com.jaltatia.tpmifi.viewmodel.BaseViewModel;

public class UsageLimitViewModel extends BaseViewModel {
    /**
     * Usage limiting starts enabled, with an empty limit and the first unit selected.
     */
    public final ObservableBoolean usageLimitEnabled = new ObservableBoolean(true);
    public final ObservableField<String> usageLimit = new ObservableField<>("");
    public final ObservableInt usageUnit = new ObservableInt(0);
    public final ObservableField<String> usedFlow = new ObservableField<>();

    private SingleLiveEvent<Integer> unitOptionsLiveData = new SingleLiveEvent<>();
    private SingleLiveEvent<String> unitNameLiveData = new SingleLiveEvent<>();
    private String[] unitArray;

    public UsageLimitViewModel(Application application) {
        super(application);
        unitArray = getApplication().getResources().getStringArray(R.array.traffic_unit);
    }

    public SingleLiveEvent<Integer> getUnitOptions() {
        return unitOptionsLiveData;
    }

    /**
     * Looks up the unit text for the chosen position and posts it on unitNameLiveData; position
     * must be a valid index into unitArray.
     */
    public void selectUnit(int position) {
        String dataUnit = usageLimit.get();
        String selectedUnit = unitArray[position];
        unitNameLiveData.setValue(selectedUnit);
    }

    public SingleLiveEvent<String> getUnitName() {
        return unitNameLiveData;
    }
}
