/*
 * Fetches the time zone, WAN and Wi-Fi configuration for quick setup and signals once all three
 * have arrived. Each repository LiveData is forwarded into a private MediatorLiveData.
 * observeChanges attaches observers that copy each non-null value into QuickSetupConfig, where the
 * other quick setup view models read it, and set a flag for that source. startSubscriptions starts
 * the three fetches, and refreshEvent fires whenever all three flags are set.
 */
package app.vm.network;

import android.app.Application;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import com.jaltatia.tpmifi.libnetwork.model.timezone.TimeZoneInfo;
import com.jaltatia.tpmifi.libnetwork.model.wan.WanConfigurationAndStatus;
import com.jaltatia.tpmifi.libnetwork.model.wlan.WifiConfiguration;
import com.jaltatia.tpmifi.viewmodel.BaseViewModel;

import event.SingleEvent;
import app.quicksetup.QuickSetupConfig;
import app.repository2.TimeZoneManager;
import app.repository2.WanRepository;
import app.repository2.WlanRepository;

import io.reactivex.disposables.Disposable;

public class QuickSetupViewModel extends BaseViewModel {
    /**
     * Observers attach to these mediators instead of directly to the repository LiveData.
     */
    private MediatorLiveData<TimeZoneInfo> timeZoneLive = new MediatorLiveData<>();
    private MediatorLiveData<WanConfigurationAndStatus> wanLive = new MediatorLiveData<>();
    private MediatorLiveData<WifiConfiguration> wifiLive = new MediatorLiveData<>();

    private Disposable timeZoneSubscription;
    private Disposable wanSubscription;
    private Disposable wifiSubscription;
    private SingleEvent<Void> refreshEvent = new SingleEvent<>();
    private boolean timeZoneChanged = false;
    private boolean wanChanged = false;
    private boolean wifiChanged = false;

    private WlanRepository wifiRepository;
    private WanRepository wanRepository;
    private TimeZoneManager profileRepository;

    public QuickSetupViewModel(Application application) {
        super(application);
        profileRepository = TimeZoneManager.getInstance();
        wanRepository = WanRepository.getInstance();
        wifiRepository = WlanRepository.getInstance();
        // A source only feeds its mediator while the mediator has an active observer, so nothing
        // arrives until observeChanges is called with an active owner.
        timeZoneLive.addSource(profileRepository.getTimeZoneData(), new Observer<TimeZoneInfo>() {
            @Override
            public void onChanged(TimeZoneInfo timeZoneInfo) {
                timeZoneLive.setValue(timeZoneInfo);
            }
        });

        wanLive.addSource(wanRepository.getWanConfigLiveData(), new Observer<WanConfigurationAndStatus>() {
            @Override
            public void onChanged(WanConfigurationAndStatus wanConfigurationAndStatus) {
                wanLive.setValue(wanConfigurationAndStatus);
            }
        });

        wifiLive.addSource(wifiRepository.getWifiConfigLiveData(), new Observer<WifiConfiguration>() {
            @Override
            public void onChanged(WifiConfiguration wifiConfiguration) {
                wifiLive.setValue(wifiConfiguration);
            }
        });
    }

    public SingleEvent<Void> getRefreshEvent() {
        return refreshEvent;
    }

    public void startSubscriptions() {
        // Each earlier subscription goes through checkDispose before its field is overwritten, so
        // the previous handle is not lost.
        checkDispose(timeZoneSubscription);
        checkDispose(wanSubscription);
        checkDispose(wifiSubscription);
        // subscribe() with no arguments drops the emitted values, so results reach this class only
        // through the repositories' LiveData sources.
        timeZoneSubscription = profileRepository.fetchTimeZone().subscribe();
        wanSubscription = wanRepository.fetchWanConfig().subscribe();
        wifiSubscription = wifiRepository.fetchWifiConfig().subscribe();
    }

    public void observeChanges(LifecycleOwner lifecycleOwner) {
        // Each call adds three new observers for the owner, and LiveData removes them when the
        // owner is destroyed.
        timeZoneLive.observe(lifecycleOwner, new Observer<TimeZoneInfo>() {
            @Override
            public void onChanged(TimeZoneInfo timeZoneInfo) {
                // Null values are skipped: they neither set the flag nor overwrite what
                // QuickSetupConfig already holds.
                if (timeZoneInfo != null) {
                    QuickSetupConfig.getInstance().setTimeZone(timeZoneInfo);
                    // The flags are never reset, so every later update fires refreshEvent again
                    // once all three have been set.
                    timeZoneChanged = true;
                    refreshIfAllArrived();
                }
            }
        });

        wanLive.observe(lifecycleOwner, new Observer<WanConfigurationAndStatus>() {
            @Override
            public void onChanged(WanConfigurationAndStatus wanConfigurationAndStatus) {
                if (wanConfigurationAndStatus != null) {
                    wanChanged = true;
                    // The config is stored before refreshIfAllArrived runs, so refreshEvent
                    // handlers can already read it from QuickSetupConfig.
                    QuickSetupConfig.getInstance().setWanConfig(wanConfigurationAndStatus);
                    refreshIfAllArrived();
                }
            }
        });

        wifiLive.observe(lifecycleOwner, new Observer<WifiConfiguration>() {
            @Override
            public void onChanged(WifiConfiguration wifiConfiguration) {
                if (wifiConfiguration != null) {
                    QuickSetupConfig.getInstance().setWifiConfig(wifiConfiguration);
                    wifiChanged = true;
                    refreshIfAllArrived();
                }
            }
        });
    }

    /**
     * The three answers arrive in any order (a cached Wi-Fi config even at once), so whichever
     * comes last fires refreshEvent.
     */
    private void refreshIfAllArrived() {
        if (timeZoneChanged && wanChanged && wifiChanged) {
            refreshEvent.call();
        }
    }
}
