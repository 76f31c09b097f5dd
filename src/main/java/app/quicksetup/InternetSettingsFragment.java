/*
 * Runs the internet step of quick setup: it shows the APN profile form, lets the user pick a
 * profile from a bottom-sheet wheel or create a new one in another screen, and then hands control
 * to the host navigator. State lives in an ApnProfileViewModel taken from the host activity, so
 * the activity's other screens see the same profile list and selection. onCreateView binds the
 * view model, loads its state and only then wires the views, because setupViews reads
 * hasCustomApn, which loadState fills. Wheel moves set the profile index at once, and Done settles
 * the selected name before the sheet closes.
 */
package app.quicksetup;

import accessibility.ClickBinder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProviders;

import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.ui.quicksetup.CreateProfileActivity;
import com.jaltatia.tpmifi.ui.quicksetup.ProfileInfo;
import com.jaltatia.tpmifi.ui.quicksetup.QuickSetupActivity;

import ui.screen.BottomSheetScreen;

import app.databinding.ToolbarBinding2;
import app.databinding.WheelPickerBinding;
import app.databinding.ActionFormBinding;

import androidx.databinding.DataBindingUtil;

import app.vm.network.ApnProfileViewModel;

import app.util2.ScreenUtils;

import com.zyyoona7.wheel.adapter.ArrayWheelAdapter;

import com.jaltatia.tpmifi.ui.fragment.BaseKeyboardFragment;

public class InternetSettingsFragment extends BaseKeyboardFragment implements View.OnClickListener {

    private Activity mActivity;
    private QuickSetupNavigator mNavigator;
    private ActionFormBinding mBinding;
    private ApnProfileViewModel mViewModel;
    /**
     * The open profile sheet, kept so that Done and onDestroy can close it; it stays null until
     * the first picker opens.
     */
    private DialogFragment mActionSheet;

    public static InternetSettingsFragment newInstance() {
        InternetSettingsFragment fragment = new InternetSettingsFragment();
        return fragment;
    }

    private void showProfilePicker() {
        // The close callback runs the Done handling, and the view callback fills the wheel once
        // the sheet's layout exists.
        mActionSheet = new BottomSheetScreen.Builder()
                .setScreenType(BottomSheetScreen.ScreenType.AUTO_HEIGHT_SCREEN)
                .setTitleRes(R.string.quick_setup_internet_settings_profile)
                .setLayoutRes(R.layout.common_bottom_sheet_dialog_picker_option)
                .setDraggable(false)
                .setNavigationIconRes(R.string.common_done)
                .setCloseListener((screenFragment) -> this.onProfilePickerDone(screenFragment))
                .setViewCreatedListener((screenFragment, view) -> bindProfilePicker(screenFragment, view))
                .show(getParentFragmentManager(), "QuickSetupActionSheet");
    }

    private void observeProfileName() {
        // Each error message from the view model becomes a toast; tying the observer to the view
        // lifecycle stops delivery once the view is gone.
        mViewModel.getErrorEvent().observe(this.getViewLifecycleOwner(), this::showMessage);
    }

    private void openCreateProfile() {
        Intent intent = new Intent(mActivity, CreateProfileActivity.class);

        // Request code 6 must match the check in onActivityResult, or a created profile is never
        // added.
        startActivityForResult(intent, 6);
        // The transition is set right after the start call: right-to-left layouts slide the new
        // screen in from the left, and all other layouts slide it in from the right.
        if (ScreenUtils.isRtl(mActivity)) {
            mActivity.overridePendingTransition(R.anim.translate_between_interface_left_in, R.anim.translate_between_interface_right_out);
        } else {
            mActivity.overridePendingTransition(R.anim.translate_between_interface_right_in, R.anim.translate_between_interface_left_out);
        }
    }

    private void loadProfiles() {
        mViewModel.loadState();
    }

