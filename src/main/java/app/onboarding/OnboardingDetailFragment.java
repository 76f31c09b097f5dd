/*
 * Shows one page of a multi-step device setup walkthrough, chosen by an integer step type passed
 * in the arguments bundle. newInstance stores the type, onCreate creates the ActionHandler, and
 * onCreateView inflates the data-bound layout, attaches that handler and this click listener, then
 * calls initView. initView reads the type and fills the handler's observable fields through
 * showStepWithTip, which the layout displays. onAttach keeps the host activity for dp conversion
 * and, if the host implements OnStepActionListener, keeps it as the listener that receives the
 * step type when the next/done button is pressed. The handler must exist before onCreateView runs,
 * because initView writes into it at that point.
 */
package app.onboarding;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import app.databinding.TitleToolbarBinding;
import app.util2.AppUtils;

import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.ui.fragment.BaseToolbarFragment;

import app.viewmodel.ActionHandler;

import accessibility.ClickBinder;

public class OnboardingDetailFragment extends BaseToolbarFragment implements View.OnClickListener {
    /**
     * Created in onCreate. It holds the observable counter, title, icon, button text and tip
     * fields that the layout reads.
     */
    private ActionHandler detailViewModel;
    /**
     * Set in onAttach. It is used only as the Context for the 10 dp margin conversion in the
     * pre-draw listener.
     */
    private Activity hostActivity;
    /**
     * Stays null unless the host implements OnStepActionListener. onClick checks for null before
     * reporting.
     */
    private OnStepActionListener stepListener;
    private TitleToolbarBinding binding;
    /**
     * Defaults to 0, and 0 matches no case in bindStepsForType. A fragment created without
     * arguments therefore leaves every handler field untouched.
     */
    private int type = 0;

    private void initView() {
        // Arguments are null only when the fragment was not built through newInstance. In that
        // case type keeps its previous value.
        if (getArguments() != null) {
            type = getArguments().getInt("type");
        }
        // The toolbar's navigation icon behaves like the system back button.
        binding.toolbar.setNavigationOnClickListener(view -> onNavigationClick(view));
        bindStepsForType();
    }

