/*
 * Final quick-setup screen shown after the settings are applied successfully. Its Done button
 * starts ConnectActivity with the new network's SSID and password, the profile name as the
 * gateway, and a flag for automatic connection. newInstance puts that flag into the fragment
 * arguments and goToConnect reads it back, so the fragment must be created through newInstance.
 * onAttach stores the host as an Activity, which goToConnect later uses to build and start the
 * intent.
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
import android.widget.TextView;

import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.data.ActivityStack;
import com.jaltatia.tpmifi.ui.fragment.BaseFragment;
import com.jaltatia.tpmifi.ui.quicksetup.QuickSetupActivity;
import com.jaltatia.tpmifi.ui.wirelesssetting.ConnectActivity;

public class ApplyDoneFragment extends BaseFragment implements View.OnClickListener {

    private Activity activity;
    private TextView doneButton;

    private void goToConnect() {
        Intent intent = new Intent(activity, ConnectActivity.class);
        intent.putExtra("ssid", QuickSetupProfileState.getInstance().getProfileConfig().getSsid());
        // SSID and password come from the shared profile state, while the gateway name comes from
        // QuickSetupConfig.
        intent.putExtra("password", QuickSetupProfileState.getInstance().getProfileConfig().getPassword());
        intent.putExtra("gateway", QuickSetupConfig.getInstance().getProfileName());
        // Falls back to true if the arguments lack the key, so automatic connection is on by
        // default.
        intent.putExtra("can_auto_connect", getArguments().getBoolean("add_or_update_enable", true));
        activity.startActivity(intent);
        // Called after startActivity, so the newly started connect screen is the activity kept
        // while the others are finished.
        ActivityStack.getInstance().finishAllExcept(ConnectActivity.class);
    }

    private void initViews(View view) {
        doneButton = view.findViewById(R.id.done_btn);
        doneButton.setOnClickListener(this);

        // Marks the title as a heading for accessibility services.
        ClickBinder.bind(view.findViewById(R.id.apply_done_title)).markAsHeading();
    }

    public static ApplyDoneFragment newInstance(boolean addOrUpdateEnable) {
        ApplyDoneFragment fragment = new ApplyDoneFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("add_or_update_enable", addOrUpdateEnable);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host is not a QuickSetupActivity.
        activity = (QuickSetupActivity) context;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.done_btn:
                goToConnect();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_apply_done, container, false);
        initViews(view);
        return view;
    }

}
