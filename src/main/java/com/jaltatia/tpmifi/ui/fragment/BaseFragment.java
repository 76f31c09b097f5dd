package com.jaltatia.tpmifi.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.util.TypedValue;

import androidx.fragment.app.Fragment;

import com.jaltatia.tpmifi.ui.custom.LoadingDialog;
import com.jaltatia.tpmifi.ui.custom.SdTransferProgressDialog;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Base of the app's plain fragments: background tasks on a thread pool of the fragment, a loading
 * dialog with a message and the SD transfer progress dialog, as the activities' bases offer them.
 */
public class BaseFragment extends Fragment {
    /**
     * Made on the first executeTask; onDestroy shuts it down and drops it.
     */
    private ExecutorService executor;
    private LoadingDialog loadingDialog;
    private SdTransferProgressDialog transferDialog;

    /**
     * Runs the task on the fragment's pool, which is made on first use and stopped in onDestroy.
     */
    protected void executeTask(Runnable task) {
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        executor.execute(task);
    }

    protected void showMessage(int messageId) {
        // An existing dialog is shown again as it is, so a second call keeps the first message
        // until the dialog is dismissed.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog.Builder(requireActivity())
                    .setCancelable(false)
                    .setMessage(getString(messageId))
                    .create();
        }
        loadingDialog.show();
    }

    protected void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // Dropping the dialog makes the next showMessage build a new one with its own message.
        loadingDialog = null;
    }

    /**
     * The first call builds the dialog with the transfer type and max; later calls update the
     * title, the percentage text and the progress.
     */
    protected void showProgressDialog(int transferType, String title, String progressStr, int progress, int max,
                                      DialogInterface.OnKeyListener onKeyListener) {
        if (transferDialog == null) {
            transferDialog = new SdTransferProgressDialog.Builder(requireActivity())
                    .setTransferType(transferType)
                    .setProgressStr(title)
                    .setProgressPercentage(progressStr)
                    .setProgress(progress)
                    .setMax(max).create();
        } else {
            transferDialog.setProgress(title, progressStr, progress);
        }
        // A null listener keeps the one set by an earlier call.
        if (onKeyListener != null) {
            transferDialog.setOnKeyListener(onKeyListener);
        }
        transferDialog.show();
    }

    protected void dismissProgressDialog() {
        if (transferDialog != null && transferDialog.isShowing()) {
            transferDialog.dismiss();
        }
        // The next showProgressDialog builds a new dialog, so the transfer type and max can change
        // only after this.
        transferDialog = null;
    }

    protected void startActivityDirect(Intent intent) {
        startActivity(intent);
    }

    protected void startActivityForResultDirect(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    /**
     * The resource id the theme attribute points at, or 0 when it does not resolve.
     */
    protected int getAttrValue(int attrId) {
        TypedValue value = new TypedValue();
        // A detached fragment has no theme to ask, so the value keeps resourceId 0.
        if (getActivity() != null) {
            getActivity().getTheme().resolveAttribute(attrId, value, true);
        }
        return value.resourceId;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissLoadingDialog();
        dismissProgressDialog();
        if (executor != null) {
            // Running and queued tasks may still finish, but the pool takes no new ones; a later
            // executeTask makes a new pool.
            executor.shutdown();
            executor = null;
        }
    }
}
