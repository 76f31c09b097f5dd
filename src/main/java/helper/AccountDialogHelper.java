package helper;

import android.app.Activity;

import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.ui.custom.CustomDialog;

/**
 * The notice shown when the device still has its factory default account, as the account page
 * opens for the forced change.
 */
public class AccountDialogHelper {
    private final Activity activity;

    public AccountDialogHelper(Activity activity) {
        this.activity = activity;
    }

    public void show() {
        // OK gets no listener of its own, so the caller is not told when the notice closes.
        new CustomDialog.Builder(activity)
                .setMessage(activity.getString(R.string.account_default_alert))
                .setPositiveButton(activity.getString(R.string.common_ok), null)
                .show();
    }
}
