/*
 * Applies the quick-setup choices to the device: time zone, mobile data profile and Wi-Fi
 * settings. apply marks setup as running through AppData and AppEventBus and resets the shared
 * success flag. It then starts three independent requests without waiting between them: the
 * time-zone update, a create-or-update of the APN profile built from ProfileManager and the cached
 * QuickSetupState, and the Wi-Fi write. Each handler clears success on a null reply, a non-zero
 * result or an error. Only the Wi-Fi handlers raise applyFinished, after which the UI reads
 * isSuccess, and the other two requests may still be running at that point.
 */
package com.jaltatia.tpmifi.viewmodel.quicksetup;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import android.app.Application;

import com.google.gson.Gson;
import com.jaltatia.tpmifi.data.AppData;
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
import com.jaltatia.tpmifi.livedata.SingleLiveEvent;
import app.settings.ModuleType;
import com.jaltatia.tpmifi.network.ApiClient;
import com.jaltatia.tpmifi.network.ApiFactory;
import com.jaltatia.tpmifi.network.ConnectType;
import com.jaltatia.tpmifi.network.RequestTransformers;
import com.jaltatia.tpmifi.network.RetryPolicy;
import com.jaltatia.tpmifi.network.repository.AppEventBus;
import com.jaltatia.tpmifi.network.repository.FeatureRepository;
import com.jaltatia.tpmifi.network.repository.TimeZoneRepository;
import com.jaltatia.tpmifi.network.repository.WanRepository;
import com.jaltatia.tpmifi.settings.DisplaySettings;
import com.jaltatia.tpmifi.ui.quicksetup.ProfileInfo;
import com.jaltatia.tpmifi.ui.quicksetup.ProfileManager;
import com.jaltatia.tpmifi.ui.quicksetup.QuickSetupState;
import com.jaltatia.tpmifi.util.Crypto;
import com.jaltatia.tpmifi.util.Logger;
import com.jaltatia.tpmifi.viewmodel.BaseViewModel;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

public class ApplyViewModel extends BaseViewModel {
    final static String TAG = ApplyViewModel.class.getSimpleName();
    /**
     * Handles of the most recent subscriptions; each apply run overwrites them.
     */
    private Disposable wifiDisposable, profileDisposable, timeZoneDisposable;
    /**
     * Shared result of one apply run. It is set true at the start of apply and only cleared by
     * failing callbacks, so one failure among the three requests makes the whole run report false.
     */
    boolean success = true;

    public ApplyViewModel(Application application) {
        super(application);
    }


