/*
 * Shows a three-page swipeable introduction whose last page has a finish button that either closes
 * the screen or moves the user on. onCreate reads the "goto_main" extra into gotoMain, and that
 * flag governs both back-press handling and what the finish button does. The pages are inflated
 * once and held in pageViews, so the pager adapter adds and removes the same View instances.
 * Scroll callbacks drive the WalkThroughIndicator. When gotoMain is set, the first finish tap may
 * open onboarding, and a later tap opens LoadingActivity.
 */
package com.jaltatia.tpmifi.ui;

import accessibility.ClickBinder;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.data.AppConfig;
import com.jaltatia.tpmifi.ui.custom.BaseActivity;
import com.jaltatia.tpmifi.ui.custom.WalkThroughIndicator;
import com.jaltatia.tpmifi.ui.main.LoadingActivity;
import com.jaltatia.tpmifi.ui.onboarding.OnboardingActivity;

import java.util.ArrayList;

import app.util2.ScreenUtils;

public class IntroductionActivity extends BaseActivity {

    /**
     * Set from the "goto_main" extra and false when the extra is absent; when true, back presses
     * are ignored and finish leads onward instead of just closing.
     */
    private boolean gotoMain;

    private ArrayList<View> pageViews;

    /**
     * Cleared once onboarding has been launched, so a second finish tap in the same instance goes
     * to loading even if the preference still read true.
     */
    private boolean onboardingPending = true;

    private void readGotoMainExtra() {
        Intent intent = getIntent();
        gotoMain = intent.getBooleanExtra("goto_main", false);
    }

    private void initViews() {
        setContentView(R.layout.activity_introduction);
        ScreenUtils.applyImmersive(this);

        LayoutInflater inflater = getLayoutInflater();
        // The decor view only supplies layout params here; attachToRoot is false because the pager
        // attaches each page itself in instantiateItem.
        final View view1 = inflater.inflate(R.layout.introduction_1_new, (ViewGroup) getWindow().getDecorView(), false);
        final View view2 = inflater.inflate(R.layout.introduction_2_new, (ViewGroup) getWindow().getDecorView(), false);
        final View view3 = inflater.inflate(R.layout.introduction_3_new, (ViewGroup) getWindow().getDecorView(), false);
        Button buttonFinish = view3.findViewById(R.id.introduction_finish);
        // Only the third page has a finish button, and the activity's onClick handles it.
        buttonFinish.setOnClickListener(this);

        ClickBinder.bind(view1.findViewById(R.id.title_tv)).attach();
        ClickBinder.bind(view2.findViewById(R.id.title_tv)).attach();
        ClickBinder.bind(view3.findViewById(R.id.title_tv)).attach();

        final WalkThroughIndicator indicator = findViewById(R.id.walk_through_indicator);

        // The adapter reads this list, so the insertion order here is the page order.
        pageViews = new ArrayList<>();
        pageViews.add(view1);
        pageViews.add(view2);
        pageViews.add(view3);

        ViewPager viewPager = findViewById(R.id.viewpager);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pageViews.size();
            }

            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                // instantiateItem returns each page view as its own key, so an identity comparison
                // is enough to match them.
                return arg0 == arg1;
            }

            @Override
            public int getItemPosition(Object object) {
                return super.getItemPosition(object);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Detaches the view but keeps it in pageViews, so it can be attached again when
                // the user swipes back.
                container.removeView(pageViews.get(position));
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pageViews.get(position));
                return pageViews.get(position);
            }

        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
                // Passes the position and the offset fraction so the indicator tracks a drag; for
                // example, position 0 with offset 0.5 is halfway to the second page.
                indicator.scrollIndicator(arg0, arg1);
            }

            @Override
            public void onPageSelected(int arg0) {
            }
        });

        indicator.initAccessibility(viewPager);
    }

    @Override
    public void onBackPressed() {
        // When launched on the way to the main flow, back is swallowed so the user must use the
        // finish button.
        if (gotoMain) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case (R.id.introduction_finish):
                if (gotoMain) {
                    // Defaults to true, so onboarding is offered unless a previous run stored
                    // false.
                    boolean showOnboarding = mPref.getBoolean("onboarding_shown", true);
                    int version = getIntent().getIntExtra("version", -1);
                    // A "version" extra of 0 marks cloud sync as done; a missing extra yields -1
                    // and skips this.
                    if (version == 0) {
                        AppConfig.getInstance().setCloudSynced(true);
                    }
                    // Example: on the first tap with the preference true, onboarding starts, false
                    // is stored and this screen stays open; on the next tap onboardingPending is
                    // false, so LoadingActivity starts and this screen finishes.
                    if (showOnboarding && onboardingPending) {
                        Intent intent = new Intent(this, OnboardingActivity.class);
                        intent.putExtra("from_introduce", true);
                        startActivity(intent);
                        onboardingPending = false;
                        mPref.putBoolean("onboarding_shown", false);
                    } else {
                        startActivity(new Intent(this, LoadingActivity.class));
                        finishNormal();
                    }
                } else {
                    finish();
                }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read before any click or back press can happen, so both handlers see the final flag.
        readGotoMainExtra();
        initViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.common_accessibility, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Opens the accessibility route, then still falls through to the superclass handler.
        if(id == R.id.common_accessibility) {
            navigateModularActivity("tplink://modular.platform/feature/account/accessibility");
        }
        return super.onOptionsItemSelected(item);
    }
}