    // Each step type selects the step counter, text, picture and button label for one page
    private void bindStepsForType() {
        // Cases form groups of consecutive types: 11–17, 51–57, 21–28, 41–48, 31–38, 58–65, 66–71
        // and 72–75. The last case of each group uses common_done, and the others use common_next.
        // The fragment never advances to the next type itself; it only reports its own type in
        // onClick, so the caller chooses which page follows. A type outside these groups falls
        // through with no default, and the page stays blank.
        switch (type) {
            // Seven-page group. Steps 6 and 7 share the onboarding_m7750_step7 and
            // onboarding_m7750_step8 pictures with the last two pages of the other groups.
            case 11:
                showStep("1/7", R.string.onboarding_device_step1, R.drawable.onboarding_m7200_step1, R.string.common_next);
                break;
            case 12:
                showStep("2/7", R.string.onboarding_device_step2, R.drawable.onboarding_m7200_step2, R.string.common_next);
                break;
            case 13:
                showStep("3/7", R.string.onboarding_m7200_m7300_step3, R.drawable.onboarding_m7200_step3, R.string.common_next);
                break;
            case 14:
                showStep("4/7", R.string.onboarding_m7200_m7300_step4, R.drawable.onboarding_m7200_step4, R.string.common_next);
                break;
            case 15:
                showStep("5/7", R.string.onboarding_m7200_m7300_step5, R.drawable.onboarding_m7200_step5, R.string.common_next);
                break;
            case 16:
                showStep("6/7", R.string.onboarding_m7200_m7300_step6, R.drawable.onboarding_m7750_step7, R.string.common_next);
                break;
            case 17:
                showStep("7/7", R.string.onboarding_device_step_final, R.drawable.onboarding_m7750_step8, R.string.common_done);
                break;
            // Same texts and counters as 11–17. Only the pictures of steps 1 to 5 differ.
            case 51:
                showStep("1/7", R.string.onboarding_device_step1, R.drawable.onboarding_m7300_step1, R.string.common_next);
                break;
            case 52:
                showStep("2/7", R.string.onboarding_device_step2, R.drawable.onboarding_m7300_step2, R.string.common_next);
                break;
            case 53:
                showStep("3/7", R.string.onboarding_m7200_m7300_step3, R.drawable.onboarding_m7300_step3, R.string.common_next);
                break;
            case 54:
                showStep("4/7", R.string.onboarding_m7200_m7300_step4, R.drawable.onboarding_m7300_step4, R.string.common_next);
                break;
            case 55:
                showStep("5/7", R.string.onboarding_m7200_m7300_step5, R.drawable.onboarding_m7300_step5, R.string.common_next);
                break;
            case 56:
                showStep("6/7", R.string.onboarding_m7200_m7300_step6, R.drawable.onboarding_m7750_step7, R.string.common_next);
                break;
            case 57:
                showStep("7/7", R.string.onboarding_device_step_final, R.drawable.onboarding_m7750_step8, R.string.common_done);
                break;
            // Eight-page group with its own step 3 to step 7 texts. Groups 41–48, 31–38 and 58–65
            // reuse these texts with different pictures.
            case 21:
                showStep("1/8", R.string.onboarding_device_step1, R.drawable.onboarding_m7350_step1, R.string.common_next);
                break;
            case 22:
                showStep("2/8", R.string.onboarding_device_step2, R.drawable.onboarding_m7350_step2, R.string.common_next);
                break;
            case 23:
                showStep("3/8", R.string.onboarding_m73_76_7450_m7310_step3, R.drawable.onboarding_m7350_step3, R.string.common_next);
                break;
            case 24:
                showStep("4/8", R.string.onboarding_m73_76_7450_m7310_step4, R.drawable.onboarding_m7350_step4, R.string.common_next);
                break;
            case 25:
                showStep("5/8", R.string.onboarding_m73_76_7450_m7310_step5, R.drawable.onboarding_m7350_step5, R.string.common_next);
                break;
            case 26:
                showStep("6/8", R.string.onboarding_m73_76_7450_m7310_step6, R.drawable.onboarding_m7350_step6, R.string.common_next);
                break;
            case 27:
                showStep("7/8", R.string.onboarding_m73_76_7450_m7310_step7, R.drawable.onboarding_m7750_step7, R.string.common_next);
                break;
            case 28:
                showStep("8/8", R.string.onboarding_device_step_final, R.drawable.onboarding_m7750_step8, R.string.common_done);
                break;
            // Pictures here mix onboarding_m7650 and onboarding_m7310 images; for example, step 2
            // uses onboarding_m7310_step2, while step 1 uses onboarding_m7650_step1.
            case 41:
                showStep("1/8", R.string.onboarding_device_step1, R.drawable.onboarding_m7650_step1, R.string.common_next);
                break;
            case 42:
                showStep("2/8", R.string.onboarding_device_step2, R.drawable.onboarding_m7310_step2, R.string.common_next);
                break;
            case 43:
                showStep("3/8", R.string.onboarding_m73_76_7450_m7310_step3, R.drawable.onboarding_m7650_step3, R.string.common_next);
                break;
            case 44:
                showStep("4/8", R.string.onboarding_m73_76_7450_m7310_step4, R.drawable.onboarding_m7650_step4, R.string.common_next);
                break;
            case 45:
                showStep("5/8", R.string.onboarding_m73_76_7450_m7310_step5, R.drawable.onboarding_m7310_step5, R.string.common_next);
                break;
            case 46:
                showStep("6/8", R.string.onboarding_m73_76_7450_m7310_step6, R.drawable.onboarding_m7310_step6, R.string.common_next);
                break;
            case 47:
                showStep("7/8", R.string.onboarding_m73_76_7450_m7310_step7, R.drawable.onboarding_m7750_step7, R.string.common_next);
                break;
            case 48:
                showStep("8/8", R.string.onboarding_device_step_final, R.drawable.onboarding_m7750_step8, R.string.common_done);
                break;
            case 31:
                showStep("1/8", R.string.onboarding_device_step1, R.drawable.onboarding_m7650_step1, R.string.common_next);
                break;
            case 32:
                showStep("2/8", R.string.onboarding_device_step2, R.drawable.onboarding_m7650_step2, R.string.common_next);
                break;
            case 33:
                showStep("3/8", R.string.onboarding_m73_76_7450_m7310_step3, R.drawable.onboarding_m7650_step3, R.string.common_next);
                break;
            case 34:
                showStep("4/8", R.string.onboarding_m73_76_7450_m7310_step4, R.drawable.onboarding_m7650_step4, R.string.common_next);
                break;
            case 35:
                showStep("5/8", R.string.onboarding_m73_76_7450_m7310_step5, R.drawable.onboarding_m7650_step5, R.string.common_next);
                break;
            case 36:
                showStep("6/8", R.string.onboarding_m73_76_7450_m7310_step6, R.drawable.onboarding_m7650_step6, R.string.common_next);
                break;
            case 37:
                showStep("7/8", R.string.onboarding_m73_76_7450_m7310_step7, R.drawable.onboarding_m7750_step7, R.string.common_next);
                break;
            case 38:
                showStep("8/8", R.string.onboarding_device_step_final, R.drawable.onboarding_m7750_step8, R.string.common_done);
                break;
            case 58:
                showStep("1/8", R.string.onboarding_device_step1, R.drawable.onboarding_m7750_step1, R.string.common_next);
                break;
            case 59:
                showStep("2/8", R.string.onboarding_device_step2, R.drawable.onboarding_m7750_step2, R.string.common_next);
                break;
            case 60:
                showStep("3/8", R.string.onboarding_m73_76_7450_m7310_step3, R.drawable.onboarding_m7750_step3, R.string.common_next);
                break;
            case 61:
                showStep("4/8", R.string.onboarding_m73_76_7450_m7310_step4, R.drawable.onboarding_m7750_step4, R.string.common_next);
                break;
            case 62:
                showStep("5/8", R.string.onboarding_m73_76_7450_m7310_step5, R.drawable.onboarding_m7750_step5, R.string.common_next);
                break;
            case 63:
                showStep("6/8", R.string.onboarding_m73_76_7450_m7310_step6, R.drawable.onboarding_m7750_step6, R.string.common_next);
                break;
            case 64:
                showStep("7/8", R.string.onboarding_m73_76_7450_m7310_step7, R.drawable.onboarding_m7750_step7, R.string.common_next);
                break;
            case 65:
                showStep("8/8", R.string.onboarding_device_step_final, R.drawable.onboarding_m7750_step8, R.string.common_done);
                break;
            // Six-page group. Step 4 reuses the step 5 text of the seven-page groups, and step 5
            // is the first page in the switch with a tip.
            case 66:
                showStep("1/6", R.string.onboarding_device_step1, R.drawable.onboarding_m7400_step1, R.string.common_next);
                break;
            case 67:
                showStep("2/6", R.string.onboarding_device_step2, R.drawable.onboarding_m7400_step2, R.string.common_next);
                break;
            case 68:
                showStep("3/6", R.string.onboarding_m73_76_7450_m7310_step3, R.drawable.onboarding_m7400_step3, R.string.common_next);
                break;
            case 69:
                showStep("4/6", R.string.onboarding_m7200_m7300_step5, R.drawable.onboarding_m7400_step4, R.string.common_next);
                break;
            case 70:
                showStepWithTip("5/6", R.string.onboarding_m7400_step5, R.drawable.onboarding_m7400_step5, R.string.common_next, R.string.onboarding_m7400_step5_tip);
                break;
            case 71:
                showStep("6/6", R.string.onboarding_device_step_final, R.drawable.onboarding_m7750_step8, R.string.common_done);
                break;
            // Four-page group. Step 2 reuses the shared step 5 text, and step 3 carries a tip.
            case 72:
                showStep("1/4", R.string.onboarding_m7005_step1, R.drawable.onboarding_m7005_step1, R.string.common_next);
                break;
            case 73:
                showStep("2/4", R.string.onboarding_m7200_m7300_step5, R.drawable.onboarding_m7005_step2, R.string.common_next);
                break;
            case 74:
                showStepWithTip("3/4", R.string.onboarding_m7005_step3, R.drawable.onboarding_m7005_step3, R.string.common_next, R.string.onboarding_m7005_step3_tip);
                break;
            case 75:
                showStep("4/4", R.string.onboarding_device_step_final, R.drawable.onboarding_m7750_step8, R.string.common_done);
                break;
        }
    }

