/*
 * Shows the account screen, with a link to the account modify screen and a logout button behind a
 * confirmation dialog. Confirming calls LogoutViewModel.logout and shows a progress dialog. The
 * outcome arrives in one of two ways: from the AppStateStore logging-out stream, observed from
 * each onResume until ON_STOP, or from the LOG_OUT_SUCCESS and LOG_OUT_FAILED command events. On
 * success, the stream path calls returnToDisconnectPage and the event path calls returnToMain. On
 * failure, either path shows a toast. Both paths close the progress dialog.
 */
package com.jaltatia.tpmifi.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProviders;

import app.repository2.AppStateStore;

import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.viewmodel.LogoutViewModel;
import com.jaltatia.tpmifi.ui.custom.BaseActivity;
import com.jaltatia.tpmifi.ui.custom.CustomDialog;
import com.jaltatia.tpmifi.ui.systemtools.AccountModifyActivity;

import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.functions.Consumer;

import com.uber.autodispose.AutoDispose;

import event.CmdEvent;

public class AccountActivity extends BaseActivity {

    private LogoutViewModel accountViewModel;

    private void initViews() {
        setContentView(R.layout.activity_account);

        // ViewModelProviders scopes the instance to this activity, so the same view model is
        // returned across configuration changes.
        accountViewModel = ViewModelProviders.of(this).get(LogoutViewModel.class);

        TextView titleName = (TextView) findViewById(R.id.title_name);
        titleName.setText(R.string.accout_title);
        // The activity itself is the click listener for every control here; onClick dispatches by
        // view id.
        findViewById(R.id.title_left).setOnClickListener(this);

        findViewById(R.id.account_modify_entry).setOnClickListener(this);

        Button logoutBtn = (Button) findViewById(R.id.account_logout_btn);
        logoutBtn.setOnClickListener(this);
    }

    private void observeLogoutState() {
        // The subscription is disposed at ON_STOP and created again in onResume, so each return to
        // the foreground subscribes afresh without stacking subscribers.
        AppStateStore.getInstance()
                     .getLoggingOut()
                     .observeOn(AndroidSchedulers.mainThread())
                     .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_STOP)))
                     .subscribe(new Consumer<Boolean>() {
                         @Override
                         public void accept(Boolean isLogout) throws Exception {
                             // A null value is ignored; true means logout finished, false means it
                             // failed.
                             if (isLogout != null) {
                                 if (isLogout) {
                                     closeProgressDialog();
                                     returnToDisconnectPage();
                                 } else {
                                     showAlarmToast(R.string.logout_failed);
                                     closeProgressDialog();
                                 }
                             }
                         }
                     });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left:
                finish();
                break;
            case R.id.account_modify_entry:
                startActivity(new Intent(this, AccountModifyActivity.class));
                break;
            case R.id.account_logout_btn:
                // logout is requested only from the positive button, so tapping the logout button
                // alone changes nothing.
                new CustomDialog.Builder(this).setMessage(getString(R.string.logout_alert))
                                              .setPositiveButton(getString(R.string.common_yes),
                                                                 new DialogInterface.OnClickListener() {
                                                                     @Override
                                                                     public void onClick(DialogInterface dialogInterface, int i) {
                                                                         // The progress dialog opens right after the request;
                                                                         // each result path, stream or event, closes it.
                                                                         accountViewModel.logout();
                                                                         showProgressDialog(R.string.logout_ing);
                                                                     }
                                                                 })
                                              .setNegativeButton(getString(R.string.common_cancel), null)
                                              .show();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // reset is called after super.onDestroy on every destruction, including those caused by
        // configuration changes.
        accountViewModel.reset();
    }

    @Override
    public void onEventMainThread(CmdEvent event) {
        // The superclass handles the event first; this screen then acts only on the two logout
        // results.
        super.onEventMainThread(event);

        switch (event) {
            case LOG_OUT_SUCCESS:
                closeProgressDialog();
                returnToMain();
                break;
            case LOG_OUT_FAILED:
                showAlarmToast(R.string.logout_failed);
                closeProgressDialog();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        observeLogoutState();
    }
}
