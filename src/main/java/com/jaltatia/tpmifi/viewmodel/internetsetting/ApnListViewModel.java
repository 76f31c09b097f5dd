/*
 * Backs the APN list screen: it builds the rows shown for the device's profiles from the cached
 * WAN configuration, and sends requests to re-fetch the configuration, delete a profile or make
 * one active. loadProfileItems splits the profile list at the default-profile boundary into a
 * default section and an added section, each under a header row, and marks the active profile.
 * Deletion posts its own JSON body through the web server API, then re-fetches the configuration
 * and stores it in WanRepository before reporting through removeResult. Activation goes through
 * WanRepository.configureWan and patches the cached active index on success. Each request keeps
 * its own disposable, and reset disposes all three.
 */
package com.jaltatia.tpmifi.viewmodel.internetsetting;

import android.app.Application;

import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.http.repository.WebServerRepository;
import com.jaltatia.tpmifi.libnetwork.model.CommonResult;
import com.jaltatia.tpmifi.libnetwork.model.wan.DeleteProfileRequest;
import com.jaltatia.tpmifi.libnetwork.model.wan.ProfileDetailInfo;
import com.jaltatia.tpmifi.libnetwork.model.wan.WanConfigurateRequest;
import com.jaltatia.tpmifi.libnetwork.model.wan.WanConfigurationAndStatus;
import com.jaltatia.tpmifi.viewmodel.BaseViewModel;

import app.controller.WanController;
import app.network.CgiType;
import app.network.JsonBodies;
import app.network.RetryOn404;
import app.network.SchedulerUtils;
import app.repository2.WanRepository;
import app.util2.DialogUtils;
import app.util2.DebugLog;
import app.util2.SecureRequestHelper;

import okhttp3.RequestBody;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import model.ApnProfile;

import model.NetworkInfo2;

import event.SingleEvent;

import app.settings.ModuleType;

import java.util.ArrayList;
import java.util.List;

public class ApnListViewModel extends BaseViewModel {

    private static final String TAG = "b";

    /**
     * Bound flag that is false only when the last loadProfileItems call found an empty profile
     * list.
     */
    public final ObservableBoolean hasProfiles = new ObservableBoolean(true);
    /**
     * Gets true when fetching the configuration fails or returns a non-zero result; a successful
     * fetch posts nothing here.
     */
    private MutableLiveData<Boolean> networkErrorEvent = new MutableLiveData<>();
    private Disposable networkInfoDisposable;
    private Disposable removeDisposable;
    private Disposable setActiveDisposable;
    private MutableLiveData<Boolean> setActiveResult = new MutableLiveData<>();
    private MutableLiveData<Boolean> removeResult = new MutableLiveData<>();
    /**
     * Record whether the last build had default-section profiles and added-section profiles; each
     * loadProfileItems call that finds a configuration recomputes both.
     */
    private boolean hasDefaultProfile;
    private boolean hasAddedProfile;
    /**
     * Rows from the last build that found a configuration; the list is refilled in place, so
     * holders of getProfileItems see the update in the same list object.
     */
    private List<ApnProfile> profileItems = new ArrayList<>();
    private SingleEvent<Void> refreshEvent = new SingleEvent<>();

    /**
     * Number of leading profile entries that form the default section; entries from this position
     * onward are added profiles.
     */
    private int defaultProfileIndex = 0;


    public ApnListViewModel(Application application) {
        super(application);
    }


