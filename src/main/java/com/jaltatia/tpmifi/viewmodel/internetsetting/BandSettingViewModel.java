/*
 * Drives the band-selection screen by holding the band rows and the LiveData flags the view
 * observes, and by running three network flows against the device web service. searchBand starts a
 * band search, and a zero result starts pollBandSearchStatus. The poll re-requests the search
 * status every three seconds until status 4 fills the list through applyBandSearchResult; any
 * other failure resets the screen through clearSearchState. setBand sends the selected bands
 * together with the searching flag. Each flow keeps its own Disposable and hands the previous one
 * to checkDispose before starting again, and all subscriptions also go into one
 * CompositeDisposable that onCleared clears.
 */
package com.jaltatia.tpmifi.viewmodel.internetsetting;

import android.app.Application;
import android.util.Log;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.data.AppConfig;
import com.jaltatia.tpmifi.http.repository.WebServerRepository;
import com.jaltatia.tpmifi.libnetwork.model.CommonResult;
import com.jaltatia.tpmifi.viewmodel.BaseViewModel;

import app.event.Event;
import app.network.CgiType;
import app.network.JsonBodies;
import app.network.RetryOn404;
import app.network.SchedulerUtils;
import app.network.WebService;
import app.util2.DebugLog;

import okhttp3.RequestBody;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

import kotlin.collections.ArraysKt;
import kotlin.collections.IndexedValue;

public final class BandSettingViewModel extends BaseViewModel {
    /**
     * Used as the DebugLog tag here and exposed through the static getTag so the parsers can log
     * under the same tag.
     */
    private final String tag = BandSettingViewModel.class.getSimpleName();
    /**
     * Rows shown in the list. setBandSelection appends to it, applyBandSearchResult replaces its
     * contents, toggleBand flips selections and buildSetBandRequest reads the selected bands.
     */
    private final ArrayList<BandItem> bandItems = new ArrayList<>();
    /**
     * Set to true by the first requestSearch and sent as the flag in the set-band request; any
     * change to it recomputes saveEnabled.
     */
    private final MutableLiveData<Boolean> searching = new MutableLiveData<>();
    /**
     * When TRUE, toggleBand ignores taps. setBandSelection sets it to the inverse of searching,
     * and searchBand resets it to false.
     */
    private final MutableLiveData<Boolean> selectionLocked = new MutableLiveData<>();
    /**
     * searchBand sets this to null while a search is pending; it becomes true or false once the
     * search ends or fails.
     */
    private final MutableLiveData<Boolean> hasBands = new MutableLiveData<>();
    /**
     * Derived value, recomputed by updateSaveEnabled whenever hasBandStatus or searching changes.
     */
    private final MediatorLiveData<Boolean> saveEnabled = new MediatorLiveData<>();
    private final MutableLiveData<Boolean> searchEnabled = new MutableLiveData<>();
    /**
     * True when at least one row is selected (toggleBand) or when a finished search returned bands
     * (applyBandSearchResult).
     */
    private final MutableLiveData<Boolean> hasBandStatus = new MutableLiveData<>();
    /**
     * Integer payloads are string resource ids; progressMessage receives 0 when a flow finishes or
     * fails.
     */
    private final MutableLiveData<Event<Integer>> errorMessage = new MutableLiveData<>();
    private final MutableLiveData<Event<Integer>> progressMessage = new MutableLiveData<>();
    private final MutableLiveData<Event<Boolean>> loadedEvent = new MutableLiveData<>();
    private final MutableLiveData<Event<Boolean>> setSuccessEvent = new MutableLiveData<>();
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * One Disposable per flow, so a new call only disposes its own earlier request and leaves the
     * other flows running.
     */
    private Disposable searchDisposable;
    private Disposable setDisposable;
    private Disposable pollDisposable;

