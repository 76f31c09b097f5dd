/*
 * Drives an APN settings screen: it turns the cached WAN configuration held by WanRepository into
 * a flat list of header and profile rows, and sends requests that switch the active profile or
 * delete one. Each request reports its outcome only through the Boolean LiveData fields, via small
 * static consumer classes that call back into this view model. Deleting is a two-stage chain: the
 * delete response is parsed, then the WAN configuration is fetched again and stored before
 * removeResult is posted. buildApnList reads only the cached configuration, so it reflects a
 * change only after onSetActiveResult or the post-delete refresh has updated that cache.
 */
package com.jaltatia.tpmifi.viewmodel.internetsetting;

import android.app.Application;
import androidx.lifecycle.MutableLiveData;
import androidx.databinding.ObservableBoolean;

import com.google.gson.Gson;
import com.jaltatia.tpmifi.R;
import app.settings.ModuleType;
import livedata.SingleLiveEvent;
import com.jaltatia.tpmifi.libnetwork.model.CommonResult;
import com.jaltatia.tpmifi.libnetwork.model.wan.DeleteProfileRequest;
import com.jaltatia.tpmifi.libnetwork.model.wan.ProfileDetailInfo;
import com.jaltatia.tpmifi.libnetwork.model.wan.WanConfigurateRequest;
import com.jaltatia.tpmifi.libnetwork.model.wan.WanConfigurationAndStatus;
import com.jaltatia.tpmifi.network.ApiClient;
import com.jaltatia.tpmifi.network.ApiFactory;
import com.jaltatia.tpmifi.network.ConnectType;
import com.jaltatia.tpmifi.ui.internetsetting.ApnListItem;
import com.jaltatia.tpmifi.util.Logger;
import com.jaltatia.tpmifi.viewmodel.BaseViewModel;

import java.util.ArrayList;
import java.util.List;

import app.controller.WanController;
import app.network.RetryOn404;
import app.network.SchedulerUtils;
import app.repository2.WanRepository;
import app.util2.DialogUtils;
import app.util2.SecureRequestHelper;
import model.NetworkInfo2;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import okhttp3.RequestBody;

public class ApnSettingsViewModel extends BaseViewModel {
    static final String logTag = "ApnSettingsViewModel";

    /**
     * Each request kind keeps its own Disposable so checkDispose can cancel an earlier call of
     * that kind before a new one starts, and disposeAll can release all three; refreshDisposable
     * is shared by refreshNetworkInfo and the post-delete refresh in refreshAfterRemove.
     */
    private Disposable refreshDisposable;
    private Disposable setActiveDisposable;
    private Disposable removeDisposable;
    public final ObservableBoolean showApnList = new ObservableBoolean(true);
    /**
     * Set to true on a non-zero fetch result or a fetch error; nothing in this class ever sets it
     * back to false.
     */
    MutableLiveData<Boolean> networkInfoFailed = new MutableLiveData();

    /**
     * Posts true only when the server answered the switch with result code 0, and false on a
     * non-zero code, a request error or a missing cached configuration.
     */
    MutableLiveData<Boolean> setActiveResult = new MutableLiveData();

    /**
     * Posts true only when the delete returned result 0 and the follow-up fetch also succeeded; a
     * failed fetch posts false even after a successful delete.
     */
    MutableLiveData<Boolean> removeResult = new MutableLiveData();

    /**
     * Holds the last list built by buildApnList, refilled in place so callers of getApnItems keep
     * the same List instance.
     */
    private List<ApnListItem> apnItems = new ArrayList();

    private boolean hasDefaultProfile;
    private boolean hasAddedProfile;
    private SingleLiveEvent<Void> finishEvent;
    /**
     * Holds the number of default profiles reported by WanController.getDefaultProfile2 during the
     * last buildApnList, not the total number of profiles.
     */
    private int profileCount;

    public ApnSettingsViewModel(Application application) {
        super(application);
        finishEvent = new SingleLiveEvent<Void>();
        profileCount = 0;
    }

