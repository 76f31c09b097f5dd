/*
 * Runs a screen that lists the files of an FTP share and lets the user upload local media or
 * files, download, share or delete remote entries (one or many), and create folders. The
 * activity-scoped view model holds the file list, the current file and the transfer flags, and it
 * calls back into the fragment through the navigator object to start FTP tasks or show UI. A user
 * choice first sets operationType. Then checkPermissionAndPick or pickForSelection checks storage
 * access, and performPendingAction runs the choice, either at once or from onActivityResult or
 * onRequestPermissionsResult once access is granted. Task outcomes arrive on AppStateStore streams
 * in observeTransfers, which update the view model and close the progress UI.
 */
package com.jaltatia.tpmifi.ui.sdsharing;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.uber.autodispose.AutoDispose;
import app.repository2.AppStateStore;
import app.databinding.RecyclerListBinding2;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import accessibility.ClickBinder;
import io.reactivex.functions.Consumer;
import app.ui.ActionListener;
import app.ui.ActionSheetItem;
import app.ui.FileCategory;
import app.ui.FileDialogsWithKind;
import app.ui.FileKind;
import app.ui.TransferResult;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.task.FtpAbortDataTransferTask;
import app.task.FtpCreateFolderTask;
import app.task.FtpDeleteFileNotifyTask;
import app.task.FtpDeleteFileTask;
import app.task.FtpDeleteFolderTask;
import app.task.FtpDownloadFileTask;
import app.task.FtpUploadFileTask;
import transfer.TransferListener;
import app.util2.BackgroundJobScheduler;
import app.util2.FileUtils;
import app.util2.ScreenUtils;
import app.velrero.SdShareViewModel2;

