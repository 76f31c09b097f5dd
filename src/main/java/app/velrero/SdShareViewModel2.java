/*
 * Drives a screen that browses a remote SD card share over FTP. It holds the current remote
 * directory listing, exposes data-binding flags and LiveData events to the view, and hands every
 * FTP request to a FileDialogsWithKind navigator together with host, credentials and paths, so
 * setNavigator must run before any file action. Configuration comes from StorageShareRepository
 * through configSource and sets the mode (getTag), the sharing switch and the login credentials;
 * in mode 1 the DialogView callback opens the task dialog at the root path. Cache, download and
 * upload transfers share one set of counters, so only one batch runs at a time. Progress and
 * outcomes come back through public methods such as onTransferProgress, handleOperationFinish and
 * the onUpload and onDelete callbacks, which advance each queue one file at a time.
 */
package app.velrero;

import android.app.Application;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.data.ConnectionState;
import com.jaltatia.tpmifi.viewmodel.BaseViewModel;
import com.jaltatia.tpmifi.libnetwork.model.CommonResult;
import com.jaltatia.tpmifi.libnetwork.model.status.StatusInfo;
import com.jaltatia.tpmifi.libnetwork.model.storageshare.StorageShareConfiguration;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import it.sauronsoftware.ftp4j.FTPFile;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.controller.StatusController;
import app.controller.StorageShareController;
import event.SingleEvent;
import app.repository2.StatusManager;
import app.repository2.StorageShareRepository;
import app.ui.DialogView;
import app.ui.FileDialogsWithKind;
import app.ui.FileKind;
import app.util2.DebugLog;
import app.util2.FileUtils;
import app.util2.UriPathResolver;

public class SdShareViewModel2 extends BaseViewModel {
    private static final String TAG = "i";
    /**
     * Host passed to every navigator and task dialog call when mData reports no device host.
     */
    private static final String DEFAULT_HOST = "router.example";

    /**
     * Local cache directory captured when an upload batch starts; getLocalDirectory returns it.
     */
    private String cacheDir;
    /**
     * The synchronized isAborted and setAborted read and write this flag; every transfer start
     * also resets it to false directly.
     */
    private boolean aborted;
    /**
     * totalCount is the size of the running batch and currentIndex the 1-based position of the
     * file in progress; the queue helpers increment currentIndex before starting each file, so the
     * first file runs with 1.
     */
    private int totalCount;
    private int currentIndex;
    /**
     * Kept so checkDispose can drop the previous request before a new fetch or switch request
     * replaces it.
     */
    private Disposable configDisposable;
    private Disposable switchDisposable;
    /**
     * Snapshot of the entries chosen for a multi-delete, walked in order through deleteIndex.
     */
    private List<FTPFile> selectedFiles;
    private DialogView sharingCallback;
    /**
     * Pending batch downloads; downloadNext() removes the head before starting it.
     */
    private List<FTPFile> downloadQueue;
    private FileDialogsWithKind navigator;
    private boolean transferring;
    /**
     * Position in selectedFiles of the delete in flight; onDeleteSuccess advances it and
     * onDeleteFailure steps it back.
     */
    private int deleteIndex;
    /**
     * Progress on a scale of totalBytes, which is 100 per file in the batch; for three files
     * totalBytes is 300, and the dialog shows transferredBytes / 300 as a percentage.
     */
    private int transferredBytes;
    private int totalBytes;
    /**
     * Byte size of the whole batch and the divisor of the progress ratio; between batches it is
     * reset to 1 rather than 0.
     */
    private long totalSize;

    public final ObservableField<String> selectAllLabel = new ObservableField<>();
    public final ObservableField<String> deselectAllLabel = new ObservableField<>();
    public final ObservableBoolean selectionVisible = new ObservableBoolean(false);
    public final ObservableBoolean filesVisible = new ObservableBoolean(false);
    public final ObservableField<String> selectText = new ObservableField<>();
    public final MutableLiveData<Boolean> modeOn = new MutableLiveData<>(false);
    public final MutableLiveData<Boolean> modeOff = new MutableLiveData<>(false);
    public final ObservableBoolean fileListVisible = new ObservableBoolean(false);
    public final ObservableBoolean fileButtonsEnabled = new ObservableBoolean(false);
    public final ObservableBoolean optionsVisible = new ObservableBoolean(false);
    public final ObservableBoolean deleteEnabled = new ObservableBoolean(false);
    public final ObservableBoolean downloadEnabled = new ObservableBoolean(false);

    /**
     * Share mode taken from configuration or status; the code branches on 1 versus anything else,
     * and toggleMode flips it between 1 and 0.
     */
    private int getTag = 0;
    /**
     * Root FTP path set by initFromStatus; switch results send sharePath back here, and
     * onListFailed never climbs above it.
     */
    private String collectSelectedFiles = null;
    /**
     * Remote directory currently listed, passed with every navigator request.
     */
    private String sharePath = null;
    /**
     * Entries of the current remote directory; view indexes refer to this array, and the delete,
     * create-folder and upload callbacks rebuild it in place without a new listing.
     */
    private FTPFile[] downloadNext = null;
    /**
     * currentFile is the entry the last single-file action targets and currentPosition its index
     * in downloadNext; uploads replace currentFile with a synthesized FTPFile carrying the remote
     * name.
     */
    private FTPFile currentFile = null;
    private int currentPosition = 0;
    /**
     * 0 idle, 1 caching a media file for preview, 2 downloading, 3 uploading, as
     * getCancelAlertMessage and the finish handlers read it.
     */
    private int transferState = 0;
    /**
     * Local paths still to upload; uploadNextFile consumes them from the front.
     */
    private List<String> uploadPaths = new ArrayList<>();
    /**
     * Local destination of the current download or cache copy; handleOperationFinish checks that a
     * file exists there.
     */
    private String localTarget = null;
    /**
     * Once set by cancelUpload or setCancelled(true), every progress update is ignored; only
     * setCancelled can clear it.
     */
    private boolean cancelled = false;
    private String username = null;
    private String password = null;
    /**
     * Set by initFromStatus and cleared by the next onResume, so onResume opens the task dialog
     * only once after initialization.
     */
    private boolean initialized = false;
    /**
     * True while multi-select is active; batch download, batch delete and the finish handlers all
     * branch on it.
     */
    private boolean selectMode = false;
    private boolean selectAll = false;
    /**
     * When true, a finished single download is passed to navigator.showError, and the flag is then
     * cleared.
     */
    private boolean openAfterDownload = false;
    /**
     * Snapshot of ConnectionState readiness taken in initFromStatus and returned by
     * isSharingEnabled.
     */
    private boolean loggedIn = false;
    /**
     * Reaches sharingEnabledFlag only through setSharingEnabled; toggleSharingRemote flips this
     * field alone before its request.
     */
    private boolean sharingEnabled = true;

    public final ObservableBoolean sharingEnabledFlag = new ObservableBoolean(true);
    public final SingleEvent<Boolean> refreshEvent = new SingleEvent<>();
    public final SingleEvent<Boolean> dialogEvent = new SingleEvent<>();

