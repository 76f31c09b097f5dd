/*
 * Takes a photo with the system camera into an app-specific file and hands that file to a
 * callback, after checking runtime permissions first. A caller sets up an instance through
 * CameraBuilder and calls start, which runs requestPermission. Control then goes one of three
 * ways: to a settings dialog; to a permission request whose result map handlePermissionResult
 * judges; or straight to checkStorageAndCapture, which launches the camera only when external
 * storage is mounted. From API 33 only the camera permission counts; below that, read storage is
 * needed too, and write storage below API 30. Denial or cancellation reaches the caller through
 * the inherited start listener's onCancel.
 */
package com.jaltatia.tpmifi.utils.media;

import android.app.Dialog;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.jaltatia.tpmifi.R;

import java.io.File;
import java.util.Map;

import callback.FeedbackFragmentCallback;
import callback.FileCallback;
import callback.StartListener;
import androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions;
import androidx.activity.result.contract.ActivityResultContracts.TakePicture;
import kotlin.jvm.internal.Intrinsics;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import app.util2.ScreenUtils;

/**
 * @Description:  Camera Capture
 */
public final class CameraCapture extends MediaManager {

    /**
     * Builder around one CameraCapture; every setter returns the builder for chaining, and nothing
     * is launched until start is called.
     */
    public static class CameraBuilder extends ManagerBuilder {

        private final CameraCapture camera;

        public CameraBuilder(FragmentActivity lifecycleContextWrapper) {
            super(lifecycleContextWrapper);
            Intrinsics.checkNotNullParameter(lifecycleContextWrapper, "lifecycleContextWrapper");
            this.camera = new CameraCapture(lifecycleContextWrapper);
        }

        public CameraBuilder setMessage(String message) {
            Intrinsics.checkNotNullParameter(message, "message");
            camera.setMessage(message);
            return this;
        }

        /**
         * skipRationale is read synchronously by requestPermission, so it only takes effect when
         * set before start.
         */
        public final CameraBuilder setSkipRationale(boolean skip) {
            CameraCapture.setSkipRationale(camera, skip);
            return this;
        }

        public CameraBuilder setStartListener(StartListener startListener) {
            camera.setStartListener(startListener);
            return this;
        }

        public final CameraBuilder setPhotoCallback(FileCallback fileCallback) {
            CameraCapture.setPhotoCallback(camera, fileCallback);
            return this;
        }

        public CameraBuilder setErrorMessage(String message) {
            camera.setMessage(message);
            return this;
        }

        public CameraBuilder setResultCallback(FeedbackFragmentCallback resultCallback) {
            camera.setResultCallback(resultCallback);
            return this;
        }


        /**
         * Begins the permission flow on the wrapped camera; the photo callback is read later, when
         * the camera result arrives.
         */
        public final void start() {
            camera.requestPermission();
        }

    }

    /**
     * The file created by the latest launchCamera call; the result lambda uses its own captured
     * copy of that file.
     */
    private File outputFile;
    /**
     * When true, requestPermission never takes the early settings-dialog branch and always goes on
     * to check or request permissions.
     */
    private boolean skipRationale;
    private FileCallback photoCallback;
    private final String cameraPermission;
    private final String readPermission;
    private final String writePermission;

    public CameraCapture(FragmentActivity activityContext) {
        super(activityContext);
        Intrinsics.checkNotNullParameter(activityContext, "activityContext");
        this.cameraPermission = "android.permission.CAMERA";
        this.readPermission = "android.permission.READ_EXTERNAL_STORAGE";
        this.writePermission = "android.permission.WRITE_EXTERNAL_STORAGE";
    }


