/*
 * Binds a toolbar layout holding an animation view and a title view, and accepts a LoginViewModel2
 * as its one variable. No field is observed, and executeBindings only clears the dirty bits, so no
 * view is changed from the view model. setViewModel just stores the model without marking anything
 * dirty or scheduling a rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.jaltatia.design.text.TPTextView;
import com.jaltatia.design.topbar.TPMaterialToolBar;
import com.jaltatia.tpmifi.R;

import app.status.LoginViewModel2;

public class LoadingToolbarBinding extends AnimatedToolbarBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // All three child views are found by id at indexes 1 to 3; index 0 is the tagged root
        // LinearLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.loading_lottie_animation, 2);
        sViewsWithIds.put(R.id.title_tv, 3);
    }
    // views
    @NonNull
    private final LinearLayout mRootLayout;

    private long mDirtyFlags = -1L;
    public LoadingToolbarBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private LoadingToolbarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed slots, which matches onFieldChange always returning false.
        super(bindingComponent, root, 0
            , (LottieAnimationView) bindings[2]
            , (TPTextView) bindings[3]
            , (TPMaterialToolBar) bindings[1]
            );
        this.mRootLayout = (LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        setRootTag(root);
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
            // 0x2 is the only bit this binding ever sets, and the next executeBindings clears it.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 46 is the only variable id accepted; any other id returns false and leaves the stored
        // model unchanged.
        if (46 == variableId) {
            setViewModel((LoginViewModel2) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable LoginViewModel2 ViewModel) {
        this.mViewModel = ViewModel;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Reads nothing and only clears the bits, so hasPendingBindings reports false
            // afterwards.
            mDirtyFlags = 0;
        }
    }
}
