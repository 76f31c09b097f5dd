/*
 * Keeps one selectable row in step with four values: a title, its own index, a click listener and
 * a live value shared by every row of the list. Each setter records its value, sets a dirty bit
 * and requests a rebind. executeBindings then updates only the views whose inputs changed. So
 * moving the shared selection from one row to another redraws check marks without touching titles
 * or listeners.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

/**
 * Binds a row of item_select_one: the title, the check mark shown while selectedIndex equals the
 * shared selectedIndexLiveData, and a click that reports selectedIndex to itemClickListener.
 * Dirty bits: 0x1 the shared selection, 0x2 click listener, 0x4 index, 0x8 title, 0x10 full rebind.
 */
public class ItemSelectOneBindingImpl extends ItemSelectOneBinding {
    private final LinearLayout rootLayout;
    private final TextView titleView;
    private final ImageView checkView;
    private long dirtyFlags = -1L;

    public ItemSelectOneBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, null));
    }

    private ItemSelectOneBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There is one observable slot, used for the shared selection live data; the three mapped
        // views are the root, the title and the check mark.
        super(bindingComponent, root, 1);
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        titleView = (TextView) bindings[1];
        titleView.setTag(null);
        checkView = (ImageView) bindings[2];
        checkView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Values arrive only through the typed setters; any id passed here is reported as unknown.
        return false;
    }

    @Override
    public void setItemClickListener(com.jaltatia.tpmifi.ui.custom.OnItemClickListener ItemClickListener) {
        this.itemClickListener = ItemClickListener;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        requestRebind();
    }

    @Override
    public void setSelectedIndex(Integer SelectedIndex) {
        this.selectedIndex = SelectedIndex;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        requestRebind();
    }

    @Override
    public void setTitle(String Title) {
        this.title = Title;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        requestRebind();
    }

    @Override
    public void setSelectedIndexLiveData(MutableLiveData<Integer> SelectedIndexLiveData) {
        // Registering slot 0 before storing the live data makes onFieldChange fire when its value
        // changes, which data binding delivers only while the binding has a lifecycle owner.
        updateLiveDataRegistration(0, SelectedIndexLiveData);
        this.selectedIndexLiveData = SelectedIndexLiveData;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId == 0 && fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        final com.jaltatia.tpmifi.ui.custom.OnItemClickListener listener = itemClickListener;
        final Integer index = selectedIndex;
        // Each mask pairs its own dirty bits with 0x10, so a full rebind sets every view.
        if ((flags & 0x18L) != 0) {
            TextViewBindingAdapter.setText(titleView, title);
        }
        // Example: with index 2 and a live value of 2 the mark is shown; a live value of 3 or null
        // hides it as INVISIBLE, so the row keeps its space in the layout.
        if ((flags & 0x15L) != 0) {
            Integer selected = selectedIndexLiveData != null ? selectedIndexLiveData.getValue() : null;
            boolean checked = index != null && index.equals(selected);
            checkView.setVisibility(checked ? View.VISIBLE : View.INVISIBLE);
        }
        if ((flags & 0x16L) != 0) {
            // The lambda captures the index read at the start of this pass; safeUnbox turns a null
            // index into 0, and a null listener leaves the row with no click handler.
            rootLayout.setOnClickListener(listener == null ? null : v -> listener.onItemClick(v, ViewDataBinding.safeUnbox(index)));
        }
    }
}
