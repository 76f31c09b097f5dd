/*
 * Binds a two-line item and an action button to a TimeZoneViewModel's time-zone name and to a
 * shared click handler. Setters and the observable callback set bits in mDirtyFlags and request a
 * rebind, and executeBindings consumes those bits to update only the affected views. The bits are
 * 0x1 for a name change, 0x2 for the click handler, 0x4 for the model and 0x8 for full
 * invalidation.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import app.util2.BindingAdapters;
import app.vm.network.TimeZoneViewModel;

import com.jaltatia.tpmifi.R;

public class TwoLineButtonBinding extends ButtonItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @NonNull
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 4 of the five-entry bindings array is the title view, located by id; it is passed
        // to the superclass but never bound here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_tv, 4);
    }
    // views
    @Nullable
    private final app.databinding.ToolbarBinding2 mboundView2;
    @NonNull
    private final LinearLayout mboundView0;

    public TwoLineButtonBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private TwoLineButtonBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Reserves one observable slot, which holds the model's timeZoneName.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[2]
            , (com.jaltatia.design.list.TPTwoLineItemView) bindings[1]
            , (com.jaltatia.design.text.TPTextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The included toolbar sits at slot 3 and is bound only when present; otherwise the field
        // is left null.
        this.mboundView2 = (bindings[3] != null) ? app.databinding.ToolbarBinding2.bind((android.view.View) bindings[3]) : null;
        this.actionButton.setTag(null);
        this.itemView.setTag(null);
        setRootTag(root);
        // Overwrites the all-ones initial flags with 0x8, which both masks in executeBindings
        // include, so the first pass sets the listeners and the title.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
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

    /**
     * Accepts ids 1 and 46, the same ids the matching setters pass to notifyPropertyChanged, and
     * returns false for any other.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setClickHandler((android.view.View.OnClickListener) variable);
        }
        else if (46 == variableId) {
            setState((TimeZoneViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickHandler(@Nullable android.view.View.OnClickListener ClickHandler) {
        this.mClickHandler = ClickHandler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    /**
     * Stores the value as mModel and sets 0x4. That bit lies in the title mask 0xd but not in the
     * listener mask 0xa, so only the title is refreshed.
     */
    @Override
    public void setState(@Nullable TimeZoneViewModel State) {
        this.mModel = State;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }

    /**
     * Slot 0 is the timeZoneName registration. fieldId 0 is the whole-object change an
     * ObservableField raises on set; other ids are ignored.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModelTimeZoneName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelTimeZoneName(androidx.databinding.ObservableField<java.lang.String> ModelTimeZoneName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickHandler = mClickHandler;
        TimeZoneViewModel model = mModel;
        // 0xa means a click-handler change or full invalidation; 0xd means a name change, a model
        // change or full invalidation.
        long clickHandlerDirtyFlags = dirtyFlags & 0xaL;
        long modelDirtyFlags = dirtyFlags & 0xdL;
        java.lang.String modelTimeZoneNameGet = null;

        if (modelDirtyFlags != 0) {
                ObservableField<java.lang.String> modelTimeZoneName;
                if (model != null) {
                    // read model.timeZoneName
                    modelTimeZoneName = model.timeZoneName;
                }
                else {
                    modelTimeZoneName = null;
                }
                // Re-points slot 0 at the current model's field, or clears it when the model is
                // null, so a replaced model stops driving this binding.
                updateRegistration(0, modelTimeZoneName);

                if (modelTimeZoneName != null) {
                    // read model.timeZoneName.get()
                    modelTimeZoneNameGet = modelTimeZoneName.get();
                }
        }
        if (clickHandlerDirtyFlags != 0) {
            // The same handler serves both the button and the item, so a tap on either reaches one
            // listener.
            this.actionButton.setOnClickListener(clickHandler);
            this.itemView.setOnClickListener(clickHandler);
        }
        if (modelDirtyFlags != 0) {
            // With a null model or field, the title is set to null.
            BindingAdapters.setItemTitle(this.itemView, modelTimeZoneNameGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