    /**
     * Runs after a delete response is parsed; a null result is dropped without posting
     * removeResult. The delete result is handed to the consumer so it is reported only once the
     * refreshed configuration has been stored.
     */
    private void refreshAfterRemove(CommonResult result) {
        if (result == null) {
            return;
        }
        refreshDisposable = WanRepository.getInstance().fetchWanConfig().subscribe(new RefreshAfterRemoveResultConsumer(this, result), new RefreshAfterRemoveErrorConsumer(this));
    }

    /**
     * On result 0 the cached configuration is updated in place, so the next buildApnList marks
     * profileIndex active without another fetch. A null result returns before posting, so
     * observers of setActiveResult then receive nothing.
     */
    final void onSetActiveResult(CommonResult result, int profileIndex) {
        byte success = 0;
        if (result == null) {
            return;
        }
        if (result.getResult() == 0) {
            Logger.log(logTag, "set active profile success");
            WanConfigurationAndStatus value = (WanConfigurationAndStatus) WanRepository.getInstance().getWanConfigLiveData().getValue();
            if (value != null && value.getProfileSettings() != null) {
                value.getProfileSettings().setActiveProfile(profileIndex);
            }
            success = 1;
        }
        setActiveResult.setValue(Boolean.valueOf(success != 0));
    }

    /**
     * Builds a delete body for module WAN with action code 3, copying the current default and
     * active indices from the cached configuration and listing only the given profile ID. Returns
     * null when no configuration or profile settings are cached, which removeProfile reports as a
     * failure.
     */
    private RequestBody buildDeleteRequest(int profileId) {
        DeleteProfileRequest request = new DeleteProfileRequest();
        request.setModule(ModuleType.WAN.getValue());
        request.setAction(3);
        request.setToken(mData.getToken());
        WanConfigurationAndStatus value = (WanConfigurationAndStatus) WanRepository.getInstance().getWanConfigLiveData().getValue();
        if (value != null && value.getProfileSettings() != null) {
            DeleteProfileRequest.Profile profile = new DeleteProfileRequest.Profile();
            profile.setDefaultProfile(value.getProfileSettings().getDefaultProfile());
            profile.setActiveProfile(value.getProfileSettings().getActiveProfile());
            ArrayList<DeleteProfileRequest.ProfileDetail> details = new ArrayList<>();
            DeleteProfileRequest.ProfileDetail detail = new DeleteProfileRequest.ProfileDetail();
            detail.setProfileID(profileId);
            details.add(detail);
            profile.setList(details);
            request.setProfileSettings(profile);
            return ApiFactory.createRequestBody(request);
        }
        return null;
    }