    /**
     * Builds an update that carries the one chosen profile as the active one, plus the current
     * default profile number. It returns null when no WAN state is cached, when pdpType is not 0,
     * 1 or 2, or when APNType is not 0 or 1.
     */
    private WanConfigurateRequest buildWanRequest(int profileID, String
            profileName, int pdpType, int APNType, String apn, String user, String pwd, int authType) {
        // Without cached WAN state the device's current default profile number can't be copied
        // into the request.
        WanConfigurationAndStatus wanConfigurationAndStatus = QuickSetupState.getInstance().getWanConfigurationAndStatus();
        if (wanConfigurationAndStatus == null || wanConfigurationAndStatus.getProfileSettings() == null) {
            return null;
        }
        WanConfigurateRequest wanConfigurateRequest = new WanConfigurateRequest();
        ProfileDetailInfo profileDetailInfo = new ProfileDetailInfo();
        profileDetailInfo.setProfileID(profileID);
        profileDetailInfo.setProfileName(profileName);
        profileDetailInfo.setPdpType(pdpType);
        // Types 0 and 2 carry the settings in the IPv4 fields and blank the IPv6 ones with APN
        // type 0 and auth type 2; type 1 does the reverse. Example: pdpType 1, APNType 0, apn "x"
        // gives ipv6Apn "x", ipv4Apn "", ipv4ApnType 0 and ipv4AuthType 2; APNType 1 would instead
        // send ipv6Apn "".
        if (pdpType == 0 || pdpType == 2) {
            profileDetailInfo.setIpv4ApnType(APNType);
            if (APNType == 0) {
                profileDetailInfo.setIpv4Apn(apn);
            } else if (APNType == 1) {
                profileDetailInfo.setIpv4Apn("");
            } else {
                return null;
            }

            profileDetailInfo.setIpv4Username(user);
            profileDetailInfo.setIpv4Password(pwd);
            profileDetailInfo.setIpv4AuthType(authType);

            profileDetailInfo.setIpv6Apn("");
            profileDetailInfo.setIpv6ApnType(0);
            profileDetailInfo.setIpv6Username("");
            profileDetailInfo.setIpv6Password("");
            profileDetailInfo.setIpv6AuthType(2);
        } else if (pdpType == 1) {
            profileDetailInfo.setIpv6ApnType(APNType);
            if (APNType == 0) {
                profileDetailInfo.setIpv6Apn(apn);
            } else if (APNType == 1) {
                profileDetailInfo.setIpv6Apn("");
            } else {
                return null;
            }

            profileDetailInfo.setIpv6Username(user);
            profileDetailInfo.setIpv6Password(pwd);
            profileDetailInfo.setIpv6AuthType(authType);

            profileDetailInfo.setIpv4Apn("");
            profileDetailInfo.setIpv4ApnType(0);
            profileDetailInfo.setIpv4Username("");
            profileDetailInfo.setIpv4Password("");
            profileDetailInfo.setIpv4AuthType(2);
        } else {
            return null;
        }

        // The request lists only this one profile. activeProfile is set to its ID so the device
        // switches to it, while the default profile keeps the device's current value.
        ArrayList<ProfileDetailInfo> profileDetailInfos = new ArrayList<>();
        profileDetailInfos.add(profileDetailInfo);

        WanConfigurateRequest.Profile profile = new WanConfigurateRequest.Profile();
        profile.setList(profileDetailInfos);
        profile.setDefaultProfile(wanConfigurationAndStatus.getProfileSettings().getDefaultProfile());
        profile.setActiveProfile(profileID);
        wanConfigurateRequest.setProfileSettings(profile);
        //漫游变化
        wanConfigurateRequest.setRoamingEnabled(ProfileManager.getInstance().isRoamingEnabled());
        return wanConfigurateRequest;
    }

    /**
     * Builds the body for the WLAN module with action 1, security mode 1 and the password as the
     * key of a mode-1 Mixed block. Region, AP isolation and broadcast come from the current
     * configuration. Returns null when the band changes to a value other than 0 or 1.
     */
    private RequestBody buildWifiRequest(String ssid, String pwd, int bandType, boolean broadcast, boolean isAx, WifiConfiguration wifiConfig) {

        SetWifiRequest wifiRequest = new SetWifiRequest();
        wifiRequest.setModule(ModuleType.WLAN.getValue());
        wifiRequest.setAction(1);
        // Token is read from the session data at build time, so it must already be set.
        wifiRequest.setToken(mData.getToken());
        wifiRequest.setSsid(ssid);
        wifiRequest.setSecurityMode(1);
        wifiRequest.setSsidBcast(broadcast);
        wifiRequest.setRegion(wifiConfig.getRegion());
        wifiRequest.setApIsolation(wifiConfig.isApIsolation());
        Mixed mixed = new Mixed();
        mixed.setKey(pwd);
        mixed.setMode(1);
        wifiRequest.setMixed(mixed);
        int wirelessMode = 0;
        // A band change resets the channel to 0 and picks a wireless mode for the new band; an
        // unchanged band keeps the current band, channel and mode. Example: current band 0,
        // requested band 1 with isAx true gives channel 0 and mode 8, and mode 6 with isAx false.
        // Moving from band 1 to band 0 gives mode 5.
        if (wifiConfig.getBandType() != bandType) {
            wifiRequest.setBandType(bandType);
            wifiRequest.setChannel(0);
            if (bandType == 0) {
                wirelessMode = 5;
            } else if (bandType == 1) {
                if (isAx) {
                    wirelessMode = 8;
                } else {
                    wirelessMode = 6;
                }
            } else {
                return null;
            }
        } else {
            wifiRequest.setBandType(wifiConfig.getBandType());
            wifiRequest.setChannel(wifiConfig.getChannel());
            wirelessMode = wifiConfig.getWirelessMode();
        }
        wifiRequest.setWirelessMode(wirelessMode);
        return ApiFactory.createRequestBody(wifiRequest);
    }

