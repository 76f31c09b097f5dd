/*
 * Builds a list with one row per device kind, whose tap opens the first page of that kind's
 * walkthrough in the container. Each page reports its step type back through onStepAction, which
 * either shows the next numbered page or, at the last step of any walkthrough, finishes the
 * activity. SERIES, SERIES_ICONS and the onboarding_device_types string array are matched by
 * index, so row i uses entry i of all three.
 */
package com.jaltatia.tpmifi.ui.onboarding;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.ui.custom.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import app.onboarding.OnStepActionListener;
import app.onboarding.OnboardingDetailFragment;
import app.onboarding.StepItem;
import app.onboarding.StepListAdapter;

/**
 * Walks a new user through setting up the device: the user picks the kind of device, then steps
 * through its pages (OnboardingDetailFragment); the last page's button closes the walkthrough.
 */
public class OnboardingActivity extends BaseActivity implements OnStepActionListener {

    /** First and last step type of each walkthrough, as OnboardingDetailFragment numbers them. */
    private static final int[][] SERIES = {
            {11, 17}, {21, 28}, {31, 38}, {41, 48}, {51, 57}, {58, 65}, {66, 71}, {72, 75}};
    /**
     * Must keep the same length and order as SERIES, since onCreate indexes both with the same i;
     * the names array must also have at least SERIES.length entries, or building the rows throws
     * ArrayIndexOutOfBoundsException.
     */
    private static final int[] SERIES_ICONS = {
            R.drawable.onboarding_m7200_step1, R.drawable.onboarding_m7350_step1,
            R.drawable.onboarding_m7650_step1, R.drawable.onboarding_m7650_step1,
            R.drawable.onboarding_m7300_step1, R.drawable.onboarding_m7750_step1,
            R.drawable.onboarding_m7400_step1, R.drawable.onboarding_m7005_step1};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding);
        String[] names = getResources().getStringArray(R.array.onboarding_device_types);
        List<StepItem> items = new ArrayList<>();
        for (int i = 0; i < SERIES.length; i++) {
            // Copied into a final local so that each row's lambda captures its own first step and
            // not the loop counter.
            final int firstStep = SERIES[i][0];
            StepItem item = new StepItem();
            item.setIcon(getResources().getDrawable(SERIES_ICONS[i]));
            item.setText(names[i]);
            item.setAction(() -> showStep(firstStep));
            items.add(item);
        }
        RecyclerView list = findViewById(R.id.onboarding_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new StepListAdapter(this, items));
    }

    private void showStep(int stepType) {
        // Each page replaces the one before it and is added to the back stack, so Back pops back
        // to the previous page.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.onboarding_container, OnboardingDetailFragment.newInstance(stepType))
                .addToBackStack(null).commit();
    }

    @Override
    public void onStepAction(int stepType) {
        // A step ends the walkthrough only when it equals a series' last value: 17 finishes, while
        // 16 shows 17. Because 57 closes one series and 58 opens the next, finishing at 57 keeps
        // the walkthroughs from running into each other.
        for (int[] series : SERIES) {
            if (stepType == series[1]) {
                finishNormal();
                return;
            }
        }
        showStep(stepType + 1);
    }
}