    /**
     * Emits a default header, then either the default profiles (indices 0 to defaultCount-1) or
     * one placeholder row, then, if profiles remain, an added header and the rest. Example: 5
     * profiles, defaultCount 2, active index 3 gives 7 rows: default header, profiles 0 and 1,
     * added header with a top divider, then profiles 2 to 4 with profile 3 active. defaultCount
     * must not exceed the profile list size, or profiles.get throws.
     */
    public List<ApnListItem> buildApnList() {
        WanConfigurationAndStatus value = (WanConfigurationAndStatus) WanRepository.getInstance().getWanConfigLiveData().getValue();
        if (value == null) {
            // Without a cached configuration an empty list is returned, and the flags,
            // profileCount and apnItems keep their previous values.
            return new ArrayList();
        }
        List<ApnListItem> items = new ArrayList<>();
        ArrayList<NetworkInfo2> profiles = WanController.getProfileList(value);
        int activeIndex = WanController.getActiveProfile2(value);
        int defaultCount = WanController.getDefaultProfile2(value);
        this.profileCount = defaultCount;
        ApnListItem defaultHeader = new ApnListItem();
        defaultHeader.setHeader(true);
        defaultHeader.setName(getApplication().getString(R.string.apn_default_20));
        items.add(defaultHeader);
        if (defaultCount != 0) {
            for (int i = 0; i < defaultCount; i++) {
                ApnListItem item = new ApnListItem();
                item.setName(profiles.get(i).getTitle());
                // activeIndex is an index into the whole profile list, so it can match a row in
                // either section.
                if (i == activeIndex) {
                    item.setActive(true);
                }
                // Only rows before the last have the last flag cleared; the final row keeps
                // whatever ApnListItem sets by default.
                if (i != defaultCount - 1) {
                    item.setLast(false);
                }
                item.setDefaultProfile(true);
                items.add(item);
            }
            this.hasDefaultProfile = true;
        } else {
            ApnListItem item = new ApnListItem();
            item.setName(this.getApplication().getString(R.string.internet_settings_apn_no_default_apn));
            item.setLast(true);
            item.setDefaultProfile(true);
            items.add(item);
            this.hasDefaultProfile = false;
        }

        // Profiles after the default ones were added by the user
        if (profiles.size() - defaultCount > 0) {
            ApnListItem addedHeader = new ApnListItem();
            addedHeader.setHeader(true);
            if (defaultCount != 0) {
                addedHeader.setShowTopDivider(true);
            } else {
                addedHeader.setShowTopDivider(false);
            }

            addedHeader.setName(this.getApplication().getString(R.string.apn_added_apn));
            items.add(addedHeader);
            int size = profiles.size();
            for (int i = defaultCount; i < size; i++) {
                ApnListItem itemAfterAdded = new ApnListItem();
                itemAfterAdded.setName(profiles.get(i).getTitle());
                if (i == activeIndex) {
                    itemAfterAdded.setActive(true);
                }
                if (i != size - 1) {
                    itemAfterAdded.setLast(false);
                }
                items.add(itemAfterAdded);
            }
            hasAddedProfile = true;
        } else {
            hasAddedProfile = false;
        }
        // showApnList follows whether the device currently has any profiles.
        showApnList.set(!profiles.isEmpty());
        apnItems.clear();
        apnItems.addAll(items);
        return items;
    }

    /**
     * profileIndex must be a valid index into the cached profile list, or get throws. The request
     * carries only that one profile entry, plus the new active index and the unchanged default
     * index.
     */
    public void setActiveProfile(int profileIndex) {
        if (!isPrepared()) {
            return;
        }
        WanConfigurationAndStatus value = (WanConfigurationAndStatus) WanRepository.getInstance().getWanConfigLiveData().getValue();
        if (value != null && value.getProfileSettings() != null) {
            WanConfigurateRequest request = new WanConfigurateRequest();
            WanConfigurateRequest.Profile profile = new WanConfigurateRequest.Profile();
            ProfileDetailInfo info = (ProfileDetailInfo) value.getProfileSettings().getList().get(profileIndex);
            profile.getList().add(info);
            profile.setActiveProfile(profileIndex);
            profile.setDefaultProfile(value.getProfileSettings().getDefaultProfile());
            request.setProfileSettings(profile);
            // Cancels any switch still in flight so that only the newest request can post
            // setActiveResult.
            checkDispose(setActiveDisposable);
            setActiveDisposable = WanRepository.getInstance().configureWan(request).subscribe(new SetActiveResultConsumer(this, profileIndex), new SetActiveErrorConsumer(this));
        } else {
            setActiveResult.setValue(Boolean.valueOf(false));
        }
    }

    public List<ApnListItem> getApnItems() {
        return apnItems;
    }

