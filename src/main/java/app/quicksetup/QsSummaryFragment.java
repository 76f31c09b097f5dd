/*
 * Summary step of the quick setup. It shows values bound from an activity-scoped
 * TrafficFreeDataViewModel, which is refreshed on every resume. The Next button calls goToStep
 * with SUMMARY, and the toolbar navigation button calls jumpToStep with SUMMARY. For
 * accessibility, several text views are marked as headings, the band row gets spoken text that is
 * built when it is requested, and textThree is announced once the view exists.
 */
package app.quicksetup;

import accessibility.ClickBinder;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import app.databinding.ListItemsBinding;
import app.databinding.ToolbarBinding2;
import app.util2.AccessibilityTextHelper;
import app.vm.network.TrafficFreeDataViewModel;

import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.ui.fragment.BaseFragment;
import com.jaltatia.tpmifi.ui.quicksetup.QuickSetupActivity;

import java.util.ArrayList;

public class QsSummaryFragment extends BaseFragment
        implements View.OnClickListener {

    private TrafficFreeDataViewModel viewModel;

    private Activity activity;
    private QuickSetupNavigator listener;

    private ListItemsBinding binding;

    private void setupToolbar() {
        // Binds the toolbar that is part of this fragment's inflated root layout.
        ToolbarBinding2 toolbarBinding = ToolbarBinding2.bind(binding.getRoot());
        toolbarBinding.toolbar.setNavigationOnClickListener(this::onNavigateBack);
        // Sets an empty toolbar title.
        toolbarBinding.toolbar.setTitle("");

        ClickBinder.bind(binding.textOne).markAsHeading();
        ClickBinder.bind(binding.textTwo).markAsHeading();
        ClickBinder.bind(binding.textFour).markAsHeading();
        // describeWith takes a supplier, so the band text is read from the view model each time it
        // is needed rather than once here.
        ClickBinder.bind(binding.itemFour)
                .enableTalkback()
                .describeWith(this::buildBandSummary);
    }

    private void onNavigateBack(View v) {
        listener.jumpToStep(QuickSetupStep.SUMMARY);
    }

    /**
     * Joins two parts: the band label string, then the view model's band text converted for spoken
     * output by AccessibilityTextHelper.
     */
    private String buildBandSummary() {
        ArrayList<String> parts = new ArrayList<>();
        parts.add(getString(R.string.quick_setup_wireless_settings_band));
        parts.add(AccessibilityTextHelper.INSTANCE.toTalkbackBandText(
                requireContext(),
                viewModel.bandText.get()));
        // The array holds the same two entries in the same order as the list.
        return ClickBinder.joinTexts(parts.toArray(new String[0]));
    }

    public static QsSummaryFragment newInstance() {
        QsSummaryFragment fragment = new QsSummaryFragment();
        return fragment;
    }

    protected void attachListener(Context context) {
        if (context instanceof QuickSetupNavigator) {
            listener = (QuickSetupNavigator) context;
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
                listener.goToStep(QuickSetupStep.SUMMARY);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = ViewModelProviders.of(getActivity()).get(TrafficFreeDataViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_qs_summary, container, false);
        binding.setViewModel(viewModel);
        // The layout sends clicks to this fragment; onClick acts only on next_btn.
        binding.setClickListener(this);
        setupToolbar();

        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes on every resume, so the summary shows current values after returning from
        // another screen.
        viewModel.refresh();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Announced after the view is created, when the bound text view exists.
        ClickBinder.announce(binding.textThree);
    }
}
