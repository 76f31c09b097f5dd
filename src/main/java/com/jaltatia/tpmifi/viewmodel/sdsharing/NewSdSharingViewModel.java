/*
 * Backs a screen that browses an SD card's files over FTP and runs cache-for-preview, download,
 * upload and delete operations on them through the attached SdFileListView, with
 * SdSharingNavigator loading listings and handling back. Share configuration flows from the
 * repository into storageConfig and, through applyConfiguration, sets shareMode and the FTP
 * credentials passed with each request. Multi-file downloads and uploads are queued and started
 * one at a time, and the view reports progress and results back through updateProgress,
 * onTransferComplete, onFileSkipped and the failure callbacks, which start the next item or reset
 * state. operationType records which kind of transfer is in flight and selects messages, progress
 * formulas and completion handling. setFileListView and setNavigator must be called before any
 * method that uses them.
 */
package com.jaltatia.tpmifi.viewmodel.sdsharing;

import android.app.Application;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import android.view.KeyEvent;

import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.common.SingleLiveEvent;
import com.jaltatia.tpmifi.data.repository.StatusRepository;
import com.jaltatia.tpmifi.data.repository.StorageShareRepository;
import com.jaltatia.tpmifi.helper.SdStatusHelper;
import com.jaltatia.tpmifi.helper.ShareConfigHelper;
import com.jaltatia.tpmifi.libnetwork.model.CommonResult;
import com.jaltatia.tpmifi.libnetwork.model.status.StatusInfo;
import com.jaltatia.tpmifi.libnetwork.model.storageshare.StorageShareConfiguration;
import com.jaltatia.tpmifi.ui.sdsharing.LoadingState;
import com.jaltatia.tpmifi.ui.sdsharing.SdFileListView;
import com.jaltatia.tpmifi.ui.sdsharing.SdSharingNavigator;
import com.jaltatia.tpmifi.util.FileNameFilter;
import com.jaltatia.tpmifi.util.FileUtils;
import com.jaltatia.tpmifi.util.Logger;
import com.jaltatia.tpmifi.viewmodel.BaseViewModel;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import it.sauronsoftware.ftp4j.FTPFile;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * View model whose many fields form one shared state machine, so most methods read or reset fields
 * that others set; change them together.
 */
public class NewSdSharingViewModel extends BaseViewModel {
    /**
     * Log tag used when the configuration fetch or update fails.
     */
    static final String TAG = "NewSdSharingViewModel";
    public final ObservableField<String> titleText = new ObservableField<String>();
    public final ObservableField<String> selectAllText = new ObservableField<String>();
    /**
     * Shows the selection checkboxes; true only while edit mode is on.
     */
    public final ObservableBoolean selectionVisible = new ObservableBoolean(false);
    /**
     * Visibility of the edit button; mode 1 with a non-empty listing shows it, other modes and
     * empty listings hide it.
     */
    public final ObservableBoolean editButtonVisible = new ObservableBoolean(false);
    public final ObservableField<String> editText = new ObservableField<String>();
    /**
     * selectTab(1) sets this and clears downloadTabSelected; any other mode does the reverse, so
     * exactly one of the two is true after a call.
     */
    public final ObservableBoolean cacheTabSelected = new ObservableBoolean(false);
    public final ObservableBoolean downloadTabSelected = new ObservableBoolean(false);
    /**
     * Hidden for an empty listing only when no reload is pending (see updateEmptyState).
     */
    public final ObservableBoolean listVisible = new ObservableBoolean(false);
    /**
     * Set true when a listing is requested in mode 1 and cleared when the listing arrives in
     * setFiles or fails in onListFailed.
     */
    public final ObservableBoolean shareEnabled = new ObservableBoolean(false);
    public final ObservableBoolean actionEnabled = new ObservableBoolean(false);
    /**
     * Both this and singleSelection are driven by updateSelectionButtons and cleared when the edit
     * bar is shown.
     */
    public final ObservableBoolean selectionActive = new ObservableBoolean(false);
    public final ObservableBoolean singleSelection = new ObservableBoolean(false);
    /**
     * Mirrors every value the repository's configuration LiveData emits, wired up in the
     * constructor.
     */
    MediatorLiveData<StorageShareConfiguration> storageConfig;
    /**
     * Current directory listing; adapter positions and selection sets index into it, and deletions
     * replace the whole array rather than editing it.
     */
    FTPFile[] files;
    /**
     * Carries the cancel-confirmation text raised by keyListener.
     */
    SingleLiveEvent<String> cancelAlert;
    private StorageShareRepository repository;
    /**
     * 1 means browsing is on and listings and edit mode are used; any other value is treated as
     * the non-browsing mode.
     */
    private int shareMode;
    private String rootPath;
    private String currentPath;
    /**
     * Item the current single action or transfer refers to; uploadFile replaces it with a locally
     * built entry for the uploaded name.
     */
    private FTPFile selectedFile;
    /**
     * Index into files used by single-item deletion; reset to 0 when a directory is opened.
     */
    private int selectedIndex;
    // 0 idle, 1 caching for preview, 2 downloading, 3 uploading
    private int operationType;
    /**
     * Local paths still to upload; uploadNext removes from the front.
     */
    private List<String> pendingPaths;
    /**
     * Destination of the current download or cached preview; onTransferComplete checks that it
     * exists.
     */
    private String localFilePath;
    /**
     * While true, updateProgress drops every report; only setAborted clears it.
     */
    private boolean aborted;
    /**
     * Credentials sent with each FTP request, set by applyConfiguration.
     */
    private String username;
    private String password;
    private SdSharingNavigator navigator;
    /**
     * Set by loadStatus and cleared at the end of onRefresh, so one listing request follows each
     * loadStatus.
     */
    private boolean needReload;
    /**
     * Multi-selection mode; it switches downloads, deletions and failure handling between the
     * batch and single-item paths.
     */
    private boolean editMode;
    private boolean allSelected;
    /**
     * One-shot flag consumed after a single download completes.
     */
    private boolean openAfterDownload;
    private Disposable infoDisposable;
    private Disposable configDisposable;
    /**
     * Posts true when the mode change returns result 0, false on any other result or an error.
     */
    MutableLiveData<Boolean> configResult;
    private SingleLiveEvent<String> messageEvent;
    private MutableLiveData<Integer> modeState;
    private MutableLiveData<Boolean> refreshState;
    private SingleLiveEvent<Boolean> editModeEvent;
    private SingleLiveEvent<Boolean> selectAllEvent;
    private SingleLiveEvent<String> errorMessage;
    private SingleLiveEvent<Void> refreshEvent;
    private SingleLiveEvent<String> successMessage;
    private SdFileListView fileListView;

