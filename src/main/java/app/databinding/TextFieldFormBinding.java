/*
 * Abstract holder for a form with a title, a label, a text field, an error text and a hint text; a
 * concrete subclass passes in the mapped views and implements the two setters that store and apply
 * clickListener and the SimPinViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jaltatia.design.text.TPTextField;
import com.jaltatia.design.text.TPTextView;
import com.jaltatia.tpmifi.viewmodel.SimPinViewModel;

public abstract class TextFieldFormBinding extends ViewDataBinding {
    public final TextView titleText;

    public final TextView labelText;

    public final TPTextField inputField;

    public final TextView errorText;

    public final TPTextView hintText;

    /**
     * Protected so subclass setters and binding passes can read them; both stay null until a
     * setter runs.
     */
    protected View.OnClickListener clickListener;
    protected SimPinViewModel viewModel;
    protected TextFieldFormBinding(Object bindingComponent, View root, int localFieldCount
            , TextView titleText
            , TextView labelText
            , TPTextField inputField
            , TextView errorText
            , TPTextView hintText) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.labelText = labelText;
        this.inputField = inputField;
        this.errorText = errorText;
        this.hintText = hintText;
    }

    public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

    public abstract void setViewModel(@Nullable SimPinViewModel viewModel);

}