    /**
     * Receives the outcome of setSharingMode: true for result code 0, false for any other code or
     * an error.
     */
    private MutableLiveData<Boolean> deleteResult = new MutableLiveData<>();
    /**
     * Receives the outcome of updateSharingSwitch through handleSwitchResponse and
     * handleSwitchError.
     */
    private SingleEvent<Boolean> switchResult = new SingleEvent<>();
    /**
     * Mirrors the repository's share configuration so the view can observe it and the switch
     * results can reread the latest value.
     */
    private MediatorLiveData<StorageShareConfiguration> configSource = new MediatorLiveData<>();
    private SingleEvent<String> errorEvent = new SingleEvent<>();
    private MutableLiveData<Integer> modeEvent = new MutableLiveData<>();
    private MutableLiveData<Boolean> loadingFinished = new MutableLiveData<>();
    private SingleEvent<Boolean> selectionEvent = new SingleEvent<>();
    private SingleEvent<String> cancelAlertEvent = new SingleEvent<>();
    private SingleEvent<Boolean> copyEvent = new SingleEvent<>();
    private SingleEvent<String> uploadErrorEvent = new SingleEvent<>();
    private SingleEvent<Void> closeEvent = new SingleEvent<>();
    private SingleEvent<String> successEvent = new SingleEvent<>();
    /**
     * Per-file sizes of the batch in queue order; the progress math sums the entries before
     * currentIndex - 1 to count finished files.
     */
    private ArrayList<Long> fileSizes = new ArrayList<>();
    private int selectedPosition = 0;
    private DialogInterface.OnKeyListener cancelKeyListener;
    private StorageShareRepository shareRepository;

