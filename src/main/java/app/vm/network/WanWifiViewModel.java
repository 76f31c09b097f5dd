/*
 * Pushes the quick-setup choices to the device: refresh() starts three requests (time zone, WAN
 * profile and Wi-Fi settings), each built from the QuickSetupProfileState and QuickSetupConfig
 * singletons. The requests are not chained, so their answers may arrive in any order. The shared
 * loading flag starts true, and any null, non-zero or failed answer clears it; no success path
 * sets it back. Only the Wi-Fi request fires the result event, and it does so after updating
 * loading. An observer that reads isLoading() on that event therefore sees the Wi-Fi outcome, plus
 * whatever the other two answers have changed by then.
 */
package app.vm.network;

import android.app.Application;

import com.google.gson.Gson;
import com.jaltatia.tpmifi.data.AppConfig;
import com.jaltatia.tpmifi.http.repository.WebServerRepository;
import com.jaltatia.tpmifi.libnetwork.model.CommonResult;
import com.jaltatia.tpmifi.libnetwork.model.timezone.TimeZoneInfo;
import com.jaltatia.tpmifi.libnetwork.model.wan.CreateProfileRequest;
import com.jaltatia.tpmifi.libnetwork.model.wan.ProfileDetailInfo;
import com.jaltatia.tpmifi.libnetwork.model.wan.WanConfigurateRequest;
import com.jaltatia.tpmifi.libnetwork.model.wan.WanConfigurationAndStatus;
import com.jaltatia.tpmifi.libnetwork.model.webserver.FeatureInfo;
import com.jaltatia.tpmifi.libnetwork.model.wlan.Mixed;
import com.jaltatia.tpmifi.libnetwork.model.wlan.SetWifiRequest;
import com.jaltatia.tpmifi.libnetwork.model.wlan.WifiConfiguration;
import com.jaltatia.tpmifi.ui.quicksetup.ProfileInfo;
import com.jaltatia.tpmifi.viewmodel.BaseViewModel;

import okhttp3.RequestBody;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import app.quicksetup.QuickSetupConfig;
import app.quicksetup.QuickSetupProfileState;

import app.controller.WifiConfigHelper;

import event.SingleEvent;

import app.network.CgiType;
import app.network.JsonBodies;
import app.network.RetryOn404;
import app.network.SchedulerUtils;

import app.repository2.AppStateStore;
import app.repository2.FeatureRepository;
import app.repository2.TimeZoneManager;
import app.repository2.WanRepository;

import app.util2.DebugLog;
import app.util2.SecureRequestHelper;

import app.settings.ModuleType;

public class WanWifiViewModel extends BaseViewModel {
  private static final String TAG = "a";
  /**
   * Fires once for every Wi-Fi answer or error and carries no value; the outcome is read from
   * isLoading().
   */
  private SingleEvent<Void> resultLiveData = new SingleEvent<>();
  /**
   * One reference is kept per request kind, and each new request overwrites the previous reference
   * of its kind.
   */
  private Disposable wifiDisposable;
  private Disposable profileDisposable;
  private Disposable timeZoneDisposable;
  /**
   * Stays true until some request reports a failure; refresh() resets it to true before starting
   * the requests.
   */
  private boolean loading = true;

  public WanWifiViewModel(Application application) {
    super(application);
  }

