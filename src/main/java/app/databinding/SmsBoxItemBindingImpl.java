/*
 * Binds one list row to a ClickItemModel and a click handler: the row title, the visibility of an
 * icon and a divider, and the root's click listener. Setters and onFieldChange set bits in
 * mDirtyFlags (0x1 dividerVisible, 0x2 title, 0x4 iconVisible, 0x8 handler, 0x10 model, 0x20 full
 * rebind) and request a rebind. executeBindings takes and clears the mask under lock, reads only
 * the model fields whose guards hit, re-registers their listeners and updates the matching views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import item.ClickItemModel;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class SmsBoxItemBindingImpl extends RelativeLayoutBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    private final ImageView mboundView2;
    private final View mboundView3;
    private long mDirtyFlags = -1L;
    public SmsBoxItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills four slots: root layout at 0, title text at 1, icon at 2 and divider
        // view at 3, matching the casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private SmsBoxItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three registration slots, ids 0 to 2, for dividerVisible, title and iconVisible.
        super(bindingComponent, root, 3
            , (RelativeLayout) bindings[0]
            , (TextView) bindings[1]
            );
        this.mboundView2 = (ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (View) bindings[3];
        this.mboundView3.setTag(null);
        this.layoutRoot.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // Called last so the first pass sees every field set; the 0x20 bit then makes every guard
        // hit.
        invalidateAll();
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
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 alone suffices since every guard in executeBindings includes it.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setClickHandler((View.OnClickListener) variable);
        }
        else if (46 == variableId) {
            setModel((ClickItemModel) variable);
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
            // 0x8 is in the root listener's guard only, so a new handler skips reading the model.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setModel(ClickItemModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // 0x10 is in every model guard, so a new model re-reads all three fields and moves
            // their registrations.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot n must match the updateRegistration slot used in executeBindings; the handler for
        // slot n sets bit 1 << n.
        switch (localFieldId) {
            case 0 :
                return onChangeField0((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeField1((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeField2((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeField0(ObservableBoolean Field, int fieldId) {
        // fieldId 0 is the whole-object change raised by set() on these observables; true asks the
        // base class for a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeField1(ObservableField<String> Field, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeField2(ObservableBoolean Field, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy-and-clear under lock so changes during the view writes trigger another pass;
            // bits 0x40 to 0x200 set below live only in this local copy.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        View.OnClickListener clickHandler = mClickHandler;
        ClickItemModel model = mModel;
        String titleGet = null;
        int dividerVisibleVGONEVISIBLE = 0;
        ObservableBoolean dividerVisible = null;
        ObservableField<String> title = null;
        ObservableBoolean iconVisible = null;
        int iconVisibleVGONEVISIBLE = 0;

        // 0x37 leaves out the handler bit 0x8, so a handler-only change reads no model fields.
        if ((dirtyFlags & 0x37L) != 0) {


            if ((dirtyFlags & 0x31L) != 0) {
                    if (model != null) {
                        // read model.dividerVisible
                        dividerVisible = model.dividerVisible;
                    }
                    updateRegistration(0, dividerVisible);

                    // A null model or field counts as false, so the divider is GONE; true gives
                    // VISIBLE.
                    boolean dividerVisibleGet = (dividerVisible != null) ? dividerVisible.get() : false;
                    if (dividerVisibleGet) {
                        dirtyFlags |= 0x80L;
                    }
                    else {
                        dirtyFlags |= 0x40L;
                    }
                // read dividerVisible ? View.VISIBLE : View.GONE
                dividerVisibleVGONEVISIBLE = dividerVisibleGet ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x32L) != 0) {
                    if (model != null) {
                        // read model.title
                        title = model.title;
                    }
                    updateRegistration(1, title);


                // titleGet stays null when the model or title is missing, and that null is still
                // passed to the title view below.
                if (title != null) {
                    // read model.title.get()
                    titleGet = title.get();
                }
            }
            if ((dirtyFlags & 0x34L) != 0) {
                    if (model != null) {
                        // read model.iconVisible
                        iconVisible = model.iconVisible;
                    }
                    updateRegistration(2, iconVisible);

                    // As with the divider, a missing model or field hides the icon.
                    boolean iconVisibleGet = (iconVisible != null) ? iconVisible.get() : false;
                    if (iconVisibleGet) {
                        dirtyFlags |= 0x200L;
                    }
                    else {
                        dirtyFlags |= 0x100L;
                    }
                // read iconVisible ? View.VISIBLE : View.GONE
                iconVisibleVGONEVISIBLE = iconVisibleGet ? View.VISIBLE : View.GONE;
            }
        }
        if ((dirtyFlags & 0x34L) != 0) {
            this.mboundView2.setVisibility(iconVisibleVGONEVISIBLE);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            this.mboundView3.setVisibility(dividerVisibleVGONEVISIBLE);
        }
        // 0x28 is full rebind or handler only, so the root listener is not reset on model changes.
        if ((dirtyFlags & 0x28L) != 0) {
            this.layoutRoot.setOnClickListener(clickHandler);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, titleGet);
        }
    }
}
