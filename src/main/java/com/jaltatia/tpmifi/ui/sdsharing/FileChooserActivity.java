/*
 * Lets the user pick images, music, videos or any files from storage and returns their paths for
 * upload. The "extra_file_type" extra picks the mode: types 0–2 build their list from MediaStore
 * in queryMediaEntries, and type 3 browses folders with collectFileEntries, using currentPath and
 * going up through back or the title button. Each entry is a TrafficStats object used as a file
 * record: address holds the display name, name the absolute path, rxBytes the modified time in
 * milliseconds, txBytes the size and count a type code. loadFiles starts a FileListTask and
 * cancels any earlier one, and showFileList displays a finished list through a new adapter whose
 * check callbacks drive the buttons in onCheckChange. Selected paths go back under
 * "extra_select_paths", either directly or after the image preview screen returns with request
 * code 1.
 */
package com.jaltatia.tpmifi.ui.sdsharing;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.ui.custom.BaseActivity;
import com.jaltatia.tpmifi.ui.custom.ChooserAdapter;
import com.jaltatia.tpmifi.ui.custom.FileChooserAdapter;
import com.jaltatia.tpmifi.ui.custom.GridDividerDecoration;
import com.jaltatia.tpmifi.ui.custom.ImageChooserAdapter;
import com.jaltatia.tpmifi.ui.custom.OnItemClickListener;
import com.jaltatia.tpmifi.ui.ImagePreViewActivity;

import app.util2.FileUtils;
import model.TrafficStats;

import java.io.File;
import java.util.ArrayList;