    /**
     * The body is built before the connect type is checked. A null connect type returns without
     * posting anything, while a null body posts false.
     */
    public void removeProfile(int profileId) {
        if (!isPrepared()) {
            return;
        }
        // The encryption flag is read now and held by the parser, so the response is decoded
        // according to the state at send time.
        boolean encrypted = mData.isEncrypted();
        ConnectType connectType = ApiFactory.getConnectType(mData.getHost());
        RequestBody body = buildDeleteRequest(profileId);
        if (connectType == null) {
            return;
        }
        if (body == null) {
            removeResult.setValue(Boolean.valueOf(false));
            return;
        }
        checkDispose(removeDisposable);
        // Retries once after 1000 ms, then decodes the response in RemoveResponseParser before
        // passing it on to RemoveResultConsumer or RemoveErrorConsumer.
        removeDisposable = ApiClient.getInstance().getService().post(connectType.toString(), body)
                .retryWhen(new RetryOn404(1, 1000))
                .compose(SchedulerUtils.applySchedulers(mData.getSession()))
                .map(new RemoveResponseParser(this, encrypted))
                .subscribe(new RemoveResultConsumer(this), new RemoveErrorConsumer(this));
    }

    /**
     * A successful fetch only logs; a non-zero result code or an error raises networkInfoFailed.
     */
    public void refreshNetworkInfo() {
        if (!isPrepared()) {
            return;
        }
        checkDispose(refreshDisposable);
        refreshDisposable = WanRepository.getInstance().fetchWanConfig().subscribe(new NetworkInfoResultConsumer(this),
                new NetworkInfoErrorConsumer(this));
    }

    public MutableLiveData<Boolean> getNetworkInfoFailed() {
        return networkInfoFailed;
    }

    public MutableLiveData<Boolean> getSetActiveResult() {
        return setActiveResult;
    }

    public MutableLiveData<Boolean> getRemoveResult() {
        return removeResult;
    }

    public void disposeAll() {
        DialogUtils.disposeAll(refreshDisposable, setActiveDisposable, removeDisposable);
    }

    public boolean hasDefaultProfile() {
        return hasDefaultProfile;
    }

    public int getProfileCount() {
        return profileCount;
    }

    public SingleLiveEvent<Void> getFinishEvent() {
        return finishEvent;
    }

    /**
     * Each consumer is a static class holding an explicit view model reference, and its accept
     * casts the untyped value to the type its stream emits.
     */
    private static class NetworkInfoResultConsumer implements Consumer {

        final ApnSettingsViewModel viewModel;

        NetworkInfoResultConsumer(ApnSettingsViewModel model) {
            viewModel = model;
        }

        public void onNetworkInfo(WanConfigurationAndStatus status) {
            if (status == null) {
                return;
            }
            // Result code 0 means success, the same rule the set-active and delete paths use.
            if (status.getResult() == 0) {
                Logger.log(ApnSettingsViewModel.logTag, "get network info success");
            } else {
                viewModel.networkInfoFailed.setValue(Boolean.valueOf(true));
            }
        }

        @Override
        public void accept(Object obj) throws Exception {
            onNetworkInfo((WanConfigurationAndStatus) obj);
        }
    }

    private static class NetworkInfoErrorConsumer implements Consumer {

        final ApnSettingsViewModel viewModel;

        NetworkInfoErrorConsumer(ApnSettingsViewModel model) {
            viewModel = model;
        }

        public void onNetworkInfoError(Throwable e) {
            Logger.log(ApnSettingsViewModel.logTag, (new StringBuilder()).append("get network info error!").append(e).toString());
            viewModel.networkInfoFailed.setValue(Boolean.valueOf(true));
        }

        @Override
        public void accept(Object obj) throws Exception {
            onNetworkInfoError((Throwable) obj);
        }
    }

    private static class SetActiveResultConsumer implements Consumer {

        final ApnSettingsViewModel viewModel;

        /**
         * The requested index is kept so the success path can write it into the cached
         * configuration.
         */
        final int position;

        SetActiveResultConsumer(ApnSettingsViewModel model, int i) {
            viewModel = model;
            this.position = i;
        }

        public void onSetActiveResponse(CommonResult result) {
            viewModel.onSetActiveResult(result, position);
        }

        @Override
        public void accept(Object obj) throws Exception {
            onSetActiveResponse((CommonResult) obj);
        }
    }

    private static class SetActiveErrorConsumer implements Consumer {
        final ApnSettingsViewModel viewModel;

