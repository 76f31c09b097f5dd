/*
 * Binds a list row made of a start icon, a text label and an end image to five values that the
 * setters store in superclass fields, and pushes only the changed values to the views. Each setter
 * except setTintColor stores its value, ORs one bit into dirtyFlags and requests a rebind.
 * executeBindings later takes and clears those bits under the lock, then updates each view whose
 * mask overlaps them. Nothing is observed, so the views change only after a setter or
 * invalidateAll runs.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.jaltatia.tpmifi.R;

import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ArrowItemBinding extends IconTextBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the arrow view's id to slot 4 of the five-slot array that mapBindings fills;
     * mapBindings fills the other slots from the layout.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.arrow_iv, 4);
    }

    private final RelativeLayout rootLayout;
    private final TextView labelText;

    /**
     * Bits that executeBindings must act on: 0x1 icon, 0x4 click listener, 0x8 available, 0x10
     * label, 0x20 full rebind. The field starts with all bits set, and the constructor's
     * invalidateAll replaces that with 0x20.
     */
    private long dirtyFlags = -1L;

    /**
     * Binds a row that a layout includes without data binding; the included view must hold this
     * row's layout.
     */
    public static ArrowItemBinding bind(View view) {
        return new ArrowItemBinding(DataBindingUtil.getDefaultComponent(), view);
    }

    public ArrowItemBinding(final DataBindingComponent bindingComponent, final View root) {
        // The 5 is the size of the bindings array, slots 0 to 4, and must stay in step with the
        // indices read in the private constructor and in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ArrowItemBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // Zero observable fields, so onFieldChange has no cases and always returns false.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[4]
                , (android.widget.ImageView) bindings[1]
                , (android.widget.ImageView) bindings[3]
        );
        // Clears the tag on each mapped view once its slot has been read; setRootTag then marks
        // the root with this binding.
        this.startImage.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.labelText = (android.widget.TextView) bindings[2];
        this.labelText.setTag(null);
        this.endImage.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs the bits: 0x20 is in every mask in executeBindings (0x21,
            // 0x24, 0x28, 0x30), so one pass refreshes all four views.
            dirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        boolean variableSet = true;
        // Each id is the one its setter passes to notifyPropertyChanged. An unknown id returns
        // false and changes nothing, and a value of the wrong type throws ClassCastException at
        // the cast.
        if (16 == variableId) {
            setIcon((Drawable) variable);
        } else if (14 == variableId) {
            setAvailable((Boolean) variable);
        } else if (40 == variableId) {
            setLabel((String) variable);
        } else if (6 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        } else if (32 == variableId) {
            setTintColor((Integer) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setClickListener(final android.view.View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    /**
     * A null Available is stored as is; executeBindings unboxes it with safeUnbox, which yields
     * false, so the end image is hidden.
     */
    public void setAvailable(final Boolean Available) {
        this.mChecked = Available;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    public void setIcon(final Drawable Icon) {
        this.mIcon = Icon;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    public void setTintColor(final Integer TintColor) {
        // Stores the value without setting a dirty bit or scheduling a rebind, and executeBindings
        // never reads it, so it has no effect on the views.
        this.mBadgeCount = TintColor;
    }

    public void setLabel(final String Label) {
        this.mLabel = Label;
        synchronized (this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and zeroes the shared bits in one locked step, so a setter that runs during this
        // pass sets fresh bits for the next pass instead of having them wiped.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        final Drawable icon = this.mIcon;
        final android.view.View.OnClickListener clickListener = this.mClickListener;
        int endImageViewVISIBLEViewGONE = 0;
        final Boolean available = this.mChecked;
        final String label = this.mLabel;
        // read available.booleanValue()
        boolean availableBooleanValue1 = false;
        // Example: setAvailable(true) sets 0x8. 0x8 & 0x28 is non-zero, so the end image becomes
        // VISIBLE, while 0x8 & 0x21, 0x8 & 0x24 and 0x8 & 0x30 are zero, so the icon, listener and
        // label are left alone.
        if ((dirtyFlags & 0x28L) != 0) {
            // read available.booleanValue()
            availableBooleanValue1 = ViewDataBinding.safeUnbox(available);
            if ((dirtyFlags & 0x28L) != 0) {
                if (availableBooleanValue1) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }


            // read available.booleanValue() ? View.VISIBLE : View.GONE
            endImageViewVISIBLEViewGONE = ((availableBooleanValue1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x21L) != 0) {

            ImageViewBindingAdapter.setImageDrawable(this.startImage, icon);
        }
        if ((dirtyFlags & 0x24L) != 0) {

            // A null listener leaves the row with no click handler.
            this.rootLayout.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x30L) != 0) {

            TextViewBindingAdapter.setText(this.labelText, label);
        }
        if ((dirtyFlags & 0x28L) != 0) {

            this.endImage.setVisibility(endImageViewVISIBLEViewGONE);
        }
    }
}
