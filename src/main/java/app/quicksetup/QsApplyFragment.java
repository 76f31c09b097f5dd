/*
 * Progress screen shown while quick-setup settings are applied. It plays an animation and observes
 * the result LiveData of an activity-scoped WanWifiViewModel, which is refreshed on every onStart.
 * When the result arrives and the view model reports loading, the fragment may check the Wi-Fi
 * connection in the background to update active. After a 12 second delay it stops the animation
 * and reports onApplyResult(true, active). Otherwise it reports false at once, publishes false on
 * the quick-setup subject and clears the running flag in AppConfig. onDestroy drops any pending
 * delayed report.
 */
package app.quicksetup;

import accessibility.ClickBinder;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import app.databinding.LottieTextBinding;
import app.repository2.AppStateStore;
import app.util2.DebugLog;
import app.vm.network.WanWifiViewModel;
import app.wifi.WifiConnector;

import com.airbnb.lottie.LottieAnimationView;
import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.data.AppConfig;
import com.jaltatia.tpmifi.ui.fragment.BaseFragment;
import com.jaltatia.tpmifi.ui.quicksetup.QuickSetupActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import io.reactivex.functions.Consumer;

public class QsApplyFragment extends BaseFragment {

    private static final String TAG = "c";

    private Activity activity;
    private WanWifiViewModel viewModel;
    private QuickSetupNavigator listener;

    /**
     * Passed as the second argument of onApplyResult; starts true and changes only when a
     * connection check emits a value.
     */
    private boolean active = true;
    /**
     * A no-argument Handler is bound to the looper of the thread that constructs the fragment.
     */
    private Handler handler = new Handler();

    private LottieTextBinding binding;
    private LottieAnimationView animationView;

    private void checkNetwork() {
        final String ssid = QuickSetupProfileState.getInstance().getProfileConfig().getSsid();
        final String password = QuickSetupProfileState.getInstance().getProfileConfig().getPassword();
        // Null credentials are replaced by empty strings, so checkConnection always receives
        // non-null values.
        String usedSsid = ssid != null ? ssid : "";
        String usedPassword = password != null ? password : "";
        Observable.create(new ObservableOnSubscribe<Boolean>() {
                    @Override
                    public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                        // Runs on the executor from AppConfig; a null result emits nothing, so
                        // active keeps its earlier value.
                        Boolean result = WifiConnector.Companion.getInstance().checkConnection(usedSsid, usedPassword);
                        if (result != null) {
                            emitter.onNext(result);
                        }
                    }
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.from(AppConfig.getInstance().getExecutor()))
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        // Runs on the main thread because of observeOn, so active is written on
                        // the same thread that later reads it in the delayed runnable.
                        if (aBoolean != null) {
                            active = aBoolean;
                        }
                        DebugLog.debugLog(TAG, "aBoolean is:" + aBoolean);
                    }
                })
                .subscribe(new Consumer<Boolean>() {
                    // Intentionally empty: all work for each value happens in doOnNext above.
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors are only logged, and active is left as it was.
                        DebugLog.debugLog(TAG, "checkConnection error:" + throwable);
                    }
                });
    }

    private void setupViews() {
        animationView = binding.animationView;
        // Asks the animation view to render with hardware acceleration.
        animationView.setRenderMode(com.airbnb.lottie.RenderMode.HARDWARE);
        animationView.playAnimation();

        ClickBinder.bind(binding.descriptionView).markAsHeading();
    }

    public static QsApplyFragment newInstance() {
        QsApplyFragment fragment = new QsApplyFragment();
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (QuickSetupActivity) context;
        attachListener(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to the host activity, so this fragment shares the view model instance with other
        // fragments of the same activity.
        viewModel = ViewModelProviders.of(requireActivity()).get(WanWifiViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_qs_apply, container, false);
        binding.setViewModel(viewModel);

        setupViews();
        // setupViews runs first because the observer cancels animationView, which must already be
        // assigned.
        observeResult();

        return binding.getRoot();
    }

    private void observeResult() {
        viewModel.getResult().observe(getViewLifecycleOwner(), new Observer<Void>() {
            @Override
            public void onChanged(Void unused) {
                if (viewModel.isLoading()) {
                    // The connection check runs only when the configuration changed; otherwise
                    // active keeps its current value, true by default.
                    if (!viewModel.isConfigUnchanged()) {
                        checkNetwork();
                    }
                    // Give the device time to restart its Wi-Fi before reporting the result.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            animationView.cancelAnimation();
                            // active is read when the runnable fires, so a check that finishes
                            // after the 12 seconds is not reflected in the report.
                            listener.onApplyResult(true, active);
                        }
                    }, 12000L);
                } else {
                    animationView.cancelAnimation();
                    // Reports failure at once, without the delay used on the loading path.
                    listener.onApplyResult(false, active);
                    // Publishes false on the quick-setup subject and marks quick setup as no
                    // longer running in AppConfig.
                    AppStateStore.getInstance().getQuickSetupSubject().onNext(Boolean.FALSE);
                    AppConfig.getInstance().setQuickSetupRunning(false);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Removes a pending delayed report so that it cannot fire after the fragment is
            // destroyed.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Asks the view model to refresh every time the fragment becomes visible.
        viewModel.refresh();
    }

    protected void attachListener(Context context) {
        if (context instanceof QuickSetupNavigator) {
            listener = (QuickSetupNavigator) context;
        }
    }

}
