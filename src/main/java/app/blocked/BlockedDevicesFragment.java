/*
 * Shows the blocked devices held by an activity-scoped DeviceControlViewModel in a RecyclerView
 * and lets the user unblock them, one at a time from a popup on each row or in bulk while edit
 * mode is on. onCreateView builds the binding, then setupList creates the DeviceListAdapter, then
 * observeViewModel wires LiveData into it, so the adapter exists before any observer runs. The
 * fromActivity flag decides who owns the bottom panel: when true the fragment slides its own panel
 * in and out, when false it forwards panel and select-all changes to the host's
 * BlockedDevicesCallback. A successful result from DeviceDetailActivity triggers a refresh.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.ClickableBinding;
import app.databinding.ListSectionBinding;
import app.devicedetail.DeviceControlViewModel;
import app.devicedetail.ObservableStringPair;
import app.util2.AppUtils;
import app.util2.ScreenUtils;
import app.util2.ViewMeasureUtils;

import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.type.WifiDevice;
import com.jaltatia.tpmifi.type.WifiDeviceSettings;
import com.jaltatia.tpmifi.ui.clients.DeviceDetailActivity;
import com.jaltatia.tpmifi.ui.fragment.BaseToolbarFragment;
import com.jaltatia.tpmifi.ui.main.NewMainActivity;

import java.util.ArrayList;

public class BlockedDevicesFragment extends BaseToolbarFragment implements View.OnClickListener {

    /**
     * Host activity stored in onAttach; used for inflation, popup positioning, transitions and
     * intents.
     */
    private Activity activity;
    private ListSectionBinding binding;
    private DeviceListAdapter adapter;
    private PopupWindow popupWindow;

    private DeviceControlViewModel viewModel;
    /**
     * Set only when the host context implements BlockedDevicesCallback; every call to it sits on a
     * path where fromActivity is false, so hosts that pass false must implement the interface.
     */
    private BlockedDevicesCallback callback;
    /**
     * Bottom panel from the binding, moved on translationY by showPanel and hidePanel.
     */
    private View panel;
    /**
     * Each show or hide call replaces its animator, and each side cancels the other if it is still
     * running so only one drives the panel at a time.
     */
    private ObjectAnimator showAnimator;
    private ObjectAnimator hideAnimator;
    /**
     * True when the fragment animates its own panel; read from the arguments in setupList and
     * defaulting to true when there are no arguments.
     */
    private boolean fromActivity;
    /**
     * MAC of the row whose trailing icon was tapped last; the popup's handler reads it at click
     * time, so the single reused popup always acts on the latest row.
     */
    private String selectedDeviceId;

    /**
     * Both flags go into the argument Bundle, which the framework restores when it recreates the
     * fragment with its no-argument constructor.
     */
    public static BlockedDevicesFragment newInstance(boolean supportLimitSettings, boolean fromActivity) {
        BlockedDevicesFragment blockedDevicesFragment = new BlockedDevicesFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("support_limit_settings", supportLimitSettings);
        bundle.putBoolean("from_activity", fromActivity);
        blockedDevicesFragment.setArguments(bundle);
        return blockedDevicesFragment;
    }

    /**
     * Unblocks every device checked in the adapter, in list order; reached from the unblock button
     * in onClick and from the view model's reset event.
     */
    private void applyToSelected() {
        ArrayList<WifiDevice> selectedDevices = this.adapter.getSelectedDevices();
        this.viewModel.unblockDevices(selectedDevices, requireContext());
    }

    /**
     * With fromActivity, slides the panel from its current offset down by its own height over 300
     * ms and then hides it; otherwise the host hides its own panel.
     */
    private void hidePanel() {
        if (this.fromActivity) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(this.panel, "TranslationY", this.panel.getTranslationY(), this.panel.getHeight());
            this.hideAnimator = animator;
            animator.setDuration(300L);
            this.hideAnimator.addListener(new AnimatorListenerAdapter() {
                // Cancel hides the panel just like end does, so showPanel must cancel this
                // animator before it makes the panel visible.
                @Override
                public void onAnimationCancel(Animator animator) {
                    BlockedDevicesFragment.this.panel.setVisibility(8);
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    BlockedDevicesFragment.this.panel.setVisibility(8);
                }
            });
            // A running show animation is stopped so it no longer writes translationY while the
            // hide runs from the current offset.
            ObjectAnimator objectAnimator = this.showAnimator;
            if (objectAnimator != null && objectAnimator.isRunning()) {
                this.showAnimator.cancel();
            }
            this.hideAnimator.start();
            return;
        }
        this.callback.hidePanel();
    }

    private void observeViewModel() {
        // Edit mode switches the adapter's selection mode, which also clears any selection;
        // entering it shows the panel and hides select-all, leaving it hides the panel. Null
        // values are ignored.
        this.viewModel.getEditMode().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean bool) {
                if (bool != null) {
                    BlockedDevicesFragment.this.adapter.setSelectionMode(bool);
                    if (bool) {
                        BlockedDevicesFragment.this.showPanel();
                        BlockedDevicesFragment.this.viewModel.showSelectAll.set(false);
                        // Only when the host owns the panel is it told that select-all is off;
                        // otherwise showSelectAll on the view model carries that state.
                        if (!BlockedDevicesFragment.this.fromActivity) {
                            BlockedDevicesFragment.this.callback.onSelectAllChanged(false);
                            return;
                        }
                        return;
                    }
                    BlockedDevicesFragment.this.hidePanel();
                }
            }
        });
        // Select-all results from the view model check or clear every row in the adapter.
        this.viewModel.getSelectAllResult().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean bool) {
                if (bool != null) {
                    BlockedDevicesFragment.this.adapter.selectAll(bool.booleanValue());
                }
            }
        });
        // canEdit is set only while the blocked list is empty (the layout then shows the empty view
        // in place of the list), and the adapter is reloaded on every load event whatever its value.
        this.viewModel.getDataLoaded().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean bool) {
                if (BlockedDevicesFragment.this.viewModel.getBlockedDevices().isEmpty()) {
                    BlockedDevicesFragment.this.viewModel.canEdit.set(true);
                } else {
                    BlockedDevicesFragment.this.viewModel.canEdit.set(false);
                }
                // The adapter rebuilds its rows and diffs them against the old ones; its selection
                // set is not reset here, so MACs still present stay checked.
                BlockedDevicesFragment.this.adapter.setItems(BlockedDevicesFragment.this.viewModel.getBlockedDevices(), BlockedDevicesFragment.this.viewModel.getBlockedSettings());
            }
        });
        // A reset event unblocks the current selection, the same as pressing the unblock button.
        this.viewModel.getResetEvent().observe(getViewLifecycleOwner(), new Observer<Void>() {
            @Override
            public void onChanged(Void ignored) {
                BlockedDevicesFragment.this.applyToSelected();
            }
        });
    }

    /**
     * Opens the detail screen for a blocked device found by MAC; if the MAC is no longer in the
     * blocked list, nothing happens.
     */
    private void openDeviceDetail(String mac) {
        WifiDevice device = this.viewModel.findDevice(mac, this.viewModel.getBlockedDevices());
        if (device == null) {
            return;
        }
        WifiDeviceSettings wifiDeviceSettings = this.viewModel.getBlockedSettings().get(mac);
        // With no stored settings, a new object with only the MAC set is sent, so the detail
        // screen always receives a settings extra.
        WifiDeviceSettings wifiDeviceSettings2 = wifiDeviceSettings == null ? new WifiDeviceSettings() : new WifiDeviceSettings(wifiDeviceSettings);
        if (wifiDeviceSettings == null) {
            wifiDeviceSettings2.setMac(mac);
        }
        Intent intent = new Intent(this.activity, DeviceDetailActivity.class);
        intent.putExtra("extra_device_settings", wifiDeviceSettings2);
        intent.putExtra("extra_device", device);
        // Request code 1 is matched in onActivityResult; this goes through the overridden
        // startActivityForResult below, which adds the slide transition.
        startActivityForResult(intent, 1);
    }

    /**
     * Must run before observeViewModel, because the observers call into the adapter and LiveData
     * delivers any held value as soon as an observer is registered.
     */
    private void setupList() {
        if (getArguments() != null) {
            this.fromActivity = getArguments().getBoolean("from_activity", true);
        } else {
            this.fromActivity = true;
        }
        this.panel = this.binding.bottomPanel;
        RecyclerView recyclerView = this.binding.deviceList;
        // The second argument true puts the adapter in block mode, so plain row taps do nothing
        // and the trailing icon is announced as unblock.
        DeviceListAdapter listAdapter = new DeviceListAdapter(getActivity(), true, this.viewModel.isLimitSupported(), new DeviceListAdapter.Listener() {
            @Override
            public void onItemBlockClicked(View view, String mac) {
                // The row is remembered before the popup opens, since the popup's handler looks
                // the device up from this field.
                BlockedDevicesFragment.this.selectedDeviceId = mac;
                BlockedDevicesFragment.this.showBlockDialog(view);
            }

            @Override
            public void onItemDetailClicked(String mac) {
                BlockedDevicesFragment.this.openDeviceDetail(mac);
            }

            @Override
            public void onItemToggled(boolean hasSelection) {
                // Select-all visibility follows whether any row is checked; a host-owned panel is
                // told the same.
                BlockedDevicesFragment.this.viewModel.showSelectAll.set(hasSelection);
                if (!BlockedDevicesFragment.this.fromActivity) {
                    BlockedDevicesFragment.this.callback.onSelectAllChanged(hasSelection);
                }
            }
            @Override
            public void onSelectAllChanged(boolean allSelected) {
                // The adapter reports whether every row is checked, and the view model records it.
                BlockedDevicesFragment.this.viewModel.setAllSelected(allSelected, BlockedDevicesFragment.this.requireContext());
            }

            @Override
            public void onSelectableChanged(boolean selectable) {

            }
        });
        this.adapter = listAdapter;
        recyclerView.setAdapter(listAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.activity));
    }

    /**
     * Builds the popup once and reuses it; each call moves it next to the tapped row.
     */
    private void showBlockDialog(View view) {
        if (this.popupWindow == null) {
            // Inflated against the decor view only for layout parameters and not attached to it;
            // the popup holds the view.
            ClickableBinding clickableBinding = (ClickableBinding) DataBindingUtil.inflate(LayoutInflater.from(this.activity), R.layout.block_unblock_dialog, (ViewGroup) this.activity.getWindow().getDecorView(), false);
            final ObservableStringPair observableStringPair = new ObservableStringPair();
            clickableBinding.setViewModel(observableStringPair);
            clickableBinding.setClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The device is looked up again at click time; if it has left the blocked list
                    // meanwhile, the popup just closes.
                    WifiDevice device = BlockedDevicesFragment.this.viewModel.findDevice(BlockedDevicesFragment.this.selectedDeviceId, BlockedDevicesFragment.this.viewModel.getBlockedDevices());
                    if (device != null) {
                        BlockedDevicesFragment.this.viewModel.unblockOneDevice(device, BlockedDevicesFragment.this.requireContext());
                    }
                    BlockedDevicesFragment.this.popupWindow.dismiss();
                }
            });
            observableStringPair.text.set(getString(R.string.wifi_users_unblock));
            observableStringPair.number.set(getResources().getColor(R.color.tpmifi_2_primary_color));
            // Wrap-content size (-2) and focusable; with a transparent background and outside
            // touches enabled, tapping elsewhere dismisses it.
            PopupWindow popup = new PopupWindow(clickableBinding.getRoot(), -2, -2, true);
            this.popupWindow = popup;
            popup.setOutsideTouchable(true);
            this.popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        }
        // A popup still open from another row is closed first so showAtLocation can place it
        // afresh.
        if (this.popupWindow.isShowing()) {
            this.popupWindow.dismiss();
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // y is the row's top on screen; the popup sits 2 dp above it and 12 dp in from the side
        // edge, e.g. if 2 dp converts to 4 px, a row at 500 px puts the popup at 496 px.
        int y = location[1];
        // Show at the tapped row's height, on the side that matches the layout direction.
        if (ScreenUtils.isRtl(this.activity)) {
            this.popupWindow.showAtLocation(getView(), 51, AppUtils.dpToPx(this.activity, 12.0f), y - AppUtils.dpToPx(this.activity, 2.0f));
        } else {
            this.popupWindow.showAtLocation(getView(), 53, AppUtils.dpToPx(this.activity, 12.0f), y - AppUtils.dpToPx(this.activity, 2.0f));
        }
    }

    /**
     * With fromActivity, slides the panel up to offset 0 over 300 ms; otherwise asks the host to
     * show its panel, passing whether limit settings are supported.
     */
    private void showPanel() {
        if (this.fromActivity) {
            if (this.showAnimator == null) {
                // On the first show the panel may be gone and unmeasured, so its height is forced
                // by measuring, to start it fully below; later shows start from the current offset
                // so an interrupted hide reverses without a jump.
                int measuredHeightForced = ViewMeasureUtils.getMeasuredHeightForced(this.panel);
                this.showAnimator = ObjectAnimator.ofFloat(this.panel, "TranslationY", measuredHeightForced, 0.0f).setDuration(300L);
            } else {
                this.showAnimator = ObjectAnimator.ofFloat(this.panel, "TranslationY", this.panel.getTranslationY(), 0.0f).setDuration(300L);
            }
            ObjectAnimator objectAnimator = this.hideAnimator;
            if (objectAnimator != null && objectAnimator.isRunning()) {
                // This has to happen before setVisibility, because cancelling the hide fires its
                // cancel listener, which sets the panel gone.
                this.hideAnimator.cancel();
            }
            this.panel.setVisibility(0);
            this.showAnimator.start();
            return;
        }
        this.callback.onPanelVisibilityChanged(this.viewModel.isLimitSupported());
    }

    /**
     * A context that does not implement the interface leaves callback as it was, null on first
     * attach.
     */
    protected void attachCallback(Context context) {
        if (context instanceof BlockedDevicesCallback) {
            this.callback = (BlockedDevicesCallback) context;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // -1 is Activity.RESULT_OK; only a successful detail screen forces a traffic refresh, and
        // the full reload runs only when the host is NewMainActivity.
        if (requestCode == 1 && resultCode == -1) {
            this.viewModel.setForceTrafficRefresh(true);
            Activity activity = this.activity;
            if (activity instanceof NewMainActivity) {
                this.viewModel.refreshAll(activity);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be an Activity, since the context is cast to one.
        this.activity = (Activity) context;
        attachCallback(context);
    }

    @Override
    public void onClick(View view) {
        // Only the unblock button is handled; other views bound to this listener do nothing.
        if (view.getId() == R.id.wifi_users_unblock) {
            applyToSelected();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Scoped to the activity, so this fragment shares one view model instance with the
        // activity and its other fragments.
        this.viewModel = ViewModelProviders.of(requireActivity()).get(DeviceControlViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Order matters: the binding must exist before setupList reads its views, and the adapter
        // must exist before observeViewModel registers observers.
        this.binding = (ListSectionBinding) DataBindingUtil.inflate(layoutInflater, R.layout.blocked_devices_pager, viewGroup, false);
        this.binding.setViewModel(this.viewModel);
        this.binding.setClickListener(this);
        setupList();
        observeViewModel();
        return this.binding.getRoot();
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        // The slide direction is mirrored under right-to-left layouts.
        if (ScreenUtils.isRtl(this.activity)) {
            this.activity.overridePendingTransition(R.anim.translate_between_interface_left_in, R.anim.translate_between_interface_right_out);
        } else {
            this.activity.overridePendingTransition(R.anim.translate_between_interface_right_in, R.anim.translate_between_interface_left_out);
        }
    }
}
