/*
 * Loads the time zone, WAN and Wi-Fi configuration before quick setup and signals when all three
 * are available. Each repository LiveData is relayed through a MediatorLiveData. resubscribe
 * starts the fetch requests, and observe attaches observers that copy each non-null value into
 * QuickSetupState and set a ready flag. finishEvent fires when the last of the three arrives.
 * After that, every further Wi-Fi update fires it again.
 */
package com.jaltatia.tpmifi.viewmodel.quicksetup;

import io.reactivex.disposables.Disposable;

import android.app.Application;
import androidx.lifecycle.Observer;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MediatorLiveData;

import com.jaltatia.tpmifi.common.SingleLiveEvent;
import com.jaltatia.tpmifi.data.repository.TimeZoneRepository;
import com.jaltatia.tpmifi.data.repository.WanRepository;
import com.jaltatia.tpmifi.data.repository.WifiRepository;
import com.jaltatia.tpmifi.libnetwork.model.timezone.TimeZoneInfo;
import com.jaltatia.tpmifi.libnetwork.model.wan.WanConfigurationAndStatus;
import com.jaltatia.tpmifi.libnetwork.model.wlan.WifiConfiguration;
import com.jaltatia.tpmifi.ui.quicksetup.QuickSetupState;
import com.jaltatia.tpmifi.viewmodel.BaseViewModel;

public class QuickSetupViewModel extends BaseViewModel {

    /**
     * A MediatorLiveData observes its sources only while it has an active observer, so values
     * reach these fields only after observe has been called.
     */
    MediatorLiveData<TimeZoneInfo> timeZone = new MediatorLiveData();
    MediatorLiveData<WanConfigurationAndStatus> wanConfig = new MediatorLiveData();
    MediatorLiveData<WifiConfiguration> wifiConfig = new MediatorLiveData();

    SingleLiveEvent<Void> finishEvent = new SingleLiveEvent<>();

    /**
     * Set on the first non-null value of each kind; nothing in this class resets them, so a later
     * resubscribe does not re-arm the time zone and WAN triggers.
     */
    boolean timeZoneReady = false;
    boolean wanReady = false;
    boolean wifiReady = false;

    private TimeZoneRepository timeZoneRepository;
    private WanRepository wanRepository;
    private WifiRepository wifiRepository;

    private Disposable timeZoneSubscription;
    private Disposable wanSubscription;
    private Disposable wifiSubscription;

    public QuickSetupViewModel(Application application) {
        super(application);
        timeZoneRepository = TimeZoneRepository.getInstance();
        wanRepository = WanRepository.getInstance();
        wifiRepository = WifiRepository.getInstance();

        timeZone.addSource(timeZoneRepository.getTimeZoneInfo(), new Observer<TimeZoneInfo>() {
            @Override
            public void onChanged(TimeZoneInfo timeZoneInfo) {
                timeZone.setValue(timeZoneInfo);
            }
        });

        wanConfig.addSource(wanRepository.getWanConfiguration(), new Observer<WanConfigurationAndStatus>() {
            @Override
            public void onChanged(WanConfigurationAndStatus wanConfigurationAndStatus) {
                wanConfig.setValue(wanConfigurationAndStatus);
            }
        });

        wifiConfig.addSource(wifiRepository.getWifiConfiguration(), new Observer<WifiConfiguration>() {
            @Override
            public void onChanged(WifiConfiguration wifiConfiguration) {
                wifiConfig.setValue(wifiConfiguration);
            }
        });
    }

    // Disposes any running requests and starts fetching all three again
    public void resubscribe() {
        checkDispose(timeZoneSubscription);
        checkDispose(wanSubscription);
        checkDispose(wifiSubscription);

        // The returned Disposables are kept so the next resubscribe can dispose them before
        // starting new requests.
        timeZoneSubscription = timeZoneRepository.fetch().subscribe();
        wanSubscription = wanRepository.fetch().subscribe();
        wifiSubscription = wifiRepository.fetch().subscribe();
    }

    /**
     * Must be called with a lifecycle owner for any value to be copied into QuickSetupState or for
     * finishEvent to fire.
     */
    public void observe(LifecycleOwner lifecycleOwner) {

        timeZone.observe(lifecycleOwner, new Observer<TimeZoneInfo>() {
            @Override
            public void onChanged(TimeZoneInfo timeZoneInfo) {
                if (timeZoneInfo != null) {
                    QuickSetupState.getInstance().setTimeZoneInfo(timeZoneInfo);
                    // Fires only when the time zone is the last of the three to arrive. The
                    // assignment after the block marks it ready in every other case.
                    if (!timeZoneReady && wanReady && wifiReady) {
                        timeZoneReady = true;
                        finishEvent.call();
                    }
                    timeZoneReady = true;
                }
            }
        });

        wanConfig.observe(lifecycleOwner, new Observer<WanConfigurationAndStatus>() {
            @Override
            public void onChanged(WanConfigurationAndStatus wanConfigurationAndStatus) {
                if (wanConfigurationAndStatus != null) {
                    // Capturing the previous flag means only the first WAN value can trigger
                    // finishEvent; later WAN updates just refresh QuickSetupState.
                    boolean wasWanReady = wanReady;
                    wanReady = true;
                    QuickSetupState.getInstance().setWanConfiguration(wanConfigurationAndStatus);
                    if (!wasWanReady && timeZoneReady && wifiReady) {
                        finishEvent.call();
                    }
                }
            }
        });

        wifiConfig.observe(lifecycleOwner, new Observer<WifiConfiguration>() {
            @Override
            public void onChanged(WifiConfiguration wifiConfiguration) {
                if (wifiConfiguration != null) {
                    QuickSetupState.getInstance().setWifiConfiguration(wifiConfiguration);
                    wifiReady = true;
                    // finishEvent fires on a Wi-Fi update once the time zone and WAN data are in.
                    // If the Wi-Fi data arrives first, the last of those two fires it instead.
                    if (timeZoneReady && wanReady) {
                        finishEvent.call();
                    }
                }
            }
        });
    }

    public SingleLiveEvent<Void> getFinishEvent() {
        return finishEvent;
    }
}
