/*
 * Runs the wireless step of quick setup: the user edits the SSID and password and picks a band
 * from a bottom-sheet wheel, then Done validates the input and saves it through a
 * WifiSettingViewModel shared with the host activity. The SSID is synced both ways: edits post to
 * the view model's LiveData, and its observer writes back to the field, with an equality check on
 * each side stopping the loop. Band picks go through WirelessBandSelectListener, which reaches
 * this fragment's activity and view model through the two static accessors. onCreateView loads the
 * Wi-Fi state before the observer and fields are set up, so they start from loaded values.
 */
package app.quicksetup;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProviders;

import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.ui.fragment.BaseKeyboardFragment;
import com.jaltatia.tpmifi.ui.quicksetup.QuickSetupActivity;

import app.vm.network.WifiSettingViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;

import ui.screen.BottomSheetScreen;

import app.databinding.ToolbarBinding2;
import app.databinding.WheelPickerBinding;
import app.databinding.TwoLineFieldBinding;

import androidx.databinding.DataBindingUtil;

import accessibility.ClickBinder;
import accessibility.ClickBinding;

import app.util2.AccessibilityTextHelper;

public class WirelessSettingsFragment extends BaseKeyboardFragment implements View.OnClickListener {

    private Activity mActivity;
    private QuickSetupNavigator mNavigator;
    private TwoLineFieldBinding mBinding;
    private WifiSettingViewModel mViewModel;
    /**
     * The open band sheet, kept so that the close callback and onDestroy can dismiss it.
     */
    private DialogFragment mActionSheet;

    public WirelessSettingsFragment() {

    }

    private void setSsidText(String text) {
        // Skips setText when the field already holds the text, so a value posted by the field's
        // own watcher isn't written back into it.
        if (!Objects.equals(mBinding.secondaryInputField.getText(), text)) {
            mBinding.secondaryInputField.setText(text);
        }
    }

    public static WirelessSettingsFragment newInstance() {
        WirelessSettingsFragment fragment = new WirelessSettingsFragment();

        return fragment;
    }

    // Used by WirelessBandSelectListener
    static Activity hostActivityOf(WirelessSettingsFragment fragment) {
        return fragment.mActivity;
    }

    // Used by WirelessBandSelectListener
    static WifiSettingViewModel viewModelOf(WirelessSettingsFragment fragment) {
        return fragment.mViewModel;
    }

    private void showBandPicker() {
        // Copies the view model's band labels into a list that the view callback captures and
        // hands to the wheel once the sheet's view exists.
        ArrayList<String> bandData = new ArrayList<>();
        Collections.addAll(bandData, mViewModel.getBandTypes());
        mActionSheet = new BottomSheetScreen.Builder()
                .setScreenType(BottomSheetScreen.ScreenType.AUTO_HEIGHT_SCREEN)
                .setTitleRes(R.string.quick_setup_wireless_settings_band)
                .setLayoutRes(R.layout.common_bottom_sheet_dialog_picker_option)
                .setDraggable(false)
                .setNavigationIconRes(R.string.common_done)
                .setCloseListener((screenFragment) -> this.dismissActionSheet(screenFragment))
                .setViewCreatedListener((screenFragment, view) -> this.bindBandPicker(bandData, screenFragment, view))
                .show(getParentFragmentManager(), "BandTypeActionSheet");
    }

    private void observeSsid() {
        // Tied to the view lifecycle, so updates stop when the view is destroyed; each value
        // passes through setSsidText's equality guard.
        mViewModel.ssid.observe(this.getViewLifecycleOwner(), str -> setSsidText(str));
    }