    /**
     * Returns an empty list, and keeps the previous rows and flags, when no configuration is
     * cached. Otherwise the rows are a header, then the default profiles or a placeholder row,
     * then an added-APN header and the added profiles when any exist. In each section every row
     * but the last has its divider hidden, and the row whose list position equals the active id is
     * marked active. E.g. five profiles, boundary 2 and active 3 give a header, rows 0 and 1, a
     * spaced header, and rows 2 to 4 with row 3 active.
     */
    public List<ApnProfile> loadProfileItems() {
        WanConfigurationAndStatus wanConfigurationAndStatus = WanRepository.getInstance().getWanConfigLiveData().getValue();
        if (wanConfigurationAndStatus == null) {
            return new ArrayList<>();
        }

        List<ApnProfile> profileItems = new ArrayList<>();
        ArrayList<NetworkInfo2> networkList = WanController.getProfileList(wanConfigurationAndStatus);
        int currentProfileId = WanController.getActiveProfile2(wanConfigurationAndStatus);
        defaultProfileIndex = WanController.getDefaultProfile2(wanConfigurationAndStatus);

        ApnProfile item = new ApnProfile();
        item.setHeader(true);
        item.setTitle(getApplication().getString(R.string.apn_default_20));
        profileItems.add(item);
        if (defaultProfileIndex != 0) {
            for (int i = 0; i < defaultProfileIndex; i++) {
                item = new ApnProfile();
                item.setTitle(networkList.get(i).getTitle());
                if (i == currentProfileId) {
                    item.setActive(true);
                }
                if (i != defaultProfileIndex - 1) {
                    item.setDividerVisible(false);
                }
                item.setSelectable(true);
                profileItems.add(item);
            }
            hasDefaultProfile = true;
        } else {
            // With no default profiles, a selectable placeholder row stands in for that section
            // under its header.
            item = new ApnProfile();
            item.setTitle(getApplication().getString(R.string.internet_settings_apn_no_default_apn));
            item.setDividerVisible(true);
            item.setSelectable(true);
            profileItems.add(item);
            hasDefaultProfile = false;
        }
        // The added header gets top spacing only when default rows sit above it.
        if (networkList.size() - defaultProfileIndex > 0) {
            item = new ApnProfile();
            item.setHeader(true);
            if (defaultProfileIndex != 0) {
                item.setTopSpacing(true);
            } else {
                item.setTopSpacing(false);
            }
            item.setTitle(getApplication().getString(R.string.apn_added_apn));
            profileItems.add(item);
            int dividerIndex = defaultProfileIndex;
            for (; dividerIndex < networkList.size(); dividerIndex++) {
                item = new ApnProfile();
                item.setTitle(networkList.get(dividerIndex).getTitle());
                if (dividerIndex == currentProfileId) {
                    item.setActive(true);
                }
                if (dividerIndex != networkList.size() - 1) {
                    item.setDividerVisible(false);
                }
                profileItems.add(item);
            }
            hasAddedProfile = true;
        } else {
            hasAddedProfile = false;
        }

        // hasProfiles follows whether this load found any profiles.
        hasProfiles.set(!networkList.isEmpty());

        // The new rows are returned and also copied into the cached field.
        this.profileItems.clear();
        this.profileItems.addAll(profileItems);
        return profileItems;
    }

    public List<ApnProfile> getProfileItems() {
        return profileItems;
    }

    public SingleEvent<Void> getRefreshEvent() {
        return refreshEvent;
    }

    public int getDefaultProfileIndex() {
        return defaultProfileIndex;
    }

    public MutableLiveData<Boolean> getNetworkErrorEvent() {
        return networkErrorEvent;
    }