    /**
     * Also starts mirroring the repository configuration into configSource, so observers of
     * getConfigLiveData see every change the repository posts.
     */
    public SdShareViewModel2(Application application) {
        super(application);
        // back key on the progress dialog asks whether to cancel the running transfer
        DialogInterface.OnKeyListener cancelKeyListener = (dialog, keyCode, event) -> {
            // Only ACTION_UP is handled, so one press raises one alert, and returning true
            // consumes the key so the dialog's default back handling does not run; while no
            // transfer runs the alert value is null.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                cancelAlertEvent.setValue(getCancelAlertMessage());
                return true;
            } else {
                return false;
            }
        };
        this.cancelKeyListener = cancelKeyListener;
        shareRepository = StorageShareRepository.getInstance();
        configSource.addSource(shareRepository.getShareConfig(), new Observer<StorageShareConfiguration>() {
            @Override
            public void onChanged(StorageShareConfiguration storageShareConfiguration) {
                configSource.setValue(storageShareConfiguration);
            }
        });
    }

    /**
     * Copies mode, sharing switch and credentials from a configuration; a null config leaves every
     * field as it was, which onResume relies on when nothing is cached.
     */
    private void applyConfiguration(StorageShareConfiguration config) {
        if (config == null) return;
        getTag = config.getMode();
        setSharingEnabled(config.isEnable());
        // Login 0 uses the configured account; any other value logs in as anonymous with password
        // anonymous.
        if (config.getLogin() == 0) {
            username = config.getUsername();
            password = config.getPassword();
        } else {
            username = "anonymous";
            password = "anonymous";
        }
    }

    /**
     * The label names the next action: when everything is selected it offers deselect all,
     * otherwise select all.
     */
    private void updateSelectAllLabel(boolean selectAll) {
        if (selectAll) {
            deselectAllLabel.set(getApplication().getString(R.string.common_deselect_all));
        } else {
            deselectAllLabel.set(getApplication().getString(R.string.common_select_all));
        }
    }

    /**
     * Leaves multi-select completely: flags, label texts, checkbox visibility and navigator dialog
     * are reset, and the view gets a false selectionEvent.
     */
    private void resetSelection() {
        selectMode = false;
        selectAll = false;
        selectText.set(getApplication().getString(R.string.common_select));
        selectionVisible.set(false);
        setActionsEnabled(false);
        selectionEvent.setValue(Boolean.FALSE);
    }

    /**
     * Passing true disables both action buttons and calls navigator.clearDialog, so navigator must
     * be set; false only dismisses the dialog, and only when a navigator exists.
     */
    private void setActionsEnabled(boolean enable) {
        if (enable) {
            deleteEnabled.set(false);
            downloadEnabled.set(false);
            navigator.clearDialog();
        } else if (navigator != null) {
            navigator.dismissDialog();
        }
    }

    /**
     * Mode 0 always hides the file area and leaves select mode; other modes hide it only when no
     * listing is held, and they dismiss the navigator dialog.
     */
    private void updateEmptyState(int mode) {
        if (mode == 0) {
            selectMode = false;
            filesVisible.set(false);
        } else {
            if (downloadNext == null || downloadNext.length <= 0) {
                filesVisible.set(false);
            }
            setActionsEnabled(false);
        }
    }

    /**
     * Sets an explicit state rather than toggling; entering select mode turns the select button
     * text into cancel.
     */
    private void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        if (selectMode) {
            selectionVisible.set(true);
            deselectAllLabel.set(getApplication().getString(R.string.common_select_all));
            selectText.set(getApplication().getString(R.string.common_cancel));
        } else {
            selectionVisible.set(false);
            deselectAllLabel.set(getApplication().getString(R.string.common_select_all));
            selectText.set(getApplication().getString(R.string.common_select));
        }
    }

    /**
     * visible decides whether filesVisible is written at all; with false, as onResume passes, only
     * the label texts are reset.
     */
    private void updateFileButtons(boolean visible) {
        if (getTag == 0) {
            if (visible) {
                filesVisible.set(false);
            }
            selectText.set(getApplication().getString(R.string.common_select));
            selectionVisible.set(false);
        } else {
            if (visible) {
                filesVisible.set(true);
            }
            selectText.set(getApplication().getString(R.string.common_select));
            deselectAllLabel.set(getApplication().getString(R.string.common_select_all));
        }
    }

    /**
     * Pushes getTag to every mode-dependent part of the UI in one pass: file buttons, mode
     * buttons, the mode LiveData, the sharing flag and the empty state.
     */
    private void applyModeState() {
        updateFileButtons(true);
        updateModeButtons(getTag);
        modeEvent.setValue(getTag);
        setSharingEnabled(sharingEnabled);
        updateEmptyState(getTag);
    }

    /**
     * Starts the next queued upload. uploadFile returns false only for a null path; the next path
     * is then tried at once, and when none is left the batch is wrapped up, but only if an earlier
     * file had set transferState to 3. After a started file, the next one is started from
     * onUploadSuccess.
     */
    private void uploadNextFile() {
        if (uploadPaths != null && uploadPaths.size() > 0) {
            // Counted even for a path that fails, so the n/total text keeps matching the queue
            // position.
            currentIndex++;
            if (!uploadFile(uploadPaths.remove(0))) {
                if (uploadPaths.size() > 0) {
                    uploadNextFile();
                } else if (transferState == 3) {
                    transferState = 0;
                    refreshFileList();
                    loadingFinished.setValue(Boolean.TRUE);
                }
            }
        }
    }

    /**
     * Maps view indexes to listing entries and keeps only those with no local file under their own
     * name in the directory FileUtils picks for them; an index outside downloadNext throws.
     */
    private ArrayList<FTPFile> collectSelectedFiles(Set<Integer> positions) {
        ArrayList<FTPFile> selected = new ArrayList<>();
        for (int pos : positions) {
            FTPFile file = downloadNext[pos];
            String cachePath = FileUtils.joinPath(FileUtils.getDirectoryForFile(file.getName()), file.getName());
            if (!FileUtils.fileExists(cachePath)) {
                selected.add(file);
            }
        }
        return selected;
    }

    /**
     * Type 1 entries, directories in ftp4j, go through showRenameDialog and all others through
     * showSelectDialog, each with host, credentials, current path and name; performDelete starts
     * this step and onDeleteSuccess repeats it for the next entry.
     */
    private void triggerRemoteDelete(FTPFile file) {
        if (file.getType() == 1) {
            navigator.showRenameDialog(
                    mData.hasDeviceHost() ? mData.getDeviceHost() : DEFAULT_HOST,
                    username, password, sharePath, file.getName());
        } else {
            navigator.showSelectDialog(
                    mData.hasDeviceHost() ? mData.getDeviceHost() : DEFAULT_HOST,
                    username, password, sharePath, file.getName());
        }
    }

    /**
     * Pops the head of downloadQueue and starts it. A file whose target fails the path check
     * returns false, so the next one is tried at once; if it was the last, the batch ends and
     * select mode is left. Started files continue the chain from handleOperationFinish.
     */
    private void downloadNext() {
        if (downloadQueue != null && downloadQueue.size() > 0) {
            currentIndex++;
            if (!downloadFile(downloadQueue.remove(0))) {
                if (downloadQueue.size() > 0) {
                    downloadNext();
                } else {
                    transferState = 0;
                    resetSelection();
                    loadingFinished.setValue(Boolean.TRUE);
                }
            }
        }
    }

    /**
     * The target name comes from makeUniqueFileName, whose filter reports a candidate as taken
     * when a file with that name already exists in localDir.
     */
    private boolean downloadFile(FTPFile file) {
        final String localDir = FileUtils.getDirectoryForFile(file.getName());
        String target = FileUtils.joinPath(localDir, FileUtils.makeUniqueFileName(file.getName(), new FileUtils.FileNameFilter() {
            @Override
            public boolean isTaken(String name) {
                return FileUtils.fileExists(FileUtils.joinPath(localDir, name));
            }
        }));
        // Rejects a target whose canonical path falls outside localDir, for example a remote name
        // containing ../; returning false lets downloadNext move on to the next file.
        if (!isWithin(localDir, target)) {
            navigator.showMessage(getApplication().getString(R.string.common_download_failed));
            return false;
        }
        localTarget = target;
        currentFile = file;
        // State 2 makes progress, cancel alerts and finish handling treat this transfer as a
        // download.
        transferState = 2;
        aborted = false;
        navigator.showFtpFileDialog(
                mData.hasDeviceHost() ? mData.getDeviceHost() : DEFAULT_HOST,
                username, password, sharePath, file.getName(), localTarget, file);
        // progress is shown for the first file, later only once bytes have arrived
        if (currentIndex != 1 && transferredBytes == 0) {
            return true;
        }
        // The percentage covers the whole batch: with totalBytes 300 and transferredBytes 150 the
        // dialog reads 50%.
        navigator.showListDialog(0, currentIndex + "/" + totalCount,
                (int) (transferredBytes / (totalBytes + 0.0) * 100.0) + "%", transferredBytes, totalBytes, cancelKeyListener);
        return true;
    }

    /**
     * Starts one upload under a remote name made unique against the names in the current listing;
     * a null path posts sd_choose_file_failed and returns false.
     */
    private boolean uploadFile(String path) {
        if (path != null) {
            String remoteName = FileUtils.makeUniqueFileName(FileUtils.getFileName(path), new FileUtils.FileNameFilter() {
                @Override
                public boolean isTaken(String name) {
                    return FileUtils.containsFileNamed(downloadNext, name);
                }
            });
            transferState = 3;
            aborted = false;
            navigator.showEditDialog(
                    mData.hasDeviceHost() ? mData.getDeviceHost() : DEFAULT_HOST,
                    username, password, sharePath, path, remoteName);
            // Placeholder entry for the uploaded file, typed 0 and sized from the local file;
            // onUploadSuccess appends it to the listing without rereading the directory.
            FTPFile file = new FTPFile();
            file.setName(remoteName);
            file.setType(0);
            file.setSize(FileUtils.getFileSize(new File(path)));
            currentFile = file;
            if (currentIndex != 1 && transferredBytes == 0) {
                return true;
            }
            navigator.showListDialog(1, currentIndex + "/" + totalCount,
                    (int) (transferredBytes / (totalBytes + 0.0) * 100.0) + "%", transferredBytes, totalBytes, cancelKeyListener);
            return true;
        }
        uploadErrorEvent.setValue(getApplication().getString(R.string.sd_choose_file_failed));
        return false;
    }

    /**
     * Canonical paths resolve .. and symbolic links before the prefix test, and the separator
     * suffix keeps sibling directories out: base /data/dl accepts /data/dl/a.mp4 but rejects
     * /data/dl2/a.mp4. Any IOException counts as outside.
     */
    private static boolean isWithin(String baseDir, String path) {
        try {
            String base = new File(baseDir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Picks the confirmation text for the running transfer; returns null in state 0 or any other
     * unknown state.
     */
    private String getCancelAlertMessage() {
        String message;
        if (transferState == 1) {
            message = getApplication().getString(R.string.sd_cache_cancel_alert);
        } else if (transferState == 2) {
            message = getApplication().getString(R.string.sd_download_cancel_alert);
        } else {
            if (transferState != 3) {
                return null;
            }
            message = getApplication().getString(R.string.sd_upload_cancel_alert);
        }
        return message;
    }

    /**
     * Result code 0 counts as success; a null response posts nothing.
     */
    private void handleSwitchResponse(CommonResult response) throws Exception {
        if (response != null) {
            if (response.getResult() == 0) {
                switchResult.setValue(true);
            } else {
                switchResult.setValue(false);
            }
        }
    }

    /**
     * Errors post false, so the view still gets an answer.
     */
    private void handleSwitchError(Throwable throwable) throws Exception {
        DebugLog.debugLog(TAG, "set sd switch config error!" + throwable);
        switchResult.setValue(false);
    }

    public SingleEvent<Boolean> getSwitchResultEvent() {
        return switchResult;
    }

    /**
     * Batch download entry: it skips files already present locally, checks the total against local
     * free storage, then sets up the counters and starts the first file. Every early return leaves
     * the queue unstarted and totalSize at 1.
     */
    public void startDownload(Set<Integer> indexes) {
        transferring = true;
        transferredBytes = 0;
        totalSize = 1L;
        fileSizes.clear();
        if (indexes.size() <= 0) {
            return;
        }

        downloadQueue = new ArrayList<>();
        downloadQueue.addAll(collectSelectedFiles(indexes));
        // Every selected file already exists locally.
        if (downloadQueue.size() == 0) {
            navigator.showMessage(getApplication().getString(R.string.sd_file_already_exists));
            return;
        }

        // Example: sizes 300 and 100 give fileSizes [300, 100], totalSize 400, totalCount 2 and
        // totalBytes 200.
        long selectedSize = 0L;
        for (FTPFile f : downloadQueue) {
            selectedSize += f.getSize();
            fileSizes.add(f.getSize());
        }
        if (selectedSize > FileUtils.getAvailableStorage()) {
            navigator.showMessage(getApplication().getString(R.string.sd_download_too_large));
            return;
        }
        totalSize = selectedSize;
        currentIndex = 0;
        totalCount = downloadQueue.size();
        totalBytes = totalCount * 100;
        downloadNext();
    }

    /**
     * Requests fresh configuration, dropping any earlier request; the success consumer does
     * nothing, so this view model sees configuration only through configSource.
     */
    public void loadSharingInfo() {
        if (!isPrepared()) {
            return;
        }
        checkDispose(configDisposable);
        configDisposable = shareRepository.fetchConfig()
                .subscribe(new Consumer<StorageShareConfiguration>() {
                    @Override
                    public void accept(StorageShareConfiguration storageShareConfiguration) {

                    }
                }, throwable -> {
                    DebugLog.debugLog(TAG, "get sd sharing info error!" + throwable);
                });
    }

    public StorageShareConfiguration getStorageConfig() {
        return StorageShareRepository.getInstance().getShareConfig().getValue();
    }

    /**
     * Takes the root path and mode from the cached configuration and status; sharePath and the
     * root field start equal, so browsing begins at the root. getTag keeps its earlier value when
     * the status or its sdcard part is missing.
     */
    public void initFromStatus() {
        StorageShareConfiguration config = StorageShareRepository.getInstance().getShareConfig().getValue();
        String productId = StatusController.getProductId(StatusManager.getInstance().getStatusInfoData().getValue());
        sharePath = collectSelectedFiles = StorageShareController.getFtpRoot(config, productId);
        StatusInfo status = StatusManager.getInstance().getStatusInfoData().getValue();
        if (status != null && status.getSdcard() != null) {
            getTag = status.getSdcard().getMode();
        }
        initialized = true;
        selectMode = false;
        // A snapshot only; isSharingEnabled returns it later without checking again.
        loggedIn = ConnectionState.getInstance().isReady();
    }

    public SingleEvent<String> getAlertEvent() {
        return cancelAlertEvent;
    }

    public SingleEvent<String> getErrorEvent() {
        return errorEvent;
    }

    public SingleEvent<String> getToastEvent() {
        return successEvent;
    }

    /**
     * Synchronized with isAborted, so a flag set on one thread is seen on another.
     */
    public synchronized void setAborted(boolean aborted) {
        this.aborted = aborted;
    }

    public SingleEvent<String> getUploadErrorEvent() {
        return uploadErrorEvent;
    }

    public MediatorLiveData<StorageShareConfiguration> getConfigLiveData() {
        return configSource;
    }

    public SingleEvent<Void> getCloseEvent() {
        return closeEvent;
    }

    public MutableLiveData<Integer> getModeLiveData() {
        return modeEvent;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public String getSharePath() {
        return sharePath;
    }

    /**
     * Sends the new mode; result code 0 posts true to deleteResult, and any other code or an error
     * posts false. A null response posts nothing.
     */
    public void setSharingMode(int mode) {
        if (!isPrepared()) {
            return;
        }
        checkDispose(switchDisposable);
        switchDisposable = shareRepository.setMode(mode)
                .subscribe(new Consumer<CommonResult>() {
                    @Override
                    public void accept(CommonResult response) throws Exception {
                        if (response != null) {
                            if (response.getResult() == 0) {
                                deleteResult.setValue(true);
                            } else {
                                deleteResult.setValue(false);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        DebugLog.debugLog(TAG, "set sd share config error!" + throwable);
                        deleteResult.setValue(false);
                    }
                });
    }

    public FTPFile[] getFiles() {
        return downloadNext;
    }

    /**
     * Sends the sharing switch for the current mode; the outcome goes to switchResult.
     */
    public void updateSharingSwitch(boolean enabled) {
        if (!isPrepared()) {
            return;
        }
        checkDispose(switchDisposable);
        switchDisposable = shareRepository.setSharing(getTag, enabled)
                .subscribe(this::handleSwitchResponse, this::handleSwitchError);
    }

    public String getLocalFilePath() {
        return localTarget;
    }

    /**
     * Only records the flag and relabels the button; the view applies the selection itself.
     */
    public void selectAll(boolean selected) {
        selectAll = selected;
        updateSelectAllLabel(selected);
    }

    public String getPassword() {
        return password;
    }

    public void setPendingDownload(boolean pendingDownload) {
        this.openAfterDownload = pendingDownload;
    }

    public FTPFile getCurrentFile() {
        return currentFile;
    }

    public void setNavigator(FileDialogsWithKind navigator) {
        this.navigator = navigator;
    }

    public int getMode() {
        return getTag;
    }

    public void setSharingCallback(DialogView callback) {
        this.sharingCallback = callback;
    }

    public String getUsername() {
        return username;
    }

    public void setCancelled(boolean value) {
        this.cancelled = value;
    }

    /**
     * In mode 1 with select mode on, this leaves select mode instead of forwarding the loading
     * state; in every other case the state goes to sharingCallback, which must be set.
     */
    public void updateLoading(boolean loading) {
        if (getTag == 1) {
            if (selectMode) {
                toggleSelectMode();
                setActionsEnabled(selectMode);
                selectionEvent.setValue(selectMode);
            } else if (sharePath.equals(collectSelectedFiles)) {
                sharingCallback.setLoading(loading);
            } else {
                sharingCallback.setLoading(loading);
            }
        } else {
            sharingCallback.setLoading(loading);
        }
    }

    public void setCurrentFile(FTPFile file) {
        this.currentFile = file;
    }

    /**
     * Stops further uploads from starting and silences progress updates; the file in flight is not
     * stopped by this method.
     */
    public void cancelUpload() {
        cancelled = true;
        uploadPaths.clear();
    }

    /**
     * Flips select mode and sets visibility and labels to match; the select-all label always goes
     * back to select all.
     */
    public void toggleSelectMode() {
        selectMode = !selectMode;
        if (selectMode) {
            selectionVisible.set(true);
            deselectAllLabel.set(getApplication().getString(R.string.common_select_all));
            selectText.set(getApplication().getString(R.string.common_cancel));
        } else {
            selectionVisible.set(false);
            deselectAllLabel.set(getApplication().getString(R.string.common_select_all));
            selectText.set(getApplication().getString(R.string.common_select));
        }
    }

    /**
     * Same navigator calls as a queued delete step, but for currentFile, with isFolder choosing
     * the folder form.
     */
    public void shareFile(boolean isFolder) {
        if (isFolder) {
            navigator.showRenameDialog(
                    mData.hasDeviceHost() ? mData.getDeviceHost() : DEFAULT_HOST,
                    username, password, sharePath, currentFile.getName());
        } else {
            navigator.showSelectDialog(
                    mData.hasDeviceHost() ? mData.getDeviceHost() : DEFAULT_HOST,
                    username, password, sharePath, currentFile.getName());
        }
    }

    /**
     * Shows the list when entries exist. With none, it hides the file area, and also the list
     * unless initialized is set. Select mode is always left, and closeEvent always fires.
     */
    public void refreshFileList() {
        if (downloadNext == null || downloadNext.length == 0) {
            if (!initialized) {
                fileListVisible.set(false);
            }
            filesVisible.set(false);
            setSelectMode(false);
        } else {
            fileListVisible.set(true);
            setSelectMode(false);
        }
        closeEvent.call();
    }

    /**
     * Single download of currentFile under its own name; unlike a batch download, an existing
     * local copy stops it with a message instead of leading to a new name.
     */
    public void downloadCurrent() {
        transferring = false;
        transferredBytes = 0;
        // One file uses a 0 to 100 scale, so transferredBytes is the percentage itself.
        totalBytes = 100;
        fileSizes.clear();
        totalSize = 1L;
        String localDir = FileUtils.getDirectoryForFile(currentFile.getName());
        localTarget = FileUtils.joinPath(localDir, currentFile.getName());
        if (!isWithin(localDir, localTarget)) {
            navigator.showMessage(getApplication().getString(R.string.common_download_failed));
            return;
        }
        boolean alreadyCached = FileUtils.fileExists(localTarget);
        if (alreadyCached) {
            navigator.showMessage(getApplication().getString(R.string.sd_file_already_exists));
            return;
        }
        if (currentFile.getSize() > FileUtils.getAvailableStorage()) {
            navigator.showMessage(getApplication().getString(R.string.sd_download_too_large));
            return;
        }
        transferState = 2;
        totalSize = currentFile.getSize();
        aborted = false;
        navigator.showFtpFileDialog(
                mData.hasDeviceHost() ? mData.getDeviceHost() : DEFAULT_HOST,
                username, password, sharePath, currentFile.getName(), localTarget, currentFile);

        navigator.showListDialog(0, "1/1",
                transferredBytes + "%", transferredBytes, totalBytes, cancelKeyListener);
    }

    /**
     * Mode 1 sets modeOn and any other value sets modeOff; the two LiveData always hold opposite
     * values.
     */
    public void updateModeButtons(int mode) {
        if (mode == 1) {
            modeOn.setValue(true);
            modeOff.setValue(false);
        } else {
            modeOn.setValue(false);
            modeOff.setValue(true);
        }
    }

    /**
     * Reports an aborted cache or download and leaves select mode after a batch download; an
     * aborted upload gets no message here. transferState returns to 0 in every case.
     */
    public void handleOperationAborted() {
        if (transferState == 1) {
            navigator.showMessage(getApplication().getString(R.string.sd_cache_aborted));
        } else if (transferState == 2) {
            navigator.showMessage(getApplication().getString(R.string.sd_download_aborted));
            if (selectMode) {
                resetSelection();
            }
        }
        transferState = 0;
    }

    public void setSharingEnabled(Boolean enabled) {
        this.sharingEnabled = enabled;
        sharingEnabledFlag.set(sharingEnabled);
    }

    /**
     * Failure counterpart of handleOperationAborted with the same state handling.
     */
    public void finishFailedTransfer() {
        if (transferState == 1) {
            navigator.showMessage(getApplication().getString(R.string.sd_cache_failed));
        } else if (transferState == 2) {
            navigator.showMessage(getApplication().getString(R.string.common_download_failed));
            if (selectMode) {
                resetSelection();
            }
        }
        transferState = 0;
    }

    /**
     * Completion handler for cache and download transfers. With no file at localTarget, the
     * transfer just ends. A batch download continues with the next queued file until the queue is
     * empty, a single download reports its path, and a cache copy opens the file detail view.
     */
    public void handleOperationFinish() {
        if (localTarget == null || !FileUtils.fileExists(localTarget)) {
            loadingFinished.setValue(true);
            transferState = 0;
            return;
        }
        if (transferState == 2) {
            // Every finished download, batch or single, passes its path to showToast.
            navigator.showToast(localTarget);
            if (selectMode) {
                // Relies on downloadQueue having been filled by startDownload, since it is only
                // created there.
                if (downloadQueue.size() > 0) {
                    downloadNext();
                } else {
                    loadingFinished.setValue(true);
                    resetSelection();
                    transferState = 0;
                    selectionEvent.setValue(false);
                }
            } else {
                navigator.showMessage(getApplication().getString(R.string.sd_download_success) + "\n" + localTarget);
                loadingFinished.setValue(true);
                transferState = 0;
                if (openAfterDownload) {
                    navigator.showError(localTarget);
                    openAfterDownload = false;
                }
            }
        } else if (transferState == 1) {
            loadingFinished.setValue(true);
            transferState = 0;
            File file = new File(localTarget);
            navigator.showFileDetail(file, localTarget);
        }
    }

    /**
     * Called from the view's cancel action; it flips select mode and tells the view the new state.
     */
    public void cancelSelection() {
        toggleSelectMode();
        selectAll = false;
        setActionsEnabled(selectMode);
        selectionEvent.setValue(selectMode);
    }

    /**
     * Download needs a selection without folders, while delete needs only a non-empty selection.
     */
    public void updateActionButtons(int fileCount, int selectedCount, int folderCount) {
        if (selectedCount > 0) {
            if (folderCount > 0) {
                downloadEnabled.set(false);
            } else {
                downloadEnabled.set(true);
            }
            deleteEnabled.set(true);
        } else {
            downloadEnabled.set(false);
            deleteEnabled.set(false);
        }
    }

    /**
     * After a listing error the path steps back one level, stopping at the root, and the UI is
     * redrawn for the current mode.
     */
    public void onListFailed() {
        if (sharePath != null && !sharePath.equals(collectSelectedFiles)) {
            sharePath = FileUtils.getParentPath(sharePath);
        }
        applyModeState();
        uploadErrorEvent.setValue(getApplication().getString(R.string.sd_list_failed));
        fileButtonsEnabled.set(false);
    }

    /**
     * Turns a byte count for the current file into dialog progress. Batch downloads and uploads
     * add the sizes of finished files: with fileSizes [300, 100], totalSize 400 and totalBytes
     * 200, 50 bytes into file 2 give (300 + 50) / 400 * 200 = 175, shown as 87%. Single transfers
     * use 0 to 100 directly, so 250 of 1000 bytes gives 25%.
     */
    public void onTransferProgress(long transferred) {
        if (cancelled) {
            return;
        }
        if (transferState == 1) {
            transferredBytes = (int) ((transferred + 0.0) / currentFile.getSize() * 100.0);
            navigator.showListDialog(0, "1/1", transferredBytes + "%", transferredBytes, totalBytes, cancelKeyListener);
        } else if (transferState == 2) {
            if (selectMode) {
                int finishedBytes = 0;
                for (int i = 0; i < currentIndex - 1; i++) {
                    finishedBytes = (int) (finishedBytes + fileSizes.get(i));
                }
                double ratio = (finishedBytes + transferred + 0.0) / totalSize;
                transferredBytes = (int) (ratio * totalBytes);
                navigator.showListDialog(0, currentIndex + "/" + totalCount,
                        (int) (transferredBytes / (totalBytes + 0.0) * 100.0) + "%", transferredBytes, totalBytes, cancelKeyListener);
            } else {
                transferredBytes = (int) ((transferred + 0.0) / currentFile.getSize() * 100.0);
                navigator.showListDialog(0, "1/1", transferredBytes + "%", transferredBytes, totalBytes, cancelKeyListener);
            }
        } else if (transferState == 3) {
            int finishedBytes = 0;
            for (int i = 0; i < currentIndex - 1; i++) {
                finishedBytes = (int) (finishedBytes + fileSizes.get(i));
            }
            double ratio = (finishedBytes + transferred + 0.0) / totalSize;
            transferredBytes = (int) (ratio * totalBytes);
            navigator.showListDialog(1, currentIndex + "/" + totalCount,
                    (int) (transferredBytes / (totalBytes + 0.0) * 100.0) + "%", transferredBytes, totalBytes, cancelKeyListener);
        }
    }

    /**
     * Stores the new listing and redraws the mode-dependent UI; file buttons stay off until
     * handleConfigResult or a switch result enables them.
     */
    public void onListSuccess(FTPFile[] files) {
        downloadNext = files;
        applyModeState();
        fileButtonsEnabled.set(false);
        filesVisible.set(true);
    }

    /**
     * Mode 1 opens the task dialog at the root and enables the file buttons; other modes hide the
     * file area and end loading.
     */
    public void handleConfigResult(StorageShareConfiguration config) {
        if (config != null) {
            applyConfiguration(config);
            if (getTag == 1) {
                sharingCallback.showTaskDialog(mData.hasDeviceHost() ? mData.getDeviceHost()
                        : DEFAULT_HOST, username, password, collectSelectedFiles);
                fileButtonsEnabled.set(true);
            } else {
                applyModeState();
                filesVisible.set(false);
                loadingFinished.setValue(true);
            }
        }
    }

    /**
     * Tap handler: a directory opens a listing of the joined path, and a media file is copied to
     * the local cache and previewed. Other files, an index outside the listing and a missing cache
     * directory stop it, all but the index case with a message.
     */
    public void selectedFolder(Context context, int index) {
        if (downloadNext == null || index >= downloadNext.length) {
            return;
        }
        currentFile = downloadNext[index];
        currentPosition = index;

        if (currentFile.getType() == 1) {
            currentPosition = 0;
            navigator.showInputDialog(
                    mData.hasDeviceHost() ? mData.getDeviceHost() : DEFAULT_HOST,
                    username, password, FileUtils.joinPath(sharePath, currentFile.getName()));
        } else {
            if (!FileUtils.isMediaFile(currentFile.getName())) {
                navigator.showMessage(getApplication().getString(R.string.sd_not_support_this_file));
                return;
            }
            String sdDir = FileUtils.getCacheDirectory(context);
            if (sdDir == null) {
                navigator.showMessage(getApplication().getString(R.string.sd_local_sd_not_available));
                return;
            }
            // The cache name comes from buildFileName with sharePath and the file name, and it
            // must resolve inside the cache directory.
            String target = FileUtils.joinPath(sdDir, FileUtils.buildFileName(sharePath, currentFile.getName()));
            if (!isWithin(sdDir, target)) {
                navigator.showMessage(getApplication().getString(R.string.sd_cache_failed));
                return;
            }
            localTarget = target;
            File cached = new File(localTarget);
            // A cached copy with the same size is reused: state 1 is set and the finish handler
            // opens it at once. A copy of any other size is deleted and fetched again.
            if (FileUtils.fileExists(localTarget)) {
                if (currentFile.getSize() == cached.length()) {
                    transferState = 1;
                    handleOperationFinish();
                    return;
                }
                cached.delete();
            }
            // File needs to be downloaded to the cache layer first
            if (currentFile.getSize() > FileUtils.getAvailableStorage()) {
                navigator.showMessage(getApplication().getString(R.string.sd_cache_too_large));
            } else {
                // selectedPosition keeps the tapped index for getSelectedPosition, and progress
                // starts on a single-file 0 to 100 scale.
                selectedPosition = index;
                transferState = 1;
                aborted = false;
                navigator.showFtpFileDialog(
                        mData.hasDeviceHost() ? mData.getDeviceHost() : DEFAULT_HOST,
                        username, password, sharePath, currentFile.getName(), localTarget, downloadNext[index]);

                transferredBytes = 0;
                totalBytes = 100;
                navigator.showListDialog(0, "1/1",
                        transferredBytes + "%", transferredBytes, totalBytes, cancelKeyListener);
            }
        }
    }

    /**
     * The mode flips before the request is sent, and onModeSwitchResult flips it back when the
     * request fails.
     */
    public void toggleMode() {
        if (getTag == 1) {
            getTag = 0;
        } else {
            getTag = 1;
        }
        setSharingMode(getTag);
    }

    /**
     * A long press remembers the entry and opens the kind dialog for directories or the kind
     * chooser for files; selectedPosition is recorded only for files.
     */
    public void onFileLongClick(int position, FileKind kind) {
        if (downloadNext == null || position >= downloadNext.length) {
            return;
        }
        currentFile = downloadNext[position];
        currentPosition = position;
        if (currentFile.getType() == 1) {
            navigator.showKindDialog(kind);
        } else {
            selectedPosition = position;
            navigator.showKindChooser(kind);
        }
    }

    /**
     * Upload entry for a picker result: a single URI in getData, or several in ClipData, are
     * turned into local paths. A path that resolves to null stays in the queue with size 0, and
     * uploadFile reports it and moves on. The batch is refused when its size exceeds the free
     * bytes the status reports for the SD card.
     */
    public void uploadSelectedFiles(Intent data, Context context) {
        if (data == null) {
            return;
        }
        fileSizes.clear();
        totalSize = 1L;
        uploadPaths.clear();

        if (data.getData() != null) {
            Uri uri = data.getData();
            if (uri != null) {
                String path = UriPathResolver.resolve(context, uri);
                uploadPaths.add(path);
            }
        } else {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    ClipData.Item item = clip.getItemAt(i);
                    Uri uri = item.getUri();
                    if (uri != null) {
                        String path = UriPathResolver.resolve(context, uri);
                        uploadPaths.add(path);
                    }
                }
            }
        }

        long selectedSize = 0L;
        for (String path : uploadPaths) {
            long size = 0L;
            if (path != null) {
                File file = new File(path);
                if (file.exists()) {
                    size = file.length();
                }
            }
            selectedSize += size;
            fileSizes.add(size);
        }
        // Space is checked on the remote card, where the uploads go, not on local storage.
        long leftSize = StatusController.getSdcardLeftBytes(StatusManager.getInstance().getStatusInfoData().getValue());
        if (selectedSize > leftSize) {
            uploadErrorEvent.setValue(getApplication().getString(R.string.sd_upload_too_large));
            return;
        }
        this.totalSize = selectedSize;
        this.totalCount = uploadPaths.size();
        this.currentIndex = 0;
        this.totalBytes = uploadPaths.size() * 100;
        this.transferredBytes = 0;
        cacheDir = FileUtils.getCacheDirectory(context);
        uploadNextFile();
    }

    /**
     * In a batch, a failure names the file that failed. The entries before it were already
     * deleted, so deleteIndex steps back and the first deleteIndex + 1 selected files leave the
     * listing: failing at index 2 removes selected files 0 and 1. A failure on the first file
     * keeps the listing. Every path ends by leaving select mode and refreshing.
     */
    public void onDeleteFailure() {
        if (!selectMode) {
            navigator.showMessage(getApplication().getString(R.string.common_delete_failed));
            loadingFinished.setValue(true);
        } else {
            String name = selectedFiles.get(deleteIndex).getName();
            navigator.showMessage(getApplication().getString(R.string.sd_delete_failed, name));
            if (--deleteIndex >= 0) {
                ArrayList<FTPFile> allFiles = new ArrayList<>();
                ArrayList<FTPFile> remaining = new ArrayList<>();
                for (int i = 0; i < downloadNext.length; i++) {
                    allFiles.add(downloadNext[i]);
                    remaining.add(downloadNext[i]);
                }
                // drop the files deleted before the failing one
                for (int i = 0; i < deleteIndex + 1; i++) {
                    FTPFile deleted = selectedFiles.get(i);
                    // Linear search for an entry with the same name and type; a match must exist,
                    // because remove(j) with j equal to the size throws.
                    int j;
                    for (j = 0; j < remaining.size() && (!deleted.getName().equals(remaining.get(j).getName())
                            || deleted.getType() != remaining.get(j).getType()); j++) {
                    }
                    remaining.remove(j);
                }
                downloadNext = new FTPFile[remaining.size()];
                for (int i = 0; i < remaining.size(); i++) {
                    downloadNext[i] = remaining.get(i);
                }
            } else {
                setSelectMode(false);
                setActionsEnabled(selectMode);
                loadingFinished.setValue(true);
                currentPosition = 0;
            }
        }
        setSelectMode(false);
        setActionsEnabled(selectMode);
        refreshFileList();
        loadingFinished.setValue(true);
    }

    /**
     * Delete callback. A single delete removes the local cache copy, either the whole cached
     * folder or the file plus its thumbnail, and drops currentPosition from the listing. In a
     * batch, each success clears that file's cache copy, then either sends the next delete or,
     * after the last of total, removes every selected entry from the listing.
     */
    public void onDeleteSuccess(int total) {
        if (!selectMode) {
            String sdDir = FileUtils.getCacheDirectory(getApplication());
            if (sdDir != null) {
                String localPath = FileUtils.joinPath(sdDir, FileUtils.buildFileName(sharePath, currentFile.getName()));
                if (isWithin(sdDir, localPath)) {
                    // The type check reads the listing entry at currentPosition, so
                    // currentPosition must still point at currentFile.
                    if (downloadNext[currentPosition].getType() == 1) {
                        FileUtils.deleteCachedFiles(localPath, getApplication());
                    } else {
                        FileUtils.deleteFile(localPath);
                        FileUtils.deleteFile(FileUtils.getThumbnailPath(localPath));
                    }
                }
            }
            downloadNext = FileUtils.removeFileAt(downloadNext, currentPosition);
            refreshFileList();
            loadingFinished.setValue(true);
            successEvent.setValue(getApplication().getString(R.string.common_succeeded));
        } else {
            String sdDir = FileUtils.getCacheDirectory(getApplication());
            if (sdDir != null) {
                String localPath = FileUtils.joinPath(sdDir, FileUtils.buildFileName(sharePath, selectedFiles.get(deleteIndex).getName()));
                if (isWithin(sdDir, localPath)) {
                    if (selectedFiles.get(deleteIndex).getType() == 1) {
                        FileUtils.deleteCachedFiles(localPath, getApplication());
                    } else {
                        FileUtils.deleteFile(localPath);
                        FileUtils.deleteFile(FileUtils.getThumbnailPath(localPath));
                    }
                }
            }
            // Example: with total 3, a success at deleteIndex 1 makes next 2 and sends the third
            // file; when that succeeds next is 3 and the batch finishes.
            int next = deleteIndex + 1;
            deleteIndex = next;
            if (next >= total) {
                ArrayList<FTPFile> allFiles = new ArrayList<>();
                ArrayList<FTPFile> remaining = new ArrayList<>();
                for (int i = 0; i < downloadNext.length; i++) {
                    allFiles.add(downloadNext[i]);
                    remaining.add(downloadNext[i]);
                }
                for (FTPFile deleted : selectedFiles) {
                    int j;
                    for (j = 0; j < remaining.size() && (!deleted.getName().equals(remaining.get(j).getName())
                            || deleted.getType() != remaining.get(j).getType()); j++) {
                    }
                    remaining.remove(j);
                }
                downloadNext = new FTPFile[remaining.size()];
                for (int i = 0; i < remaining.size(); i++) {
                    downloadNext[i] = remaining.get(i);
                }
                setSelectMode(false);
                setActionsEnabled(selectMode);
                refreshFileList();
                loadingFinished.setValue(true);
                successEvent.setValue(getApplication().getString(R.string.common_succeeded));
                return;
            }
            // Move to next file in the delete queue
            triggerRemoteDelete(selectedFiles.get(next));
        }
    }

    public void onCreateFolderFailed() {
        navigator.showMessage(getApplication().getString(R.string.sd_create_folder_failed));
        loadingFinished.setValue(true);
    }

    /**
     * Appends currentFile to the listing and stores its new index, so no directory reread is
     * needed.
     */
    public void onCreateFolderSuccess() {
        currentPosition = FileUtils.indexOfFile(downloadNext = FileUtils.appendFile(downloadNext, currentFile), currentFile);
        refreshFileList();
        loadingFinished.setValue(true);
        setSelectMode(false);
    }

    /**
     * ^= true flips selectAll and yields the new value: false becomes true, the label turns to
     * deselect all, and copyEvent carries true.
     */
    public void copySelection() {
        updateSelectAllLabel(selectAll ^= true);
        copyEvent.setValue(selectAll);
    }

    /**
     * On success, browsing restarts at the root with no listing, and mode 1 rereads the latest
     * configSource value and opens the task dialog for the root. On failure, the flip made by
     * toggleMode is undone and the mode buttons are redrawn.
     */
    public void onModeSwitchResult(boolean success) {
        if (success) {
            sharePath = collectSelectedFiles;
            downloadNext = null;
            currentFile = null;
            currentPosition = 0;
            if (getTag == 1) {
                applyConfiguration(configSource.getValue());
                applyModeState();
                sharingCallback.showTaskDialog(mData.hasDeviceHost() ? mData.getDeviceHost()
                        : DEFAULT_HOST, username, password, collectSelectedFiles);
                fileButtonsEnabled.set(true);
                loadingFinished.setValue(true);
            } else {
                applyModeState();
                loadingFinished.setValue(true);
                filesVisible.set(false);
            }
        } else {
            if (getTag == 1) {
                getTag = 0;
            } else {
                getTag = 1;
            }
            updateModeButtons(getTag);
            loadingFinished.setValue(true);
        }
    }

    /**
     * Same as onModeSwitchResult, except that the task dialog also needs sharing on; a failure
     * reverts the switch through setSharingEnabled, so the bound flag follows.
     */
    public void onSharingSwitchResult(boolean success) {
        if (success) {
            sharePath = collectSelectedFiles;
            downloadNext = null;
            currentFile = null;
            currentPosition = 0;
            if (getTag == 1 && sharingEnabled) {
                applyConfiguration(configSource.getValue());
                applyModeState();
                sharingCallback.showTaskDialog(mData.hasDeviceHost() ? mData.getDeviceHost()
                        : DEFAULT_HOST, username, password, collectSelectedFiles);
                fileButtonsEnabled.set(true);
                loadingFinished.setValue(true);
            } else {
                applyModeState();
                loadingFinished.setValue(true);
                filesVisible.set(false);
            }
        } else {
            setSharingEnabled(!sharingEnabled);
            loadingFinished.setValue(true);
        }
    }

    /**
     * Flips the switch before the request, and turning sharing on also forces mode 1; only the
     * field changes here, and the bound flag waits for the result.
     */
    public void toggleSharingRemote() {
        sharingEnabled = !sharingEnabled;
        if (sharingEnabled) {
            getTag = 1;
        }
        updateSharingSwitch(sharingEnabled);
    }

    /**
     * Upload entry for paths from the picker's extra_select_paths extra; only files that exist add
     * to the sizes, and the same SD card free-space check applies.
     */
    public void onFileSelected(Intent data, Context context) {
        if (data == null) {
            return;
        }
        fileSizes.clear();
        totalSize = 1L;
        long selectedSize = 0L;
        uploadPaths = data.getStringArrayListExtra("extra_select_paths");
        for (String path : uploadPaths) {
            File file = new File(path);
            if (file.exists()) {
                selectedSize += file.length();
                fileSizes.add(file.length());
            }
        }
        long leftSize = StatusController.getSdcardLeftBytes(StatusManager.getInstance().getStatusInfoData().getValue());
        if (selectedSize > leftSize) {
            uploadErrorEvent.setValue(getApplication().getString(R.string.sd_upload_too_large));
            return;
        }
        this.totalSize = selectedSize;
        this.totalCount = uploadPaths.size();
        this.currentIndex = 0;
        this.totalBytes = uploadPaths.size() * 100;
        this.transferredBytes = 0;
        cacheDir = FileUtils.getCacheDirectory(context);
        uploadNextFile();
    }

    /**
     * On an aborted upload, the navigator is called with false for the current remote name, the
     * queue is dropped, and the listing is refreshed before select mode is left.
     */
    public void onUploadAborted() {
        navigator.showUploadDialog(
                mData.hasDeviceHost() ? mData.getDeviceHost() : DEFAULT_HOST,
                username, password, sharePath, currentFile.getName(), false);

        uploadPaths.clear();
        transferState = 0;
        uploadErrorEvent.setValue(getApplication().getString(R.string.sd_upload_aborted));
        refreshFileList();
        loadingFinished.setValue(true);
        resetSelection();
    }

    public String getLocalDirectory() {
        return cacheDir;
    }

    /**
     * Same cleanup as onUploadAborted, with a failure message.
     */
    public void onUploadFailed() {
        navigator.showUploadDialog(
                mData.hasDeviceHost() ? mData.getDeviceHost() : DEFAULT_HOST,
                username, password, sharePath, currentFile.getName(), false);

        uploadPaths.clear();
        transferState = 0;
        uploadErrorEvent.setValue(getApplication().getString(R.string.sd_upload_failed));
        refreshFileList();
        loadingFinished.setValue(true);
        resetSelection();
    }

    /**
     * Adds the placeholder entry from uploadFile to the listing, then starts the next path or ends
     * the batch.
     */
    public void onUploadSuccess() {
        currentPosition = FileUtils.indexOfFile(downloadNext = FileUtils.appendFile(downloadNext, currentFile), currentFile);
        if (uploadPaths.size() > 0) {
            uploadNextFile();
        } else {
            transferState = 0;
            refreshFileList();
            loadingFinished.setValue(true);
        }
    }

    public SingleEvent<Boolean> getSelectionEvent() {
        return selectionEvent;
    }

    /**
     * With select mode on, nothing is reloaded and the selection stays as it is. Otherwise, a
     * logged-in user with no cached configuration fetches it, and any other case applies the
     * cached one; mode 1 opens the task dialog only right after initFromStatus.
     */
    public void onResume() {
        if (selectMode) {
            initialized = false;
            return;
        }
        if (mData.isLoggedIn() && StorageShareRepository.getInstance().getShareConfig().getValue() == null) {
            loadSharingInfo();
        } else {
            StorageShareConfiguration config = StorageShareRepository.getInstance().getShareConfig().getValue();
            applyConfiguration(config);
            updateFileButtons(false);
            updateModeButtons(getTag);
            if (getTag == 1 && initialized) {
                if (sharingCallback != null) {
                    sharingCallback.showTaskDialog(mData.hasDeviceHost() ? mData.getDeviceHost()
                            : DEFAULT_HOST, username, password, collectSelectedFiles);
                }
            } else if (getTag == 1) {
                filesVisible.set(true);
            } else {
                filesVisible.set(false);
            }
        }
        initialized = false;
    }

    public MutableLiveData<Boolean> getLoadingFinished() {
        return loadingFinished;
    }

    public synchronized boolean isAborted() {
        return aborted;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Returns the ConnectionState snapshot from initFromStatus, not the sharing switch.
     */
    public boolean isSharingEnabled() {
        return loggedIn;
    }

    public SingleEvent<Boolean> getCopyEvent() {
        return copyEvent;
    }

    /**
     * Collects the kinds of selected files that have no local copy yet; indexes outside the
     * listing are skipped, and equal kinds collapse in the set.
     */
    public HashSet<FileKind> merge(Set<Integer> indexes) {
        HashSet<FileKind> result = new HashSet<>();
        for (int index : indexes) {
            if (index >= 0 && index < downloadNext.length) {
                FTPFile file = downloadNext[index];
                String cachePath = FileUtils.joinPath(FileUtils.getDirectoryForFile(file.getName()), file.getName());
                if (!FileUtils.fileExists(cachePath)) {
                    result.add(FileUtils.getFileType(file.getName()));
                }
            }
        }
        return result;
    }

    public MutableLiveData<Boolean> getDeleteResult() {
        return deleteResult;
    }

    /**
     * Snapshots the chosen entries in the set's iteration order and starts with the first; indexes
     * must be non-empty and inside the listing, and later steps run from onDeleteSuccess.
     */
    public void performDelete(Set<Integer> indexes) {
        selectedFiles = new ArrayList<>();
        for (int index : indexes) {
            selectedFiles.add(downloadNext[index]);
        }
        deleteIndex = 0;
        triggerRemoteDelete(selectedFiles.get(0));
    }
}
