package com.jaltatia.tpmifi.ui.sdsharing;

import android.os.AsyncTask;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Loads FileChooserActivity's entries off the main thread: the current folder in folder mode, the
 * media store's pictures, music or videos otherwise, then shows them.
 */
class FileListTask extends AsyncTask<Void, Void, ArrayList> {
    /**
     * Weak, so a task still running after the activity is gone does not keep it in memory.
     */
    private final WeakReference<FileChooserActivity> activityRef;

    FileListTask(FileChooserActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    protected ArrayList doInBackground(Void... voids) {
        FileChooserActivity activity = activityRef.get();
        if (activity == null) {
            return null;
        }
        return activity.fileType == 3 ? activity.collectFileEntries() : activity.queryMediaEntries();
    }

    @Override
    protected void onPostExecute(ArrayList items) {
        FileChooserActivity activity = activityRef.get();
        // Nothing is shown if the activity was collected or is finishing, or if the load returned
        // null.
        if (activity != null && items != null && !activity.isFinishing()) {
            activity.showFileList(items);
        }
    }
}
