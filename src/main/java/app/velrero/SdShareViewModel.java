/*
 * Loads a list of shareable files, either from the MediaStore (images, audio, video) or by listing
 * directories on disk, and exposes the result along with title, toolbar and selection labels as
 * observables. Callers set the mode, root path, current path and selected paths, then call
 * startLoad. A LoadTask queries or scans in the background; on completion applyFiles stores the
 * list, groups images by folder, and refreshes the title and buttons before loadFinishedEvent
 * fires. In browse mode, openItem and onBackPressed move currentPath down or up and reload.
 * updateSelection rewrites the labels as the user checks items, capping images at ten.
 */
package app.velrero;

import android.app.Application;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.MutableLiveData;

import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.viewmodel.BaseViewModel;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.List;

import event.SingleEvent;
import model.TrafficStats;
import app.ui.AlbumGroup;
import app.ui.FileKind;
import app.util2.FileUtils;

public class SdShareViewModel extends BaseViewModel {
    public final androidx.databinding.ObservableField<String> title = new androidx.databinding.ObservableField<>();
    public final androidx.databinding.ObservableField<String> selectLabel = new androidx.databinding.ObservableField<>();
    public final ObservableBoolean loading = new ObservableBoolean(false);
    public final ObservableBoolean uploadVisible = new ObservableBoolean(false);
    public final ObservableBoolean selectAllVisible = new ObservableBoolean(false);
    public final ObservableBoolean actionEnabled = new ObservableBoolean(false);
    public final ObservableBoolean uploading = new ObservableBoolean(false);
    public final androidx.databinding.ObservableField<String> uploadLabel = new androidx.databinding.ObservableField<>();
    public final androidx.databinding.ObservableField<String> cancelLabel = new androidx.databinding.ObservableField<>();
    public final androidx.databinding.ObservableField<Integer> toolbarColor = new androidx.databinding.ObservableField<>(
            getApplication().getResources().getColor(R.color.tpmifi_2_primary_color2)
    );

    private SingleEvent<Void> loadFinishedEvent = new SingleEvent<>();
    private MutableLiveData<String> loadingText = new MutableLiveData<>();
    /**
     * This is the directory shown in browse mode. It is also compared with rootPath and
     * selectedPaths to decide multi-select mode.
     */
    private String currentPath;
    // 0 = images, 1 = audio, 2 = video, 3 = browse the file system
    private int mediaType;
    /**
     * Holds the last loaded list. Each TrafficStats serves as a file record: address holds the
     * display name, name the absolute path, rxBytes the modification time in milliseconds, txBytes
     * the size in bytes, and count the item type.
     */
    private ArrayList<TrafficStats> files;
    /**
     * Rebuilt only in image mode, and stays null until an image load finishes.
     */
    private ArrayList<AlbumGroup> groups;
    private ArrayList<String> selectedPaths;
    private String rootPath;
    private SingleEvent<Boolean> selectAllState = new SingleEvent<>();
    private SingleEvent<Void> limitExceededEvent = new SingleEvent<>();
    private SingleEvent<Void> busyEvent = new SingleEvent<>();
    /**
     * At most one load is tracked; startLoad and reset cancel it.
     */
    private LoadTask loadTask;

    public SdShareViewModel(Application application) {
        super(application);
    }

    /**
     * True when the current directory is one of the selected paths or the root itself. In that
     * state scanFiles merges every selected path and back navigation leaves the screen.
     * setSelectedPaths must have been called first.
     */
    private boolean isMultiSelectMode() {
        if (selectedPaths.contains(currentPath)) {
            return true;
        }
        return currentPath != null && currentPath.equals(rootPath);
    }

