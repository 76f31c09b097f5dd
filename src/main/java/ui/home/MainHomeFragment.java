/*
 * Drives the home screen of a NewMainActivity host: it binds an activity-scoped HomeViewModel to
 * the data-bound layout, routes taps on the home tiles to feature activities or to SIM lock
 * handling, and builds spoken descriptions for the tiles. The BaseFragment hook subscribeViewModel
 * wires the callback, binding and observers, then runs initViews, whose startup block runs only
 * while an AppConfig flag is pending. Prompts (app update, rating, feedback sheet, notification
 * permission, roaming) are raised by view-model events or dialog state, and closing one calls
 * recheckDialogs or checkPendingDialogs so the view model can pick the next. Preferences keep
 * first-launch, rating, notification and last-seen store version flags across launches. A Handler
 * posts the delayed steps, and onDestroy clears it along with the dialogs and the subscriptions.
 */
package ui.home;

import accessibility.ClickBinder;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NotificationManagerCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProviders;

import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.data.ActivityStack;
import com.jaltatia.tpmifi.data.AppConfig;
import com.jaltatia.tpmifi.data.PreferenceHelper;
import com.jaltatia.tpmifi.libnetwork.model.flowstat.TrafficInfo;
import com.jaltatia.tpmifi.libnetwork.model.sim.SimStatus;
import com.jaltatia.tpmifi.libnetwork.model.status.StatusInfo;
import com.jaltatia.tpmifi.libnetwork.model.update.ClientConfiguration;
import com.jaltatia.tpmifi.ui.PukUnlockActivity;
import com.jaltatia.tpmifi.ui.about.FeedbackActivity;
import com.jaltatia.tpmifi.ui.battery.BatteryActivity;
import com.jaltatia.tpmifi.ui.custom.CommonActionSheetDialog;
import com.jaltatia.tpmifi.ui.custom.MainHomeCallback;
import com.jaltatia.tpmifi.ui.custom.NewMainCallback;
import com.jaltatia.tpmifi.ui.custom.TPRatingBar;
import com.jaltatia.tpmifi.ui.custom.TPRatingDialog;
import com.jaltatia.tpmifi.ui.data_usage.TrafficSettingsActivity;
import com.jaltatia.apps.architecture.BaseFragment;
import com.jaltatia.tpmifi.ui.fragment.PinDialogFragment;
import com.jaltatia.tpmifi.ui.internetsetting.NetworkSettingsActivity;
import com.jaltatia.tpmifi.ui.main.NewMainActivity;
import com.jaltatia.tpmifi.ui.sdsharing.NewSdSharing2Activity;
import com.jaltatia.tpmifi.ui.sms.SmsSelectBoxActivity;
import com.jaltatia.tpmifi.ui.systemtools.AccountModifyActivity;
import com.jaltatia.tpmifi.ui.wifishare.WifiSharingActivity;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import app.ui.model.DialogStateHolder;

import app.home.HomeViewModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.uber.autodispose.AutoDispose;

import app.controller.UpdateConfig;

import app.databinding.MainMenuBinding;

import app.repository2.AppStateStore;
import app.repository2.SimLockManager;
import app.repository2.StatusManager;
import app.repository2.UpdateManager;

import app.util2.AppUtils;
import app.util2.ContextWrapperUtil;
import app.util2.DebugLog;
import app.util2.DialogUtils;
import app.util2.LayoutUtils;
import app.util2.ScreenUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Main Home Fragment
 */
public class MainHomeFragment extends BaseFragment<MainMenuBinding> {
    /**
     * AppConfig singleton, assigned in onCreate; the connection-state observer uses it to mark a
     * refresh as running.
     */
    private AppConfig dataManager;

    /**
     * Assigned in onCreate, so every preference read or write in this class assumes onCreate has
     * already run.
     */
    private PreferenceHelper prefs = null;

    /**
     * Host activity, cast and stored in onAttach; used as the Context for intents, toasts and
     * dialogs, and for overriding transitions.
     */
    private Activity activity;

    /**
     * True only during the session in which the first-launch preference was still unset (see
     * initFirstAccessFlags); while true, the rating prompt is suppressed.
     */
    private boolean firstAccess = false;

    private AlertDialog generalDialog;
    /**
     * Each dialog field is built lazily on its first request and reused afterwards, so the
     * listeners wired at build time stay attached for the fragment's lifetime.
     */
    private AlertDialog updateDialog;
    private AlertDialog notificationDialog;

