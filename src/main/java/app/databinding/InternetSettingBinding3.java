package app.databinding;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.jaltatia.design.list.TPTwoLineItemView;
import com.jaltatia.tpmifi.viewmodel.internetsetting.InternetSettingViewModel;

/**
 * Base binding for the internet settings list: seven two-line items and a title, with the checked
 * and click listeners and view model set by the generated subclass.
 */
public abstract class InternetSettingBinding3 extends ViewDataBinding {

    /**
     * Checked listener and view model are stored by subclasses through the abstract setters below;
     * both may be null until set.
     */
    protected CompoundButton.OnCheckedChangeListener checkedListener;

    protected View.OnClickListener clickListener;

    public final TPTwoLineItemView fifthItem;

    public final TPTwoLineItemView firstItem;

    public final TPTwoLineItemView fourthItem;

    public final TPTwoLineItemView secondItem;

    public final TPTwoLineItemView seventhItem;

    public final TPTwoLineItemView sixthItem;

    public final TextView title;

    public final TPTwoLineItemView thirdItem;

    protected InternetSettingViewModel viewModel;

    /**
     * The local field count tells the base class how many observable fields subclasses may
     * register.
     */
    protected InternetSettingBinding3(Object _bindingComponent, View _root, int _localFieldCount,
         TextView title,
         TPTwoLineItemView firstItem,
         TPTwoLineItemView secondItem,
         TPTwoLineItemView thirdItem,
         TPTwoLineItemView fourthItem,
         TPTwoLineItemView fifthItem,
         TPTwoLineItemView sixthItem,
         TPTwoLineItemView seventhItem) {
        super(_bindingComponent, _root, _localFieldCount);
        this.title = title;
        this.firstItem = firstItem;
        this.secondItem = secondItem;
        this.thirdItem = thirdItem;
        this.fourthItem = fourthItem;
        this.fifthItem = fifthItem;
        this.sixthItem = sixthItem;
        this.seventhItem = seventhItem;
    }

    public abstract void setCheckedListener(CompoundButton.OnCheckedChangeListener checkedListener);

    public abstract void setViewModel(InternetSettingViewModel viewModel);
}
