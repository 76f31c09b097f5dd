/*
 * Keeps the state for browsing one folder of a remote share and hands every network action to a
 * ProgressView. Actions include listing, deleting, caching a file for preview, downloading to the
 * local download folder and uploading picked files. Row taps and menu choices set fileList,
 * currentPath, selectedFile and operationType, then start a request. Callbacks such as onProgress,
 * onFileReady, onUploadSuccess and onDeleteSuccess read that same state to update the view,
 * advance a queue or close a batch. setProgressView must run before any action or callback,
 * because those paths call progressView without a null check. Results reach the screen through the
 * observable fields and the single-shot events.
 */
package com.jaltatia.tpmifi.viewmodel.sdsharing;

import android.app.Application;
import androidx.lifecycle.MutableLiveData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import android.view.KeyEvent;

import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.data.repository.StatusRepository;
import com.jaltatia.tpmifi.helper.SdStatusHelper;
import com.jaltatia.tpmifi.libnetwork.model.status.StatusInfo;
import com.jaltatia.tpmifi.livedata.SingleLiveEvent;
import com.jaltatia.tpmifi.ui.sdsharing.ItemMenu;
import com.jaltatia.tpmifi.ui.sdsharing.LoadingState;
import com.jaltatia.tpmifi.ui.sdsharing.ProgressView;
import com.jaltatia.tpmifi.util.FileUtils;
import com.jaltatia.tpmifi.util.NameChecker;
import com.jaltatia.tpmifi.viewmodel.BaseViewModel;

