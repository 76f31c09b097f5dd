/*
 * Holds the observable text and flags for a connection-failed screen, which has a connected
 * variant and a retry variant. updateState sets the connected flag and picks the message. With
 * true, it also builds a tip in which the embedded "how to connect" phrase carries a
 * HowToConnectSpan and bold style, so tapping that phrase fires retryEvent. With false, it
 * replaces the status text that the constructor set with a connection-failed string. A tip built
 * by an earlier call with true is not cleared by a later call with false.
 */
package com.jaltatia.tpmifi.viewmodel.main;

import android.app.Application;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;

import com.jaltatia.tpmifi.R;
import livedata.SingleLiveEvent;
import com.jaltatia.tpmifi.viewmodel.BaseViewModel;

import kotlin.text.StringsKt;

public final class ConnectionFailedViewModel extends BaseViewModel {

    private final ObservableField<String> message = new ObservableField<>();
    /**
     * Starts as true, so the screen shows the connected variant until updateState says otherwise.
     */
    private final ObservableBoolean connected = new ObservableBoolean(true);
    private final ObservableField<SpannableStringBuilder> tip = new ObservableField<>();
    private final SingleLiveEvent<Void> retryEvent = new SingleLiveEvent<>();
    private final ObservableField<String> statusText;

    public ConnectionFailedViewModel(Application application) {
        super(application);
        // Only the false branch of updateState overwrites this, so after a call with true the
        // constructor's disconnect text remains.
        statusText = new ObservableField<>(application.getString(R.string.deivce_disconnect));
    }

    public final ObservableField<String> getMessage() {
        return message;
    }

    public final void updateState(boolean newState) {
        connected.set(newState);
        if (newState) {
            message.set(getApplication().getResources().getString(R.string.device_disconnect_connected));
            String howToConnect = getApplication().getString(R.string.device_disconnect_how_to_connect);
            // The phrase is passed as the format argument so that it appears inside the tip text,
            // which the indexOf search relies on.
            String disconnectTip = getApplication().getString(R.string.device_disconnect_tip3, howToConnect);
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(disconnectTip);
            // the "how to connect" part of the tip is clickable and bold
            int index = StringsKt.indexOf((CharSequence) disconnectTip, howToConnect, 0, false);
            // Both spans cover the same range from index to index plus the phrase length; for a
            // phrase found at 12 with length 7 that is 12 up to but not including 19.
            // INCLUSIVE_EXCLUSIVE lets text inserted at the start join the span but not text at
            // the end.
            spannableStringBuilder.setSpan(new HowToConnectSpan(this), index, index + howToConnect.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), index, index + howToConnect.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tip.set(spannableStringBuilder);
        } else {
            message.set(getApplication().getResources().getString(R.string.device_connect_retry));
            statusText.set(getApplication().getString(R.string.connection_failed));
        }
    }

    public final ObservableBoolean getConnected() {
        return connected;
    }

    public final ObservableField<SpannableStringBuilder> getTip() {
        return tip;
    }

    public final SingleLiveEvent<Void> getRetryEvent() {
        return retryEvent;
    }

    public final ObservableField<String> getStatusText() {
        return statusText;
    }
}