        SetActiveErrorConsumer(ApnSettingsViewModel model) {
            viewModel = model;
        }

        public void onSetActiveError(Throwable e) {
            Logger.log(ApnSettingsViewModel.logTag, (new StringBuilder()).append("network set active profile error!").append(e).toString());
            viewModel.setActiveResult.setValue(Boolean.valueOf(false));
        }

        @Override
        public void accept(Object obj) throws Exception {
            onSetActiveError((Throwable) obj);
        }
    }

    private static class RemoveResultConsumer implements Consumer {

        final ApnSettingsViewModel viewModel;

        RemoveResultConsumer(ApnSettingsViewModel model) {
            viewModel = model;
        }

        public void onRemoveResponse(CommonResult commonResult) {
            viewModel.refreshAfterRemove(commonResult);
        }

        @Override
        public void accept(Object obj) throws Exception {
            onRemoveResponse((CommonResult) obj);
        }
    }

    private static class RemoveErrorConsumer implements Consumer {

        final ApnSettingsViewModel viewModel;

        RemoveErrorConsumer(ApnSettingsViewModel model) {
            viewModel = model;
        }

        public void onRemoveError(Throwable e) {
            Logger.log(ApnSettingsViewModel.logTag, (new StringBuilder()).append("remove profile error!").append(e).toString());
            viewModel.removeResult.setValue(Boolean.valueOf(false));
        }

        @Override
        public void accept(Object obj) throws Exception {
            onRemoveError((Throwable) obj);
        }
    }

    /**
     * Turns the raw response string into a CommonResult, first decrypting it with
     * SecureRequestHelper when the request was sent encrypted.
     */
    private static class RemoveResponseParser implements Function<String, CommonResult> {
        final ApnSettingsViewModel viewModel;

        final boolean encrypted;

        RemoveResponseParser(ApnSettingsViewModel model, boolean flag) {
            viewModel = model;
            encrypted = flag;
        }

        @Override
        public CommonResult apply(String response) {
            Gson parser;
            if (encrypted) {
                parser = new Gson();
                String decryptedString = SecureRequestHelper.getInstance().decrypt(response);
                response = decryptedString;
            } else {
                parser = new Gson();
            }
            return parser.fromJson(response, CommonResult.class);
        }
    }

    private static class RefreshAfterRemoveResultConsumer implements Consumer {

        final ApnSettingsViewModel viewModel;

        final CommonResult result;

        RefreshAfterRemoveResultConsumer(ApnSettingsViewModel model, CommonResult commonResult) {
            viewModel = model;
            result = commonResult;
        }

        /**
         * Stores the fresh configuration before posting, so observers reacting to removeResult
         * read the refreshed data; it is stored even when the delete itself failed. A null info
         * posts nothing.
         */
        public void onRemoveNetworkInfo(WanConfigurationAndStatus info) {
            if (info == null) {
                return;
            }
            WanRepository.getInstance().getWanConfigLiveData().setValue(info);
            if (result.getResult() == 0) {
                Logger.log(ApnSettingsViewModel.logTag, "remove profile success");
                viewModel.removeResult.setValue(Boolean.valueOf(true));
            } else {
                viewModel.removeResult.setValue(Boolean.valueOf(false));
            }
        }

        @Override
        public void accept(Object obj) throws Exception {
            onRemoveNetworkInfo((WanConfigurationAndStatus) obj);
        }
    }

    private static class RefreshAfterRemoveErrorConsumer implements Consumer {

        final ApnSettingsViewModel viewModel;

        RefreshAfterRemoveErrorConsumer(ApnSettingsViewModel model) {
            viewModel = model;
        }

        /**
         * Any refresh failure is reported as a failed removal, whatever result code the delete
         * itself returned.
         */
        public void onNetworkRefreshError(Throwable e) {
            Logger.logException(e);
            viewModel.removeResult.setValue(Boolean.valueOf(false));
        }

        @Override
        public void accept(Object obj) throws Exception {
            onNetworkRefreshError((Throwable) obj);
        }
    }
}
