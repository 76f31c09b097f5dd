/*
 * Holds the observable title, message, tip text and connection flag for the device-disconnected
 * screen, and reports a tap on the tip's link through reconnectEvent. Only onConnectionResult
 * changes the texts. On success it builds a formatted tip with a clickable span. On failure it
 * swaps in the retry title and the failure message.
 */
package app.status;

import kotlin.text.StringsKt;

import android.app.Application;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.viewmodel.BaseViewModel;

import event.SingleEvent;

public final class DeviceDisconnectViewModel extends BaseViewModel {
   private final ObservableBoolean connected;
   private final ObservableField<String> message;
   private final SingleEvent<Void> reconnectEvent;
   private final ObservableField<SpannableStringBuilder> tipText;
   private final ObservableField<String> titleText;

   public DeviceDisconnectViewModel(Application application) {
      super(application);
      this.titleText = new ObservableField<>();
      // Starts as connected, so bound views show the connected state until the first
      // onConnectionResult call.
      this.connected = new ObservableBoolean(true);
      this.tipText = new ObservableField<>();
      this.reconnectEvent = new SingleEvent<>();
      // Preset to the disconnect message; only the failure branch of onConnectionResult replaces
      // it.
      this.message = new ObservableField<>(application.getString(R.string.deivce_disconnect));
   }

   public final ObservableBoolean getConnected() {
      return this.connected;
   }

   public final ObservableField<String> getMessage() {
      return this.message;
   }

   public final SingleEvent<Void> getReconnectEvent() {
      return this.reconnectEvent;
   }

   public final ObservableField<SpannableStringBuilder> getTipText() {
      return this.tipText;
   }

   public final ObservableField<String> getTitleText() {
      return this.titleText;
   }

   /**
    * linkColor is passed to HowToConnectSpan to color the link. The success branch leaves message
    * untouched, and the failure branch leaves tipText as it was.
    */
   public final void onConnectionResult(boolean connected, int linkColor) {
      Object[] formatArgs;
      this.connected.set(connected);
      if (connected) {
         this.titleText.set(this.getApplication().getResources().getString(R.string.device_disconnect_connected));
         formatArgs = new Object[1];
         String howToConnect = this.getApplication().getString(R.string.device_disconnect_how_to_connect);
         formatArgs[0] = howToConnect;
         String tip = this.getApplication().getString(R.string.device_disconnect_tip3, formatArgs);
         SpannableStringBuilder builder = new SpannableStringBuilder(tip);
         // The embedded "how to connect" text becomes a bold, clickable link.
         int start = StringsKt.indexOf(tip, howToConnect, 0, false);
         // Flag 17 is SPAN_INCLUSIVE_EXCLUSIVE. The range assumes the formatted tip contains
         // howToConnect, because start is the index of its first occurrence. For example, a start
         // of 10 and a 12-character link gives a span over 10..22.
         builder.setSpan(new HowToConnectSpan(linkColor, this), start, howToConnect.length() + start, 17);
         builder.setSpan(new StyleSpan(1), start, howToConnect.length() + start, 17);
         this.tipText.set(builder);
      } else {
         this.titleText.set(this.getApplication().getResources().getString(R.string.device_connect_retry));
         this.message.set(this.getApplication().getString(R.string.connection_failed));
      }

   }
}
