/*
 * Backs a screen for picking files to upload, either as media rows listed by MediaStore (images,
 * audio, video) or by walking a folder tree on disk. The setters fix the mode, root, start path
 * and selected top-level paths, and startLoading runs a LoadFilesTask. loadMediaStore and
 * loadSelectedFiles build FileItem lists, and setFileList takes a finished list and refreshes the
 * bound title, empty, upload and select-all state. In image mode the list is also grouped into
 * album FolderItems. The view reports selection counts back through updateSelection, and opening
 * or leaving a folder changes currentPath and reloads.
 */
package com.jaltatia.tpmifi.viewmodel.sdsharing;

import android.app.Application;
import androidx.lifecycle.MutableLiveData;
import android.database.Cursor;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.livedata.SingleLiveEvent;
import com.jaltatia.tpmifi.util.FileUtils;
import com.jaltatia.tpmifi.type.FileItem;
import com.jaltatia.tpmifi.ui.sdsharing.FolderItem;
import com.jaltatia.tpmifi.viewmodel.BaseViewModel;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.List;

public class FileChooserViewModel extends BaseViewModel {
    private static final String TAG = FileChooserViewModel.class.getSimpleName();
    public final ObservableField<String> titleText = new ObservableField<>();
    public final ObservableField<String> selectAllText = new ObservableField<>();
    public final ObservableBoolean emptyVisible = new ObservableBoolean(false);
    public final ObservableBoolean hasSelection = new ObservableBoolean(false);
    public final ObservableBoolean uploadEnabled = new ObservableBoolean(false);
    public final ObservableBoolean selectAllEnabled = new ObservableBoolean(false);
    public final ObservableBoolean selectionMode = new ObservableBoolean(false);

    public final ObservableField<String> uploadText = new ObservableField<>();
    public final ObservableField<String> noSelectionText = new ObservableField<>();
    /**
     * The tint is read from resources once, when the view model is built.
     */
    public final ObservableField<Integer> tintColor = new ObservableField<>(getApplication().getResources().getColor(R.color.tpmifi_2_primary_color2));

    // 0: images, 1: audio, 2: video, 3: folder browsing
    int fileType;
    /**
     * Directory listed in folder mode; onItemClick moves it down into a child and onBackPressed
     * moves it up to the parent.
     */
    private String currentPath;
    private String rootPath;
    /**
     * Directories that together form the top level; being at any of them counts as being at the
     * root.
     */
    private ArrayList<String> selectedPaths;

    /**
     * Latest list given to setFileList; onItemClick indexes into it, so the view must be showing
     * this same list.
     */
    private ArrayList<FileItem> fileList;
    /**
     * Rebuilt only in image mode; in other modes it keeps its earlier value, which is null until
     * an image list is set.
     */
    private ArrayList<FolderItem> folderList;

    SingleLiveEvent<Void> messageEvent = new SingleLiveEvent<>();
    MutableLiveData<String> pathLiveData = new MutableLiveData<>();

    private SingleLiveEvent<Boolean> selectAllVisibleEvent = new SingleLiveEvent<>();
    private SingleLiveEvent<Void> maxSelectionEvent = new SingleLiveEvent<>();
    private SingleLiveEvent<Void> backEvent = new SingleLiveEvent<>();

    /**
     * At most one load is tracked; startLoading cancels it before replacing it.
     */
    private LoadFilesTask loadTask;

    public FileChooserViewModel(Application application) {
        super(application);
    }

    /**
     * Linear search for the first folder whose name equals folderName exactly; on a miss a new
     * folder is appended to the passed list, so later calls find it.
     */
    private FolderItem findOrCreateFolder(String folderName, List<FolderItem> folders) {
        if (folders != null && !folders.isEmpty()) {
            int length = folders.size();
            for (int i = 0; i < length; i++) {
                FolderItem item = folders.get(i);
                if (folderName.equals(item.getName()))  {
                    return item;
                }
            }
        }

        FolderItem newEntry =  new FolderItem(folderName);
        folders.add(newEntry);
        return newEntry;
    }