    private TPRatingDialog ratingDialog;
    /**
     * Shared click handler for the home tiles, installed on the binding in subscribeViewModel; it
     * dispatches on the clicked view's id.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent;
            switch (v.getId()) {
                case R.id.main_network_entry:
                    // Only SIM status 3 or 5 opens network settings; statuses 4, 6 and 7 go to the
                    // PIN flow, the PUK flow or a permanent-lock toast, and any other value shows
                    // the no-SIM toast.
                    if (viewModel.getSimStatus() == 3 ||
                            viewModel.getSimStatus() == 5) {
                        intent = new Intent(activity, NetworkSettingsActivity.class);
                        startActivity(intent);
                        markEntryPage();
                    } else {
                        if (v.getId() == R.id.main_network_entry) {
                            if (viewModel.getSimStatus() == 4) {
                                viewModel.handlePinLock();
                            } else if (viewModel.getSimStatus() == 6) {
                                viewModel.showPukDialogIfNeeded();
                            } else if (viewModel.getSimStatus() == 7) {
                                ScreenUtils.showToast(activity, R.string.sim_status_forever_locked);
                            } else {
                                ScreenUtils.showToast(activity, R.string.sim_status_no_sim_card);
                            }
                        }
                    }
                    break;
                case R.id.main_battery:
                    intent = new Intent(activity, BatteryActivity.class);
                    startActivity(intent);
                    markEntryPage();
                    break;
                // The traffic page is started through the activity rather than this fragment, so
                // its result (request 12) goes to the activity, not to onActivityResult here. The
                // fragment's transition override is also bypassed, which is why the slide is
                // applied by hand below.
                case R.id.main_traffic_progressbar:
                    intent = new Intent(activity, TrafficSettingsActivity.class);
                    activity.startActivityForResult(intent, 12);
                    markEntryPage();
                    if (ScreenUtils.isRtl(activity)) {
                        activity.overridePendingTransition(R.anim.translate_between_interface_left_in, R.anim.translate_between_interface_right_out);
                    } else {
                        activity.overridePendingTransition(R.anim.translate_between_interface_right_in, R.anim.translate_between_interface_left_out);
                    }
                    break;
                case R.id.main_wifi_sharing:
                    intent = new Intent(activity, WifiSharingActivity.class);
                    startActivity(intent);
                    markEntryPage();
                    break;

                case R.id.main_sd_sharing:
                    // Only SD status 1 opens sharing; otherwise the cached StatusInfo tells the
                    // two failures apart: a null sdcard entry means the feature is unsupported, a
                    // present entry means no card is inserted. If no StatusInfo has arrived yet,
                    // the tap does nothing.
                    if (viewModel.getSdcardStatus() == 1) {
                        openSdSharing();
                        markEntryPage();
                    } else {
                        StatusInfo statusInfo = StatusManager.getInstance().getStatusInfoData().getValue();
                        if (statusInfo != null) {
                            if (statusInfo.getSdcard() == null) {
                                ScreenUtils.showToast(activity, R.string.sd_sharing_not_support);
                            } else {
                                ScreenUtils.showToast(activity, R.string.sd_no_sdcard_toast);
                            }
                        }
                    }
                    break;
                case R.id.main_sms:
                    // Unlike the network tile, SMS opens for every status except 4, 6 and 7, which
                    // take the same PIN, PUK and locked routes as above.
                    switch (viewModel.getSimStatus()) {
                        case 4:
                            viewModel.handlePinLock();
                            break;
                        case 6:
                            viewModel.showPukDialogIfNeeded();
                            break;
                        case 7:
                            ScreenUtils.showToast(activity, R.string.sim_status_forever_locked);
                            break;
                        default:
                            intent = new Intent(activity, SmsSelectBoxActivity.class);
                            startActivity(intent);
                            markEntryPage();
                    }
                    break;
                case R.id.main_system_tools:
                    ((NewMainActivity) getActivity()).openToolsPage();
                    markEntryPage();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Callback handed to the view model in subscribeViewModel so that view-model logic can ask for
     * PIN or PUK entry, a return to the disconnect page, account modification or closing the
     * host's progress dialog.
     */
    MainHomeCallback homeCallback = new MainHomeCallback() {
        @Override
        public void showUpdateDialog() {
        }

        @Override
        public void showPinDialog() {
            // Creates the PIN dialog once and reshows it only while it is not visible, so repeated
            // requests do not stack several copies.
            if (pinDialog == null) {
                pinDialog = PinDialogFragment.newInstance(0);
                pinDialog.show(getChildFragmentManager(), PinDialogFragment.class.getSimpleName());
            } else if (!pinDialog.isVisible()) {
                pinDialog.show(getChildFragmentManager(), PinDialogFragment.class.getSimpleName());
            }
        }

        @Override
        public void showPukDialog() {
            Intent intent = new Intent(activity, PukUnlockActivity.class);
            startActivity(intent);
        }

        // Lets the host switch pages first, then clears the view model's status so stale data is
        // not shown when the home page returns.
        @Override
        public void returnToDisconnectPage() {
            mainCallback.returnToTheDisconnectPage();
            viewModel.resetStatus();
        }

        // Request code 50 comes back through onActivityResult, which rechecks pending dialogs once
        // the account page closes.
        @Override
        public void gotoAccountModify(boolean forceModify) {
            Intent intent = new Intent(activity, AccountModifyActivity.class);
            intent.putExtra("is_factory_default", true);
            intent.putExtra("force_modify", forceModify);
            startActivityForResult(intent, 50);
        }

        @Override
        public void closeProgressDialog() {
            mainCallback.closemProgressDialog();
        }
    };

