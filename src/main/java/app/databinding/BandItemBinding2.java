/*
 * Binds one band list row: a BandItem fills two text views and an icon's visibility, and a click
 * on the row forwards the view and the current position to an item click listener. Setters store a
 * value, mark a dirty bit and request a rebind; executeBindings applies only the parts whose bits
 * are set. Nothing observable is registered, so the row updates only when a setter or
 * invalidateAll runs.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.util2.BindingAdapters;
import callback.BindingClickListener;
import com.jaltatia.tpmifi.ui.custom.OnItemClickListener;
import com.jaltatia.tpmifi.viewmodel.internetsetting.BandItem;

public class BandItemBinding2 extends BandItemBinding implements BindingClickListener.ClickActionListener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Built once in the constructor and attached to the row on a full rebind; it calls back into
     * onClick with source id 1.
     */
    private final View.OnClickListener itemClickHandler;

    // bit 0: itemClickListener, bit 1: bandItem, bit 2: position, bit 3: full rebind
    private long dirtyFlags = -1L;

    private final ConstraintLayout root;

    public BandItemBinding2(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills four slots from tagged views, so no id table is needed.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private BandItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields because the row observes nothing; this is why onFieldChange always
        // returns false.
        super(bindingComponent, root, 0,
            (ImageView) bindings[3],
            (TextView) bindings[2],
            (TextView) bindings[1]
            );
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.bandIcon.setTag(null);
        this.bandName.setTag(null);
        this.bandDescription.setTag(null);
        setRootTag(root);
        // listeners
        this.itemClickHandler = new BindingClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Accepts variable ids 6, 23 and 32; any other returns false.
        if (6 == variableId) {
            setItemClickListener((OnItemClickListener) variable);
        } else if (23 == variableId) {
            setBandItem((BandItem) variable);
        } else if (32 == variableId) {
            setPosition((Integer) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String bandItemName = null;
        boolean bandItemSelectedGet = false;
        BandItem bandItem = this.bandItem;
        String bandItemIspName = null;

        // 0xa is the bandItem bit plus the full-rebind bit. The listener and position bits are not
        // checked, because onClick reads both at click time. Example: setPosition alone gives
        // flags 0x4, and 0x4 & 0xa = 0, so no view is touched.
        if ((dirtyFlags & 0xaL) != 0) {


                // With a null item, false and two nulls are passed on to the icon and text views.
                if (bandItem != null) {
                    // read bandItem.name
                    bandItemName = bandItem.getName();
                    // read bandItem.ispName
                    bandItemIspName = bandItem.getIspName();
                    // read bandItem.selected
                    bandItemSelectedGet = bandItem.getSelected();
                }
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Only needed on a full rebind, because the handler object never changes.
            this.root.setOnClickListener(itemClickHandler);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            BindingAdapters.setVisible(this.bandIcon, bandItemSelectedGet);
            // The ispName value goes to the name view and the item name to the description view.
            TextViewBindingAdapter.setText(this.bandName, bandItemIspName);
            TextViewBindingAdapter.setText(this.bandDescription, bandItemName);
        }
    }

    @Override
    public final void onClick(int sourceId, View view) {
        // The listener and position are read when the click happens, so a setter called after
        // binding takes effect without a rebind; with no listener the click is dropped.
        OnItemClickListener itemClickListener = this.itemClickListener;
        Integer position = this.selectedIndex;
        if (itemClickListener != null) {
            itemClickListener.onItemClick(view, position);
        }
    }
    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    public void setBandItem(BandItem bandItem) {
        this.bandItem = bandItem;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }
    public void setPosition(Integer position) {
        // Stored as selectedIndex and may be null; that value is what onClick later passes to the
        // listener.
        this.selectedIndex = position;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }
}