  /**
   * Returns the JSON body for the Wi-Fi change and keeps region, AP isolation and the broadcast
   * flag from the current configuration. A band change resets the channel to 0 and picks a
   * wireless mode: band 0 gives 5, and band 1 gives 8 with isEasyMesh or 6 without. Any other band
   * returns null. Example: current band 0, requested band 1, isEasyMesh false gives band 1,
   * channel 0, mode 6. An unchanged band copies band, channel and mode as they are.
   */
  private RequestBody buildWifiRequest(String ssid, String wifiPassword, int bandType, boolean SSIDBroadcastMode, boolean isEasyMesh, WifiConfiguration currentConfiguration) {
    SetWifiRequest request = new SetWifiRequest();
    request.setModule(ModuleType.WLAN.getValue());
    request.setAction(1);
    request.setToken(this.mData.getToken());
    request.setSsid(ssid);
    // A null or empty password selects security mode 0 and anything else selects mode 1. The key
    // itself is still put in the Mixed block below.
    if (wifiPassword != null && !wifiPassword.isEmpty()) {
      request.setSecurityMode(1);
    } else {
      request.setSecurityMode(0);
    }

    request.setSsidBcast(SSIDBroadcastMode);
    request.setRegion(currentConfiguration.getRegion());
    request.setApIsolation(currentConfiguration.isApIsolation());
    Mixed mixed = new Mixed();
    mixed.setKey(wifiPassword);
    mixed.setMode(1);
    request.setMixed(mixed);
    if (currentConfiguration.getBandType() != bandType) {
      request.setBandType(bandType);
      request.setChannel(0);
      if (bandType == 0) {
        request.setWirelessMode(5);
      } else {
        if (bandType != 1) {
          return null;
        }

        if (isEasyMesh) {
          request.setWirelessMode(8);
        } else {
          request.setWirelessMode(6);
        }
      }
    } else {
      request.setBandType(currentConfiguration.getBandType());
      request.setChannel(currentConfiguration.getChannel());
      request.setWirelessMode(currentConfiguration.getWirelessMode());
    }

    return JsonBodies.toJsonBody(request);
  }

  /**
   * Builds a request that adds one profile to the current WAN profile list, copying the default
   * and active profile unchanged. Returns null when the WAN config or its profile settings are not
   * loaded, when pdpType is not 0, 1 or 2, or when apnType is not 0 or 1.
   */
  private CreateProfileRequest buildCreateProfileRequest(int orderNumber, String profileName, int pdpType, int apnType, String apn, String username, String password, int loginType) {
    WanConfigurationAndStatus currentConfiguration = QuickSetupConfig.getInstance().getWanConfig();
    if (currentConfiguration != null && currentConfiguration.getProfileSettings() != null) {
      CreateProfileRequest request = new CreateProfileRequest();
      ProfileDetailInfo info = new ProfileDetailInfo();
      info.setProfileID(orderNumber);
      info.setProfileName(profileName);
      info.setPdpType(pdpType);
      // pdpType 1 fills the IPv6 fields and blanks the IPv4 ones; 0 and 2 do the reverse. The
      // blanked side always gets APN type 0, empty strings and auth type 2. Example: pdpType 2
      // with apnType 1 gives IPv4 APN "" with the given credentials and a blank IPv6 side.
      if (pdpType != 0 && pdpType != 2) {
        if (pdpType != 1) {
          return null;
        }

        info.setIpv6ApnType(apnType);
        // apnType 0 sends the given APN, while apnType 1 sends an empty APN.
        if (apnType == 0) {
          info.setIpv6Apn(apn);
        } else {
          if (apnType != 1) {
            return null;
          }

          info.setIpv6Apn("");
        }

        info.setIpv6Username(username);
        info.setIpv6Password(password);
        info.setIpv6AuthType(loginType);
        info.setIpv4Apn("");
        info.setIpv4ApnType(0);
        info.setIpv4Username("");
        info.setIpv4Password("");
        info.setIpv4AuthType(2);
      } else {
        info.setIpv4ApnType(apnType);
        if (apnType == 0) {
          info.setIpv4Apn(apn);
        } else {
          if (apnType != 1) {
            return null;
          }

          info.setIpv4Apn("");
        }

        info.setIpv4Username(username);
        info.setIpv4Password(password);
        info.setIpv4AuthType(loginType);
        info.setIpv6Apn("");
        info.setIpv6ApnType(0);
        info.setIpv6Username("");
        info.setIpv6Password("");
        info.setIpv6AuthType(2);
      }

      ArrayList<ProfileDetailInfo> profileList = new ArrayList<>();
      profileList.add(info);
      CreateProfileRequest.Profile profile = new CreateProfileRequest.Profile();
      profile.setList(profileList);
      profile.setDefaultProfile(currentConfiguration.getProfileSettings().getDefaultProfile());
      profile.setActiveProfile(currentConfiguration.getProfileSettings().getActiveProfile());
      request.setProfileSettings(profile);
      return request;
    } else {
      return null;
    }
  }

