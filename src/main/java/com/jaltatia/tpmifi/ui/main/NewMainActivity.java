/*
 * Hosts the home and tools pages in one container. The bottom bar switches between them: the tools
 * page is pushed over home on the back stack, and Home pops it. A back-stack listener keeps the
 * bar's checked item matching the page shown. The shared StatusManager and TrafficManager LiveData
 * feed the home page only while this activity is started. They also feed two forever-observers
 * that run the view model's notification checks and are removed in onDestroy. NewMainViewModel
 * polls every 5 seconds, but only between onResume and onPause.
 */
package com.jaltatia.tpmifi.ui.main;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.libnetwork.model.flowstat.TrafficInfo;
import com.jaltatia.tpmifi.libnetwork.model.status.StatusInfo;
import com.jaltatia.tpmifi.ui.custom.BaseActivity;
import com.jaltatia.tpmifi.ui.custom.NewMainActivityCallback;
import com.jaltatia.tpmifi.ui.custom.NewMainCallback;
import com.jaltatia.tpmifi.viewmodel.main.NewMainViewModel;

import app.repository2.StatusManager;
import app.repository2.TrafficManager;
import ui.home.MainHomeFragment;
import ui.home.MainToolsFragment;

/**
 * The main screen: hosts the home page and the tools page, between which its bottom bar switches,
 * while NewMainViewModel polls the device status.
 */
public class NewMainActivity extends BaseActivity implements NewMainActivityCallback, NewMainCallback {

    /**
     * Milliseconds between status polls, passed to the view model on every onResume.
     */
    private static final int POLL_INTERVAL_MILLIS = 5000;
    private NewMainViewModel viewModel;
    private BottomNavigationView pages;
    // Every polled sample also feeds the notification checks, in the background too.
    private final Observer<StatusInfo> statusNotifier = info -> {
        if (info != null) viewModel.checkStatusNotifications(info);
    };
    /**
     * Registered with observeForever in onCreate, so it must be removed in onDestroy or it would
     * keep this activity alive.
     */
    private final Observer<TrafficInfo> trafficNotifier = info -> viewModel.notifyTraffic(info);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_main);
        viewModel = ViewModelProviders.of(this).get(NewMainViewModel.class);
        viewModel.setCallback(this);
        viewModel.bindLifecycle(this);
        pages = findViewById(R.id.main_pages);
        // The tools page goes over the one home page; Home (like Back) returns to that page.
        pages.setOnItemSelectedListener(item -> {
            // Tools adds a back-stack entry; any other item pops it. With the stack already empty,
            // the pop does nothing and home stays.
            if (item.getItemId() == R.id.main_page_tools) {
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.main_container, MainToolsFragment.FACTORY.create2())
                        .addToBackStack(null).commit();
            } else {
                getSupportFragmentManager().popBackStack();
            }
            return true;
        });
        // Tapping the page that is shown keeps it as it is.
        pages.setOnItemReselectedListener(item -> { });
        // The bar marks the page that is shown, after Back too.
        getSupportFragmentManager().addOnBackStackChangedListener(() -> pages.getMenu().findItem(
                getSupportFragmentManager().getBackStackEntryCount() > 0 ? R.id.main_page_tools
                        : R.id.main_page_home).setChecked(true));
        // Only on the first creation. After a recreate, the FragmentManager restores the shown
        // page and the back stack itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.main_container, MainHomeFragment.newInstance()).commit();
        }
        // The polled status and data usage reach the home page while it is shown.
        StatusManager.getInstance().getStatusInfoData().observe(this, info -> {
            MainHomeFragment home = homePage();
            if (home != null && info != null) home.updateStatus(info);
        });
        TrafficManager.getInstance().getTrafficData().observe(this, info -> {
            MainHomeFragment home = homePage();
            if (home != null && info != null) home.updateTraffic(info);
        });
        // Unlike the observers above, these also run while the activity is stopped, until
        // onDestroy removes them.
        StatusManager.getInstance().getStatusInfoData().observeForever(statusNotifier);
        TrafficManager.getInstance().getTrafficData().observeForever(trafficNotifier);
    }

    /**
     * Returns the fragment in the container only if it is an added MainHomeFragment, and null
     * while tools is shown.
     */
    private MainHomeFragment homePage() {
        Fragment page = getSupportFragmentManager().findFragmentById(R.id.main_container);
        return page instanceof MainHomeFragment && page.isAdded() ? (MainHomeFragment) page : null;
    }

    /**
     * Opens the tools page through the bottom bar. (The home page's system-tools entry calls it.)
     */
    public void openToolsPage() {
        // Goes through the bar rather than a transaction, so the item listener above does the
        // switch and the bar shows Tools.
        pages.setSelectedItemId(R.id.main_page_tools);
    }

    @Override
    protected void onResume() {
        super.onResume();
        viewModel.startPolling(POLL_INTERVAL_MILLIS);
    }

    @Override
    protected void onPause() {
        super.onPause();
        viewModel.stopPolling();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        StatusManager.getInstance().getStatusInfoData().removeObserver(statusNotifier);
        TrafficManager.getInstance().getTrafficData().removeObserver(trafficNotifier);
        viewModel.releaseSubscriptions();
    }

    @Override
    public void updateConnectState() {
    }

    @Override
    public void gotoDisconnectActivity() {
        // Posts to the main thread, so the page change runs there whatever thread calls this.
        runOnUiThread(this::returnToDisconnectPage);
    }

    @Override
    public void returnToTheDisconnectPage() {
        returnToDisconnectPage();
    }

    @Override
    public void showmProgressDialog(String notice) {
        showProgressDialog(notice);
    }

    @Override
    public void closemProgressDialog() {
        closeProgressDialog();
    }

    @Override
    public void showmTextToast(String notice) {
        showAlarmToast(notice);
    }
}
