/*
 * Shows the USSD help page, whose request and response explanation strings get their leading label
 * drawn in bold, up to the dash that separates the label from its description.
 */
package com.jaltatia.tpmifi.ui;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.ui.custom.BaseActivity;
import com.jaltatia.tpmifi.util.CommonUtil;

public class UssdHelpActivity extends BaseActivity {
    private void initContent() {
        setContentView(R.layout.activity_ussd_help);
        initTitleBar();

        StyleSpan span = new StyleSpan(Typeface.BOLD);
        boolean rtl = CommonUtil.isRtl(this);
        String request = getString(R.string.ussd_request_explain);
        String result = getString(R.string.ussd_response_explain);
        // Right-to-left layouts search for " -" so the bold stops before the space; left-to-right
        // layouts stop at the first "-". Example: "Request - text" gives 8, bolding "Request "
        // with its trailing space.
        int requestPos = rtl ? request.indexOf(" -") : request.indexOf("-");
        int responsePos = rtl ? result.indexOf(" -") : result.indexOf("-");

        SpannableString requestString = new SpannableString(request);
        // Each string must contain the separator, since an end index of -1 makes setSpan throw.
        requestString.setSpan(span, 0, requestPos, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        TextView requestView = (TextView) findViewById(R.id.ussd_request_explain);
        // append adds the styled text after whatever text the layout already gives the view.
        requestView.append(requestString);

        SpannableString responseString = new SpannableString(result);
        responseString.setSpan(span, 0, responsePos, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        TextView responseView = (TextView) findViewById(R.id.ussd_response_explain);
        responseView.append(responseString);
    }

    private void initTitleBar() {
        TextView name = (TextView) findViewById(R.id.title_name);
        name.setText(R.string.ussd_help);
        findViewById(R.id.title_left).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContent();
    }
}