import it.sauronsoftware.ftp4j.FTPFile;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class SdFolderViewModel extends BaseViewModel {
    public final ObservableField<String> titleText = new ObservableField<>();
    public final ObservableField<String> selectAllText = new ObservableField<>();
    public final ObservableField<String> actionText = new ObservableField<>();
    public final ObservableBoolean hasContent = new ObservableBoolean(false);
    public final ObservableBoolean listNotEmpty = new ObservableBoolean(false);
    public final ObservableBoolean showEmptyHint = new ObservableBoolean(false);
    public final ObservableBoolean actionEnabled = new ObservableBoolean(false);
    public final ObservableBoolean deleteEnabled = new ObservableBoolean(false);
    public final ObservableBoolean inProgress = new ObservableBoolean(true);

    private String shareName;
    private String sharePassword;
    private String rootPath = null;
    private String currentPath = null;
    /**
     * Entries of the folder shown now, in the order the list displays them. Row positions passed
     * in from the UI index straight into this array, so any method that replaces it must keep
     * positions and rows in step.
     */
    FTPFile[] fileList = null;
    private FTPFile selectedFile = null;
    private FTPFile[] savedFileList = null;
    private int fileIndex = 0;
    private int operationType = 0; // 0: none, 1: preview, 2: download, 3: upload
    /**
     * Queue for a multi-file download, consumed from the front: downloadNext removes one entry per
     * step.
     */
    private List<FTPFile> pendingDownloads;
    /**
     * Local paths still waiting to upload, consumed from the front by uploadNext; clearing it
     * stops a batch after the current file.
     */
    private List<String> uploadPaths = new ArrayList<>();
    /**
     * Local destination of the current download or cache copy; onFileReady checks that this file
     * exists before it reports success.
     */
    private String localFilePath;
    private int totalCount;
    /**
     * One-based number of the file being transferred in a batch; downloadNext and uploadNext
     * increment it before starting each file.
     */
    private int currentIndex;
    /**
     * Scale of the progress bar: 100 per file, so a three-file batch uses 300.
     */
    private int totalAmount;
    /**
     * Progress on the totalAmount scale, not in bytes; a nonzero value also makes downloadFile and
     * uploadFile redraw the dialog for later files.
     */
    private int processedAmount;
    /**
     * While true, onProgress drops every update; cancelUpload sets it and only setCancelled clears
     * it.
     */
    private boolean cancelled = false;
    private boolean hasPendingLoad;
    private boolean selectMode;
    private boolean allSelected;
    private ProgressView progressView;
    private boolean openAfterDownload;
    private SingleLiveEvent<Void> refreshEvent;
    private SingleLiveEvent<String> toastEvent;
    private SingleLiveEvent<Void> updateEvent;
    private MutableLiveData<ItemMenu> menuLiveData;
    SingleLiveEvent<String> backPressEvent = new SingleLiveEvent<>();
    private SingleLiveEvent<Boolean> selectModeEvent;
    private SingleLiveEvent<Boolean> selectAllEvent;
    private SingleLiveEvent<String> openFileEvent;
    /**
     * Entries picked for a batch delete, in the order their deletes are sent; selectedIndex points
     * at the one in flight.
     */
    private List<FTPFile> selectedFiles;
    private int selectedIndex;
    private int selectedPosition;
    private SingleLiveEvent<String> successEvent;
    /**
     * Byte total of the current batch. It stays at 1 until the real total is known, so the ratio
     * in onProgress never divides by zero.
     */
    private long totalSize;
    private String localPath;
    private boolean transferring;
    /**
     * Byte size of each queued file in queue order; onProgress sums the first currentIndex - 1 of
     * them as the bytes already finished.
     */
    private ArrayList<Long> fileSizes;
    /**
     * Passed to every showProgress call so that a back-key release on the progress dialog reaches
     * backPressEvent.
     */
    private DialogInterface.OnKeyListener keyListener;

    public SdFolderViewModel(Application application) {
        super(application);
        localPath = null;
        hasPendingLoad = false;
        selectMode = false;
        allSelected = false;
        openAfterDownload = false;
        refreshEvent = new SingleLiveEvent<>();
        toastEvent = new SingleLiveEvent<>();
        updateEvent = new SingleLiveEvent<>();
        menuLiveData = new MutableLiveData<>();
        selectModeEvent = new SingleLiveEvent<>();
        selectAllEvent = new SingleLiveEvent<>();
        openFileEvent = new SingleLiveEvent<>();
        successEvent = new SingleLiveEvent<>();
        fileSizes = new ArrayList<>();
        // Bound to this instance so the dialog listener can read operationType through
        // getCancelMessage.
        keyListener = new SdFolderViewModel.KeyDismissListener(this);
    }

    private void refreshViewState() {
        updateViewState();
    }

    /**
     * Resolves both paths to canonical form, which settles ".." steps and links, then tests for a
     * prefix. The base gets a trailing separator so "/a/bc" does not count as inside "/a/b". A
     * path equal to the folder itself is rejected, and so is any path that cannot be resolved.
     * Each caller treats false as a refusal and writes nothing.
     */
    private static boolean isInsideFolder(String folder, String path) {
        try {
            String base = new File(folder).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    private void updateViewState() {
        // A null list and an empty list both count as having no items.
        boolean hasItems = fileList != null && fileList.length != 0;
        listNotEmpty.set(hasItems);
        hasContent.set(hasItems);
        updateTitles();
        // Fires after both flags and the labels are set, so observers read a consistent state.
        updateEvent.call();
    }

    private void updateTitles() {
        // Resets the labels to their idle wording whatever selectMode holds.
        selectAllText.set(getApplication().getString(R.string.common_edit));
        actionText.set(getApplication().getString(R.string.common_add));
    }

    /**
     * Text for the cancel prompt on the progress dialog, chosen by operationType. It returns null
     * when no transfer is running.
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
     * Starts the next queued download. A file that downloadFile refuses is skipped, and the method
     * recurses until one starts or the queue runs out. If the queue empties after a refusal, the
     * batch ends here; after a successful start, the next step waits for onFileReady.
     */
    private void downloadNext() {
        if (!(pendingDownloads == null || pendingDownloads.size() <= 0)) {
            // Incremented before the start, so the first file shows as 1/N.
            currentIndex++;
            if (!downloadFile(pendingDownloads.remove(0))) {
                if (pendingDownloads.size() > 0) {
                    downloadNext();
                    return;
                }
                operationType = 0;
                exitSelectMode();
                refreshEvent.call();
            }
        }
    }

    /**
     * Leaves multi-select fully: the flag, both labels, the edit bar and the event the list
     * observes.
     */
    private void exitSelectMode() {
        selectMode = false;
        selectAllText.set(getApplication().getString(R.string.common_edit));
        actionText.set(getApplication().getString(R.string.common_add));
        setSelectionActive(false);
        selectModeEvent.setValue(false);
    }

    /**
     * Upload counterpart of downloadNext: a failed start moves on to the next path. The final
     * reset runs only when an earlier file in this batch has already set operationType to 3;
     * otherwise the state is left as it was.
     */
    private void uploadNext() {
        if (!(uploadPaths == null || uploadPaths.size() <= 0)) {
            currentIndex++;
            if (!uploadFile(uploadPaths.remove(0))) {
                if (uploadPaths.size() > 0) {
                    uploadNext();
                } else if (operationType == 3) {
                    operationType = 0;
                    updateViewState();
                    refreshEvent.call();
                }
            }
        }
    }

    /**
     * Downloads one batch entry into the download folder under a name no existing local file uses,
     * so a clash gets a new name instead of being overwritten. It returns false, after a toast,
     * when the resolved path would leave that folder. The caller then skips to the next file.
     */
    private boolean downloadFile(FTPFile file) {
        final String sdCardPath = FileUtils.getDownloadPath();
        String fileName = FileUtils.getUniqueName(file.getName(), new NameChecker() {
            @Override
            public boolean isTaken(String name) {
                return FileUtils.exists(FileUtils.joinPath(sdCardPath, name));
            }
        });
        String targetPath = FileUtils.joinPath(sdCardPath, fileName);
        if (!isInsideFolder(sdCardPath, targetPath)) {
            toastEvent.setValue(getApplication().getString(R.string.common_download_failed));
            return false;
        }
        // Fields are stored before the request, because onProgress and onFileReady read them as
        // soon as the transfer reports back.
        localFilePath = targetPath;
        selectedFile = file;
        operationType = 2;
        transferring = false;
        progressView.download(mData.hasHostAddress() ? mData.getHostAddress() : "device.example", shareName, sharePassword, currentPath, file.getName(), localFilePath, file);
        // The dialog is drawn for the first file or once progress exists. Example: processedAmount
        // 150 of totalAmount 300 gives "2/3" and "50%" when currentIndex is 2.
        if (currentIndex == 1 || processedAmount != 0) {
            progressView.showProgress(0, currentIndex + "/" + totalCount, ((int) (processedAmount / (totalAmount + 0.0d) * 100.0d)) + "%", processedAmount, totalAmount, keyListener);
        }
        return true;
    }

    /**
     * Maps selected row positions to entries and keeps only those whose exact name is not already
     * in the download folder. If the download folder is unavailable, it returns an empty list
     * after a toast.
     */
    private ArrayList<FTPFile> getFilesToDownload(Set<Integer> set) {
        ArrayList<FTPFile> filesToDownload = new ArrayList<>();
        String sdCardPath = FileUtils.getDownloadPath();
        if (sdCardPath == null) {
            toastEvent.setValue(getApplication().getString(R.string.sd_local_sd_not_available));
            return new ArrayList<>();
        }
        for (Integer intValue : set) {
            int index = (int) intValue;
            FTPFile file = fileList[index];
            if (!FileUtils.exists(FileUtils.joinPath(sdCardPath, file.getName()))) {
                filesToDownload.add(file);
            }
        }
        return filesToDownload;
    }

    /**
     * Sends a delete request for one entry: type 1 goes through deleteFolder, any other type
     * through deleteFile. The result arrives in onDeleteSuccess or onDeleteFailed.
     */
    private void openEntry(FTPFile file) {
        if (file.getType() == 1) {
            progressView.deleteFolder(mData.hasHostAddress() ? mData.getHostAddress() : "device.example", shareName, sharePassword, currentPath, file.getName());
        } else {
            progressView.deleteFile(mData.hasHostAddress() ? mData.getHostAddress() : "device.example", shareName, sharePassword, currentPath, file.getName());
        }
    }

    private boolean uploadFile(String sourcePath) {
        String status;
        if (sourcePath != null) {

            String uploadName = FileUtils.getUniqueName(
                    FileUtils.getFileName(sourcePath),
                    new NameChecker() {
                        @Override
                        public boolean isTaken(String name) {
                            return FileUtils.containsName(fileList, name);
                        }
                    }
            );
            operationType = 3;
            transferring = false;
            progressView.upload(mData.hasHostAddress() ? mData.getHostAddress() : "device.example", shareName, sharePassword, currentPath, sourcePath, uploadName);
            FTPFile uploadFile = new FTPFile();
            uploadFile.setName(uploadName);
            uploadFile.setType(0);
            uploadFile.setSize(FileUtils.getFileSize(new File(sourcePath)));
            selectedFile = uploadFile;
            if (currentIndex == 1 || processedAmount != 0) {
                progressView.showProgress(1, currentIndex + "/" + totalCount, ((int) (processedAmount / (totalAmount + 0.0d) * 100.0d)) + "%", processedAmount, totalAmount, keyListener);
            }
            return true;
        }
        status = getApplication().getString(R.string.sd_choose_file_failed);
        toastEvent.setValue(status);
        return false;
    }

    private void updateSelectAllText(boolean selectAll) {
        if (selectAll) {
            selectAllText.set(getApplication().getString(R.string.common_deselect_all));
        } else {
            selectAllText.set(getApplication().getString(R.string.common_select_all));
        }
    }

    /**
     * Entering selection disables both action buttons until updateActionButtons runs, and needs
     * progressView set. Leaving tolerates a null progressView.
     */
    private void setSelectionActive(boolean selected) {
        if (selected) {
            deleteEnabled.set(false);
            actionEnabled.set(false);
            progressView.enterEditMode();
        } else if (progressView != null) {
            progressView.exitEditMode();
        }
    }

    /**
     * Sets the flag and the labels only; callers update the edit bar and the event on their own.
     */
    private void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        if (this.selectMode) {
            selectAllText.set(getApplication().getString(R.string.common_select_all));
            actionText.set(getApplication().getString(R.string.common_cancel));
            return;
        }
        selectAllText.set(getApplication().getString(R.string.common_edit));
        actionText.set(getApplication().getString(R.string.common_add));
    }

    public SingleLiveEvent<Boolean> getSelectAllEvent() {
        return this.selectAllEvent;
    }

    public boolean isSelectMode() {
        return this.selectMode;
    }

    public String getLocalFilePath() {
        return this.localFilePath;
    }

    public FTPFile getSelectedFile() {
        return this.selectedFile;
    }

    public SingleLiveEvent<String> getOpenFileEvent() {
        return this.openFileEvent;
    }

    public int getSelectedPosition() {
        return this.selectedPosition;
    }

    public SingleLiveEvent<String> getSuccessEvent() {
        return this.successEvent;
    }

    public String getLocalPath() {
        return this.localPath;
    }

    /**
     * Both accessors lock on the view model, so a read sees the latest write from any thread.
     */
    public synchronized boolean isTransferring() {
        return this.transferring;
    }

    public void onListFailed() {
        refreshViewState();
        toastEvent.setValue(getApplication().getString(R.string.sd_list_failed));
        refreshEvent.call();
    }

    /**
     * Runs after each successful delete. It removes the matching local cache copy, but only when
     * that copy lies inside the cache folder: a folder is removed recursively, a file together
     * with its related file. In a batch it sends the next delete until selectedIndex reaches
     * selectedAmount, then rebuilds fileList. Example: with 3 picks, calls one and two send
     * deletes for indexes 1 and 2, and call three rebuilds the list.
     */
    public void onDeleteSuccess(int selectedAmount) {
        if (selectMode) {
            String sdLocalPath = FileUtils.getCachePath(getApplication());
            String localPath2;
            if (sdLocalPath != null) {
                localPath2 = FileUtils.joinPath(sdLocalPath, FileUtils.getCacheFileName(currentPath, selectedFiles.get(selectedIndex).getName()));
                if (!isInsideFolder(sdLocalPath, localPath2)) {
                    // Leave files outside the cache folder untouched
                } else if (selectedFiles.get(selectedIndex).getType() == 1) {
                    FileUtils.deleteFolder(localPath2, getApplication());
                } else {
                    FileUtils.deleteFile(localPath2);
                    FileUtils.deleteFile(FileUtils.getRelatedFilePath(localPath2));
                }
            }
            selectedIndex++;
            if (selectedIndex < selectedAmount) {
                openEntry(selectedFiles.get(selectedIndex));
                return;
            }
            ArrayList<FTPFile> oldFileList = new ArrayList<>();
            ArrayList<FTPFile> newFileList = new ArrayList<>();
            for (int index = 0; index < fileList.length; index++) {
                oldFileList.add(fileList[index]);
                newFileList.add(fileList[index]);
            }
            // Each deleted pick drops the first row with the same name and type, so a file and a
            // folder that share a name stay apart.
            for (FTPFile item : selectedFiles) {
                boolean removed = false;
                int index = 0;
                while (index < newFileList.size()) {
                    if (!item.getName().equals(newFileList.get(index).getName()) || item.getType() != newFileList.get(index).getType()) {
                        index++;
                    } else {
                        newFileList.remove(index);
                        removed = true;
                        break;
                    }
                }
                if (!removed) {
                    newFileList.remove(index);
                }
            }
            fileList = new FTPFile[newFileList.size()];
            for (int index = 0; index < newFileList.size(); index++) {
                fileList[index] = newFileList.get(index);
            }
            setSelectMode(false);
            // selectMode is already false here, so this leaves edit mode.
            setSelectionActive(selectMode);
        } else {
            String sdLocalPath = FileUtils.getCachePath(getApplication());
            if (sdLocalPath != null) {
                // The cache name comes from selectedFile, while the type test below reads
                // fileList[fileIndex]; both come from the row picked in showItemMenu or
                // onItemClick.
                String localPath2 = FileUtils.joinPath(sdLocalPath, FileUtils.getCacheFileName(currentPath, selectedFile.getName()));
                if (!isInsideFolder(sdLocalPath, localPath2)) {
                    // Leave files outside the cache folder untouched
                } else if (fileList[fileIndex].getType() == 1) {
                    FileUtils.deleteFolder(localPath2, getApplication());
                } else {
                    FileUtils.deleteFile(localPath2);
                    FileUtils.deleteFile(FileUtils.getRelatedFilePath(localPath2));
                }
            }
            fileList = FileUtils.removeFile(fileList, fileIndex);
        }
        updateViewState();
        refreshEvent.call();
        successEvent.setValue(getApplication().getString(R.string.common_succeeded));
    }

    /**
     * Action needs at least one file and no folders; delete needs at least one file. Example: 2
     * files and 1 folder enable delete only, and folders alone enable neither.
     */
    public void updateActionButtons(int i, int fileSelectedNum, int folderSelectedNum) {
        if (fileSelectedNum > 0) {
            if (folderSelectedNum > 0) {
                actionEnabled.set(false);
            } else {
                actionEnabled.set(true);
            }
            deleteEnabled.set(true);
            return;
        }
        actionEnabled.set(false);
        deleteEnabled.set(false);
    }

    /**
     * Records which row the menu acts on. selectedPosition changes only for files, so it keeps the
     * last file row when a folder is picked.
     */
    public void showItemMenu(int position, LoadingState loadingState) {
        if (fileList != null && position < fileList.length) {
            selectedFile = fileList[position];
            fileIndex = position;
            ItemMenu itemMenu = new ItemMenu();
            itemMenu.setLoadingState(loadingState);
            if (selectedFile.getType() == 1) {
                itemMenu.setFileItem(false);
            } else {
                selectedPosition = position;
                itemMenu.setFileItem(true);
            }
            menuLiveData.setValue(itemMenu);
        }
    }

    /**
     * Converts a byte count from the running transfer into progress. A preview or single download
     * reports size as a percent of the file's own size on a 0 to 100 scale.
     */
    public void onProgress(long size) {
        if (!cancelled) {
            int percent;
            if (operationType == 1) {
                processedAmount = (int) (((((double) size) + 0.0d) / ((double) selectedFile.getSize())) * 100.0d);
                progressView.showProgress(0, "1/1", processedAmount + "%", processedAmount, totalAmount, keyListener);
                return;
            } else if (operationType == 2) {
                // Batch download: bytes of finished files plus the current count, scaled to
                // totalAmount. Example: sizes 400 and 600 with totalAmount 200, and 300 bytes into
                // file 2, give (400+300)/1000*200 = 140, shown as 70%.
                if (selectMode) {
                    int processedSize = 0;
                    for (int i = 0; i < currentIndex - 1; i++) {
                        processedSize = (int) (((long) processedSize) + fileSizes.get(i).longValue());
                    }
                    double transferred = processedSize + size;
                    processedAmount = (int) (((transferred + 0.0d) / ((double) totalSize)) * ((double) totalAmount));
                    percent = (int) ((((double) processedAmount) / (((double) totalAmount) + 0.0d)) * 100.0d);
                    progressView.showProgress(0, currentIndex + "/" + totalCount, String.valueOf(percent) + "%", processedAmount, totalAmount, keyListener);
                    return;
                }
                processedAmount = (int) (((((double) size) + 0.0d) / ((double) selectedFile.getSize())) * 100.0d);
                progressView.showProgress(0, "1/1", processedAmount + "%", processedAmount, totalAmount, keyListener);
                return;
            } else if (operationType == 3) {
                // Uploads always use the batch formula, even for a single file, since startUpload
                // fills fileSizes and totalSize.
                int processedSize = 0;
                for (int i2 = 0; i2 < currentIndex - 1; i2++) {
                    processedSize = (int) (((long) processedSize) + fileSizes.get(i2).longValue());
                }
                double transferred = processedSize + size;
                processedAmount = (int) (((transferred + 0.0d) / ((double) totalSize)) * ((double) totalAmount));
                percent = (int) ((((double) processedAmount) / (((double) totalAmount) + 0.0d)) * 100.0d);
                progressView.showProgress(1, currentIndex + "/" + totalCount, String.valueOf(percent) + "%", processedAmount, totalAmount, keyListener);
                return;
            } else {
                return;
            }
        }
    }

    /**
     * A tap on a folder descends into it and relists. A tap on a supported file opens a cached
     * copy or first downloads one into the cache under a name built from the current path. Any
     * other file gets a toast. Preview also goes through onFileReady with operationType 1.
     */
    public void onItemClick(Context context, int position) {
        String cacheFilePath;
        String sdLocalPath;
        if (fileList != null && position < fileList.length) {
            selectedFile = fileList[position];
            fileIndex = position;
            if (selectedFile.getType() == 1) {
                // A new folder is being listed, so the old row index no longer applies.
                fileIndex = 0;
                currentPath = FileUtils.joinPath(currentPath, selectedFile.getName());
                progressView.listFiles(mData.hasHostAddress() ? mData.getHostAddress() : "device.example", shareName, sharePassword, currentPath);
            } else if (FileUtils.isSupportedFile(selectedFile.getName())) {
                sdLocalPath = FileUtils.getCachePath(context);
                if (sdLocalPath == null) {
                    toastEvent.setValue(getApplication().getString(R.string.sd_local_sd_not_available));
                    return;
                }
                String cacheTarget = FileUtils.joinPath(sdLocalPath, FileUtils.getCacheFileName(currentPath, selectedFile.getName()));
                if (!isInsideFolder(sdLocalPath, cacheTarget)) {
                    toastEvent.setValue(getApplication().getString(R.string.sd_cache_failed));
                    return;
                }
                localFilePath = cacheTarget;
                cacheFilePath = localFilePath;
                File localFile = new File(cacheFilePath);
                if (FileUtils.exists(cacheFilePath)) {
                    // A cached copy counts as valid only when its length equals the remote size,
                    // and then it opens at once without a transfer.
                    if (selectedFile.getSize() == localFile.length()) {
                        operationType = 1;
                        onFileReady();
                        return;
                    }
                    // A cached copy with a different size is stale
                    localFile.delete();
                }
                // Checked before the request so that a file too large for local space never
                // starts.
                if (selectedFile.getSize() > FileUtils.getAvailableSpace()) {
                    toastEvent.setValue(getApplication().getString(R.string.sd_cache_too_large));
                } else {
                    selectedPosition = position;
                    operationType = 1;
                    transferring = false;
                    progressView.download(mData.hasHostAddress() ? mData.getHostAddress() : "device.example", shareName, sharePassword, currentPath, selectedFile.getName(), cacheFilePath, fileList[position]);
                    // Single-file scale: 0 to 100, the range onProgress writes for a preview.
                    processedAmount = 0;
                    totalAmount = 100;
                    progressView.showProgress(0, "1/1", processedAmount + "%", processedAmount, totalAmount, keyListener);
                }
            } else {
                toastEvent.setValue(getApplication().getString(R.string.sd_not_support_this_file));
            }
        }
    }

    /**
     * Queues the paths the picker returns under "extra_select_paths" and sums the sizes of those
     * that exist. It refuses the batch when the sum exceeds the SD free space in the latest device
     * status. Otherwise it sets the counters, for example 3 paths give totalAmount 300, and starts
     * the first upload.
     */
    public void startUpload(Intent intent, Context context) {
        if (intent != null) {
            fileSizes.clear();
            totalSize = 1;
            uploadPaths = intent.getStringArrayListExtra("extra_select_paths");
            long totalLength = 0;
            for (String selectPath : uploadPaths) {
                File file = new File(selectPath);
                if (file.exists()) {
                    totalLength = totalLength + file.length();
                    fileSizes.add(file.length());
                }
            }

            if (totalLength > SdStatusHelper.getSdFreeSpace((StatusInfo) StatusRepository.getInstance().getStatusInfo().getValue())) {
                toastEvent.setValue(getApplication().getString(R.string.sd_upload_too_large));
                return;
            }

            totalSize = totalLength;
            totalCount = uploadPaths.size();
            currentIndex = 0;
            totalAmount = uploadPaths.size() * 100;
            processedAmount = 0;
            localPath = FileUtils.getCachePath(context);
            uploadNext();
        }
    }

    public void setProgressView(ProgressView progressView) {
        this.progressView = progressView;
    }

    public void setSelectedFile(FTPFile file) {
        selectedFile = file;
    }

    /**
     * Entry point for listing results: stores the array and notifies the view.
     */
    public void setFileList(FTPFile[] files) {
        fileList = files;
        refreshViewState();
        refreshEvent.call();
    }

    /**
     * Starts a multi-file download of the chosen rows. Checks run in order: skip names already
     * saved locally, refuse if none are left, compare the total size with free space, then confirm
     * the download folder. The queue starts only after every check passes.
     */
    public void startDownload(Set<Integer> selectedPositions) {
        processedAmount = 0;
        totalSize = 1;
        fileSizes.clear();
        if (selectedPositions.size() > 0) {
            String toastMessage;
            pendingDownloads = new ArrayList<>();
            long selectedTotalSize = 0;
            pendingDownloads.addAll(getFilesToDownload(selectedPositions));
            if (pendingDownloads.size() == 0) {
                toastMessage = getApplication().getString(R.string.sd_file_already_exists);
                toastEvent.setValue(toastMessage);
                return;
            }
            for (FTPFile pendingFile : pendingDownloads) {
                selectedTotalSize = selectedTotalSize + pendingFile.getSize();
                fileSizes.add(pendingFile.getSize());
            }
            if (selectedTotalSize > FileUtils.getAvailableSpace()) {
                toastMessage = getApplication().getString(R.string.sd_download_too_large);
                toastEvent.setValue(toastMessage);
                return;
            }
            totalSize = selectedTotalSize;
            if (FileUtils.getDownloadPath() == null) {
                toastMessage = getApplication().getString(R.string.sd_local_sd_not_available);
                toastEvent.setValue(toastMessage);
                return;
            }
            currentIndex = 0;
            totalCount = pendingDownloads.size();
            totalAmount = totalCount * 100;
            downloadNext();
        }
    }

    public void setAllSelected(boolean selected) {
        allSelected = selected;
        updateSelectAllText(allSelected);
    }

    public void setCurrentPath(String path) {
        currentPath = path;
    }

    /**
     * Downloads selectedFile under its own name. Unlike the batch path, a file already present is
     * reported and not renamed. The scale is 0 to 100, and totalSize holds the one file's size.
     */
    public void downloadSelected() {
        processedAmount = 0;
        totalAmount = 100;
        fileSizes.clear();
        totalSize = 1;
        String sdLocalPath = FileUtils.getDownloadPath();
        if (sdLocalPath == null) {
            toastEvent.setValue(getApplication().getString(R.string.sd_local_sd_not_available));
            return;
        }
        String targetPath = FileUtils.joinPath(sdLocalPath, selectedFile.getName());
        if (!isInsideFolder(sdLocalPath, targetPath)) {
            toastEvent.setValue(getApplication().getString(R.string.common_download_failed));
            return;
        }
        localFilePath = targetPath;
        String toastMessage;
        if (FileUtils.exists(localFilePath)) {
            toastMessage = getApplication().getString(R.string.sd_file_already_exists);
            toastEvent.setValue(toastMessage);
        } else if (selectedFile.getSize() <= FileUtils.getAvailableSpace()) {
            operationType = 2;
            totalSize = selectedFile.getSize();
            transferring = false;
            progressView.download(mData.hasHostAddress() ? mData.getHostAddress() : "device.example", shareName, sharePassword, currentPath, selectedFile.getName(), localFilePath, selectedFile);
            progressView.showProgress(0, "1/1", processedAmount + "%", processedAmount, totalAmount, keyListener);
        } else {
            toastMessage = getApplication().getString(R.string.sd_download_too_large);
            toastEvent.setValue(toastMessage);
        }
    }

    /**
     * Copies the chosen rows in the set's iteration order and sends the first delete. It needs at
     * least one position, since it reads element 0.
     */
    public void startBatchAction(Set<Integer> selectedPositions) {
        selectedFiles = new ArrayList<>();
        for (Integer index : selectedPositions) {
            selectedFiles.add(fileList[(int) index]);
        }
        selectedIndex = 0;
        openEntry(selectedFiles.get(selectedIndex));
    }

    /**
     * Deletes selectedFile: true asks for a folder delete, false for a file delete.
     */
    public void onShareToggle(boolean shared) {
        if (shared) {
            progressView.deleteFolder(mData.hasHostAddress() ? mData.getHostAddress() : "device.example", shareName, sharePassword, currentPath, selectedFile.getName());
        } else {
            progressView.deleteFile(mData.hasHostAddress() ? mData.getHostAddress() : "device.example", shareName, sharePassword, currentPath, selectedFile.getName());
        }
    }

    public void setShareName(String shareName) {
        this.shareName = shareName;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    /**
     * Emptying the queue makes uploadNext and onUploadSuccess find nothing more to start after the
     * current file.
     */
    public void cancelUpload() {
        cancelled = true;
        uploadPaths.clear();
    }

    public void setSharePassword(String sharePassword) {
        this.sharePassword = sharePassword;
    }

    /**
     * Back first leaves select mode, then leaves browsing at the root, and otherwise moves to the
     * parent and relists. currentPath must be set, since it is compared without a null check. The
     * list is cleared before the request, so stale rows never show under the parent path.
     */
    public void navigateBack(boolean isDeviceLogin) {
        if (selectMode) {
            toggleSelectMode();
            setSelectionActive(selectMode);
            selectModeEvent.setValue(selectMode);
        } else if (currentPath.equals(rootPath)) {
            progressView.exitBrowsing(isDeviceLogin);
        } else {
            currentPath = FileUtils.getParentPath(currentPath);
            savedFileList = fileList;
            fileList = null;
            inProgress.set(true);
            listNotEmpty.set(false);
            progressView.listFiles(mData.hasHostAddress() ? mData.getHostAddress() : "device.example", shareName, sharePassword, currentPath);
        }
    }

    /**
     * Called when a transfer reports its local file done, and acts only if that file exists. A
     * finished download either continues the batch queue or, when single, shows a toast with the
     * path and may open the file. A finished preview opens the cached file. When the file is
     * missing, it only refreshes and resets operationType.
     */
    public void onFileReady() {
        if (!(localFilePath == null || !FileUtils.exists(localFilePath))) {
            if (operationType == 2) {
                progressView.onDownloaded(localFilePath);
                if (selectMode) {
                    if (pendingDownloads.size() > 0) {
                        downloadNext();
                    } else {
                        refreshEvent.call();
                        exitSelectMode();
                        operationType = 0;
                    }
                } else {
                    toastEvent.setValue(getApplication().getString(R.string.sd_download_success) + "\n" + localFilePath);
                    refreshEvent.call();
                    operationType = 0;
                    // The flag lasts for one download and is cleared after its file opens.
                    if (openAfterDownload) {
                        openFileEvent.setValue(localFilePath);
                        openAfterDownload = false;
                    }
                }
                return;
            } else if (operationType == 1) {
                refreshEvent.call();
                operationType = 0;
                File cacheFile = new File(localFilePath);
                progressView.openFile(cacheFile, localFilePath);
                return;
            } else {
                return;
            }
        }
        refreshEvent.call();
        operationType = 0;
    }

    public void setRootPath(String rootPath) {
        this.rootPath = rootPath;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    /**
     * Flips the flag and the labels only; toggleEditMode adds the edit bar and the event.
     */
    public void toggleSelectMode() {
        selectMode = !selectMode;
        if (selectMode) {
            selectAllText.set(getApplication().getString(R.string.common_select_all));
            actionText.set(getApplication().getString(R.string.common_cancel));
            return;
        }
        selectAllText.set(getApplication().getString(R.string.common_edit));
        actionText.set(getApplication().getString(R.string.common_add));
    }

    public void setOpenAfterDownload(boolean openAfterDownload) {
        this.openAfterDownload = openAfterDownload;
    }

    /**
     * The same button toggles select-all inside select mode and enters select mode outside it.
     */
    public void onSelectAllToggle() {
        if (selectMode) {
            allSelected = !allSelected;
            updateSelectAllText(allSelected);
            selectAllEvent.setValue(allSelected);
            return;
        }
        toggleEditMode();
    }

    public synchronized void setTransferring(boolean transferring) {
        this.transferring = transferring;
    }

    public void toggleEditMode() {
        toggleSelectMode();
        setSelectionActive(selectMode);
        selectModeEvent.setValue(selectMode);
    }

    /**
     * Only preview and download get a toast here; uploads end in onUploadAborted. Any type resets
     * to no operation.
     */
    public void onTransferAborted() {
        if (operationType == 1) {
            toastEvent.setValue(getApplication().getString(R.string.sd_cache_aborted));
        } else if (operationType == 2) {
            toastEvent.setValue(getApplication().getString(R.string.sd_download_aborted));
            if (selectMode) {
                exitSelectMode();
            }
        }
        operationType = 0;
    }

    /**
     * Same split as onTransferAborted, with failure texts.
     */
    public void onTransferFailed() {
        if (operationType == 1) {
            toastEvent.setValue(getApplication().getString(R.string.sd_cache_failed));
        } else if (operationType == 2) {
            toastEvent.setValue(getApplication().getString(R.string.common_download_failed));
            if (selectMode) {
                exitSelectMode();
            }
        }
        operationType = 0;
    }

    /**
     * In a batch, selectedIndex points at the delete that failed. After the decrement, indexes 0
     * to selectedIndex are the picks already deleted, and those rows are removed. Example: with 3
     * picks where the second fails, index 1 becomes 0 and only the first pick leaves the list; if
     * the first fails, the list stays as it was. Either way select mode ends below.
     */
    public void onDeleteFailed() {
        String toastMessage;
        if (!selectMode) {
            toastMessage = getApplication().getString(R.string.common_delete_failed);
            toastEvent.setValue(toastMessage);
            refreshEvent.call();
        } else {
            toastMessage = getApplication().getString(R.string.sd_delete_failed, selectedFiles.get(selectedIndex).getName());
            toastEvent.setValue(toastMessage);
            selectedIndex--;
            if (selectedIndex >= 0) {
                // Drop the entries that were deleted before the failure
                ArrayList<FTPFile> oldFileList = new ArrayList<>();
                ArrayList<FTPFile> newFileList = new ArrayList<>();
                for (int index = 0; index < fileList.length; index++) {
                    oldFileList.add(fileList[index]);
                    newFileList.add(fileList[index]);
                }
                for (int index = 0; index < selectedIndex + 1; index++) {
                    FTPFile ftpFile = selectedFiles.get(index);
                    boolean removed = false;
                    int stack = 0;
                    while (stack < newFileList.size()) {
                        if (!ftpFile.getName().equals(newFileList.get(stack).getName()) || ftpFile.getType() != newFileList.get(stack).getType()) {
                            stack++;
                        } else {
                            newFileList.remove(stack);
                            removed = true;
                            break;
                        }
                    }
                    if (!removed) {
                        newFileList.remove(stack);
                    }
                }
                fileList = new FTPFile[newFileList.size()];
                for (int index = 0; index < newFileList.size(); index++) {
                    fileList[index] = newFileList.get(index);
                }
            } else {
                setSelectMode(false);
                setSelectionActive(selectMode);
                refreshEvent.call();
                fileIndex = 0;
            }
        }
        setSelectMode(false);
        setSelectionActive(selectMode);
        updateViewState();
        refreshEvent.call();
    }

    /**
     * Inserts whatever entry selectedFile holds, which setSelectedFile can set, and points
     * fileIndex at it.
     */
    public void onCreateFolderSuccess() {
        fileList = FileUtils.addFile(fileList, selectedFile);
        fileIndex = FileUtils.indexOf(fileList, selectedFile);
        updateViewState();
        refreshEvent.call();
        setSelectMode(false);
    }

    public void onCreateFolderFailed() {
        String toastMessage = getApplication().getString(R.string.sd_create_folder_failed);
        toastEvent.setValue(toastMessage);
        refreshEvent.call();
    }

    public void onUploadSuccess() {
        fileList = FileUtils.addFile(fileList, selectedFile);
        fileIndex = FileUtils.indexOf(fileList, selectedFile);
        if (uploadPaths.size() > 0) {
            uploadNext();
            return;
        }
        operationType = 0;
        updateViewState();
        refreshEvent.call();
    }

    /**
     * Asks progressView to stop the upload named by selectedFile, drops the rest of the queue and
     * leaves select mode. onUploadFailed below does the same with a different toast.
     */
    public void onUploadAborted() {
        progressView.stopUpload(mData.hasHostAddress() ? mData.getHostAddress() : "device.example", shareName, sharePassword, currentPath, selectedFile.getName(), false);
        uploadPaths.clear();
        operationType = 0;
        String toastMessage = getApplication().getString(R.string.sd_upload_aborted);
        toastEvent.setValue(toastMessage);
        updateViewState();
        refreshEvent.call();
        exitSelectMode();
    }

    public void onUploadFailed() {
        progressView.stopUpload(mData.hasHostAddress() ? mData.getHostAddress() : "device.example", shareName, sharePassword, currentPath, selectedFile.getName(), false);
        uploadPaths.clear();
        operationType = 0;
        String toastMessage = getApplication().getString(R.string.sd_upload_failed);
        toastEvent.setValue(toastMessage);
        updateViewState();
        refreshEvent.call();
        exitSelectMode();
    }

    /**
     * Empties the list and shows the loading state before a new listing arrives.
     */
    public void clearFileListForLoading() {
        savedFileList = fileList;
        fileList = null;
        updateViewState();
        inProgress.set(true);
    }

    public SingleLiveEvent<Void> getRefreshEvent() {
        return refreshEvent;
    }

    public SingleLiveEvent<String> getToastEvent() {
        return toastEvent;
    }

    public SingleLiveEvent<Void> getUpdateEvent() {
        return updateEvent;
    }

    public FTPFile[] getFileList() {
        return fileList;
    }

    public String getCurrentPath() {
        return currentPath;
    }

    public MutableLiveData<ItemMenu> getMenuLiveData() {
        return menuLiveData;
    }

    public String getShareName() {
        return shareName;
    }

    public String getSharePassword() {
        return sharePassword;
    }

    public SingleLiveEvent<String> getBackPressEvent() {
        return backPressEvent;
    }

    public SingleLiveEvent<Boolean> getSelectModeEvent() {
        return selectModeEvent;
    }

    private class KeyDismissListener implements DialogInterface.OnKeyListener {
        final SdFolderViewModel viewModel;

        private KeyDismissListener(SdFolderViewModel viewModel) {
            this.viewModel = viewModel;
        }

        @Override
        public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
            if (i != 4 || keyEvent.getAction() != 1) {
                return false;
            }
            viewModel.backPressEvent.setValue(viewModel.getCancelMessage());
            return true;
        }
    }
}