    /**
     * Progress scale, not a byte count: 100 per file, so a three-file batch uses 300.
     */
    private int totalBytes;
    /**
     * Progress on the totalBytes scale, also used as the percentage for single-file transfers.
     */
    private int transferredBytes;
    /**
     * One-based position of the file in flight, incremented before each queued transfer starts.
     */
    private int fileIndex;
    /**
     * Number of files in the current batch, shown as the denominator of the "n/m" label.
     */
    private int totalCount;
    /**
     * Sum of real byte sizes in the batch; reset to 1 before each new transfer is prepared.
     */
    private long totalSize;

    /**
     * Reset to false before each transfer starts; read and written only through the synchronized
     * accessors when accessed from outside.
     */
    private boolean transferring;

    /**
     * Byte sizes in queue order, so updateProgress can sum the files already finished.
     */
    private ArrayList<Long> fileSizes;

    private boolean fromSelection;

    private int selectedPosition;

    /**
     * Cache directory captured when an upload batch starts.
     */
    private String localCacheDir;

    /**
     * Queue of remote files still to download in a batch; downloadNext removes from the front.
     */
    private List<FTPFile> downloadFiles;

    /**
     * Snapshot of the items chosen for batch deletion, in the iteration order of the selection
     * set.
     */
    private List<FTPFile> selectedFiles;

    /**
     * Index into selectedFiles of the deletion currently waiting for a server result.
     */
    private int deleteIndex;

