/*
 * A clickable span that forwards taps to its ConnectionFailedViewModel's retryEvent and draws its
 * text in the app's primary colour with no underline.
 */
package com.jaltatia.tpmifi.viewmodel.main;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.jaltatia.tpmifi.R;

public final class HowToConnectSpan extends ClickableSpan {

    final ConnectionFailedViewModel viewModel;

    HowToConnectSpan(ConnectionFailedViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onClick(View widget) {
        viewModel.getRetryEvent().call();
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Replaces the default link look that ClickableSpan would draw.
        ds.setColor(viewModel.getApplication().getResources().getColor(R.color.tpmifi_2_primary_color));
        ds.setUnderlineText(false);
    }
}
