/*
 * A clickable span for the disconnect tip. Tapping it fires the owning view model's reconnect
 * event, and it draws its text underlined in the color it was constructed with.
 */
package app.status;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public final class HowToConnectSpan extends ClickableSpan {
   final int color;
   final DeviceDisconnectViewModel viewModel;

   HowToConnectSpan(int color, DeviceDisconnectViewModel viewModel) {
      this.color = color;
      this.viewModel = viewModel;
   }

   @Override
   public void onClick(View widget) {
      this.viewModel.getReconnectEvent().trigger();
   }

   @Override
   public void updateDrawState(TextPaint ds) {
      ds.setColor(this.color);
      ds.setUnderlineText(true);
   }
}
