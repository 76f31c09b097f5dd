/*
 * Binds a layout with a Lottie animation, a title and a text view, all found by view id, and keeps
 * a WanWifiViewModel reference that no binding expression reads. The public constructor maps the
 * root into four slots. The private constructor then hands slots 1 to 3 to the base class and
 * requests a first pass through invalidateAll. That pass only resets the dirty flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.vm.network.WanWifiViewModel;

import com.airbnb.lottie.LottieAnimationView;
import com.jaltatia.design.text.TPTextView;
import com.jaltatia.tpmifi.R;

public class ApplyTipBinding extends LottieTextBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slot 0 is the root; views with these ids land in slots 1 to 3, which the private
        // constructor casts to the animation, title and text types.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.lottie_animation, 1);
        sViewsWithIds.put(R.id.apply_title, 2);
        sViewsWithIds.put(R.id.apply_text, 3);
    }

    private long dirtyFlags = -1L;

    // views
    private final ConstraintLayout rootLayout;

    public ApplyTipBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // No view depends on a variable, so a pass only clears the flags, after which
            // hasPendingBindings returns false.
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 46 is accepted; any other id leaves the binding unchanged and returns
        // false.
        if (46 == variableId) {
            setViewModel((WanWifiViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(WanWifiViewModel ViewModel) {
        // Only stores the model: no dirty bit is set and no rebind is requested, since
        // executeBindings reads nothing from it.
        this.mViewModel = ViewModel;
    }

    private ApplyTipBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observed slots; this binding registers no observables, so
        // onFieldChange never has a case to handle.
        super(bindingComponent, root, 0, (TextView) bindings[3], (TPTextView) bindings[2],
                (LottieAnimationView) bindings[1]);
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
