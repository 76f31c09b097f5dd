/*
 * Runs the backup and restore screen for a connected device. A backup starts with
 * viewModel.backup(), and success arrives either through the backup LiveData or as a
 * BACKUP_SUCCESS bus message; the reported size is checked against free storage before the file is
 * downloaded and handed to the view model. A restore asks the user to confirm, uploads the stored
 * file and then calls viewModel.restore(); its outcome comes through the restore LiveData or bus
 * events, and a failed result poll is retried through a weak-referenced Handler. onCreate must
 * build the handler and view model before subscribe() registers observers, and onDestroy cancels
 * pending polls and resets the view model.
 */
package com.jaltatia.tpmifi.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.ui.custom.BaseActivity;
import com.jaltatia.tpmifi.ui.custom.CustomDialog;
import com.jaltatia.tpmifi.viewmodel.BackAndRestoreViewModel;

import databinding.ActivityBackupAndRestoreBinding;

import event.ActionEvent;
import event.MessageEvent;

import helper.BackupHelper;

import java.io.File;
import java.lang.ref.WeakReference;

import org.json.JSONObject;

import task.GetRestoreResultTask;

import transfer.FileTransferManager;

import util.UrlUtils;

import app.util2.FileUtils;

public class BackupAndRestoreActivity extends BaseActivity {
    private BackAndRestoreViewModel viewModel;
    /**
     * Holds the last dialog shown by showErrorDialog or showRestoreConfirmDialog. Each new dialog
     * replaces the reference, and onDestroy dismisses whichever one it holds.
     */
    private Dialog dialog;
    private long fileSize;
    /**
     * Counts re-polls after GET_RESTORE_RESULT_FAIL; once it reaches 3, the next failure shows the
     * restore error instead of retrying.
     */
    private int restoreRetryCount;
    private WeakHandler handler;

    private void showBackupError() {
        closeProgressDialog();
        showErrorDialog(R.string.backup_error, null);
    }

    /**
     * Rejects a backup that would not fit. For example, a reported size of 5000 against available
     * storage of 4000 closes the progress dialog and shows a toast, while a size of 3000 is
     * recorded and starts the download.
     */
    private void validateSizeAndStartBackup(long size) {
        if (size > FileUtils.getAvailableStorage()) {
            closeProgressDialog();
            showAlarmToast(R.string.sd_error_file_size);
        } else {
            fileSize = size;
            startBackup();
        }
    }

    /**
     * Bus-event version of validateSizeAndStartBackup that reads the size from the JSON payload; a
     * null payload is handled as a failed backup.
     */
    private void onBackupInfoReceived(JSONObject data) {
        if (data != null) {
            long size = BackupHelper.getFileSize(data);
            if (size > FileUtils.getAvailableStorage()) {
                closeProgressDialog();
                showAlarmToast(R.string.sd_error_file_size);
            } else {
                fileSize = size;
                startBackup();
            }
        } else {
            showBackupError();
        }
    }

    /**
     * The URL carries the session token only when mData has one. The file is saved in the backup
     * directory as the view model's version key plus ".bin", so backups for the same key use the
     * same name.
     */
    private void startBackup() {
        FileTransferManager.getInstance().download((mData.hasToken()
                        ? UrlUtils.getBackupUrlWithToken(mData.getHost(), mData.getToken())
                        : UrlUtils.getBackupUrl(mData.getHost())),
                FileUtils.getBackupDirectory(), viewModel.getVersionKey() + ".bin",
                new FileTransferManager.DownloadCallback() {
            @Override
            public void onSuccess(File file) {
                onBackupFileReady(file);
            }

            @Override
            public void onFailure() {
                showBackupError();
            }

            // Progress is ignored, so the dialog opened by beginBackup stays up until success or
            // failure.
            @Override
            public void onProgress(long total) {
            }
        });
    }

    /**
     * Storing the file in the view model is what lets the restore confirmation find it later
     * through getFile().
     */
    private void onBackupFileReady(File file) {
        closeProgressDialog();
        viewModel.setFile(file);
        viewModel.refreshBackupInfo();
        showSuccessToast(R.string.common_complete);
    }

    private void onRestoreResult(JSONObject data) {

    }

    private void showRestoreError() {
        closeProgressDialog();
        showErrorDialog(R.string.restore_error, null);
    }

    private void showRestoreResultHint() {
        closeProgressDialog();
        showErrorDialog(R.string.backup_get_result_hint, null);
    }

    private void initTitleBar() {
        ((TextView) findViewById(R.id.title_name)).setText(R.string.backup_title);
        findViewById(R.id.title_left).setOnClickListener(this);
    }

    private void initHandler() {
        handler = new WeakHandler(this);
    }

    private void showErrorDialog(int hint, DialogInterface.OnClickListener listener) {
        dialog = new CustomDialog.Builder(this)
                .setMessage(getString(hint))
                .setPositiveButton(getString(R.string.common_ok), listener)
                .show();
    }