    /**
     * Builds the same single-profile block as buildWanRequest, with the same null returns for
     * missing WAN state or an unsupported pdpType or APNType. Unlike buildWanRequest, it copies
     * both the default and active profile numbers from the device state, so creating the profile
     * doesn't switch to it. It also carries no roaming flag.
     */
    private CreateProfileRequest buildCreateProfileRequest(int profileID, String
            profileName, int pdpType, int APNType, String apn, String user, String pwd, int authType) {
        WanConfigurationAndStatus wanConfigurationAndStatus = QuickSetupState.getInstance().getWanConfigurationAndStatus();
        if (wanConfigurationAndStatus == null || wanConfigurationAndStatus.getProfileSettings() == null) {
            return null;
        }
        CreateProfileRequest createProfileRequest = new CreateProfileRequest();
        //新建profile
        ProfileDetailInfo profileDetailInfo = new ProfileDetailInfo();
        profileDetailInfo.setProfileID(profileID);
        profileDetailInfo.setProfileName(profileName);
        profileDetailInfo.setPdpType(pdpType);
        if (pdpType == 0 || pdpType == 2) {
            profileDetailInfo.setIpv4ApnType(APNType);
            if (APNType == 0) {
                profileDetailInfo.setIpv4Apn(apn);
            } else if (APNType == 1) {
                profileDetailInfo.setIpv4Apn("");
            } else {
                return null;
            }

            profileDetailInfo.setIpv4Username(user);
            profileDetailInfo.setIpv4Password(pwd);
            profileDetailInfo.setIpv4AuthType(authType);

            profileDetailInfo.setIpv6Apn("");
            profileDetailInfo.setIpv6ApnType(0);
            profileDetailInfo.setIpv6Username("");
            profileDetailInfo.setIpv6Password("");
            profileDetailInfo.setIpv6AuthType(2);
        } else if (pdpType == 1) {
            profileDetailInfo.setIpv6ApnType(APNType);
            if (APNType == 0) {
                profileDetailInfo.setIpv6Apn(apn);
            } else if (APNType == 1) {
                profileDetailInfo.setIpv6Apn("");
            } else {
                return null;
            }

            profileDetailInfo.setIpv6Username(user);
            profileDetailInfo.setIpv6Password(pwd);
            profileDetailInfo.setIpv6AuthType(authType);

            profileDetailInfo.setIpv4Apn("");
            profileDetailInfo.setIpv4ApnType(0);
            profileDetailInfo.setIpv4Username("");
            profileDetailInfo.setIpv4Password("");
            profileDetailInfo.setIpv4AuthType(2);
        } else {
            return null;
        }

        ArrayList<ProfileDetailInfo> profileDetailInfos = new ArrayList<>();
        profileDetailInfos.add(profileDetailInfo);

        CreateProfileRequest.Profile profile = new CreateProfileRequest.Profile();
        profile.setList(profileDetailInfos);
        profile.setDefaultProfile(wanConfigurationAndStatus.getProfileSettings().getDefaultProfile());
        profile.setActiveProfile(wanConfigurationAndStatus.getProfileSettings().getActiveProfile());
        createProfileRequest.setProfileSettings(profile);
        return createProfileRequest;
    }