    private void addFilesFromDir(ArrayList<FileItem> fileList, String path) {
        File file = new File(path);
        // A missing path or a plain file adds nothing.
        if (!file.exists() || !file.isDirectory()) {
            return;
        }

        // Names starting with a dot are hidden entries and are left out.
        FilenameFilter filter = new FilenameFilter() {
            @Override
            public boolean accept(File file, String s) {
                return !s.startsWith(".");
            }
        };
        File[] files = file.listFiles(filter);
        // listFiles returns null on an I/O error or when the directory can't be read.
        if (files == null) {
            return;
        }
        for (File f : files) {
            FileItem entry = new FileItem();

            String name = f.getName();
            entry.setName(name);
            entry.setPath(f.getAbsolutePath());
            entry.setModifiedTime(f.lastModified());
            entry.setSize(f.length());

            // item types: 0 audio, 1 video, 2 other, 3 image, 4 directory
            if (f.isDirectory()) {
                entry.setType(4);
            } else if (FileUtils.isVideo(name)) {
                entry.setType(1);
            } else if (FileUtils.isAudio(name)) {
                entry.setType(0);
            } else if (FileUtils.isImage(name)) {
                entry.setType(3);
            } else {
                entry.setType(2);
            }
            fileList.add(entry);
        }
    }

    /**
     * Stores the list and sets the derived UI state. The upload button is on only if it has
     * something to send: in folder mode at least one non-directory entry, in image mode nothing
     * until updateSelection sees a selection, and in audio or video mode any non-empty list.
     */
    private void setFileList(ArrayList<FileItem> fileList) {
        this.fileList = fileList;
        if (fileType == 0) {
            folderList = buildFolderList(fileList);
        }

        updatePathTitle();

        if (this.fileList.size() > 0) {
            // Example: a folder holding only two subfolders leaves upload off; adding one file
            // turns it on.
            if (fileType == 3) {
                uploadEnabled.set(false);
                for (FileItem item : this.fileList) {
                    if (item.getType() != 4) {
                        uploadEnabled.set(true);
                        break;
                    }
                }
            } else if (fileType == 0) {
                uploadEnabled.set(false);
            } else {
                uploadEnabled.set(true);
            }
            emptyVisible.set(false);
            updateSelectAllVisibility();
        } else {
            showEmptyView();
            uploadEnabled.set(false);
        }

        updateSelectionText();
    }

    /**
     * Returns the second-to-last path segment. Example: "/sdcard/DCIM/Camera/a.jpg" gives
     * "Camera". "a.jpg" has one segment and "/a.jpg" has an empty second-to-last segment, so both
     * give "".
     */
    private String getParentDirName(String path) {
        if (!TextUtils.isEmpty(path)) {
            String parts[] = path.split(File.separator);
            if (parts.length >= 2) {
                return parts[parts.length - 2];
            }
        }
        return "";
    }

    /**
     * The first entry always holds the whole list under the localized all-photos label. Each file
     * with a parent name is then added to a folder per parent name, in first-seen order.
     */
    private ArrayList<FolderItem> buildFolderList(ArrayList<FileItem> fileList) {
        ArrayList<FolderItem> folderList = new ArrayList<>();
        FolderItem items = new FolderItem(getApplication().getString(R.string.sd_sharing_choose_album_photos), fileList, true);
        folderList.add(items);

        if (fileList == null || fileList.isEmpty()) {
            return folderList;
        }

        int length = fileList.size();
        for (int i = 0; i < length; i++) {
            FileItem fileItem = fileList.get(i);
            String dirName = getParentDirName(fileItem.getPath());
            if (TextUtils.isEmpty(dirName)) {
                continue;
            }
            // Folders are matched by name only, so two "Camera" directories under different
            // parents share one entry.
            FolderItem folderItem = findOrCreateFolder(dirName, folderList);
            folderItem.addFile(fileList.get(i));
        }

        return folderList;
    }

    private void updateSelectAllVisibility() {
        if (fileType == 0) {
            selectAllVisibleEvent.setValue(true);
        } else {
            selectAllVisibleEvent.setValue(false);
        }
    }