    public BandSettingViewModel(Application application) {
        super(application);

        // One observer instance serves both sources, so a change to either flag runs the same
        // recompute.
        Observer<Boolean> recomputeSaveEnabled = buildSaveEnabledRecompute();
        saveEnabled.addSource(hasBandStatus, recomputeSaveEnabled);
        saveEnabled.addSource(searching, recomputeSaveEnabled);
        // 仅 M7450（版本不含 V3.0）与 M7650 支持频段搜索
        String statusText = mData.getStatusText();
        if (statusText == null) {
            statusText = "";
        }
        String firmwareVersion = mData.getStok();
        if (firmwareVersion == null) {
            firmwareVersion = "";
        }
        // Upper-casing makes a lowercase "v3.0" match as well; for example, a status containing
        // "M7450" with version "v3.0.2" yields false unless the status also contains "M7650".
        boolean v931Family = statusText.contains("M7450") && !firmwareVersion.toUpperCase(Locale.ROOT).contains("V3.0");
        v931Family |= statusText.contains("M7650");
        searchEnabled.setValue(v931Family);
    }

    public final MutableLiveData<Boolean> getHasBands() {
        return this.hasBands;
    }

    public final MutableLiveData<Event<Boolean>> getLoadedEvent() {
        return this.loadedEvent;
    }

    public final MutableLiveData<Event<Boolean>> getSetSuccessEvent() {
        return this.setSuccessEvent;
    }

    public final MutableLiveData<Event<Integer>> getErrorMessage() {
        return this.errorMessage;
    }

    public final MutableLiveData<Event<Integer>> getProgressMessage() {
        return this.progressMessage;
    }

    public final ArrayList<BandItem> getBandItems() {
        return this.bandItems;
    }

    public final MediatorLiveData<Boolean> getSaveEnabled() {
        return this.saveEnabled;
    }

    public final MutableLiveData<Boolean> getSelectionLocked() {
        return this.selectionLocked;
    }

    public final MutableLiveData<Boolean> getSearchEnabled() {
        return this.searchEnabled;
    }

    /**
     * Seeds the screen from the current configuration. Each band becomes an unselected row
     * appended to the existing list, an empty array leaves hasBands untouched, and loadedEvent
     * fires in every case.
     */
    public final void setBandSelection(boolean searching, int[] bandSelectedList) {
        this.searching.setValue(searching);
        selectionLocked.setValue(!searching);
        if (!(bandSelectedList.length == 0)) {
            ArrayList<BandItem> items = new ArrayList<>();
            for (int band : bandSelectedList) {
                items.add(new BandItem(
                        Objects.requireNonNull(getString(R.string.network_band_tv_band, band)),
                        band,
                        null,
                        false
                ));
            }
            bandItems.addAll(items);
            hasBands.setValue(true);
        }
        loadedEvent.setValue(new Event<>(true));
    }

    public final MutableLiveData<Boolean> getSearching() {
        return this.searching;
    }

    /**
     * The index must be within bandItems, or get throws. After the flip, hasBandStatus becomes the
     * OR of every row, so deselecting the last selected row turns it false.
     */
    public final void toggleBand(int index) {
        if (Objects.equals(selectionLocked.getValue(), Boolean.TRUE)) {
            return;
        }
        bandItems.get(index).setSelected(!bandItems.get(index).getSelected());
        boolean hasSelectedBand = false;
        for (BandItem item : bandItems) {
            hasSelectedBand |= item.getSelected();
        }
        hasBandStatus.setValue(hasSelectedBand);
    }

