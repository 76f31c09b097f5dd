/*
 * Binds one checkable row to a FileEntry. executeBindings reads the entry's observable visible,
 * title, enabled, icon and checked fields and pushes them into a checkbox, an icon, a title and
 * two dividers. An inverse listener writes the checkbox state back into the entry's checked field.
 * Setters and change callbacks only OR bits into mDirtyFlags and ask for a rebind; each pass then
 * swaps those bits out under the lock and updates only the views whose masks they hit. The
 * constructor ends with invalidateAll so that the first pass sets every view and attaches the
 * checkbox listener.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.velrero.FileEntry;
import com.jaltatia.design.checkbox.TPCheckbox;

public class CheckboxItemBinding2 extends CheckboxItemBinding {

    /**
     * There are no included layouts and no id-only views, so mapBindings finds all seven views
     * through their binding tags alone.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    // views
    private final ImageView iconView;
    private final TextView titleView;
    private final View leftDivider;
    private final View rightDivider;

    public CheckboxItemBinding2(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a seven-slot array (indexes 0 to 6), and the private constructor
        // unpacks it by index.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Taking the flags and zeroing them under the lock means a change that lands during this
        // pass sets fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        View.OnClickListener clickHandler = mClickHandler;
        FileEntry viewModel = mViewModel;
        Drawable viewModelIconGet;
        int rightDividerVisibility;
        int leftDividerVisibility;
        String viewModelTitleGet;
        boolean viewModelCheckedGet;
        int checkboxVisibility;

        // 0xdf is bits 0 to 4 plus 0x40 (view model) and 0x80 (full rebind). 0x20 is left out
        // because a new click handler needs no view-model reads.
        if ((dirtyFlags & 0xdfL) != 0L) {
                // 0xc1 joins the visible bit with the view-model and full-rebind bits, because a
                // new FileEntry brings a different visible object to read.
                long visibleFlags = dirtyFlags & 0xc1L;
                // This is the default for the enabled branch below: the checkbox stays GONE unless
                // enabled reads true.
                checkboxVisibility = View.GONE;
                if (visibleFlags != 0L) {
                    ObservableBoolean viewModelVisible;
                    if (viewModel != null) {
                        // read viewModel.visible
                        viewModelVisible = viewModel.visible;
                    } else {
                        viewModelVisible = null;
                    }
                    // Moves the slot-0 listener onto the current visible object, or drops it when
                    // that object is null, so that later changes reach onChangeViewModelVisible.
                    updateRegistration(0, viewModelVisible);
                    boolean viewModelVisibleValue;
                    if (viewModelVisible != null) {
                        // read viewModel.visible.get()
                        viewModelVisibleValue = viewModelVisible.get();
                    } else {
                        // A missing entry or field counts as not visible, which shows the left
                        // divider and hides the right one.
                        viewModelVisibleValue = false;
                    }
                    if (visibleFlags != 0L) {
                        if (viewModelVisibleValue) {
                                dirtyFlags |= 0x2800L;
                        }
                        else {
                                dirtyFlags |= 0x1400L;
                        }
                    }
                    // The dividers are opposites: visible true gives left GONE and right VISIBLE,
                    // and false gives the reverse.
                    if (viewModelVisibleValue) {
                        leftDividerVisibility = View.GONE;
                    } else {
                        leftDividerVisibility = View.VISIBLE;
                    }
                    if (viewModelVisibleValue) {
                        rightDividerVisibility = View.VISIBLE;
                    } else {
                        rightDividerVisibility = View.GONE;
                    }
                } else {
                    // These values are never applied, because the divider updates below use the
                    // same 0xc1 mask.
                    leftDividerVisibility = 0;
                    rightDividerVisibility = 0;
                }
                if ((dirtyFlags & 0xc2L) != 0L) {
                    ObservableField<String> viewModelTitle;
                    if (viewModel != null) {
                        // read viewModel.title
                        viewModelTitle = viewModel.title;
                    } else {
                        viewModelTitle = null;
                    }
                    // Slot 1 follows the title field. A null entry or field leaves the title text
                    // null.
                    updateRegistration(1, viewModelTitle);
                    if (viewModelTitle != null) {
                        // read viewModel.title.get()
                        viewModelTitleGet = viewModelTitle.get();
                    } else {
                        viewModelTitleGet = null;
                    }
                } else {
                    viewModelTitleGet = null;
                }
                long enabledFlags = dirtyFlags & 0xc4L;
                if (enabledFlags != 0L) {
                    ObservableBoolean viewModelEnabled;
                    if (viewModel != null) {
                        // read viewModel.enabled
                        viewModelEnabled = viewModel.enabled;
                    } else {
                        viewModelEnabled = null;
                    }
                    // Slot 2 follows the enabled field, which only decides whether the checkbox is
                    // shown.
                    updateRegistration(2, viewModelEnabled);
                    boolean viewModelEnabledGet;
                    if (viewModelEnabled != null) {
                        // read viewModel.enabled.get()
                        viewModelEnabledGet = viewModelEnabled.get();
                    } else {
                        viewModelEnabledGet = false;
                    }
                    if (enabledFlags != 0L) {
                        if (viewModelEnabledGet) {
                                dirtyFlags |= 0x200L;
                        }
                        else {
                                dirtyFlags |= 0x100L;
                        }
                    }
                    if (viewModelEnabledGet) {
                        checkboxVisibility = View.VISIBLE;
                    }
                } else {
                    // This value is never applied, because setVisibility on the checkbox is gated
                    // by the same 0xc4 mask.
                    checkboxVisibility = 0;
                }
                if ((dirtyFlags & 0xc8L) != 0L) {
                    ObservableField<Drawable> viewModelIcon;
                    if (viewModel != null) {
                        // read viewModel.icon
                        viewModelIcon = viewModel.icon;
                    } else {
                        viewModelIcon = null;
                    }
                    // Slot 3 follows the icon field. A null drawable clears the image.
                    updateRegistration(3, viewModelIcon);
                    if (viewModelIcon != null) {
                        // read viewModel.icon.get()
                        viewModelIconGet = viewModelIcon.get();
                    } else {
                        viewModelIconGet = null;
                    }
                } else {
                    viewModelIconGet = null;
                }
                if ((dirtyFlags & 0xd0L) != 0L) {
                    ObservableBoolean viewModelChecked;
                    if (viewModel != null) {
                        // read viewModel.checked
                        viewModelChecked = viewModel.checked;
                    } else {
                        viewModelChecked = null;
                    }
                    // Slot 4 follows the checked field, which is the same field that
                    // checkedChangeListener writes to.
                    updateRegistration(4, viewModelChecked);
                    if (viewModelChecked != null) {
                        // read viewModel.checked.get()
                        viewModelCheckedGet = viewModelChecked.get();
                    } else {
                        viewModelCheckedGet = false;
                    }
                } else {
                    viewModelCheckedGet = false;
                }
        } else {
            checkboxVisibility = 0;
            viewModelTitleGet = null;
            leftDividerVisibility = 0;
            viewModelCheckedGet = false;
            rightDividerVisibility = 0;
            viewModelIconGet = null;
        }
        if ((dirtyFlags & 0xd0L) != 0L) {
            // When the value already matches the box, the adapter leaves the box alone. That is
            // why a write-back from checkedChangeListener, which marks slot 4 dirty, does not
            // loop.
            CompoundButtonBindingAdapter.setChecked(this.checkbox, viewModelCheckedGet);
        }
        if ((dirtyFlags & 0xc4L) != 0L) {
            this.checkbox.setVisibility(checkboxVisibility);
        }
        // The inverse listener is attached only on a full rebind (0x80). It reads mViewModel when
        // it fires, so swapping the entry needs no re-attach.
        if ((dirtyFlags & 0x80L) != 0L) {
            CompoundButtonBindingAdapter.setListeners(this.checkbox, null, checkedChangeListener);
        }
        if ((dirtyFlags & 0xc8L) != 0L) {
            ImageViewBindingAdapter.setImageDrawable(this.iconView, viewModelIconGet);
        }
        if ((dirtyFlags & 0xc2L) != 0L) {
            TextViewBindingAdapter.setText(this.titleView, viewModelTitleGet);
        }
        if ((dirtyFlags & 0xc1L) != 0L) {
            this.leftDivider.setVisibility(leftDividerVisibility);
            this.rightDivider.setVisibility(rightDividerVisibility);
        }
        // 0xa0 is the click-handler bit plus full rebind. The same handler goes on the row layout
        // and on the icon view from the superclass.
        if ((dirtyFlags & 0xa0L) != 0L) {
            this.layout.setOnClickListener(clickHandler);
            this.icon.setOnClickListener(clickHandler);
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the full-rebind bit. Every mask in executeBindings includes 0x80, so
                // one pass refreshes all views and reattaches the listeners.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Variable id 1 goes to setClickHandler and id 46 to setViewModel. Any other id returns
        // false so the caller knows it was not taken, and a value of the wrong type fails the
        // cast.
        if (1 == variableId) {
            setClickHandler((View.OnClickListener) variable);
        }
        else if (46 == variableId) {
            setViewModel((FileEntry) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickHandler(View.OnClickListener ClickHandler) {
        this.mClickHandler = ClickHandler;
        synchronized(this) {
            // 0x20 only reaches the 0xa0 block, so a new handler rebinds the two click listeners
            // and nothing else.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setViewModel(FileEntry ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x40 is in every field mask (0xc1 through 0xd0), so a new entry re-reads and
            // re-registers all five observables.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 visible, 1 title, 2 enabled, 3
        // icon, 4 checked. Each handler turns its slot into dirty bit 1 << slot.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelVisible((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelTitle((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeViewModelEnabled((ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeViewModelIcon((ObservableField<Drawable>) object, fieldId);
            case 4 :
                return onChangeViewModelChecked((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelVisible(ObservableBoolean ViewModelVisible, int fieldId) {
        switch (fieldId) {
            // Only change id 0, the whole-value change these observables send, sets the bit.
            // Returning true tells the base class to schedule a rebind; any other id returns false
            // and schedules nothing.
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelTitle(ObservableField<String> ViewModelTitle, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelEnabled(ObservableBoolean ViewModelEnabled, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelIcon(ObservableField<Drawable> ViewModelIcon, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelChecked(ObservableBoolean ViewModelChecked, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    private CheckboxItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of observable slots, matching registration ids 0 to 4. The index casts
        // must match where mapBindings stored each view.
        super(bindingComponent, root, 5
            , (TPCheckbox) bindings[1]
            , (LinearLayout) bindings[0]
            , (ImageView) bindings[4]
            );
        // Clearing each bound view's tag removes the binding marker that mapBindings used to
        // locate it.
        this.checkbox.setTag(null);
        this.iconView = (ImageView) bindings[2];
        this.iconView.setTag(null);
        this.titleView = (TextView) bindings[3];
        this.titleView.setTag(null);
        this.leftDivider = (View) bindings[5];
        this.leftDivider.setTag(null);
        this.rightDivider = (View) bindings[6];
        this.rightDivider.setTag(null);
        this.layout.setTag(null);
        this.icon.setTag(null);
        setRootTag(root);
        // Queues the first full pass. checkedChangeListener already exists at this point because
        // field initializers run before this body.
        invalidateAll();
    }
    /**
     * Fires when the user toggles the box. A null entry or null checked field makes the toggle a
     * no-op for the model, and a successful set marks slot 4, so the next pass binds the box to
     * the value it already shows.
     */
    private  InverseBindingListener checkedChangeListener = new  InverseBindingListener() {
        @Override
        public void onChange() {
            // copies the checkbox state back into viewModel.checked
            boolean inverseViewModelChecked = checkbox.isChecked();
            FileEntry viewModel = mViewModel;
            if(viewModel != null) {
                ObservableBoolean viewModelChecked = viewModel.checked;
                if(viewModelChecked != null) {
                    viewModelChecked.set(inverseViewModelChecked);
                }
            }
        }
    };
    // dirty flag: bits 0-4 observed fields, 0x20 click handler, 0x40 view model, 0x80 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
