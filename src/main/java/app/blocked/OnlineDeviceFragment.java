/*
 * Shows the devices currently connected, taken from a DeviceControlViewModel shared with the host
 * activity, and lets the user select devices to block them or to set usage and rate limits on
 * them. onAttach stores the activity and an optional callback, onCreate fetches the shared view
 * model, and onCreateView inflates the layout, builds the list adapter and subscribes to the view
 * model's LiveData. Entering edit mode reveals an action panel. When the "from_activity" flag is
 * true (the default), the fragment animates its own panel; otherwise it forwards panel and
 * selection changes to the BlockedDevicesCallback host. Limit and detail screens are started for
 * result, and onActivityResult applies what they return to the adapter's current selection.
 */
package app.blocked;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.type.WifiDevice;
import com.jaltatia.tpmifi.type.WifiDeviceSettings;
import com.jaltatia.tpmifi.ui.clients.DeviceDetailActivity;
import com.jaltatia.tpmifi.ui.clients.RateLimitActivity;
import com.jaltatia.tpmifi.ui.clients.UsageLimitActivity;
import com.jaltatia.tpmifi.ui.fragment.BaseToolbarFragment;
import com.jaltatia.tpmifi.ui.main.NewMainActivity;

import java.util.ArrayList;

import app.devicedetail.ObservableStringPair;
import app.devicedetail.DeviceControlViewModel;
import app.databinding.ClickableBinding;
import app.databinding.RecyclerPanelBinding;

import app.util2.AppUtils;
import app.util2.ScreenUtils;
import app.util2.ViewMeasureUtils;

public class OnlineDeviceFragment extends BaseToolbarFragment implements View.OnClickListener {
    private DeviceControlViewModel viewModel;
    private RecyclerPanelBinding binding;
    private View panelView;
    private Activity activity;
    /**
     * showAnimator is rebuilt on every showPanel call; hideAnimator is rebuilt on every hidePanel
     * call. Each of the two methods cancels the other's animator so that only one slide runs at a
     * time.
     */
    private ObjectAnimator showAnimator, hideAnimator;
    private DeviceListAdapter adapter;
    private PopupWindow popupWindow;
    /**
     * Id of the row whose block button was tapped last; the reused popup's click handler reads it
     * when the popup is clicked.
     */
    private String selectedDeviceId;
    /**
     * Remains null unless the attached context implements BlockedDevicesCallback; every call on it
     * sits behind a check that fromActivity is false.
     */
    private BlockedDevicesCallback listener;
    private boolean fromActivity;

    /**
     * Both flags go into the argument bundle so they survive re-creation of the fragment;
     * setupRecyclerView reads "from_activity" back, defaulting to true.
     */
    public static OnlineDeviceFragment newInstance(boolean isOnlineDeviceList, boolean isFromActivity) {
        OnlineDeviceFragment onlineDeviceFragment = new OnlineDeviceFragment();
        Bundle args = new Bundle();
        args.putBoolean("support_limit_settings", isOnlineDeviceList);
        args.putBoolean("from_activity", isFromActivity);
        onlineDeviceFragment.setArguments(args);
        return onlineDeviceFragment;
    }

