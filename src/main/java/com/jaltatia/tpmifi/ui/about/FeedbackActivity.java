package com.jaltatia.tpmifi.ui.about;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.ui.custom.BaseActivityWithFullScreen;

import app.util2.LayoutUtils;

/**
 * Help and feedback: hosts FeedbackFragment, which shows the FAQ page, or the feedback page when
 * the intent carries "email_us". Back steps back through the page history first.
 */
public class FeedbackActivity extends BaseActivityWithFullScreen {

    private FeedbackFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        LayoutUtils.applyBottomInsets(findViewById(R.id.main));
        ((TextView) findViewById(R.id.title_name)).setText(R.string.help_and_feedback);
        findViewById(R.id.title_left).setOnClickListener(this);

        // Without the "email_us" extra this is false, and the FAQ page shows.
        fragment = FeedbackFragment.newInstance(getIntent().getBooleanExtra("email_us", false));
        // replace puts a new fragment in the container on every onCreate. The field therefore
        // always points at the fragment being shown.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.feedback_container, fragment)
                .commit();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_left) {
            // The title's back button goes through onBackPressed, the same path as the system
            // back.
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // The fragment gets back first and returns true while it has a page to go back to. The
        // activity closes only when it returns false, or before any fragment is set.
        if (fragment != null && fragment.handleBackPress()) {
            return;
        }
        super.onBackPressed();
    }
}
