/*
 * Binds a checkable photo item: a FrameLayout container with a click listener, and a CheckBox kept
 * in step with a SelectionState's selected flag in both directions. The three setters and the
 * selected observable each OR one bit into mDirtyFlags and request a rebind. executeBindings
 * snapshots and clears the bits, then updates only the checked state, the check box listeners or
 * the container listener, as the bits require. User toggles travel back through checkedListener2,
 * which writes the box state into itemHandler.selected.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;

import app.velrero.SelectionState;

import com.jaltatia.tpmifi.R;

public class PhotoChooserBinding extends CheckableItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * Bits: 0x1 the selected observable, 0x2 the checked listener, 0x4 the click listener, 0x8 the
     * item handler, and 0x10 full invalidation.
     */
    private long mDirtyFlags;

    static {
        // The image has an id but no binding tag, so mapBindings finds it by this id and puts it
        // in slot 2.
        sViewsWithIds.put(R.id.photo_chooser_image, 2);
    }

    public PhotoChooserBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes,
                sViewsWithIds));
    }
    private PhotoChooserBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the container, slot 1 the check box and slot 2 the image. The 1 is the count
        // of observable slots, used only for selected.
        super(bindingComponent, root, 1
                , (CheckBox) bindings[1]
                , (ImageView) bindings[2]
                , (FrameLayout) bindings[0]
        );
        this.mDirtyFlags = -1L;
        this.checkBox.setTag(null);
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 is in all three masks of executeBindings, so a full pass sets the checked state
            // and both listeners.
            this.mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public void  setCheckedListener(CompoundButton.OnCheckedChangeListener CheckedListener) {
        this.checkedListener = CheckedListener;
        synchronized (this) {
            // Only bit 0x2 is set, so the next pass reinstalls the check box listeners without
            // re-reading selected.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setItemHandler(SelectionState ItemHandler) {
        this.itemHandler = ItemHandler;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }
    @Override
    public void setClickListener(View.OnClickListener ClickListener) {
        this.clickListener = ClickListener;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Ids 5, 1 and 46 map to the three setters. A value of the wrong type throws
        // ClassCastException, and other ids return false.
        if (5 == variableId) {
            setCheckedListener((CompoundButton.OnCheckedChangeListener) variable);
        } else if (1 == variableId) {
            setClickListener((View.OnClickListener) variable);
        } else if (46 == variableId) {
            setItemHandler((SelectionState) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0, itemHandler.selected, is the only registered observable.
        switch (localFieldId) {
            case 0:
                return onChangeChecked((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onChangeChecked(ObservableBoolean Checked, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.widget.CompoundButton.OnCheckedChangeListener checkedListener = this.checkedListener;
        boolean itemHandlerCheckedInt_checkedGet = false;
        android.view.View.OnClickListener clickListener = this.clickListener;
        app.velrero.SelectionState itemHandler = this.itemHandler;
        androidx.databinding.ObservableBoolean itemHandlerCheckedInt_checked = null;

        // 0x19 covers selected, the item handler and everything. A null handler, or a null
        // selected, unregisters slot 0 and leaves the box unchecked.
        if ((dirtyFlags & 0x19L) != 0) {

                if (itemHandler != null) {
                    // read itemHandler.selected
                    itemHandlerCheckedInt_checked = itemHandler.selected;
                }
                updateRegistration(0, itemHandlerCheckedInt_checked);


                if (itemHandlerCheckedInt_checked != null) {
                    // read itemHandler.selected.get()
                    itemHandlerCheckedInt_checkedGet = itemHandlerCheckedInt_checked.get();
                }
        }

        if ((dirtyFlags & 0x19L) != 0) {

            CompoundButtonBindingAdapter.setChecked(this.checkBox, itemHandlerCheckedInt_checkedGet);
        }
        if ((dirtyFlags & 0x12L) != 0) {

            // Passing checkedListener2 as the change callback installs it together with the
            // caller's listener, so the write-back runs on every toggle alongside that listener.
            CompoundButtonBindingAdapter.setListeners(this.checkBox, checkedListener, checkedListener2);
        }
        if ((dirtyFlags & 0x14L) != 0) {

            this.container.setOnClickListener(clickListener);
        }
    }
    // Writes the check box state back to itemHandler.selected
    private androidx.databinding.InverseBindingListener checkedListener2 = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // The box is read after the toggle. With no handler, or no selected observable, the
            // change is dropped and the box keeps its new state until the next rebind.
            boolean flagIsChecked = checkBox.isChecked();
            // itemHandler
            app.velrero.SelectionState itemHandler = PhotoChooserBinding.this.itemHandler;
            // itemHandler.selected
            androidx.databinding.ObservableBoolean itemHandlerCheckedInt_checked = null;
            // itemHandler != null
            boolean itemHandlerJavaLangObjectNull = false;




            itemHandlerJavaLangObjectNull = (itemHandler) != (null);
            if (itemHandlerJavaLangObjectNull) {


                itemHandlerCheckedInt_checked = itemHandler.selected;

                if (itemHandlerCheckedInt_checked != null) {
                    // set notifies slot 0, so onChangeChecked marks 0x1 and a later pass writes
                    // the same value back to the box.
                    itemHandlerCheckedInt_checked.set(((flagIsChecked) ? (true) : (false)));
                }
            }
        }
    };
}