    private void showPanel() {
        if (fromActivity) {
            if (showAnimator == null) {
                // On the first show the panel may still be GONE with a height of 0, so its height
                // is force-measured and the slide starts one full panel height below.
                int h = ViewMeasureUtils.getMeasuredHeightForced(panelView);
                showAnimator = ObjectAnimator.ofFloat(panelView, "TranslationY", h, 0)
                        .setDuration(300);
            } else {
                // Later shows start from the current translation, so a panel that was stopped
                // halfway slides up from where it is instead of jumping.
                showAnimator = ObjectAnimator.ofFloat(panelView, "TranslationY",
                        panelView.getTranslationY(), 0)
                        .setDuration(300);
            }
            // Cancelling comes before setVisibility because the hide listener's onAnimationCancel
            // sets GONE; in the reverse order the panel would be hidden straight after being made
            // visible.
            if (hideAnimator != null && hideAnimator.isRunning()) hideAnimator.cancel();
            panelView.setVisibility(View.VISIBLE);
            showAnimator.start();
        } else {
            // In embedded mode the host draws the panel. It must implement BlockedDevicesCallback,
            // because listener is dereferenced here without a null check.
            listener.onPanelVisibilityChanged(viewModel.isLimitSupported());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs after onCreate, so viewModel is already set when it is bound here.
        // setupRecyclerView must come before observeViewModel, since every observer dereferences
        // adapter.
        binding = DataBindingUtil.inflate(inflater, R.layout.online_device_pager, container, false);
        binding.setAdapter(viewModel);
        binding.setClickListener(this);
        setupRecyclerView();
        observeViewModel();
        return binding.getRoot();
    }

    private void observeViewModel() {
        viewModel.getEditMode().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // A null value is ignored. True turns on row selection, shows the panel, clears
                // showBlockedList and, when embedded, tells the host that selection is off; false
                // hides the panel.
                if (aBoolean != null) {
                    adapter.setSelectionMode(aBoolean);
                    if (aBoolean) {
                        showPanel();
                        viewModel.showBlockedList.set(false);
                        if (!fromActivity) {
                            listener.onSelectionModeChanged(false);
                        }
                    } else {
                        hidePanel();
                    }
                }
            }
        });
        viewModel.getSelectAllResult().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean != null) {
                    adapter.selectAll(aBoolean);
                }
            }
        });
        viewModel.getDataLoaded().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // The Boolean itself is ignored; any emission reloads the adapter from the view
                // model's current device list and settings map.
                adapter.setItems(viewModel.getConnectedDevices(), viewModel.getConnectedSettings());
            }
        });
        // These one-shot events are observed with the view lifecycle as owner, so each open of the
        // view replaces the observer rather than adding another.
        viewModel.getBlockEvent().observe(getViewLifecycleOwner(), new Observer<Void>() {
            @Override
            public void onChanged(Void v) {
                openUsageLimit();
            }
        });
        viewModel.getUnblockEvent().observe(getViewLifecycleOwner(), new Observer<Void>() {
            @Override
            public void onChanged(Void v) {
                openRateLimit();
            }
        });
        viewModel.getMultiBlockEvent().observe(getViewLifecycleOwner(), new Observer<Void>() {
            @Override
            public void onChanged(Void v) {
                blockSelectedDevices();
            }
        });
    }

    private void hidePanel() {
        if (fromActivity) {
            // Slides from the current translation down by the panel's laid-out height. Both end
            // and cancel set GONE, so the panel ends up hidden even if a show interrupts the
            // slide.
            hideAnimator = ObjectAnimator.ofFloat(panelView, "TranslationY",
                    panelView.getTranslationY(), panelView.getHeight()).setDuration(300);
            hideAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    panelView.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    panelView.setVisibility(View.GONE);
                }
            });
            // Stops a slide-up that is still running, so the two animators do not both drive
            // TranslationY.
            if (showAnimator != null && showAnimator.isRunning()) showAnimator.cancel();
            hideAnimator.start();
        } else {
            listener.hidePanel();
        }
    }

    private void showBlockDialog(View anchor) {
        // The popup and its binding are built once and then reused; the click handler looks up
        // selectedDeviceId at click time, so it always acts on the row tapped last, and nothing
        // happens if that device is no longer in the list.
        if (popupWindow == null) {
            LayoutInflater inflater = LayoutInflater.from(activity);
            ClickableBinding menuBinding = DataBindingUtil.inflate(inflater, R.layout.block_unblock_dialog, (ViewGroup) activity.getWindow().getDecorView(), false);
            ObservableStringPair blockUnblockMenuVm = new ObservableStringPair();
            menuBinding.setViewModel(blockUnblockMenuVm);
            menuBinding.setClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WifiDevice device = viewModel.findDevice(selectedDeviceId, viewModel.getConnectedDevices());
                    if (device != null) {
                        viewModel.blockOneDevice(device, requireContext());
                    }
                    popupWindow.dismiss();
                }
            });
            blockUnblockMenuVm.text.set(getString(R.string.wifi_users_block));
            blockUnblockMenuVm.number.set(getResources().getColor(R.color.login_editbox_error));
            popupWindow = new PopupWindow(menuBinding.getRoot(), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        }
        // Dismissing first lets a second tap on a block button move the popup to the new row
        // instead of leaving it at the old position.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        // The popup's top is placed 2dp above the anchor's screen y, 12dp in from the trailing
        // edge. Example: with the anchor at y=600px and a density of 3, y becomes 600-6=594 and
        // the x inset is 36px, measured from the right edge in LTR and from the left in RTL.
        int[] anchors = new int[2];
        anchor.getLocationOnScreen(anchors);
        int y = anchors[1];
        if (ScreenUtils.isRtl(activity)) {
            popupWindow.showAtLocation(getView(), Gravity.LEFT | Gravity.TOP,
                    AppUtils.dpToPx(activity, 12), y - AppUtils.dpToPx(activity, 2));
        } else {
            popupWindow.showAtLocation(getView(), Gravity.RIGHT | Gravity.TOP,
                    AppUtils.dpToPx(activity, 12), y - AppUtils.dpToPx(activity, 2));
        }

    }

    private void openUsageLimit() {
        final Intent settings_data_limit_int = new Intent(activity, UsageLimitActivity.class);
        // Request code 9 is matched in onActivityResult, which applies the returned data limit to
        // the selected devices.
        startActivityForResult(settings_data_limit_int, 9);
    }

    private void openRateLimit() {
        final Intent settings_rate_limit_int = new Intent(activity, RateLimitActivity.class);
        // Request code 10 leads onActivityResult to apply the returned download and upload limits
        // to the selected devices.
        startActivityForResult(settings_rate_limit_int, 10);
    }

    private void startDeviceDetail(String id) {
        WifiDevice device = viewModel.findDevice(id, viewModel.getConnectedDevices());
        // An id that no longer matches a connected device returns quietly, without starting
        // anything.
        if (device == null) return;
        final Intent userDetailIntent = new Intent(activity, DeviceDetailActivity.class)
                .putExtra("extra_device", device)
                .putExtra("is_owner", viewModel.isCurrentDevice(device));
        WifiDeviceSettings settings;
        if (viewModel.isLimitSupported()) {
            settings = viewModel.getConnectedSettings().get(id);
            // A device with no stored settings gets fresh settings keyed by its id through setMac;
            // otherwise a new instance is built from the stored object, and that new instance is
            // what goes into the intent.
            if (settings == null) {
                settings = new WifiDeviceSettings();
                settings.setMac(id);
            } else {
                settings = new WifiDeviceSettings(settings);
            }
            userDetailIntent.putExtra("extra_device_settings", settings)
                    .putExtra("support_limit_setting", true);
        } else {
            // When limits are unsupported, an empty settings object is still sent, so the detail
            // screen always receives the "extra_device_settings" extra.
            userDetailIntent.putExtra("support_limit_setting", false)
                    .putExtra("extra_device_settings", new WifiDeviceSettings());
        }

        startActivityForResult(userDetailIntent, 1);
    }

    private void setupRecyclerView() {
        if (getArguments() != null) {
            // fromActivity is set here, before the adapter exists, because the adapter callbacks
            // below and the panel methods branch on it.
            fromActivity = getArguments().getBoolean("from_activity", true);
        } else {
            fromActivity = true;
        }
        this.panelView = binding.panel;
        this.adapter = new DeviceListAdapter(getActivity(), false, viewModel.isLimitSupported(), new DeviceListAdapter.Listener() {
            @Override
            public void onSelectableChanged(boolean selectable) {
                viewModel.showMore.set(selectable);
                if (!fromActivity) {
                    listener.onSelectableChanged(selectable);
                }
            }

            @Override
            public void onItemDetailClicked(String deviceId) {
                startDeviceDetail(deviceId);
            }

            @Override
            public void onItemToggled(boolean selected) {
                viewModel.showBlockedList.set(selected);
                if (!fromActivity) {
                    listener.onSelectionModeChanged(selected);
                }
            }

            @Override
            public void onItemBlockClicked(View btnBlockView, String id) {
                // The id is stored before the popup is shown, because the popup's shared click
                // handler reads it rather than taking it as a parameter.
                selectedDeviceId = id;
                showBlockDialog(btnBlockView);
            }

            @Override
            public void onSelectAllChanged(boolean isSelectAll) {
                viewModel.setAllSelected(isSelectAll, requireContext());
            }
        });

        binding.deviceList.setAdapter(adapter);
        binding.deviceList.setLayoutManager(new LinearLayoutManager(activity));
    }

    protected void attachListener(Context context) {
        if (context instanceof BlockedDevicesCallback) {
            listener = (BlockedDevicesCallback) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model is scoped to the activity, so every fragment obtained from the same
        // activity shares one instance together with its edit mode and selection state.
        viewModel = ViewModelProviders.of(requireActivity()).get(DeviceControlViewModel.class);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast assumes the fragment is always attached to an Activity.
        this.activity = (Activity) context;
        attachListener(context);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A RESULT_OK result is assumed to carry data. The usage value defaults to 0 and the check
        // flag defaults to true when those extras are absent.
        if (resultCode == Activity.RESULT_OK && requestCode == 9) {
            double value = data.getDoubleExtra("value", 0);
            String unit = data.getStringExtra("unit");
            boolean checked = data.getBooleanExtra("usage_check", true);
            viewModel.applyDataLimit(value, unit, checked, adapter.getSelectedDevices(), viewModel.getConnectedSettings(), requireContext());
        } else if (resultCode == Activity.RESULT_OK && requestCode == 10) {
            double download_value = data.getDoubleExtra("download_value", 0);
            String download_unit = data.getStringExtra("download_unit");
            double upload_value = data.getDoubleExtra("upload_value", 0);
            String upload_unit = data.getStringExtra("upload_unit");
            // Both limit flags default to false when absent. Like the usage branch, this applies
            // the limits to the devices selected in the adapter at the moment the result comes in.
            boolean usage_limit_check = data.getBooleanExtra("download_limit_check", false);
            boolean rate_limit_check = data.getBooleanExtra("upload_limit_check", false);
            viewModel.applySpeedLimits(download_value, download_unit, usage_limit_check, upload_value, upload_unit, rate_limit_check, adapter.getSelectedDevices(), viewModel.getConnectedSettings(), requireContext());
        } else if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // After the detail screen reports OK, a traffic refresh is forced; a full refresh runs
            // only when the host is NewMainActivity.
            viewModel.setForceTrafficRefresh(true);
            if (activity instanceof NewMainActivity) {
                viewModel.refreshAll(activity);
            }
        }
    }

    private void blockSelectedDevices() {
        // Used by both the panel's block button and the view model's multi-block event, and always
        // passes the adapter's current selection.
        ArrayList<WifiDevice> selectedDevices = adapter.getSelectedDevices();

        viewModel.blockDevices(selectedDevices, requireContext());
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Every launch from this fragment, including those for result, gets a horizontal slide
        // transition that is mirrored for right-to-left layouts.
        super.startActivityForResult(intent, requestCode);
        if (ScreenUtils.isRtl(activity)) {
            activity.overridePendingTransition(R.anim.translate_between_interface_left_in, R.anim.translate_between_interface_right_out);
        } else {
            activity.overridePendingTransition(R.anim.translate_between_interface_right_in, R.anim.translate_between_interface_left_out);
        }
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        if (ScreenUtils.isRtl(activity)) {
            activity.overridePendingTransition(R.anim.translate_between_interface_left_in, R.anim.translate_between_interface_right_out);
        } else {
            activity.overridePendingTransition(R.anim.translate_between_interface_right_in, R.anim.translate_between_interface_left_out);
        }
    }

    @Override
    public void onClick(View v) {
        // Handles clicks on the action panel's buttons; any other view id is ignored.
        switch (v.getId()) {
            case R.id.wifi_users_block:
                blockSelectedDevices();
                break;
            case R.id.wifi_users_set_rate:
                openRateLimit();
                break;
            case R.id.wifi_users_set_usage:
                openUsageLimit();
                break;
        }
    }
}
