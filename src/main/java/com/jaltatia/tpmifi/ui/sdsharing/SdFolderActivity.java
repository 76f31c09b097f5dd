/*
 * Browses one folder on an FTP share and lets the user select, upload, download, share and delete
 * entries, create folders, and follow transfer progress. Taps, action sheets and dialogs first set
 * the pickType field, then go through a storage-permission check that ends in
 * performPendingAction, which picks the next step from that field. Each FTP operation runs as a
 * task passed to doInBackground. Results come back on AppStateStore streams observed in
 * observeViewModel, and each handler acts only while BackgroundJobScheduler reports this activity
 * as current. The view model holds the listing and selection state and calls back through
 * fileDialogListener to start tasks or animate the panel, while its LiveData events drive dialogs,
 * toasts and adapter updates.
 */
package com.jaltatia.tpmifi.ui.sdsharing;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.content.res.ResourcesCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.data.AppConfig;
import com.jaltatia.tpmifi.ui.custom.BaseActivityWithTransferDialog;
import com.jaltatia.tpmifi.ui.custom.EditDialogBuilder;
import com.jaltatia.tpmifi.ui.custom.SdActionSheet;
import com.jaltatia.tpmifi.utils.media.MediaPicker;

import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import app.databinding.RecyclerToolbarBinding;
import app.ui.ActionListener;
import app.ui.ActionSheetItem;
import app.ui.FileCategory;
import app.ui.FileDialogs;
import app.ui.FileKind;
import app.ui.FileSelection;
import app.ui.TransferResult;
import app.repository2.AppStateStore;
import app.util2.BackgroundJobScheduler;
import app.task.FtpAbortDataTransferTask;
import app.task.FtpCreateFolderTask;
import app.task.FtpDeleteFileNotifyTask;
import app.task.FtpDeleteFileTask;
import app.task.FtpDeleteFolderTask;
import app.task.FtpDownloadFileTask;
import app.task.FtpGetFileListTask;
import app.task.FtpUploadFileTask;
import transfer.TransferListener;
import app.util2.FileUtils;
import app.util2.LayoutUtils;
import app.util2.ScreenUtils;
import app.velrero.VelreRoViewModel;

import io.reactivex.Observable;

import it.sauronsoftware.ftp4j.FTPFile;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Request codes are shared between the request calls and the result callbacks: 32 for the
 * write-storage permission and the app settings screen, 64 for the audio permission, 1024 and 2048
 * for the all-files access screen, and 1 for the in-app chooser.
 */
public class SdFolderActivity extends BaseActivityWithTransferDialog {
    private VelreRoViewModel viewModel;
    /**
     * Folder descriptor from the launching intent. It is null when no extra was passed; then the
     * view model keeps its own path and onResume never starts a listing.
     */
    private DirMessage dirMessage;
    private RecyclerView recyclerView;
    private FileListAdapter fileAdapter;
    private View panelView;
    /**
     * Action to run once storage access is confirmed. Upload, download and share paths set it
     * before asking for permission, because performPendingAction reads it only after a grant that
     * may come back later.
     */
    private FileCategory pickType;
    /**
     * Kind of the file shared after a download. shareOrDownload sets it, and the delayed share in
     * the open-file event handler reads it, so it must be set before that event fires.
     */
    private FileKind currentType;
    /**
     * Kind of the file the download sheet was last opened for. The sheet is built once and cached,
     * so its click handlers read this field instead of capturing the argument of the first call.
     */
    private FileKind downloadType;
    /**
     * Each sheet is built on first show and then reused; onDestroy dismisses and nulls a sheet
     * only if it is still showing.
     */
    private SdActionSheet downloadSheet, deleteSheet,uploadSheet;
    private AlertDialog deleteFileDialog;
    private AlertDialog deleteFolderDialog;
    private AlertDialog confirmDialog;
    private AlertDialog createFolderDialog;
    /**
     * Created on the first open-file event to delay the share; onDestroy clears its queued
     * callbacks.
     */
    private Handler handler;
    private AlertDialog permissionDialog;
    private AlertDialog multiDeleteDialog;
    private RecyclerToolbarBinding binding;

    /**
     * Callbacks registered with the view model in registerTransferCallback. Each one starts an FTP
     * task, shows the transfer dialog, animates the panel or opens or scans a local file, as its
     * body shows.
     */
    private FileDialogs fileDialogListener = new FileDialogs() {
        @Override
        public void showInputDialog(String shareName, String userName, String pwd, String path) {
            // Clears the shown list and sets the path label from the view model's current path,
            // then lists the given path. The task's first argument is the encryption key in
            // encrypted mode and a fixed host string otherwise.
            viewModel.clearFileList();
            viewModel.pathText.set(FileUtils.getDisplayPath(viewModel.getCurrentPath()));
            doInBackground(new FtpGetFileListTask(mContext,
                    (mData.isEncryptedMode()? mData.getEncryptionKey()
                            : "mifi-device.example"), userName, pwd, path));
        }

        @Override
        public void showListDialog(int icon, String title, String message, int initId, int resId, DialogInterface.OnKeyListener listener) {
            showSdTransferDialog(icon, title, message, initId, resId, listener);
        }

        @Override
        public void setLoading(boolean show) {
            // The show flag is not read: this hands RESULT_OK to the caller and closes the screen
            // through the overridden finish transition.
            setResult(Activity.RESULT_OK);
            finish();
        }


        @Override
        public void showEditDialog(String shareName, String userName, String pwd, String path, String filePath, String absolutePath) {
            // Starts an upload using the view model's local root path and a fresh
            // TransferListener; progress and the outcome arrive on the AppStateStore streams.
            doInBackground(new FtpUploadFileTask(SdFolderActivity.this, shareName, userName, pwd, path,
                    filePath, absolutePath,viewModel.getLocalRootPath(),new TransferListener()));
        }



        @Override
        public void showSelectDialog(String shareName, String userName, String pwd, String path, String filePath) {
            // Six-argument form of the notify-delete task; showUploadDialog below uses the
            // seven-argument form, which adds a file name and a flag.
            doInBackground(new FtpDeleteFileNotifyTask(SdFolderActivity.this, shareName, userName, pwd, path, filePath));
        }

        @Override
        public void dismissDialog() {

            // Collapses the panel; it does nothing when the panel is already collapsed.
            collapseHeaderAnimated();

        }

        @Override
        public void showToast(String path) {
            // Only runs a media scan of the path; no toast is shown.
            scanFileForMedia(path);
        }

        @Override
        public void showUploadDialog(String userName, String pwd, String path, String filePath,String fileName, boolean enable) {
            doInBackground(new FtpDeleteFileNotifyTask(SdFolderActivity.this, userName, pwd, path, filePath,fileName, enable));
        }

        @Override
        public void showFileDetail(File filepath,String path) {
            openFileWithViewer(filepath, path);
        }

        @Override
        public void clearDialog() {
            // Expands the panel; it does nothing when the panel is already expanded.
            expandHeader();
        }


        @Override
        public void showFtpFileDialog(String shareName, String userName, String pwd, String path, String filePath, String absolutePath, FTPFile ftpFile) {
            // Downloads the given FTPFile to absolutePath; the results come back through
            // downloadResults and transferredBytes.
            doInBackground(new FtpDownloadFileTask(SdFolderActivity.this, shareName, userName, pwd, path,
                    filePath, absolutePath, ftpFile,new TransferListener()));

        }

        @Override
        public void showRenameDialog(String shareName, String userName, String pwd, String path, String folderName) {
            // Starts a folder-delete task for folderName inside path.
            doInBackground(new FtpDeleteFolderTask(SdFolderActivity.this, shareName, userName, pwd, path, folderName));
        }

        @Override
        public void showDownloadDialog(String shareName, String userName, String pwd, String path) {
            // Unlike showInputDialog, this only updates the path label and keeps the current list
            // until the new listing arrives; shareName is passed as the task's first argument.
            viewModel.pathText.set(FileUtils.getDisplayPath(viewModel.getCurrentPath()));
            doInBackground(new FtpGetFileListTask(mContext, shareName, userName, pwd, path));
        }

    };

