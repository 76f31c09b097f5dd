/*
 * Runs the login screen around a LoginViewModel. Text watchers push what the user types into the
 * view model's username and password values. Observers registered in onCreate turn the view
 * model's events into a progress dialog, keyboard show or hide, an error dialog, a feedback screen
 * or a move to the main page. While the screen is started, a connection-state stream sends it back
 * to the disconnect page when the state drops below 3. The back key asks before closing every
 * activity on the stack. onCreate must create the view model before anything else reads it.
 */
package com.jaltatia.tpmifi.ui.login;

import accessibility.ClickBinder;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.jaltatia.design.text.TPTextField;
import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.data.ActivityStack;
import com.jaltatia.tpmifi.data.AppConfig;
import com.jaltatia.tpmifi.libnetwork.model.status.StatusInfo;
import com.jaltatia.tpmifi.ui.about.FeedbackActivity;
import com.jaltatia.tpmifi.ui.custom.BaseActivity;
import com.jaltatia.tpmifi.ui.main.NewMainActivity;
import com.jaltatia.tpmifi.viewmodel.LoginViewModel;

import io.reactivex.functions.Consumer;

import app.databinding.LoginBinding;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import app.util2.DebugLog;
import app.util2.LiveDataUtils;
import app.util2.ScreenUtils;

import app.repository2.AppStateStore;

import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import com.uber.autodispose.AutoDispose;

public class LoginActivity extends BaseActivity   {

    private static final String TAG = "LoginActivity";

    /**
     * Wrapper views whose getEditText can be null, so every listener set on the inner field is
     * guarded.
     */
    private TPTextField usernameField;

    private TPTextField passwordField;

    /**
     * Holds the current error dialog so that a new error replaces it rather than stacking a second
     * dialog.
     */
    private Dialog alertDialog;

    /**
     * Runs the delayed keyboard request from subscribe. onDestroy clears its queue, so a pending
     * request cannot run after the screen is destroyed.
     */
    private Handler handler = new Handler();

    private LoginViewModel loginViewModel;

    private void startFeedbackActivity() {
        startActivity(new Intent(this, FeedbackActivity.class));
    }

    /**
     * With auto-login off, this opens the main page with the form_loading_or_login flag and
     * finishes. With auto-login on, it only asks the view model to load device status and leaves
     * the next step to it.
     */
    private void navigateToMainPage() {
        if (!AppConfig.getInstance().isAutoLogin()) {
            this.closeProgressDialog();
            Intent intent = new Intent(this, NewMainActivity.class)
                    .putExtra("form_loading_or_login", true);
            startActivity(intent);
            finishNormal();
        } else {
            loginViewModel.loadDeviceStatus(false);
        }
    }

    private void setupClickListeners() {
        ClickBinder.with((ImageView) findViewById(R.id.help_feedback_iv)).bind();
        ClickBinder.with(findViewById(R.id.login_forgot_password)).bind();
    }

