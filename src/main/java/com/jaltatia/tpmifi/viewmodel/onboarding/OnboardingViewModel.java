/*
 * Builds the list of device entries shown during onboarding and reports which one the user picks.
 * loadDeviceItems walks modelCodes in order and gives each code a title string, an icon drawable
 * and a click callback before appending it to deviceItems. getDeviceItems hands that list to the
 * UI. Each callback posts its own code to selectedModel, which the UI observes through
 * getSelectedModel. So loadDeviceItems must run before the list is read and before any click can
 * be reported.
 */
package com.jaltatia.tpmifi.viewmodel.onboarding;

import android.app.Application;

import com.jaltatia.tpmifi.R;
import livedata.SingleLiveEvent;
import com.jaltatia.tpmifi.ui.onboarding.OnboardingCallback;
import com.jaltatia.tpmifi.ui.onboarding.OnboardingItem;
import com.jaltatia.tpmifi.viewmodel.BaseViewModel;

import java.util.ArrayList;
import java.util.List;

public class OnboardingViewModel extends BaseViewModel {
    /**
     * Stays null until loadDeviceItems runs, so getDeviceItems returns null before that call.
     */
    private List<OnboardingItem> deviceItems;
    // device model codes, posted to selectedModel when the matching item is clicked
    private int[] modelCodes = {1, 2, 3, 4, 5};

    public OnboardingViewModel(Application application) {
        super(application);
    }

    /**
     * The resulting list follows the order of modelCodes: code 1 becomes the first item and code 5
     * the last. Titles and icons are read from the application's resources at the time of the
     * call.
     */
    public void loadDeviceItems() {
        if (deviceItems == null) {
            deviceItems = new ArrayList<>();
        }
        for (int model : modelCodes) {
            // A code outside 1 to 5 matches no case and leaves item null, so the check below skips
            // it instead of adding an empty entry.
            OnboardingItem item = null;
            switch (model) {
                case 1:
                    item = new OnboardingItem();
                    item.setTitle(getApplication().getString(R.string.onboarding_m7200));
                    item.setIcon(getApplication().getResources().getDrawable(R.drawable.device_icon_m7200));
                    item.setCallback(new OnboardingCallback() {
                        @Override
                        public void onClick() {
                            // The callback posts a fixed constant rather than reading the loop
                            // variable, so clicking this entry reports 1.
                            selectedModel.setValue(1);
                        }
                    });
                    break;
                case 2:
                    item = new OnboardingItem();
                    item.setTitle(getApplication().getString(R.string.onboarding_m7350));
                    item.setIcon(getApplication().getResources().getDrawable(R.drawable.device_icon_m7350));
                    item.setCallback(new OnboardingCallback() {
                        @Override
                        public void onClick() {
                            selectedModel.setValue(2);
                        }
                    });
                    break;
                case 3:
                    item = new OnboardingItem();
                    item.setTitle(getApplication().getString(R.string.onboarding_m7650_m7450));
                    item.setIcon(getApplication().getResources().getDrawable(R.drawable.device_icon_m7650_m7450));
                    item.setCallback(new OnboardingCallback() {
                        @Override
                        public void onClick() {
                            selectedModel.setValue(3);
                        }
                    });
                    break;
                case 4:
                    item = new OnboardingItem();
                    item.setTitle(getApplication().getString(R.string.onboarding_m7310));
                    item.setIcon(getApplication().getResources().getDrawable(R.drawable.device_icon_m7310));
                    item.setCallback(new OnboardingCallback() {
                        @Override
                        public void onClick() {
                            selectedModel.setValue(4);
                        }
                    });
                    break;
                case 5:
                    item = new OnboardingItem();
                    item.setTitle(getApplication().getString(R.string.onboarding_m7300));
                    item.setIcon(getApplication().getResources().getDrawable(R.drawable.device_icon_m7300));
                    item.setCallback(new OnboardingCallback() {
                        @Override
                        public void onClick() {
                            selectedModel.setValue(5);
                        }
                    });
                    break;
            }
            if (item != null) {
                deviceItems.add(item);
            }
        }
    }

    /**
     * 按钮点击
     */
    SingleLiveEvent<Integer> selectedModel = new SingleLiveEvent<>();

    /**
     * The UI observes this to learn the chosen code; as a SingleLiveEvent, one click is meant to
     * be delivered to an observer once rather than replayed.
     */
    public SingleLiveEvent<Integer> getSelectedModel() {
        return selectedModel;
    }

    public List<OnboardingItem> getDeviceItems() {
        return deviceItems;
    }
}