    /**
     * Returns silently when not prepared or when the CGI type or request body can't be built. The
     * encryption flag is read now and handed to the parser for this request.
     */
    public final void setBand() {
        if (!isPrepared()) return;
        checkDispose(setDisposable);
        CgiType cgiType = JsonBodies.cgiTypeOf(AppConfig.getInstance().getCgiUrl());
        RequestBody requestBody = buildSetBandRequest();
        boolean encrypt = mData.isAutoLogin();
        if (cgiType == null || requestBody == null) {
            return;
        }
        WebService webService = WebServerRepository.Companion.getService();
        // With no service, nothing is sent and setDisposable becomes null.
        Disposable disposable = webService != null ?
                webService.setBand(cgiType.toString(), requestBody)
                        .doOnSubscribe(new SetBandStartHandler())
                        .compose(SchedulerUtils.applySchedulers(AppConfig.getInstance().getExecutor()))
                        .map(new SetBandResultParser(encrypt)::invoke)
                        .subscribe(new SetBandResultHandler(),
                                new SetBandErrorHandler())
                : null;
        if (disposable != null) {
            disposables.add(disposable);
        }
        setDisposable = disposable;
    }

    /**
     * The flags are reset before any check, so the screen leaves search mode even when the request
     * can't be built; a null hasBands marks the search as pending.
     */
    public final void searchBand() {
        searching.setValue(false);
        hasBands.setValue(null);
        selectionLocked.setValue(false);

        if (!isPrepared()) {
            clearSearchState();
            return;
        }
        checkDispose(searchDisposable);
        CgiType cgiType = JsonBodies.cgiTypeOf(AppConfig.getInstance().getCgiUrl());
        RequestBody requestBody = buildSearchBandRequest();
        boolean encrypt = mData.isAutoLogin();
        if (cgiType == null || requestBody == null) {
            clearSearchState();
            return;
        }
        WebService webService = WebServerRepository.Companion.getService();
        Disposable disposable = webService != null ?
                webService.searchBand(cgiType.toString(), requestBody)
                        .doOnSubscribe(new SearchBandStartHandler())
                        .retryWhen(new RetryOn404(1, 1000))
                        .compose(SchedulerUtils.applySchedulers(AppConfig.getInstance().getExecutor()))
                        .map(new SearchBandResultParser(encrypt)::invoke)
                        .subscribe(new SearchBandResultHandler(),
                                new SearchBandErrorHandler())
                : null;
        if (disposable != null) {
            disposables.add(disposable);
        }
        searchDisposable = disposable;
    }

    /**
     * 搜索按钮入口：
     *   - searching 不为 true 时，仅置 searching=true
     *   - searching 为 true 时，发起 searchBand()
     */
    public final void requestSearch() {
        // Two-step button: the first press only switches into search mode, which also enables
        // save, and the second press starts the actual search.
        if (Objects.equals(searching.getValue(), Boolean.TRUE)) {
            searchBand();
        } else {
            searching.setValue(true);
        }
    }

    /**
     * Shared reset for every failed search path; it also stops any running status poll.
     */
    private void clearSearchState() {
        hasBands.setValue(false);
        progressMessage.setValue(new Event<>(0));
        searching.setValue(false);
        if (pollDisposable != null) {
            pollDisposable.dispose();
        }
    }

    /**
     * Example: list [{band 1, stat 1}, {band 3, stat 0}] with isp "X" gives row "band 1" labelled
     * "(X)" and selected, and row "band 3" with no label and unselected.
     */
    private void applyBandSearchResult(String isp, BandStatus[] bandSearchedList) {
        searching.setValue(false);
        bandItems.clear();

        // A null or empty isp gives no label for any row.
        String formattedIsp = isp == null || isp.length() == 0 ? null : "(" + isp + ")";
        if (!(bandSearchedList == null || bandSearchedList.length == 0)) {
            ArrayList<BandItem> items = new ArrayList<>();
            for (IndexedValue<BandStatus> indexedItem : ArraysKt.withIndex(bandSearchedList)) {
                int index = indexedItem.getIndex();
                BandStatus item = indexedItem.getValue();
                items.add(new BandItem(
                        Objects.requireNonNull(getString(R.string.network_band_tv_band, item.getBand())),
                        item.getBand(),
                        item.getStat() != null && item.getStat() == 1 ? formattedIsp : null,
                        index == 0
                ));
            }
            bandItems.addAll(items);
        }
        // Based on the returned list rather than on selections; since the first row is
        // preselected, a non-empty list also means one row is selected.
        hasBandStatus.setValue(!(bandSearchedList == null || bandSearchedList.length == 0));
        hasBands.setValue(!bandItems.isEmpty());
        progressMessage.setValue(new Event<>(0));
        loadedEvent.setValue(new Event<>(true));
        // Stops the endless poll now that the final status has arrived; this runs from inside the
        // poll's own consumer.
        if (pollDisposable != null) {
            pollDisposable.dispose();
        }
    }

