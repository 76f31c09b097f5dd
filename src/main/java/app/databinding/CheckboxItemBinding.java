/*
 * Holds the checkbox, icon and layout views of a list row bound to a FileEntry, plus a click
 * handler slot, and leaves both setters to a subclass. The constructor passes the base arguments
 * to ViewDataBinding and keeps each view as a non-null final field.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.velrero.FileEntry;

import com.jaltatia.design.checkbox.TPCheckbox;

public abstract class CheckboxItemBinding extends ViewDataBinding {

    @NonNull
    public final TPCheckbox checkbox;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final LinearLayout layout;
    protected FileEntry mViewModel;
    protected View.OnClickListener mClickHandler;

    /**
     * The parameter order is checkbox, layout, icon, which differs from the order in which the
     * fields are declared.
     */
    protected CheckboxItemBinding(Object _bindingComponent, @NonNull View _root, int _localFieldCount, @NonNull
          TPCheckbox checkbox, @NonNull LinearLayout layout,
                                  @NonNull ImageView icon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkbox = checkbox;
        this.layout = layout;
        this.icon = icon;
    }

    public abstract void setClickHandler(@Nullable View.OnClickListener clickHandler);

    public abstract void setViewModel(@Nullable FileEntry viewModel);
}
