/*
 * Shows USSD help text. initView sets the layout, makes the status bar white, and wires the back
 * arrow, which finishes the screen. It then bolds the leading term of three help strings. For the
 * request and response explanations, the bold part is the text before the first dash, and
 * AppUtils.usesSpacedDash decides whether " -" or "-" is searched. For the note, the bold part is
 * the text before the first colon.
 */
package com.jaltatia.tpmifi.ui.ussd;

import accessibility.ClickBinder;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.ui.custom.BaseActivity;

import app.util2.AppUtils;
import util.StatusBarUtils;

public class UssdHelpActivity extends BaseActivity {

    private void initView() {
        setContentView(R.layout.activity_ussd_help);
        StatusBarUtils.setImmersive(this, true);
        StatusBarUtils.setColor(this, Color.WHITE);
        // Dim the status bar when light mode can't be applied
        if (!StatusBarUtils.setLightMode(this, true)) {
            // This fallback is black at alpha 85 of 255, roughly one third opaque.
            StatusBarUtils.setColor(this, Color.argb(85, 0, 0, 0));
        }
        findViewById(R.id.iv_back_arrow).setOnClickListener(this);
        ClickBinder.of(findViewById(R.id.iv_back_arrow)).description(this::getBackText).apply();
        // One bold span object is used for all three strings.
        StyleSpan span = new StyleSpan(Typeface.BOLD);

        boolean is2GEnabled = AppUtils.usesSpacedDash(this);

        String request_ussc = getString(R.string.ussd_request_explain);
        String response_ussc = getString(R.string.ussd_response_explain);
        // Example: in "Request - sends code" with the spaced form, indexOf(" -") is 7, so the span
        // covers indices 0 to 6, "Request". setSpan needs a non-negative end, so each string has
        // to contain the form searched for.
        int dashIndex1 = is2GEnabled ? request_ussc.indexOf(" -") : request_ussc.indexOf("-");
        int dashIndex2 = is2GEnabled ? response_ussc.indexOf(" -") : response_ussc.indexOf("-");
        SpannableString spannableString1 = new SpannableString(request_ussc);
        spannableString1.setSpan(span, 0, dashIndex1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        TextView tv_ussd_request_explain = findViewById(R.id.tv_ussd_request_explain);
        // append adds after any text the layout already holds instead of replacing it.
        tv_ussd_request_explain.append(spannableString1);

        SpannableString spannableString2 = new SpannableString(response_ussc);
        spannableString2.setSpan(span, 0, dashIndex2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        TextView tv_ussd_response_explain = findViewById(R.id.tv_ussd_response_explain);
        tv_ussd_response_explain.append(spannableString2);

        String ussd_note_msg = getString(R.string.ussd_help_note);
        int manualHtml = ussd_note_msg.indexOf(":");
        TextView noteView = findViewById(R.id.tv_ussd_note);
        // The note is bolded only when a colon appears after the first character. For "Note: ..."
        // the index is 4 and "Note" is bolded; no colon, or one at index 0, leaves plain text.
        if (manualHtml > 0) {
            SpannableString noteSpannable = new SpannableString(ussd_note_msg);
            noteSpannable.setSpan(span, 0, manualHtml, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            noteView.setText(noteSpannable);
        } else {
            noteView.setText(ussd_note_msg);
        }
    }

    private String getBackText() {
        return getString(R.string.talkback_back);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.iv_back_arrow:
                finish();
                break;
            default:
                break;
        }
    }
}
