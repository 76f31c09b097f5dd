/*
 * Lets the user pick images or videos from another app. The result is returned either as the whole
 * result Intent (multiple selection) or as a single Uri. start records the mode and media kind; on
 * API 33 and above it launches at once, and below that it first ensures read and write storage
 * permissions through launchContract and handlePermissionResult. Multiple selection uses
 * GET_CONTENT with a MIME type taken from the kind, and single selection uses PICK on the
 * MediaStore images collection. A cancelled or empty result calls the start listener's onCancel.
 */
package com.jaltatia.tpmifi.utils.media;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import java.util.Map;

import callback.IntentCallback;
import callback.StartListener;
import callback.UriCallback;
import androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions;
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;
import app.ui.FileKind;
import kotlin.jvm.internal.Intrinsics;

/**
 * @Description:  Media Picker
 */
public final class MediaPicker extends MediaManager {

    /**
     * Builder around one MediaPicker; start returns nothing, so callbacks and the listener have to
     * be set before it is called.
     */
    public static final class PickerBuilder extends ManagerBuilder {

        private final MediaPicker picker;

        public PickerBuilder(FragmentActivity lifecycleContextWrapper) {
            super(lifecycleContextWrapper);
            Intrinsics.checkNotNullParameter(lifecycleContextWrapper, "lifecycleContextWrapper");
            this.picker = new MediaPicker(lifecycleContextWrapper);
        }

        public final void start(boolean multiple, FileKind mediaType) {
            Intrinsics.checkNotNullParameter(mediaType, "mediaType");
            MediaPicker.start(picker, multiple, mediaType);
        }

        public PickerBuilder setStartListener(StartListener startListener) {
            picker.setStartListener(startListener);
            return this;
        }

        public final PickerBuilder setIntentCallback(IntentCallback intentCallback) {
            MediaPicker.setIntentCallback(picker, intentCallback);
            return this;
        }

        public final PickerBuilder setUriCallback(UriCallback uriCallback) {
            MediaPicker.setUriCallback(picker, uriCallback);
            return this;
        }

    }

    /**
     * multiple defaults to true and mediaType to IMAGE; configureAndLaunch overwrites both on
     * every start.
     */
    private boolean multiple;
    private FileKind mediaType;
    private IntentCallback intentCallback;
    private UriCallback uriCallback;
    private final String readPermission;
    private final String writePermission;
    /**
     * The Uri from the most recent single pick; it can be null when the result Intent carries no
     * data URI.
     */
    private Uri resultUri;

    public MediaPicker(FragmentActivity activityContext) {
        super(activityContext);
        Intrinsics.checkNotNullParameter(activityContext, "activityContext");
        this.multiple = true;
        this.mediaType = FileKind.IMAGE;
        this.readPermission = "android.permission.READ_EXTERNAL_STORAGE";
        this.writePermission = "android.permission.WRITE_EXTERNAL_STORAGE";
    }

    private void requestPermissions(String[] permissions) {
        MediaPicker mediaPicker = this;
        this.launchContract(new RequestMultiplePermissions(), permissions, map -> {
            Intrinsics.checkNotNullParameter(mediaPicker, "this$0");
            mediaPicker.handlePermissionResult(map);
        });
    }

    private void ensurePermissions() {
        // Both storage permissions must already be granted; if either is missing, both are
        // requested together.
        if (ContextCompat.checkSelfPermission(getContext(), this.readPermission) == 0 && ContextCompat.checkSelfPermission(getContext(), this.writePermission) == 0) {
            launchPicker();
        } else {
            requestPermissions(new String[]{this.readPermission, this.writePermission});
        }
    }


    public static void start(MediaPicker picker, boolean multiple, FileKind kind) {
        picker.configureAndLaunch(multiple, kind);
    }


    public static void setIntentCallback(MediaPicker picker, IntentCallback callback) {
        picker.intentCallback = callback;
    }


    public static void setUriCallback(MediaPicker picker, UriCallback callback) {
        picker.uriCallback = callback;
    }

    /**
     * Handle Permission Result
     */
    private void handlePermissionResult( Map<String, Boolean> map) {
        // An empty or null map shows the denied dialog. Below API 33 both read and write must be
        // true, so {read true, write false} shows the dialog. At API 33 and above the picker
        // launches without looking at the map.
        if (map == null || map.isEmpty()) {
            showPermissionDeniedDialog();
        } else if (Build.VERSION.SDK_INT < 33) {
            if (Intrinsics.areEqual(map.get(this.readPermission), (Object) Boolean.TRUE) && Intrinsics.areEqual(map.get(this.writePermission), (Object) Boolean.TRUE)) {
                launchPicker();
            } else {
                showPermissionDeniedDialog();
            }
        } else {
            launchPicker();
        }
    }

    /**
     * Launch GET_CONTENT with multiple selection
     */
    private void launchGetContent() {
        String type;
        switch (mediaType) {
            case VIDEO:
                type = "video/*";
                break;
            default:
                type = "image/*";
                break;
        }
        Intent intent = new Intent("android.intent.action.GET_CONTENT");
        intent.setType(type);
        // Asks the source app to allow several items; these come back inside the result Intent,
        // which is passed whole to intentCallback.
        intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", true);
        launchIntent(intent);
    }

    /**
     * Configure Media Config And Launch
     */
    private void configureAndLaunch(boolean multiple, FileKind kind) {
        this.multiple = multiple;
        this.mediaType = kind;
        // API 33 and above skips the storage permission check entirely and launches directly.
        if (Build.VERSION.SDK_INT >= 33) {
            launchPicker();
        } else {
            ensurePermissions();
        }
    }


    private void launchIntent(Intent intent) {
        MediaPicker mediaPicker = this;
        this.launchContract(new StartActivityForResult(), intent, result -> {
            Intrinsics.checkNotNullParameter(mediaPicker, "this$0");
            Intrinsics.checkNotNullParameter(result, "result");
            // -1 is RESULT_OK. Any other code, or a result with no Intent, counts as a cancel and
            // only notifies the start listener.
            if (result.getResultCode() != -1 || result.getData() == null) {
                mediaPicker.stopListening();
            } else if (mediaPicker.multiple) {
                IntentCallback intentCallback = mediaPicker.intentCallback;
                if (intentCallback != null) {
                    intentCallback.onResult(result.getData());
                }
            } else {
                Intent data = result.getData();
                // In single mode the data URI is stored and then handed to uriCallback, which can
                // receive null when the Intent has no data URI.
                mediaPicker.resultUri = data != null ? data.getData() : null;
                UriCallback uriCallback = mediaPicker.uriCallback;
                if (uriCallback != null) {
                    uriCallback.onResult(mediaPicker.resultUri);
                }
            }
        });
    }


    private void launchPicker() {
        if (multiple) {
            launchGetContent();
        } else {
            Uri uri;
            // From API 29 the collection URI is looked up by the "external" volume name; older
            // releases use the fixed constant.
            if (Build.VERSION.SDK_INT >= 29) {
                uri = MediaStore.Images.Media.getContentUri("external");
                Intrinsics.checkNotNull(uri);
            } else {
                uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                Intrinsics.checkNotNull(uri);
            }
            Intent intent = new Intent("android.intent.action.PICK", uri);
            // setDataAndType sets both fields together, because setType alone would clear the data
            // URI passed to the constructor.
            intent.setDataAndType(uri, "image/*");
            launchIntent(intent);
        }
    }
}
