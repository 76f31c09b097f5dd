/*
 * Lets the user choose the network preferred mode. loadModeOptions builds the mode labels from the
 * cached WAN configuration and tells the ModeListListener which entry is selected.
 * setPreferredModeIndex turns a chosen list position into the device mode value, and
 * setPreferredMode sends it through WanRepository. The outcome is posted to the LiveData returned
 * by getModeResult, and on success the cached configuration is updated in place.
 */
package com.jaltatia.tpmifi.viewmodel.internetsetting;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.libnetwork.model.CommonResult;
import com.jaltatia.tpmifi.libnetwork.model.wan.WanConfigurateRequest;
import com.jaltatia.tpmifi.libnetwork.model.wan.WanConfigurationAndStatus;
import com.jaltatia.tpmifi.viewmodel.BaseViewModel;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

import app.controller.WanController;

import app.util2.DebugLog;

import app.repository2.WanRepository;

public class NetworkModeViewModel extends BaseViewModel {
    private static final String TAG = "q";

    private Disposable disposable;
    /**
     * Last mode value chosen through setPreferredModeIndex. It is 0 until then and is not updated
     * by loadModeOptions.
     */
    private int preferredMode;

    private ModeListListener listener;
    private MutableLiveData<Boolean> setModeResult = new MutableLiveData<>();
    /**
     * Position 0 is 4G preferred (mode 3), 1 is 4G only (mode 2) and 2 is 3G only (mode 1),
     * matching the labels InternetSettingViewModel uses for those values.
     */
    private int[] modeLabels = {R.string.network_4g_pref, R.string.network_4g_only, R.string.network_3g_only};


    public NetworkModeViewModel(Application application) {
        super(application);
    }

    /**
     * On a zero result the cached configuration gets the new mode, so screens reading it see the
     * change without a refetch. A null result posts nothing.
     */
    private void handleSetModeResult(CommonResult result, int mode) {
        if (result == null) {
            return;
        }
        if (result.getResult() == 0) {
            DebugLog.debugLog(TAG, "set pref mode success");
            WanConfigurationAndStatus model = (WanConfigurationAndStatus) WanRepository.getInstance().getWanConfigLiveData().getValue();
            if (model != null) {
                model.setNetworkPreferredMode(mode);
            }
            setModeResult.setValue(true);
        } else {
            setModeResult.setValue(false);
        }
    }

    public MutableLiveData<Boolean> getModeResult() {
        return setModeResult;
    }

    public int getPreferredMode() {
        return preferredMode;
    }

    public void setPreferredModeIndex(int index) {
        // Converts the list position into the device's preferred-mode value
        int mode;
        // Example: position 2 becomes mode 1, and position 0 or any unknown position becomes mode
        // 3.
        switch (index) {
            case 1:
                mode = 2;
                break;
            case 2:
                mode = 1;
                break;
            default:
                mode = 3;
                break;
        }
        preferredMode = mode;
        setPreferredMode(preferredMode);
    }

    /**
     * Requires setModeListener to have been called first.
     */
    public void loadModeOptions() {
        List<String> modeTitles = new ArrayList<>();
        WanConfigurationAndStatus status = (WanConfigurationAndStatus) WanRepository.getInstance().getWanConfigLiveData().getValue();
        int preferredMode = WanController.getPreferredMode(status);
        int cardType = WanController.getCardType(status);
        int selectIndex;
        // Card type 1 leaves out the last mode option
        if (cardType == 1) {
            // With card type 1, only 4G preferred and 4G only are listed.
            for (int i = 0; i < modeLabels.length - 1; i++) {
                modeTitles.add(getApplication().getString(modeLabels[i]));
            }
        } else {
            for (int i = 0; i < modeLabels.length; i++) {
                modeTitles.add(getApplication().getString(modeLabels[i]));
            }
        }
        // Reverse of setPreferredModeIndex: mode 1 selects position 2, mode 2 selects position 1
        // and anything else selects position 0.
        switch (preferredMode) {
            case 1:
                selectIndex = 2;
                break;
            case 2:
                selectIndex = 1;
                break;
            default:
                selectIndex = 0;
                break;
        }
        listener.onModeOptions(modeTitles, selectIndex);
    }

    public void setPreferredMode(final int mode) {
        if (!isPrepared()) {
            return;
        }
        if (mode < 0 || mode > 3) {
            setModeResult.setValue(false);
        }
        WanConfigurateRequest request = new WanConfigurateRequest();
        request.setNetworkPreferredMode(mode);
        // Passes the previous request's disposable to checkDispose before the field is overwritten
        // by the new subscription.
        checkDispose(disposable);
        disposable = WanRepository.getInstance().configureWan(request).subscribe(new Consumer<CommonResult>() {
            @Override
            public void accept(CommonResult commonResult) {
                handleSetModeResult(commonResult, mode);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                DebugLog.debugLog(TAG, "network set pref mode error!" + throwable);
                setModeResult.setValue(false);
            }
        });

    }

    public void setModeListener(ModeListListener listener) {
        this.listener = listener;

    }

    public interface ModeListListener {
        void onModeOptions(List<String> modeOptions, int selectedOption);
    }
}