    /**
     * Data binding sets the layout and gives it the view model, this activity as click listener
     * and this activity as lifecycle owner, so LiveData bound in the layout updates on screen. The
     * findViewById calls only work after the binding has set the content view.
     */
    private void initViews() {
        LoginBinding loginBinding = DataBindingUtil.setContentView(this, R.layout.activity_login);
        loginBinding.setViewModel(loginViewModel);
        loginBinding.setLifecycleOwner(this);
        loginBinding.setClickListener(this);
        ScreenUtils.setupWindow(this);

        passwordField = findViewById(R.id.password_et);
        usernameField = findViewById(R.id.username_et);

        // Show the keyboard on the field to be filled
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                // The post runs after the current message, once the layout is in place, so the
                // focus call reaches attached views. A remembered password sends the keyboard to
                // the username field; otherwise it goes to the password field.
                ScreenUtils.showKeyboard(loginViewModel.isPasswordRemembered() ?
                        usernameField.getEditText() : passwordField.getEditText());
            }
        });

        // Handle text change on login fields
        if (usernameField.getEditText() != null) {
            usernameField.getEditText().addTextChangedListener(new TextWatcher() {
                @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
                @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
                @Override public void afterTextChanged(Editable s) {
                    // postValue delivers the username to observers later on the main thread, while
                    // the password watcher below uses setValue, which delivers at once.
                    loginViewModel.username.postValue(s.toString());
                }
            });
        }
        if (passwordField.getEditText() != null) {
            passwordField.getEditText().setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    // The listener is only set on the password field, so this id check passes
                    // whenever it runs; the view model is told the field's focus state.
                    if (view.getId() == R.id.password_et) {
                        loginViewModel.setPasswordVisible(hasFocus);
                    }
                }
            });
            // The input filters and the editor action handler both come from the view model, so it
            // decides the allowed password characters and what the keyboard action key does.
            passwordField.getEditText().setFilters(loginViewModel.passwordFilters);
            passwordField.getEditText().setOnEditorActionListener(loginViewModel.editorActionListener);
            passwordField.getEditText().addTextChangedListener(new TextWatcher() {
                @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
                @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
                @Override public void afterTextChanged(Editable s) {
                    loginViewModel.password.setValue(s.toString());
                }
            });
        }

        setupClickListeners();
    }

    /**
     * Clears the username error for any non-empty value. The text is written back only into an
     * empty field; typing fills the field before this observer runs, so the field is left as is
     * and no watcher-observer loop starts.
     */
    private void onAutoFillUsername(String usernameText) {
        if (TextUtils.isEmpty(usernameText)) {
            return;
        }
        loginViewModel.usernameError.setValue(false);
        if (usernameField.getText().isEmpty()) {
            usernameField.setText(usernameText);
        }
    }

    /**
     * An empty password leaves the error state as it is; any other value clears it.
     */
    private void onPasswordInputChanged(String passwordText) {
        if (TextUtils.isEmpty(passwordText)) {
            return;
        }
        loginViewModel.passwordError.setValue(false);
    }

    /**
     * Runs in onCreate before initViews, which reads loginViewModel.passwordFilters, so the mode
     * and long-password setting are applied before the field takes its filters.
     */
    private void loadLoginMode() {
        if (getIntent().getParcelableExtra("login_mode") != null) {
            loginViewModel.setLoginMode((StatusInfo.LoginMode) getIntent().getParcelableExtra("login_mode"));
            loginViewModel.enableLongPassword();
        }
    }

    /**
     * The dialog cannot be cancelled, so only its button closes it. That button resets
     * loginRequested and, when loginReady is true, raises keyboardEvent. The keyboard observer
     * then shows the keyboard after 300 ms.
     */
    private void showAccountErrorDialog(String errorMessage) {
        String title = getString(R.string.account_password_incorrect_new);
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        alertDialog = new MaterialAlertDialogBuilder(this)
                .setTitle(title)
                .setMessage(errorMessage)
                .setCancelable(false)
                .setPositiveButton(R.string.common_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        loginViewModel.loginRequested.setValue(false);
                        if (LiveDataUtils.isTrue(loginViewModel.loginReady)) {
                            loginViewModel.keyboardEvent.setValue(true);
                        }
                    }
                })
                .create();
        alertDialog.show();
    }

    /**
     * Subscribed from onStart and disposed at ON_STOP, so each visible period holds exactly one
     * subscription.
     */
    private void observeDisconnection() {
        AppStateStore.getInstance().getConnectionState()
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_STOP)))
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer status) {
                        // Null and any value of 3 or more are ignored. Every value below 3 closes
                        // the progress dialog and returns to the disconnect page. A 1 also shows a
                        // toast first, while a 2 only logs.
                        if (status != null && status < 3) {
                            if (status == 1) {
                                DebugLog.debugLog(TAG, "device disconnected");
                                LoginActivity.this.showAlarmToast(R.string.device_disconnected_toast);
                            } else if (status == 2) {
                                DebugLog.debugLog(TAG, "GPDR device disconnected");
                            }
                            LoginActivity.this.closeProgressDialog();
                            LoginActivity.this.returnToDisconnectPage();
                        }
                    }
                });
    }

    private void subscribe() {
        loginViewModel.keyboardEvent.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean show) {
                // A true value shows the keyboard after a 300 ms delay on the same field choice
                // used in initViews. A false value hides it at once, and null does nothing.
                if (show == null) return;
                if (show) {
                    final LoginActivity activity = LoginActivity.this;
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            activity.showInputMethod(
                                    (activity.loginViewModel.isPasswordRemembered() ?
                                            activity.usernameField :
                                            activity.passwordField).getEditText());
                        }
                    }, 300L);
                } else {
                    LoginActivity.this.hideInputMethod();
                }
            }
        });

        loginViewModel.progressEvent.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean loading) {
                if (loading == null) return;
                if (loading) {
                    LoginActivity.this.showProgressDialog(R.string.common_loading_2_0);
                } else {
                    LoginActivity.this.closeProgressDialog();
                }
            }
        });

        loginViewModel.toastMessage.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String errorMessage) {
                if (errorMessage != null) {
                    LoginActivity.this.showAccountErrorDialog(errorMessage);
                    // Resetting to null after showing the dialog means a later re-observation
                    // finds null and skips it, so the same message does not open the dialog twice.
                    loginViewModel.toastMessage.setValue(null);
                }
            }
        });

        loginViewModel.loginSuccess.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean success) {
                // Only a true value moves on; false and null are ignored.
                if (success != null && success) {
                    LoginActivity.this.navigateToMainPage();
                }
            }
        });

        loginViewModel.loginErrorEvent.observe(this, new Observer<Void>() {
            @Override
            public void onChanged(Void v) {
                // A Void event carries no value, so every set of loginErrorEvent shows the failure
                // toast and closes the progress dialog.
                LoginActivity.this.showAlarmToast(R.string.login_failed);
                LoginActivity.this.closeProgressDialog();
            }
        });

        loginViewModel.getFeatureMatch().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean match) {
                // The progress dialog closes before the null check, so even a null value dismisses
                // it.
                LoginActivity.this.closeProgressDialog();
                if (match == null) return;
                // True opens the main page the same way the non-auto-login path of
                // navigateToMainPage does; false returns to the disconnect page.
                if (match) {
                    Intent intent = new Intent(LoginActivity.this, NewMainActivity.class)
                            .putExtra("form_loading_or_login", true);
                    LoginActivity.this.startActivity(intent);
                    LoginActivity.this.finishNormal();
                } else {
                    LoginActivity.this.returnToDisconnectPage();
                }
            }
        });

        loginViewModel.getHelpEvent().observe(this, new Observer<Void>() {
            @Override
            public void onChanged(Void v) {
                startFeedbackActivity();
            }
        });

        loginViewModel.getErrorMessage().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String error) {
                // A null or empty message is skipped, so it does not clear an error that is
                // already on the password field.
                if (!TextUtils.isEmpty(error)) {
                    passwordField.setError(error);
                }
            }
        });
    }

    /**
     * Registered in onCreate before initViews, so these observers exist before any text watcher
     * can post a value.
     */
    public void observeInputFields() {
        loginViewModel.username.observe(this, usernameText -> onAutoFillUsername(usernameText));
        loginViewModel.password.observe(this, passwordText -> onPasswordInputChanged(passwordText));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The home start-up flag is set both before and after setup; removing either call changes
        // nothing shown here, but the order is kept.
        AppConfig.getInstance().setHomeStartupPending(true);

        // Every later step reads loginViewModel, so it must be obtained first; the provider hands
        // back the same instance for this activity across configuration changes.
        loginViewModel = ViewModelProviders.of(this).get(LoginViewModel.class);

        observeInputFields();

        // Check if login mode is provided
        loadLoginMode();

        // Init basic information
        initViews();

        // Observe view model events
        subscribe();

        AppConfig.getInstance().setHomeStartupPending(true);
    }

    @Override public void onDestroy() {
        // The parent's teardown runs first, then every pending runnable on the handler is removed;
        // a null token matches all of them.
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 4 is Android's back key code. The active state is set to false before the dialog opens,
        // and choosing cancel does not set it back. Returning true consumes the key, so the
        // default back handling does not finish the screen.
        if (keyCode == 4) {
            this.mData.setActiveState(false);
            new MaterialAlertDialogBuilder(this)
                    .setMessage(R.string.exit_alert)
                    .setPositiveButton(R.string.common_yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Every activity on the stack is finished, then this one, so
                            // confirming exits the app's screens rather than going back one step.
                            ActivityStack.getInstance().finishAll();
                            LoginActivity.this.finish();
                        }
                    })
                    .setNegativeButton(R.string.common_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create()
                    .show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override protected void onStart() {
        super.onStart();
        // Subscribing on each start pairs with disposal at ON_STOP, so returning from the
        // background opens a fresh subscription.
        observeDisconnection();
    }
}
