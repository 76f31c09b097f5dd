/*
 * Shows the tools menu as a RecyclerView of entries that open the device's settings and feature
 * screens. State read from shared repositories decides which entries appear and what a tap does:
 * SIM status, SD card status, USSD support, and whether UpdateConfig reports a new version.
 * buildToolItems turns that state into MenuEntry objects and then into parallel lists handed to a
 * RecyclerBindingAdapter. onCreateView must run first to find the RecyclerView. onActivityCreated
 * then loads the cached state, builds the list, starts a LiveData observer for update checks and
 * subscribes to the WAN configuration request. onResume and each non-null update-check value
 * rebuild the list, and onDestroy dismisses the SD dialog and disposes the request.
 */
package ui.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.RecyclerBindingAdapter;
import app.controller.UpdateConfig;
import app.repository2.FeatureRepository;
import app.repository2.SimLockManager;
import app.repository2.StatusManager;
import app.repository2.UpdateManager;
import app.repository2.WanRepository;
import app.ui.model.EntryType;
import app.ui.model.MenuEntry;
import app.util2.AppUtils;
import app.util2.DebugLog;
import app.util2.ScreenUtils;
import util.BR;

import accessibility.ClickBinder;

import com.locale.materialedittext.Density;
import com.jaltatia.design.text.TPTextView;
import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.data.PreferenceHelper;
import com.jaltatia.tpmifi.libnetwork.model.status.StatusInfo;
import com.jaltatia.tpmifi.libnetwork.model.update.ClientConfiguration;
import com.jaltatia.tpmifi.libnetwork.model.wan.WanConfigurationAndStatus;
import com.jaltatia.tpmifi.libnetwork.model.webserver.FeatureInfo;
import com.jaltatia.tpmifi.ui.PukUnlockActivity;
import com.jaltatia.tpmifi.ui.about.AboutActivity;
import com.jaltatia.tpmifi.ui.about.FeedbackActivity;
import com.jaltatia.tpmifi.ui.battery.BatteryActivity;
import com.jaltatia.tpmifi.ui.custom.BlankAndDividerDecoration;
import com.jaltatia.tpmifi.ui.data_usage.TrafficSettingsActivity;
import com.jaltatia.tpmifi.ui.fragment.BaseToolbarFragment;
import com.jaltatia.tpmifi.ui.fragment.PinDialogFragment;
import com.jaltatia.tpmifi.ui.internetsetting.NetworkSettingsActivity;
import com.jaltatia.tpmifi.ui.quicksetup.QuickSetupActivity;
import com.jaltatia.tpmifi.ui.sdsharing.NewSdSharing2Activity;
import com.jaltatia.tpmifi.ui.sms.SmsSelectBoxActivity;
import com.jaltatia.tpmifi.ui.systemtools.SystemToolsActivity;
import com.jaltatia.tpmifi.ui.ussd.UssdActivity;
import com.jaltatia.tpmifi.ui.wirelesssetting.WifiSettingsActivity;

import kotlin.Unit;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import io.reactivex.disposables.Disposable;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;

import io.reactivex.functions.Consumer;

public final class MainToolsFragment extends BaseToolbarFragment<Object> {
    private RecyclerView recyclerView;

    /**
     * Result of UpdateConfig.hasNewVersion for the latest update-check value. It is refreshed
     * before every rebuild in loadData, onResume and onClientConfigChanged, and only the system
     * tools entry receives it.
     */
    private boolean clientConfigured;
    /**
     * Built on first need by showSdCardUnreadDialog, reused after that, and dismissed in
     * onDestroy.
     */
    private androidx.appcompat.app.AlertDialog sdReadErrorDialog;
    /**
     * Set true by loadData when the status carries an SD card block. Nothing shown sets it back,
     * so once the SD sharing entry has appeared it stays for this instance.
     */
    private boolean sdcardPresent;

    private PreferenceHelper prefs;

    private final String tag = MainToolsFragment.class.getSimpleName();
    /**
     * Copied from the cached feature info in loadData, and left unchanged when the feature info or
     * its WAN part is missing.
     */
    private boolean ussdSupported;
    /**
     * Subscription from observeNetworkInfo, kept so onDestroy can dispose it.
     */
    private Disposable disposable;
    /**
     * Replaced with a new adapter on every buildToolItems call.
     */
    private RecyclerBindingAdapter mAdapter;

    /**
     * titles, icons, enabledStates, types and clickListeners are parallel lists: index i of each
     * comes from items[i]. They are final and are only cleared and refilled, so the objects given
     * to the adapter and the decoration are the same ones that get refilled.
     */
    private final ArrayList<String> titles = new ArrayList<>();
    private final ArrayList<Drawable> icons = new ArrayList<>();


    private final ArrayList<Boolean> enabledStates = new ArrayList<>();
    private final ArrayList<EntryType> types = new ArrayList<>();

    private final ArrayList<MenuEntry> items = new ArrayList<>();

    private BlankAndDividerDecoration decoration;

    private final ArrayList<View.OnClickListener> clickListeners = new ArrayList<>();
    /**
     * SIM status code from the cached status. It is -1 until loadData runs and null when the
     * status or its WAN part is missing. The quick setup, internet, SMS and USSD handlers read it
     * at tap time.
     */
    private Integer simStatus = -1;
    /**
     * SD card status code. A value of 1 lets the SD sharing entry open; anything else, including
     * the initial -1 and null, shows the unreadable-card dialog.
     */
    private Integer sdStatus = -1;