    /**
     * Polls the search status after the search request is accepted. It stops only when
     * applyBandSearchResult, clearSearchState or onCleared disposes it.
     */
    private void pollBandSearchStatus() {
        if (!isPrepared()) {
            return;
        }
        checkDispose(pollDisposable);
        CgiType cgiType = JsonBodies.cgiTypeOf(AppConfig.getInstance().getCgiUrl());
        RequestBody requestBody = buildSearchBandStatusRequest();
        boolean encrypt = mData.isAutoLogin();
        if (cgiType == null || requestBody == null) {
            return;
        }
        WebService webService = WebServerRepository.Companion.getService();
        Disposable disposable = webService != null ?
                webService.getSearchBandStatus(cgiType.toString(), requestBody)
                        .repeatWhen(RetryDelayFunction.INSTANCE::invoke)
                        .retryWhen(new RetryOn404(5, 2000))
                        .compose(SchedulerUtils.applySchedulers(AppConfig.getInstance().getExecutor()))
                        .map(new SearchBandStatusParser(encrypt, this)::invoke)
                        .subscribe(new BandStatusConsumer(),
                                new PollingErrorHandler())
                : null;
        if (disposable != null) {
            disposables.add(disposable);
        }
        pollDisposable = disposable;
    }

    private RequestBody buildSearchBandStatusRequest() {
        String token = mData.getToken();
        RequestBody generateRequest = JsonBodies.toJsonBody(new GetSearchBandStatusRequest(token));
        return generateRequest;
    }

    private RequestBody buildSearchBandRequest() {
        String token = mData.getToken();
        RequestBody generateRequest = JsonBodies.toJsonBody(new SearchBandRequest(token));
        return generateRequest;
    }

    /**
     * Collects the selected bands in list order; for example, rows 1, 3 and 7 with 1 and 7
     * selected send [1, 7]. A null searching value is sent as false.
     */
    private RequestBody buildSetBandRequest() {
        ArrayList<Integer> bandList = new ArrayList<>();
        for (BandItem item : bandItems) {
            if (item.getSelected()) {
                bandList.add(item.getBand());
            }
        }
        SetBandRequest.Companion factory = SetBandRequest.Companion;
        Boolean searchFlag = searching.getValue();
        if (searchFlag == null) {
            searchFlag = Boolean.FALSE;
        }
        String token = mData.getToken();
        RequestBody generateRequest = JsonBodies.toJsonBody(factory.fromBandStatusList(searchFlag, bandList, token));
        return generateRequest;
    }