    /**
     * Set by attachCallback only when the context implements NewMainCallback; it stays null
     * otherwise.
     */
    private NewMainCallback mainCallback;
    private MainMenuBinding binding;
    /**
     * Nulled in onDestroy after its pending posts are removed; the rating listener checks for null
     * because of this.
     */
    private Handler handler = new Handler();
    /**
     * Closing the rating dialog without rating lets the view model move on to its next pending
     * dialog.
     */
    private TPRatingDialog.OnCloseClickListener onCloseClickListener = new TPRatingDialog.OnCloseClickListener() {
        @Override
        public void onCloseClick() {
            viewModel.recheckDialogs();
        }
    };
    private int counter = 0;
    /**
     * A rating of 4 or 5 opens the store page and anything lower opens the feedback sheet; the
     * step is delayed 150 ms and then the rating dialog is dismissed.
     */
    private TPRatingBar.OnRatingChangeListener onRatingChangeListener = new TPRatingBar.OnRatingChangeListener() {
        @Override
        public void onRatingChange(TPRatingBar ratingBar, final int rating, boolean fromUser) {
            if (null != handler) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (rating >= 4) {
                            // market app
                            try {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse("market://details?id=" + activity.getPackageName()));
                                // Calls the superclass method so this fragment's transition
                                // override is skipped; the result returns as request 20 and
                                // triggers recheckDialogs.
                                MainHomeFragment.super.startActivityForResult(intent, 20);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            showFeedbackSheet();
                        }

                        // The dialog is dismissed after the follow-up page or sheet is launched,
                        // inside the same delayed run.
                        ratingDialog.dismiss();
                    }
                }, 150);

            }
        }
    };
    /**
     * Obtained from the host activity in onCreate, so it outlives this fragment and is shared with
     * anything else that takes it from the same activity.
     */
    private HomeViewModel viewModel;
    private CommonActionSheetDialog actionSheetDialog;

    /**
     * Kept so showPinDialog can tell whether a dialog already exists and is visible.
     */
    private PinDialogFragment pinDialog = null;

    public static MainHomeFragment newInstance() {
        return new MainHomeFragment();
    }

    /**
     * Makes leftView square at 80% of rightView's measured height, but only when that exceeds 240
     * dp. Example: rightView 400 px tall gives 320 px; if 240 dp is 240 px on the device, both
     * sides become 320 px, while a 250 px row (200 px) leaves the size unchanged.
     */
    private void syncViewSize(View leftView, View rightView) {
        if (null == leftView || null == rightView) {
            return;
        }

        ViewTreeObserver observer = leftView.getViewTreeObserver();
        ViewTreeObserver.OnPreDrawListener mOnPreDrawListener = new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                final int h = rightView.getMeasuredHeight();
                ViewGroup.LayoutParams vlp = leftView.getLayoutParams();
                double size = h * 0.8;
                if (size > AppUtils.dpToPx(activity, 240)) {
                    vlp.width = vlp.height = (int) size;
                    leftView.setLayoutParams(vlp);
                }
                // The listener removes itself after the first pre-draw, so the size is applied
                // once rather than on every frame.
                leftView.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        };
        if (null == observer) {
            return;
        }
        observer.addOnPreDrawListener(mOnPreDrawListener);
    }

    private boolean isVersionGreater(String remote, String currentVersion) { //remote=2.0.0.1 .current=2.0.0
        String[] remotes = remote.split("\\.");
        String[] currents = currentVersion.split("\\.");

        for (int i = 0; i < remotes.length; ++i) {
            int remoteCode = Integer.parseInt(remotes[i]);
            int currentCode = i < currents.length ? Integer.parseInt(currents[i]) : 0;
            if (remoteCode > currentCode) {
                return true;
            }
            if (remoteCode < currentCode) {
                return false;
            }
        }

        return false;
    }

    /**
     * Marking app_have_rate on show, not on rating, means showRatingPromptIfNeeded never queues
     * the prompt again once the dialog has appeared.
     */
    private void showRatingDialog() {
        if (null == ratingDialog) {
            ratingDialog = new TPRatingDialog.Builder(activity)
                    .setCancelable(false)
                    .setOnCloseClickListener(onCloseClickListener)
                    .setOnRatingChangeListener(onRatingChangeListener)
                    .build();
        }
        ratingDialog.show();
        ScreenUtils.showDialog(activity, ratingDialog);

        prefs.putBoolean("app_have_rate", true);
    }

    /**
     * Cancel hands control back to the view model's dialog queue; the positive button opens the
     * store, whose return as request 20 also rechecks dialogs.
     */
    private void showAppUpdateDialog() {
        if (null == updateDialog) {
            updateDialog = new MaterialAlertDialogBuilder(activity).setCancelable(false)
                    .setTitle(R.string.device_fw_new_version)
                    .setMessage(R.string.app_update_tip)
                    .setPositiveButton(R.string.update_now, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //关闭对话框并到应用商店升级
                            openMarketRating();
                        }
                    })
                    .setNegativeButton(R.string.common_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            viewModel.recheckDialogs();
                        }
                    }).create();
        }
        updateDialog.show();
    }

    /**
     * Cancel advances the dialog queue directly; done opens feedback, whose result (request 20)
     * advances it instead.
     */
    private void showFeedbackSheet() {
        if (actionSheetDialog == null) {
            actionSheetDialog = new CommonActionSheetDialog.Builder(activity)
                    .setCallback(new CommonActionSheetDialog.ActionSheetCallback() {
                        @Override
                        public void cancel() {
                            actionSheetDialog.dismiss();
                            viewModel.recheckDialogs();
                        }

                        @Override
                        public void done() {
                            openFeedback();
                            actionSheetDialog.dismiss();

                        }
                    }).setCancleAble(false).build();
        }
        actionSheetDialog.show();
        ScreenUtils.showDialog(activity, actionSheetDialog);

    }

    /**
     * Both buttons store the user's answer in notification_enabled, and any dismissal rechecks
     * dialogs, so the queue advances whichever button is pressed.
     */
    private void showNotificationDialog() {
        if (null == notificationDialog) {
            notificationDialog = new MaterialAlertDialogBuilder(activity).setTitle(R.string.notification_open_tip_title)
                    .setMessage(R.string.notification_open_tip_text).setCancelable(false)
                    .setPositiveButton(R.string.common_allow, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            prefs.putBoolean("notification_enabled", true);
                        }
                    })
                    .setNegativeButton(R.string.common_not_allow, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            prefs.putBoolean("notification_enabled", false);
                        }
                    })
                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            viewModel.recheckDialogs();
                        }
                    })
                    .create();
        }
        // The dialog is shown 500 ms later. The fragment handler is used here, so onDestroy
        // cancels this post.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                notificationDialog.show();
            }

        }, 500);
    }

    private CommonActionSheetDialog roamingDialog;

    /**
     * Confirming opens network settings for a result (request 20), and cancelling rechecks dialogs
     * at once; either way the queue moves on.
     */
    private void showRoamingDialog() {
        if (roamingDialog == null) {
            roamingDialog = new CommonActionSheetDialog.Builder(activity)
                    .setTitle(getString(R.string.dlg_data_roaming_title))
                    .setMessage(getString(R.string.dlg_data_roaming_msg))
                    .setCancleAble(false)
                    .setPositiveBtnText(getString(R.string.dlg_data_roaming_positive_btn))
                    .setNevativeBtnText(getString(R.string.common_cancel))
                    .setCallback(new CommonActionSheetDialog.ActionSheetCallback() {
                        @Override
                        public void cancel() {
                            viewModel.recheckDialogs();
                            roamingDialog.dismiss();
                        }

                        @Override
                        public void done() {
                            openNetworkSettings();
                            roamingDialog.dismiss();
                        }
                    })
                    .build();
        }
        roamingDialog.show();
        ScreenUtils.showDialog(activity, roamingDialog);
    }

    /**
     * Rx streams are disposed at ON_DESTROY, while the LiveData observers follow the view
     * lifecycle. The view-model events are wired as follows: the network-search event gives the
     * no-internet toast, the SIM-lock event the notification check, the PIN-lock event the rating
     * dialog and the PUK-lock event the roaming dialog.
     */
    private void bindLiveData() {
        AppStateStore.getInstance().getRefreshEvent().observeOn(AndroidSchedulers.mainThread()).as(AutoDispose.
                autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY))).
                subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        viewModel.showLoading();
                    }
                });

        AppStateStore.getInstance().getConnectionState().observeOn(AndroidSchedulers.mainThread()).as(AutoDispose
                .autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer flag) throws Exception {
                        // A null flag is ignored. Flag 0 only runs the SIM lock handling, flag 2
                        // also shows the host's loading dialog and marks AppConfig as refreshing,
                        // and other values do nothing.
                        if (flag == null) {
                            return;
                        }
                        switch (flag) {
                            case 0:
                                viewModel.handleSimLock();
                                break;
                            case 2:
                                viewModel.handleSimLock();
                                mainCallback.showmProgressDialog(activity.getString(R.string.common_loading));
                                dataManager.setRefreshing(true);
                                break;
                            default:
                                break;
                        }
                    }
                });
        // Check data and upgrade data both feed the same handler, so whichever emits last sets the
        // tools tile's update text.
        UpdateManager.getInstance().getCheckData().observe(getViewLifecycleOwner(), this::applyFirmwareStatus);
        UpdateManager.getInstance().getUpgradeData().observe(getViewLifecycleOwner(), this::applyFirmwareStatus);
        viewModel.getNetworkSearchEvent().observe(getViewLifecycleOwner(), this::onInternetUnavailable);
        viewModel.getSimLockEvent().observe(getViewLifecycleOwner(), this::onNotificationCheck);
        viewModel.getAppUpdateEvent().observe(getViewLifecycleOwner(), this::onUpdateEvent);
        viewModel.getPinLockEvent().observe(getViewLifecycleOwner(), this::onRateEvent);
        viewModel.getPukLockEvent().observe(getViewLifecycleOwner(), this::onRoamingEvent);
        SimLockManager.getInstance().getStatusData().observe(getViewLifecycleOwner(), this::onSimStatusChanged);

    }

    /**
     * Sets entry_function_page only after the first-launch flag has been cleared (a missing key
     * reads as false here). That flag is one of the conditions for the rating prompt.
     */
    private void markEntryPage() {
        if (!prefs.getBoolean("first_access_main_activity", false)) {
            prefs.putBoolean("entry_function_page", true);
        }
    }

    /**
     * A null configuration leaves the text unchanged. The chosen string also feeds the
     * system-tools spoken description.
     */
    private void applyFirmwareStatus(ClientConfiguration config) {
        if (config == null) {
            return;
        }
        boolean hasNewVersion = UpdateConfig.hasNewVersion(config);
        viewModel.wifiKeyText.set(hasNewVersion ? getString(R.string.update_available) : getString(R.string.firmware_latest));

    }

    private void onUpdateEvent(Void unused) {
        showAppUpdateDialog();
    }

    private void onRateEvent(Void unused) {
        showRatingDialog();
    }

    private void onRoamingEvent(Void unused) {
        showRoamingDialog();
    }

    /**
     * startupDone is used once: the first SIM status after startup clears it and may show the PIN
     * dialog, and later changes do nothing here.
     */
    private void onSimStatusChanged(SimStatus status) {
        if (viewModel.startupDone) {
            viewModel.startupDone = false;
            viewModel.showPinDialogIfNeeded();
        }
    }

    public void refreshViewModel() {
        if (viewModel != null) {
            viewModel.recheckDialogs();
        }

    }

    /**
     * Acts only when this fragment's host is the top activity, so a hidden home screen neither
     * toasts nor resets the retry counter.
     */
    private void onInternetUnavailable(Void unused) {
        if (ActivityStack.getInstance().getTopActivity() == activity) {
            viewModel.setLastNetworkType(viewModel.getNetworkType());
            ScreenUtils.showToast(activity, R.string.internet_unavailable);
            viewModel.setNoServiceRetryCount(0);
        }
    }

    /**
     * A missing key reads as false, so the dialog shows unless the user allowed notifications
     * earlier.
     */
    private void onNotificationCheck(Void unused) {
        if (!prefs.getBoolean("notification_enabled", false)) {
            showNotificationDialog();
        }
    }

    private boolean userVisible;

    /**
     * The prompt is queued only if this is not the first-launch session, the app has not been
     * rated, firmware is not updating, and the user has opened a function page since startup reset
     * that flag. It is stored as notice state 2 seconds later.
     */
    private void showRatingPromptIfNeeded() {
        if (!firstAccess && !prefs.getBoolean("app_have_rate", false) &&
                !AppConfig.getInstance().isFirmwareUpdating() && prefs.getBoolean("entry_function_page", false)) {
            DialogStateHolder.DialogState state = new DialogStateHolder.DialogState();
            state.setNeedShow(true);
            state.setShown(false);
            handler.postDelayed(() -> showNotice(state), 2000);

        }
    }

    /**
     * The first launch reads true (default), records firstAccess and writes the flag to false.
     * Later launches instead clear notification_enabled when the system has notifications turned
     * off, so onNotificationCheck asks again. entry_function_page is reset each time this runs.
     */
    private void initFirstAccessFlags() {
        firstAccess = prefs.getBoolean("first_access_main_activity", true);
        prefs.putBoolean("entry_function_page", false);
        if (prefs.getBoolean("first_access_main_activity", true)) {
            prefs.putBoolean("first_access_main_activity", false);
        } else {
            if (!NotificationManagerCompat.from(activity).areNotificationsEnabled() && prefs.getBoolean("notification_enabled", true)) {
                prefs.putBoolean("notification_enabled", false);
            }
        }
    }

    Disposable versionCheckSubscription;

    /**
     * Scrapes the store's app page on the io scheduler with a 10 second timeout and delivers the
     * version text on the main thread. Every outcome (no text, unchanged version, new version or
     * error) ends in checkPendingDialogs, so startup dialogs are evaluated even when the fetch
     * fails.
     */
    private void checkStoreVersion() {
        try {
            versionCheckSubscription = Observable.create(new ObservableOnSubscribe<String>() {
                        @Override
                        public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                            String content = "";
                            //The following is to get the store version from the detail content
                            //change CSS path to get new version
                            try {
                                Document doc = Jsoup.connect("https://play.google.com/store/apps/details?id=com.jaltatia.tpmifi&hl=en")
                                        .timeout(10 * 1000).referrer("http://www.google.com").get();

                                if (null != doc) {
                                    // Selects elements with a direct child whose own text contains
                                    // "Current Version"; the loops keep only the text of the last
                                    // child of the last match.
                                    Elements versionElements = doc.select(":has(> :containsOwn(Current Version))");
                                    for (Element version : versionElements) {
                                        if (null != version.children()) {
                                            for (Element v : version.children()) {
                                                content = v.text();
                                            }
                                        }
                                    }
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            // An IOException still emits the empty string, which the subscriber
                            // treats like "no version found".
                            emitter.onNext(content);
                        }
                    }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String version) {
                            if (TextUtils.isEmpty(version)) {
                                viewModel.checkPendingDialogs();
                            } else if (prefs.getString("app_latest_version", "").equals(version)) {
                                viewModel.checkPendingDialogs();
                            } else {
                                // Stored before comparing, so a version that is not newer is also
                                // remembered and skipped next time.
                                prefs.putString("app_latest_version", version);
                                // Compared against a fixed version literal, not the installed
                                // package's version; only a newer store version marks the update
                                // dialog as needed.
                                if (isVersionGreater(version, "2.4.41")) {
                                    DialogStateHolder.DialogState state = new DialogStateHolder.DialogState();
                                    state.setNeedShow(true);
                                    state.setShown(false);
                                    viewModel.getDialogState().setAppUpdateState(state);
                                    viewModel.checkPendingDialogs();
                                } else {
                                    viewModel.checkPendingDialogs();
                                }
                            }
                        }
                    }, t -> viewModel.checkPendingDialogs());

        } catch (Exception e) {
            DebugLog.logStackTrace(e);
        }
    }

    /**
     * Request 20 makes onActivityResult recheck dialogs when feedback closes.
     */
    private void openFeedback() {
        Intent intent = new Intent(activity, FeedbackActivity.class);
        intent.putExtra("email_us", true);
        startActivityForResult(intent, 20);
    }

    private void openNetworkSettings() {
        Intent intent = new Intent(activity, NetworkSettingsActivity.class);
        startActivityForResult(intent, 20);
    }

    private void openSdSharing() {
        Intent intent = new Intent(activity, NewSdSharing2Activity.class);
        startActivity(intent);
    }

    /**
     * Tries the market scheme first; if launching throws, for example because no app handles it,
     * it falls back to the web store page. Both use the superclass method, so no slide transition
     * is applied.
     */
    private void openMarketRating() {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=" + activity.getPackageName()));
            super.startActivityForResult(intent, 20);
        } catch (Exception e) {
            // 当手机没有安装google play商店时，生成跳转app商店界面链接
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName()));
            super.startActivityForResult(intent, 20);
        }
    }

    /**
     * The startup block runs only while AppConfig reports startup as pending and clears that flag
     * at the end, so recreating the fragment does not repeat the store check, first-access
     * bookkeeping or the initial dialog check. The rest runs on every call.
     */
    private void initViews() {
        if (AppConfig.getInstance().isHomeStartupPending()) {
            checkStoreVersion();
            initFirstAccessFlags();
            viewModel.refreshSimStatus();
            viewModel.clearTrafficDisplay();
            // The returned config is ignored here; the UpdateManager check data observed in
            // bindLiveData updates the tile text.
            UpdateManager.getInstance().fetchCheck().subscribe(config -> { }, t -> DebugLog.logStackTrace(t));
            // thirdItemIcon is sized from firstLayout's height once it has been measured.
            syncViewSize(binding.thirdItem.thirdItemIcon, binding.firstLayout);

            //if app is launched from gallery,don't show this time.
            if (!viewModel.isAccountModifyRequested()) {
                // The first dialog check waits 500 ms and is skipped when an account modification
                // was requested, since that flow triggers its own recheck through request 50.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        viewModel.checkPendingDialogs();
                    }
                }, 500);
            }

            AppConfig.getInstance().setHomeStartupPending(false);
        }

        // Runs on every initViews call, outside the one-time startup block.
        viewModel.subscribeWifiConfig();
        bindAllDescriptions();
        // The speed row's layout and the label margins depend on text direction: in RTL both
        // labels get 30 dp on each side, while in LTR the second label gets 4 dp at its start and
        // the third gets 4 dp at its end.
        LayoutUtils.configureLinearLayout(binding.secondLayout, ClickBinder.isRtl(requireContext()), 0);

        if(ClickBinder.isRtl(requireContext())) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) binding.secondLabel.getLayoutParams();
            params.setMarginStart(AppUtils.dpToPx(requireContext(), 30));
            params.setMarginEnd(AppUtils.dpToPx(requireContext(), 30));
            binding.secondLabel.setLayoutParams(params);

            params = (LinearLayout.LayoutParams) binding.thirdLabel.getLayoutParams();
            params.setMarginStart(AppUtils.dpToPx(requireContext(), 30));
            params.setMarginEnd(AppUtils.dpToPx(requireContext(), 30));
            binding.thirdLabel.setLayoutParams(params);
        } else {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) binding.secondLabel.getLayoutParams();
            params.setMarginStart(AppUtils.dpToPx(requireContext(), 4));
            params.setMarginEnd(AppUtils.dpToPx(requireContext(), 30));
            binding.secondLabel.setLayoutParams(params);

            params = (LinearLayout.LayoutParams) binding.thirdLabel.getLayoutParams();
            params.setMarginStart(AppUtils.dpToPx(requireContext(), 30));
            params.setMarginEnd(AppUtils.dpToPx(requireContext(), 4));
            binding.thirdLabel.setLayoutParams(params);
        }
    }

    private void bindBatteryDescription() {
        ClickBinder.bind(binding.firstItem.batteryItemView)
                .enable()
                .setAction(this::buildBatteryDescription);
    }

    private void bindDataDescription() {
        ClickBinder.bind(binding.thirdItem.dataItemView)
                .enable()
                .setAction(this::buildDataDescription);
    }

    private void bindSignalDescription() {
        ClickBinder.bind(binding.secondItem.signalItemView)
                .enable()
                .setAction(this::buildSignalDescription);
    }

    private void bindSdSharingDescription() {
        ClickBinder.bind(binding.firstItem.sdSharingItemView)
                .enable()
                .setAction(this::buildSdSharingDescription);
    }

    private void bindSmsDescription() {
        ClickBinder.bind(binding.firstItem.smsItemView)
                .enable()
                .setAction(this::buildSmsDescription);
    }

    /**
     * Method references are passed, so each description is built from the view model's state when
     * ClickBinder calls it, not when it is bound.
     */
    private void bindSpeedDescription() {
        ClickBinder.bind(binding.secondLayout)
                .setAction(this::buildSpeedDescription);
    }

    private void bindSystemToolsDescription() {
        ClickBinder.bind(binding.firstItem.systemToolsItemView)
                .enable()
                .setAction(this::buildSystemToolsDescription);
    }
    /**
     * Binds a description builder to each tile view and applies ClickBinder to the first label.
     */
    private void bindAllDescriptions() {
        bindSignalDescription();
        bindNetworkEntry();
        bindDataDescription();
        bindSpeedDescription();
        bindBatteryDescription();
        bindSmsDescription();
        bindWifiSharingDescription();
        bindSdSharingDescription();
        bindSystemToolsDescription();
        ClickBinder.bind(binding.firstLabel).apply();
    }

    private void bindNetworkEntry() {
        ClickBinder.bind(binding.secondItem.signalIconView)
                    .enable();
    }

    private void bindWifiSharingDescription() {
        ClickBinder.bind(binding.firstItem.wifiSharingItemView)
                .enable()
                .setAction(this::buildWifiSharingDescription);
    }

    /**
     * Stores the notice state and asks the view model to evaluate pending dialogs immediately.
     */
    private void showNotice(DialogStateHolder.DialogState state) {
        viewModel.getDialogState().setNoticeState(state);
        viewModel.checkPendingDialogs();
    }

    /**
     * Parts are collected in order and joined by ClickBinder; optional parts are added only when
     * their view-model visibility flag is set.
     */
    private String buildBatteryDescription() {
        List<String> nodes = new ArrayList<>();
        nodes.add(getString(R.string.battery));

        if (viewModel.batteryVisible.get()) {
            nodes.add(viewModel.getBatteryTalkback());
        }

        if (viewModel.lowBatteryVisible.get()) {
            nodes.add(getString(R.string.low_battery_title));
        }

        return ClickBinder.join(nodes.toArray(new String[0]));
    }

    /**
     * The usage text and percentage appear only when trafficVisibleFlag is set; the "used" part is
     * always present.
     */
    private String buildDataDescription() {
        List<String> nodes = new ArrayList<>();

        if (viewModel.trafficVisibleFlag.get()) {
            nodes.add(viewModel.getTrafficUsageText());
        }
        nodes.add(getString(R.string.main_data_used_talkback, viewModel.getTrafficUsedText()));

        if (viewModel.trafficVisibleFlag.get()) {
            Float ratio = viewModel.progressValue.get();

            if (ratio != null) {
                // With "#.00" the integer part is optional. Example: ratio 0.4567 formats as
                // "45.67", but 0.005 gives ".50" and 0 gives ".00".
                DecimalFormat df = new DecimalFormat("#.00");
                String percent = getString(R.string.used_percent, df.format(ratio * 100));
                nodes.add(percent);
            }
        }

        return ClickBinder.join(nodes.toArray(new String[0]));
    }

    private String buildSignalDescription() {
        List<String> nodes = new ArrayList<>();

        if (viewModel.networkInfoVisible.get()) {
            nodes.add(viewModel.networkOperatorName.get());
        }

        if (viewModel.networkTypeVisible.get()) {
            int status = viewModel.getConnectStatusLabel();
            nodes.add(getString(status));
        }

        if (viewModel.operatorVisible.get()) {
            int bars = viewModel.getSignalStrength2();
            // The strength is spoken one-based: a value of 2 from getSignalStrength2 is read as
            // "3".
            nodes.add(getString(R.string.main_signal_strength_talkback, String.valueOf(bars + 1)));
        }

        if (viewModel.networkStatusVisible.get()) {
            nodes.add(getString(R.string.common_network_type, viewModel.networkTypeText.get()));
        }

        if (viewModel.simLockVisible.get()) {
            nodes.add(viewModel.simStatusText.get());
        }

        if (viewModel.roamingVisible.get()) {
            nodes.add(getString(R.string.data_roaming_enable));
        }

        return ClickBinder.join(nodes.toArray(new String[0]));
    }
    /**
     * The card text is added under viewModel.batteryVisible, the same flag used by the battery,
     * SMS and Wi-Fi sharing descriptions.
     */
    private String buildSdSharingDescription() {
        List<String> nodes = new ArrayList<>();
        nodes.add(getString(R.string.sd_sharing_title));

        if (viewModel.batteryVisible.get()) {
            nodes.add(viewModel.sdCardText.get());
        }

        return ClickBinder.join(nodes.toArray(new String[0]));
    }

    /**
     * The unread count goes through AppUtils.formatBadgeCount before it is put into the string.
     */
    private String buildSmsDescription() {
        List<String> nodes = new ArrayList<>();
        nodes.add(getString(R.string.main_sms_talkback));

        if (viewModel.batteryVisible.get()) {
            nodes.add(getString(R.string.common_unread_with_placeholder,
                    AppUtils.formatBadgeCount(viewModel.getUnreadMessageCount())));
        }

        return ClickBinder.join(nodes.toArray(new String[0]));
    }

    /**
     * Unlike the other tiles, this returns one formatted string holding the upload and download
     * values.
     */
    private String buildSpeedDescription() {
        return getString(R.string.main_speed_talkback,
                viewModel.getUploadSpeedValue(),
                viewModel.getDownloadSpeedValue());
    }

    /**
     * wifiKeyText holds the firmware text set by applyFirmwareStatus.
     */
    private String buildSystemToolsDescription() {
        List<String> nodes = new ArrayList<>();
        nodes.add(getString(R.string.system_tools));
        nodes.add(viewModel.wifiKeyText.get());

        return ClickBinder.join(nodes.toArray(new String[0]));
    }

    private String buildWifiSharingDescription() {
        List<String> nodes = new ArrayList<>();
        nodes.add(getString(R.string.wifi_sharing));

        if (viewModel.batteryVisible.get()) {
            nodes.add(viewModel.wifiSsid.get());
        }

        return ClickBinder.join(nodes.toArray(new String[0]));
    }

    /**
     * Leaves mainCallback null for hosts that do not implement NewMainCallback; the callback
     * methods that use it assume it was set.
     */
    protected void attachCallback(Context context) {
        if (context instanceof NewMainCallback) {
            mainCallback = (NewMainCallback) context;
        }
    }

    /**
     * The public entry points below are null-guarded because the host may call them before
     * onCreate has assigned the view model.
     */
    public void refreshTrafficData() {
        if(viewModel != null) {
            viewModel.handleSimLockOrDisconnect();
        }
    }

    public void updateStatus(StatusInfo info) {
        if (viewModel != null) {
            viewModel.updateHomeStatus(info);
        }
    }

    public void updateTraffic(TrafficInfo trafficInfo) {
        if(viewModel != null) {
            viewModel.updateTrafficStatus(trafficInfo);
        }
    }

    @Override
    public MainMenuBinding bindView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.main_home, viewGroup, false);
        return binding;
    }

    /**
     * Request 20 (store, feedback, network settings) and request 50 (account modification) both
     * advance the dialog queue when the launched page returns.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 20:
                viewModel.recheckDialogs();
                break;

            case 50:
                viewModel.recheckDialogs();
                break;

        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Requires the host to be NewMainActivity; any other context fails this cast.
        activity = (NewMainActivity) context;
        attachCallback(context);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        dataManager = AppConfig.getInstance();
        prefs = PreferenceHelper.getInstance(getContext());

        // Scoped to the activity, which is why onAttach must run first to set activity.
        viewModel = ViewModelProviders.of((FragmentActivity) activity).get(HomeViewModel.class);
    }

    /**
     * Tears down view-model subscriptions, every dialog field, the store-version request and all
     * posted runnables, so nothing posted earlier runs after destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if(viewModel != null) {
            viewModel.disposeSubscriptions();
        }

        DialogUtils.dismissDialogs(
                generalDialog,
                notificationDialog,
                updateDialog,
                ratingDialog,
                actionSheetDialog,
                roamingDialog
                );

        DialogUtils.disposeQuietly(versionCheckSubscription);

        // Nulling the handler after removing its posts also makes the rating listener skip posting
        // from then on.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * Reapplies the app's chosen locale to the application resources, may queue the rating prompt,
     * and reloads cached data on every resume.
     */
    @Override
    public void onResume() {
        super.onResume();

        Resources resources = activity.getApplication().getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(ContextWrapperUtil.Wrapper.getLocale(activity));
        resources.updateConfiguration(resources.getConfiguration(), resources.getDisplayMetrics());
        showRatingPromptIfNeeded();
        viewModel.loadCachedData();

        // For Russian, the SMS count and SD sharing title are measured against half the screen
        // width after the next layout and shrunk if wider. Example: on a 1080 px wide screen, text
        // over 540 px is set to 10 sp or 14 sp.
        if ("ru".equals(ContextWrapperUtil.Wrapper.getLocale(activity).getLanguage())) {
            DisplayMetrics metrics = new DisplayMetrics();
            WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            windowManager.getDefaultDisplay().getMetrics(metrics);
            int screenWith = metrics.widthPixels;
            final TextView smsCountText = binding.firstItem.smsCountText;
            ViewTreeObserver vto = smsCountText.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @SuppressWarnings("deprecation")
                @Override
                public void onGlobalLayout() {
                    //resize textSize
                    String name = getString(R.string.sms_hint, "0");
                    float nameWidth = smsCountText.getPaint().measureText(name);
                    if (nameWidth > (screenWith / 2)) {
                        smsCountText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                    }
                    // Each listener removes itself after one pass so the size check is not
                    // repeated on later layouts.
                    smsCountText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });

            final TextView sdSharingTitleText = binding.firstItem.sdSharingTitleText;
            ViewTreeObserver vto2 = sdSharingTitleText.getViewTreeObserver();
            vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @SuppressWarnings("deprecation")
                @Override
                public void onGlobalLayout() {
                    //resize textSize
                    String name = getString(R.string.sd_sharing_title);
                    float nameWidth = sdSharingTitleText.getPaint().measureText(name);
                    if (nameWidth > (screenWith / 2)) {
                        sdSharingTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    }
                    sdSharingTitleText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }
    }


    /**
     * Stored so isUserVisible2 can report the last hint given by the fragment's container.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.userVisible = isVisibleToUser;
    }

    /**
     * All activity starts through this fragment get a slide whose direction follows RTL, except
     * calls that go straight to the superclass.
     */
    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        if (ScreenUtils.isRtl(activity)) {
            activity.overridePendingTransition(R.anim.translate_between_interface_left_in, R.anim.translate_between_interface_right_out);
        } else {
            activity.overridePendingTransition(R.anim.translate_between_interface_right_in, R.anim.translate_between_interface_left_out);
        }
    }


    /**
     * Same direction-aware slide as startActivity, applied to launches that return results here.
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);

        if (ScreenUtils.isRtl(activity)) {
            activity.overridePendingTransition(R.anim.translate_between_interface_left_in, R.anim.translate_between_interface_right_out);
        } else {
            activity.overridePendingTransition(R.anim.translate_between_interface_right_in, R.anim.translate_between_interface_left_out);
        }

    }

    /**
     * The order matters: the callback and binding must exist before bindLiveData registers
     * observers that may fire at once, and initViews reads binding views and starts the first
     * dialog check that those observers react to.
     */
    @Override
    public void subscribeViewModel(Bundle savedInstanceState) {
        viewModel.setCallback(homeCallback);
        binding.setViewModel(viewModel);
        binding.setClickListener(itemClickListener);
        bindLiveData();
        initViews();



    }

    /**
     * Returns the value stored by setUserVisibleHint, which defaults to false until a hint
     * arrives.
     */
    public boolean isUserVisible2() {
        return userVisible;
    }

}