  /**
   * Same field mapping as the create request, with this profile made the active one, plus the
   * roaming flag; null in the same cases.
   */
  private WanConfigurateRequest buildWanConfigRequest(int orderNumber, String profileName, int pdpType, int apnType, String apn, String username, String password, int loginType) {
    WanConfigurationAndStatus currentConfiguration = QuickSetupConfig.getInstance().getWanConfig();
    if (currentConfiguration != null && currentConfiguration.getProfileSettings() != null) {
      WanConfigurateRequest request = new WanConfigurateRequest();
      ProfileDetailInfo info = new ProfileDetailInfo();
      info.setProfileID(orderNumber);
      info.setProfileName(profileName);
      info.setPdpType(pdpType);
      if (pdpType != 0 && pdpType != 2) {
        if (pdpType != 1) {
          return null;
        }

        info.setIpv6ApnType(apnType);
        if (apnType == 0) {
          info.setIpv6Apn(apn);
        } else {
          if (apnType != 1) {
            return null;
          }

          info.setIpv6Apn("");
        }

        info.setIpv6Username(username);
        info.setIpv6Password(password);
        info.setIpv6AuthType(loginType);
        info.setIpv4Apn("");
        info.setIpv4ApnType(0);
        info.setIpv4Username("");
        info.setIpv4Password("");
        info.setIpv4AuthType(2);
      } else {
        info.setIpv4ApnType(apnType);
        if (apnType == 0) {
          info.setIpv4Apn(apn);
        } else {
          if (apnType != 1) {
            return null;
          }

          info.setIpv4Apn("");
        }

        info.setIpv4Username(username);
        info.setIpv4Password(password);
        info.setIpv4AuthType(loginType);
        info.setIpv6Apn("");
        info.setIpv6ApnType(0);
        info.setIpv6Username("");
        info.setIpv6Password("");
        info.setIpv6AuthType(2);
      }

      ArrayList<ProfileDetailInfo> profileList = new ArrayList<>();
      profileList.add(info);
      WanConfigurateRequest.Profile profile = new WanConfigurateRequest.Profile();
      profile.setList(profileList);
      profile.setDefaultProfile(currentConfiguration.getProfileSettings().getDefaultProfile());
      profile.setActiveProfile(orderNumber);
      request.setProfileSettings(profile);
      request.setRoamingEnabled(QuickSetupProfileState.getInstance().isEnabled());
      return request;
    } else {
      return null;
    }
  }

  /**
   * A result code other than 0 or a null or failed answer clears loading; 0 leaves it true.
   */
  private void syncTimeZone() {
    this.timeZoneDisposable = TimeZoneManager.getInstance().setTimeZone(QuickSetupProfileState.getInstance().getProfileName()).subscribe(new Consumer<TimeZoneInfo>() {
      public void accept(TimeZoneInfo timeZoneInfo) throws Exception {
        if (timeZoneInfo == null) {
          WanWifiViewModel.this.loading = false;
        } else if (timeZoneInfo.getResult() != 0) {
          WanWifiViewModel.this.loading = false;
        }

      }
    }, new Consumer<Throwable>() {
      public void accept(Throwable throwable) throws Exception {
        WanWifiViewModel.this.loading = false;
      }
    });
  }

