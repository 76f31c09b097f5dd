/*
 * Backs a screen that browses an FTP share and moves files between the share and local storage.
 * View commands (open, navigate up, select, download, upload, delete) set shared fields such as
 * currentPath, selectedFile and operationState, then call a FileDialogs method. Worker callbacks
 * (setFiles, onTransferProgress, onDownloadComplete, the upload and delete callbacks) read those
 * same fields to choose the next step. Batches run as queues: downloadNext and uploadNext take one
 * item, and each success callback starts the next one until the queue is empty. setFtpHelper must
 * be called before any command that shows a dialog, because most paths dereference ftpHelper
 * without a check.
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
import androidx.lifecycle.MutableLiveData;

import app.controller.StatusController;
import event.SingleEvent;
import app.repository2.StatusManager;
import app.ui.FileDialogs;
import app.ui.FileKind;
import app.ui.FileSelection;
import app.util2.FileUtils;
import app.util2.UriPathResolver;

import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.libnetwork.model.status.StatusInfo;
import com.jaltatia.tpmifi.viewmodel.BaseViewModel;

import it.sauronsoftware.ftp4j.FTPFile;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class VelreRoViewModel extends BaseViewModel {

    /**
     * Progress value at which a batch starts. downloadFile and uploadFile compare against it to
     * decide whether to show the progress dialog for the next item.
     */
    private static final int DEFAULT_PROGRESS_OFFSET = 0;

    /**
     * Progress range of a single transfer. Batches replace it with 100 per file, so two files give
     * a range of 200.
     */
    private static final int DEFAULT_PROGRESS_MAX = 100;

    /**
     * Receives every dialog and transfer request. It stays null until setFtpHelper is called.
     */
    private FileDialogs ftpHelper;

    private String shareHost = null;

    private String shareName = null;
    private String currentPath = null;

    /**
     * Current directory listing. clearFileList and navigateUp set it to null, and it stays null
     * until setFiles delivers the next listing.
     */
    private FTPFile[] files = null;
    private FTPFile[] previousFiles = null;
    /**
     * Item the current command or callback works on: the opened or menu item, the file being
     * downloaded, or the placeholder that uploadFile builds for the file being uploaded.
     */
    private FTPFile selectedFile = null;
    /**
     * Position in files that deleteItem removes outside selection mode. openItem and showItemMenu
     * set it, and opening a folder resets it to 0.
     */
    private int currentIndex = 0;
    private int selectedPosition;

    /**
     * 0 means idle, 1 means caching a media file opened by openItem, 2 means downloading and 3
     * means uploading. Callbacks branch on it, and each end of a transfer resets it to 0.
     */
    private int operationState = 0;
    /**
     * Files of a download batch still waiting. downloadNext removes from the front, so items go in
     * the iteration order of the selected index set.
     */
    private List<FTPFile> downloadQueue;
    /**
     * Local paths still waiting for upload. uploadNext takes from the front, and
     * uploadSelectedPaths replaces the whole list with the one taken from the intent.
     */
    private List<String> uploadPaths = new ArrayList<>();

    /**
     * Number of the file in progress, starting at 1. It is incremented before each item is taken,
     * so it is 0 before a batch starts; fileCount holds the batch size.
     */
    private int fileIndex;
    private int fileCount;
    /**
     * For a batch, maxProgress is 100 times fileCount and progress is scaled to it. For a single
     * transfer both use the 0..100 scale.
     */
    private int progress;
    private int maxProgress;
    /**
     * Sum of the batch sizes, used as the divisor in onTransferProgress. Each batch command first
     * resets it to 1 and replaces it only after the free-space check passes.
     */
    private long totalBytes;

    /**
     * Local destination of the current download or cache copy. onDownloadComplete treats the
     * transfer as finished only if this path exists.
     */
    private String localFilePath = null;

    /**
     * While true, onTransferProgress returns at once. cancelListing or setProgressIgnored turns it
     * on.
     */
    private boolean progressIgnored = false;

    /**
     * Set to the cache directory when an upload batch starts.
     */
    private String localRootPath;
    private boolean pendingRefresh = false;
    private boolean selectionMode = false;
    private boolean allSelected = false;
    /**
     * One-shot flag: after a single non-batch download completes, onDownloadComplete posts
     * openFileEvent and clears it.
     */
    private boolean openAfterDownload = false;

    /**
     * Index into selectedFiles of the item being deleted in a multi-delete. It advances in
     * deleteItem and steps back in onDeleteFailed.
     */
    private int deleteIndex;

    private List<FTPFile> selectedFiles;

    /**
     * Reset to false each time a transfer is started. The synchronized accessors serialize reads
     * and writes from other callers.
     */
    private boolean transferActive;

    private SingleEvent<Void> doneEvent = new SingleEvent<>();
    private SingleEvent<String> messageEvent = new SingleEvent<>();
    private SingleEvent<Void> refreshEvent = new SingleEvent<>();
    /**
     * A MutableLiveData rather than a SingleEvent, so it keeps the last FileSelection and delivers
     * it again to a new observer.
     */
    private final MutableLiveData<FileSelection> optionsEvent = new MutableLiveData<>();
    private SingleEvent<String> cancelAlertEvent = new SingleEvent<>();
    private SingleEvent<Boolean> selectionModeEvent = new SingleEvent<>();
    private SingleEvent<Boolean> allSelectedEvent = new SingleEvent<>();
    private SingleEvent<String> openFileEvent = new SingleEvent<>();

    private SingleEvent<String> successMessageEvent = new SingleEvent<>();
    /**
     * Sizes of the current batch in queue order, so entry i is the size of file number i+1.
     * onTransferProgress sums the entries before fileIndex to get the bytes already done.
     */
    private ArrayList<Long> fileSizes = new ArrayList<>();

    /**
     * Bound by the layout. The two action texts switch between the select, select-all and
     * deselect-all labels and the add and cancel labels as selection mode changes.
     */
    public final ObservableField<String> pathText = new ObservableField<>();
    public final ObservableField<String> leftActionText = new ObservableField<>();
    public final ObservableField<String> rightActionText = new ObservableField<>();
    public final ObservableBoolean hasFiles = new ObservableBoolean(false);
    public final ObservableBoolean listEnabled = new ObservableBoolean(false);
    public final ObservableBoolean fileSelectable = new ObservableBoolean(false);
    public final ObservableBoolean uploadEnabled = new ObservableBoolean(false);
    public final ObservableBoolean selectionActive = new ObservableBoolean(false);
    /**
     * clearFileList and navigateUp set this to true; nothing in this class sets it to false.
     */
    public final ObservableBoolean atRoot = new ObservableBoolean(true);

    public VelreRoViewModel(Application application) { super(application); }

    /**
     * A null listing and an empty listing both count as having no files. Both branches reset the
     * action labels; only the two enabled flags differ. refreshEvent tells the view to redraw.
     */
    private void refreshListState() {
        if (files == null || files.length == 0) {
            listEnabled.set(false);
            hasFiles.set(false);
            resetActionTexts();
        } else {
            listEnabled.set(true);
            hasFiles.set(true);
            resetActionTexts();
        }
        refreshEvent.call();
    }

    private void refreshAfterListChange() {
        refreshListState();
    }

    /**
     * Compares canonical paths, so ".." segments and symlinks are resolved first. For example,
     * base /data/cache with target /data/cache/a.jpg returns true, while /data/cache/../x.jpg
     * resolves to /data/x.jpg and returns false.
     */
    private static boolean isInsideDirectory(String baseDir, String path) {
        try {
            String base = new File(baseDir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            // Appending the separator keeps a sibling such as /data/cache2/a.jpg from matching
            // base /data/cache.
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            // The length test rejects a target that is the base directory itself.
            return target.startsWith(prefix) && target.length() > prefix.length();
        } catch (IOException e) {
            // A path that cannot be canonicalized counts as outside, so callers skip or refuse it.
            return false;
        }
    }

    /**
     * Takes the next path and starts its upload. A rejected path is skipped at once; an accepted
     * one continues through onUploadSucceeded, which calls back here.
     */
    private void uploadNext() {
        if (uploadPaths != null && uploadPaths.size() > 0) {
            // Incremented before the item is taken, so the first upload shows as 1/fileCount and
            // onTransferProgress sums the sizes of the files before it.
            fileIndex++;

            String nextPath = uploadPaths.remove(0);
            // uploadFile returns false only for a null path, after posting its own message. The
            // recursion then moves straight to the next path.
            if (!uploadFile(nextPath)) {
                if (uploadPaths.size() > 0) {
                    uploadNext();
                } else if (operationState == 3) {
                    operationState = 0;
                    refreshListState();
                    doneEvent.call();
                }
            }
        }
    }

    /**
     * Picks a local name that is free in the target directory; the filter reports a name as taken
     * when that file already exists. It returns false without changing any state when the resolved
     * path would leave the directory; otherwise it records the path and file, sets state 2 and
     * starts the transfer.
     */
    private boolean downloadFile(final FTPFile file) {
        final String localDir = FileUtils.getDirectoryForFile(file.getName());
        String localName = FileUtils.makeUniqueFileName(file.getName(), new FileUtils.FileNameFilter() {
            @Override
            public boolean isTaken(String name) {
                String path = FileUtils.joinPath(localDir, name);
                return FileUtils.fileExists(path);
            }
        });

        String targetPath = FileUtils.joinPath(localDir, localName);
        if (!isInsideDirectory(localDir, targetPath)) {
            return false;
        }
        localFilePath = targetPath;
        selectedFile = file;
        operationState = 2;
        transferActive = false;
        // A fixed fallback host name is passed when mData has no host; every transfer and dialog
        // call in this class does the same.
        ftpHelper.showFtpFileDialog(mData.hasHost() ? mData.getDeviceHost() : "device.example", shareHost, shareName, currentPath,
                file.getName(), localFilePath, file);
        // Only the first file or an already started batch shows the progress dialog
        if (fileIndex == 1 || progress != DEFAULT_PROGRESS_OFFSET) {
            // The percent label comes from the batch scale. For example, progress 130 with
            // maxProgress 200 gives 130/200*100 = 65%.
            ftpHelper.showListDialog(0, fileIndex + "/" + fileCount, (int) ((progress * 1.0 / (maxProgress + 0.0)) * 100) + "%", progress, maxProgress, cancelKeyListener);
        }
        return true;
    }

    /**
     * The upload name is made unique against the names in the current listing, so it does not
     * clash with an existing remote entry. A placeholder FTPFile records that name and the local
     * size, so onUploadSucceeded can add it to the list.
     */
    private boolean uploadFile(String filePath) {
        if (filePath != null) {
            String displayName = FileUtils.makeUniqueFileName(FileUtils.getFileName(filePath), new FileUtils.FileNameFilter() {
                @Override
                public boolean isTaken(String name) {
                    return FileUtils.containsFileNamed(files, name);
                }
            });
            operationState = 3;
            transferActive = false;
            ftpHelper.showEditDialog(mData.hasHost() ? mData.getDeviceHost() : "device.example", shareHost, shareName, currentPath,
                    filePath, displayName);
            FTPFile uploadingFile = new FTPFile();
            uploadingFile.setName(displayName);
            uploadingFile.setType(FTPFile.TYPE_FILE);
            uploadingFile.setSize(FileUtils.getFileSize(new File(filePath)));
            selectedFile = uploadingFile;
            // Uses the same gating as downloadFile. The first argument selects the upload dialog
            // (1) rather than the download dialog (0).
            if (fileIndex == 1 || progress != DEFAULT_PROGRESS_OFFSET) {
                ftpHelper.showListDialog(1, fileIndex + "/" + fileCount, (int) ((progress * 1.0 / (maxProgress + 0.0)) * 100) + "%", progress, maxProgress, cancelKeyListener);
            }
            return true;
        } else {
            messageEvent.setValue(getApplication().getString(R.string.sd_choose_file_failed));
            return false;
        }
    }

    /**
     * In ftp4j, type 1 is FTPFile.TYPE_DIRECTORY, so folders go to showRenameDialog and everything
     * else to showSelectDialog. startDeleteSelected and deleteItem use this to begin deleting each
     * item.
     */
    private void startFileOperation(FTPFile file) {
        String deviceName = mData.hasHost() ? mData.getDeviceHost() : "device.example";
        if (file.getType() == 1) {
            ftpHelper.showRenameDialog(deviceName, shareHost, shareName, currentPath, file.getName());
        } else {
            ftpHelper.showSelectDialog(deviceName, shareHost, shareName, currentPath, file.getName());
        }
    }

    /**
     * When a transfer is in progress, the selection buttons are disabled and the dialog is
     * cleared. Otherwise the dialog is dismissed, but only if a helper has been set.
     */
    private void setTransferControls(boolean operationing) {
        if (operationing) {
            selectionActive.set(false);
            uploadEnabled.set(false);
            ftpHelper.clearDialog();
        } else if (ftpHelper != null) {
            ftpHelper.dismissDialog();
        }
    }

    private void updateSelectAllText(boolean selected) {
        if (selected) {
            leftActionText.set(getApplication().getString(R.string.common_deselect_all));
        } else {
            leftActionText.set(getApplication().getString(R.string.common_select_all));
        }
    }

    /**
     * Keeps only the selected remote files that have no same-named local copy. Each index must be
     * a valid position in files.
     */
    private ArrayList<FTPFile> filterNewFiles(Set<Integer> selectedIndexs) {
        ArrayList<FTPFile> selectedFiles = new ArrayList<>();
        for (int index : selectedIndexs) {
            FTPFile file = files[index];
            String localDir = FileUtils.getDirectoryForFile(file.getName());
            String path = FileUtils.joinPath(localDir, file.getName());
            if (!FileUtils.fileExists(path)) {
                selectedFiles.add(file);
            }
        }
        return selectedFiles;
    }

    /**
     * Starts the next queued download. A file whose local path is rejected is skipped; an accepted
     * one continues through onDownloadComplete, which calls back here.
     */
    private void downloadNext() {
        if (downloadQueue != null && downloadQueue.size() > 0) {
            fileIndex++;

            if (!downloadFile(downloadQueue.remove(0))) {
                if (downloadQueue.size() > 0) {
                    downloadNext();
                } else {
                    // If the last remaining item was rejected, the batch ends and selection mode
                    // is left.
                    operationState = 0;
                    resetSelectionState();
                    doneEvent.call();
                }
            }
        }
    }

    /**
     * Returns null when the state is idle (0), and for any other state besides 1, 2 and 3.
     */
    private String getCancelMessage() {
        String alertMessage = null;
        if (operationState == 1) {
            alertMessage = getApplication().getString(R.string.sd_cache_cancel_alert);
        } else if (operationState == 2) {
            alertMessage = getApplication().getString(R.string.sd_download_cancel_alert);
        } else if (operationState == 3) {
            alertMessage = getApplication().getString(R.string.sd_upload_cancel_alert);
        }
        return alertMessage;
    }

    /**
     * Leaves selection mode fully: resets the flag and both labels, dismisses the dialog and tells
     * the view.
     */
    private void resetSelectionState() {
        selectionMode = false;
        leftActionText.set(getApplication().getString(R.string.common_select));
        rightActionText.set(getApplication().getString(R.string.common_add));
        setTransferControls(false);
        selectionModeEvent.setValue(false);
    }

    /**
     * Sets the labels to match without posting selectionModeEvent or changing the dialog.
     * toggleSelectionMode below flips the flag instead of setting it.
     */
    private void setSelectionMode(boolean enabled) {
        selectionMode = enabled;
        if (enabled) {
            leftActionText.set(getApplication().getString(R.string.common_select_all));
            rightActionText.set(getApplication().getString(R.string.common_cancel));
        } else {
            leftActionText.set(getApplication().getString(R.string.common_select));
            rightActionText.set(getApplication().getString(R.string.common_add));
        }
    }

    private void resetActionTexts() {
        leftActionText.set(getApplication().getString(R.string.common_select));
        rightActionText.set(getApplication().getString(R.string.common_add));
    }

    public FTPFile[] getFiles() { return files; }
    public FTPFile getSelectedFile() { return selectedFile; }
    public String getShareHost() { return shareHost; }
    public String getShareName() { return shareName; }
    public String getCurrentPath() { return currentPath; }
    public String getLocalFilePath() { return localFilePath; }
    public String getLocalRootPath() { return localRootPath; }

    public void setShareHost(String shareHost) {
        this.shareHost = shareHost;
    }
    public void setShareName(String shareName) { this.shareName = shareName; }
    public void setInitialPath(String path) { this.initialPath = path; }
    public void setCurrentPath(String path) { this.currentPath = path; }
    public void setFtpHelper(FileDialogs ftpHelper) { this.ftpHelper = ftpHelper; }
    /**
     * Keeps the old listing in previousFiles and shows an empty list until setFiles delivers a new
     * one.
     */
    public void clearFileList() {
        previousFiles = files;
        files = null;
        refreshListState();
        atRoot.set(true);
    }

    public synchronized boolean isTransferActive() { return transferActive; }
    public synchronized void setTransferActive(boolean transferActive) { this.transferActive = transferActive; }
    public void setProgressIgnored(boolean ignored) { this.progressIgnored = ignored; }
    public SingleEvent<Void> getDoneEvent() { return doneEvent; }
    public SingleEvent<String> getMessageEvent() { return messageEvent; }
    public SingleEvent<Void> getRefreshEvent() { return refreshEvent; }
    public MutableLiveData<FileSelection> getOptionsEvent() { return optionsEvent; }
    public SingleEvent<String> getCancelAlertEvent() { return cancelAlertEvent; }
    public SingleEvent<Boolean> getSelectionModeEvent() { return selectionModeEvent; }
    public SingleEvent<Boolean> getAllSelectedEvent() { return allSelectedEvent; }
    public SingleEvent<String> getOpenFileEvent() { return openFileEvent; }
    public SingleEvent<String> getSuccessMessageEvent() { return successMessageEvent; }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
    /**
     * Only updates the flag and the label; unlike toggleSelectAll, it posts no allSelectedEvent.
     */
    public void setAllSelected(boolean selected) {
        this.allSelected = selected;
        updateSelectAllText(selected);
    }
    public void setOpenAfterDownload(boolean open) { this.openAfterDownload = open; }
    public void setSelectedFile(FTPFile selectedFile) {
        this.selectedFile = selectedFile;
    }

    /* ==================== Actions ==================== */

    // Command: Navigate up
    public void navigateUp(boolean rename) {
        // Back in selection mode only leaves selection mode and does not change the directory.
        if (selectionMode) {
            toggleSelectionMode();
            setTransferControls(selectionMode);
            selectionModeEvent.setValue(selectionMode);
            return;
        }
        // currentPath must be non-null here. At the starting directory, the request is passed to
        // setLoading instead of moving up.
        if (!currentPath.equals(initialPath)) {
            currentPath = FileUtils.getParentPath(currentPath);
            // The list is cleared before the new listing is requested, so the view shows no stale
            // entries while setFiles is pending.
            previousFiles = files;
            files = null;
            atRoot.set(true);
            listEnabled.set(false);
            String deviceName = mData.hasHost() ? mData.getDeviceHost() : "device.example";
            ftpHelper.showDownloadDialog(deviceName, shareHost, shareName, currentPath);
        } else {
            ftpHelper.setLoading(rename);
        }
    }

    // Command: Stop reporting progress and drop pending uploads
    public void cancelListing() {
        // The flag stays on until setProgressIgnored(false) is called. Clearing the paths stops
        // uploadNext and onUploadSucceeded from starting further uploads.
        progressIgnored = true;
        uploadPaths.clear();
    }

    // Command: Run the folder or file action on the selected item
    public void transferSelectedFile(boolean edit) {
        // selectedFile must be set, for example by openItem or showItemMenu.
        String deviceName = mData.hasHost() ? mData.getDeviceHost() : "device.example";
        if (edit) {
            ftpHelper.showRenameDialog(deviceName, shareHost, shareName, currentPath, selectedFile.getName());
        } else {
            ftpHelper.showSelectDialog(deviceName, shareHost, shareName, currentPath, selectedFile.getName());
        }
    }

    // Command: Start downloading current selected file
    public void downloadSelectedFile() {
        // Single-file download: the batch fields are reset first so that progress uses the 0..100
        // scale.
        progress = 0;
        maxProgress = DEFAULT_PROGRESS_MAX;
        fileSizes.clear();
        totalBytes = 1;
        String localDir = FileUtils.getDirectoryForFile(selectedFile.getName());
        String targetPath = FileUtils.joinPath(localDir, selectedFile.getName());
        if (!isInsideDirectory(localDir, targetPath)) {
            messageEvent.setValue(getApplication().getString(R.string.common_download_failed));
            return;
        }
        localFilePath = targetPath;
        // Unlike batch items, which get a unique name, an existing local copy here makes the
        // download stop with a message.
        if (FileUtils.fileExists(localFilePath)) {
            messageEvent.setValue(getApplication().getString(R.string.sd_file_already_exists));
            return;
        } else if (selectedFile.getSize() > FileUtils.getAvailableStorage()) {
            messageEvent.setValue(getApplication().getString(R.string.sd_download_too_large));
            return;
        }
        operationState = 2;
        totalBytes = selectedFile.getSize();
        transferActive = false;
        ftpHelper.showFtpFileDialog(mData.hasHost() ? mData.getDeviceHost() : "device.example", shareHost, shareName, currentPath, selectedFile.getName(), localFilePath, selectedFile);
        // The dialog starts at "1/1" and 0% because a single download has no batch counter.
        ftpHelper.showListDialog(0, "1/1", progress + "%", progress, maxProgress, cancelKeyListener);
    }

    // Command: Handle an aborted transfer
    public void abortTransfer() {
        // Upload state 3 posts no message here; onUploadAborted handles uploads. The state is
        // reset to 0 in every case.
        if (operationState == 1) {
            messageEvent.setValue(getApplication().getString(R.string.sd_cache_aborted));
        } else if (operationState == 2) {
            messageEvent.setValue(getApplication().getString(R.string.sd_download_aborted));
            if (selectionMode) {
                resetSelectionState();
            }
        }
        operationState = 0;
    }

    // Command: Notify transfer failed
    public void onTransferFailed() {
        // Same branching as abortTransfer, with failure messages instead of abort messages.
        if (operationState == 1) {
            messageEvent.setValue(getApplication().getString(R.string.sd_cache_failed));
        } else if (operationState == 2) {
            messageEvent.setValue(getApplication().getString(R.string.common_download_failed));
            if (selectionMode) {
                resetSelectionState();
            }
        }
        operationState = 0;
    }

    // Command: Handle a finished download or cache transfer
    public void onDownloadComplete() {
        // A missing local file ends the operation with only a done event, whichever state was
        // active.
        if (localFilePath != null && FileUtils.fileExists(localFilePath)) {
            if (operationState == 2) {
                ftpHelper.showToast(localFilePath);

                if (selectionMode) {
                    // Selection mode here means a batch from downloadSelected, so downloadQueue is
                    // set.
                    if (downloadQueue.size() > 0) {
                        downloadNext();
                    } else {
                        doneEvent.call();
                        resetSelectionState();
                        operationState = 0;
                    }
                } else {
                    // A single download reports its local path and, if openAfterDownload was set,
                    // asks the view to open the file.
                    messageEvent.setValue(getApplication().getString(R.string.sd_download_success) + "\n" + localFilePath);
                    doneEvent.call();
                    operationState = 0;
                    if (openAfterDownload) {
                        openFileEvent.setValue(localFilePath);
                        openAfterDownload = false;
                    }
                }
            } else if (operationState == 1) {
                // State 1 is a cached media copy, which is shown through showFileDetail instead of
                // being reported as a download.
                doneEvent.call();
                operationState = 0;
                File toBeOpenedFile = new File(localFilePath);
                ftpHelper.showFileDetail(toBeOpenedFile, localFilePath);
            }
        } else {
            doneEvent.call();
            operationState = 0;
            return;
        }
    }

    // Command: Toggle selection mode
    public void onSelectionChanged() {
        toggleSelectionMode();
        setTransferControls(selectionMode);
        selectionModeEvent.setValue(selectionMode);
    }

    // Command: Selection recount callback
    public void updateSelectionButtons(int selectNum, int folderNum, int fileNum) {
        // Upload is enabled only when the selection holds no files (fileNum 0), that is, only
        // folders. Any selection enables the selection actions.
        if (selectNum > 0) {
            if (fileNum > 0) {
                uploadEnabled.set(false);
            } else {
                uploadEnabled.set(true);
            }
            selectionActive.set(true);
        } else {
            uploadEnabled.set(false);
            selectionActive.set(false);
        }
    }

    // Command: Notify file listing failed
    public void onListFailed() {
        refreshAfterListChange();
        messageEvent.setValue(getApplication().getString(R.string.sd_list_failed));
        doneEvent.call();
    }

    // Command: Transfer progress callback from worker
    public void onTransferProgress(long transferredBytes) {
        if (progressIgnored) {
            return;
        }
        if (operationState == 1) {
            // Single cached file: for example, 512 of 2048 bytes gives 25.
            this.progress = (int) ((0.0 + transferredBytes) / selectedFile.getSize() * 100);
            ftpHelper.showListDialog(0, "1/1", this.progress + "%", this.progress, maxProgress, cancelKeyListener);
        } else if (operationState == 2) {
            if (selectionMode) {
                // For a batch, the bytes of the files already finished are added. With files of
                // 300 and 700 bytes, file 2 at 350 bytes gives (350+300)/1000*200 = 130 of 200.
                int preFileBytes = 0;
                for (int i = 0; i < fileIndex - 1; i++) {
                    preFileBytes += fileSizes.get(i);
                }
                progress = (int) (((transferredBytes + preFileBytes + 0.0) / totalBytes) * maxProgress);
                ftpHelper.showListDialog(0, fileIndex + "/" + fileCount, String.valueOf((int) ((progress * 1.0 / (maxProgress + 0.0)) * 100)) + "%", progress, maxProgress, cancelKeyListener);
            } else {
                this.progress = (int) ((0.0 + transferredBytes) / selectedFile.getSize() * 100);
                ftpHelper.showListDialog(0, "1/1", String.valueOf(this.progress) + "%", this.progress, maxProgress, cancelKeyListener);
            }
        } else if (operationState == 3) {
            // Uploads are always counted as a batch, even a single file, so fileSizes and
            // totalBytes must have been filled by an upload command.
            int preFileBytes = 0;
            for (int i = 0; i < fileIndex - 1; i++) {
                preFileBytes += fileSizes.get(i);
            }
            progress = (int) (((transferredBytes + preFileBytes + 0.0) / totalBytes) * maxProgress);
            ftpHelper.showListDialog(1, fileIndex + "/" + fileCount, String.valueOf((int) ((progress * 1.0 / (maxProgress + 0.0)) * 100)) + "%", progress, maxProgress, cancelKeyListener);
        }
    }

    // Command: Receive completed directory listing from worker
    public void setFiles(FTPFile[] ftpFiles) {
        // Accepts null as a listing, which refreshListState shows as empty.
        this.files = ftpFiles;
        refreshAfterListChange();
        doneEvent.call();
    }

    // Command: Open selected list item
    public void openItem(Context context, int position) {
        // Only the upper bound of position is checked.
        if (files != null && position < files.length) {
            selectedFile = files[position];
            currentIndex = position;
            String deviceName = mData.hasHost() ? mData.getDeviceHost() : "device.example";
            if (selectedFile.getType() == FTPFile.TYPE_DIRECTORY) {
                // Opening a folder moves currentPath down one level and requests its listing; the
                // current list stays until setFiles replaces it.
                currentIndex = 0;
                currentPath = FileUtils.joinPath(currentPath, selectedFile.getName());
                ftpHelper.showInputDialog(deviceName, shareHost, shareName, currentPath);
            } else if (!FileUtils.isMediaFile(selectedFile.getName())) {
                messageEvent.setValue(getApplication().getString(R.string.sd_not_support_this_file));
            } else {
                // This local variable shadows the field, so the field localRootPath is not changed
                // by opening a file.
                String localRootPath = FileUtils.getCacheDirectory(context);
                if (localRootPath == null) {
                    messageEvent.setValue(getApplication().getString(R.string.sd_local_sd_not_available));
                    return;
                }
                // The cache file name is built from currentPath and the file name.
                // isInsideDirectory then rejects a result that resolves outside the cache
                // directory.
                String cachePath = FileUtils.joinPath(localRootPath, FileUtils.buildFileName(currentPath, selectedFile.getName()));
                if (!isInsideDirectory(localRootPath, cachePath)) {
                    messageEvent.setValue(getApplication().getString(R.string.sd_cache_failed));
                    return;
                }
                localFilePath = cachePath;
                File cacheFile = new File(localFilePath);
                if (FileUtils.fileExists(localFilePath)) {
                    // A complete cached copy is opened directly
                    if (selectedFile.getSize() == cacheFile.length()) {
                        operationState = 1;
                        // Uses state 1 so that onDownloadComplete takes the open-cached-file
                        // branch without a transfer.
                        onDownloadComplete();
                        return;
                    }
                    // A cached copy whose size differs is treated as incomplete and deleted before
                    // downloading again.
                    cacheFile.delete();
                }
                if (selectedFile.getSize() > FileUtils.getAvailableStorage()) {
                    messageEvent.setValue(getApplication().getString(R.string.sd_cache_too_large));
                    return;
                }
                selectedPosition = position;

                operationState = 1;
                transferActive = false;
                ftpHelper.showFtpFileDialog(mData.hasHost() ? mData.getDeviceHost() : "device.example", shareHost, shareName, currentPath, selectedFile.getName(), localFilePath, files[position]);
                progress = 0;
                maxProgress = 100;
                ftpHelper.showListDialog(0, "1/1", progress + "%", progress, maxProgress, cancelKeyListener);
            }
        }
    }

    // Command: Toggle select-all, or enter selection mode
    public void toggleSelectAll() {
        // Outside selection mode, this first press only enters selection mode and does not select
        // anything.
        if (selectionMode) {
            allSelected = !allSelected;
            updateSelectAllText(allSelected);
            allSelectedEvent.setValue(allSelected);
        } else {
            onSelectionChanged();
        }
    }

    // Command: Show item menu
    public void showItemMenu(int position, FileKind fileKind) {
        // Folders post a selection with selected false. Files post one with selected true and also
        // record selectedPosition.
        if (files != null && position < files.length) {
            selectedFile = files[position];
            currentIndex = position;
            FileSelection selection = new FileSelection();
            selection.setType(fileKind);
            if (selectedFile.getType() == FTPFile.TYPE_DIRECTORY) {
                selection.setSelected(false);
                optionsEvent.setValue(selection);
            } else {
                selectedPosition = position;
                selection.setSelected(true);
                optionsEvent.setValue(selection);
            }
        }
    }

    // Command: Upload the files picked through a system intent
    public void uploadFromIntent(Intent data, Context context) {
        // Accepts either a single data URI or a ClipData list of several items. Each URI is
        // resolved to a file path, and that path may be null.
        if (data == null) {
            return;
        }
        fileSizes.clear();
        totalBytes = 1;
        uploadPaths.clear();
        long preBytes = 0;
        if (data.getData() != null) {
            Uri uri = data.getData();
            if (uri != null) {
                String path = UriPathResolver.resolve(context, uri);
                uploadPaths.add(path);
            }
        } else {
            ClipData clipData = data.getClipData();
            if (clipData != null) {
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    ClipData.Item item = clipData.getItemAt(i);
                    Uri uri = item.getUri();
                    if (uri != null) {
                        String path = UriPathResolver.resolve(context, uri);
                        uploadPaths.add(path);
                    }
                }
            }
        }
        // Only files that exist add to the byte total. Other paths count as zero in fileSizes, so
        // later sizes stay in line with fileIndex.
        for (String path : uploadPaths) {
            long size = 0;
            if (path != null) {
                File file = new File(path);
                if (file.exists()) {
                    size = file.length();
                }
            }
            preBytes += size;
            fileSizes.add(size);
        }
        // Free space comes from StatusController for the latest StatusManager status info. An
        // upload batch larger than that stops here with a message.
        long freeSpace = StatusController.getSdcardLeftBytes(StatusManager.getInstance().getStatusInfoData().getValue());
        if (preBytes > freeSpace) {
            messageEvent.setValue(getApplication().getString(R.string.sd_upload_too_large));
            return;
        }
        totalBytes = preBytes;
        fileCount = uploadPaths.size();
        fileIndex = 0;
        // Each file adds 100 to the range: three files give 300.
        maxProgress = 100 * uploadPaths.size();
        progress = 0;
        localRootPath = FileUtils.getCacheDirectory(context);
        uploadNext();
    }

    /**
     * selectedIndexes must not be empty, because get(0) would throw. Deletion follows the set's
     * iteration order, one item at a time, through deleteItem.
     */
    public void startDeleteSelected(Set<Integer> selectedIndexes) {
        selectedFiles = new ArrayList<>();
        for (int index : selectedIndexes) {
            selectedFiles.add(files[index]);
        }
        deleteIndex = 0;
        startFileOperation(selectedFiles.get(0));
    }

    // Command: Start downloading selected list items
    public void downloadSelected(Set<Integer> selectedIndexes) {
        progress = 0;
        totalBytes = 1;
        fileSizes.clear();
        // An empty set returns before downloadQueue is replaced.
        if (selectedIndexes.size() <= 0) {
            return;
        }
        downloadQueue = new ArrayList<>();
        // Files that already exist locally are dropped. If none remain, the command stops with the
        // already-exists message.
        downloadQueue.addAll(filterNewFiles(selectedIndexes));
        if (downloadQueue.size() == 0) {
            messageEvent.setValue(getApplication().getString(R.string.sd_file_already_exists));
            return;
        }
        long preBytes = 0;
        // Sizes are recorded in queue order so that fileSizes lines up with fileIndex during
        // progress.
        for (FTPFile file : downloadQueue) {
            preBytes += file.getSize();
            fileSizes.add(file.getSize());
        }
        if (preBytes > FileUtils.getAvailableStorage()) {
            messageEvent.setValue(getApplication().getString(R.string.sd_download_too_large));
            return;
        }
        totalBytes = preBytes;
        fileIndex = 0;
        fileCount = downloadQueue.size();
        maxProgress = 100 * downloadQueue.size();
        downloadNext();
    }

    /**
     * Collects the kinds of the selected files that have no local copy in their download
     * directory. Indexes outside the listing are skipped.
     */
    public HashSet<FileKind> collectShareItems(Set<Integer> selectedIndexes) {
        HashSet<FileKind> fileKinds = new HashSet<>();
        for (int index : selectedIndexes) {
            if (index < 0 || index >= files.length) {
                continue;
            }
            FTPFile file = files[index];
            String localDir = FileUtils.getDirectoryForFile(file.getName());
            String path = FileUtils.joinPath(localDir, file.getName());
            if (!FileUtils.fileExists(path)) {
                fileKinds.add(FileUtils.getFileType(file.getName()));
            }
        }
        return fileKinds;
    }

    private final DialogInterface.OnKeyListener cancelKeyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // Reacting only to ACTION_UP means one back press posts one cancel alert, and
            // consuming it keeps the dialog open. The message is null when idle.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                String alertMessage = getCancelMessage();
                cancelAlertEvent.setValue(alertMessage);
                return true;
            } else {
                return false;
            }
        }
    };

    // Command: Notify folder creation failed
    public void onCreateFolderFailed() {
        messageEvent.setValue(getApplication().getString(R.string.sd_create_folder_failed));
        doneEvent.call();
    }

    // Command: Notify folder creation succeeded
    public void onCreateFolderSucceeded() {
        // Adds whatever selectedFile currently holds, so the caller must set it to the new folder
        // first.
        files = FileUtils.appendFile(files, selectedFile);
        currentIndex = FileUtils.indexOfFile(files, selectedFile);
        refreshListState();
        doneEvent.call();
        setSelectionMode(false);
    }

    public void uploadSelectedPaths(Intent data, Context context) {
        if (data == null) {
            return;
        }
        fileSizes.clear();
        totalBytes = 1;
        long preBytes = 0;
        // The list comes from the "extra_select_paths" extra and replaces uploadPaths. Only
        // existing files add to preBytes and fileSizes.
        uploadPaths = data.getStringArrayListExtra("extra_select_paths");
        for (String path : uploadPaths) {
            File file = new File(path);
            if (file.exists()) {
                preBytes += file.length();
                fileSizes.add(file.length());
            }
        }
        long freeSpace = StatusController.getSdcardLeftBytes(StatusManager.getInstance().getStatusInfoData().getValue());
        if (preBytes > freeSpace) {
            messageEvent.setValue(getApplication().getString(R.string.sd_upload_too_large));
            return;
        }
        totalBytes = preBytes;
        fileCount = uploadPaths.size();
        fileIndex = 0;
        maxProgress = 100 * uploadPaths.size();
        progress = 0;
        localRootPath = FileUtils.getCacheDirectory(context);
        uploadNext();
    }

    public void onUploadAborted() {
        // Tells the helper to end the upload of the current placeholder, then drops the remaining
        // paths so no further upload starts.
        ftpHelper.showUploadDialog(mData.hasHost() ? mData.getDeviceHost() : "device.example", shareHost, shareName, currentPath, selectedFile.getName(), false);
        uploadPaths.clear();
        operationState = 0;
        messageEvent.setValue(getApplication().getString(R.string.sd_upload_aborted));
        refreshListState();
        doneEvent.call();
        resetSelectionState();
    }

    public void onUploadFailed() {
        ftpHelper.showUploadDialog(mData.hasHost() ? mData.getDeviceHost() : "device.example", shareHost, shareName, currentPath, selectedFile.getName(), false);
        uploadPaths.clear();
        operationState = 0;
        messageEvent.setValue(getApplication().getString(R.string.sd_upload_failed));
        refreshListState();
        doneEvent.call();
        resetSelectionState();
    }

    public void onUploadSucceeded() {
        // Adds the placeholder built by uploadFile, carrying its unique name and local size.
        files = FileUtils.appendFile(files, selectedFile);
        currentIndex = FileUtils.indexOfFile(files, selectedFile);
        // Remaining paths continue the batch; otherwise the list is redrawn and the batch ends.
        if (uploadPaths.size() > 0) {
            uploadNext();
        } else {
            operationState = 0;
            refreshListState();
            doneEvent.call();
        }
    }

    public void onDeleteFailed() {
        if (!selectionMode) {
            messageEvent.setValue(getApplication().getString(R.string.common_delete_failed));
            doneEvent.call();
        } else {
            // In a multi-delete, the failure message names the item at deleteIndex.
            String alertMessage = getApplication().getString(R.string.sd_delete_failed, selectedFiles.get(deleteIndex).getName());
            messageEvent.setValue(alertMessage);
            // The failed item was not deleted, so only the items before it are removed from the
            // list. For example, a failure at index 2 leaves deleteIndex 1, and selectedFiles[0]
            // and [1] are removed.
            deleteIndex--;
            if (deleteIndex >= 0) {
                // Drop the items deleted before the failure from the list
                List<FTPFile> cacheList = new ArrayList<>();
                List<FTPFile> cacheList2 = new ArrayList<>();
                for (int i = 0; i < files.length; i++) {
                    cacheList.add(files[i]);
                    cacheList2.add(files[i]);
                }
                for (int i = 0; i < deleteIndex + 1; i++) {
                    FTPFile selectedFile = selectedFiles.get(i);
                    int j = 0;
                    for (; j < cacheList2.size(); j++) {
                        // An entry matches on both name and type, so a file and a folder with the
                        // same name are told apart.
                        if (selectedFile.getName().equals(cacheList2.get(j).getName()) && selectedFile.getType() == cacheList2.get(j).getType()) {
                            break;
                        }
                    }
                    cacheList2.remove(j);
                }
                files = new FTPFile[cacheList2.size()];
                for (int i = 0; i < cacheList2.size(); i++) {
                    files[i] = cacheList2.get(i);
                }
            } else {
                setSelectionMode(false);
                setTransferControls(selectionMode);
                doneEvent.call();
                currentIndex = 0;
            }
        }
        // Runs after both branches: selection mode is left and the list is redrawn.
        setSelectionMode(false);
        setTransferControls(selectionMode);
        refreshListState();
        doneEvent.call();
    }

    /**
     * Called after each successful remote delete. selectedNum is the number of items in the
     * multi-delete, and the local cached copy under the cache directory is removed too.
     */
    public void deleteItem(int selectedNum) {
        if (!selectionMode) {
            String rootPath = FileUtils.getCacheDirectory(getApplication());
            if (rootPath != null) {
                String targetPath = FileUtils.joinPath(rootPath, FileUtils.buildFileName(currentPath, selectedFile.getName()));
                if (!isInsideDirectory(rootPath, targetPath)) {
                    // Nothing to remove locally outside the local root
                } else if (files[currentIndex].getType() == FTPFile.TYPE_DIRECTORY) {
                    FileUtils.deleteCachedFiles(targetPath, getApplication());
                } else {
                    FileUtils.deleteFile(targetPath);
                    // For a file, its thumbnail path is deleted as well as the cached copy.
                    FileUtils.deleteFile(FileUtils.getThumbnailPath(targetPath));
                }
            }
            // Outside selection mode, the entry at currentIndex is removed, so currentIndex must
            // still point at the deleted item.
            files = FileUtils.removeFileAt(files, currentIndex);
            refreshListState();
            doneEvent.call();
            successMessageEvent.setValue(getApplication().getString(R.string.common_succeeded));
        } else {
            String rootPath = FileUtils.getCacheDirectory(getApplication());
            if (rootPath != null) {
                String targetPath = FileUtils.joinPath(rootPath, FileUtils.buildFileName(currentPath, selectedFiles.get(deleteIndex).getName()));
                if (!isInsideDirectory(rootPath, targetPath)) {
                    // Nothing to remove locally outside the local root
                } else if (selectedFiles.get(deleteIndex).getType() == FTPFile.TYPE_DIRECTORY) {
                    FileUtils.deleteCachedFiles(targetPath, getApplication());
                } else {
                    FileUtils.deleteFile(targetPath);
                    FileUtils.deleteFile(FileUtils.getThumbnailPath(targetPath));
                }
            }
            // Once deleteIndex reaches selectedNum, every item has been deleted. Otherwise the
            // next one is started.
            deleteIndex++;
            if (deleteIndex >= selectedNum) {
                List<FTPFile> cacheList = new ArrayList<>();
                List<FTPFile> cacheList2 = new ArrayList<>();
                for (int i = 0; i < files.length; i++) {
                    cacheList.add(files[i]);
                    cacheList2.add(files[i]);
                }
                // Each deleted item is removed from the listing by matching its name and type,
                // leaving the other entries in their order.
                for (FTPFile selectedFile : selectedFiles) {
                    int j = 0;
                    for (; j < cacheList2.size(); j++) {
                        if (selectedFile.getName().equals(cacheList2.get(j).getName()) && selectedFile.getType() == cacheList2.get(j).getType()) {
                            break;
                        }
                    }
                    cacheList2.remove(j);
                }
                files = new FTPFile[cacheList2.size()];
                for (int i = 0; i < cacheList2.size(); i++) {
                    files[i] = cacheList2.get(i);
                }
                setSelectionMode(false);
                setTransferControls(selectionMode);

                refreshListState();
                doneEvent.call();
                successMessageEvent.setValue(getApplication().getString(R.string.common_succeeded));
            } else {
                startFileOperation(selectedFiles.get(deleteIndex));
            }
        }
    }

    // Command: Toggle selection mode
    public void toggleSelectionMode() {
        // Flips the flag and updates both labels only. Callers such as onSelectionChanged post the
        // event and adjust the dialog themselves.
        selectionMode = !selectionMode;
        if (selectionMode) {
            leftActionText.set(getApplication().getString(R.string.common_select_all));
            rightActionText.set(getApplication().getString(R.string.common_cancel));
        } else {
            leftActionText.set(getApplication().getString(R.string.common_select));
            rightActionText.set(getApplication().getString(R.string.common_add));
        }
    }
    public boolean getSelectionMode() {
        return selectionMode;
    }
    public int getSelectedPosition() {
        return selectedPosition;
    }

    // Keeps the initial directory while browsing subfolders.
    private String initialPath = null;
}
