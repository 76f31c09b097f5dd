/*
 * Shows a forgot-password screen with no title bar, and its back control finishes it. When the
 * screen is started with a login_version extra of "2.0", two text views get alternate tip and
 * title strings in place of the layout's own.
 */
package com.jaltatia.tpmifi.ui.login;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.ui.custom.BaseActivity;

import app.util2.ScreenUtils;

public class ForgotPasswordActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this call comes before
        // super.onCreate and initViews.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {
        setContentView(R.layout.activity_forgot_password);
        findViewById(R.id.title_left).setOnClickListener(this);
        ScreenUtils.setupWindow(this);
        // A missing extra or any value other than "2.0" leaves the layout's texts unchanged.
        String loginVersion = getIntent().getStringExtra("login_version");
        if ("2.0".equals(loginVersion)) {
            ((TextView) findViewById(R.id.forget_password_tv2)).setText(R.string.forget_password_v2_tip);
            ((TextView) findViewById(R.id.reset_mifi_tip_title)).setText(R.string.how_to_reset_mifi);
        }
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (view.getId() == R.id.title_left) {
            finish();
        }
    }
}