  /**
   * Sends the WAN profile choice. QuickSetupConfig's WAN config and its profile settings are read
   * without null checks, so both must be loaded before refresh().
   */
  private void syncProfile() {
    int orderNumber = QuickSetupProfileState.getInstance().getProfileInfo().getOrderNumber();
    WanConfigurationAndStatus wanConfig = QuickSetupConfig.getInstance().getWanConfig();
    boolean isCreateProfile;
    // -1 means no profile is selected yet, so a new one is appended
    if (orderNumber == -1) {
      isCreateProfile = true;
      // The new profile's ID is the current list length. For example, with three profiles in the
      // list the new one gets 3.
      orderNumber = wanConfig.getProfileSettings().getList().size();
    } else {
      isCreateProfile = false;
    }

    if (isCreateProfile) {
      ProfileInfo info = QuickSetupProfileState.getInstance().getProfileInfo();
      CreateProfileRequest createProfileRequest = this.buildCreateProfileRequest(orderNumber, info.getProfileName(), info.getPdpType(), info.getApnType(), info.getApn(), info.getUsername(), info.getPassword(), info.getLoginType());
      // This configure request carries only the roaming flag, because the profile itself goes in
      // the create request.
      WanConfigurateRequest wanConfigurateRequest = new WanConfigurateRequest();
      wanConfigurateRequest.setRoamingEnabled(QuickSetupProfileState.getInstance().isEnabled());
      // zip waits for one answer from each call and hands them over together as the list
      // [configure, create]. An error from either call goes to the error consumer instead.
      this.profileDisposable = Observable.zip(WanRepository.getInstance().configureWan(wanConfigurateRequest), WanRepository.getInstance().createProfile(createProfileRequest), new BiFunction<CommonResult, CommonResult, List>() {
        public List apply(CommonResult t1, CommonResult t2) throws Exception {
          List list = new ArrayList();
          list.add(t1);
          list.add(t2);
          return list;
        }
      }).subscribe(new Consumer<List>() {
        public void accept(List resultList) throws Exception {
          // Stops at the first null or non-zero answer and clears loading; if neither answer
          // matches, loading stays true.
          for(int i = 0; i < resultList.size(); ++i) {
            if (resultList.get(i) == null) {
              WanWifiViewModel.this.loading = false;
              return;
            }

            if (((CommonResult)resultList.get(i)).getResult() != 0) {
              WanWifiViewModel.this.loading = false;
              return;
            }
          }

        }
      }, new Consumer<Throwable>() {
        public void accept(Throwable throwable) throws Exception {
          WanWifiViewModel.this.loading = false;
          DebugLog.debugLog(WanWifiViewModel.TAG, "create profile error!" + throwable);
        }
      });
    } else if (wanConfig.getProfileSettings().getList().size() > QuickSetupProfileState.getInstance().getProfileInfo().getOrderNumber()) {
      // Reached only when the stored order number lies inside the list; otherwise nothing is sent
      // and loading is left as it is.
      ProfileDetailInfo detailInfo = wanConfig.getProfileSettings().getList().get(QuickSetupProfileState.getInstance().getProfileInfo().getOrderNumber());
      String profileName = detailInfo.getProfileName();
      int pdpType = detailInfo.getPdpType();
      int apnType = 0;
      String apn = null;
      String username = null;
      String password = null;
      int loginType;
      // Reads the stored credentials from the IPv6 side unless pdpType is 0 or 2, the same split
      // the builders use. They are then sent back unchanged in a config request that makes this
      // profile the active one.
      if (pdpType != 0 && pdpType != 2) {
        apnType = detailInfo.getIpv6ApnType();
        apn = detailInfo.getIpv6Apn();
        username = detailInfo.getIpv6Username();
        password = detailInfo.getIpv6Password();
        loginType = detailInfo.getIpv6AuthType();
      } else {
        apnType = detailInfo.getIpv4ApnType();
        apn = detailInfo.getIpv4Apn();
        username = detailInfo.getIpv4Username();
        password = detailInfo.getIpv4Password();
        loginType = detailInfo.getIpv4AuthType();
      }

      WanConfigurateRequest wanConfigurateRequest = this.buildWanConfigRequest(orderNumber, profileName, pdpType, apnType, apn, username, password, loginType);
      this.profileDisposable = WanRepository.getInstance().configureWan(wanConfigurateRequest).subscribe(new Consumer<CommonResult>() {
        public void accept(CommonResult commonResult) throws Exception {
          if (commonResult == null) {
            WanWifiViewModel.this.loading = false;
          } else if (commonResult.getResult() != 0) {
            WanWifiViewModel.this.loading = false;
          }

        }
      }, new Consumer<Throwable>() {
        public void accept(Throwable throwable) throws Exception {
          DebugLog.debugLog(WanWifiViewModel.TAG, "create profile error!" + throwable);
          WanWifiViewModel.this.loading = false;
        }
      });
    }

  }