    /**
     * Checks or requests the storage access a file kind needs, and runs performPendingAction at
     * once if access is already there. On API 33+, music needs all-files access or
     * READ_MEDIA_AUDIO, images and videos need no check, and any other kind, including null, needs
     * all-files access through the settings screen. Below 33 the kind is ignored and only
     * WRITE_EXTERNAL_STORAGE is checked. When a request is made, the action resumes in
     * onRequestPermissionsResult or onActivityResult.
     */
    private void requestStoragePermission(FileKind type) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (type == FileKind.MUSIC) {
                if (Environment.isExternalStorageManager() || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                    performPendingAction();
                } else {
                    // The answer arrives in onRequestPermissionsResult under code 64.
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_MEDIA_AUDIO}, 64);
                }
            } else if (type == FileKind.IMAGE || type == FileKind.VIDEO) {
                // Images and videos go ahead on this API level without any permission check, for
                // both uploads and downloads.
                performPendingAction();
            } else {
                if (Environment.isExternalStorageManager()) {
                    performPendingAction();
                } else {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    // This settings screen returns no permission result, so onActivityResult
                    // re-checks the access under code 2048.
                    startActivityForResult(intent, 2048);
                }
            }
        } else {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                performPendingAction();
            } else {
                // The answer is handled under code 32 in onRequestPermissionsResult.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 32);
            }
        }
    }

    /**
     * Picks one permission flow for the set of file kinds behind the checked rows. Example on API
     * 33+: {MUSIC} asks for audio access, {IMAGE} goes ahead at once, {IMAGE, MUSIC} or {DOCUMENT}
     * falls to the all-files flow, and an empty set goes ahead with no check.
     */
    private void requestStorageForTypes(HashSet<FileKind> selection) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // On API 33+, select the single or mixed type requested
            if (selection.isEmpty()) {
                performPendingAction();
            } else if (selection.size() == 1) {
                if (selection.contains(FileKind.MUSIC)) {
                    requestStoragePermission(FileKind.MUSIC);
                } else if (selection.contains(FileKind.VIDEO)) {
                    requestStoragePermission(FileKind.VIDEO);
                } else if (selection.contains(FileKind.IMAGE)) {
                    requestStoragePermission(FileKind.IMAGE);
                } else {
                    // fallback
                    requestStoragePermission(null);
                }
            } else {
                // mixed types: use MANAGE_ALL_FILES flow via requestStoragePermission()
                requestStoragePermission(null);
            }
        } else {
            // Below API 33, one write-storage check covers every kind.
            requestStoragePermission(null);
        }
    }

    /**
     * Opens this app's system details screen; the request code decides which onActivityResult
     * branch re-checks access on return.
     */
    private void openAppSettings(int requestCode) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Document upload goes through the all-files access check in requestAccessPermission, which
     * opens the chooser once access is present.
     */
    private void openDocumentPicker() {
        requestAccessPermission();
    }

    /**
     * Opens the in-app chooser with type 1 under request code 1; onActivityResult uploads the
     * chosen paths.
     */
    private void openMusicChooser() {
        Intent intent = new Intent(this, FileChooserActivity.class);
        intent.putExtra("extra_file_type", 1);
        startActivityForResultWithAnimate(intent, 1);

    }

    private void onPackageSelected() {

    }

    /**
     * On API 33+ images come from MediaPicker and are uploaded from its callback; older versions
     * use the in-app chooser with type 0, handled under request code 1.
     */
    private void openImageChooser() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            openMediaPicker( FileKind.IMAGE);
        } else {
            Intent intent = new Intent(this, FileChooserActivity.class);
            intent.putExtra("extra_file_type", 0);
            startActivityForResultWithAnimate(intent, 1);
        }
    }

    /**
     * Same split as images: MediaPicker on API 33+, otherwise the in-app chooser with type 2 under
     * request code 1.
     */
    private void openVideoChooser() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            openMediaPicker( FileKind.VIDEO);
        } else {
            Intent intent = new Intent(this, FileChooserActivity.class);
            intent.putExtra("extra_file_type", 2);
            startActivityForResultWithAnimate(intent, 1);
        }
    }

    private void showCreateFolderDialog() {
        showCreateFolderDialogInternal();
    }

    /**
     * Builds the five-item upload grid once, three items per row, and reuses it. Each media or
     * file item records pickType and runs the permission check for its kind, which ends in the
     * matching chooser.
     */
    private void showUploadSheet() {
        if (uploadSheet == null) {
            List<ActionSheetItem> items = new ArrayList<>();
            items.add(new ActionSheetItem(getString(R.string.sd_sharing_upload_picture),
                    ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.icon_add_picture, null), new ActionListener() {
                @Override
                public void onItemClick(View v, int item) {
                    // Open-after-download is turned off for uploads, because a share by
                    // shareOrDownload may have left it on.
                    pickType = FileCategory.PHOTO;
                    viewModel.setOpenAfterDownload(false);
                    requestStoragePermission(FileKind.IMAGE);
                    uploadSheet.dismiss();
                }
            }, null));

            items.add(new ActionSheetItem(getString(R.string.sd_upload_music),
                    ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.icon_add_music, null), new ActionListener() {
                @Override
                public void onItemClick(View v, int item) {
                    pickType = FileCategory.MUSIC;
                    viewModel.setOpenAfterDownload(false);
                    requestStoragePermission(FileKind.MUSIC);
                    uploadSheet.dismiss();
                }
            }, null));

            items.add(new ActionSheetItem(getString(R.string.sd_upload_video),
                    ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.icon_add_video, null), new ActionListener() {
                @Override
                public void onItemClick(View v, int item) {
                    pickType = FileCategory.VEDIO;
                    viewModel.setOpenAfterDownload(false);
                    requestStoragePermission(FileKind.VIDEO);
                    uploadSheet.dismiss();
                }
            }, null));

            items.add(new ActionSheetItem(getString(R.string.sd_upload_file),
                    ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.icon_add_file, null), new ActionListener() {
                @Override
                public void onItemClick(View v, int item) {
                    pickType = FileCategory.FILE;
                    viewModel.setOpenAfterDownload(false);
                    requestStoragePermission(FileKind.OTHER);
                    uploadSheet.dismiss();
                }
            }, null));

            items.add(new ActionSheetItem(getString(R.string.sd_upload_create_folder),
                    ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.icon_create_folder, null), new ActionListener() {
                @Override
                public void onItemClick(View v, int item) {
                    // Folder creation needs no storage access, so it skips pickType and the
                    // permission check.
                    showCreateFolderDialog();
                    uploadSheet.dismiss();
                }
            }, null));

            uploadSheet = new SdActionSheet.Builder(this).setCancleAble(true)
                    .setActionSheetItems(items)
                    .setActionSheetType(SdActionSheet.ActionSheetType.GRID)
                    .setDivideNum(3)
                    .create();
        }
        uploadSheet.show();
    }


    /**
     * Runs when the abort task reports failure. It clears the active-transfer flag, so a later
     * FAILED result is treated as a failure rather than an abort, then closes both progress
     * dialogs.
     */
    private void onCancelTransferFailed() {
        viewModel.setTransferActive(false);
        viewModel.setProgressIgnored(false);
        ScreenUtils.showToast(this, R.string.common_cancel_failed);
        closeProgressDialog();
        closeSdTransferProgressDialog();
    }

    /**
     * The active-transfer flag is not cleared here, so a FAILED result that arrives after a
     * successful cancel still takes the abort path in observeViewModel.
     */
    private void onTransferCancelled() {
        viewModel.setProgressIgnored(false);
        closeProgressDialog();
        closeSdTransferProgressDialog();
    }

    /**
     * Does nothing when no row is checked, so the delete dialog never opens for an empty
     * selection.
     */
    private void confirmMultiDelete() {
        if (fileAdapter.getSelectFileSize() <= 0) {
            return;
        }
        showMultiDeleteDialog();
    }


    /**
     * Runs the step recorded in pickType once storage access is confirmed. It is reached from the
     * direct checks in the request methods and from every permission and settings result callback.
     */
    private void performPendingAction() {
        switch (pickType) {
            case PHOTO:
                openImageChooser();
                break;
            case DOWNLOAD:
                viewModel.downloadSelectedFile();
                break;
            case FILE:
                // FILE goes through a second, all-files access check in requestAccessPermission
                // before its chooser opens.
                openDocumentPicker();
                break;
            case MULTIDOWNLOAD:
                // Passes the adapter's checked indexes as they are at this moment, so the
                // selection must still be in place when the permission grant comes back.
                viewModel.downloadSelected(fileAdapter.getSelectFileIndex());
                break;
            case MUSIC:
                openMusicChooser();
                break;
            case PACKAGE:
                onPackageSelected();
                break;
            case VEDIO:
                openVideoChooser();
                break;
        }
    }


    private void handleSelectedFile(Intent data) {
        viewModel.uploadFromIntent(data,this);
    }

    /**
     * Builds the URI through this app's FileProvider authority, the package name plus .provider,
     * and sets the MIME type from the path. getUriForFile throws if the file lies outside the
     * paths the provider exposes.
     */
    private void openFileWithViewer(File file, String path) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri uri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName()+".provider", file);
        String type = FileUtils.getMimeType(path);
        intent.setDataAndType(uri, type);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivity(intent);
    }
    /**
     * The same button acts on the selection in selection mode and opens the upload sheet
     * otherwise.
     */
    private void onAddClick() {
        if (viewModel.getSelectionMode()) {
            viewModel.onSelectionChanged();
        } else {
            showUploadSheet();
        }
    }
    /**
     * Adds the file to the media index by its absolute filesystem path, with no MIME type and no
     * completion callback.
     */
    private void scanFileForMedia(String path) {
        File file = new File(path);
        Uri newUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName()+".provider", file);
        // Scans the file's own filesystem path.
        MediaScannerConnection.scanFile(mContext, new String[]{file.getAbsolutePath()}, null, null);
    }


    /**
     * Shrinks the panel from its current height to zero over 300 ms. fileSelectable tells whether
     * the panel is expanded: the guard skips a collapse that is already done, and the flag is
     * reset on end or cancel so a later expand can run. Example: a 240 px panel at animated value
     * 0.25 is 60 px tall.
     */
    private void collapseHeaderAnimated() {
        if (!viewModel.fileSelectable.get()) {
            return;
        }
        // The height is captured once, so every frame scales from the starting height rather than
        // from the height already shrinking.
        final int height = binding.errorLayout.getHeight();

        ValueAnimator slideAnimator = ValueAnimator
                .ofFloat(1.0f, 0.0f)
                .setDuration(300);
        slideAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        slideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = binding.errorLayout.getLayoutParams();
                layoutParams.height = (int) (value * height);
                binding.errorLayout.requestLayout();
            }
        });
        slideAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                viewModel.fileSelectable.set(false);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                viewModel.fileSelectable.set(false);
            }
        });

        slideAnimator.start();

    }

    private void registerTransferCallback() {
        viewModel.setFtpHelper(fileDialogListener);
    }

    /**
     * Binds the views, builds the file adapter over the view model's list and current path, and
     * sets the path label. The view model and the intent's path must already be in place, which
     * onCreate arranges.
     */
    private void initViews() {
        recyclerView = binding.recyclerView;
        panelView = binding.errorLayout;
        binding.toolbar.setNavigationContentDescription(R.string.talkback_back);
        accessibility.ClickBinder.from(binding.subtitleText).attach();
        accessibility.ClickBinder.from(binding.titleText).attach();

        fileAdapter =  new FileListAdapter(this,viewModel.getFiles(), viewModel.getCurrentPath(), new FileListAdapter.OnFileActionListener() {

            @Override
            public void onMenuClick(View v, int position, FileKind fileType) {
                viewModel.showItemMenu(position, fileType);
            }

            // Reports the check count to the view model and marks everything selected only when
            // the count equals the limit. Example: with a limit of 5, five checked rows set true
            // and four set false.
            @Override
            public void onFileListCheckChange(int checkedItems, int selectLimit, int totalItems) {
                viewModel.updateSelectionButtons(selectLimit, checkedItems, totalItems);
                if (checkedItems == selectLimit) {

                    viewModel.setAllSelected(true);
                } else {
                    viewModel.setAllSelected(false);
                }
            }

            @Override
            public void onItemClick(View v, int position) {
                viewModel.openItem(SdFolderActivity.this, position);
            }
        });
        // This must come before setAdapter, because RecyclerView rejects a change to stable IDs
        // once the adapter has observers.
        fileAdapter.setHasStableIds(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(fileAdapter);
        viewModel.pathText.set(FileUtils.getDisplayPath(viewModel.getCurrentPath()));

        accessibility.ClickBinder.from(binding.footerText).attach();
        accessibility.ClickBinder.from(binding.statusText).attach();
    }

    /**
     * Runs when the user confirms the cancel prompt: it stops the listing, marks the transfer
     * active, sends the abort task and shows a cancelling dialog. The outcome arrives on
     * getCancelResults, and the active flag makes a FAILED transfer result count as an abort.
     */
    private void onCancelConfirmed(DialogInterface dialog, int which) {
        viewModel.cancelListing();
        viewModel.setTransferActive(true);
        doInBackground(new FtpAbortDataTransferTask(this));
        showProgressDialog(R.string.common_cancelling);
    }


    /**
     * Loads the launch folder into the view model and sets the current and initial path to the
     * same value; a missing extra leaves the view model unchanged.
     */
    private void readDirMessageFromIntent() {
        this.dirMessage = getIntent().getParcelableExtra("dir_message");
        if (dirMessage!=null){
            viewModel.setShareHost(dirMessage.getShareHost());
            viewModel.setShareName(dirMessage.getShareName());
            viewModel.setCurrentPath(dirMessage.getPath());
            viewModel.setInitialPath(dirMessage.getPath());
        }

    }

    /**
     * On API 30+ this requires all-files access and sends the user to the settings screen with
     * code 1024 when it is absent. Older versions check or request WRITE_EXTERNAL_STORAGE with the
     * same code. When access is already present, the chooser opens at once.
     */
    private void requestAccessPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (Environment.isExternalStorageManager()) {
                openFileChooserForMusic();
            } else {
                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                Uri uri = Uri.parse("package:" + getPackageName());
                intent.setData(uri);
                // onActivityResult re-checks access under 1024 and reruns performPendingAction,
                // which comes back here and now finds access granted.
                startActivityForResult(intent, 1024);
            }
        } else {
            if (ContextCompat.checkSelfPermission(SdFolderActivity.this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                openFileChooserForMusic();
            } else {
                ActivityCompat.requestPermissions(SdFolderActivity.this, new String[]{
                                Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        1024);
            }
        }
    }

    /**
     * Opens the in-app chooser with type 3, the path taken by the generic file upload; results
     * arrive under request code 1.
     */
    private void openFileChooserForMusic() {
        Intent intent = new Intent(SdFolderActivity.this, FileChooserActivity.class);
        intent.putExtra("extra_file_type", 3);
        startActivityForResultWithAnimate(intent, 1);
    }

    /**
     * Sends a local file to other apps with a MIME pattern chosen by kind; DOCUMENT and OTHER use
     * the wildcard type, and any other kind leaves the type unset. The URI comes from the same
     * FileProvider authority the viewer uses.
     */
    private void shareFile(String path, FileKind fileType) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        switch (fileType) {
            case IMAGE:
                shareIntent.setType("image/*");
                break;
            case MUSIC:
                shareIntent.setType("audio/*");
                break;
            case VIDEO:
                shareIntent.setType("video/*");
                break;
            case DOCUMENT:
            case OTHER:
                shareIntent.setType("*/*");
                break;
        }
        File file = new File(path);
        Uri uri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", file);
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivity(Intent.createChooser(shareIntent, "分享到"));
    }

    /**
     * Shares the local copy if it is already in the kind's directory, and otherwise downloads it
     * first with open-after-download on. Example: an image named a.jpg is looked for at the image
     * directory joined with a.jpg. If it is missing, pickType becomes DOWNLOAD, the permission
     * check leads to downloadSelectedFile, and the open-file event then shares the file using
     * currentType.
     */
    private void shareOrDownload(FileKind type) {
        String path = FileUtils.joinPath(FileUtils.getDirectoryForType(type), viewModel.getSelectedFile().getName());
        currentType = type;
        if (FileUtils.fileExists(path)) {
            shareFile(path, type);
        } else {
            viewModel.setOpenAfterDownload(true);
            pickType = FileCategory.DOWNLOAD;
            viewModel.setOpenAfterDownload(true);
            requestStoragePermission(type);
        }
    }


    /**
     * Opens the single-file sheet with download, share and delete for the chosen kind. The kind is
     * stored before the sheet is shown because the cached sheet reads it on click.
     */
    private void showFileActionSheetFor(FileKind fileType) {
        downloadType = fileType;
        if (downloadSheet == null) {
            List<ActionSheetItem> items = new ArrayList<>();
            items.add(new ActionSheetItem(getString(R.string.common_download),
                    null, new ActionListener() {
                @Override
                public void onItemClick(View v, int item) {
                    // Plain download: open-after-download is off, so the file is only saved.
                    pickType = FileCategory.DOWNLOAD;
                    viewModel.setOpenAfterDownload(false);
                    requestStoragePermission(downloadType);
                    downloadSheet.dismiss();
                }
            }, null));
            items.add(new ActionSheetItem(getString(R.string.sd_sharing_share),
                    null, new ActionListener() {
                @Override
                public void onItemClick(View v, int item) {
                    shareOrDownload(downloadType);
                    downloadSheet.dismiss();
                }
            }, null));

            items.add(new ActionSheetItem(getString(R.string.common_delete),
                    null, new ActionListener() {
                @Override
                public void onItemClick(View v, int item) {
                    // Delete on this sheet always uses the file confirmation dialog, not the
                    // folder one.
                    showDeleteConfirmDialog(false);
                    downloadSheet.dismiss();
                }
            }, getResources().getColorStateList(R.color.login_editbox_error)));
            downloadSheet = new SdActionSheet.Builder(this).setCancleAble(true)
                    .setActionSheetType(SdActionSheet.ActionSheetType.LINEAR)
                    .setActionSheetItems(items).create();
        }
        downloadSheet.show();
    }

    /**
     * Shown when the option event is not marked selected. Its single item opens the folder-delete
     * confirmation.
     */
    private void showDeleteActionSheet() {
        if (deleteSheet == null) {
            List<ActionSheetItem> items = new ArrayList<>();
            items.add(new ActionSheetItem(getString(R.string.common_delete),
                    null, new ActionListener() {
                @Override
                public void onItemClick(View v, int item) {
                    showDeleteConfirmDialog(true);
                    deleteSheet.dismiss();
                }
            }, getResources().getColorStateList(R.color.login_editbox_error)));
            deleteSheet = new SdActionSheet.Builder(this).setActionSheetType(SdActionSheet.ActionSheetType.LINEAR)
                    .setCancleAble(true).setActionSheetItems(items).create();
        }
        deleteSheet.show();
    }

    /**
     * Built anew on each call with the message from the view model. Yes runs onCancelConfirmed;
     * Cancel only closes the dialog.
     */
    private void showConfirmDialog(String message) {
        confirmDialog = new com.google.android.material.dialog.MaterialAlertDialogBuilder(this).setMessage(message).setPositiveButton(R.string.common_yes, (dialog, which) -> onCancelConfirmed(dialog, which)).setNegativeButton(R.string.common_cancel, null).create();

        confirmDialog.show();
    }

    /**
     * Asks for a folder name of at most 128 characters and creates the folder on the server.
     * Checks run in order and stop at the first failure: empty, exactly "~", leading dot, trailing
     * dot, invalid characters, then a name already in the current list. Example: ".a" fails on the
     * leading dot before the character check runs.
     */
    private void showCreateFolderDialogInternal() {
        if (createFolderDialog != null) {

            // Only the reference is dropped; a new dialog is always built below.
            createFolderDialog = null;
        }
        String strTitle = this.getString(R.string.sd_create_folder2);
        EditDialogBuilder.DialogListener dialogListener = new EditDialogBuilder.DialogListener() {
            public void onPosibilityButtonClick(String inputString) {
                if (inputString == null || inputString.length() == 0) {

                    ScreenUtils.showToast(SdFolderActivity.this, R.string.sd_create_folder_please_enter);
                } else {
                    if (inputString.equals("~")) {

                        ScreenUtils.showToast(SdFolderActivity.this, R.string.sd_folder_name_tilde_error);
                    } else if (inputString.charAt(0) == '.') {
                        ScreenUtils.showToast(SdFolderActivity.this, R.string.sd_folder_name_start_with_dot_error);
                    } else if (inputString.charAt(inputString.length() - 1) == '.') {
                        ScreenUtils.showToast(SdFolderActivity.this, R.string.sd_folder_name_end_with_dot_error);
                    } else if (!FileUtils.isValidFileName(inputString)) {

                        ScreenUtils.showTextToast(SdFolderActivity.this, getString(R.string.sd_folder_name_invalid_chars));
                    } else if (FileUtils.containsFileNamed(viewModel.getFiles(), inputString)) {
                        ScreenUtils.showToast(SdFolderActivity.this, R.string.sd_folder_name_already_exists);
                    } else {

                        // The new name is stored as a directory record in the selected file before
                        // the task starts; the result arrives on getCreateFolderResults.
                        FTPFile ftpFile = new FTPFile();
                        ftpFile.setName(inputString);
                        ftpFile.setType(FTPFile.TYPE_DIRECTORY);
                        viewModel.setSelectedFile(ftpFile);
                        showProgressDialog(R.string.common_loading);
                        // The first argument is the encryption key in encrypted mode and a fixed
                        // host string otherwise, the same choice the listing request makes.
                        doInBackground(new FtpCreateFolderTask(SdFolderActivity.this,
                                (AppConfig.getInstance().isEncryptedMode() ? AppConfig.getInstance().getEncryptionKey() :
                                        "mifi-device.example"), viewModel.getShareHost(),
                                viewModel.getShareName(),
                                viewModel.getCurrentPath(), inputString));
                    }
                }
            }

            public void onTextChange(Editable e) {

            }
        };
        InputFilter characterFilter = new InputFilter.LengthFilter(128);
        InputFilter[] inputFilters = new InputFilter[]{characterFilter};
        createFolderDialog = new EditDialogBuilder(this, strTitle, dialogListener, false, inputFilters).createDl();



        createFolderDialog.show();
    }

    /**
     * Shows the cached delete confirmation for a folder or a file. Both start transferSelectedFile
     * with the folder flag and show a deleting dialog, and the result arrives on getDeleteResults.
     */
    private void showDeleteConfirmDialog(boolean folder) {
        if (folder) {
            if (deleteFolderDialog == null) {
                deleteFolderDialog = new com.google.android.material.dialog.MaterialAlertDialogBuilder(this).setMessage(R.string.sd_delete_folder_alert).setPositiveButton(R.string.common_delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        viewModel.transferSelectedFile(true);
                        showProgressDialog(R.string.common_deleting);
                    }
                }).setNegativeButton(R.string.common_cancel, null).create();
            }
            deleteFolderDialog.show();
            // getButton returns null before show, so the red color is applied after show, and
            // again on each reuse of the cached dialog.
            deleteFolderDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.login_editbox_error));

        } else {
            if (deleteFileDialog == null) {
                deleteFileDialog = new com.google.android.material.dialog.MaterialAlertDialogBuilder(this).setMessage(R.string.sd_delete_file_alert)
                        .setPositiveButton(R.string.common_delete, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                viewModel.transferSelectedFile(false);
                                showProgressDialog(R.string.common_deleting);
                            }
                        })
                        .setNegativeButton(R.string.common_cancel, null).create();
            }
            deleteFileDialog.show();
            deleteFileDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.login_editbox_error));

        }


    }

    /**
     * Grows the panel from zero to its measured full height over 300 ms. fileSelectable is set
     * true as soon as the animation starts, so a second expand during it stops at the guard.
     * Example: a measured 180 px at value 0.5 gives 90 px.
     */
    private void expandHeader() {
        if (viewModel.fileSelectable.get()) {
            return;
        }
        // Measure the full height before animating
        binding.errorLayout.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final int height = binding.errorLayout.getMeasuredHeight();

        ValueAnimator slideAnimator = ValueAnimator
                .ofFloat(0f, 1.0f)  // Interpolate from 0 to 1
                .setDuration(300);

        slideAnimator.setInterpolator(new AccelerateDecelerateInterpolator());

        slideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = binding.errorLayout.getLayoutParams();
                layoutParams.height = (int) (value * height);  // Scale the height from 0 to final height
                binding.errorLayout.requestLayout();
            }
        });

        slideAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                viewModel.fileSelectable.set(true);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }
        });

        slideAnimator.start();
    }

    /**
     * Points the user to the app settings after a denied request. Returning from there lands on
     * request code 32, which re-checks WRITE_EXTERNAL_STORAGE.
     */
    private void showPermissionDeniedDialog() {
        if (permissionDialog == null) {
            permissionDialog = new com.google.android.material.dialog.MaterialAlertDialogBuilder(this).setTitle(R.string.permission_denied_title).setMessage(R.string.grant_permission_tip).setPositiveButton(R.string.permission_settings, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    openAppSettings(32);
                }
            }).setNegativeButton(R.string.common_cancel, null).create();
        }
        permissionDialog.show();
    }

    /**
     * Deletes every checked row by index. Closing the progress dialog is left to the done event
     * handler in subscribe.
     */
    private void showMultiDeleteDialog() {
        if (multiDeleteDialog == null) {
            multiDeleteDialog = new com.google.android.material.dialog.MaterialAlertDialogBuilder(this).setMessage(R.string.sd_multi_delete_alert).setPositiveButton(R.string.common_delete, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    showProgressDialog(R.string.common_deleting);
                    viewModel.startDeleteSelected(fileAdapter.getSelectFileIndex());
                }
            }).setNegativeButton(R.string.common_cancel, null).create();
        }

       multiDeleteDialog.show();
       // The button color is set after show because the button does not exist before then.
       multiDeleteDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.login_editbox_error));

    }

    /**
     * Subscribes to the shared AppStateStore streams on the main thread, and AutoDispose ends each
     * subscription at ON_DESTROY. Every handler first checks that BackgroundJobScheduler names
     * this class as the current activity, so results meant for another screen on the same streams
     * are ignored.
     */
    private void observeViewModel() {
        Observable<FTPFile[]> listFiles = AppStateStore.getInstance().getFtpFiles();
        listFiles.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).as(com.uber.autodispose.AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY))).subscribe(new io.reactivex.functions.Consumer<FTPFile[]>() {
            @Override
            public void accept(FTPFile[] ftpFiles) throws Exception {
                if (SdFolderActivity.class.getName().equals(BackgroundJobScheduler.getCurrentActivityName())){
                    // A new listing replaces the view model's files and clears atRoot.
                    viewModel.setFiles(ftpFiles);
                    viewModel.atRoot.set(false);
                }
            }
        });

        Observable<Boolean> invalidFolder = AppStateStore.getInstance().getListFailedEvents();
        invalidFolder.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).as(com.uber.autodispose.AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY))).subscribe(new io.reactivex.functions.Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (SdFolderActivity.class.getName().equals(BackgroundJobScheduler.getCurrentActivityName())){
                    // Only a true value counts; null or false is ignored.
                    if (aBoolean!=null&&aBoolean){
                        viewModel.onListFailed();
                        viewModel.atRoot.set(false);
                    }
                }
            }
        });

        Observable<TransferResult> transferResult = AppStateStore.getInstance().downloadResults();
        transferResult.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).as(com.uber.autodispose.AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY))).subscribe(new io.reactivex.functions.Consumer<TransferResult>() {
            @Override
            public void accept(TransferResult result) throws Exception {
                if (SdFolderActivity.class.getName().equals(BackgroundJobScheduler.getCurrentActivityName())){
                    // On success the view model is told and the selected row is redrawn. On abort
                    // or failure the partial local file is deleted first, then both progress
                    // dialogs close.
                    if (result !=null){
                        switch (result) {
                            case SUCCESS:
                                viewModel.onDownloadComplete();
                                fileAdapter.notifyItemChanged(viewModel.getSelectedPosition());
                                break;
                            case ABORTED:
                                doInBackground(new FtpDeleteFileTask(SdFolderActivity.this, viewModel.getLocalFilePath()));
                                viewModel.abortTransfer();
                                closeProgressDialog();
                                closeSdTransferProgressDialog();
                                break;
                            case FAILED:
                                doInBackground(new FtpDeleteFileTask(SdFolderActivity.this, viewModel.getLocalFilePath()));
                                // The active flag, set when the user confirms cancel, makes a
                                // failure during cancelling count as an abort.
                                if (viewModel.isTransferActive()) {
                                    viewModel.abortTransfer();
                                } else {
                                    viewModel.onTransferFailed();
                                }
                                closeProgressDialog();
                                closeSdTransferProgressDialog();
                                break;

                        }
                    }
                }
            }
        });

        Observable<Boolean> success = AppStateStore.getInstance().getDeleteResults();
        success.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).as(com.uber.autodispose.AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY))).subscribe(new io.reactivex.functions.Consumer<Boolean>() {
            @Override
            public void accept(Boolean isDeleteSuccessful) throws Exception {
                if (SdFolderActivity.class.getName().equals(BackgroundJobScheduler.getCurrentActivityName())){
                    if (isDeleteSuccessful!=null){
                        if (isDeleteSuccessful){
                            // Passes the adapter's current checked count to the view model.
                            viewModel.deleteItem(fileAdapter.getSelectFileSize());
                        }else {
                            viewModel.onDeleteFailed();
                        }
                    }
                }
            }
        });

        Observable<Boolean> b= AppStateStore.getInstance().getCreateFolderResults();
        b.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).as(com.uber.autodispose.AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY))).subscribe(new io.reactivex.functions.Consumer<Boolean>() {
            @Override
            public void accept(Boolean isDeleteSuccessful) throws Exception {
                if (SdFolderActivity.class.getName().equals(BackgroundJobScheduler.getCurrentActivityName())){
                    if (isDeleteSuccessful!=null){
                        // Despite the parameter name, this stream carries create-folder results.
                        if (isDeleteSuccessful){
                            viewModel.onCreateFolderSucceeded();
                            showSuccessToast(R.string.common_succeeded);
                        }else {
                            viewModel.onCreateFolderFailed();
                        }
                    }
                }
            }
        });

        Observable<Boolean> cancel= AppStateStore.getInstance().getCancelResults();
        // Outcome of the abort task started in onCancelConfirmed.
        cancel.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).as(com.uber.autodispose.AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY))).subscribe(new io.reactivex.functions.Consumer<Boolean>() {
            @Override
            public void accept(Boolean isDeleteSuccessful) throws Exception {
                if (SdFolderActivity.class.getName().equals(BackgroundJobScheduler.getCurrentActivityName())){
                    if (isDeleteSuccessful!=null){
                        if (isDeleteSuccessful){
                            onTransferCancelled();
                        }else {
                            onCancelTransferFailed();
                        }
                    }
                }
            }
        });

        Observable<Long> progress = AppStateStore.getInstance().transferredBytes();
        progress.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).as(com.uber.autodispose.AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY))).subscribe(new io.reactivex.functions.Consumer<Long>() {
            @Override
            public void accept(Long u) throws Exception {
                if (SdFolderActivity.class.getName().equals(BackgroundJobScheduler.getCurrentActivityName())){
                    if (u!=null){
                        // The byte count from the running transfer is forwarded unchanged.
                        viewModel.onTransferProgress(u);
                    }
                }
            }
        });

        Observable<TransferResult> transferResult1 = AppStateStore.getInstance().uploadResults();
        transferResult1.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).as(com.uber.autodispose.AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY))).subscribe(new io.reactivex.functions.Consumer<TransferResult>() {
            @Override
            public void accept(TransferResult result) throws Exception {
                if (SdFolderActivity.class.getName().equals(BackgroundJobScheduler.getCurrentActivityName())){
                    // As with downloads, a FAILED result while the active flag is set is handled
                    // as an abort; unlike downloads, no local file is deleted.
                    if (result !=null){
                        switch (result) {
                            case SUCCESS:
                                viewModel.onUploadSucceeded();
                                break;
                            case ABORTED:
                                viewModel.onUploadAborted();
                                break;
                            case FAILED:
                                if (viewModel.isTransferActive()) {
                                    viewModel.onUploadAborted();
                                } else {
                                    viewModel.onUploadFailed();
                                }
                                break;
                        }
                    }
                }
            }
        });




    }

    /**
     * Picks images or videos with MediaPicker on API 33+, and the picked data goes straight to
     * uploadFromIntent.
     */
    private void openMediaPicker(FileKind type) {
        new MediaPicker
                .PickerBuilder(this)
                .setIntentCallback(data -> {
                    handleSelectedFile(data);
                })
                .start(true,type);
    }

    /**
     * Observes the view model's LiveData events, bound to this activity's lifecycle. It uses
     * fileAdapter, so it must run after initViews.
     */
    private void subscribe() {
        viewModel.getDoneEvent().observe(this, new Observer<Void>() {
            @Override
            public void onChanged(Void aVoid) {
                closeProgressDialog();
                closeSdTransferProgressDialog();
            }
        });

        viewModel.getMessageEvent().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String message) {
                ScreenUtils.showTextToast(SdFolderActivity.this, message);
            }
        });

        viewModel.getRefreshEvent().observe(this, new Observer<Void>() {
            @Override
            public void onChanged(Void aVoid) {
                // Passes the current list and path back to the adapter, which was built with the
                // values present at creation time.
                fileAdapter.setItems(
                        viewModel.getFiles(),
                        viewModel.getCurrentPath()
                );
            }
        });

        viewModel.getOptionsEvent().observe(this, new Observer<FileSelection>() {
            @Override
            public void onChanged(FileSelection fileSelection) {
                // A selected option opens the file sheet for its kind; otherwise the delete-only
                // sheet opens. A null selection is ignored.
                if (fileSelection!=null) {
                    if (fileSelection.isSelected()) {
                        showFileActionSheetFor(fileSelection.getType());
                    } else {
                        showDeleteActionSheet();
                    }
                }
            }
        });

        viewModel.getCancelAlertEvent().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String message) {
                showConfirmDialog(message);
            }
        });

        viewModel.getSelectionModeEvent().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean enabled) {
                if (enabled!=null){
                    fileAdapter.setEditMode(enabled);
                }
            }
        });

        viewModel.getAllSelectedEvent().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean all) {
                if (all!=null){
                    if (all) {
                        fileAdapter.selectAll();
                    } else {
                        fileAdapter.deselectAll();
                    }
                }
            }
        });

        viewModel.getOpenFileEvent().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String path) {
                // Shares the opened file after a 2 s delay using currentType, and ignores an empty
                // or null path. onDestroy removes the posted runnable, so a share still pending at
                // destroy never runs.
                if (!TextUtils.isEmpty(path)) {
                    if (handler == null) {
                        handler = new Handler();
                    }
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            shareFile(path, currentType);
                        }
                    }, 2000L);
                }
            }
        });

        viewModel.getSuccessMessageEvent().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String message) {
                showSuccessToast(message);
            }
        });

    }

    /**
     * Every finish, including the one from the callback's setLoading, plays a slide transition,
     * with the direction mirrored in right-to-left layouts.
     */
    @Override
    public void finish() {
        super.finish();
        if (ScreenUtils.isRtlLayout(this)) {
            overridePendingTransition(R.anim.translate_between_interface_right_in,
                    R.anim.translate_between_interface_left_out);
        }else {
            overridePendingTransition(R.anim.translate_between_interface_left_in,
                    R.anim.translate_between_interface_right_out);
        }
    }


    /**
     * Resumes the pending action after a settings screen and uploads picks from the in-app
     * chooser. Codes 32, 1024 and 2048 ignore resultCode and re-check the actual access, because
     * those screens do not report a grant; code 1 acts only on RESULT_OK.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 32) {
            // Coming back from app settings — re-check runtime permission
            if (ContextCompat.checkSelfPermission(SdFolderActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                performPendingAction();
            }
        } else if (requestCode == 1024) {
            // Returning from the all-files access screen; proceed only if access was granted
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && Environment.isExternalStorageManager()) {
                performPendingAction();
            }
        } else if (requestCode == 2048) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (Environment.isExternalStorageManager()) {
                    performPendingAction();
                }
            }
        } else if (requestCode == 1 && resultCode == RESULT_OK) {
            // Uploads the paths chosen in FileChooserActivity, read from the chooser's result
            // intent.
            viewModel.uploadSelectedPaths(data,this);
        }
    }

    @Override
    public void onBackPressed() {
        // Back navigates up through the share with the flag false; the toolbar's home button
        // passes true.
        viewModel.navigateUp(false);
    }

    /**
     * Handles the layout's buttons after the base class. The download button records MULTIDOWNLOAD
     * and asks for the access that the kinds of the checked rows need.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        if (id == R.id.cancle_add_btn) {
            onAddClick();

        } else if (id == R.id.sd_multi_delete) {
                confirmMultiDelete();
        }else if (id==R.id.sd_download){
            pickType=FileCategory.MULTIDOWNLOAD;
            viewModel.setOpenAfterDownload(false);
            requestStorageForTypes(viewModel.collectShareItems(fileAdapter.getSelectFileIndex()));
        }else if (id==R.id.select_unselect_all_edit_btn){
            viewModel.toggleSelectAll();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: the view model and the intent's path must be set before initViews
        // builds the adapter, and subscribe needs that adapter.
        binding = DataBindingUtil.setContentView(this,R.layout.activity_sd_folder);
        LayoutUtils.adjustRoot(binding.getRoot());
        viewModel = ViewModelProviders.of(this).get(VelreRoViewModel.class);
        binding.setViewModel(viewModel);
        binding.setActivity(this);
        readDirMessageFromIntent();
        initViews();
        registerTransferCallback();
        subscribe();
        observeViewModel();
    }

    /**
     * Dismisses only dialogs and sheets that are still showing. Clearing the handler stops a
     * delayed share from running on a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (downloadSheet != null && downloadSheet.isShowing()) {
            downloadSheet.dismiss();
            downloadSheet = null;
        }
        if (deleteSheet != null && deleteSheet.isShowing()) {
            deleteSheet.dismiss();
            deleteSheet = null;
        }
        if (deleteFileDialog != null && deleteFileDialog.isShowing()) {
            deleteFileDialog.dismiss();
            deleteFileDialog = null;
        }
        if (deleteFolderDialog != null && deleteFolderDialog.isShowing()) {
            deleteFolderDialog.dismiss();
            deleteFolderDialog = null;
        }
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }
        if (uploadSheet != null && uploadSheet.isShowing()) {
            uploadSheet.dismiss();
            uploadSheet = null;
        }
        if (createFolderDialog != null && createFolderDialog.isShowing()) {
            createFolderDialog.dismiss();
            createFolderDialog = null;
        }
        // Remove any pending runnables
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The home button navigates up with the flag true, unlike back.
                viewModel.navigateUp(true);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Code 32, write storage: a grant resumes the pending action. On denial, the settings
        // dialog shows only when the system reports that no rationale should be shown. An empty
        // grantResults, as on a cancelled request, counts as denial.
        if (requestCode == 32) {
            if (grantResults.length > 0 && grantResults[0] ==
                    PackageManager.PERMISSION_GRANTED) {
                performPendingAction(); // Re-attempt the pending action if permission is granted
            } else {
                // Permission denied without a rationale to show
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    showPermissionDeniedDialog();
                }
            }
        }

        // Code 64, audio: any denial shows the settings dialog, whatever the rationale state.
        if (requestCode == 64) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                performPendingAction(); // Retry operation
            } else {
                showPermissionDeniedDialog(); // Show dialog if denied
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts a listing only when a launch folder exists and the view model has no list yet, so
        // a recreated activity with a retained list does not reload.
        if (dirMessage!=null){
            if (viewModel.getFiles()==null){
                doInBackground(new FtpGetFileListTask(SdFolderActivity.this,
                        dirMessage.getServerAddress(), dirMessage.getShareHost(), dirMessage.getShareName(), dirMessage.getPath()));
            }
        }
        // The selected position is reset to 0 on every resume.
        viewModel.setSelectedPosition(0);

    }
}
