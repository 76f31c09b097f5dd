/*
 * Failure screen of the quick setup, with two choices. Retry hands control back to the host
 * through QuickSetupNavigator.onConfirmed. Skip finishes the host activity and so leaves the flow.
 * onAttach casts the host to QuickSetupActivity and then looks up the navigator, which is set only
 * when the host implements that interface.
 */
package app.quicksetup;

import accessibility.ClickBinder;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.ui.fragment.BasicFragment;
import com.jaltatia.tpmifi.ui.quicksetup.QuickSetupActivity;

public class ApplyFailedFragment extends BasicFragment implements View.OnClickListener {

    private QuickSetupNavigator listener;
    private Activity activity;
    private TextView retryButton, skipButton;

    private void retry() {
        // The fragment does not reapply anything itself; the host decides what onConfirmed does.
        listener.onConfirmed();
    }

    private void finishActivity() {
        // Ends the whole host activity, not just this fragment.
        activity.finish();
    }

    private void initViews(View view) {
        retryButton = view.findViewById(R.id.retry_btn);
        skipButton = view.findViewById(R.id.skip_btn);

        retryButton.setOnClickListener(this);
        skipButton.setOnClickListener(this);

        // The failure title is exposed to accessibility services as a heading.
        ClickBinder.bind(view.findViewById(R.id.fail_title_tv)).markAsHeading();
    }

    public static ApplyFailedFragment newInstance() {
        ApplyFailedFragment fragment = new ApplyFailedFragment();
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (QuickSetupActivity) context;
        attachListener(context);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.retry_btn:
                retry();
                break;
            case R.id.skip_btn:
                finishActivity();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_apply_failed, container, false);
        initViews(view);
        return view;
    }

    /**
     * Protected so that a subclass can change how the navigator is found; a host that does not
     * implement it leaves listener unset.
     */
    protected void attachListener(Context context) {
        if (context instanceof QuickSetupNavigator) {
            listener = (QuickSetupNavigator) context;
        }
    }

}
