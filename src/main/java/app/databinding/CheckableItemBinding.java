/*
 * Abstract binding for a checkable row that exposes its checkbox, icon and container views. It
 * keeps three protected slots, a click listener, a checked-change listener and a SelectionState
 * handler, which the subclass fills through the abstract setters.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import app.velrero.SelectionState;

public abstract class CheckableItemBinding extends ViewDataBinding {

    /**
     * This field and the two below it stay null until a subclass setter assigns them.
     */
    protected View.OnClickListener clickListener;

    protected CompoundButton.OnCheckedChangeListener checkedListener;

    protected SelectionState itemHandler;

    public final CheckBox checkBox;

    public final ImageView icon;

    public final FrameLayout container;

    /**
     * Views are stored in the order given, so the caller must pass checkBox, icon and container in
     * that order.
     */
    protected CheckableItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            CheckBox checkBox, ImageView icon, FrameLayout container) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkBox = checkBox;
        this.icon = icon;
        this.container = container;
    }

    public abstract void setClickListener(View.OnClickListener clickListener);

    public abstract void setCheckedListener(
            CompoundButton.OnCheckedChangeListener checkedListener);

    public abstract void setItemHandler(SelectionState itemHandler);
}
