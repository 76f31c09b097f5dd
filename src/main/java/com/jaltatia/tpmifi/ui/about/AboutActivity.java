/*
 * Shows the About screen with the app name and version, and routes each entry to another screen or
 * an external view. FAQ, license and privacy open WebViewActivity with a "localWeb" extra plus one
 * page-specific flag. The introduction entry opens IntroductionActivity, while the update and
 * website entries send ACTION_VIEW intents for the app store page and the vendor site. A toggle
 * shows the stored "notification_enabled" preference, and a KICKED_OUT command event shows a
 * toast.
 */
package com.jaltatia.tpmifi.ui.about;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.jaltatia.tpmifi.R;
import event.CmdEvent;
import com.jaltatia.tpmifi.ui.IntroductionActivity;
import com.jaltatia.tpmifi.ui.WebViewActivity;
import com.jaltatia.tpmifi.ui.custom.BaseActivity;
import app.util2.AppUtils;

public class AboutActivity extends BaseActivity {

    /**
     * Created with this activity as a field, before any view exists; it is bound to the toggle in
     * initViews.
     */
    private CompoundButton.OnCheckedChangeListener checkedChangeListener = new NotificationToggleListener(this);

    private void initViews() {
        setContentView(R.layout.activity_about);
        ((TextView)findViewById(R.id.title_name)).setText(R.string.about);
        findViewById(R.id.title_left).setOnClickListener(this);
        ((TextView)findViewById(R.id.about_name_version)).setText(getString(R.string.app_name) + " " + AppUtils.getVersionName(this));

        findViewById(R.id.about_introduction_entry).setOnClickListener(this);
        findViewById(R.id.about_check_app_update_entry).setOnClickListener(this);
        ToggleButton notificationToggle = (ToggleButton)findViewById(R.id.about_push_notification_toggle);
        // The listener is attached before setChecked, so loading a true preference into an
        // unchecked toggle also fires it.
        notificationToggle.setOnCheckedChangeListener(checkedChangeListener);
        // The preference defaults to true when nothing is stored.
        notificationToggle.setChecked(mPref.getBoolean("notification_enabled", true));

        TextView website = (TextView)findViewById(R.id.about_website);
        website.setClickable(true);
        website.setOnClickListener(this);
        View faq = findViewById(R.id.about_faq);
        View license = findViewById(R.id.about_license);
        View privacy = findViewById(R.id.about_privacy);
        faq.setOnClickListener(this);
        license.setOnClickListener(this);
        privacy.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                finish();
                break;
            case R.id.about_faq: {
                Intent intent = new Intent(this, WebViewActivity.class);
                // The three local pages differ only in which boolean extra is added next to
                // "localWeb".
                intent.putExtra("localWeb", true);
                intent.putExtra("FAQ", true);
                startActivity(intent);
                break;
            }
            case R.id.about_website: {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse("http://www.vendor.example"));
                startActivity(intent);
                break;
            }
            case R.id.about_license: {
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("localWeb", true);
                intent.putExtra("license", true);
                startActivity(intent);
                break;
            }
            case R.id.about_privacy: {
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("localWeb", true);
                intent.putExtra("privacy", true);
                startActivity(intent);
                break;
            }
            case R.id.about_introduction_entry:
                startActivity(new Intent(this, IntroductionActivity.class));
                break;
            case R.id.about_check_app_update_entry:
                // This case has no braces, so this intent variable is scoped to the whole switch;
                // the earlier cases use blocks so that their own intent variables do not clash
                // with it.
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                // A market URI built from this app's package name opens its store listing.
                intent.setData(Uri.parse("market://details?id=" + getPackageName()));
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    @Override
    public void onEventMainThread(CmdEvent eventType) {
        // Only KICKED_OUT is handled, and the base class is not called here.
        switch (eventType) {
            case KICKED_OUT:
                showAlarmToast(R.string.kicked_out);
                break;
            default:
                break;
        }
    }
}
