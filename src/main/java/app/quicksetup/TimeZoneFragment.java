/*
 * Time-zone step of the quick setup, backed by an activity-scoped TimeZoneViewModel. The view
 * model loads the current zone each time the view is created. Tapping the time-zone row opens
 * TimeZoneListActivity with the current name; a successful result under request code 9 writes the
 * chosen name back into the view model. Next saves the zone and then calls goToStep with
 * TIME_ZONE, while the toolbar navigation button calls jumpToStep with TIME_ZONE.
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

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import app.databinding.ButtonItemBinding;
import app.databinding.ToolbarBinding2;
import app.util2.ScreenUtils;
import app.vm.network.TimeZoneViewModel;

import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.ui.fragment.BaseFragment;
import com.jaltatia.tpmifi.ui.quicksetup.QuickSetupActivity;
import com.jaltatia.tpmifi.ui.quicksetup.TimeZoneListActivity;

public class TimeZoneFragment extends BaseFragment
        implements View.OnClickListener {

    private Activity activity;
    private QuickSetupNavigator listener;

    private ButtonItemBinding binding;

    private TimeZoneViewModel viewModel;

    private void openTimeZoneList() {
        Intent intent = new Intent(activity, TimeZoneListActivity.class);
        // The current zone name is passed under current_time_zone.
        intent.putExtra("current_time_zone", viewModel.timeZoneName.get());
        // Request code 9 must match the check in onActivityResult, or the picked zone is ignored.
        startActivityForResult(intent, 9);
        // Chooses mirrored slide animations for right-to-left layouts, so the slide direction
        // follows the layout direction.
        if (ScreenUtils.isRtl(activity)) {
            activity.overridePendingTransition(R.anim.translate_between_interface_left_in, R.anim.translate_between_interface_right_out);
        } else {
            activity.overridePendingTransition(R.anim.translate_between_interface_right_in, R.anim.translate_between_interface_left_out);
        }
    }

    private void setupToolbar() {
        ToolbarBinding2 toolbarBinding = ToolbarBinding2.bind(binding.getRoot());
        toolbarBinding.toolbar.setNavigationOnClickListener(this::onNavigateBack);
        toolbarBinding.toolbar.setTitle("");
    }

    private void onNavigateBack(View v) {
        listener.jumpToStep(QuickSetupStep.TIME_ZONE);
    }

    public static TimeZoneFragment newInstance() {
        return new TimeZoneFragment();
    }

    protected void attachListener(Context context) {
        if (context instanceof QuickSetupNavigator) {
            listener = (QuickSetupNavigator) context;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result that carries data updates the name; a cancelled pick leaves the
        // current zone in place.
        if (requestCode == 9 && resultCode == Activity.RESULT_OK
                && data != null) {
            // The picked name is read from the time_zone extra.
            viewModel.timeZoneName.set(data.getStringExtra("time_zone"));
        }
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
            case R.id.next_btn:
                // Saves first, then moves the flow on.
                viewModel.saveTimeZone();
                listener.goToStep(QuickSetupStep.TIME_ZONE);
                break;
            case R.id.time_zone_lv:
                openTimeZoneList();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = ViewModelProviders.of(getActivity()).get(TimeZoneViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_time_zone, container, false);
        binding.setState(viewModel);
        binding.setClickHandler(this);

        // Loads the zone every time the view is created, so a recreated view shows the view
        // model's freshly loaded value.
        viewModel.loadTimeZone();

        setupToolbar();
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Announces the detail text once the view has been created.
        ClickBinder.announce(binding.detailText);
    }
}