    /**
     * Appends one record for each entry of path whose name does not start with a dot. A missing
     * path, a plain file or a null listing adds nothing.
     */
    private void scanDirectory(ArrayList<TrafficStats> result, String path) {
        File dir = new File(path);
        if (!dir.exists() || !dir.isDirectory()) {
            return;
        }
        File[] entries = dir.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String filename) {
                return !filename.startsWith(".");
            }
        });
        if (entries == null) {
            return;
        }

        for (File entry : entries) {
            TrafficStats item = new TrafficStats();
            String name = entry.getName();
            item.setAddress(name);
            item.setName(entry.getAbsolutePath());
            item.setRxBytes(entry.lastModified());
            item.setTxBytes(entry.length());

            // Item types: 0 = music, 1 = video, 2 = other, 3 = image, 4 = directory
            if (entry.isDirectory()) {
                item.setCount(4);
            } else {
                FileKind kind = FileUtils.getFileType(name);
                switch (kind) {
                    case VIDEO:
                        item.setCount(1);
                        break;
                    case MUSIC:
                        item.setCount(0);
                        break;
                    case IMAGE:
                        item.setCount(3);
                        break;
                    default:
                        item.setCount(2);
                        break;
                }
            }
            result.add(item);
        }
    }

    private void showEmptyState() {
        this.loading.set(true);
    }

    /**
     * The first group holds every item under the photos label. Each item is then also added to a
     * group named after its parent folder, which is created the first time that folder appears.
     * For /sdcard/DCIM/Camera/a.jpg and /sdcard/DCIM/Shots/b.jpg the result has three groups:
     * photos, Camera and Shots. Null or empty input yields only the first group.
     */
    private ArrayList<AlbumGroup> buildGroups(ArrayList<TrafficStats> items) {
        ArrayList<AlbumGroup> grouped = new ArrayList<>();
        grouped.add(new AlbumGroup(getApplication().getString(R.string.sd_sharing_choose_album_photos), items, true));
        if (items == null || items.isEmpty()) {
            return grouped;
        }

        int size = items.size();
        for (int i = 0; i < size; i++) {
            TrafficStats item = items.get(i);
            String albumName = getAlbumName(item.getName());
            if (!TextUtils.isEmpty(albumName)) {
                AlbumGroup group = findOrCreateGroup(albumName, grouped);
                group.addItem(item);
            }
        }
        return grouped;
    }

    /**
     * Image mode signals true through the one-shot event, and every other mode signals false.
     */
    private void updateSelectAllState() {
        if (this.mediaType == 0) {
            this.selectAllState.setValue(true);
        } else {
            this.selectAllState.setValue(false);
        }
    }

    /**
     * Resets the buttons to the nothing-selected state after each load. Images show a 0/10
     * counter; other modes show a select-all label and the empty-selection cancel label. The
     * action stays disabled either way.
     */
    private void updateButtons() {
        if (this.mediaType == 0) {
            this.actionEnabled.set(false);
            this.selectLabel.set(getApplication().getString(R.string.sd_upload_format, "0/10"));
        } else {
            this.selectLabel.set(getApplication().getString(R.string.common_select_all));
            this.actionEnabled.set(false);
            this.cancelLabel.set(getApplication().getString(R.string.common_nothing));
        }
    }

    /**
     * Only browse mode sets the title here: a fixed upload title at the multi-select root,
     * otherwise the current folder's name.
     */
    private void updateTitle() {
        if (this.mediaType != 3) {
            return;
        }
        if (isMultiSelectMode()) {
            this.title.set(getApplication().getString(R.string.sd_upload_file_title));
        } else {
            this.title.set(FileUtils.getFileName(currentPath));
        }
    }

    /**
     * Runs on the main thread from LoadTask.onPostExecute. Groups are built before updateTitle and
     * updateButtons, so all derived state matches the new list.
     */
    private void applyFiles(ArrayList<TrafficStats> items) {
        this.files = items;
        if (this.mediaType == 0) {
            this.groups = buildGroups(items);
        }
        updateTitle();

        if (this.files.size() > 0) {
            if (this.mediaType == 3) {
                this.selectAllVisible.set(false);
                // Select all only makes sense when there is at least one non-directory entry
                for (TrafficStats item : this.files) {
                    if (item.getCount() != 4) {
                        this.selectAllVisible.set(true);
                        break;
                    }
                }
            } else if (this.mediaType == 0) {
                // In image mode the select control appears only after something is picked, through
                // updateSelection.
                this.selectAllVisible.set(false);
            } else {
                this.selectAllVisible.set(true);
            }
            this.loading.set(false);
            updateSelectAllState();
        } else {
            // An empty result hides select-all, and updateButtons below still resets the labels.
            showEmptyState();
            this.selectAllVisible.set(false);
        }
        updateButtons();
    }

    /**
     * These static forwards are how LoadTask reaches the view model's private state and loaders.
     */
    static SingleEvent getLoadFinishedEventOf(SdShareViewModel vm) {
        return vm.loadFinishedEvent;
    }

    static int getModeOf(SdShareViewModel vm) {
        return vm.mediaType;
    }

    static MutableLiveData getLoadingTextOf(SdShareViewModel vm) {
        return vm.loadingText;
    }

    static ArrayList getMediaFilesOf(SdShareViewModel vm) {
        return vm.queryMediaFiles();
    }

    static ArrayList getScannedFilesOf(SdShareViewModel vm) {
        return vm.scanFiles();
    }

    static void applyLoadedFiles(SdShareViewModel vm, ArrayList items) {
        vm.applyFiles(items);
    }

    /**
     * Does a linear search by exact name. When nothing matches, it appends a new group to the list
     * passed in, so later items from the same folder reuse that group.
     */
    private AlbumGroup findOrCreateGroup(String name, List<AlbumGroup> groups) {
        if (groups != null && !groups.isEmpty()) {
            int size = groups.size();
            for (int i = 0; i < size; i++) {
                AlbumGroup group = groups.get(i);
                if (name.equals(group.getName())) {
                    return group;
                }
            }
        }
        AlbumGroup group = new AlbumGroup(name);
        groups.add(group);
        return group;
    }

    // Returns the name of the folder that directly contains the file
    private String getAlbumName(String str) {
        if (!TextUtils.isEmpty(str)) {
            // Splitting /sdcard/DCIM/Camera/a.jpg returns Camera. A bare a.jpg gives one part and
            // returns empty, and /a.jpg gives an empty first part, so buildGroups skips both.
            String[] s = str.split(File.separator);
            if (s.length >= 2) {
                return s[s.length - 2];
            }
        }
        return "";
    }

    /**
     * Picks the MediaStore table for the current mode: audio uses the default sort order, video
     * sorts by title, images by bucket name. Browse mode matches no branch and leaves cursor null,
     * so it returns an empty list, as it does when the provider returns no cursor.
     */
    private ArrayList<TrafficStats> queryMediaFiles() {
        Cursor cursor = null;
        ArrayList<TrafficStats> result = new ArrayList<>();
        if (this.mediaType == 1) {
            cursor = getApplication().getContentResolver().query(
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    null, null, null, MediaStore.Audio.Media.DEFAULT_SORT_ORDER);
        } else if (this.mediaType == 2) {
            cursor = getApplication().getContentResolver().query(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    null, null, null, "title");
        } else if (this.mediaType == 0) {
            cursor = getApplication().getContentResolver().query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    null, null, null, MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
        }
        if (cursor == null) {
            return result;
        }

        // These hold the current row's values, and the branch for the mode overwrites all four on
        // every row.
        String name = null;
        long modified = 0;
        long size = 0;
        String path = null;

        while (cursor.moveToNext()) {
            TrafficStats item = new TrafficStats();
            if (this.mediaType == 1) {
                name = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME));
                modified = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DATE_MODIFIED));
                size = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.SIZE));
                path = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));
                item.setCount(0);
                // Audio and video fall back to the file name taken from the path when the display
                // name is empty; images keep whatever the column holds.
                if (TextUtils.isEmpty(name)) {
                    name = FileUtils.getFileName(path);
                }
            } else if (this.mediaType == 2) {
                name = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME));
                modified = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DATE_MODIFIED));
                size = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.SIZE));
                path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
                item.setCount(1);
                if (TextUtils.isEmpty(name)) {
                    name = FileUtils.getFileName(path);
                }
            } else if (this.mediaType == 0) {
                name = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME));
                modified = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED));
                size = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.SIZE));
                path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                item.setCount(3);
            }

            // Uses the same field mapping as scanDirectory, and the conversion below turns a
            // modified value of 90 into 90000, so both sources share one unit.
            item.setName(path);
            item.setAddress(name);
            // date_modified is stored in seconds
            item.setRxBytes(modified * 1000L);
            item.setTxBytes(size);
            result.add(item);
        }
        cursor.close();
        return result;
    }

    /**
     * In multi-select mode the listings of all selected paths are concatenated and then sorted
     * once; otherwise only currentPath is listed.
     */
    private ArrayList<TrafficStats> scanFiles() {
        ArrayList<TrafficStats> result = new ArrayList<>();
        if (isMultiSelectMode()) {
            for (String path : this.selectedPaths) {
                scanDirectory(result, path);
            }
        } else {
            scanDirectory(result, currentPath);
        }
        FileUtils.sortFileEntries(result);
        return result;
    }

    /**
     * Cancelling the old task makes AsyncTask deliver onCancelled instead of onPostExecute, so a
     * slow earlier load cannot overwrite a newer one.
     */
    public void startLoad() {
        if (this.loadTask != null) {
            this.loadTask.cancel(true);
        }
        this.loadTask = new LoadTask();
        this.loadTask.execute();
    }

    /**
     * position indexes the last loaded files list. Only directories (type 4) navigate; any other
     * item is ignored.
     */
    public void openItem(int position) {
        TrafficStats item = this.files.get(position);
        if (item.getCount() != 4) {
            return;
        }
        this.currentPath = item.getName();
        startLoad();
    }

    public void setCurrentPath(String str) {
        this.currentPath = str;
    }

    public void setRootPath(String str) {
        this.rootPath = str;
    }

    public void setSelectedPaths(ArrayList<String> files) {
        this.selectedPaths = files;
    }

    public void setMode(int mode) {
        this.mediaType = mode;
    }

    public SingleEvent<Void> getLoadFinishedEvent() {
        return this.loadFinishedEvent;
    }

    public SingleEvent<Void> getBusyEvent() {
        return this.busyEvent;
    }

    public ArrayList<AlbumGroup> getGroups() {
        return this.groups;
    }

    public ObservableBoolean getLoading() {
        return this.loading;
    }

    public SingleEvent<Boolean> getSelectAllState() {
        return this.selectAllState;
    }

    /**
     * Cancels an in-flight load so its result is never applied; the list and labels already shown
     * stay as they are.
     */
    public void reset() {
        if (this.loadTask != null) {
            this.loadTask.cancel(true);
        }
    }

    public SingleEvent<Void> getLimitExceededEvent() {
        return this.limitExceededEvent;
    }

    public MutableLiveData<String> getLoadingText() {
        return this.loadingText;
    }

    public ArrayList<TrafficStats> getFiles() {
        return this.files;
    }

    public int getMode() {
        return this.mediaType;
    }

    /**
     * Returns false when it handles the press itself. While uploading it fires busyEvent and stays
     * put. In browse mode below the root it moves to the parent folder and reloads, so
     * /sdcard/Music/Live becomes /sdcard/Music. At the root, at a selected path and in media modes
     * it returns true so the caller can leave.
     */
    public boolean onBackPressed() {
        if (this.uploading.get()) {
            this.busyEvent.call();
            return false;
        }
        if (this.mediaType == 3 && !isMultiSelectMode()) {
            this.currentPath = new File(this.currentPath).getParentFile().getAbsolutePath();
            startLoad();
            return false;
        }
        return true;
    }

    /**
     * Callers pass the list size, the checked count and the checked items' total bytes. Image mode
     * rejects an eleventh pick by firing limitExceededEvent and leaving the labels unchanged;
     * three picks show 3/10. In other modes the select label flips to deselect-all only when every
     * item is checked, for example 5 of 5, and the cancel and upload labels show the formatted
     * size and the count.
     */
    public void updateSelection(int totalCount, int selectedCount, long selectedSize) {
        // At most 10 images can be selected at once
        if (this.mediaType == 0 && selectedCount > 10) {
            this.limitExceededEvent.call();
            return;
        }
        if (selectedCount == 0) {
            if (this.mediaType == 0) {
                this.selectLabel.set(getApplication().getString(R.string.sd_upload_format, "0/10"));
                this.selectAllVisible.set(false);
                this.actionEnabled.set(false);
            } else {
                this.selectLabel.set(getApplication().getString(R.string.common_select_all));
                this.actionEnabled.set(false);
                this.uploadLabel.set(getApplication().getString(R.string.sd_upload));
                this.cancelLabel.set(getApplication().getString(R.string.common_nothing));
            }
        } else {
            this.actionEnabled.set(true);
            if (this.mediaType == 0) {
                this.selectLabel.set(getApplication().getString(R.string.sd_upload_format, selectedCount + "/10"));
                this.selectAllVisible.set(true);
            } else {
                if (totalCount == selectedCount) {
                    this.selectLabel.set(getApplication().getString(R.string.common_deselect_all));
                } else {
                    this.selectLabel.set(getApplication().getString(R.string.common_select_all));
                }
                this.cancelLabel.set(getApplication().getString(R.string.sd_upload_select_size_format, FileUtils.formatFileSize(selectedSize)));
                this.uploadLabel.set(getApplication().getString(R.string.sd_upload_format, selectedCount + ""));
            }
        }
    }


    /**
     * doInBackground runs the query or scan off the main thread. onPreExecute and onPostExecute
     * run on the main thread, where the loading text is set and the result is applied.
     */
    private class LoadTask extends AsyncTask<Void, Void, ArrayList<TrafficStats>> {
        @Override
        protected ArrayList<TrafficStats> doInBackground(Void... params) {
            ArrayList<TrafficStats> result = new ArrayList<>();
            int mode = SdShareViewModel.getModeOf(SdShareViewModel.this);
            // Modes 0 to 2 read the MediaStore and mode 3 scans the disk; any other mode returns
            // the empty list.
            if (mode == 0 || mode == 1 || mode == 2) {
                result = SdShareViewModel.getMediaFilesOf(SdShareViewModel.this);
            } else if (mode == 3) {
                result = SdShareViewModel.getScannedFilesOf(SdShareViewModel.this);
            }
            return result;
        }

        @Override
        protected void onPostExecute(ArrayList<TrafficStats> result) {
            // The list is applied before loadFinishedEvent fires, so observers that read getFiles
            // or getGroups see the new data.
            SdShareViewModel.applyLoadedFiles(SdShareViewModel.this, result);
            SdShareViewModel.getLoadFinishedEventOf(SdShareViewModel.this).call();
        }

        @Override
        protected void onPreExecute() {
            SdShareViewModel.getLoadingTextOf(SdShareViewModel.this).setValue(getApplication().getString(R.string.common_loading));
        }
    }
}