    private void launchCamera() {
        File file;

        // The file name is the current millisecond count plus ".jpg" (for example 1234 becomes
        // 1234.jpg), so repeated captures do not overwrite each other.
        file = new File(getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES), System.currentTimeMillis() + ".jpg");
        this.outputFile = file;
        if (file != null) {
            // The camera app gets a content URI from FileProvider rather than a raw path; the
            // authority is the package name plus ".provider".
            Uri uri = FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".provider", file);
            TakePicture contract = new TakePicture();
            Intrinsics.checkNotNull(uri);
            CameraCapture camera = this;
            // TakePicture reports only a boolean. On true, the callback receives the same File the
            // camera wrote into. On false, the start listener is told onCancel and no file is
            // delivered.
            this.launchContract(contract, uri, success -> {
                Intrinsics.checkNotNullParameter(camera, "this$0");
                Intrinsics.checkNotNullParameter(file, "$it");
                if (success) {
                    FileCallback fileCallback = camera.photoCallback;
                    if (fileCallback != null) {
                        fileCallback.onResult(file);
                    }
                } else {
                    camera.stopListening();
                }
            });
        }
    }

    /**
     * Request Camera And Storage
     */
    private void requestCameraAndStorage() {
        // A result of 0 means PERMISSION_GRANTED. Below API 33 storage and camera permissions must
        // all be held (write storage only below API 30); any one missing triggers a request for all three.
        if (ContextCompat.checkSelfPermission(getContext(), this.readPermission) == 0 && (Build.VERSION.SDK_INT >= 30 || ContextCompat.checkSelfPermission(getContext(), this.writePermission) == 0) && ContextCompat.checkSelfPermission(getContext(), this.cameraPermission) == 0) {
            checkStorageAndCapture();
        } else {
            // All three permissions are asked for together even if only one is missing; the
            // outcome comes back through handlePermissionResult.
            requestPermissions(new String[]{this.readPermission, this.writePermission, this.cameraPermission});
        }
    }

    /**
     * Request Camera
     */
    private void requestCameraOnly() {
        // The path used from API 33: only the camera permission is checked or requested here.
        if (ContextCompat.checkSelfPermission(getContext(), this.cameraPermission) == 0) {
            checkStorageAndCapture();
        } else {
            requestPermissions(new String[]{this.cameraPermission});
        }
    }

    /**
     * Check Capture
     */
    private void checkStorageAndCapture() {
        // The photo goes under the external files directory, so nothing is launched unless storage
        // is mounted; otherwise a failure message is shown and the start listener is not notified.
        if (Intrinsics.areEqual(Environment.getExternalStorageState(), Environment.MEDIA_MOUNTED)) {
            launchCamera();
        } else {
            ScreenUtils.showMessage(getContext(), R.string.common_failed);
        }
    }


    public static void setSkipRationale(CameraCapture camera, boolean skip) {
        camera.skipRationale = skip;
    }


    public static void setPhotoCallback(CameraCapture camera, FileCallback callback) {
        camera.photoCallback = callback;
    }

    /**
     * @description: Handle Permission Result
     * @return: void
     */
    private void handlePermissionResult(Map<String, Boolean> map) {
        // An empty or null map goes to the settings dialog. Below API 33, a denied camera also
        // goes to the settings dialog, while a granted camera with missing storage goes to the
        // generic denied dialog. Example: {camera true, read true, write false} shows the denied
        // dialog below API 30, but on API 30 to 32 it captures because write is ignored there.
        if (map == null || map.isEmpty()) {
            showSettingsDialog();
        } else if (Build.VERSION.SDK_INT >= 33) {
            if (Intrinsics.areEqual(map.get(this.cameraPermission),  Boolean.TRUE)) {
                checkStorageAndCapture();
            } else {
                showSettingsDialog();
            }
        } else if (Intrinsics.areEqual(map.get(this.cameraPermission), Boolean.TRUE)) {
            if (Intrinsics.areEqual(map.get(this.readPermission), Boolean.TRUE) && (Build.VERSION.SDK_INT >= 30 || Intrinsics.areEqual(map.get(this.writePermission), Boolean.TRUE))) {
                checkStorageAndCapture();
            } else {
                showPermissionDeniedDialog();
            }
        } else {
            showSettingsDialog();
        }
    }

    private void requestPermissions(String[] permissions) {
        CameraCapture camera = this;
        // Each request goes through launchContract, so it gets a fresh registry key and is
        // unregistered once the map arrives.
        this.launchContract(new RequestMultiplePermissions(), permissions, map -> {
            Intrinsics.checkNotNullParameter(camera, "this$0");
            camera.handlePermissionResult(map);
        });
    }

    /**
     * Show Settings Dialog
     */
    private void showSettingsDialog() {
        // The listener is told the flow ended before the dialog appears, whichever button the user
        // later presses.
        stopListening();
        CameraCapture camera = this;
        // The positive button opens this app's system settings page; the negative button only
        // dismisses the dialog.
        Dialog create = new MaterialAlertDialogBuilder(getContext()).setTitle((int) R.string.permission_denied_title).setMessage((int) R.string.grant_camera_permission_tip).setPositiveButton(R.string.permission_settings, (dialogInterface, i) -> {
            Intrinsics.checkNotNullParameter(camera, "this$0");
            camera.openAppSettings();
        }).setNegativeButton(R.string.common_cancel, (dialogInterface, i) -> {
            Intrinsics.checkNotNullParameter(dialogInterface, "dialog");
            dialogInterface.dismiss();
        }).create();
        Intrinsics.checkNotNullExpressionValue(create, "create(...)");
        create.show();
    }

    public final void requestPermission() {
        // shouldShowRequestPermissionRationale is false both before the first request and after a
        // permanent denial. So while skipRationale is false, an ungranted camera permission in
        // either state goes to the settings dialog, not to the system prompt.
        if (!skipRationale && !getContext().shouldShowRequestPermissionRationale(this.cameraPermission) && ContextCompat.checkSelfPermission(getContext(), this.cameraPermission) != 0) {
            showSettingsDialog();
        } else if (Build.VERSION.SDK_INT >= 33) {
            requestCameraOnly();
        } else {
            requestCameraAndStorage();
        }
    }
}