    private void showEmptyView() {
        emptyVisible.set(true);
    }

    /**
     * Resets the selection labels to their no-selection wording; image mode shows a count against
     * the limit of 10.
     */
    private void updateSelectionText() {
        if (fileType == 0) {
            selectAllEnabled.set(false);
            selectAllText.set(getApplication().getString(R.string.sd_upload_format, "0/10"));
        } else {
            selectAllText.set(getApplication().getString(R.string.common_select_all));
            selectAllEnabled.set(false);
            noSelectionText.set(getApplication().getString(R.string.common_nothing));
        }
    }

    /**
     * Only folder mode changes the title: a fixed title at the root, otherwise the name of the
     * current directory.
     */
    private void updatePathTitle() {
        if (fileType == 3) {
            if (isAtRootPath()) {
                titleText.set(getApplication().getString(R.string.sd_upload_file_title));
            } else {
                titleText.set(FileUtils.getFileName(currentPath));
            }
        }
    }

    /**
     * Reads the media table for the current mode into FileItems. The images sort by album name,
     * the audio by title key and the video by title.
     */
    final ArrayList<FileItem> loadMediaStore() {
        ArrayList<FileItem> fileList = new ArrayList<>();
        Cursor cursor = null;
        if (fileType == 0) {
            cursor = getApplication().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
        } else if (fileType == 1){
            cursor = getApplication().getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null, MediaStore.Audio.Media.TITLE_KEY);
        } else if (fileType == 2){
            cursor = getApplication().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null, MediaStore.Video.Media.TITLE);
        }

        // Folder mode or any other code issues no query and returns an empty list.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String path = null;
                String name = null;
                long time = 0;
                long size = 0;

                FileItem entry = new FileItem();
                if (fileType == 1) {
                    name = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME));
                    time = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DATE_MODIFIED));
                    size = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.SIZE));
                    path = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));
                    entry.setType(0);
                    // When the display name is empty, the name falls back to the last part of the
                    // file path.
                    if (TextUtils.isEmpty(name)) {
                        name = FileUtils.getFileName(path);
                    }
                } else if (fileType == 2){
                    name = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME));
                    time = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DATE_MODIFIED));
                    size = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.SIZE));
                    path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
                    entry.setType(1);
                    if (TextUtils.isEmpty(name)) {
                        name = FileUtils.getFileName(path);
                    }
                } else if (fileType == 0) {
                    // Image rows get no fallback from the path, so their name may stay empty or
                    // null.
                    name = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME));
                    time = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED));
                    size = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.SIZE));
                    path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                    entry.setType(3);
                }

                entry.setPath(path);
                entry.setName(name);
                // MediaStore keeps DATE_MODIFIED in seconds; multiplying by 1000 gives
                // milliseconds, matching File.lastModified in addFilesFromDir.
                entry.setModifiedTime(time * 1000);
                entry.setSize(size);
                fileList.add(entry);
            }
            cursor.close();
        }

        return fileList;
    }

    /**
     * At the root, the contents of every selected path are merged into one list before sorting.
     * Below the root, only currentPath is listed.
     */
    final ArrayList<FileItem> loadSelectedFiles() {
        ArrayList<FileItem> fileList = new ArrayList<>();
        if (isAtRootPath()) {
            for (String path : selectedPaths) {
                addFilesFromDir(fileList, path);
            }
        } else {
            addFilesFromDir(fileList, currentPath);
        }
        FileUtils.sortFiles(fileList);
        return fileList;
    }

    /**
     * Expects selectedPaths and currentPath to be set first; rootPath may match currentPath even
     * when it isn't among the selected paths.
     */
    private boolean isAtRootPath() {
        if (selectedPaths.contains(currentPath)) {
            return true;
        }
        return currentPath.equals(rootPath);
    }

    /**
     * Cancelling the earlier task first stops a slower load from an earlier path from being mixed
     * with the new one.
     */
    public void startLoading() {
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        loadTask = new LoadFilesTask(this);
        loadTask.execute();
    }

    /**
     * Only directory entries (type 4) act on a tap, moving into that folder and reloading; taps on
     * files do nothing here.
     */
    public void onItemClick(int position) {
        FileItem fileItem = fileList.get(position);
        if (fileItem.getType() == 4) {
            currentPath = fileItem.getPath();
            startLoading();
        }
    }

    /**
     * count is the number of listed items, selectedCount the number picked and selectedSize their
     * total bytes.
     */
    public void updateSelection(int count, int selectedCount, long selectedSize) {
        // Image picks are capped at 10. An 11th pick fires maxSelectionEvent and returns before
        // any text changes, so the labels stay at 10/10.
        if (fileType == 0 && selectedCount > 10) {
            maxSelectionEvent.call();
            return;
        }

        if (selectedCount == 0) {
            if (fileType == 0) {
                selectAllText.set(getApplication().getString(R.string.sd_upload_format, "0/10"));
                uploadEnabled.set(false);
                selectAllEnabled.set(false);
            } else {
                selectAllText.set(getApplication().getString(R.string.common_select_all));
                selectAllEnabled.set(false);
                uploadText.set(getApplication().getString(R.string.sd_upload));
                noSelectionText.set(getApplication().getString(R.string.common_nothing));
            }
        } else {
            selectAllEnabled.set(true);
            if (fileType == 0) {
                selectAllText.set(getApplication().getString(R.string.sd_upload_format, selectedCount + "/10"));
                uploadEnabled.set(true);
            } else {
                // Example: 5 of 5 selected shows deselect-all, and 4 of 5 shows select-all. This
                // branch leaves uploadEnabled as setFileList set it.
                if (count == selectedCount) {
                    selectAllText.set(getApplication().getString(R.string.common_deselect_all));
                } else {
                    selectAllText.set(getApplication().getString(R.string.common_select_all));
                }
                noSelectionText.set(getApplication().getString(R.string.sd_upload_select_size_format, FileUtils.formatSize(selectedSize)));
                uploadText.set(getApplication().getString(R.string.sd_upload_format, selectedCount + ""));
            }
        }
    }

    public void setCurrentPath(String path) {
        this.currentPath = path;
    }

    public void setSelectedPaths(ArrayList<String> paths) {
        this.selectedPaths = paths;
    }

    public void setFileType(int type) {
        this.fileType = type;
    }

    public void setRootPath(String path) {
        this.rootPath = path;
    }

    /**
     * Returns true when the caller should handle back itself. In selection mode it only signals
     * backEvent, so the view can leave selection first.
     */
    public boolean onBackPressed() {
        if (selectionMode.get()) {
            backEvent.call();
            return false;
        }

        if (fileType == 3 && !isAtRootPath()) {
            // Example: "/sdcard/Music/Live" becomes "/sdcard/Music", then the list reloads.
            File file = new File(currentPath).getParentFile();
            currentPath = file.getAbsolutePath();
            startLoading();
            return false;
        }
        return true;
    }

    /**
     * Leaves loadTask set, so a later startLoading cancels the same task again before replacing
     * it.
     */
    public void cancelLoading() {
        if (loadTask != null) {
            loadTask.cancel(true);
        }
    }

    public ObservableBoolean getEmptyVisible() {
        return emptyVisible;
    }

    public ArrayList<FileItem> getFileList() {
        return fileList;
    }

    public int getFileType() {
        return fileType;
    }

    public SingleLiveEvent<Void> getMessageEvent() {
        return messageEvent;
    }

    public MutableLiveData<String> getPathLiveData() {
        return pathLiveData;
    }

    public SingleLiveEvent<Boolean> getSelectAllVisibleEvent() {
        return selectAllVisibleEvent;
    }

    public SingleLiveEvent<Void> getMaxSelectionEvent() {
        return maxSelectionEvent;
    }

    public ArrayList<FolderItem> getFolderList() {
        return folderList;
    }

    public SingleLiveEvent<Void> getBackEvent() {
        return backEvent;
    }
}