    /**
     * Shared factory whose create2 returns new instances.
     */
    public static final Factory FACTORY = new Factory(null);


    /**
     * Rebuilds the whole menu from the current fields and resources. Eight entries are always
     * added. Quick setup, SD sharing and USSD are added only when hasCompatibleHardware,
     * sdcardPresent and ussdSupported hold, so with all three true the list has 11 entries.
     * Entries are appended in display order, grouped as FIRSTTYPE, SECONDTYPE and THIRDTYPE. Needs
     * an attached context, because getString and requireContext throw otherwise.
     */
    private final void buildToolItems() {
        // Cleared first so that repeated calls from loadData, onResume and each update-check value
        // don't stack duplicate entries.
        items.clear();

        // When shown, quick setup is the first entry. Its icon is loaded without the context
        // theme, unlike the others, which go through loadDrawable.
        if (hasCompatibleHardware()) {


            String stringAtIndex = getString(com.jaltatia.tpmifi.R.string.quick_step);
            Intrinsics.checkNotNullExpressionValue(stringAtIndex, "getString(...)");

            Drawable drawableAtIndex = getResources().getDrawable(com.jaltatia.tpmifi.R.drawable.tools_icon_quick_setup);
            Intrinsics.checkNotNullExpressionValue(drawableAtIndex, "getDrawable(...)");

            MainToolsFragment fragment = this;
            // The listener captures the fragment, so the handler reads simStatus when tapped, not
            // when the list is built.
            View.OnClickListener lambda = v -> MainToolsFragment.onQuickSetupClick(fragment, v);
            MenuEntry menuEntry = new MenuEntry(stringAtIndex, drawableAtIndex, lambda, EntryType.FIRSTTYPE, false, 16, null);



            items.add(menuEntry);
        }

        String stringAtIndex = getString(com.jaltatia.tpmifi.R.string.wireless_settings);
        Intrinsics.checkNotNullExpressionValue(stringAtIndex, "getString(...)");

        Drawable drawableAtIndex = loadDrawable(com.jaltatia.tpmifi.R.drawable.tools_icon_wifi);

        MainToolsFragment fragment = this;
        View.OnClickListener lambda = v -> MainToolsFragment.onWifiClick(fragment, v);
        MenuEntry menuEntry = new MenuEntry(stringAtIndex, drawableAtIndex, lambda, EntryType.FIRSTTYPE, false, 16, null);
        items.add(menuEntry);



        String stringAtIndex2 = getString(com.jaltatia.tpmifi.R.string.internet_settings);
        Intrinsics.checkNotNullExpressionValue(stringAtIndex2, "getString(...)");

        Drawable drawableAtIndex2 = loadDrawable(com.jaltatia.tpmifi.R.drawable.tools_icon_network);
        View.OnClickListener lambda2 = v -> MainToolsFragment.onInternetClick(fragment, v);
        MenuEntry menuEntry2 = new MenuEntry(stringAtIndex2, drawableAtIndex2, lambda2, EntryType.FIRSTTYPE, false, 16, null);
        items.add(menuEntry2);


        String stringAtIndex3 = getString(com.jaltatia.tpmifi.R.string.traffic_settings_title);
        Intrinsics.checkNotNullExpressionValue(stringAtIndex3, "getString(...)");

        Drawable drawableAtIndex3 = loadDrawable(com.jaltatia.tpmifi.R.drawable.tools_icon_data_usage_settings);
        View.OnClickListener lambda3 = v -> onTrafficClick(fragment, v);
        MenuEntry menuEntry3 = new MenuEntry(stringAtIndex3, drawableAtIndex3, lambda3, EntryType.FIRSTTYPE, false, 16, null);
        items.add(menuEntry3);


        String stringAtIndex4 = getString(com.jaltatia.tpmifi.R.string.battery);
        Intrinsics.checkNotNullExpressionValue(stringAtIndex4, "getString(...)");

        Drawable drawableAtIndex4 = loadDrawable(com.jaltatia.tpmifi.R.drawable.tools_icon_battery);
        View.OnClickListener lambda4 = v -> onBatteryClick(fragment, v);
        // Battery starts the SECONDTYPE group, which runs through SMS, SD sharing and USSD.
        MenuEntry menuEntry4 = new MenuEntry(stringAtIndex4, drawableAtIndex4, lambda4, EntryType.SECONDTYPE, false, 16, null);
        items.add(menuEntry4);




        String stringAtIndex5 = getString(com.jaltatia.tpmifi.R.string.sms);
        Intrinsics.checkNotNullExpressionValue(stringAtIndex5, "getString(...)");

        Drawable drawableAtIndex5 = loadDrawable(com.jaltatia.tpmifi.R.drawable.tools_icon_sms);
        View.OnClickListener lambda5 = v -> onSmsClick(fragment, v);
        MenuEntry menuEntry5 = new MenuEntry(stringAtIndex5, drawableAtIndex5, lambda5, EntryType.SECONDTYPE, false, 16, null);
        items.add(menuEntry5);


        // When present, this entry sits between SMS and USSD; a tap still checks sdStatus before
        // opening anything.
        if (sdcardPresent) {
            String stringAtIndex6 = getString(com.jaltatia.tpmifi.R.string.sd_sharing_title);
            Intrinsics.checkNotNullExpressionValue(stringAtIndex6, "getString(...)");

            Drawable drawableAtIndex6 = loadDrawable(com.jaltatia.tpmifi.R.drawable.tools_icon_sd_sharing);
            View.OnClickListener lambda6 =  f -> onSdSharingClick(fragment, f);
            MenuEntry menuEntry6 = new MenuEntry(stringAtIndex6, drawableAtIndex6, lambda6, EntryType.SECONDTYPE, false, 16, null);
            items.add(menuEntry6);


        }

        if (ussdSupported) {
            String stringAtIndex7 = getString(com.jaltatia.tpmifi.R.string.ussd);
            Intrinsics.checkNotNullExpressionValue(stringAtIndex7, "getString(...)");

            Drawable drawableAtIndex7 = loadDrawable(com.jaltatia.tpmifi.R.drawable.tools_icon_ussd);

            View.OnClickListener lambda7 = v2 -> onUssdClick(fragment, v2);


            MenuEntry menuEntry7 = new MenuEntry(stringAtIndex7, drawableAtIndex7, lambda7, EntryType.SECONDTYPE, false, 16, null);
            items.add(menuEntry7);


        }

        String stringAtIndex8 = getString(com.jaltatia.tpmifi.R.string.system_tools_title);
        Intrinsics.checkNotNullExpressionValue(stringAtIndex8, "getString(...)");

        Drawable drawableAtIndex8 = loadDrawable(com.jaltatia.tpmifi.R.drawable.tools_icon_system_tools);

        View.OnClickListener lambda8 = v2 ->onSystemToolsClick(fragment, v2);

        // System tools is the only entry built with the five-argument constructor, taking
        // clientConfigured as its flag; every other entry passes false.
        boolean configured = clientConfigured;
        // THIRDTYPE is shared by the last three entries: system tools, about, and help and
        // feedback.
        EntryType entryType2 = EntryType.THIRDTYPE;
        MenuEntry menuEntry8 = new MenuEntry(stringAtIndex8, drawableAtIndex8, lambda8, entryType2, configured);
        items.add(menuEntry8);


        String stringAtIndex9 = getString(com.jaltatia.tpmifi.R.string.about);
        Intrinsics.checkNotNullExpressionValue(stringAtIndex9, "getString(...)");

        Drawable drawableAtIndex9 = loadDrawable(com.jaltatia.tpmifi.R.drawable.tools_icon_about);
        View.OnClickListener lambda9 = v -> onAboutClick(fragment, v);
        MenuEntry menuEntry9 = new MenuEntry(stringAtIndex9, drawableAtIndex9, lambda9, entryType2, false, 16, null);
        items.add(menuEntry9);

        String stringAtIndex10 = getString(com.jaltatia.tpmifi.R.string.help_and_feedback);
        Intrinsics.checkNotNullExpressionValue(stringAtIndex10, "getString(...)");

        Drawable drawableAtIndex10 = loadDrawable(com.jaltatia.tpmifi.R.drawable.tools_icon_help_and_feedback);

        View.OnClickListener lambda10 = v -> onFeedbackClick(fragment, v);
        MenuEntry menuEntry10 = new MenuEntry(stringAtIndex10, drawableAtIndex10, lambda10, entryType2, false, 16, null);
        items.add(menuEntry10);


        DebugLog.debugLog(tag, "length is:" + items.size());

        // The five parallel lists are emptied and refilled from items rather than replaced.
        titles.clear();
        icons.clear();
        enabledStates.clear();
        clickListeners.clear();
        types.clear();

        int i = 0;
        int size = items.size();
        while (i < size) {
            titles.add(items.get(i).getTitle());
            icons.add(items.get(i).getIcon());
            enabledStates.add(items.get(i).isEnabled());
            clickListeners.add(items.get(i).getClickListener());
            types.add(items.get(i).getEntryType());
            i++;
        }

        // Per-view binding callback given to the adapter. It marks the view clickable and gives it
        // a label supplier that reads titles at that position through ItemTitleSupplier.
        final class BindingHandler extends Lambda implements Function2 {
            BindingHandler() {
                super(2);
            }

            public final void bind(View view, int position) {
                Intrinsics.checkNotNullParameter(view, "view");
                ClickBinder.of(view)
                        .clickable()
                        .label(new ItemTitleSupplier(MainToolsFragment.this, position));
            }

            @Override
            public Object invoke(Object p1, Object p2) {
                // The position arrives as a Number and is narrowed to int before binding.
                bind((View) p1, ((Number)p2).intValue());
                return Unit.INSTANCE;
            }
        }

        BindingHandler viewBindingHandler = new BindingHandler();

        // These four binding ids pair by position with the four lists in objectArray: icon with
        // icons, label with titles, available with enabledStates, and itemClickListener with
        // clickListeners. variableIds repeats the first three without the click listener id.
        int[] intArray = {
                BR.icon,
                BR.label,
                BR.available,
                BR.itemClickListener
        };
        int[] variableIds = {
                BR.icon,
                BR.label,
                BR.available
        };
        Object[] objectArray = {
                icons,
                titles,
                enabledStates,
                clickListeners
        };


        // A fresh adapter is built on every rebuild. It is set on the RecyclerView only if
        // onCreateView has already stored one.
        RecyclerBindingAdapter newAdapter = new RecyclerBindingAdapter(
                com.jaltatia.tpmifi.R.layout.item_main_tools,
                viewBindingHandler,
                intArray,
                variableIds,
                objectArray
        );
        this.mAdapter = newAdapter;
        RecyclerView recycler = this.recyclerView;
        if (recycler != null) {
            recycler.setAdapter(newAdapter);
        }

        RecyclerBindingAdapter adapter = this.mAdapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
            adapter = null;
        }
        // This runs on the new adapter even when no RecyclerView was found to attach it to.
        adapter.diffAndDispatch();
    }

    /**
     * Checks run in the order 3, 5, 4, 6, 7. A value of 3 or 5 opens quick setup, and the next
     * three route to showPinDialog, openPukUnlock and the locked toast. Any other value, including
     * null and the initial -1, shows the no-SIM toast. For example, simStatus 6 fails the 3, 5 and
     * 4 tests and opens PukUnlockActivity. No branch here calls markFirstAccess.
     */
    private static final void onQuickSetupClick(MainToolsFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // SIM status 4 needs the PIN, 6 needs the PUK, 7 is locked for good
        Integer status = fragment.simStatus;
        if (status != null && status.intValue() == 3) {
            fragment.startActivity(new Intent(fragment.getActivity(), QuickSetupActivity.class));
        } else {
            Integer status2 = fragment.simStatus;
            if (status2 != null && status2.intValue() == 5) {
                fragment.startActivity(new Intent(fragment.getActivity(), QuickSetupActivity.class));
            } else {
                Integer status3 = fragment.simStatus;
                if (status3 == null || status3.intValue() != 4) {
                    Integer status4 = fragment.simStatus;
                    if (status4 == null || status4.intValue() != 6) {
                        Integer status5 = fragment.simStatus;
                        if (status5 == null || status5.intValue() != 7) {
                            ScreenUtils.showToast(fragment.getActivity(), com.jaltatia.tpmifi.R.string.sim_status_no_sim_card);
                        } else {
                            ScreenUtils.showToast(fragment.getActivity(), com.jaltatia.tpmifi.R.string.sim_status_forever_locked);
                        }
                    } else {
                        fragment.openPukUnlock();
                    }
                } else {
                    fragment.showPinDialog();
                }
            }
        }
    }

    /**
     * Like the about, feedback, traffic, battery and system tools handlers, this opens its screen
     * unconditionally and then calls markFirstAccess.
     */
    private static final void onWifiClick(MainToolsFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.startActivity(new Intent(fragment.getActivity(), WifiSettingsActivity.class));
        fragment.markFirstAccess();
    }

    private static final void onAboutClick(MainToolsFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.startActivity(new Intent(fragment.getActivity(), AboutActivity.class));
        fragment.markFirstAccess();
    }

    private static final void onFeedbackClick(MainToolsFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.startActivity(new Intent(fragment.getActivity(), FeedbackActivity.class));
        fragment.markFirstAccess();
    }

    /**
     * Uses the same routing as onQuickSetupClick, but status 3 or 5 opens network settings and
     * also calls markFirstAccess.
     */
    private static final void onInternetClick(MainToolsFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Integer status = fragment.simStatus;
        if (status != null && status.intValue() == 3) {
            fragment.startActivity(new Intent(fragment.getActivity(), NetworkSettingsActivity.class));
            fragment.markFirstAccess();
        } else {
            Integer status2 = fragment.simStatus;
            if (status2 != null && status2.intValue() == 5) {
                fragment.startActivity(new Intent(fragment.getActivity(), NetworkSettingsActivity.class));
                fragment.markFirstAccess();
            } else {
                Integer status3 = fragment.simStatus;
                if (status3 == null || status3.intValue() != 4) {
                    Integer status4 = fragment.simStatus;
                    if (status4 == null || status4.intValue() != 6) {
                        Integer status5 = fragment.simStatus;
                        if (status5 == null || status5.intValue() != 7) {
                            ScreenUtils.showToast(fragment.getActivity(), com.jaltatia.tpmifi.R.string.sim_status_no_sim_card);
                        } else {
                            ScreenUtils.showToast(fragment.getActivity(), com.jaltatia.tpmifi.R.string.sim_status_forever_locked);
                        }
                    } else {
                        fragment.openPukUnlock();
                    }
                } else {
                    fragment.showPinDialog();
                }
            }
        }
    }

    private static final void onTrafficClick(MainToolsFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.startActivity(new Intent(fragment.getActivity(), TrafficSettingsActivity.class));
        fragment.markFirstAccess();
    }

    private static final void onBatteryClick(MainToolsFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.startActivity(new Intent(fragment.getActivity(), BatteryActivity.class));
        fragment.markFirstAccess();
    }

    /**
     * Unlike quick setup and internet, SMS opens for any status other than 4, 6 and 7. Null, -1
     * and every other code still reach the SMS screen.
     */
    private static final void onSmsClick(MainToolsFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Integer status = fragment.simStatus;
        if (status != null && status.intValue() == 4) {
            fragment.showPinDialog();
        } else {
            if (status == null || status.intValue() != 6) {
                if (status == null || status.intValue() != 7) {
                    fragment.startActivity(new Intent(fragment.getActivity(), SmsSelectBoxActivity.class));
                    fragment.markFirstAccess();
                } else {
                    ScreenUtils.showToast(fragment.getActivity(), com.jaltatia.tpmifi.R.string.sim_status_forever_locked);
                }
            } else {
                fragment.openPukUnlock();
            }
        }
    }

    /**
     * Only sdStatus 1 opens SD sharing; any other value, null or the initial -1 shows the
     * unreadable-card dialog.
     */
    private static final void onSdSharingClick(MainToolsFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");

        Integer status = fragment.sdStatus;
        if (status == null || status.intValue() != 1) {
            fragment.showSdCardUnreadDialog();
        } else {
            fragment.startActivity(new Intent(fragment.getActivity(), NewSdSharing2Activity.class));
            fragment.markFirstAccess();
        }
    }

    /**
     * Uses the same status routing as onInternetClick, with one more check for status 3 or 5. If
     * the cached WAN configuration reports network preferred mode 2, a non-cancelable
     * ussd_mode_invalid dialog is shown instead of opening USSD. For example, status 5 with mode 2
     * shows the dialog, while status 5 with no cached configuration opens UssdActivity.
     */
    private static final void onUssdClick(MainToolsFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Integer status = fragment.simStatus;
        if (status != null && status.intValue() == 3) {
            // This LiveData is set by the success handler in observeNetworkInfo when a fetch
            // returns result 0.
            WanConfigurationAndStatus value = (WanConfigurationAndStatus) WanRepository.getInstance().getWanConfigLiveData().getValue();
            if (value != null && value.getNetworkPreferredMode() == 2) {
                MaterialAlertDialogBuilder materialAlertDialogBuilder = new MaterialAlertDialogBuilder(fragment.requireContext());
                materialAlertDialogBuilder.setMessage(com.jaltatia.tpmifi.R.string.ussd_mode_invalid);

                materialAlertDialogBuilder.setCancelable(false);
                MaterialAlertDialogBuilder materialAlertDialogBuilder2 = materialAlertDialogBuilder.setPositiveButton(com.jaltatia.tpmifi.R.string.common_ok, (dialog, i) -> MainToolsFragment.dismissDialog(dialog, i));
                materialAlertDialogBuilder2.create().show();
            } else {
                fragment.startActivity(new Intent(fragment.getActivity(), UssdActivity.class));
                fragment.markFirstAccess();
            }
        } else {
            Integer status2 = fragment.simStatus;
            if (status2 != null && status2.intValue() == 5) {
                WanConfigurationAndStatus value2 = (WanConfigurationAndStatus) WanRepository.getInstance().getWanConfigLiveData().getValue();
                if (value2 != null && value2.getNetworkPreferredMode() == 2) {
                    MaterialAlertDialogBuilder materialAlertDialogBuilder3 = new MaterialAlertDialogBuilder(fragment.requireContext());
                    materialAlertDialogBuilder3.setMessage(com.jaltatia.tpmifi.R.string.ussd_mode_invalid);

                    materialAlertDialogBuilder3.setCancelable(false);
                    MaterialAlertDialogBuilder materialAlertDialogBuilder5 = materialAlertDialogBuilder3.setPositiveButton(com.jaltatia.tpmifi.R.string.common_ok, (dialog, i2) -> MainToolsFragment.dismissDialog(dialog, i2));
                    materialAlertDialogBuilder5.create().show();
                } else {
                    fragment.startActivity(new Intent(fragment.getActivity(), UssdActivity.class));
                    fragment.markFirstAccess();
                }
            } else {
                Integer status3 = fragment.simStatus;
                if (status3 == null || status3.intValue() != 4) {
                    Integer status4 = fragment.simStatus;
                   if (status4 == null || status4.intValue() != 6) {
                        Integer status5 = fragment.simStatus;
                        if (status5 == null || status5.intValue() != 7) {
                            ScreenUtils.showToast(fragment.getActivity(), com.jaltatia.tpmifi.R.string.sim_status_no_sim_card);
                        } else {
                            ScreenUtils.showToast(fragment.getActivity(), com.jaltatia.tpmifi.R.string.sim_status_forever_locked);
                        }
                    } else {
                        fragment.openPukUnlock();
                    }
                } else {
                    fragment.showPinDialog();
                }
            }
        }
    }

    /**
     * OK button handler for the USSD mode dialog; it only closes the dialog.
     */
    private static final void dismissDialog(DialogInterface dialog, int i) {
        dialog.dismiss();
    }

    private static final void onSystemToolsClick(MainToolsFragment fragment, View v) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");

        fragment.startActivity(new Intent(fragment.getActivity(), SystemToolsActivity.class));
        fragment.markFirstAccess();
    }


    /**
     * Takes a snapshot of shared repository state without waiting for anything to load. A missing
     * value leaves ussdSupported, sdcardPresent and sdStatus as they were, but sets simStatus to
     * null. The menu is built before the observers are registered, so it first reflects the cached
     * state.
     */
    private final void loadData() {
        FeatureInfo featureInfo = (FeatureInfo) FeatureRepository.getInstance().getFeatureInfoLiveData().getValue();
        if (featureInfo != null && featureInfo.getWan() != null) {
            ussdSupported = featureInfo.getWan().isSupportUSSD();
        }

        StatusManager owner = StatusManager.getInstance();
        StatusInfo statusInfo = (StatusInfo) owner.getStatusInfoData().getValue();
        Integer simStatusValue = null;
        if (statusInfo != null) {
            StatusInfo.Wan wan = statusInfo.getWan();
            if (wan != null) {
                simStatusValue = wan.getSimStatus();
            }
        }
        simStatus = simStatusValue;

        // An SD card block in the status is enough to list SD sharing, whatever that card's own
        // status is.
        if ((statusInfo != null ? statusInfo.getSdcard() : null) != null) {
            sdcardPresent = true;
            StatusInfo.Sdcard sdcard = statusInfo.getSdcard();
            sdStatus = sdcard != null ? Integer.valueOf(sdcard.getStatus()) : null;
        }



        ClientConfiguration clientConfiguration = (ClientConfiguration) UpdateManager.getInstance().getCheckData().getValue();
        // hasNewVersion receives null when no update check has produced a value yet.
        clientConfigured = UpdateConfig.hasNewVersion(clientConfiguration);

        // The order builds the menu first, then registers the update-check observer, then starts
        // the WAN request.
        buildToolItems();
        observeClientConfig();
        observeNetworkInfo();
    }




    /**
     * Shows the PIN dialog only when SimLockManager already holds a status value; otherwise the
     * tap does nothing. The dialog is created with newInstance(0) and shown on the child fragment
     * manager, tagged with the class's simple name.
     */
    private final void showPinDialog() {
        if (SimLockManager.getInstance().getStatusData().getValue() != null) {
            PinDialogFragment fragment = PinDialogFragment.newInstance(0);
            FragmentManager manager = getChildFragmentManager();
            String name = PinDialogFragment.class.getSimpleName();
            fragment.show(manager, name);
        }
    }
    /**
     * Goes through the overridden startActivity, so it gets the direction-aware slide;
     * markFirstAccess is not called.
     */
    private final void openPukUnlock() {
        Context context = getActivity();
        Intent intent = new Intent(context, PukUnlockActivity.class);
        startActivity(intent);
    }


    /**
     * Display a prompt box indicating that the SD card cannot be read.
     */
    private final void showSdCardUnreadDialog() {
        // Created once and kept, so later taps reshow the same non-cancelable dialog, which only
        // its OK button closes.
        if (this.sdReadErrorDialog == null) {
            MaterialAlertDialogBuilder materialAlertDialogBuilder = new MaterialAlertDialogBuilder(requireContext());

            materialAlertDialogBuilder.setTitle(com.jaltatia.tpmifi.R.string.sd_sharing_cannot_read);
            materialAlertDialogBuilder.setMessage(com.jaltatia.tpmifi.R.string.sd_sharing_sd_card_unread_tip);
            materialAlertDialogBuilder.setCancelable(false);
            MaterialAlertDialogBuilder materialAlertDialogBuilder2 = materialAlertDialogBuilder.setPositiveButton(com.jaltatia.tpmifi.R.string.common_ok, (dialog, i) -> MainToolsFragment.dismissAlert(dialog, i));
            this.sdReadErrorDialog = materialAlertDialogBuilder2.create();
        }
        Dialog dialog = this.sdReadErrorDialog;
        if (dialog != null) {
            dialog.show();
        }
    }

    private static final void dismissAlert(DialogInterface dialog, int i) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        dialog.dismiss();
    }

    /**
     * Observes update-check results through the view lifecycle owner, so delivery stops when the
     * view is destroyed. It must run after onCreateView, because getViewLifecycleOwner throws
     * before a view exists. LiveData delivers its current value once the owner starts, which
     * triggers another rebuild through onClientConfigChanged.
     */
    private final void observeClientConfig() {
        UpdateManager updateManager = UpdateManager.getInstance();
        LiveData liveData = updateManager.getCheckData();
        LifecycleOwner owner = getViewLifecycleOwner();
        final class ConfigHandler extends Lambda implements Function1 {
            ConfigHandler() {
                super(1);
            }

            public final void handle(ClientConfiguration clientConfiguration) {
                MainToolsFragment.handleClientConfig(MainToolsFragment.this, clientConfiguration);
            }

            @Override
            public Object invoke(Object p1) {
                handle((ClientConfiguration)p1);
                return Unit.INSTANCE;
            }
        }
        ConfigHandler handler = new ConfigHandler();
        // Wrapped in FunctionObserver so the Function1 handler can be passed as an androidx
        // Observer.
        Observer observer = new FunctionObserver(handler);
        liveData.observe(owner, observer);
    }


    /**
     * Once first_access_main_activity is true this does nothing. While it is false or unset, each
     * call writes entry_function_page as true. It also does nothing while prefs is null, as it is
     * before onCreate runs.
     */
    private final void markFirstAccess() {
        PreferenceHelper preferenceHelper = this.prefs;
        if (preferenceHelper != null) {
            boolean value = preferenceHelper.getBoolean("first_access_main_activity", false);
            if (value) return;
            PreferenceHelper helper = this.prefs;
            if (helper != null) {
                helper.putBoolean("entry_function_page", true);
            }
        }
    }

    /**
     * Static accessors used by ItemTitleSupplier and the local handler classes. getTitles returns
     * the fragment's own list object, so callers see later refills.
     */
    public static final ArrayList getTitles(MainToolsFragment fragment) {
        return fragment.titles;
    }

    public static final String getTag(MainToolsFragment fragment) {
        return fragment.tag;
    }

    /**
     * Entry point for ConfigHandler; it forwards each observed value to the private
     * onClientConfigChanged.
     */
    public static final void handleClientConfig(MainToolsFragment fragment, ClientConfiguration clientConfiguration) {
        fragment.onClientConfigChanged(clientConfiguration);
    }

    /**
     * Reads the hardware version from the cached status and passes null when the status or device
     * info is absent, leaving the answer to AppUtils.isValidModelVersion. The result decides
     * whether quick setup is listed.
     */
    private final boolean hasCompatibleHardware() {
        StatusInfo statusInfo = (StatusInfo) StatusManager.getInstance().getStatusInfoData().getValue();
        String hardwareVersion = null;
        if (statusInfo != null) {
            StatusInfo.DeviceInfo deviceInfo = statusInfo.getDeviceInfo();
            if (deviceInfo != null) {
                hardwareVersion = deviceInfo.getHardwareVer();
            }
        }
        return AppUtils.isValidModelVersion(hardwareVersion);
    }

    /**
     * Resolves the drawable against the fragment context's theme, so it needs an attached context.
     */
    private final Drawable loadDrawable(int i) {
        Resources resources = getResources();
        Context context = requireContext();
        Resources.Theme theme = context.getTheme();
        Drawable drawable = resources.getDrawable(i, theme);
        Intrinsics.checkNotNullExpressionValue(drawable, "getDrawable(...)");
        return drawable;
    }

    /**
     * These two bridges let the RxJava Consumer callbacks in observeNetworkInfo call their
     * Function1 handlers.
     */
    private static final void invokeSuccessHandler(Function1 handler, Object o) {
        Intrinsics.checkNotNullParameter(handler, "$tmp0");
        handler.invoke(o);
    }

    private static final void invokeErrorHandler(Function1 handler, Object o) {
        Intrinsics.checkNotNullParameter(handler, "$tmp0");
        handler.invoke(o);
    }

    /**
     * Subscribes to the WAN configuration request with separate success and error handlers. Only a
     * non-null response with result 0 is published to the WanRepository LiveData that onUssdClick
     * reads. Other responses are dropped and errors are only logged. A second call would overwrite
     * the stored Disposable.
     */
    private final void observeNetworkInfo() {
        WanRepository repo = WanRepository.getInstance();
        io.reactivex.Observable networkInfo = repo.fetchWanConfig();
        Intrinsics.checkNotNull(networkInfo);

        final class NetworkConfigHandler extends Lambda implements Function1 {
            NetworkConfigHandler() {
                super(1);
            }

            public final void handle(WanConfigurationAndStatus wanConfigurationAndStatus) {
                if (wanConfigurationAndStatus != null && wanConfigurationAndStatus.getResult() == 0) {
                    String tagValue = MainToolsFragment.getTag(MainToolsFragment.this);
                    DebugLog.debugLog(tagValue, "get network info success");
                    // LiveData.setValue is main-thread only, so results must reach this handler on
                    // the main thread.
                    WanRepository.getInstance().getWanConfigLiveData().setValue(wanConfigurationAndStatus);
                }
            }

            @Override
            public Object invoke(Object p1) {
                handle((WanConfigurationAndStatus)p1);
                return Unit.INSTANCE;
            }
        }

        Function1 onSuccessHandler = new NetworkConfigHandler();
        Consumer consumer = o -> MainToolsFragment.invokeSuccessHandler(onSuccessHandler, o);

        final class ErrorHandler extends Lambda implements Function1 {
            ErrorHandler() {
                super(1);
            }

            public final void invoke(Throwable e) {
                String tagValue = MainToolsFragment.getTag(MainToolsFragment.this);
                DebugLog.debugLog(tagValue, "get network info error!\n" + e);
            }

            @Override
            public Object invoke(Object p1) {
                invoke((Throwable)p1);
                return Unit.INSTANCE;
            }
        }

        Function1 onErrorHandler = new ErrorHandler();
        Consumer errorConsumer = o -> MainToolsFragment.invokeErrorHandler(onErrorHandler, o);
        this.disposable = networkInfo.subscribe(consumer, errorConsumer);
    }

    /**
     * Re-reads only the SIM status, setting null when it is missing. The list is not rebuilt, but
     * the click handlers use the new value on the next tap.
     */
    public final void refreshSimStatus() {
        String tagValue = this.tag;
        DebugLog.debugLog(tagValue, "refresh data");
        StatusManager statusOwner = StatusManager.getInstance();
        StatusInfo statusInfo = (StatusInfo) statusOwner.getStatusInfoData().getValue();
        Integer simStatusValue = null;
        if (statusInfo != null) {
            StatusInfo.Wan wan = statusInfo.getWan();
            if (wan != null) {
                simStatusValue = wan.getSimStatus();
            }
        }
        simStatus = simStatusValue;
    }

    /**
     * Every launch from this fragment goes through here. After starting, it replaces the activity
     * transition with a horizontal slide whose direction follows the layout: left-in and right-out
     * for RTL, right-in and left-out otherwise.
     */
    @Override
    public void startActivity(Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "intent");
        super.startActivity(intent);
        if (ScreenUtils.isRtl(getActivity())) {
            Activity activity = getActivity();
            if (activity != null) {
                activity.overridePendingTransition(R.anim.translate_between_interface_left_in, R.anim.translate_between_interface_right_out);
            }
        } else {
            Activity activity2 = getActivity();
            if (activity2 != null) {
                activity2.overridePendingTransition(R.anim.translate_between_interface_right_in, R.anim.translate_between_interface_left_out);
            }
        }
    }

    /**
     * Same slide choice as startActivity, for launches that expect a result.
     */
    @Override
    public void startActivityForResult(Intent intent, int i) {
        Intrinsics.checkNotNullParameter(intent, "intent");
        super.startActivityForResult(intent, i);
        if (ScreenUtils.isRtl(getActivity())) {
            Activity activity = getActivity();
            if (activity != null) {
                activity.overridePendingTransition(R.anim.translate_between_interface_left_in, R.anim.translate_between_interface_right_out);
            }
        } else {
            Activity activity2 = getActivity();
            if (activity2 != null) {
                activity2.overridePendingTransition(R.anim.translate_between_interface_right_in, R.anim.translate_between_interface_left_out);
            }
        }
    }

    /**
     * Runs after onCreateView, so recyclerView is already set. The layout manager is set before
     * loadData builds the adapter, and the decoration is added afterwards, once types has been
     * filled.
     */
    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        }
        loadData();
        // Spacing is given in dp and converted to pixels: 16 top, 12 bottom, 16 start and end, and
        // 1-high dividers with a padding of 58.
        float topBlank = Density.dp2px(getContext(), 16.0f);
        float bottomBlank = Density.dp2px(getContext(), 12.0f);
        float startEndBlank = Density.dp2px(getContext(), 16.0f);
        ArrayList categoryList = this.types;
        float dividerHeight = Density.dp2px(getContext(), 1.0f);
        float dividerPadding = Density.dp2px(getContext(), 58.0f);
        // Receives the same types list that buildToolItems refills on each rebuild.
        BlankAndDividerDecoration itemDecoration = new BlankAndDividerDecoration(
                topBlank, bottomBlank, startEndBlank, null, dividerHeight, dividerPadding, categoryList,
                0, 0, 0, 0, false, 3976, null
        );
        this.decoration = itemDecoration;
        RecyclerView recyclerView2 = this.recyclerView;
        if (recyclerView2 != null) {
            Intrinsics.checkNotNull(itemDecoration);
            recyclerView2.addItemDecoration(itemDecoration);
        }
    }

    /**
     * prefs is set here, before any tap can reach markFirstAccess.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.prefs = PreferenceHelper.getInstance(getContext());
    }

    /**
     * Puts the app name in the toolbar title and keeps the RecyclerView for onActivityCreated and
     * buildToolItems. toolbar_title must exist in the layout, or setText throws.
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        View view = layoutInflater.inflate(R.layout.fragment_main_tools, viewGroup, false);
        TPTextView toolbarTitle = (TPTextView) view.findViewById(R.id.toolbar_title);
        String str = getString(R.string.app_name);
        toolbarTitle.setText(str);
        this.recyclerView = (RecyclerView)view.findViewById(R.id.recyclerView);
        return view;
    }

    /**
     * Dismisses the cached SD dialog and disposes the WAN request if it is not already disposed.
     * The update-check observer is bound to the view lifecycle owner, so nothing here removes it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        androidx.appcompat.app.AppCompatDialog dialog = this.sdReadErrorDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        Disposable disposable2 = this.disposable;
        if (disposable2 != null && !disposable2.isDisposed()) {
            Disposable disposable = this.disposable;
            if (disposable != null) {
                disposable.dispose();
            }
        }
    }

    /**
     * Re-reads the update-check value and rebuilds the list on every resume, so returning from a
     * launched screen refreshes the entries. Unlike onClientConfigChanged, a null value is not
     * skipped here.
     */
    @Override
    public void onResume() {
        super.onResume();
        ClientConfiguration config = (ClientConfiguration) UpdateManager.getInstance().getCheckData().getValue();
        clientConfigured = UpdateConfig.hasNewVersion(config);
        buildToolItems();
    }

    /**
     * Null values from the update-check LiveData are ignored and leave the current list in place.
     */
    private final void onClientConfigChanged(ClientConfiguration clientConfiguration) {
        if (clientConfiguration == null) {
            return;
        }
        this.clientConfigured = UpdateConfig.hasNewVersion(clientConfiguration);
        buildToolItems();
    }

    /**
     * Holder type for FACTORY. The public constructor ignores its marker argument and delegates to
     * the private one.
     */
    public static final class Factory {
        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        private Factory() {
        }


        /**
         * Returns a new fragment with no arguments set.
         */
        public final MainToolsFragment create2() {
            return new MainToolsFragment();
        }
    }
}
