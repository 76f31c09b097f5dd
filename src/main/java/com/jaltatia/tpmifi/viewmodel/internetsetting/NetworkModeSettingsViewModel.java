/*
 * Lets the user pick a preferred network mode: loadModes lists the mode names the device card
 * supports and marks the one currently cached, and selectMode turns a picked row into a mode code
 * sent through WanRepository. setCallback must be called before loadModes, because the list is
 * delivered only through that callback. Outcomes arrive on modeResult, and a success also writes
 * the new mode into the cached WAN configuration.
 */
package com.jaltatia.tpmifi.viewmodel.internetsetting;

import android.app.Application;
import androidx.lifecycle.MutableLiveData;

import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.libnetwork.model.CommonResult;
import com.jaltatia.tpmifi.libnetwork.model.wan.WanConfigurateRequest;
import com.jaltatia.tpmifi.libnetwork.model.wan.WanConfigurationAndStatus;
import com.jaltatia.tpmifi.util.Logger;
import com.jaltatia.tpmifi.viewmodel.BaseViewModel;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import app.controller.WanController;
import app.repository2.WanRepository;

public class NetworkModeSettingsViewModel extends BaseViewModel {
    static final String logTag = "NetworkModeSettingsViewModel";
    MutableLiveData<Boolean> modeResult;
    private NetworkModeOptionsView modeCallback;
    private Disposable setModeDisposable;
    private int selectedMode;
    /**
     * Row order fixes the position mapping used by loadModes and selectMode: row 0 is mode 3, row
     * 1 is mode 2 and row 2 is mode 1.
     */
    private int[] modeOptions = {
            R.string.network_4g_pref,
            R.string.network_4g_only,
            R.string.network_3g_only
    };

    public NetworkModeSettingsViewModel(Application application) {
        super(application);
        modeResult = new MutableLiveData();
    }

    /**
     * A null result returns before posting, so modeResult then receives no value.
     */
    final void onSetModeResult(CommonResult result, int mode) {
        byte success = 0;
        if (result == null) {
            return;
        }
        if (result.getResult() == 0) {
            Logger.log(logTag, "set pref mode success");
            WanConfigurationAndStatus value = (WanConfigurationAndStatus) WanRepository.getInstance().getWanConfigLiveData().getValue();
            if (value != null) {
                value.setNetworkPreferredMode(mode);
            }
            success = 1;
        }
        modeResult.setValue(Boolean.valueOf(success != 0));
    }

    public void loadModes() {
        List<String> modes = new ArrayList<>();
        WanConfigurationAndStatus value = (WanConfigurationAndStatus) WanRepository.getInstance().getWanConfigLiveData().getValue();
        int modeFlag = WanController.getPreferredMode(value);
        int capability = WanController.getCardType(value);
        int selectedIndex = 0;
        // A card type of 1 gets only the first two rows.
        if (capability == 1) {
            // The last option (3G only) is not offered
            for (int i = 0; i < modeOptions.length - 1; i++) {
                modes.add(getApplication().getString(modeOptions[i]));
            }
        } else {
            for (int i = 0; i < modeOptions.length; i++) {
                modes.add(getApplication().getString(modeOptions[i]));
            }
        }
        // Maps the cached mode code back to its row, the reverse of selectMode: 1 gives row 2, 2
        // gives row 1, and 3 or any other code gives row 0.
        switch (modeFlag) {
            case 1:
                selectedIndex = 2;
                break;

            case 2:
                selectedIndex = 1;
                break;

            default:
                break;
        }
        modeCallback.showModes(modes, selectedIndex);
    }

    /**
     * Example: position 1 becomes mode 2, and an unknown position falls back to mode 3.
     * selectedMode is recorded before the request is sent, so it holds the last choice even if
     * setting it fails.
     */
    public void selectMode(int position) {
        int mode = 3;
        switch (position) {
            case 0:
                mode = 3;
                break;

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
        selectedMode = mode;
        setNetworkMode(mode);
    }

    public void setCallback(NetworkModeOptionsView callback) {
        modeCallback = callback;
    }

    public MutableLiveData<Boolean> getModeResult() {
        return modeResult;
    }

    public void setNetworkMode(int mode) {
        if (!isPrepared()) {
            return;
        }
        // Codes 0 to 3 are accepted, a wider range than selectMode produces; any other code posts
        // false without sending a request.
        if (mode < 0 || mode > 3) {
            modeResult.setValue(false);
            return;
        }
        WanConfigurateRequest request = new WanConfigurateRequest();
        request.setNetworkPreferredMode(mode);
        // Cancels a pending mode change so that only the newest request reports a result.
        checkDispose(setModeDisposable);
        setModeDisposable = WanRepository.getInstance().configureWan(request).subscribe(new SetModeResultConsumer(this, mode), new SetModeErrorConsumer(this));
    }

    public int getSelectedMode() {
        return selectedMode;
    }

    private static class SetModeResultConsumer implements Consumer {
        final NetworkModeSettingsViewModel viewModel;

        /**
         * The mode is kept so that a success can write it into the cached configuration.
         */
        final int mode;

        SetModeResultConsumer(NetworkModeSettingsViewModel model, int i) {
            viewModel = model;
            this.mode = i;
        }

        public void onResult(CommonResult commonResult) {
            viewModel.onSetModeResult(commonResult, mode);
        }

        @Override
        public void accept(Object obj) throws Exception {
            onResult((CommonResult) obj);
        }
    }

    private static class SetModeErrorConsumer
            implements Consumer {

        final NetworkModeSettingsViewModel viewModel;

        SetModeErrorConsumer(NetworkModeSettingsViewModel model) {
            viewModel = model;
        }

        public void onError(Throwable e) {
            Logger.log(NetworkModeSettingsViewModel.logTag, (new StringBuilder()).append("network set pref mode error!").append(e).toString());
            viewModel.modeResult.setValue(Boolean.valueOf(false));
        }

        @Override
        public void accept(Object obj) throws Exception {
            onError((Throwable) obj);
        }
    }
}