    /**
     * Fetches the configuration again; only failure is reported here, through networkErrorEvent,
     * and this method does not store the fetched value itself.
     */
    public void loadNetworkInfo() {
        if (!isPrepared()) {
            return;
        }

        checkDispose(networkInfoDisposable);
        networkInfoDisposable = WanRepository.getInstance().fetchWanConfig()
                .subscribe(new Consumer<WanConfigurationAndStatus>() {
                    @Override
                    public void accept(WanConfigurationAndStatus wanConfigurationAndStatus) {
                        if (wanConfigurationAndStatus == null) {
                            return;
                        }
                        if (wanConfigurationAndStatus.getResult() == 0) {
                            DebugLog.debugLog(TAG, "get network info success");
                        } else {
                            networkErrorEvent.setValue(true);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        DebugLog.debugLog(TAG, "get network info error!" + throwable);
                        networkErrorEvent.setValue(true);
                    }
                });
    }

    /**
     * Disposes the fetch, activation and delete subscriptions together.
     */
    public void reset() {
        DialogUtils.disposeAll(networkInfoDisposable, setActiveDisposable, removeDisposable);
    }

    public MutableLiveData<Boolean> getRemoveResult() {
        return removeResult;
    }

    public MutableLiveData<Boolean> getSetActiveResult() {
        return setActiveResult;
    }

    public boolean hasDefaultProfileSet() {
        return hasDefaultProfile;
    }

    /**
     * Serializes a WAN delete request for one profile id with the session token, carrying over the
     * cached default and active profile values unchanged. It returns null when no configuration
     * with profile settings is cached, and removeProfile then posts a failed removal.
     */
    private RequestBody buildDeleteRequest(int profileId) {
        DeleteProfileRequest request = new DeleteProfileRequest();
        request.setModule(ModuleType.WAN.getValue());
        request.setAction(3);
        request.setToken(mData.getToken());
        WanConfigurationAndStatus wanConfigurationAndStatus = WanRepository.getInstance().getWanConfigLiveData().getValue();
        if (wanConfigurationAndStatus == null || wanConfigurationAndStatus.getProfileSettings() == null) {
            return null;
        }
        DeleteProfileRequest.Profile profile;
        DeleteProfileRequest.ProfileDetail profileDetail;
        profile = new DeleteProfileRequest.Profile();
        profile.setDefaultProfile(wanConfigurationAndStatus.getProfileSettings().getDefaultProfile());
        profile.setActiveProfile(wanConfigurationAndStatus.getProfileSettings().getActiveProfile());
        profileDetail = new DeleteProfileRequest.ProfileDetail();
        profileDetail.setProfileID(profileId);
        ArrayList<DeleteProfileRequest.ProfileDetail> list = new ArrayList<>();
        list.add(profileDetail);
        profile.setList(list);
        request.setProfileSettings(profile);
        return JsonBodies.toJsonBody(request);
    }

    /**
     * Re-fetches the configuration after a delete and writes it into the shared LiveData before
     * posting removeResult, so observers of the result can rebuild rows from the new list. The
     * delete's own result code decides true or false; a failed re-fetch posts false, and a null
     * delete result or null fetch posts nothing.
     */
    private void refreshAfterRemove(final CommonResult commonResult) {
        if (commonResult == null) {
            return;
        }

        // Reusing this field means reset also disposes the follow-up fetch.
        networkInfoDisposable = WanRepository.getInstance().fetchWanConfig()
                .subscribe(new Consumer<WanConfigurationAndStatus>() {
                    @Override
                    public void accept(WanConfigurationAndStatus wanConfigurationAndStatus) {
                        if (wanConfigurationAndStatus == null) {
                            return;
                        }
                        WanRepository.getInstance().getWanConfigLiveData().setValue(wanConfigurationAndStatus);
                        if (commonResult.getResult() == 0) {
                            DebugLog.debugLog(TAG, "remove profile success");
                            removeResult.setValue(true);
                        } else {
                            removeResult.setValue(false);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        DebugLog.logStackTrace(throwable);
                        removeResult.setValue(false);
                    }
                });
    }

    /**
     * Returns without posting a result when not prepared, when the URL maps to no CGI type, or
     * when no API can be created. The encryption flag and URL are read once up front, so the
     * response is decrypted according to the setting at send time.
     */
    public void removeProfile(final int profileId) {
        if (!isPrepared()) {
            return;
        }

        final boolean isEncryptionEnable = mData.isEncryptionEnabled();
        final String url = mData.getUrl();
        CgiType cgiType = JsonBodies.cgiTypeOf(url);
        if (cgiType == null) {
            return;
        }

        if (WebServerRepository.Companion.createApi() == null) {
            return;
        }

        RequestBody requestBody = buildDeleteRequest(profileId);
        if (requestBody == null) {
            removeResult.setValue(false);
            return;
        }
        checkDispose(removeDisposable);

        // The response passes through RetryOn404 and the schedulers from the request config, is
        // decrypted when encryption is on, and is parsed as a CommonResult before
        // refreshAfterRemove runs.
        removeDisposable = WebServerRepository.Companion.createApi().postRequest(cgiType.toString(),
                requestBody)
                .retryWhen(new RetryOn404(1, 1000))
                .compose(SchedulerUtils.<String>applySchedulers(mData.getRequestConfig()))
                .map(new Function<String, CommonResult>() {
                    @Override
                    public CommonResult apply(String response) {
                        if (isEncryptionEnable) {
                            return new Gson().fromJson(SecureRequestHelper.getInstance().decrypt(response),
                                    CommonResult.class);
                        } else {
                            return new Gson().fromJson(response,
                                    CommonResult.class);
                        }
                    }
                })
                .subscribe(new Consumer<CommonResult>() {
                    @Override
                    public void accept(CommonResult commonResult) {
                        refreshAfterRemove(commonResult);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        DebugLog.debugLog(TAG, "remove profile error!" + throwable);
                        removeResult.setValue(false);
                    }
                });
    }

    /**
     * On result 0 the cached configuration's active profile is changed in place instead of
     * re-fetched; nothing new is posted to the configuration LiveData, so only later reads see the
     * change. A null result posts nothing.
     */
    private void applySetActiveResult(final CommonResult commonResult, final int activeProfile) {
        if (commonResult == null) {
            return;
        }

        if (commonResult.getResult() == 0) {
            DebugLog.debugLog(TAG, "set active profile success");
            WanConfigurationAndStatus wanConfigurationAndStatus = WanRepository.getInstance().getWanConfigLiveData().getValue();
            if (wanConfigurationAndStatus != null && wanConfigurationAndStatus.getProfileSettings() != null) {
                wanConfigurationAndStatus.getProfileSettings().setActiveProfile(activeProfile);
            }
            setActiveResult.setValue(true);
        } else {
            setActiveResult.setValue(false);
        }
    }

    /**
     * activeProfile must be a valid position in the cached settings list, because that entry's
     * stored details are sent back unchanged with the new active index and the existing default. A
     * missing configuration posts false, while an unprepared state returns without posting.
     */
    public void setActiveProfile(final int activeProfile) {
        if (!isPrepared()) {
            return;
        }
        WanConfigurationAndStatus wanConfigurationAndStatus = WanRepository.getInstance().getWanConfigLiveData().getValue();
        if (wanConfigurationAndStatus == null || wanConfigurationAndStatus.getProfileSettings() == null) {
            setActiveResult.setValue(false);
            return;
        }

        WanConfigurateRequest request = new WanConfigurateRequest();
        WanConfigurateRequest.Profile profile;
        profile = new WanConfigurateRequest.Profile();
        ProfileDetailInfo profileDetailInfo = wanConfigurationAndStatus.getProfileSettings().getList().get(activeProfile);
        profile.getList().add(profileDetailInfo);
        profile.setActiveProfile(activeProfile);
        profile.setDefaultProfile(wanConfigurationAndStatus.getProfileSettings().getDefaultProfile());
        request.setProfileSettings(profile);

        checkDispose(setActiveDisposable);
        setActiveDisposable = WanRepository.getInstance().configureWan(request)
                .subscribe(new Consumer<CommonResult>() {
                    @Override
                    public void accept(CommonResult commonResult) {
                        applySetActiveResult(commonResult, activeProfile);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        DebugLog.debugLog(TAG, "network set active profile error!" + throwable);
                        setActiveResult.setValue(false);
                    }
                });
    }
}
