/*
 * Base for the media helpers. It holds the FragmentActivity, that activity's
 * ActivityResultRegistry and Lifecycle, and an optional start listener. launchContract runs
 * one-shot activity-result requests, each registered under its own counter-based key, launched at
 * once, and unregistered either when its result arrives or when the activity is destroyed.
 * Subclasses send their permission requests and pickers through it, call stopListening to report
 * cancellation, and use the dialog and settings helpers when access is denied.
 */
package com.jaltatia.tpmifi.utils.media;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.ActivityResultRegistry;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.jaltatia.tpmifi.R;

import java.util.concurrent.atomic.AtomicInteger;

import callback.FeedbackFragmentCallback;
import callback.StartListener;
import androidx.activity.result.contract.ActivityResultContract;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/**
 * @Description:  Media Manage
 */
public class MediaManager {

    /**
     * Base of the subclass builders; it builds its own MediaManager from the given activity.
     */
    public static class ManagerBuilder {

        private final MediaManager manager;

        public ManagerBuilder(FragmentActivity lifecycleContextWrapper) {
            Intrinsics.checkNotNullParameter(lifecycleContextWrapper, "lifecycleContextWrapper");
            this.manager = new MediaManager(lifecycleContextWrapper);
        }

    }

    /**
     * Registering through the registry with a key, rather than through a lifecycle owner, allows
     * registration at any point, but each launcher must then be unregistered by hand, which
     * launchContract does.
     */
    private final ActivityResultRegistry activityResultRegistry;
    /**
     * Supplies key suffixes 0, 1, 2 and so on, so launches from one manager never share a registry
     * key.
     */
    private final AtomicInteger requestCounter;
    private StartListener startListener;
    private FeedbackFragmentCallback resultCallback;
    private String message;
    private final FragmentActivity context;

    private final Lifecycle lifecycle;

    public MediaManager(FragmentActivity lifecycleContextWrapper) {
        Intrinsics.checkNotNullParameter(lifecycleContextWrapper, "lifecycleContextWrapper");
        this.context = lifecycleContextWrapper;
        this.requestCounter = new AtomicInteger();
        ActivityResultRegistry activityResultRegistry = lifecycleContextWrapper.getActivityResultRegistry();
        Intrinsics.checkNotNullExpressionValue(activityResultRegistry, "getActivityResultRegistry(...)");
        this.activityResultRegistry = activityResultRegistry;

        Lifecycle lifecycle = lifecycleContextWrapper.getLifecycle();
        Intrinsics.checkNotNullExpressionValue(lifecycle, "<get-lifecycle>(...)");
        this.lifecycle = lifecycle;
    }

    /**
     * Static accessor for the lifecycle, used by the destroy observer inside launchContract.
     */
    public static final Lifecycle getLifecycle(MediaManager manager) {
        return manager.lifecycle;
    }

    public final FragmentActivity getContext() {
        return this.context;
    }

    protected final void openAppSettings() {
        // The "package:" URI aims the application-details settings action at this app, where the
        // user can grant the permissions.
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:" + this.context.getPackageName()));
        this.context.startActivity(intent);
    }

    /**
     * Reports that the flow ended without a result; does nothing when no listener is set.
     */
    protected final void stopListening() {
        StartListener startListener = this.startListener;
        if (startListener != null) {
            startListener.onCancel();
        }
    }

    protected final void setMessage(String str) {
        this.message = str;
    }

    protected final void setStartListener(StartListener startListener) {
        this.startListener = startListener;
    }

    protected final void setResultCallback(FeedbackFragmentCallback feedbackFragmentCallback) {
        this.resultCallback = feedbackFragmentCallback;
    }

    /**
     * Same dialog shape as the camera's settings dialog, but with the general grant-permission
     * message; the listener is notified first.
     */
    protected final void showPermissionDeniedDialog() {
        stopListening();
        Dialog create = new MaterialAlertDialogBuilder(this.context).setTitle((int) R.string.permission_denied_title).setMessage((int) R.string.grant_permission_tip).setPositiveButton(R.string.permission_settings, (DialogInterface.OnClickListener) (dialogInterface, i) -> {
            Intrinsics.checkNotNullParameter(this, "this$0");
            openAppSettings();
        }).setNegativeButton(R.string.common_cancel, (DialogInterface.OnClickListener) (dialogInterface, i) -> {
            Intrinsics.checkNotNullParameter(dialogInterface, "dialog");
            dialogInterface.dismiss();
        }).create();
        Intrinsics.checkNotNullExpressionValue(create, "create(...)");
        create.show();
    }

    public final <I, O> void launchContract(ActivityResultContract<I, O> contract, I input, ActivityResultCallback<O> callback) {
        Intrinsics.checkNotNullParameter(contract, "contract");
        Intrinsics.checkNotNullParameter(callback, "callback");
        // Example: the third call on one manager uses the key "activity_rq_for_result#2".
        String key = "activity_rq_for_result#" + this.requestCounter.getAndIncrement();
        // A holder for the launcher, so that the observer and the result lambda, both created
        // before register returns, can reach it later.
        ObjectRef<ActivityResultLauncher<I>> objectRef = new ObjectRef<>();

        MediaManager mediaManager = this;
        // If the activity is destroyed before a result arrives, the launcher is unregistered and
        // this observer removes itself, so the registration does not outlive the activity.
        LifecycleEventObserver observer = new LifecycleEventObserver() {
            @Override
            public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                Intrinsics.checkNotNullParameter(source, "source");
                Intrinsics.checkNotNullParameter(event, "event");
                if (Lifecycle.Event.ON_DESTROY == event) {
                    ActivityResultLauncher<I> current = objectRef.element;
                    if (current != null) {
                        current.unregister();
                    }
                    MediaManager.getLifecycle(MediaManager.this).removeObserver(this);
                }
            }
        };
        this.lifecycle.addObserver(observer);
        ActivityResultLauncher<I> launcher = this.activityResultRegistry.register(key, contract, result -> {
            Intrinsics.checkNotNullParameter(objectRef, "$launcher");
            Intrinsics.checkNotNullParameter(mediaManager, "this$0");
            Intrinsics.checkNotNullParameter(observer, "$observer");
            Intrinsics.checkNotNullParameter(callback, "$callback");
            // Cleanup runs before the caller's callback, so a callback that starts another launch
            // runs with this one already released.
            ActivityResultLauncher<I> current = objectRef.element;
            if (current != null) {
                current.unregister();
            }
            mediaManager.lifecycle.removeObserver(observer);
            callback.onActivityResult(result);
        });
        // Stored before launch, so the result lambda and the destroy observer can both unregister
        // this launcher.
        objectRef.element = launcher;
        launcher.launch(input);
    }

}
