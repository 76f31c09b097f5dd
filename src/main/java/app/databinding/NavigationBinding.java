/*
 * Holds the views of the device page layout as public fields and declares the three variables that
 * the layout binds. A concrete subclass supplies the setters and the binding logic.
 */
package app.databinding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.devicedetail.DeviceControlViewModel;
import com.jaltatia.tpmifi.libcontrol.RtlNoScrollViewPager;
import com.jaltatia.tpmifi.ui.custom.TPToolbar;

/**
 * Base binding for the device pages: a toolbar, two radio tabs over a pager and two text actions.
 * The listeners and the view model are stored by the subclass through the setters below.
 */
public abstract class NavigationBinding extends ViewDataBinding {

    public final RadioButton firstRadio;

    public final TextView firstText;

    public final RtlNoScrollViewPager devicePager;

    public final RadioGroup radioGroup;

    public final RadioButton secondRadio;

    public final TextView secondText;

    public final TPToolbar toolbar;

    public final TextView toolbarTitle;

    /**
     * Bound values live in these protected fields so the implementing subclass can read them when
     * it applies bindings; they stay null until the setters run.
     */
    protected RadioGroup.OnCheckedChangeListener mCheckedListener;

    protected View.OnClickListener mClickListener;

    protected DeviceControlViewModel mViewModel;

    /**
     * Each view argument is stored unchanged in its field; the local field count passed to the
     * base tells it how many observable slots the subclass will register.
     */
    protected NavigationBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RadioButton firstRadio, TextView firstText, RtlNoScrollViewPager devicePager,
            RadioGroup radioGroup, RadioButton secondRadio, TextView secondText, TPToolbar toolbar,
            TextView toolbarTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstRadio = firstRadio;
        this.firstText = firstText;
        this.devicePager = devicePager;
        this.radioGroup = radioGroup;
        this.secondRadio = secondRadio;
        this.secondText = secondText;
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
    }

    /**
     * The setters are abstract, so only the implementing subclass decides whether and when a new
     * value reaches the views.
     */
    public abstract void setCheckedListener(RadioGroup.OnCheckedChangeListener checkedListener);

    public abstract void setClickListener(View.OnClickListener clickListener);

    public abstract void setViewModel(DeviceControlViewModel viewModel);
}
