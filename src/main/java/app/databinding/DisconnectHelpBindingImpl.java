/*
 * Holds the views of a walk-through layout (a view pager, its page indicator, a button and a
 * bottom layout) plus an included toolbar binding, without binding any data to them. The click
 * listener and page adapter variables are only stored: neither sets a dirty bit nor requests a
 * rebind. Only invalidateAll ever sets mDirtyFlags, and executeBindings just clears it again.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.status.ApplicationViewModel;
import com.jaltatia.tpmifi.R;

public class DisconnectHelpBindingImpl extends WalkThroughBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These views carry no binding expressions and are found by id into slots 2 to 5; slot 0
        // is the root and slot 1 the included toolbar, which is why the array below has six slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.disconnect_help_viewpager, 2);
        sViewsWithIds.put(R.id.bottom_lv, 3);
        sViewsWithIds.put(R.id.connected_btn, 4);
        sViewsWithIds.put(R.id.walk_through_indicator, 5);
    }
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mRootLayout;
    @Nullable
    private final ToolbarTitleBinding mIncludedBinding;

    public DisconnectHelpBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private DisconnectHelpBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.Button) bindings[4]
            , (androidx.viewpager2.widget.ViewPager2) bindings[2]
            , (com.jaltatia.tpmifi.ui.custom.WalkThroughIndicator) bindings[5]
            );
        // When the include is absent from the inflated layout, slot 1 is null and mIncludedBinding
        // stays null.
        Object containerToolbarTitleBindingBarViewBinding = bindings[1];
        this.mIncludedBinding = containerToolbarTitleBindingBarViewBinding != null ? ToolbarTitleBinding.bind((View) containerToolbarTitleBindingBarViewBinding) : null;
        this.mRootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 is the only bit ever set here, and executeBindings clears it without
                // touching any view, so hasPendingBindings is true only between this call and the
                // next pass.
                mDirtyFlags = 0x4L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 takes a click listener and id 46 an ApplicationViewModel; a value of another type
        // throws ClassCastException at the cast, and unknown ids return false.
        if (1 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else if (46 == variableId) {
            setPageAdapter((ApplicationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickListener(@Nullable android.view.View.OnClickListener clickListener) {
        // Storing alone changes no view: no dirty bit, no property notification and no rebind
        // follow, here or in setPageAdapter.
        this.clickListener = clickListener;
    }
    @Override
    public void setPageAdapter(@Nullable ApplicationViewModel pageAdapter) {
        this.mPageAdapter = pageAdapter;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // nothing is bound here, only the dirty flags are cleared
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }

}