    // Releasing the back key while a transfer dialog is shown asks to confirm cancelling it.
    private DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // Reacting only on ACTION_UP raises one alert per press instead of two; returning true
            // consumes the key so the dialog is not dismissed by it, and any other key is passed
            // on.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                // Null when no transfer is in flight (operationType 0), so the alert may carry
                // null.
                String message = getCancelMessage();
                cancelAlert.setValue(message);
                return true;
            }
            return false;
        }
    };

    /**
     * Starts with no path or listing, empty queues and edit mode off, then subscribes
     * storageConfig to the repository's configuration.
     */
    public NewSdSharingViewModel(Application application) {
        super(application);
        rootPath = null;
        currentPath = null;
        files = null;
        selectedFile = null;
        selectedIndex = 0;
        operationType = 0;
        pendingPaths = new ArrayList<>();
        fileSizes = new ArrayList<>();
        selectedPosition = 0;
        editMode = false;
        allSelected = false;
        openAfterDownload = false;
        configResult = new MutableLiveData<>();
        storageConfig = new MediatorLiveData<>();
        messageEvent = new SingleLiveEvent<>();
        modeState = new MutableLiveData<>();
        refreshState = new MutableLiveData<>();
        editModeEvent = new SingleLiveEvent<>();
        cancelAlert = new SingleLiveEvent<>();
        selectAllEvent = new SingleLiveEvent<>();
        errorMessage = new SingleLiveEvent<>();
        refreshEvent = new SingleLiveEvent<>();
        successMessage = new SingleLiveEvent<>();
        repository = StorageShareRepository.getInstance();
        transferring = false;
        localCacheDir = null;
        // A MediatorLiveData only observes its sources while it has active observers itself, so
        // storageConfig updates only while something is observing it.
        storageConfig.addSource(repository.getConfiguration(), new Observer<StorageShareConfiguration>() {
            @Override
            public void onChanged(StorageShareConfiguration config) {
                storageConfig.setValue(config);
            }
        });
    }

    /**
     * Starts the next queued download; an empty queue does nothing. If a start reports false it
     * moves on to the following file, and after the last one it clears the operation and leaves
     * edit mode.
     */
    private void downloadNext() {
        if (downloadFiles == null) {
            return;
        }
        if (downloadFiles.size() > 0) {
            // Incremented before the start so the progress label reads, for example, "2/3" while
            // the second of three files is downloading.
            fileIndex++;
            FTPFile file = downloadFiles.remove(0);
            if (!downloadFile(file)) {
                if (downloadFiles.size() > 0) {
                    downloadNext();
                } else {
                    operationType = 0;
                    resetEditState();
                    refreshState.setValue(true);
                }
            }
        }
    }

    /**
     * Leaves edit mode completely: flag, labels, checkboxes and edit bar, then tells observers
     * through editModeEvent.
     */
    private void resetEditState() {
        editMode = false;
        allSelected = false;
        editText.set(getApplication().getString(R.string.common_edit));
        selectionVisible.set(false);
        updateToolbar(false);
        editModeEvent.setValue(false);
    }

    /**
     * Maps operationType 1, 2 and 3 to the cache, download and upload cancel texts.
     */
    final String getCancelMessage() {
        if (operationType == 1) {
            return getApplication().getString(R.string.sd_cache_cancel_alert);
        }
        if (operationType == 2) {
            return getApplication().getString(R.string.sd_download_cancel_alert);
        }
        if (operationType == 3) {
            return getApplication().getString(R.string.sd_upload_cancel_alert);
        }
        return null;
    }

    /**
     * Pushes shareMode to the title, the tabs, the modeState LiveData and the edit controls, in
     * that order.
     */
    private void applyMode() {
        updateTitleState(true);
        selectTab(shareMode);
        modeState.setValue(shareMode);
        updateModeUi(shareMode);
    }

    /**
     * Starts the next queued upload; on a failed start it tries the following path, and after the
     * last one it finishes only if operationType is still 3.
     */
    private void uploadNext() {
        if (pendingPaths == null) {
            return;
        }
        if (pendingPaths.size() > 0) {
            fileIndex++;
            String path = pendingPaths.remove(0);
            if (!uploadFile(path)) {
                if (pendingPaths.size() > 0) {
                    uploadNext();
                } else {
                    if (operationType == 3) {
                        operationType = 0;
                        updateEmptyState();
                        refreshState.setValue(true);
                    }
                }
            }
        }
    }

    /**
     * Starts uploading one local file into currentPath under a name that does not clash with the
     * current listing, then records a locally built entry as selectedFile so the listing can be
     * extended when the view reports back. A null path posts an error and returns false so
     * uploadNext can skip it.
     */
    private boolean uploadFile(String filePath) {
        if (filePath != null) {
            final String localFileName = FileUtils.getFileName(filePath);
            // getUniqueName is given a filter that tests the candidate against names in files, so
            // the local name is reused only when no clash is found.
            String remoteFileName = FileUtils.getUniqueName(localFileName, new FileNameFilter() {
                @Override
                public boolean accept(String fileName) {
                    return FileUtils.containsName(files, fileName);
                }
            });
            operationType = 3;
            transferring = false;
            fileListView.upload(mData.hasDeviceHost() ? mData.getDeviceHost() : "router.example", username, password, currentPath, filePath, remoteFileName);
            FTPFile item = new FTPFile();
            item.setName(remoteFileName);
            item.setType(FTPFile.TYPE_FILE);
            item.setSize(FileUtils.getFileSize(new java.io.File(filePath)));
            selectedFile = item;
            // The dialog is shown for the first file, or once some progress exists; for example,
            // the first of three files shows "1/3" and "0%" with totalBytes 300.
            if (fileIndex == 1 || transferredBytes != 0) {
                long total = totalBytes;
                double progress = transferredBytes;
                fileListView.showProgress(1, fileIndex + "/" + totalCount, (int) (progress / (total + 0.0) * 100f) + "%",
                        transferredBytes, totalBytes, keyListener);
            }
            return true;
        }
        errorMessage.setValue(getApplication().getString(R.string.sd_choose_file_failed));
        return false;
    }

    /**
     * Null leaves the previous mode and credentials in place. A login value of 0 uses the
     * configured username and password; any other value falls back to the fixed anonymous pair.
     */
    private void applyConfiguration(StorageShareConfiguration config) {
        if (config == null) {
            return;
        }
        shareMode = config.getMode();
        boolean needLogin = config.getLogin() == 0;
        if (needLogin) {
            username = config.getUsername();
            password = config.getPassword();
        } else {
            username = "anonymous";
            password = "anonymous";
        }
    }

    /**
     * Starts one batch download into the download directory under a name chosen so that no
     * existing local file is overwritten, and records the target in localFilePath for
     * onTransferComplete.
     */
    private boolean downloadFile(FTPFile file) {
        String path = FileUtils.getDownloadDir();
        // The filter reports a clash when a file with the candidate name already exists in the
        // download directory.
        String fileName = FileUtils.getUniqueName(file.getName(), new FileNameFilter() {
            @Override
            public boolean accept(String fileName) {
                String filePath = FileUtils.joinPath(path, fileName);
                return FileUtils.exists(filePath);
            }
        });
        localFilePath = FileUtils.joinPath(path, fileName);
        selectedFile = file;
        operationType = 2;
        transferring = false;
        fileListView.download(mData.hasDeviceHost() ? mData.getDeviceHost() : "router.example", username, password, currentPath, file.getName(),
                localFilePath, file);
        // Same dialog rule as uploadFile: shown for the first file, or once progress exists.
        if (fileIndex == 1 || transferredBytes != 0) {
            long total = totalBytes;
            double progress = transferredBytes;
            fileListView.showProgress(0, fileIndex + "/" + totalCount, (int) (progress / (total + 0.0) * 100f) + "%",
                    transferredBytes, totalBytes, keyListener);
        }
        return true;
    }

    /**
     * Returns the selected files whose plain name is not already present in the download
     * directory. For example, selecting a.txt and b.txt when a.txt is already there returns only
     * b.txt. With no download directory it shows a message and returns an empty list.
     */
    private ArrayList<FTPFile> filterNewFiles(Set<Integer> selectedSet) {
        ArrayList<FTPFile> newFiles = new ArrayList<>();
        String path = FileUtils.getDownloadDir();
        if (path == null) {
            fileListView.showMessage(getApplication().getString(R.string.sd_local_sd_not_available));
            return new ArrayList<>();
        }
        // Positions come straight from the adapter selection and index into files, so they must
        // match the current listing.
        for (int position : selectedSet) {
            FTPFile file = files[position];
            String filePath = FileUtils.joinPath(path, file.getName());
            if (!FileUtils.exists(filePath)) {
                newFiles.add(file);
            }
        }
        return newFiles;
    }

    /**
     * Sends a remote delete request for a directory or a file in currentPath; batch deletion uses
     * it for each selected item in turn.
     */
    private void handleFileClick(FTPFile file) {
        if (file.getType() == FTPFile.TYPE_DIRECTORY) {
            fileListView.deleteDirectory(mData.hasDeviceHost() ? mData.getDeviceHost() : "router.example", username, password, currentPath, file.getName());
        } else {
            fileListView.deleteFile(
                    mData.hasDeviceHost() ? mData.getDeviceHost() : "router.example", username, password, currentPath, file.getName());
        }
    }

    /**
     * Mode 0 forces edit mode off and hides the edit button; other modes hide it only for an empty
     * listing and always hide the edit bar.
     */
    private void updateModeUi(int mode) {
        if (mode == 0) {
            editMode = false;
            editButtonVisible.set(false);
        } else {
            if (files == null || files.length <= 0) {
                editButtonVisible.set(false);
            }
            updateToolbar(false);
        }
    }

    /**
     * The flag decides only whether edit-button visibility changes; the labels are always reset.
     */
    private void updateTitleState(boolean enabled) {
        if (shareMode == 0) {
            if (enabled) {
                editButtonVisible.set(false);
            }
            editText.set(getApplication().getString(R.string.common_edit));
            selectionVisible.set(false);
        } else {
            if (enabled) {
                editButtonVisible.set(true);
            }
            editText.set(getApplication().getString(R.string.common_edit));
            selectAllText.set(getApplication().getString(R.string.common_select_all));
        }
    }

    /**
     * Showing the bar clears both selection flags first and needs fileListView to be set; hiding
     * tolerates a missing view.
     */
    private void updateToolbar(boolean enabled) {
        if (enabled) {
            selectionActive.set(false);
            singleSelection.set(false);
            fileListView.showEditBar();
        } else {
            if (fileListView != null) {
                fileListView.hideEditBar();
            }
        }
    }

    /**
     * Sets the flag and its labels only; unlike cancelEditing it neither notifies observers nor
     * touches the edit bar.
     */
    private void setEditMode(boolean templist) {
        editMode = templist;
        if (editMode) {
            selectionVisible.set(true);
            selectAllText.set(getApplication().getString(R.string.common_select_all));
            editText.set(getApplication().getString(R.string.common_cancel));
        } else {
            selectionVisible.set(false);
            selectAllText.set(getApplication().getString(R.string.common_select_all));
            editText.set(getApplication().getString(R.string.common_edit));
        }
    }

    private void updateSelectAllText(boolean allSelected) {
        if (allSelected) {
            selectAllText.set(getApplication().getString(R.string.common_deselect_all));
        } else {
            selectAllText.set(getApplication().getString(R.string.common_select_all));
        }
    }

    public String getCurrentPath() {
        return currentPath;
    }

    public FTPFile[] getFiles() {
        return files;
    }

    public MutableLiveData<Boolean> getRefreshState() {
        return refreshState;
    }

    public SingleLiveEvent<Boolean> getEditModeEvent() {
        return editModeEvent;
    }

    public SingleLiveEvent<String> getCancelAlert() {
        return cancelAlert;
    }

    public SingleLiveEvent<Boolean> getSelectAllEvent() {
        return selectAllEvent;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public SingleLiveEvent<String> getErrorMessage() {
        return errorMessage;
    }

    public String getLocalFilePath() {
        return localFilePath;
    }

    public SingleLiveEvent<Void> getRefreshEvent() {
        return refreshEvent;
    }

    public FTPFile getSelectedFile() {
        return selectedFile;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public SingleLiveEvent<String> getSuccessMessage() {
        return successMessage;
    }

    public String getLocalCacheDir() {
        return localCacheDir;
    }

    /**
     * Synchronized together with setTransferring, so reads and writes of the flag share one lock.
     */
    public synchronized boolean isTransferring() {
        return transferring;
    }

    /**
     * Reads the current values of the repository LiveData, which may be null, to derive the root
     * path and share mode. It resets the path to the root and sets needReload so the next
     * onRefresh requests a listing.
     */
    public void loadStatus() {
        StorageShareConfiguration config = StorageShareRepository.getInstance().getConfiguration().getValue();
        rootPath = ShareConfigHelper.getRootPath(config, SdStatusHelper.getSdcard(StatusRepository.getInstance().getStatus().getValue()));
        currentPath = rootPath;
        StatusInfo status = StatusRepository.getInstance().getStatus().getValue();
        if (status != null && status.getSdcard() != null) {
            shareMode = status.getSdcard().getMode();
        }
        needReload = true;
        editMode = false;
    }

    /**
     * Mode 1 selects the cache tab, any other value the download tab.
     */
    public void selectTab(int mode) {
        if (mode == 1) {
            cacheTabSelected.set(true);
            downloadTabSelected.set(false);
        } else {
            cacheTabSelected.set(false);
            downloadTabSelected.set(true);
        }
    }

    /**
     * With items present, selectionActive is true and singleSelection is true only when nothing is
     * selected (itemCount 3, selectedCount 0 gives true); with no items both are false.
     */
    public void updateSelectionButtons(int count, int itemCount, int selectedCount) {
        if (itemCount > 0) {
            if (selectedCount > 0) {
                singleSelection.set(false);
            } else {
                singleSelection.set(true);
            }
            selectionActive.set(true);
        } else {
            singleSelection.set(false);
            selectionActive.set(false);
        }
    }

    /**
     * Ignores positions outside the listing. Directories and files open different option sheets,
     * and only files update selectedPosition.
     */
    public void openFile(int adapterPosition, LoadingState state) {
        if (files != null && adapterPosition < files.length) {
            FTPFile file = files[adapterPosition];
            selectedFile = file;
            selectedIndex = adapterPosition;
            if (selectedFile.getType() == FTPFile.TYPE_DIRECTORY) {
                fileListView.showDirectoryOptions(state);
            } else {
                selectedPosition = adapterPosition;
                fileListView.showFileOptions(state);
            }
        }
    }

    /**
     * progress is the byte count of the file in flight. Previews and single downloads show the
     * percentage of that one file, so 512 of 2048 bytes gives 25. Batches add the sizes of
     * finished files and scale to totalBytes: with sizes 1000 and 3000 (totalSize 4000, totalBytes
     * 200), 1000 bytes into the second file gives (1000+1000)/4000*200 = 100, shown as 50%.
     */
    public void updateProgress(long progress) {
        if (aborted) {
            return;
        }
        if (operationType == 1) {
            long total = selectedFile.getSize();
            transferredBytes = (int) (((double) progress + 0.0) / (total + 0.0) * 100f);
            fileListView.showProgress(0, "1/1", transferredBytes + "%", transferredBytes, totalBytes, keyListener);
        } else if (operationType == 2) {
            // In edit mode a download is part of a batch started by startDownload; outside it, it
            // is a single file from startSingleDownload.
            if (editMode) {
                int temp = 0;
                // Sums fileSizes[0..fileIndex-2], the files already completed before the current
                // one.
                for (int i = 0; i < fileIndex - 1; i++) {
                    temp += fileSizes.get(i);
                }
                transferredBytes = (int)(((double) progress + temp + 0.0) / (totalSize + 0.0) * totalBytes);
                fileListView.showProgress(0, fileIndex + "/" + totalCount, (int) (((double) transferredBytes + 0.0) / (totalBytes + 0.0) * 100f) + "%",
                        transferredBytes, totalBytes, keyListener);
            } else {
                long total = selectedFile.getSize();
                transferredBytes = (int) (((double) progress + 0.0) / (total + 0.0) * 100f);
                fileListView.showProgress(0, "1/1", transferredBytes + "%", transferredBytes, totalBytes, keyListener);
            }
        } else if (operationType == 3) {
            int temp = 0;
            for (int i = 0; i < fileIndex - 1; i++) {
                temp += fileSizes.get(i);
            }
            transferredBytes = (int)(((double) progress + temp + 0.0) / (totalSize + 0.0) * totalBytes);
            fileListView.showProgress(1, fileIndex + "/" + totalCount, (int) (((double) transferredBytes + 0.0) / (totalBytes + 0.0) * 100f) + "%",
                    transferredBytes, totalBytes, keyListener);
        }
    }

    /**
     * Opens a directory by listing its joined path. A file is checked for support and a cache
     * location, reused when a cached copy of equal size exists, otherwise the stale copy is
     * deleted, free space is checked and the file is downloaded into the cache as a preview.
     */
    public void downloadOrOpen(Context context, int adapterPosition) {
        if (files != null && adapterPosition < files.length) {
            selectedFile = files[adapterPosition];
            selectedIndex = adapterPosition;
            if (selectedFile.getType() == FTPFile.TYPE_DIRECTORY) {
                selectedIndex = 0;
                fileListView.openDirectory(mData.hasDeviceHost() ? mData.getDeviceHost() : "router.example", username, password,
                        FileUtils.joinPath(currentPath, selectedFile.getName()));
            } else {
                if (!FileUtils.isSupported(selectedFile.getName())) {
                    fileListView.showMessage(getApplication().getString(R.string.sd_not_support_this_file));
                    return;
                }
                String cacheDir = FileUtils.getCacheDir(context);
                if (cacheDir == null) {
                    fileListView.showMessage(getApplication().getString(R.string.sd_local_sd_not_available));
                    return;
                }
                // The cache file name is built from both the current path and the file name.
                localFilePath = FileUtils.joinPath(cacheDir, FileUtils.getCacheFileName(currentPath, selectedFile.getName()));
                java.io.File file = new java.io.File(localFilePath);
                if (FileUtils.exists(localFilePath)) {
                    // Matching sizes count as a valid cache hit: operationType 1 with
                    // onTransferComplete opens the cached file without downloading it.
                    if (selectedFile.getSize() == file.length()) {
                        operationType = 1;
                        onTransferComplete();
                        return;
                    } else {
                        file.delete();
                    }
                }
                if (selectedFile.getSize() > FileUtils.getAvailableSpace()) {
                    fileListView.showMessage(getApplication().getString(R.string.sd_cache_too_large));
                    return;
                }
                selectedPosition = adapterPosition;
                operationType = 1;
                transferring = false;
                fileListView.download(mData.hasDeviceHost() ? mData.getDeviceHost() : "router.example", username, password, currentPath,
                        selectedFile.getName(), localFilePath, files[adapterPosition]);
                // Preview progress uses a 0 to 100 scale for a single file.
                transferredBytes = 0;
                totalBytes = 100;
                fileListView.showProgress(0, "1/1", transferredBytes + "%", transferredBytes, totalBytes, keyListener);
            }
        }
    }

    /**
     * Reads the chosen local paths from the "extra_select_paths" extra, sums the sizes of those
     * that exist and refuses the batch when the total exceeds the free space reported for the
     * device's SD card. Otherwise it sets up the progress counters and starts the first upload.
     */
    public void startUpload(Intent data, Context context) {
        if (data == null) {
            return;
        }
        fileSizes.clear();
        // The local totalSize declared below shadows this field, which keeps the value 1 unless
        // the space check passes.
        totalSize = 1;
        pendingPaths = data.getStringArrayListExtra("extra_select_paths");
        long totalSize = 0;
        for (String selectedPath : pendingPaths) {
            java.io.File file = new java.io.File(selectedPath);
            // Paths that do not exist add nothing to the totals or to fileSizes but stay in
            // pendingPaths.
            if (file.exists()) {
                totalSize += file.length();
                fileSizes.add(file.length());
            }
        }
        if (totalSize > SdStatusHelper.getAvailableSpace(StatusRepository.getInstance().getStatus().getValue())) {
            errorMessage.setValue(getApplication().getString(R.string.sd_upload_too_large));
        } else {
            this.totalSize = totalSize;
            this.totalCount = pendingPaths.size();
            fileIndex = 0;
            // For example, 3 paths give a progress scale of 300.
            totalBytes = 100 * pendingPaths.size();
            transferredBytes = 0;
            localCacheDir = FileUtils.getCacheDir(context);
            uploadNext();
        }
    }

    /**
     * Applies the new configuration; mode 1 requests the root listing and marks it in progress,
     * while other modes refresh the UI without a listing.
     */
    public void onConfigUpdated(StorageShareConfiguration config) {
        if (config != null) {
            applyConfiguration(config);
            if (shareMode == 1) {
                navigator.loadFiles(mData.hasDeviceHost() ? mData.getDeviceHost() : "router.example", username, password, rootPath);
                shareEnabled.set(true);
            } else {
                applyMode();
                editButtonVisible.set(false);
                refreshState.setValue(true);
            }
        }
    }

    public void setNavigator(SdSharingNavigator navigator) {
        this.navigator = navigator;
    }

    public void setFileListView(SdFileListView fileListView) {
        this.fileListView = fileListView;
    }

    public void setSelectedFile(FTPFile selectedFile) {
        this.selectedFile = selectedFile;
    }

    /**
     * Starts a batch download of the selected positions, skipping files already present locally by
     * name. The batch stops with a message if nothing new is left, if the total size exceeds local
     * free space or if there is no download directory. An empty set returns after only the
     * counters are reset.
     */
    public void startDownload(Set<Integer> selectedSet) {
        fromSelection = true;
        transferredBytes = 0;
        totalSize = 1;
        fileSizes.clear();
        int count = selectedSet.size();
        if (count <= 0) {
            return;
        }

        downloadFiles = new ArrayList<>();
        long totalSize = 0;
        // Files already present locally are left out; the rest keep the set's iteration order.
        downloadFiles.addAll(filterNewFiles(selectedSet));
        if (downloadFiles.size() == 0) {
            fileListView.showMessage(getApplication().getString(R.string.sd_file_already_exists));
            return;
        }
        for (FTPFile file : downloadFiles) {
            totalSize += file.getSize();
            fileSizes.add(file.getSize());
        }
        if (totalSize > FileUtils.getAvailableSpace()) {
            fileListView.showMessage(getApplication().getString(R.string.sd_download_too_large));
        } else {
            this.totalSize = totalSize;
            String path = FileUtils.getDownloadDir();
            if (path == null) {
                fileListView.showMessage(getApplication().getString(R.string.sd_local_sd_not_available));
            } else {
                fileIndex = 0;
                totalCount = downloadFiles.size();
                // For example, two new files give totalBytes 200, and downloadNext moves fileIndex
                // from 0 to 1.
                totalBytes = totalCount * 100;
                downloadNext();
            }
        }
    }

    /**
     * Records a select-all state coming from the list and updates the label, without firing
     * selectAllEvent back.
     */
    public void onSelectAllChanged(boolean selected) {
        allSelected = selected;
        updateSelectAllText(allSelected);
    }

    /**
     * A listing arrived: it is stored, the mode UI reapplied, the loading flag cleared and the
     * edit button shown.
     */
    public void setFiles(FTPFile[] files) {
        this.files = files;
        applyMode();
        shareEnabled.set(false);
        editButtonVisible.set(true);
    }

    /**
     * Does nothing but clear needReload while editing. When logged in with no cached configuration
     * it fetches one; otherwise it applies the cached configuration and requests the root listing
     * only in mode 1 with a reload pending, or else just sets the edit button's visibility.
     */
    public void onRefresh() {
        if (editMode) {
            needReload = false;
            return;
        }
        if (mData.isLoggedIn() && StorageShareRepository.getInstance().getConfiguration().getValue() == null) {
            loadShareInfo();
        } else {
            applyConfiguration(StorageShareRepository.getInstance().getConfiguration().getValue());
            updateTitleState(false);
            selectTab(shareMode);
            if ((shareMode != 1) || !needReload) {
                if (shareMode == 1) {
                    editButtonVisible.set(true);
                } else {
                    editButtonVisible.set(false);
                }
            } else {
                if (navigator != null) {
                    navigator.loadFiles(mData.hasDeviceHost() ? mData.getDeviceHost() : "router.example", username, password, rootPath);
                }
            }
        }
        needReload = false;
    }

    /**
     * Called after a remote delete succeeds; count is the number of items in the batch. In edit
     * mode it removes the local cache copy of the current item, then requests the next deletion
     * or, after the last one, rebuilds files without the selected items. A single delete removes
     * the cache copy and the entry at selectedIndex.
     */
    public void deleteAt(int count) {
        if (editMode) {
            String cacheDir = FileUtils.getCacheDir(getApplication());
            if (cacheDir != null) {
                String localFile = FileUtils.joinPath(cacheDir,
                        FileUtils.getCacheFileName(currentPath, selectedFiles.get(deleteIndex).getName()));
                if (selectedFiles.get(deleteIndex).getType() == FTPFile.TYPE_DIRECTORY) {
                    FileUtils.deleteDirectory(localFile, getApplication());
                } else {
                    FileUtils.deleteFile(localFile);
                    // The related path is deleted alongside the cached file.
                    FileUtils.deleteFile(FileUtils.getRelatedPath(localFile));
                }
            }
            deleteIndex++;
            if (deleteIndex < count) {
                handleFileClick(selectedFiles.get(deleteIndex));
                return;
            } else {
                List<FTPFile> originalFileList = new ArrayList<>();
                List<FTPFile> leftFileList = new ArrayList<>();
                for (int i = 0; i < files.length; ++i) {
                    originalFileList.add(files[i]);
                    leftFileList.add(files[i]);
                }
                for(FTPFile file: selectedFiles) {
                    int i;
                    // Entries are matched by name and type, and the first match is removed.
                    for (i = 0; i < leftFileList.size(); ++i) {
                        if (file.getName().equals(leftFileList.get(i).getName()) &&
                                file.getType() == leftFileList.get(i).getType()) {
                            break;
                        }
                    }
                    leftFileList.remove(i);
                }
                // A new array replaces files, so existing references to the old listing are not
                // updated.
                files = new FTPFile[leftFileList.size()];
                for(int i = 0; i < leftFileList.size(); ++i) {
                    files[i] = leftFileList.get(i);
                }
                setEditMode(false);
                updateToolbar(editMode);
            }
        } else {
            String cacheDir = FileUtils.getCacheDir(getApplication());
            if (cacheDir != null) {
                String localFile = FileUtils.joinPath(cacheDir,
                        FileUtils.getCacheFileName(currentPath, selectedFile.getName()));
                if (files[selectedIndex].getType() == FTPFile.TYPE_DIRECTORY) {
                    FileUtils.deleteDirectory(localFile, getApplication());
                } else {
                    FileUtils.deleteFile(localFile);
                    FileUtils.deleteFile(FileUtils.getRelatedPath(localFile));
                }
            }
            files = FileUtils.removeAt(files, selectedIndex);
        }
        // Every successful path ends by refreshing the list and posting a success message.
        updateEmptyState();
        refreshState.setValue(true);
        successMessage.setValue(getApplication().getString(R.string.common_succeeded));
    }

    /**
     * Needs a non-empty set: it snapshots the selected entries and immediately requests deletion
     * of the first one, and deleteAt or onDeleteResult then takes over.
     */
    public void prepareDelete(Set<Integer> selectedSet) {
        selectedFiles = new ArrayList<>();
        for(int position: selectedSet) {
            selectedFiles.add(files[position]);
        }
        deleteIndex = 0;
        handleFileClick(selectedFiles.get(deleteIndex));
    }

    /**
     * Requests a remote delete of selectedFile, as a directory when the flag is true and as a file
     * otherwise.
     */
    public void shareItem(boolean flag) {
        if (flag) {
            fileListView.deleteDirectory(mData.hasDeviceHost() ? mData.getDeviceHost() : "router.example", username, password, currentPath,
                    selectedFile.getName());
        } else {
            fileListView.deleteFile(mData.hasDeviceHost() ? mData.getDeviceHost() : "router.example", username, password, currentPath,
                    selectedFile.getName());
        }
    }

    /**
     * An empty listing hides the edit button and, unless a reload is pending, hides the list too.
     * Each call also leaves edit mode and fires refreshEvent.
     */
    public void updateEmptyState() {
        if (files == null || files.length == 0) {
            if (!needReload) {
                listVisible.set(false);
            }
            editButtonVisible.set(false);
        } else {
            listVisible.set(true);
        }
        setEditMode(false);
        refreshEvent.call();
    }

    /**
     * Sends the mode change to the device, disposing any earlier pending request so only the
     * latest result reaches configResult.
     */
    public void setShareMode(int mode) {
        if (!isPrepared()) {
            return;
        }
        checkDispose(configDisposable);
        configDisposable = repository.setMode(mode).subscribe(new Consumer<CommonResult>() {
            @Override
            public void accept(CommonResult result) throws Exception {
                if (result != null) {
                    configResult.setValue(result.getResult() == 0);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Logger.error(TAG, "set sd share config error!" + throwable);
                configResult.setValue(false);
            }
        });
    }

    /**
     * In mode 1, back first leaves edit mode and returns; otherwise it is passed to the navigator
     * with the forward flag.
     */
    public void handleBack(boolean forward) {
        if (shareMode == 1) {
            if (editMode) {
                toggleEditMode();
                updateToolbar(editMode);
                editModeEvent.setValue(editMode);
                return;
            }
            currentPath.equals(rootPath);
        }
        navigator.onBack(forward);
    }

    /**
     * Flips edit mode (normally off) and clears select-all, then syncs the edit bar and observers.
     */
    public void cancelEditing() {
        toggleEditMode();
        allSelected = false;
        updateToolbar(editMode);
        editModeEvent.setValue(editMode);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    /**
     * With the UI flag set, it resets to the root with no listing; mode 1 then reapplies the
     * stored configuration and requests the root listing, while other modes return early after
     * updating the UI. Without the flag it only flips the local mode and tab.
     */
    public void onModeSwitched(boolean usedUI) {
        if (usedUI) {
            currentPath = rootPath;
            files = null;
            selectedFile = null;
            selectedIndex = 0;
            if (shareMode != 1) {
                applyMode();
                refreshState.setValue(true);
                editButtonVisible.set(false);
                return;
            } else {
                applyConfiguration(storageConfig.getValue());
                applyMode();
                navigator.loadFiles(mData.hasDeviceHost() ? mData.getDeviceHost() : "router.example", username, password, rootPath);
                shareEnabled.set(true);
            }
        } else {
            shareMode = shareMode == 1 ? 0 : 1;
            selectTab(shareMode);
        }
        refreshState.setValue(true);
    }

    /**
     * Flips the state and fires selectAllEvent so the list applies the new state.
     */
    public void toggleSelectAll() {
        allSelected = !allSelected;
        updateSelectAllText(allSelected);
        selectAllEvent.setValue(allSelected);
    }

    public void setAborted(boolean aborted) {
        this.aborted = aborted;
    }

    /**
     * When the local target is missing, it only refreshes and clears the operation. For downloads
     * in edit mode it continues the queue or finishes the batch; for a single download it reports
     * the path and opens the file if requested. A finished preview opens the cached file.
     * operationType 3 is not handled here; onFileSkipped is where the upload queue advances.
     */
    public void onTransferComplete() {
        if (localFilePath == null || !FileUtils.exists(localFilePath)) {
            refreshState.setValue(true);
            operationType = 0;
            return;
        }
        if (operationType == 2) {
            fileListView.onFileDownloaded(localFilePath);
            if (editMode) {
                // A non-empty queue starts the next file; otherwise the batch ends and edit mode
                // is left.
                if (downloadFiles.size() > 0) {
                    downloadNext();
                } else {
                    refreshState.setValue(true);
                    resetEditState();
                    operationType = 0;
                    editModeEvent.setValue(false);
                }
            } else {
                fileListView.showMessage(getApplication().getString(R.string.sd_download_success) + "\n" + localFilePath);
                refreshState.setValue(true);
                operationType = 0;
                if (openAfterDownload) {
                    fileListView.openFile(localFilePath);
                    openAfterDownload = false;
                }
            }
        } else if (operationType == 1) {
            refreshState.setValue(true);
            operationType = 0;
            java.io.File file = new java.io.File(localFilePath);
            fileListView.openCachedFile(file, localFilePath);
        }
    }

    public void setOpenAfterDownload(boolean openAfterDownload) {
        this.openAfterDownload = openAfterDownload;
    }

    /**
     * Reports a cancelled preview or download (ending a batch's edit mode) and always clears
     * operationType; uploads get no message here.
     */
    public void onTransferAborted() {
        if (operationType == 1) {
            fileListView.showMessage(getApplication().getString(R.string.sd_cache_aborted));
        } else if (operationType == 2) {
            fileListView.showMessage(getApplication().getString(R.string.sd_download_aborted));
            if (editMode) {
                resetEditState();
            }
        }
        operationType = 0;
    }

    public synchronized void setTransferring(boolean transferring) {
        this.transferring = transferring;
    }

    /**
     * Same branching as onTransferAborted, but with failure messages.
     */
    public void onTransferFailed() {
        if (operationType == 1) {
            fileListView.showMessage(getApplication().getString(R.string.sd_cache_failed));
        } else if (operationType == 2) {
            fileListView.showMessage(getApplication().getString(R.string.common_download_failed));
            if (editMode) {
                resetEditState();
            }
        }
        operationType = 0;
    }

    /**
     * Stops further progress updates and empties the queue so no more uploads start after the
     * current one; aborted stays set until setAborted(false).
     */
    public void cancelUpload() {
        aborted = true;
        pendingPaths.clear();
    }

    /**
     * Downloads selectedFile under its plain name into the download directory. It refuses with a
     * message if a file of that name already exists, if there is no download directory or if the
     * size exceeds local free space; on start it shows the dialog at 0 of 100.
     */
    public void startSingleDownload() {
        fromSelection = false;
        transferredBytes = 0;
        totalBytes = 100;
        fileSizes.clear();
        totalSize = 1;
        String path = FileUtils.getDownloadDir();
        if (path == null) {
            fileListView.showMessage(getApplication().getString(R.string.sd_local_sd_not_available));
            return;
        }

        localFilePath = FileUtils.joinPath(path, selectedFile.getName());
        if (FileUtils.exists(localFilePath)) {
            fileListView.showMessage(getApplication().getString(R.string.sd_file_already_exists));
        } else {
            if (selectedFile.getSize() <= FileUtils.getAvailableSpace()) {
                operationType = 2;
                totalSize = selectedFile.getSize();
                transferring = false;
                fileListView.download(mData.hasDeviceHost() ? mData.getDeviceHost() : "router.example", username, password, currentPath,
                        selectedFile.getName(), localFilePath, selectedFile);
                fileListView.showProgress(0, "1/1", transferredBytes + "%",
                        transferredBytes, totalBytes, keyListener);
            } else {
                fileListView.showMessage(getApplication().getString(R.string.sd_download_too_large));
            }
        }
    }

    /**
     * Flips edit mode and sets the checkboxes and labels for the new state, without touching the
     * toolbar or observers.
     */
    public void toggleEditMode() {
        editMode = !editMode;
        if (editMode) {
            selectionVisible.set(true);
            selectAllText.set(getApplication().getString(R.string.common_select_all));
            editText.set(getApplication().getString(R.string.common_cancel));
        } else {
            selectionVisible.set(false);
            selectAllText.set(getApplication().getString(R.string.common_select_all));
            editText.set(getApplication().getString(R.string.common_edit));
        }
    }

    /**
     * The local mode is flipped before the device confirms it; the outcome arrives through
     * configResult.
     */
    public void toggleMode() {
        shareMode = shareMode == 1 ? 0 : 1;
        setShareMode(shareMode);
    }

    /**
     * Moves currentPath up one level unless it is already the root, then restores the mode UI and
     * reports the failure.
     */
    public void onListFailed() {
        if (currentPath != null && !currentPath.equals(rootPath)) {
            currentPath = FileUtils.getParentPath(currentPath);
        }
        applyMode();
        errorMessage.setValue(getApplication().getString(R.string.sd_list_failed));
        shareEnabled.set(false);
    }

    /**
     * Disposes any earlier fetch first; the success callback does nothing, and errors are only
     * logged.
     */
    public void loadShareInfo() {
        if (!isPrepared()) {
            return;
        }
        checkDispose(infoDisposable);
        infoDisposable = repository.fetchConfiguration()
                .subscribe(new Consumer<StorageShareConfiguration>() {
                    @Override
                    public void accept(StorageShareConfiguration storageShareConfiguration) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Logger.error(TAG, "get sd sharing info error!" + throwable);
                    }
                });
    }

    /**
     * Handles a failed remote delete. Single mode reports it and refreshes. In edit mode it
     * reports the failing name and keeps the earlier items, which did succeed, removed from files:
     * with selection [a, b, c] failing on c, deleteIndex drops from 2 to 1 and a and b are
     * removed. Both paths end edit mode.
     */
    public void onDeleteResult() {
        if (!editMode) {
            fileListView.showMessage(getApplication().getString(R.string.common_delete_failed));
            refreshState.setValue(true);
        } else {
            String message = getApplication().getString(R.string.sd_delete_failed,
                    selectedFiles.get(deleteIndex).getName());
            fileListView.showMessage(message);
            deleteIndex--;
            if (deleteIndex >= 0) {
                List<FTPFile> originalFileList = new ArrayList<>();
                List<FTPFile> leftFileList = new ArrayList<>();
                for (int i = 0; i < files.length; ++i) {
                    originalFileList.add(files[i]);
                    leftFileList.add(files[i]);
                }
                for(int i = 0; i < deleteIndex + 1; ++i) {
                    FTPFile file = selectedFiles.get(i);
                    int j;
                    for (j = 0; j < leftFileList.size() &&
                            (!file.getName().equals(leftFileList.get(j).getName()) ||
                            file.getType() != leftFileList.get(j).getType()); ++j) {}
                    // Entries are matched by name and type, removing the first match for each
                    // deleted item.
                    leftFileList.remove(j);
                }
                files = new FTPFile[leftFileList.size()];
                for(int i = 0; i < leftFileList.size(); ++i) {
                    files[i] = leftFileList.get(i);
                }
            } else {
                setEditMode(false);
                updateToolbar(editMode);
                refreshState.setValue(true);
                selectedIndex = 0;
            }
        }
        setEditMode(false);
        updateToolbar(editMode);
        updateEmptyState();
        refreshState.setValue(true);
    }

    /**
     * Adds selectedFile to the listing, recalculates its index and leaves edit mode.
     */
    public void onFileDeleted() {
        files = FileUtils.addFile(files, selectedFile);
        selectedIndex = FileUtils.indexOf(files, selectedFile);
        updateEmptyState();
        refreshState.setValue(true);
        setEditMode(false);
    }

    public void onCreateFolderFailed() {
        fileListView.showMessage(getApplication().getString(R.string.sd_create_folder_failed));
        refreshState.setValue(true);
    }

    /**
     * Adds the entry built in uploadFile to the listing, then starts the next queued upload or
     * ends the operation.
     */
    public void onFileSkipped() {
        files = FileUtils.addFile(files, selectedFile);
        selectedIndex = FileUtils.indexOf(files, selectedFile);
        if (pendingPaths.size() > 0) {
            uploadNext();
        } else {
            operationType = 0;
            updateEmptyState();
            refreshState.setValue(true);
        }
    }

    /**
     * Stops the current upload of selectedFile's remote name, drops the remaining queue, reports
     * the abort and leaves edit mode.
     */
    public void onUploadAborted() {
        fileListView.stopUpload(mData.hasDeviceHost() ? mData.getDeviceHost() : "router.example", username, password, currentPath,
                selectedFile.getName(), false);
        pendingPaths.clear();
        operationType = 0;
        errorMessage.setValue(getApplication().getString(R.string.sd_upload_aborted));
        updateEmptyState();
        refreshState.setValue(true);
        resetEditState();
    }

    /**
     * Same cleanup as onUploadAborted, with a failure message.
     */
    public void onUploadFailed() {
        fileListView.stopUpload(mData.hasDeviceHost() ? mData.getDeviceHost() : "router.example", username, password, currentPath,
                selectedFile.getName(), false);
        pendingPaths.clear();
        operationType = 0;
        errorMessage.setValue(getApplication().getString(R.string.sd_upload_failed));
        updateEmptyState();
        refreshState.setValue(true);
        resetEditState();
    }

    public MutableLiveData<Boolean> getSetConfigResult() {
        return configResult;
    }

    /**
     * Disposes both pending requests and clears the references, so later calls begin fresh.
     */
    public void disposeSubscriptions() {
        if (infoDisposable != null && !infoDisposable.isDisposed()) {
            infoDisposable.dispose();
            infoDisposable = null;
        }
        if (configDisposable != null && !configDisposable.isDisposed()) {
            configDisposable.dispose();
            configDisposable = null;
        }
    }

    public MediatorLiveData<StorageShareConfiguration> getStorageConfig() {
        return storageConfig;
    }

    /**
     * Returns the current share mode.
     */
    public int getMode2() {
        return shareMode;
    }

    public SingleLiveEvent<String> getMessageEvent() {
        return messageEvent;
    }

    public MutableLiveData<Integer> getModeState() {
        return modeState;
    }
}