    private void showRestoreConfirmDialog() {
        dialog = new CustomDialog.Builder(this)
                .setMessage(getString(R.string.backup_restore_alert))
                .setPositiveButton(getString(R.string.restore), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The stored file can disappear between backup and restore, so its
                        // existence is checked when the user taps; if it is gone, an error is
                        // shown and the backup info is refreshed.
                        if (viewModel.getFile().exists()) {
                            uploadRestoreFile(viewModel.getFile());
                        } else {
                            showErrorDialog(R.string.backup_no_available_file, null);
                            viewModel.refreshBackupInfo();
                        }
                    }
                })
                .setNegativeButton(getString(R.string.common_cancel), null)
                .show();
    }

    private void beginBackup() {
        showProgressDialog(R.string.backing_up);
        viewModel.backup();
    }

    private void onRestoreUploadDone() {
        viewModel.restore();
    }

    /**
     * fileSize is taken from the local file before the upload starts. A successful upload only
     * triggers viewModel.restore(), and the outcome is handled by the restore observer.
     */
    private void uploadRestoreFile(File file) {
        fileSize = file.length();
        showProgressDialog(R.string.backup_uploading);
        FileTransferManager.getInstance().upload((mData.hasToken()
                ? UrlUtils.getRestoreUrlWithToken(mData.getHost(), mData.getToken())
                : UrlUtils.getRestoreUrl(mData.getHost())), file, new FileTransferManager.UploadCallback() {
            @Override
            public void onSuccess() {
                onRestoreUploadDone();
            }

            @Override
            public void onFailure() {
                showRestoreError();
            }

            @Override
            public void onProgress(long arg0) {
            }
        });
    }

    private void initViews() {
        ActivityBackupAndRestoreBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_backup_and_restore);
        initTitleBar();
        viewModel = ViewModelProviders.of(this).get(BackAndRestoreViewModel.class);
        binding.setViewModel(viewModel);
        findViewById(R.id.backup).setOnClickListener(this);
        findViewById(R.id.restore).setOnClickListener(this);
        // finish() only schedules the activity to close, so refreshBackupInfo below still runs
        // when the view model is not prepared.
        if (!viewModel.isPrepared()) {
            finish();
        }
        viewModel.refreshBackupInfo();
    }

    /**
     * Called by WeakHandler when a delayed retry message fires, to ask for the restore result
     * again.
     */
    void runInBackground() {
        doInBackground(new GetRestoreResultTask(this));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.backup) {
            beginBackup();
        } else if (id == R.id.restore) {
            showRestoreConfirmDialog();
        } else if (id == R.id.title_left) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initHandler runs first because onDestroy uses the handler, and initViews assigns
        // viewModel before subscribe() observes its LiveData.
        initHandler();
        initViews();
        subscribe();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dialog != null) {
            dialog.dismiss();
        }
        // Drops any pending restore-result retry so it cannot fire after the screen is gone.
        handler.removeMessages(1);
        viewModel.reset();
    }

    @Override
    public void onEventMainThread(ActionEvent action) {
        super.onEventMainThread(action);
        switch (action) {
            case BACKUP_FAILED:
                showBackupError();
                break;
            case START_RESTORE_SUCCESS:
                showRestoreResultHint();
                break;
            case START_RESTORE_FAILED:
                showRestoreError();
                break;
            case GET_RESTORE_RESULT_FAIL:
                // Poll the restore result again a limited number of times
                if (restoreRetryCount < 3) {
                    ++restoreRetryCount;
                    // Message what 1 reaches WeakHandler after 2000 ms. As the count goes 0, 1, 2,
                    // three retries are scheduled, and the fourth failure falls through to the
                    // error dialog.
                    handler.sendEmptyMessageDelayed(1, 2000);
                } else {
                    showRestoreError();
                }
                break;
        }
    }

    @Override
    public void onEventMainThread(MessageEvent msg) {
        super.onEventMainThread(msg);
        switch (msg.getType()) {
            case BACKUP_SUCCESS:
                onBackupInfoReceived(msg.getData());
                break;
            case RESTORE_RESULT:
                onRestoreResult(msg.getData());
                break;
        }
    }

    void subscribe() {
        viewModel.getRestoreResult().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean result) {
                // Null marks a result that was already handled. The value is reset to null after
                // handling so that an observer attached again does not show the same dialog twice.
                if (result == null) return;
                if (result) {
                    showRestoreResultHint();
                } else {
                    showRestoreError();
                }
                viewModel.getRestoreResult().setValue(null);
            }
        });

        viewModel.getBackupResult().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean result) {
                if (result == null) return;
                if (result) {
                    // A missing configuration size is passed on as zero rather than being unboxed
                    // from null.
                    Integer size = viewModel.getConfSize();
                    if (size == null) size = 0;
                    validateSizeAndStartBackup(size);
                } else {
                    showBackupError();
                }
                viewModel.getBackupResult().setValue(null);
            }
        });
    }

    /**
     * Holds the activity weakly so a delayed retry message does not keep a destroyed activity in
     * memory. If the activity has been collected, the message is dropped, and only what 1 is acted
     * on.
     */
    private static class WeakHandler extends Handler {
        private final WeakReference<BackupAndRestoreActivity> activityRef;

        WeakHandler(BackupAndRestoreActivity context) {
            this.activityRef = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            BackupAndRestoreActivity ref = activityRef.get();
            if (ref == null) return;

            if (msg.what == 1) {
                ref.runInBackground();
            }
        }
    }
}
