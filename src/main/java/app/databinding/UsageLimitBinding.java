/*
 * Shows or hides the bottom part of a usage-limit layout according to the presenter's
 * usageLimitEnabled flag. setPresenter marks bit 0x4 and requests a rebind. executeBindings then
 * reads usageLimitEnabled, registers it in local slot 0 and sets the bottom layout's visibility.
 * After that, each change to that observable comes back through onFieldChange as bit 0x1. Bit 0x8
 * marks a full invalidation, and the mask 0xd combines all three bits.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;

import com.jaltatia.tpmifi.viewmodel.clients.UsageLimitViewModel;

import com.jaltatia.tpmifi.R;

public class UsageLimitBinding extends SingleLineFieldBinding {
    @Nullable
    private static final IncludedLayouts INCLUDES = null;
    @Nullable
    private static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.usage_limit_lv, 4);
        VIEW_IDS.put(R.id.usage_limit_tf, 5);
    }
    // views
    @Nullable
    private final app.databinding.ArrowItemBinding hintBinding;
    @Nullable
    private final app.databinding.IncludedHeaderBinding labelBinding;
    @NonNull
    private final LinearLayout limitLayout;
    @NonNull
    private final LinearLayout bottomLayout;
    // dirty flag
    private long dirtyFlags = -1;

    public UsageLimitBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: 0 and 1 are the two linear layouts, 2 and 3 are optional included layouts,
        // and 4 and 5 come from VIEW_IDS.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, INCLUDES, VIEW_IDS));
    }

    private UsageLimitBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, used for usageLimitEnabled.
        super(bindingComponent, root, 1
            // views
            , (com.jaltatia.design.list.TPSingleLineItemView) bindings[4], (com.jaltatia.design.text.TPTextField) bindings[5]);
        // Bound only when the layout contains that view. Otherwise the field stays null, which is
        // why both sub-bindings are @Nullable.
        this.labelBinding = (bindings[2] != null) ? app.databinding.IncludedHeaderBinding.bind((View) bindings[2]) : null;
        this.limitLayout = (LinearLayout) bindings[0];
        this.limitLayout.setTag(null);
        this.hintBinding = (bindings[3] != null) ? app.databinding.ArrowItemBinding.bind((View) bindings[3]) : null;
        this.bottomLayout = (LinearLayout) bindings[1];
        this.bottomLayout.setTag(null);
        setRootTag(root);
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
            // 0x8 alone satisfies the 0xd mask, so the first pass always sets the visibility.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    private boolean onEnabledChanged(ObservableBoolean ob, int fieldId) {
        // Only field id 0 marks bit 0x1. Other ids are ignored and no rebind follows.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onEnabledChanged((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // localize variables for thread safety
        int bottomLayoutVisibility = 0;
        UsageLimitViewModel presenter = this.mPresenter;
        ObservableBoolean presenterEnabled = null;
        boolean presenterEnabledGet = false;

        // For example, usageLimitEnabled true gives visibility 0 (View.VISIBLE). False, a null
        // presenter or a null field gives 8 (View.GONE).
        if ((dirtyFlags & 0xdL) != 0) {


            if (presenter != null) {
                // read presenter.enabled
                presenterEnabled = presenter.usageLimitEnabled;
            }
            // Follows the current presenter's observable, dropping the old registration when the
            // presenter changes or is null.
            updateRegistration(0, presenterEnabled);


            if (presenterEnabled != null) {
                // read presenter.enabled.get()
                presenterEnabledGet = presenterEnabled.get();
            }
            if ((dirtyFlags & 0xdL) != 0) {
                if (presenterEnabledGet) {
                        dirtyFlags |= 0x20L;
                } else {
                        dirtyFlags |= 0x10L;
                }
            }
            // read presenter.enabled.get() ? 0 : 8
            bottomLayoutVisibility = (presenterEnabledGet) ? 0 : 8;
        }
        // batch finished
        if ((dirtyFlags & 0xdL) != 0) {

            this.bottomLayout.setVisibility(bottomLayoutVisibility);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 5 goes to setCheckedListener and id 46 goes to setPresenter; any other id returns
        // false.
        if (5 == variableId) {
            setCheckedListener((CompoundButton.OnCheckedChangeListener) variable);
        }
        else if (46 == variableId) {
            setPresenter((UsageLimitViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPresenter(@Nullable UsageLimitViewModel presenter) {
        this.mPresenter = presenter;
        synchronized (this) {
            // Bit 0x4 is part of mask 0xd, so the next pass re-reads usageLimitEnabled from the
            // new presenter.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }
    // checked change listener

    public void setCheckedListener(@Nullable CompoundButton.OnCheckedChangeListener checkedListener) {
        // Only stores the listener: no dirty bit is set and no rebind is requested, and
        // executeBindings in this class never reads it.
        this.mCheckedChangeListener = checkedListener;
    }
}