    private void setupViews() {
        ToolbarBinding2 toolbarBinding = ToolbarBinding2.bind(mBinding.getRoot());
        toolbarBinding.toolbar.setNavigationOnClickListener(this::onToolbarNavClick);
        toolbarBinding.toolbar.setTitle("");

        // Seeds the switch from the loaded state; onAutoSwitchChanged ignores changes not made by
        // the user, so this programmatic check doesn't write back.
        mBinding.secondItem.getSwitchButton().setChecked(mViewModel.hasCustomApn.get());
        mBinding.secondItem.getSwitchButton().setSwitchListener(this::onAutoSwitchChanged);
        // The container's spoken description comes from getCreateProfileLabel.
        ClickBinder.from(mBinding.containerLayout).applyRole().setDescriptionSupplier(this::getCreateProfileLabel);
    }

    private void onToolbarNavClick(View v) {
        // Passes this fragment's own step and leaves the choice of destination to the navigator.
        mNavigator.jumpToStep(QuickSetupStep.INTERNET_SETTING);
    }

    private void onAutoSwitchChanged(CompoundButton buttonView, boolean on, boolean fromUser) {
        // Only user taps are stored; a change that arrives with fromUser false is dropped.
        if (fromUser) {
            mViewModel.hasCustomApn.set(on);
        }
    }

    private String getCreateProfileLabel() {
        return getString(R.string.quick_setup_internet_settings_create_profile);
    }

    private void onProfilePickerDone(BottomSheetScreen fragment) {
        // The view model settles the selected name while the sheet is still up, and then the
        // stored sheet reference closes it.
        mViewModel.syncSelectedName();
        mActionSheet.dismiss();
    }

    /**
     * Fires on every wheel movement, and the name follows the index at once, so a sheet closed by
     * Back keeps what the row shows.
     */
    private void onProfileItemSelected(com.zyyoona7.wheel.WheelView wheelPicker, ArrayWheelAdapter data, int position) {
        mViewModel.setProfileIndex(position);
    }

    private void bindProfilePicker(BottomSheetScreen fragment, View view) {
        WheelPickerBinding binding = WheelPickerBinding.bind(view);
        // The wheel is filled and positioned from the view model each time the sheet's view is
        // created, so reopening shows the last chosen index.
        binding.wheelPicker.setData(mViewModel.getProfileNames());
        binding.wheelPicker.setSelectedPosition(mViewModel.getProfileIndex());
        binding.wheelPicker.setOnItemSelectedListener(this::onProfileItemSelected);
    }

    private void showMessage(String msg) {
        ScreenUtils.showToastText(mActivity, msg);
    }

    protected void attachNavigator(Context context) {
        if (context instanceof QuickSetupNavigator) {
            // A host that doesn't implement QuickSetupNavigator leaves mNavigator null.
            mNavigator = (QuickSetupNavigator) context;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the screen started with code 6 adds a profile; cancels and
        // other request codes are ignored.
        if (requestCode == 6
                && resultCode == Activity.RESULT_OK) {
            // The extra is read under this exact key string, which must match the one the
            // create-profile screen writes.
            ProfileInfo profileInfo = data.getParcelableExtra("prifile_info");
            mViewModel.addProfile(profileInfo);
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The cast requires a QuickSetupActivity host; any other host throws ClassCastException
        // here.
        mActivity = (QuickSetupActivity) context;
        attachNavigator(context);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.choose_profile_lv:
                showProfilePicker();
                break;
            case R.id.create_profile_ll:
                // A tap does nothing once the view model reports that the profile limit is
                // reached.
                if (!mViewModel.isProfileLimitReached()) {
                    openCreateProfile();
                }

                break;
            case R.id.next_btn:
                // Saves first, then asks the navigator to move on from this step.
                mViewModel.saveProfile();
                mNavigator.goToStep(QuickSetupStep.INTERNET_SETTING);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Taken from the activity's store, so the instance outlives this fragment and is shared
        // with other fragments of the same host.
        mViewModel = ViewModelProviders.of(requireActivity()).get(ApnProfileViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_qs_internet_settings, container, false);
        mBinding.setViewModel(mViewModel);
        mBinding.setOnClick(this);

        // loadState must run before setupViews, which reads hasCustomApn from it.
        loadProfiles();
        setupViews();
        observeProfileName();

        return mBinding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Only a visible sheet is dismissed and its reference cleared.
        if (mActionSheet!= null && mActionSheet.isVisible()) {
            mActionSheet.dismiss();
            mActionSheet = null;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ClickBinder.bind(mBinding.statusText);
    }
}