    private Observer<Boolean> buildSaveEnabledRecompute() {
        return new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean value) {
                updateSaveEnabled(BandSettingViewModel.this, value);
            }
        };
    }

    /**
     * Result is true when searching is TRUE or hasBandStatus is TRUE. The LiveData is only set
     * when the value changes, so observers aren't notified with repeats.
     */
    private static final void updateSaveEnabled(BandSettingViewModel bandSettingViewModel, boolean flag) {
        boolean saveEnabled = false;
        if (Objects.equals(bandSettingViewModel.searching.getValue(), Boolean.TRUE)) {
            saveEnabled = true;
        } else {
            saveEnabled = Objects.equals(bandSettingViewModel.searching.getValue(), Boolean.TRUE) ||
                    Objects.equals(bandSettingViewModel.hasBandStatus.getValue(), Boolean.TRUE);
        }
        if (!Objects.equals(bandSettingViewModel.saveEnabled.getValue(), saveEnabled)) {
            bandSettingViewModel.saveEnabled.setValue(saveEnabled);
        }
    }

    public static final String getTag(BandSettingViewModel viewModel) {
        return viewModel.tag;
    }

    private final class SetBandStartHandler implements Consumer<Disposable> {
        @Override
        public void accept(Disposable disposable) {
            // Uses postValue because doOnSubscribe sits before the scheduler transformer and may
            // run off the main thread, where setValue isn't allowed.
            progressMessage.postValue(new Event<>(R.string.common_saving));
        }
    }

    private final class SetBandResultHandler implements Consumer<CommonResult> {
        @Override
        public void accept(CommonResult result) {
            // Result code 0 means success. A null or any other code shows the failure message,
            // clears progress and logs the result.
            if (result != null && result.getResult() == 0) {
                progressMessage.setValue(new Event<>(0));
                setSuccessEvent.setValue(new Event<>(true));
            } else {
                errorMessage.setValue(new Event<>(R.string.common_failed));
                progressMessage.setValue(new Event<>(0));
                DebugLog.errorLog(tag, "setBand result: " + result);
            }
        }
    }

    private final class SetBandErrorHandler implements Consumer<Throwable> {
        @Override
        public void accept(Throwable throwable) {
            errorMessage.setValue(new Event<>(R.string.common_failed));
            progressMessage.setValue(new Event<>(0));
            DebugLog.errorLog(tag, Log.getStackTraceString(throwable));
        }
    }

    private final class SearchBandStartHandler implements Consumer<Disposable> {
        @Override
        public void accept(Disposable disposable) {
            progressMessage.postValue(new Event<>(R.string.network_band_tip_searching));
        }
    }

    private final class SearchBandResultHandler implements Consumer<CommonResult> {
        @Override
        public void accept(CommonResult result) {
            if (result != null && result.getResult() == 0) {
                // The device accepted the search; the progress message stays up while polling
                // continues.
                pollBandSearchStatus();
            } else {
                clearSearchState();
            }
        }
    }

    private final class SearchBandErrorHandler implements Consumer<Throwable> {
        @Override
        public void accept(Throwable throwable) {
            clearSearchState();
            DebugLog.errorLog(tag, Log.getStackTraceString(throwable));
        }
    }

    private final class BandStatusConsumer implements Consumer<SearchBandStatus> {
        @Override
        public void accept(SearchBandStatus status) {
            if (status != null && status.getResult() == 0) {
                Integer bandSearchStatus = status.getBandSearchStatus();
                // Status 4 means the search finished and the list is applied. Any result other
                // than 3 or 4, or a non-zero result code, falls through to the reset below.
                if (bandSearchStatus != null && bandSearchStatus == 4) {
                    applyBandSearchResult(status.getIsp(), status.getBandSearchedList());
                    return;
                }
                // 状态 3 时不处理，继续轮询
                if (bandSearchStatus != null && bandSearchStatus == 3) {
                    return;
                }
            }
            clearSearchState();
            DebugLog.debugLog(tag, "onBandStatusSearchFailed " + status);
        }
    }

    private final class PollingErrorHandler implements Consumer<Throwable> {
        @Override
        public void accept(Throwable throwable) {
            // Reached once the retry handler gives up. Unlike the search-start failures, this path
            // also shows a failure message.
            clearSearchState();
            errorMessage.setValue(new Event<>(R.string.common_failed));
            DebugLog.debugLog(tag, Log.getStackTraceString(throwable));
        }
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Disposes every flow, including the otherwise endless status poll, so no callback touches
        // LiveData after the view model is gone.
        disposables.clear();
    }
}
