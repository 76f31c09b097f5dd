/*
 * Hosts each quick-setup step as a fragment in one container and tracks currentStep, so Back and
 * the navigator callbacks know where the user is. The view model reads the device's settings, and
 * only its first refresh event opens the time zone step. Fragments call goToStep or jumpToStep
 * with their own step, and the activity maps that step to its neighbour. Apply results replace the
 * apply page with the done page or the failed page.
 */
package com.jaltatia.tpmifi.ui.quicksetup;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.ui.custom.BaseActivityWithFullScreen;

import app.databinding.BaseContainerBinding;
import app.quicksetup.ApplyDoneFragment;
import app.quicksetup.ApplyFailedFragment;
import app.quicksetup.InternetSettingsFragment;
import app.quicksetup.QsApplyFragment;
import app.quicksetup.QsSummaryFragment;
import app.quicksetup.QuickSetupNavigator;
import app.quicksetup.QuickSetupStep;
import app.quicksetup.TimeZoneFragment;
import app.quicksetup.WirelessSettingsFragment;
import app.util2.LayoutUtils;
import app.vm.network.QuickSetupViewModel;

/**
 * The quick setup wizard: time zone, internet (APN profile), Wi-Fi, summary, apply, then done or
 * failed. Each step is a fragment in the container; the steps move on with goToStep(current) and
 * back with jumpToStep(current). The first step is shown once the device's time zone, WAN and
 * Wi-Fi settings have been read.
 */
public class QuickSetupActivity extends BaseActivityWithFullScreen implements QuickSetupNavigator {

    private QuickSetupViewModel viewModel;
    private QuickSetupStep currentStep;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = ViewModelProviders.of(this).get(QuickSetupViewModel.class);
        BaseContainerBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_quick_setup);
        binding.setPresenter(viewModel);
        binding.setLifecycleOwner(this);
        LayoutUtils.applyBottomInsets(binding.getRoot());

        viewModel.getRefreshEvent().observe(this, new Observer<Void>() {
            @Override
            public void onChanged(Void unused) {
                // Later refresh events leave the shown step in place instead of sending the wizard
                // back to the time zone step.
                if (currentStep == null) {
                    showStep(QuickSetupStep.TIME_ZONE);
                }
            }
        });
        viewModel.observeChanges(this);
        viewModel.startSubscriptions();
    }

    private void showStep(QuickSetupStep step) {
        Fragment fragment;
        switch (step) {
            case TIME_ZONE:
                fragment = TimeZoneFragment.newInstance();
                break;
            case INTERNET_SETTING:
                fragment = InternetSettingsFragment.newInstance();
                break;
            case WIRELESS_SETTINGS:
                fragment = WirelessSettingsFragment.newInstance();
                break;
            case SUMMARY:
                fragment = QsSummaryFragment.newInstance();
                break;
            case APPLY:
                fragment = QsApplyFragment.newInstance();
                break;
            // FAILED, and any other step not listed above, shows ApplyFailedFragment. The done
            // page is built in onApplyResult because it needs the finish flag.
            default:
                fragment = ApplyFailedFragment.newInstance();
                break;
        }
        // Set before the transaction so that onBackPressed and the navigator calls see the new
        // step.
        currentStep = step;
        // commitAllowingStateLoss lets a step change arrive from an asynchronous callback after
        // the state is saved without throwing IllegalStateException, but that change can be lost
        // on restore. Steps are never added to the back stack.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, fragment)
                .commitAllowingStateLoss();
    }

    /**
     * Moves on from the given step; the profile is created in its own screen, so that step is
     * passed over.
     */
    @Override
    public void goToStep(QuickSetupStep nextStep) {
        // The argument is the step being left: goToStep(WIRELESS_SETTINGS) shows SUMMARY. SUMMARY
        // and any other step not listed fall to the default branch, which goes to APPLY through
        // onConfirmed.
        switch (nextStep) {
            case TIME_ZONE:
                showStep(QuickSetupStep.INTERNET_SETTING);
                break;
            case INTERNET_SETTING:
            case CREATE_PROFILE:
                showStep(QuickSetupStep.WIRELESS_SETTINGS);
                break;
            case WIRELESS_SETTINGS:
                showStep(QuickSetupStep.SUMMARY);
                break;
            default:
                onConfirmed();
                break;
        }
    }

    /**
     * Goes back from the given step; back from the first step leaves quick setup.
     */
    @Override
    public void jumpToStep(QuickSetupStep step) {
        // Example: jumpToStep(SUMMARY) shows WIRELESS_SETTINGS. TIME_ZONE and APPLY fall to the
        // default branch, so Back on either of them closes the activity.
        switch (step) {
            case INTERNET_SETTING:
            case CREATE_PROFILE:
                showStep(QuickSetupStep.TIME_ZONE);
                break;
            case WIRELESS_SETTINGS:
                showStep(QuickSetupStep.INTERNET_SETTING);
                break;
            case SUMMARY:
                showStep(QuickSetupStep.WIRELESS_SETTINGS);
                break;
            default:
                finish();
                break;
        }
    }

    @Override
    public void onConfirmed() {
        showStep(QuickSetupStep.APPLY);
    }

    @Override
    public void onApplyResult(boolean success, boolean finish) {
        if (success) {
            // Set directly because showStep has no way to pass the finish flag to
            // ApplyDoneFragment.
            currentStep = QuickSetupStep.DONE;
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, ApplyDoneFragment.newInstance(finish))
                    .commitAllowingStateLoss();
        } else {
            showStep(QuickSetupStep.FAILED);
        }
    }

    @Override
    public void onBackPressed() {
        // Before the first step is shown, and on the done and failed pages, the default Back runs.
        // With no fragment back stack, that closes the activity.
        if (currentStep == null || currentStep == QuickSetupStep.DONE || currentStep == QuickSetupStep.FAILED) {
            super.onBackPressed();
            return;
        }
        jumpToStep(currentStep);
    }
}
