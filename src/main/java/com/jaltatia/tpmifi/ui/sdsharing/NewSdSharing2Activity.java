/*
 * Hosts the SD card mode tabs and pager and connects them to SdShareViewModel2. The view model's
 * mode (1 for sharing, otherwise USB) picks the selected tab and page. A user tap on the tab of
 * the other mode asks the view model to toggle the mode while a progress dialog shows. Results
 * come back through the LiveData and Rx streams set up in observe(), which close the dialog, pass
 * the outcome to the view model and show a toast on failure. The view model starts remote folder
 * listings through sharingCallback.
 */
package com.jaltatia.tpmifi.ui.sdsharing;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.tabs.TabLayout;
import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.ui.custom.BaseActivityWithTransferDialog;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import app.databinding.TabbedPagerBinding;
import app.repository2.AppStateStore;
import app.task.FtpGetFileListTask;
import app.ui.DialogView;
import app.util2.BackgroundJobScheduler;
import app.util2.ScreenUtils;
import app.velrero.SdShareViewModel2;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * The SD card screen the home and tools pages open: two tabs for the card's mode (USB or sharing
 * over Wi-Fi) above a pager whose sharing page is SdSharingFragment. The view model is shared with
 * the fragment; this screen runs the remote listing and the mode switches.
 */
public class NewSdSharing2Activity extends BaseActivityWithTransferDialog {
    private static final int PAGE_USB = 0;
    private static final int PAGE_SHARING = 1;

    private TabbedPagerBinding binding;
    private SdShareViewModel2 viewModel;
    /**
     * True while showMode selects a tab itself, so tabListener does not take that selection as a
     * user request to switch modes.
     */
    private boolean selectingTab;

    /**
     * Callback handed to the view model. Any setLoading call closes this screen, whatever its
     * flag, and a task dialog request runs an FTP listing task with the given server, account and
     * path.
     */
    private final DialogView sharingCallback = new DialogView() {
        @Override
        public void setLoading(boolean loading) {
            finish();
        }

        @Override
        public void showTaskDialog(String host, String username, String password, String path) {
            doInBackground(new FtpGetFileListTask(NewSdSharing2Activity.this, host, username, password, path));
        }
    };

    private final TabLayout.OnTabSelectedListener tabListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            binding.viewPager.setCurrentItem(tab.getPosition(), false);
            // Tab position 1 means sharing mode 1, and any other tab means mode 0. A toggle is
            // sent only when this differs from the current mode and the selection did not come
            // from showMode.
            int mode = tab.getPosition() == PAGE_SHARING ? 1 : 0;
            if (!selectingTab && mode != viewModel.getMode()) {
                showProgressDialog(R.string.common_loading);
                viewModel.toggleMode();
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }
    };

    /**
     * The page shown while the card is in USB mode.
     */
    public static class UsbModeFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return inflater.inflate(R.layout.sd_usb_mode, container, false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = ViewModelProviders.of(this).get(SdShareViewModel2.class);
        viewModel.initFromStatus();
        viewModel.setSharingCallback(sharingCallback);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_new_sd_sharing2);
        binding.setLifecycleOwner(this);
        binding.setViewModel(viewModel);
        binding.setClickListener(this);
        findViewById(R.id.title_left).setOnClickListener(this);
        findViewById(R.id.turn_on_btn).setOnClickListener(this);
        // Only the visible page is resumed. The pager holds two pages: the sharing fragment at
        // position 1 and the USB page otherwise.
        binding.viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return position == PAGE_SHARING ? SdSharingFragment.newInstance() : new UsbModeFragment();
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
        // The tab is set to the stored mode before the listener is added, so this first selection
        // cannot send a toggle.
        showMode(viewModel.getMode());
        binding.tabLayout.addOnTabSelectedListener(tabListener);
        observe();
    }

    private void showMode(int mode) {
        // Maps mode to page: mode 1 gives the sharing page, and mode 0 gives the USB page.
        int page = mode == 1 ? PAGE_SHARING : PAGE_USB;
        // The flag is set before select() and cleared after it, because select() calls tabListener
        // on the spot.
        selectingTab = true;
        TabLayout.Tab tab = binding.tabLayout.getTabAt(page);
        if (tab != null) {
            tab.select();
        }
        selectingTab = false;
        // The pager is moved here as well, because reselecting the tab that is already selected
        // does not reach onTabSelected.
        binding.viewPager.setCurrentItem(page, false);
    }

    private void observe() {
        viewModel.getConfigLiveData().observe(this, config -> viewModel.handleConfigResult(config));
        viewModel.getModeLiveData().observe(this, mode -> {
            if (mode != null) {
                showMode(mode);
            }
        });
        // On a failed mode switch, the tabs go back to the mode the view model still holds.
        // showMode's guard keeps that from sending another toggle.
        viewModel.getDeleteResult().observe(this, success -> {
            if (success != null) {
                closeProgressDialog();
                viewModel.onModeSwitchResult(success);
                if (!success) {
                    showMode(viewModel.getMode());
                    ScreenUtils.showToastRes(this, R.string.common_save_failed);
                }
            }
        });
        viewModel.getSwitchResultEvent().observe(this, success -> {
            closeProgressDialog();
            viewModel.onSharingSwitchResult(success);
            if (!success) {
                ScreenUtils.showToastRes(this, R.string.common_save_failed);
            }
        });
        viewModel.getUploadErrorEvent().observe(this, message -> ScreenUtils.showToastMessage(this, message));
        viewModel.getErrorEvent().observe(this, message -> ScreenUtils.showToastMessage(this, message));
        AppStateStore.getInstance().getFtpFiles().observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(files -> {
                    // The stream is shared with the folder screen: a listing counts only while this
                    // screen is the current one.
                    if (NewSdSharing2Activity.class.getName().equals(BackgroundJobScheduler.getCurrentActivityName())) {
                        viewModel.onListSuccess(files);
                        viewModel.refreshFileList();
                    }
                });
        AppStateStore.getInstance().getFileListError().observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(error -> viewModel.onListFailed());
    }

    @Override
    protected void onResume() {
        super.onResume();
        viewModel.onResume();
    }

    @Override
    public void onBackPressed() {
        // Back does not finish the screen here. In this class, finish is called only from
        // sharingCallback.setLoading.
        viewModel.updateLoading(true);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_left) {
            viewModel.updateLoading(true);
        } else if (v.getId() == R.id.turn_on_btn) {
            // The turn-on button toggles remote sharing while a progress dialog shows; the switch
            // result observer closes that dialog.
            showProgressDialog(R.string.common_loading);
            viewModel.toggleSharingRemote();
        } else if (v == binding.titleView) {
            viewModel.cancelSelection();
        } else if (v == binding.tabTitle) {
            viewModel.copySelection();
        }
    }
}