    /**
     * Passes the action button and the description view to ClickBinder.linkTalkback; how the two
     * views are linked for the screen reader is decided there.
     */
    @Override
    public void autoSetSupportActionBarForTalkback() {
        ClickBinder.linkTalkback(binding.actionButton, binding.description);
    }

    /**
     * The view argument is ignored.
     */
    private void onNavigationClick(View view) {
        requireActivity().onBackPressed();
    }

    /**
     * Turns a counter such as "3/8" into the arguments "3" and "8" for the step_of_total_talkback
     * format, so the page position is spoken as words rather than as a fraction. Every counter in
     * bindStepsForType contains a slash. Input without one yields parts of length 1 and an empty
     * string.
     */
    private String buildStepTalkback(String stepFraction) {
        String[] parts = stepFraction.split("/");
        if (parts.length >= 2) {
            return getString(R.string.step_of_total_talkback, parts[0], parts[1]);
        }
        return "";
    }

    /**
     * The step type is stored in the arguments bundle under "type", which is the key initView
     * reads. Fragment arguments are restored when the system recreates the fragment, so the page
     * survives recreation.
     */
    public static OnboardingDetailFragment newInstance(int stepType) {
        OnboardingDetailFragment fragment = new OnboardingDetailFragment();
        Bundle args = new Bundle();
        args.putInt("type", stepType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the fragment is attached to a Context that is not
        // an Activity.
        hostActivity = (Activity) context;
        attachStepListener(context);
    }

    /**
     * If the host does not implement OnStepActionListener, the listener stays null and pressing
     * the next/done button does nothing.
     */
    private void attachStepListener(Context context) {
        if (context instanceof OnStepActionListener) {
            this.stepListener = (OnStepActionListener) context;
        }
    }

    /**
     * -1 marks "no tip"; showStepWithTip hides the tip when it sees this value.
     */
    private void showStep(String step, int title, int icon, int action) {
        showStepWithTip(step, title, icon, action, -1);
    }

    private void showStepWithTip(String step, int title, int icon, int action, int tip) {
        // When the title wraps past four lines, tighten the spacing above the picture
        binding.title.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener removes itself first, so the line count check runs once, on the
                // first draw after layout. Before layout, getLineCount is not yet meaningful,
                // which is why the check waits for pre-draw.
                binding.title.getViewTreeObserver().removeOnPreDrawListener(this);
                if (binding.title.getLineCount() > 4) {
                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.icon.getLayoutParams();
                    // Both margins are set: goneTopMargin is what ConstraintLayout applies when
                    // the view the icon's top is constrained to is GONE, and topMargin applies
                    // otherwise. The 10 dp value is converted using the host activity kept from
                    // onAttach.
                    params.goneTopMargin = AppUtils.dpToPx(hostActivity, 10.0F);
                    params.topMargin = AppUtils.dpToPx(hostActivity, 10.0F);
                    binding.icon.setLayoutParams(params);
                }
                // Returning false cancels the current drawing pass, so the frame is not shown with
                // the old margins.
                return false;
            }
        });
        // The raw counter, for example "5/6", is inserted into the onboarding_step format for the
        // visible text.
        this.detailViewModel.stepCounter.set(getString(R.string.onboarding_step, step));
        // The spoken description is computed through a supplier each time it is requested, using
        // the same counter string.
        ClickBinder.bind(binding.description).enableTalkback().setDescription(() -> buildStepTalkback(step));
        this.detailViewModel.title.set(getString(title));
        this.detailViewModel.icon.set(getResources().getDrawable(icon));
        this.detailViewModel.actionText.set(getString(action));
        // tipText is written only when a tip exists, while tipVisible is set on every call. A page
        // without a tip therefore hides whatever tipText holds.
        if (tip != -1) {
            this.detailViewModel.tipText.set(getString(tip));
        }
        this.detailViewModel.tipVisible.set(tip != -1);
    }

    @Override
    public void onClick(View view) {
        // Only the next/done button reports. The listener receives this page's own type, for
        // example 17 for the last page of the first group, and decides what follows.
        if (view.getId() == R.id.next_done_btn && this.stepListener != null) {
            this.stepListener.onStepAction(type);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here and not in onCreateView, because onCreate runs first and initView writes
        // into this handler.
        this.detailViewModel = new ActionHandler();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager adds the returned root view to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.onboarding_type_detail, container, false);
        binding.setActionHandler(this.detailViewModel);
        binding.setClickListener(this);
        // Must run after the binding and handler are set, because showStepWithTip reads
        // binding.title, binding.icon and binding.description.
        initView();
        return binding.getRoot();
    }
}