    /**
     * Sends the time zone held by ProfileManager. Its reply only affects success; nothing waits
     * for it before applyFinished.
     */
    private void subscribeTimeZone() {
        timeZoneDisposable = TimeZoneRepository.getInstance().setTimeZone(ProfileManager.getInstance().getTimeZone())
                .subscribe(new Consumer<TimeZoneInfo>() {
                    @Override
                    public void accept(TimeZoneInfo timeZoneInfo) throws Exception {
                        // A null reply or a result other than 0 counts as failure.
                        if (timeZoneInfo == null || timeZoneInfo.getResult() != 0) {
                            success = false;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        success = false;
                    }
                });
    }

    private void createOrUpdateProfile() {
        int profileIndex = ProfileManager.getInstance().getProfileInfo().getProfileIndex();
        boolean createProfile;
        int newProfileIndex;
        Observable lProfileObs = null;
        WanConfigurationAndStatus wanConfigurationAndStatus = QuickSetupState.getInstance().getWanConfigurationAndStatus();
        // an index of -1 means the profile is new and gets appended after the existing ones
        if (profileIndex == -1) {
            createProfile = true;
            // Example: with three profiles already in the list, the new profile gets ID 3.
            newProfileIndex = wanConfigurationAndStatus.getProfileSettings().getList().size();
        } else {
            createProfile = false;
            newProfileIndex = profileIndex;
        }
        Consumer profileOnNext = null;
        Consumer<Throwable> profileOnError = null;
        if (createProfile) {
            ProfileInfo profileInfo = ProfileManager.getInstance().getProfileInfo();
            CreateProfileRequest createProfileRequest = buildCreateProfileRequest(
                    newProfileIndex,
                    profileInfo.getProfileName(),
                    profileInfo.getPdpType(),
                    profileInfo.getApnType(),
                    profileInfo.getApn(),
                    profileInfo.getUsername(),
                    profileInfo.getPassword(),
                    profileInfo.getAuthType());

            // This WAN request carries only the roaming flag, since the new profile itself goes in
            // the create call.
            WanConfigurateRequest wanConfigurateRequest = new WanConfigurateRequest();
            wanConfigurateRequest.setRoamingEnabled(ProfileManager.getInstance().isRoamingEnabled());

            // zip emits one two-element list once both calls have each emitted, pairing the
            // roaming reply with the create reply; an error in either goes to profileOnError
            // instead.
            lProfileObs = Observable.zip(WanRepository.getInstance().setWanConfiguration(wanConfigurateRequest),
                    WanRepository.getInstance().createProfile(createProfileRequest), new BiFunction<CommonResult, CommonResult, List>() {
                @Override
                public List apply(CommonResult o, CommonResult o2) throws Exception {
                    List<CommonResult> results = new ArrayList<>();
                    results.add(o);
                    results.add(o2);
                    return results;
                }
            });
            profileOnNext = new Consumer<List<CommonResult>>() {
                @Override
                public void accept(List<CommonResult> results) throws Exception {
                    // Stops at the first null or non-zero result; a fully successful pair leaves
                    // success untouched.
                    for (int i = 0; i < results.size(); i++) {
                        if (results.get(i) == null || results.get(i).getResult() != 0) {
                            success = false;
                            break;
                        }
                    }
                }
            };
            profileOnError = new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    success = false;
                    Logger.error(TAG, "create profile error!" + throwable);
                }
            };

        } else {
            // The update path re-sends the stored profile at the chosen index with its current
            // fields, read from the cached device state, and buildWanRequest then marks it active.
            // Any type other than 0 and 2 is read from the IPv6 fields, matching how
            // buildWanRequest stores type 1.
            ProfileDetailInfo profileDetailInfo = wanConfigurationAndStatus.getProfileSettings().getList().get(ProfileManager.getInstance().getProfileInfo().getProfileIndex());
            String profileName = profileDetailInfo.getProfileName();
            int pdpType = profileDetailInfo.getPdpType();
            int APNType = 0;
            String apn = "";
            String username = "";
            String pwd = "";
            int authType = 0;
            if (pdpType == 0 || pdpType == 2) {
                APNType = profileDetailInfo.getIpv4ApnType();
                apn = profileDetailInfo.getIpv4Apn();
                username = profileDetailInfo.getIpv4Username();
                pwd = profileDetailInfo.getIpv4Password();
                authType = profileDetailInfo.getIpv4AuthType();
            } else {
                APNType = profileDetailInfo.getIpv6ApnType();
                apn = profileDetailInfo.getIpv6Apn();
                username = profileDetailInfo.getIpv6Username();
                pwd = profileDetailInfo.getIpv6Password();
                authType = profileDetailInfo.getIpv6AuthType();
            }
            WanConfigurateRequest configurateRequest =
                    buildWanRequest(newProfileIndex, profileName, pdpType, APNType, apn, username, pwd, authType);
            lProfileObs = WanRepository.getInstance().setWanConfiguration(configurateRequest);
            profileOnNext = new Consumer<CommonResult>() {
                @Override
                public void accept(CommonResult commonResult) throws Exception {
                    if (commonResult == null || commonResult.getResult() != 0) {
                        success = false;
                    }
                }
            };
            profileOnError = new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    Logger.error(TAG, "create profile error!" + throwable);
                    success = false;
                }
            };
        }
        // Raw types let both branches share one subscribe call: the create branch emits a list and
        // the update branch a single CommonResult, each matched by its own consumer.
        profileDisposable = lProfileObs.subscribe(profileOnNext, profileOnError);
    }

    /**
     * Reads the 11AC flag from the cached feature info, false when that info or its WLAN part is
     * missing. It then passes the flag as isAx along with the pending SSID, password and band.
     */
    private void applyBandSettings() {
        FeatureInfo featureInfo = FeatureRepository.getInstance().getFeatureInfo().getValue();
        boolean isSupport11Ax = false;
        if (featureInfo != null && featureInfo.getWlan() != null) {
            isSupport11Ax = featureInfo.getWlan().isSupport11AC();
        }
        applyWifiConfig(ProfileManager.getInstance().getWifiSettings().getSsid(),
                ProfileManager.getInstance().getWifiSettings().getPassword(), ProfileManager.getInstance().getWifiSettings().getBandType(), isSupport11Ax);
    }

    /**
     * The three requests start in this order but run independently, and apply returns before any
     * reply arrives.
     */
    public void apply() {
        AppData.getInstance().setQuickSetupApplying(true);
        AppEventBus.getInstance().getQuickSetupApplyingSubject().onNext(true);
        // Reset before any request starts so a failure from an earlier run does not carry over.
        success = true;
        subscribeTimeZone();
        createOrUpdateProfile();
        applyBandSettings();
    }

    /**
     * Returns without sending, and so without raising applyFinished, when the view model is not
     * prepared or no Wi-Fi configuration is cached.
     */
    public void applyWifiConfig(String ssid, String pwd, int bandType, boolean isAx) {
        if (!isPrepared()) {
            return;
        }

        WifiConfiguration wifiConfig = QuickSetupState.getInstance().getWifiConfiguration();
        if (wifiConfig == null) {
            return;
        }
        // Copied to a final local so the anonymous mapping function below can read it.
        final boolean needDecrypt = this.needDecrypt();
        ConnectType urlType = getUrlType();
        RequestBody body = buildWifiRequest(ssid, pwd, bandType, wifiConfig.isSsidBcast(), isAx, wifiConfig);

        wifiDisposable = ApiClient.getInstance()
                .getApiService()
                .setWifiConfig(urlType.toString(), body)
                .retryWhen(new RetryPolicy(1, 1000))
                .compose(RequestTransformers.create(mData.getSessionState()))
                .map(new Function<String, CommonResult>() {
                    // When needDecrypt is set, the raw reply is decrypted before being parsed into
                    // CommonResult; otherwise it is parsed as received.
                    @Override
                    public CommonResult apply(String s) throws Exception {
                        Gson gson;
                        String temp = s;
                        if (needDecrypt) {
                            gson = new Gson();
                            temp = Crypto.getInstance().decrypt(s);
                        } else {
                            gson = new Gson();
                        }
                        return gson.fromJson(temp, CommonResult.class);
                    }
                })
                .subscribe(new Consumer<CommonResult>() {
                    @Override
                    public void accept(CommonResult commonResult) throws Exception {
                        // Both the success and error handlers raise applyFinished, so the UI is
                        // signalled once per Wi-Fi attempt whatever the outcome.
                        if (commonResult == null || commonResult.getResult() != 0) {
                            success = false;
                        }
                        applyFinished.call();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Logger.error(TAG, "set wifi config error!" + throwable);
                        success = false;
                        applyFinished.call();
                    }
                });
    }

    /**
     * True only when both the pending SSID and password equal the values DisplaySettings derives
     * from the cached Wi-Fi configuration. equals is called on the ProfileManager values, so those
     * must not be null.
     */
    public boolean isConfigUnchanged() {
        return ProfileManager.getInstance().getWifiSettings().getSsid().equals(DisplaySettings.getSsid(QuickSetupState.getInstance().getWifiConfiguration()))
                && ProfileManager.getInstance().getWifiSettings().getPassword().equals(DisplaySettings.getPassword(QuickSetupState.getInstance().getWifiConfiguration()));
    }

    /**
     * Read once applyFinished fires, though time-zone and profile replies arriving later can still
     * clear it.
     */
    public boolean isSuccess() {
        return success;
    }

    /**
     * Raised only by the Wi-Fi callbacks and carries no value.
     */
    SingleLiveEvent<Void> applyFinished = new SingleLiveEvent<>();

    public SingleLiveEvent<Void> getApplyFinished() {
        return applyFinished;
    }
}
