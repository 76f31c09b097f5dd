/*
 * Handler that calls retry on its UssdViewModel when it receives a message whose what equals 1,
 * and ignores all other messages.
 */
package com.jaltatia.tpmifi.viewmodel;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

import kotlin.jvm.internal.Intrinsics;

final class UssdHandler extends Handler {

    /**
     * Held weakly, so a collected view model turns the message into a no-op.
     */
    private final WeakReference<UssdViewModel> viewModelRef;

    public UssdHandler(UssdViewModel viewModel) {
        super();
        viewModelRef = new WeakReference<>(viewModel);
    }

    @Override
    public void handleMessage(Message msg) {
        Intrinsics.checkNotNullParameter(msg, "msg");
        if (msg.what == 1) {
            UssdViewModel viewModel = viewModelRef.get();
            if (viewModel != null) {
                viewModel.retry();
            }
        }
    }

}