public class FileChooserActivity extends BaseActivity implements
        ChooserAdapter.OnCheckChangListener, OnItemClickListener {

    private static final String TAG = FileChooserActivity.class.getSimpleName();

    private TextView titleLeftText;
    private TextView titleRightText;
    private Button uploadButton;
    private Button leftButton;
    private View paddingTopView;

    private ImageView emptyImage;
    private TextView emptyText;
    private View emptyView;
    private View contentView;
    private RecyclerView fileRecyclerView;

    private ChooserAdapter chooserAdapter;
    /**
     * The list behind the current adapter. onItemClick looks items up by adapter position, so this
     * must stay the same list that setupAdapter passed to the adapter.
     */
    private ArrayList fileItems;
    /**
     * Keeps at most one load running; it is replaced in loadFiles and cancelled in onDestroy.
     */
    private FileListTask loadTask;

    // File type: 0 images, 1 music, 2 video, 3 folders.
    int fileType;

    /**
     * Storage roots, set only in folder mode; the first one becomes rootPath and the starting
     * currentPath.
     */
    private ArrayList rootPaths;

    private String rootPath;
    private String currentPath;

    /**
     * A missing type (-1) closes the screen as canceled, and folder mode with no storage path also
     * closes it. Media types leave the path fields null, which is fine because the path code below
     * only runs in folder mode.
     */
    private void readArguments() {
        fileType = getIntent().getIntExtra("extra_file_type", -1);
        if (fileType == -1) {
            finish();
            setResult(RESULT_CANCELED);
        } else if (fileType == 3) {
            rootPaths = FileUtils.getStoragePaths(this);
            if (rootPaths != null && rootPaths.size() > 0) {
                rootPath = (String) rootPaths.get(0);
                currentPath = rootPath;
            } else {
                finish();
            }
        }
    }

    /**
     * In folder mode "select all" appears only if some item is not a directory; for example, a
     * folder holding only subfolders hides it. resetButtons runs last, so every new list starts
     * from the nothing-selected button state.
     */
    final void showFileList(ArrayList items) {
        fileItems = items;
        updateTitle();

        if (fileItems.size() > 0) {
            if (fileType == 3) {
                titleRightText.setVisibility(View.GONE);
                for (Object obj : fileItems) {
                    TrafficStats item = (TrafficStats) obj;
                    // If there is a file (not a directory) in the current path, show select all button.
                    if (item.getCount() != 4) {
                        titleRightText.setVisibility(View.VISIBLE);
                        break;
                    }
                }
            } else {
                titleRightText.setVisibility(View.VISIBLE);
            }

            contentView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            setupAdapter();
        } else {
            titleRightText.setVisibility(View.GONE);
            showEmptyState();
        }

        resetButtons();
    }

    /**
     * Returns quietly, adding nothing, for a path that is missing, is not a directory, or cannot
     * be listed (listFiles gives null).
     */
    private void collectFiles(ArrayList items, String path) {
        File file = new File(path);
        if (!file.exists() || !file.isDirectory()) {
            return;
        }

        File[] fileArray = file.listFiles(new FileListFilter(this));
        if (fileArray == null) {
            return;
        }

        for (File f : fileArray) {
            TrafficStats it = new TrafficStats();
            String n = f.getName();
            it.setAddress(n);
            it.setName(f.getAbsolutePath());
            // File.lastModified is in milliseconds, the same unit queryMediaEntries produces after
            // its conversion.
            it.setRxBytes(f.lastModified());
            it.setTxBytes(f.length());

            // Item types: 0 music, 1 video, 2 other, 3 image, 4 directory.
            if (f.isDirectory()) {
                it.setCount(4);
            } else if (FileUtils.isVideoFile(n)) {
                it.setCount(1);
            } else if (FileUtils.isAudioFile(n)) {
                it.setCount(0);
            } else if (FileUtils.isImageFile(n)) {
                it.setCount(3);
            } else {
                it.setCount(2);
            }

            items.add(it);
        }
    }

    /**
     * Images use a 4-column grid with dividers and a "preview" left button and no top padding.
     * Every other type uses a plain vertical list with the top padding shown.
     */
    private void initViews() {
        setContentView(R.layout.activity_file_chooser);

        initTitleBar();

        emptyView = findViewById(R.id.file_chooser_empty_view);
        emptyImage = (ImageView) findViewById(R.id.file_chooser_empty_image);
        emptyText = (TextView) findViewById(R.id.file_chooser_empty_text);

        contentView = findViewById(R.id.file_chooser_content_view);
        paddingTopView = findViewById(R.id.file_chooser_padding_top);

        // Upload button
        uploadButton = (Button) findViewById(R.id.chooser_btn_upload);
        uploadButton.setOnClickListener(this);
        // Left on the upload button (If the image type displays the "preview" button, others display the capacity)
        leftButton = (Button) findViewById(R.id.chooser_btn_left);
        leftButton.setOnClickListener(this);

        fileRecyclerView = (RecyclerView) findViewById(R.id.file_chooser_list);
        if (fileType == 0) {
            leftButton.setText(R.string.sd_preview);
            paddingTopView.setVisibility(View.GONE);

            GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
            fileRecyclerView.setLayoutManager(layoutManager);
            fileRecyclerView.addItemDecoration(
                    new GridDividerDecoration(this, (int) getResources().getDimension(R.dimen.divider_width), 4));
        } else {
            paddingTopView.setVisibility(View.VISIBLE);
            fileRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        }
    }

    /**
     * A fileType outside 0–3 leaves the left title text as the layout set it. "Select all" stays
     * hidden until showFileList finds something to select.
     */
    private void initTitleBar() {
        titleLeftText = (TextView) findViewById(R.id.title_left_text);
        switch (fileType) {
            case 0:
                titleLeftText.setText(R.string.sd_upload_photo_title);
                break;
            case 1:
                titleLeftText.setText(R.string.sd_upload_music_title);
                break;
            case 2:
                titleLeftText.setText(R.string.sd_upload_video_title);
                break;
            case 3:
                titleLeftText.setText(R.string.sd_upload_file_title);
                break;
        }
        findViewById(R.id.title_left).setOnClickListener(this);

        titleRightText = (TextView) findViewById(R.id.title_right_text);
        titleRightText.setText(R.string.common_select_all);
        titleRightText.setVisibility(View.GONE);
        titleRightText.setOnClickListener(this);
    }

    /**
     * Each navigation calls this again, so cancelling first stops an older folder's list from
     * arriving after the newer one.
     */
    private void loadFiles() {
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        loadTask = new FileListTask(this);
        loadTask.execute();
    }

    private void showEmptyState() {
        contentView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);

        switch (fileType) {
            case 0:
                emptyImage.setImageResource(R.drawable.photo);
                emptyText.setText(R.string.sd_upload_no_photo);
                break;
            case 1:
                emptyImage.setImageResource(R.drawable.music);
                emptyText.setText(R.string.sd_upload_no_music);
                break;
            case 2:
                emptyImage.setImageResource(R.drawable.video);
                emptyText.setText(R.string.sd_upload_no_video);
                break;
            case 3:
                emptyImage.setImageResource(R.drawable.folder);
                emptyText.setText(R.string.sd_upload_folder_empty);
                break;
        }
    }

    /**
     * Matches the state of a fresh adapter: upload and the left button are disabled until
     * onCheckChange reports a selection.
     */
    private void resetButtons() {
        titleRightText.setText(R.string.common_select_all);
        uploadButton.setText(R.string.sd_upload);
        uploadButton.setEnabled(false);
        leftButton.setEnabled(false);
    }

    /**
     * A new adapter is built on every load. setHasStableIds comes before setAdapter because
     * RecyclerView refuses to change it once the adapter has observers.
     */
    private void setupAdapter() {
        // Images use their own adapter; other types open folders on item click.
        if (fileType == 0) {
            chooserAdapter = new ImageChooserAdapter(this, fileItems);
        } else {
            chooserAdapter = new FileChooserAdapter(this, fileItems);
            chooserAdapter.setOnItemClickListener(this);
        }

        chooserAdapter.setHasStableIds(true);
        chooserAdapter.setOnCheckListener(this);
        fileRecyclerView.setAdapter(chooserAdapter);
    }

    // Whether the current path is one of the storage roots.
    private boolean isRootDirectory() {
        // Depends on rootPaths, so it is only meaningful in folder mode, where readArguments sets
        // it.
        return rootPaths.contains(currentPath) || currentPath.equals(rootPath);
    }

    // Modify the "File upload" title depending on whether the current directory is a root directory
    private void updateTitle() {
        // Only the folder type changes the left title.
        if (fileType == 3) {
            if (isRootDirectory()) {
                titleLeftText.setText(R.string.sd_upload_file_title);
            } else {
                // Inside a subfolder the title shows that folder's name, and the title button then
                // works as "up".
                titleLeftText.setText(FileUtils.getFileName(currentPath));
            }
        }
    }

    // Start from the current path, all files in the collection, and sort them

    final ArrayList collectFileEntries() {
        // At a root the contents of every storage root are merged; for example, two roots with 3
        // entries each give 6 entries. FileUtils then sorts them.
        ArrayList list = new ArrayList();

        if (isRootDirectory()) {
            // At the root, list the contents of every storage root.
            for (String path : (ArrayList<String>) rootPaths) {
                collectFiles(list, path);
            }
        } else {
            collectFiles(list, currentPath);
        }

        FileUtils.sortFileEntries(list);

        return list;
    }

    // Picture/video/music search in MediaStore

    final ArrayList queryMediaEntries() {
        // Each media type sorts by a different column: audio by TITLE_KEY, video by TITLE, images
        // by BUCKET_DISPLAY_NAME. Folder mode runs no query and gets an empty list.
        ArrayList list = new ArrayList();

        Cursor cursor = null;
        if (fileType == 1) {
            cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null,
                    MediaStore.Audio.Media.TITLE_KEY);
        } else if (fileType == 2) {
            cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null,
                    null, null, MediaStore.Video.Media.TITLE);
        } else if (fileType == 0) {
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null,
                    null, MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
        }

        if (cursor != null) {
            String path = null;
            String title = null;
            long size = 0;
            long date = 0;
            while (cursor.moveToNext()) {
                TrafficStats item = new TrafficStats();

                if (fileType == 1) {
                    title = cursor.getString(cursor
                            .getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME));
                    date = cursor
                            .getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DATE_MODIFIED));
                    size = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.SIZE));
                    path = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));
                    item.setCount(0);
                } else if (fileType == 2) {
                    title = cursor.getString(cursor
                            .getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME));
                    date = cursor
                            .getLong(cursor.getColumnIndex(MediaStore.Video.Media.DATE_MODIFIED));
                    size = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.SIZE));
                    path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
                    item.setCount(1);
                } else if (fileType == 0) {
                    title = cursor.getString(cursor
                            .getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME));
                    date = cursor
                            .getLong(cursor.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED));
                    size = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.SIZE));
                    path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                    item.setCount(3);
                }

                item.setName(path);
                item.setAddress(title);
                // MediaStore DATE_MODIFIED is in seconds, so it is multiplied by 1000 to match the
                // millisecond times from File.lastModified; for example, 1,500 s becomes 1,500,000
                // ms.
                item.setRxBytes(1000L * date);
                item.setTxBytes(size);

                list.add(item);
            }
            // The cursor is closed after the last row is read.
            cursor.close();
        }

        return list;
    }

    /**
     * Request code 1 is the one onActivityResult checks for the preview's answer.
     */
    private void openImagePreview() {
        // Click on the "Preview" button to jump to the picture preview interface only if there are options
        if (chooserAdapter.getSelectFilePaths().size() > 0) {
            Intent intent = new Intent(this, ImagePreViewActivity.class);
            intent.putExtra("extra_image_paths", chooserAdapter.getSelectFilePaths());
            startActivityForResult(intent, 1);
        }
    }

    // Click upload to return the selected path to the upper level

    private void confirmUpload() {
        // Finishes with the adapter's current selection under "extra_select_paths".
        ArrayList selectPaths = chooserAdapter.getSelectFilePaths();
        setResult(RESULT_OK, getIntent().putExtra("extra_select_paths", selectPaths));
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Jump to the picture preview page and return to the selected image route
        if (requestCode == 1 && resultCode == RESULT_OK) {
            ArrayList<String> paths = data.getStringArrayListExtra("extra_select_image_paths");
            setResult(RESULT_OK, getIntent().putExtra("extra_select_paths", paths));
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // In folder mode back goes up one level, for example from root/a/b to root/a, and only
        // leaves the screen once currentPath is a storage root.
        if (fileType == 3) {
            if (!isRootDirectory()) {
                currentPath = (new File(currentPath)).getParentFile().getAbsolutePath();
                loadFiles();
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    public void onCheckChange(int filesCount, int selectCount) {
        // With nothing selected, upload and the left button are disabled and, for non-image types,
        // the size text is cleared.
        if (selectCount == 0) {
            uploadButton.setText(R.string.sd_upload);
            uploadButton.setEnabled(false);
            leftButton.setEnabled(false);
            // Only images to display "Preview" on the left, others to display "Capacity"
            if (fileType != 0) {
                leftButton.setText(R.string.common_nothing);
            }
        } else {
            uploadButton.setText(getString(R.string.sd_upload_format, "" + selectCount));
            uploadButton.setEnabled(true);

            // Only when selected, the left button enables the preview or displays the total file size
            if (fileType == 0) {
                leftButton.setEnabled(true);
            } else {
                // For non-image types the left button shows the total size of the selection and is
                // never enabled.
                long size = chooserAdapter.getSelectFileSize();
                leftButton.setText(getString(R.string.sd_upload_select_size_format,
                        FileUtils.formatFileSize(size)));
            }
        }

        // An equal count switches the label to "deselect all"; a count below the total switches it
        // back.
        if (filesCount == selectCount) {
            titleRightText.setText(R.string.common_deselect_all);
        } else if (filesCount > selectCount) {
            titleRightText.setText(R.string.common_select_all);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                // If it is "File type", in the non-root directory, click to return to the previous directory
                if (fileType == 3 && !isRootDirectory()) {
                    currentPath = (new File(currentPath)).getParentFile().getAbsolutePath();
                    loadFiles();
                }
                // Otherwise, cancel and close
                else {
                    setResult(RESULT_CANCELED);
                    finish();
                }
                break;
            // Toggle select all / deselect all
            case R.id.title_right_text:
                // The label's current text decides whether to select or deselect, so it must only
                // ever hold one of these two resource strings. The adapter check keeps a tap
                // before the first load from doing anything.
                if (titleRightText.getText() == getResources().getText(R.string.common_select_all)) {
                    if (chooserAdapter != null) {
                        chooserAdapter.selectAll();
                        titleRightText.setText(R.string.common_deselect_all);
                    }
                } else if (titleRightText.getText() == getResources().getText(
                        R.string.common_deselect_all)) {
                    if (chooserAdapter != null) {
                        chooserAdapter.deselectAll();
                        titleRightText.setText(R.string.common_select_all);
                    }
                }
                break;
            // The left button is the preview button or the total size of the selected files
            case R.id.chooser_btn_left:
                // The left button only previews images.
                if (fileType == 0) {
                    // For other types the left button only shows the selection size, so a tap on
                    // it does nothing.
                    openImagePreview();
                }
                break;
            // Upload button
            case R.id.chooser_btn_upload:
                confirmUpload();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        readArguments();
        // finish() in readArguments only schedules the close, so nothing is loaded for a closing
        // screen (folder mode without a storage path would list from null paths).
        if (isFinishing()) {
            return;
        }
        initViews();

        // Load files
        loadFiles();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a load still running so it does not finish for a screen that is gone.
        if (loadTask != null) {
            loadTask.cancel(true);
        }
    }

    // Click a directory to enter it.

    @Override
    public void onItemClick(View view, int position) {
        // Only directory items (code 4) open a folder and reload. This listener is only set on the
        // non-image adapter.
        TrafficStats item = (TrafficStats) fileItems.get(position);
        if (item.getCount() == 4) {
            currentPath = item.getName();
            loadFiles();
        }
    }
}