import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.data.AppConfig;
import com.jaltatia.tpmifi.ui.custom.EditDialogBuilder;
import com.jaltatia.tpmifi.ui.custom.SdActionSheet;
import com.jaltatia.tpmifi.ui.fragment.BaseFragment;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import it.sauronsoftware.ftp4j.FTPFile;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class SdSharingFragment extends BaseFragment implements View.OnClickListener{
    /**
     * Serves both as the activity-result code for the app settings screen and as the permission
     * request code for WRITE_EXTERNAL_STORAGE below API 33. Both result handlers go on to
     * performPendingAction once the permission is held.
     */
    private static final int REQUEST_CODE_OPEN_SETTING = 32;
    /**
     * Type value set on the placeholder FTPFile that stands for a folder being created in
     * showCreateFolderDialog.
     */
    private static final int FTPFILETYPE_DIRECTORY = 1;
    /**
     * Request code for READ_MEDIA_AUDIO on API 33 and above. A denial under this code always shows
     * the permission-denied dialog, while a denial under REQUEST_CODE_OPEN_SETTING checks the
     * rationale first.
     */
    private static final int PERMISSION_REQUEST_STORAGE = 64;
    /**
     * Used by requestStorageAccess both for the all-files-access settings screen and for the
     * runtime permission request.
     */
    private static final int REQ_PICK_MULTI = 1024;
    /**
     * Result code for the all-files-access settings screen opened from checkPermissionAndPick on
     * API 33 and above.
     */
    private static final int REQ_MANAGE_STORAGE = 2048;
    /**
     * Result code for FileChooserActivity. Only RESULT_OK results are passed to
     * viewModel.onFileSelected.
     */
    private static final int REQUEST_CHOOSE = 1;
    /**
     * Set in onAttach. It is the context for dialogs, FTP tasks, toasts and FileProvider URIs
     * throughout the fragment.
     */
    private Activity activity;
    private RecyclerView recyclerView;
    private FileListAdapter adapter;

    /**
     * Sheets and dialogs are built lazily on first show and then reused. onDestroy clears a
     * reference only if that sheet or dialog is showing at that moment.
     */
    private SdActionSheet fileActionSheet;
    private SdActionSheet uploadSheet;
    private RecyclerListBinding2 binding;
    private SdShareViewModel2 viewModel;
    private View toolbarView;

    private AlertDialog createFolderDialog;
    private AlertDialog cancelDialog;
    private SdActionSheet deleteSheet;
    private AlertDialog  deleteFolderDialog;
    private AlertDialog  permissionDialog;
    private AlertDialog  deleteFileDialog;
    private AlertDialog  multiDeleteDialog;
    /**
     * Kind passed to the latest showFileActionSheet call. The cached sheet's listeners were built
     * on the first call, so they read this field instead of capturing the argument.
     */
    private FileKind selectedFileType;
    /**
     * Pending action that performPendingAction dispatches on. It must be set before the permission
     * check that may end in performPendingAction, because that call can come later from a result
     * callback.
     */
    private FileCategory operationType;
    /**
     * Created lazily in showError. onDestroy removes its pending callbacks and drops it.
     */
    private Handler handler;
    /**
     * Kind stored by handleFileSelect, so that the delayed share in showError uses the same MIME
     * type as an immediate share would.
     */
    private FileKind pendingType;
    /**
     * Navigator handed to the view model in onCreateView. Each method maps a view-model request
     * onto a UI action or an FTP task; the method names do not always match the action, so check
     * the body before relying on a name.
     */
    private FileDialogsWithKind callback=new FileDialogsWithKind(){

        @Override
        public void showMessage(String message) {
            ScreenUtils.showToastMessage(activity,message);
        }

        @Override
        public void showInputDialog(String title,String message,String button1, String button2) {
            // Packs the four strings into a DirMessage and opens SdFolderActivity with it under
            // the "dir_message" extra, instead of showing a dialog here.
            DirMessage dirMessage=new DirMessage(title,message,button1,button2);
            Intent intent = new Intent(activity, SdFolderActivity.class);
            intent.putExtra("dir_message",dirMessage);
            startActivity(intent);
        }

        @Override
        public void showListDialog(int view, String title, String message, int button1, int button2, DialogInterface.OnKeyListener onKeyListener) {
            // Forwards to the base class progress dialog, passing the key listener through
            // unchanged.
            showProgressDialog(view,title,message,button1,button2,onKeyListener);
        }

        @Override
        public void showKindDialog(FileKind type) {
            // Opens the folder delete sheet, whose only item confirms with showDeleteDialog(true).
            showDeleteSheet(type);
        }

        @Override
        public void showEditDialog(String message, String button1,String title, String button2,String button3, String button4) {
            // Starts an upload task that receives the five strings, the view model's local
            // directory and a fresh TransferListener.
            executeTask(new FtpUploadFileTask(activity,message,button1,title,button2,button3,button4,viewModel.getLocalDirectory(),new TransferListener())
            );
        }

        @Override
        public void showSelectDialog(String title, String button1, String button2,String message1, String button3) {
            // Starts an FtpDeleteFileNotifyTask with the five strings. The overload at
            // showUploadDialog adds a boolean flag.
            executeTask(new FtpDeleteFileNotifyTask(activity,title,button1,button2,message1,button3));
        }

        @Override
        public void dismissDialog() {
            // Hides the edit bar with the collapse animation. Nothing happens if the bar is
            // already hidden.
            collapseToolbar();
        }

        @Override
        public void showToast(String message) {
            // The string received here is treated as a file path and handed to the media scanner.
            scanFile(message);
        }

        @Override
        public void showUploadDialog(String message, String button1,String title, String button2,String button3, boolean upload) {
            // Same task class as showSelectDialog, but this overload also takes the upload flag.
            executeTask(new FtpDeleteFileNotifyTask(activity,message,button1,title,button2,button3,upload));

        }

        @Override
        public void showFileDetail(File file, String button) {
            // Opens a local file in a viewer app, with the string choosing the MIME type.
            openFile(file,button);
        }

        @Override
        public void clearDialog() {
            // Shows the edit bar with the expand animation. Nothing happens if the bar is already
            // shown.
            expandToolbar();
        }

        @Override
        public void showFtpFileDialog(String message, String button1,String title, String button2,String button3, String button4, FTPFile file) {
            // Starts downloading the given remote FTPFile with a fresh TransferListener.
            executeTask(new FtpDownloadFileTask(activity, message, button1,title,button2,button3,button4,file,new TransferListener()));
        }

        @Override
        public void showRenameDialog(String message, String button1,String title, String button2,String button3) {
            // Starts an FtpDeleteFolderTask with the five strings, whatever the method name
            // suggests.
            executeTask(new FtpDeleteFolderTask(activity, message,button1,title,button2,button3));
        }

        @Override
        public void showKindChooser(FileKind type) {
            // Opens the per-file sheet with Download, Share and Delete for the given kind.
            showFileActionSheet(type);
        }

        @Override
        public void showError(String message) {
            // The no-argument Handler binds to the looper of the calling thread, so this must
            // first run on a thread that has one.
            if (handler == null) {
                handler = new Handler();
            }
            // Share the file after a short delay
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // After 2000 ms the message is shared as a file path, typed by pendingType. If
                    // the fragment is destroyed first, onDestroy removes this callback and the
                    // share never runs.
                    shareFile(message,pendingType);
                }
            }, 2000);
        }
    };


    /**
     * Runs when a cancel succeeds: it clears the cancelled flag and closes both the loading dialog
     * and the progress dialog.
     */
    private void refreshView(){
        viewModel.setCancelled(false);
        dismissLoadingDialog();
        dismissProgressDialog();

    }

    private void onMultiDeleteClick(){
        // With nothing selected, no confirmation dialog opens.
        if(adapter.getSelectFileSize()<=0) return;
        showMultiDeleteDialog();
    }
    private void performPendingAction(){
        // Each case either opens a picker, starts a download or, for FILE, passes through one more
        // access check in requestStorageAccess. DOWNLOAD fetches the current file, and
        // MULTIDOWNLOAD passes the adapter's selected indices. PACKAGE calls pickPackage, and any
        // other value does nothing.
        switch (operationType){
            case PHOTO:pickPhoto();
                break;
            case MUSIC:pickMusic();
                break;
            case VEDIO:pickVideo();
                break;
            case FILE:requestFilePermission();
            break;
            case PACKAGE:pickPackage();
                break;
            case DOWNLOAD:viewModel.downloadCurrent();
                break;
            case MULTIDOWNLOAD: viewModel.startDownload(this.adapter.getSelectFileIndex());
            break;
            default:
                break;
        }

    }
    private void handleChooserResult(Intent data) {
        // Receives the result of the media picker on API 33 and above and hands it to the view
        // model for upload.
        viewModel.uploadSelectedFiles(data,activity);
    }
    private void openFile(File file,String type){
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // The authority is the package name plus ".provider", which must match the FileProvider
        // the app declares, or getUriForFile throws.
        Uri uri=FileProvider.getUriForFile(activity,activity.getApplicationContext().getPackageName() + ".provider", file);
        // The MIME type comes from the type string passed in by the view model, not from the file.
        String types = FileUtils.getMimeType(type);
        intent.setDataAndType(uri, types);
        // These flags let the viewer app read and write the content URI without holding storage
        // permission itself.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION |Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityDirect(intent);
    }
    /**
     * The path handed to the scanner is the file's own file system path.
     */
    private void scanFile(String path) {
        // Both callback arguments are null, so nothing is told when the scan completes.
        MediaScannerConnection.scanFile(requireContext(), new String[] {new File(path).getAbsolutePath()}, null, null);
    }

    private void collapseToolbar() {
        // Collapsing runs only while the options bar is flagged visible, so a second call on a
        // hidden bar does nothing.
        if(!viewModel.optionsVisible.get()) return;
        // The starting height is read from the current layout, not measured, so the bar must
        // already be laid out.
        final int initialHeight = binding.editBar.getHeight();
        // The fraction runs from 1 to 0 over 300 ms. For example, a 120 px bar at fraction 0.5 is
        // set to 60 px.
        ValueAnimator animator = ValueAnimator.ofFloat(1f, 0f).setDuration(300);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                // The cast truncates the height, so near the end a bar of 120 px at fraction 0.004
                // gets 0 px.
                binding.editBar.getLayoutParams().height = (int) (initialHeight * value);
                binding.editBar.requestLayout();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                // The flag is cleared on cancel as well as on end, so it reads hidden even if the
                // animation is interrupted.
                viewModel.optionsVisible.set(false);
            }
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                viewModel.optionsVisible.set(false);
            }
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }
        });

        animator.start();
    }

    /**
     * The adapter is built over the view model's current file array and share path. Its callbacks
     * forward taps, menu presses and check changes to the view model.
     */
    private void setupList() {
        recyclerView = binding.fileList;
        toolbarView = binding.editBar;
        adapter = new FileListAdapter(activity, viewModel.getFiles(), viewModel.getSharePath(), new FileListAdapter.OnFileActionListener() {
            @Override
            public void onMenuClick(View view, int position, FileKind type) {
                // Menu presses on a row pass the row position and file kind to the view model.
                viewModel.onFileLongClick(position,type);
            }
            @Override
            public void onFileListCheckChange(int count, int selected, int total) {
                viewModel.updateActionButtons(count,selected,total);
                // Select-all is turned on only when the selected count equals count. For example,
                // with count 5 and selected 3 it is turned off.
                if(selected==count){
                    viewModel.selectAll(true);
                }else {
                    viewModel.selectAll(false);
                }
            }

            @Override
            public void onItemClick(View view, int position) {
                // A row tap passes the position to the view model together with the activity.
                viewModel.selectedFolder(activity,position);

            }
        });
        // Stable ids need the adapter to return a unique and unchanging id for each row, or
        // RecyclerView will mix up row views on updates.
        adapter.setHasStableIds(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        // Other clicks reach onClick through binding.setOnClick in onCreateView.
        ClickBinder.of(binding.addButton).attach();
        ClickBinder.of(binding.bottomButton).attach();
    }
    /**
     * Order matters. The upload is cancelled in the view model first, then the aborted flag is set
     * so that a later FAILED result is handled as an abort in observeTransfers, and only then is
     * the FTP data transfer aborted.
     */
    private void onCancelConfirm(DialogInterface d,int i) {
        viewModel.cancelUpload();
        viewModel.setAborted(true);
        executeTask(new FtpAbortDataTransferTask(activity));
        showMessage(R.string.common_cancelling);
    }

    public static SdSharingFragment newInstance() {
        return new SdSharingFragment();
    }

    /**
     * The emitted value is ignored, so any emission opens the folder-name dialog.
     */
    private void onCreateFolderEvent(Boolean b){
        startCreateFolder();


    }

    /**
     * The emitted value is ignored, so any emission opens the upload sheet.
     */
    private void onUploadEvent(Boolean b){
        showUploadSheet();

    }

    /**
     * On Android 11 (R) and above this needs all-files access, granted from a system settings
     * screen. Below that it needs the WRITE_EXTERNAL_STORAGE runtime permission. Both paths use
     * REQ_PICK_MULTI. onActivityResult then calls performPendingAction only if access was
     * granted; the runtime permission result for this code is not handled in
     * onRequestPermissionsResult.
     */
    private void requestStorageAccess() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (android.os.Environment.isExternalStorageManager()) {
                pickFileChooser();
            } else {
                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                intent.setData(Uri.parse("package:" + requireContext().getPackageName()));
                startActivityForResult(intent, REQ_PICK_MULTI);
            }
        } else {
            if (ContextCompat.checkSelfPermission(requireContext(),android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == 0) {
                pickFileChooser();
            } else {
                ActivityCompat.requestPermissions(requireActivity(), new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQ_PICK_MULTI);
            }
        }
    }

    /**
     * Opens FileChooserActivity with file type 3. The photo, music and video pickers use 0, 1 and
     * 2.
     */
    private void pickFileChooser() {
        Intent i = new Intent(activity, FileChooserActivity.class);
        i.putExtra("extra_file_type", 3);
        startActivityForResult(i, REQUEST_CHOOSE);
    }
    /**
     * Sets the MIME type by kind, wraps the path in a FileProvider URI and opens the system share
     * chooser. Kinds not listed leave the type unset.
     */
    private void shareFile(String path,FileKind type){
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        switch (type){
            case IMAGE:share.setType("image/*");
            break;
            case VIDEO:share.setType("video/*");
            break;
            case MUSIC:share.setType("audio/*");
            break;
            case DOCUMENT:
            case OTHER:share.setType("*/*");
            break;
            default:
                break;
        }

        File file=new File(path);
        Uri uri=FileProvider.getUriForFile(activity,activity.getApplicationContext().getPackageName() + ".provider", file);
        share.putExtra(Intent.EXTRA_STREAM, uri);
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION |Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        Intent chooser = Intent.createChooser(share, "");
        // The chooser is started from the activity with no request code, so no result comes back
        // to this fragment.
        this.activity.startActivity(chooser);
    }
    /**
     * Looks for a local copy under the kind's directory, named after the current remote file. For
     * example, IMAGE with remote file a.jpg checks joinPath(imageDir, "a.jpg"). If the copy exists
     * it is shared now; otherwise the file is downloaded first, and the share follows later
     * through showError.
     */
    private void handleFileSelect(FileKind type) {
        String path = FileUtils.getDirectoryForType(type);
        // Without a directory for this kind only a toast is shown, and neither a share nor a
        // download starts.
        if (path == null) {
            ScreenUtils.showToastMessage(activity, getString(R.string.sd_local_sd_not_available));
            return;
        }
        String files = FileUtils.joinPath(path,  viewModel.getCurrentFile().getName());
        // Stored before the branch, so that both the immediate share and the delayed one in
        // showError use this kind.
        pendingType=type;
        if (FileUtils.fileExists(files)) {
            shareFile(files,type);
        } else {
            // Marks this download as one that should end in a share. The plain Download item sets
            // the flag to false instead.
            viewModel.setPendingDownload(true);
            operationType=FileCategory.DOWNLOAD;
            checkPermissionAndPick(type);
        }
    }

    /**
     * The sheet is built only once. Later calls change only selectedFileType, which the item
     * listeners read when tapped.
     */
    private void showFileActionSheet(FileKind type){
        selectedFileType=type;
        if (fileActionSheet == null) {
            List<ActionSheetItem> list = new ArrayList<>();
            list.add(new ActionSheetItem(getString(R.string.common_download), null,
                    new ActionListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // operationType is set before the permission check because
                    // performPendingAction may run only later, from a result callback.
                    operationType=FileCategory.DOWNLOAD;
                    viewModel.setPendingDownload(false);
                    checkPermissionAndPick(selectedFileType);
                    fileActionSheet.dismiss();
                }
            }, null));

            list.add(new ActionSheetItem(getString(R.string.sd_sharing_share), null,
                    new ActionListener() {
                @Override
                public void onItemClick(View view, int position) {
                    handleFileSelect(selectedFileType);
                    fileActionSheet.dismiss();
                }
            }, null));
            list.add(new ActionSheetItem(getString(R.string.common_delete), null,
                    new ActionListener() {
                @Override
                public void onItemClick(View view, int position) {
                    showDeleteDialog(false);
                    fileActionSheet.dismiss();
                }
            }, ContextCompat.getColorStateList(requireContext(), getAttrValue(R.attr.colorError))));
            fileActionSheet = new SdActionSheet.Builder(activity)
                    .setCancleAble(true)
                    .setActionSheetType(SdActionSheet.ActionSheetType.LINEAR)
                    .setActionSheetItems(list)
                    .create();
        }
        fileActionSheet.show();

    }
    /**
     * Builds the folder delete sheet once and reuses it on later calls.
     */
    private void showDeleteSheet(FileKind type){
        if (deleteSheet == null) {
            List<ActionSheetItem> list = new ArrayList<>();
            list.add(new ActionSheetItem(getString(R.string.common_delete), null,
                    new ActionListener() {
                @Override
                public void onItemClick(View view, int position) {
                    showDeleteDialog(true);
                    deleteSheet.dismiss();
                }
            }, ContextCompat.getColorStateList(requireContext(), getAttrValue(R.attr.colorError))));

            deleteSheet = new SdActionSheet.Builder(activity)
                    .setActionSheetType(SdActionSheet.ActionSheetType.LINEAR)
                    .setCancleAble(true)
                    .setActionSheetItems(list)
                    .create();
        }
        deleteSheet.show();
    }

    private void showDeleteConfirm(String message) {
        // Despite the method name, Yes here runs onCancelConfirm, which cancels and aborts the
        // current transfer. A new dialog replaces the cancelDialog reference on every call.
        cancelDialog = new MaterialAlertDialogBuilder(activity)
                .setMessage(message)
                .setPositiveButton(R.string.common_yes, (dialog, which) -> onCancelConfirm(dialog, which))
                .setNegativeButton(R.string.common_cancel, null)
                .create();
        cancelDialog.show();
    }

    private void showCreateFolderDialog() {
        // Any earlier dialog reference is dropped, and a new dialog is built on each call.
        if (createFolderDialog != null) {
            createFolderDialog = null;
        }
        // The LengthFilter below caps input at 128 characters while the user types.
        int maxLength = 128;
        createFolderDialog = new EditDialogBuilder(activity, getString(R.string.sd_create_folder2), new EditDialogBuilder.DialogListener() {
            @Override
            public void onPosibilityButtonClick(String str) {
                // Checks run in order and stop at the first failure, which shows a toast and
                // creates nothing. For example, "~" is rejected outright, ".cache" fails the
                // leading-dot check, and "notes." fails the trailing-dot check.
                if (str == null || str.length() == 0) {
                    ScreenUtils.showToastRes(activity, R.string.sd_create_folder_please_enter);
                    return;
                }
                if(str.equals("~"))  {
                    ScreenUtils.showToastRes(activity, R.string.sd_folder_name_tilde_error);
                    return;
                }
                if(str.charAt(0)=='.') {
                    ScreenUtils.showToastRes(activity, R.string.sd_folder_name_start_with_dot_error);
                    return;
                }
                if(str.charAt(str.length()-1)=='.') {
                    ScreenUtils.showToastRes(activity, R.string.sd_folder_name_end_with_dot_error);
                    return;
                }
                if(!FileUtils.isValidFileName(str)) {
                    ScreenUtils.showToastMessage(activity, getString(R.string.sd_folder_name_invalid_chars));
                    return;
                }
                // A name already present in the current listing is rejected before any FTP call is
                // made.
                FTPFile[] list = viewModel.getFiles();
                if(FileUtils.containsFileNamed(list,str)){
                    ScreenUtils.showToastRes(activity,R.string.sd_folder_name_already_exists);
                    return;
                }
                // A placeholder entry with the new name and the directory type becomes the view
                // model's current file while the folder is created.
                FTPFile file = new FTPFile();
                file.setName(str);
                file.setType(FTPFILETYPE_DIRECTORY);
                viewModel.setCurrentFile(file);
                showMessage(R.string.common_loading);
                // The first task argument is the value from getEncryptionKey when AppConfig
                // reports the host available, and the fixed literal otherwise. It is followed by
                // the credentials, the share path and the new name.
                executeTask(new FtpCreateFolderTask(activity, AppConfig.getInstance().isHostAvailable() ? AppConfig.getInstance().getEncryptionKey() : "router.example", viewModel.getUsername(), viewModel.getPassword(), viewModel.getSharePath(), str));
            }

            @Override
            public void onTextChange(Editable s) {

            }
        }
                ,false, new InputFilter[]{new InputFilter.LengthFilter(maxLength)}
        ).createDl();
        createFolderDialog.show();
    }


    /**
     * isFolder chooses which cached dialog to show. Both confirm buttons call viewModel.shareFile
     * with the same flag and show a deleting message.
     */
    private void showDeleteDialog(boolean isFolder){
        if(isFolder){
            if(deleteFolderDialog==null){
                deleteFolderDialog=new  MaterialAlertDialogBuilder(activity)
                        .setMessage(R.string.sd_delete_folder_alert)
                        .setPositiveButton(R.string.common_delete, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                viewModel.shareFile(true);
                                showMessage(R.string.common_deleting);
                            }
                        })
                        .setNegativeButton(R.string.common_cancel, null)
                        .create();
            }
            deleteFolderDialog.show();
            // Button -1 is the positive button. AlertDialog creates its buttons only on show, so
            // the color must be set after show().
            deleteFolderDialog.getButton(-1).setTextColor(getResources().getColor(R.color.login_editbox_error));
        }else {
            if(deleteFileDialog==null){
                deleteFileDialog=new MaterialAlertDialogBuilder(activity)
                        .setMessage(R.string.sd_delete_file_alert)
                        .setPositiveButton(R.string.common_delete, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                viewModel.shareFile(false);
                                showMessage(R.string.common_deleting);
                            }
                        })
                        .setNegativeButton(R.string.common_cancel, null)
                        .create();
            }
            deleteFileDialog.show();
            deleteFileDialog.getButton(-1).setTextColor(getResources().getColor(R.color.login_editbox_error));
        }

    }

    /**
     * Expanding runs only while the options bar is flagged hidden. The flag is set when the
     * animation starts, so a second call during the expand returns early.
     */
    private void expandToolbar() {
        if (viewModel.optionsVisible.get()) return;
        binding.editBar.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The target height is measured before animating, because a hidden bar may have a layout
        // height of 0.
        final int targetHeight = binding.editBar.getMeasuredHeight();

        // The fraction runs from 0 to 1 over 300 ms. For example, a measured 120 px at fraction
        // 0.25 gives 30 px.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(300);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                binding.editBar.getLayoutParams().height = (int) (targetHeight * value);
                binding.editBar.requestLayout();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                viewModel.optionsVisible.set(true);
            }
        });
        animator.start();
    }
    /**
     * Offers the app settings page. When the user returns, onActivityResult under
     * REQUEST_CODE_OPEN_SETTING rechecks WRITE_EXTERNAL_STORAGE before going on.
     */
    private void showPermissionDenied(){
        if(permissionDialog==null){
            permissionDialog=new MaterialAlertDialogBuilder(activity)
                    .setTitle(R.string.permission_denied_title)
                    .setMessage(R.string.grant_permission_tip)
                    .setPositiveButton(R.string.permission_settings, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            openAppSettings(REQUEST_CODE_OPEN_SETTING);
                        }
                    })
                    .setNegativeButton(R.string.common_cancel, null)
                    .create();
        }
        permissionDialog.show();
    }

    /**
     * Built once and reused. Confirming shows the deleting message and then passes the adapter's
     * selected indices to the view model.
     */
    private void showMultiDeleteDialog(){
        if(multiDeleteDialog==null){
            multiDeleteDialog= new MaterialAlertDialogBuilder(activity)
                    .setMessage(R.string.sd_multi_delete_alert)
                    .setPositiveButton(R.string.common_delete, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            showMessage(R.string.common_deleting);
                            viewModel.performDelete(adapter.getSelectFileIndex());

                        }
                    })
                    .setNegativeButton(R.string.common_cancel, null)
                    .create();
        }
        multiDeleteDialog.show();
        multiDeleteDialog.getButton(-1).setTextColor(getResources().getColor(R.color.login_editbox_error));

    }

    /**
     * All observers are bound to the view lifecycle. They are removed when the view is destroyed,
     * so a recreated view gets a single set of callbacks.
     */
    private void observeViewModel() {
        viewModel.getCloseEvent().observe(getViewLifecycleOwner(), new Observer<Void>() {
            @Override
            public void onChanged(Void aVoid) {
              // A close event reloads the adapter from the view model's current files and share
              // path.
              adapter.setItems(viewModel.getFiles(),viewModel.getSharePath());
            }
        });
        viewModel.getLoadingFinished().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean value) {
                // Finishing a load closes both the loading dialog and the progress dialog.
                dismissLoadingDialog();
                dismissProgressDialog();
            }
        });
        viewModel.getSelectionEvent().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean value) {
                // A null value is ignored. Otherwise the value turns the adapter's edit mode on or
                // off.
                if(value!=null) {
                    adapter.setEditMode(value);

                }
            }
        });
        viewModel.getAlertEvent().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String message) {
             // The message becomes the text of the cancel-transfer confirmation.
             showDeleteConfirm(message);
            }
        });
        viewModel.getCopyEvent().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // True checks every row, false clears them all, and null does nothing.
                if(aBoolean!=null){
                    if(aBoolean){
                        adapter.selectAll();
                    }else {
                        adapter.deselectAll();
                    }
                }

            }
        });

        viewModel.getToastEvent().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String message) {
                ScreenUtils.showToastMessage(activity,message);
            }
        });

        // Both events ignore their value: refreshEvent opens the folder-name dialog and
        // dialogEvent opens the upload sheet.
        viewModel.refreshEvent.observe(getViewLifecycleOwner(),value->{onCreateFolderEvent(value);});
        viewModel.dialogEvent.observe(getViewLifecycleOwner(),value ->{onUploadEvent(value);});
    }

    /**
     * Every stream first drops events unless the app's current activity is the SD sharing
     * activity, and then drops nulls. Subscriptions last until the view's ON_DESTROY. On ABORTED or FAILED
     * the partial local file is deleted before the view model is told.
     */
    private void observeTransfers() {
        AppStateStore.getInstance().downloadResults()
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getViewLifecycleOwner(), Lifecycle.Event.ON_DESTROY)))
                .subscribe(new Consumer<TransferResult>() {
                    @Override
                    public void accept(TransferResult result) throws Exception {
                        if (!NewSdSharing2Activity.class.getName().equals(BackgroundJobScheduler.getCurrentActivityName())) return;
                        if(result==null) return;
                        switch (result){
                            // The local file at the view model's local path is deleted before the
                            // view model handles the abort and both dialogs close.
                            case ABORTED: executeTask(new FtpDeleteFileTask(activity, viewModel.getLocalFilePath()));
                                viewModel.handleOperationAborted();
                                dismissLoadingDialog();
                                dismissProgressDialog();
                                break;
                            case FAILED:executeTask(new FtpDeleteFileTask(activity, viewModel.getLocalFilePath()));
                                // A failure that follows a user cancel, marked by the aborted flag
                                // set in onCancelConfirm, is handled as an abort, not as an error.
                                if (viewModel.isAborted()) {
                                    viewModel.handleOperationAborted();
                                } else {
                                    viewModel.finishFailedTransfer();
                                }
                                dismissLoadingDialog();
                                dismissProgressDialog();
                                break;
                            case SUCCESS:viewModel.handleOperationFinish();
                                // Only the row at the view model's selected position is redrawn
                                // after a successful download.
                                adapter.notifyItemChanged(viewModel.getSelectedPosition());
                                break;
                            default:break;
                        }
                    }
                });
        AppStateStore.getInstance().deleteResults().observeOn(AndroidSchedulers.mainThread()).as(
                AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getViewLifecycleOwner(), Lifecycle.Event.ON_DESTROY))).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean success) throws Exception {
                if (!NewSdSharing2Activity.class.getName().equals(BackgroundJobScheduler.getCurrentActivityName())) return;
                if(success==null) return;
                if (success) {
                    // The count of files selected in the adapter is passed along with the success.
                    viewModel.onDeleteSuccess(adapter.getSelectFileSize());
                } else {
                    viewModel.onDeleteFailure();
                }
            }
        });

        AppStateStore.getInstance().createFolderResults().observeOn(AndroidSchedulers.mainThread()).as(
                AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getViewLifecycleOwner(), Lifecycle.Event.ON_DESTROY))).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean success) throws Exception {
                if (!NewSdSharing2Activity.class.getName().equals(BackgroundJobScheduler.getCurrentActivityName())) return;
                if(success==null) return;
                if (success) {
                    viewModel.onCreateFolderSuccess();
                    // The success toast is shown after the view model has handled the new folder.
                    ScreenUtils.showSuccessToast(activity,R.string.common_succeeded);
                } else {
                    viewModel.onCreateFolderFailed();
                }
            }
        });


        AppStateStore.getInstance().cancelResults().observeOn(AndroidSchedulers.mainThread()).as(
                AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getViewLifecycleOwner(), Lifecycle.Event.ON_DESTROY))).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean cancelled) throws Exception {
                if (!NewSdSharing2Activity.class.getName().equals(BackgroundJobScheduler.getCurrentActivityName())) return;
                if(cancelled==null) return;
                if (cancelled) {
                    // true means the cancel went through and the screen resets; false restores the
                    // flags and shows a failure toast.
                    refreshView();
                } else {
                    onCancelFailed();
                }
            }
        });

        AppStateStore.getInstance().transferredBytes().observeOn(AndroidSchedulers.mainThread()).as(
                        AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getViewLifecycleOwner(), Lifecycle.Event.ON_DESTROY)))
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long size) throws Exception {
                        if (!NewSdSharing2Activity.class.getName().equals(BackgroundJobScheduler.getCurrentActivityName())) return;
                        if(size==null) return;
                        // Each byte count is passed to the view model for progress reporting.
                        viewModel.onTransferProgress(size);
                    }
                });

        AppStateStore.getInstance().uploadResults().observeOn(AndroidSchedulers.mainThread()).as(
                        AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getViewLifecycleOwner(), Lifecycle.Event.ON_DESTROY)))
                .subscribe(new Consumer<TransferResult>() {
                    @Override
                    public void accept(TransferResult kind) throws Exception {
                        if (!NewSdSharing2Activity.class.getName().equals(BackgroundJobScheduler.getCurrentActivityName())) return;
                        if(kind==null) return;
                        switch (kind){
                            case ABORTED:viewModel.onUploadAborted();
                                break;
                            // The same aborted-flag rule as for downloads decides between an
                            // aborted upload and a failed one.
                            case FAILED:  if (viewModel.isAborted()) {
                                viewModel.onUploadAborted();
                            } else {
                                viewModel.onUploadFailed();
                            }
                                break;
                            case SUCCESS:viewModel.onUploadSuccess();
                                break;
                            default:break;
                        }
                    }
                });

    }

    /**
     * Opens the media picker for the given kind on API 33 and above. The chosen items go to
     * handleChooserResult, which starts the upload.
     */
    private void pickMedia(FileKind kind) {
        new com.jaltatia.tpmifi.utils.media.MediaPicker.PickerBuilder(requireActivity())
                .setIntentCallback(new callback.IntentCallback() {
                    public void onResult(Intent i) {
                        handleChooserResult(i);
                    }
                })
                .start(true, kind);
    }

    /**
     * On API 33 and above, MUSIC needs all-files access or READ_MEDIA_AUDIO, requested with
     * PERMISSION_REQUEST_STORAGE. IMAGE and VIDEO go ahead without a check, and every other kind,
     * null included, needs all-files access through the settings screen. Below 33 the check is
     * WRITE_EXTERNAL_STORAGE under REQUEST_CODE_OPEN_SETTING.
     */
    private void checkPermissionAndPick(FileKind type) {
        if (Build.VERSION.SDK_INT >= 33) {
            if (type == FileKind.MUSIC) {
                if (!android.os.Environment.isExternalStorageManager()
                        && ContextCompat.checkSelfPermission(
                        requireContext(), android.Manifest.permission.READ_MEDIA_AUDIO)
                        != 0) {
                    ActivityCompat.requestPermissions(requireActivity(),
                            new String[]{android.Manifest.permission.READ_MEDIA_AUDIO}, PERMISSION_REQUEST_STORAGE);
                    return;
                }
                performPendingAction();
            } else if (type == FileKind.IMAGE || type == FileKind.VIDEO) {
                performPendingAction();
            } else {
                if (android.os.Environment.isExternalStorageManager()) {
                    performPendingAction();
                } else {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                    intent.setData(Uri.parse("package:" + requireContext().getPackageName()));
                    startActivityForResult(intent, REQ_MANAGE_STORAGE);
                }
            }
        } else {
            if (ContextCompat.checkSelfPermission(this.activity, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == 0) {
                performPendingAction();
            } else {
                ActivityCompat.requestPermissions(requireActivity(), new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_OPEN_SETTING);
            }
        }
    }

    /**
     * The set holds the kinds of the selected files. On API 33 and above, an empty set skips every
     * check and a single kind uses that kind's rule; a mixed set, or a single kind outside music,
     * video and image, is checked as null and so needs all-files access. For example, {IMAGE}
     * needs nothing, while {IMAGE, MUSIC} needs all-files access.
     */
    private void pickForSelection(HashSet<FileKind> types) {
        if (Build.VERSION.SDK_INT >= 33) {
            if (types.isEmpty()) {
                performPendingAction();
            } else if (types.size() == 1) {
                if (types.contains(FileKind.MUSIC)) {
                    checkPermissionAndPick(FileKind.MUSIC);
                } else if (types.contains(FileKind.VIDEO)) {
                    checkPermissionAndPick(FileKind.VIDEO);
                } else if (types.contains(FileKind.IMAGE)) {
                    checkPermissionAndPick(FileKind.IMAGE);
                } else {
                    checkPermissionAndPick(null);
                }
            } else {
                checkPermissionAndPick(null);
            }
        } else {
            checkPermissionAndPick(null);
        }
    }
    /**
     * Opens the app's system details page. The result returns to onActivityResult with the given
     * code.
     */
    private void openAppSettings(int action) {
        Intent settingIntent = new Intent();
        settingIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        settingIntent.setData(uri);
        startActivityForResultDirect(settingIntent, action);
    }
    /**
     * For FILE uploads this is a second check after checkPermissionAndPick(OTHER). Once the first
     * check has granted access, requestStorageAccess finds access already held and opens the
     * chooser at once.
     */
    private void requestFilePermission() {
        requestStorageAccess();
    }
    /**
     * Music uses FileChooserActivity with type 1 on every API level.
     */
    private void pickMusic() {
        Intent i = new Intent(activity, FileChooserActivity.class);
        i.putExtra("extra_file_type", 1);
        startActivityForResult(i, REQUEST_CHOOSE);

    }
    private void pickPackage() {
    }
    /**
     * On API 33 and above photos come from the media picker; below that FileChooserActivity is
     * used with type 0.
     */
    private void pickPhoto() {
        if (Build.VERSION.SDK_INT >= 33) {
            pickMedia(FileKind.IMAGE);
        } else {
            Intent i = new Intent(activity, FileChooserActivity.class);
            i.putExtra("extra_file_type", 0);
            startActivityForResult(i, REQUEST_CHOOSE);
        }

    }

    /**
     * On API 33 and above videos come from the media picker; below that FileChooserActivity is
     * used with type 2.
     */
    private void pickVideo() {
        if (Build.VERSION.SDK_INT >= 33) {
            pickMedia(FileKind.VIDEO);
        } else {
            Intent i = new Intent(activity, FileChooserActivity.class);
            i.putExtra("extra_file_type", 2);
            startActivityForResult(i, REQUEST_CHOOSE);
        }
    }

    private void startCreateFolder() {
        showCreateFolderDialog();

    }

    /**
     * Builds a three-column grid sheet once. Each upload item sets its operationType, clears the
     * pending-download flag and checks access for its kind, while Create folder opens the name
     * dialog with no access check.
     */
    private void showUploadSheet() {
        if (uploadSheet == null) {
            List<ActionSheetItem> list = new ArrayList<>();
            Drawable photo, music, video, file, folder;
            photo = getResources().getDrawable(R.drawable.icon_add_picture);
            music = getResources().getDrawable(R.drawable.icon_add_music);
            video = getResources().getDrawable(R.drawable.icon_add_video);
            file = getResources().getDrawable(R.drawable.icon_add_file);
            folder = getResources().getDrawable(R.drawable.icon_create_folder);
            list.add(new ActionSheetItem(getString(R.string.sd_sharing_upload_picture), photo, new ActionListener() {
                @Override
                public void onItemClick(View view, int position) {
                    operationType=FileCategory.PHOTO;
                    viewModel.setPendingDownload(false);
                    checkPermissionAndPick(FileKind.IMAGE);
                    uploadSheet.dismiss();
                }
            }, null));


            list.add(new ActionSheetItem(getString(R.string.sd_upload_music), music,
                    new ActionListener() {
                @Override
                public void onItemClick(View view, int position) {
                    operationType=FileCategory.MUSIC;
                    viewModel.setPendingDownload(false);
                    checkPermissionAndPick(FileKind.MUSIC);
                    uploadSheet.dismiss();
                }
            }, null));

            list.add(new ActionSheetItem(getString(R.string.sd_upload_video), video,
                    new ActionListener() {
                @Override
                public void onItemClick(View view, int position) {
                    operationType=FileCategory.VEDIO;
                    viewModel.setPendingDownload(false);
                    checkPermissionAndPick(FileKind.VIDEO);
                    uploadSheet.dismiss();
                }
            }, null));

            list.add(new ActionSheetItem(getString(R.string.sd_upload_file), file, new ActionListener() {
                @Override
                public void onItemClick(View view, int position) {
                    operationType=FileCategory.FILE;
                    viewModel.setPendingDownload(false);
                    // The file upload checks access as OTHER, so on API 33 and above it needs
                    // all-files access.
                    checkPermissionAndPick(FileKind.OTHER);
                    uploadSheet.dismiss();
                }
            }, null));

            list.add(new ActionSheetItem(getString(R.string.sd_upload_create_folder), folder,
                    new ActionListener() {
                @Override
                public void onItemClick(View view, int position) {
                    startCreateFolder();
                    uploadSheet.dismiss();
                }
            }, null));

            uploadSheet = new SdActionSheet.Builder(activity)
                    .setCancleAble(true)
                    .setActionSheetItems(list)
                    .setActionSheetType(SdActionSheet.ActionSheetType.GRID)
                    .setDivideNum(3)
                    .create();
        }
        uploadSheet.show();
    }
    /**
     * Both flags are cleared, so that a later FAILED result is not handled as an abort. Then a
     * failure toast is shown and the dialogs close.
     */
    private void onCancelFailed() {
        viewModel.setAborted(false);
        viewModel.setCancelled(false);
        ScreenUtils.showToastRes(activity, R.string.common_cancel_failed);
        dismissLoadingDialog();
        dismissProgressDialog();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every access code rechecks access before performPendingAction. If access is still
        // missing nothing happens, and no denial dialog is shown from here.
        if (requestCode == REQUEST_CODE_OPEN_SETTING) {
            if (ContextCompat.checkSelfPermission(activity, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == 0) {
                performPendingAction();
            }
        }  else if (requestCode == REQ_PICK_MULTI) {
            // Below Android R this branch goes ahead without a check; from R on it needs all-files
            // access.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R || Environment.isExternalStorageManager()) {
                performPendingAction();
            }
        } else if (requestCode == REQ_MANAGE_STORAGE) {
            // TIRAMISU is API 33, the same threshold checkPermissionAndPick uses before opening
            // this screen.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU && android.os.Environment.isExternalStorageManager()) {
                performPendingAction();
            }
        } else if (requestCode == REQUEST_CHOOSE && resultCode == Activity.RESULT_OK) {
            // The chooser's result intent and the activity are handed to the view model, which
            // handles the chosen files.
            viewModel.onFileSelected(data,activity);
        }
    }

    /**
     * Public entry point: it hides selection, refreshes the list and rebinds the adapter. It does
     * nothing until onCreate has set the view model.
     */
    public void refreshAfterTransfer() {
        if(viewModel!=null){
            viewModel.selectionVisible.set(false);
            viewModel.refreshFileList();
            adapter.setItems(viewModel.getFiles(),viewModel.getSharePath());
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host context to be an Activity, or attaching throws
        // ClassCastException.
        activity = (Activity) context;
    }

    @Override
    public void onClick(View view) {
        // Receives clicks bound through the layout binding and dispatches on the view id.
        int id = view.getId();
        if (id == R.id.fab_add_btn) {
            showUploadSheet();
        } else if(id==R.id.sd_multi_delete){
            onMultiDeleteClick();
        }else if(id==R.id.sd_download){
            // A multi-download sets its operation, clears the pending-download flag, and then
            // checks access based on the kinds of the selected files.
            operationType=FileCategory.MULTIDOWNLOAD;
            viewModel.setPendingDownload(false);
            pickForSelection(viewModel.merge(adapter.getSelectFileIndex()));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model is scoped to the host activity, so it is shared with the activity and
        // survives view recreation.
        viewModel = ViewModelProviders.of(getActivity()).get(SdShareViewModel2.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters: setupList creates the adapter before the observers that use it are
        // registered, and the navigator is set before any event can need it.
        binding = DataBindingUtil.inflate(inflater, R.layout.sd_wifi_mode_new, container, false);
        binding.setViewModel(viewModel);
        binding.setOnClick(this);
        setupList();
        viewModel.setNavigator(callback);
        observeViewModel();
        observeTransfers();
        return binding.getRoot();
    }
    /**
     * Only sheets and dialogs showing at this moment are dismissed and cleared. Removing the
     * handler callbacks stops a pending delayed share from running.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (fileActionSheet != null && fileActionSheet.isShowing()) {
            fileActionSheet.dismiss();
            fileActionSheet = null;
        }
        if (deleteSheet != null && deleteSheet.isShowing()) {
            deleteSheet.dismiss();
            deleteSheet = null;
        }
        if (deleteFolderDialog != null && deleteFolderDialog.isShowing()) {
            deleteFolderDialog.dismiss();
            deleteFolderDialog = null;
        }
        if (deleteFileDialog != null && deleteFileDialog.isShowing()) {
            deleteFileDialog.dismiss();
            deleteFileDialog = null;
        }
        if (cancelDialog != null && cancelDialog.isShowing()) {
            cancelDialog.dismiss();
            cancelDialog = null;
        }
        if (uploadSheet != null && uploadSheet.isShowing()) {
            uploadSheet.dismiss();
            uploadSheet = null;
        }
        if (createFolderDialog != null && createFolderDialog.isShowing()) {
            createFolderDialog.dismiss();
            createFolderDialog = null;
        }
        if (multiDeleteDialog != null && multiDeleteDialog.isShowing()) {
            multiDeleteDialog.dismiss();
            multiDeleteDialog = null;
        }
        if (permissionDialog != null && permissionDialog.isShowing()) {
            permissionDialog.dismiss();
            permissionDialog = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Results are matched by request code. Both codes call performPendingAction when the first
     * permission is granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_OPEN_SETTING) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                performPendingAction();
            } else {
                // For WRITE_EXTERNAL_STORAGE the denied dialog appears only when no rationale
                // should be shown, which includes a permanent "don't ask again" denial.
                if (!shouldShowRequestPermissionRationale(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    showPermissionDenied();
                }
            }
        }
        if(requestCode==PERMISSION_REQUEST_STORAGE){
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                performPendingAction();
            } else {
                showPermissionDenied();
            }
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Each resume resets the view model's selected position to 0.
        viewModel.setSelectedPosition(0);
    }
}