  /**
   * isEasyMesh is taken from the feature's isSupport11AC flag and is false while feature info, or
   * its WLAN part, is null.
   */
  private void syncWlanSettings() {
    FeatureInfo featureInfo = (FeatureInfo) FeatureRepository.getInstance().getFeatureInfoLiveData().getValue();
    boolean isEasyMesh = featureInfo != null && featureInfo.getWlan() != null ? featureInfo.getWlan().isSupport11AC() : false;
    this.applyWifiSettings(QuickSetupProfileState.getInstance().getProfileConfig().getSsid(), QuickSetupProfileState.getInstance().getProfileConfig().getPassword(), QuickSetupProfileState.getInstance().getProfileConfig().getBand(), isEasyMesh);
  }

  /**
   * Turns debug mode on and pushes true to the WAN state stream, then resets loading and starts
   * the three requests; none of them waits for another.
   */
  public void refresh() {
    AppConfig.getInstance().setDebugMode(true);
    AppStateStore.getInstance().getWanState().onNext(true);
    this.loading = true;
    this.syncTimeZone();
    this.syncProfile();
    this.syncWlanSettings();
  }

  /**
   * True only when both the quick-setup SSID and password equal those in the current Wi-Fi config.
   * equals is called on the quick-setup values, so those must be non-null.
   */
  public boolean isConfigUnchanged() {
    return QuickSetupProfileState.getInstance().getProfileConfig().getSsid().equals(WifiConfigHelper.getSsid(QuickSetupConfig.getInstance().getWifiConfig())) && QuickSetupProfileState.getInstance().getProfileConfig().getPassword().equals(WifiConfigHelper.getMixedKey(QuickSetupConfig.getInstance().getWifiConfig()));
  }

  public SingleEvent<Void> getResult() {
    return this.resultLiveData;
  }

  public boolean isLoading() {
    return this.loading;
  }

  /**
   * Does nothing if isPrepared() is false. It also returns without firing the result event when
   * there is no current Wi-Fi config or no API, and in those cases loading is untouched.
   */
  public void applyWifiSettings(String ssid, String wifiPassword, int radio, boolean isEasyMesh) {
    if (!this.isPrepared()) {
    } else {
      WifiConfiguration currentConfiguration = QuickSetupConfig.getInstance().getWifiConfig();
      if (currentConfiguration != null) {
        if (WebServerRepository.companion.createApi() == null) {
          return;
        }

        // When true, the response string is decrypted before Gson parses it into a CommonResult.
        final boolean needEncrypt = this.needDecrypt();
        CgiType cgiType = this.getUrlType();
        RequestBody requestBody = this.buildWifiRequest(ssid, wifiPassword, radio, currentConfiguration.isSsidBcast(), isEasyMesh, currentConfiguration);
        // The retry policy is attached to the raw post before scheduling and mapping, so a retried
        // call is posted again with the same body.
        this.wifiDisposable = WebServerRepository.companion.createApi().postRequest(cgiType.toString(), requestBody).retryWhen(new RetryOn404(1, 1000)).compose(SchedulerUtils.applySchedulers(this.mData.getScheduler())).map(new Function<String, CommonResult>() {
          public CommonResult apply(String s) throws Exception {
            return needEncrypt ? (CommonResult) (new Gson()).fromJson(SecureRequestHelper.getInstance().decrypt(s), CommonResult.class) : (CommonResult) (new Gson()).fromJson(s, CommonResult.class);
          }
        }).subscribe(new Consumer<CommonResult>() {
          public void accept(CommonResult commonResult) throws Exception {
            if (commonResult == null) {
              WanWifiViewModel.this.loading = false;
            } else if (commonResult.getResult() != 0) {
              WanWifiViewModel.this.loading = false;
            }

            // Fired on success and on failure alike, after loading is updated, so an observer
            // reading isLoading() already sees this request's effect.
            WanWifiViewModel.this.resultLiveData.trigger();
          }
        }, new Consumer<Throwable>() {
          public void accept(Throwable throwable) {
            DebugLog.debugLog(WanWifiViewModel.TAG, "set wifi config error!" + throwable);
            WanWifiViewModel.this.loading = false;
            // The error path also clears loading first and then fires the event, so observers get
            // one signal per request either way.
            WanWifiViewModel.this.resultLiveData.trigger();
          }
        });
      }
    }
  }
}