    private void setupViews() {
        ToolbarBinding2 toolbarBinding = ToolbarBinding2.bind(mBinding.getRoot());
        toolbarBinding.toolbar.setNavigationOnClickListener(this::onToolbarNavClick);
        toolbarBinding.toolbar.setTitle("");

        // Each field is wired only when it exposes an EditText; otherwise it gets no initial
        // value, no watcher and no focus handler.
        if (mBinding.secondaryInputField.getEditText() != null) {
            mBinding.secondaryInputField.setText(mViewModel.ssid.getValue());
            mBinding.secondaryInputField.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    String curent = mViewModel.ssid.getValue();

                    // postValue delivers later on the main thread; posting only on a real change
                    // keeps the observer's write back into the field from starting another round.
                    if (!Objects.equals(curent, s.toString())) {
                        mViewModel.ssid.postValue(s.toString());
                    }

                    // Every edit clears both the stored SSID error and the error shown on the
                    // field, until Done validates again.
                    mViewModel.ssidError.set("");
                    mBinding.secondaryInputField.setError(null);
                }
            });

            mBinding.secondaryInputField.getEditText().setOnFocusChangeListener(this::onSsidFocusChanged);
        }

        if (mBinding.inputField.getEditText() != null) {
            mBinding.inputField.setText(mViewModel.password.get());
            mBinding.inputField.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    String password = mViewModel.password.get();

                    // The password is an observable field set at once rather than posted, and only
                    // when it differs.
                    if (!Objects.equals(password, s.toString())) {
                        mViewModel.password.set(s.toString());
                    }

                    mViewModel.passwordError.set("");
                    mBinding.inputField.setError(null);
                }
            });

            mBinding.inputField.getEditText().setOnFocusChangeListener(this::onPasswordFocusChanged);
        }

        ClickBinding binder = ClickBinder.from(mBinding.itemName);
        // The item gets a role only when band switching is disabled, but its spoken summary is set
        // either way.
        if (mViewModel.bandSwitchDisabled.get()) {
            binder.applyRole();
        }
        binder.setDescriptionSupplier(this::buildSummaryText);
    }

    private void onToolbarNavClick(View v) {
        // Passes this fragment's own step and leaves the choice of destination to the navigator.
        mNavigator.jumpToStep(QuickSetupStep.WIRELESS_SETTINGS);
    }

    private void onSsidFocusChanged(View v, boolean hasFocus) {
        // On focus the keyboard opens and the cursor moves to the end of the current text; losing
        // focus does nothing.
        if (hasFocus) {
            showKeyboard(v);

            if (mBinding.secondaryInputField.getEditText() != null) {
                mBinding.secondaryInputField.getEditText()
                        .setSelection(mBinding.secondaryInputField.getText().length());
            }
        }
    }

    private void onPasswordFocusChanged(View v, boolean hasFocus) {
        if (hasFocus) {
            showKeyboard(v);

            if (mBinding.inputField.getEditText() != null) {
                mBinding.inputField.getEditText()
                        .setSelection(mBinding.inputField.getText().length());
            }
        }
    }

    private String buildSummaryText() {
        ArrayList<String> accessibilityLabels = new ArrayList<>();

        accessibilityLabels.add(getString(R.string.quick_setup_wireless_settings_band));
        accessibilityLabels.add(AccessibilityTextHelper.INSTANCE.toTalkbackBandText(requireContext(), mViewModel.bandText.get()));

        return ClickBinder.joinDescriptions(accessibilityLabels.toArray(new String[0]));
    }

    private void dismissActionSheet(BottomSheetScreen fragment) {
        // Closes through the stored reference; the sheet passed to the callback is not used.
        mActionSheet.dismiss();
    }

    private String getSelectedBandText(WheelPickerBinding binding) {
        return AccessibilityTextHelper.INSTANCE.toTalkbackBandText(requireContext(), (String) binding.wheelPicker.getSelectedItem());
    }

    private void bindBandPicker(ArrayList<String> bandData, BottomSheetScreen fragment, View view) {
        WheelPickerBinding binding = WheelPickerBinding.bind(view);
        // The wheel's spoken description is built from its selected item each time it is asked
        // for.
        ClickBinder.from(binding.wheelPicker).setDescriptionSupplier(() -> getSelectedBandText(binding));
        binding.wheelPicker.setData(bandData);
        // Starts at the view model's current band index, so reopening shows the stored band.
        binding.wheelPicker.setSelectedPosition(mViewModel.getBandIndex());
        binding.wheelPicker.setOnItemSelectedListener(new WirelessBandSelectListener(this));
    }

    protected void attachNavigator(Context context) {
        // A host that doesn't implement QuickSetupNavigator leaves mNavigator null.
        if (context instanceof QuickSetupNavigator) {
            mNavigator = (QuickSetupNavigator) context;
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
            case R.id.done_btn:
                // validateInput fills the two error fields, and both are pushed to the inputs
                // whether or not the input is valid.
                boolean ready = mViewModel.validateInput();
                mBinding.inputField.setError(mViewModel.passwordError.get());
                mBinding.secondaryInputField.setError(mViewModel.ssidError.get());

                // Only valid input is saved, after which the keyboard is hidden and the navigator
                // moves on from this step.
                if (ready) {
                    mViewModel.saveWifi();
                    hideKeyboard();

                    mNavigator.goToStep(QuickSetupStep.WIRELESS_SETTINGS);
                }

                break;
            case R.id.band_type_lv:
                showBandPicker();
                hideKeyboard();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Taken from the activity's store, so this view model is shared with the host's other
        // fragments and outlives this view.
        mViewModel = ViewModelProviders.of(this.getActivity()).get(WifiSettingViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.activity_qs_wireless_settings, container, false);
        mBinding.setItem(mViewModel);
        mBinding.setClickHandler(this);
        // Loads before observeSsid and setupViews, so both fields start with the loaded SSID and
        // password.
        mViewModel.loadWifi();

        observeSsid();
        setupViews();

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

        ClickBinder.bind(mBinding.messageText);
    }
}
