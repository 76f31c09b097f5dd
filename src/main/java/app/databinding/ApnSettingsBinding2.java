/*
 * Binds a six-view layout (root linear layout, back image, included header, toolbar, toolbar title
 * and recycler) and keeps the back image's click listener in step with the bound listener. Setting
 * the listener marks a bit in dirtyFlags and requests a rebind. executeBindings later takes and
 * clears those bits under the object lock and applies only what they select. The constructor maps
 * the views, wraps the header, then calls invalidateAll so the first pass applies the listener.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.design.text.TPTextView;
import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.ui.custom.TPToolbar;
import com.jaltatia.tpmifi.viewmodel.internetsetting.ApnListViewModel;

public class ApnSettingsBinding2 extends InternetSettingBinding2 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        // Puts views found by id into slots 3 to 5 of the six-entry bindings array; slots 0 to 2
        // (root, back image, header) are not keyed by id here.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.toolbar, 3);
        viewsWithIds.put(R.id.toolbar_title, 4);
        viewsWithIds.put(R.id.apn_rv, 5);
    }

    /**
     * Bit 0x1 marks a new click listener and 0x4 a full refresh; the all-ones start value is
     * replaced by invalidateAll in the constructor.
     */
    private long dirtyFlags = -1L;
    @NonNull
    private final LinearLayout rootLayout;
    @Nullable
    private final IncludedHeaderBinding toolbarBinding;

    public ApnSettingsBinding2(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includes, viewsWithIds));
    }

    /**
     * Slot order is fixed: 0 root, 1 back image, 2 header view, 3 toolbar, 4 title, 5 recycler; a
     * layout with different view types there makes a cast throw.
     */
    private ApnSettingsBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (RecyclerView) bindings[5]
                , (TPToolbar) bindings[3]
                , (TPTextView) bindings[4]
        );
        this.backImage.setTag(null);
        this.toolbarBinding = bindings[2] != null ? IncludedHeaderBinding.bind((View) bindings[2]) : null;
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        // 0x4 is inside the 0x5 mask tested in executeBindings, so the back image listener is
        // reapplied even if it is still null.
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0 and nothing is registered, so no field change can need a
        // rebind.
        return false;
    }

    @Override
    public void setClickListener(@Nullable View.OnClickListener clickListener) {
        this.mClickListener = clickListener;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // Observers of this binding hear that variable id 1 changed before the pass that applies
        // it is scheduled.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable ApnListViewModel viewModel) {
        this.mViewModel = viewModel;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only ids 1 and 46 are handled; any other returns false so the caller knows this layout
        // lacks that variable, and a value of the wrong type makes the cast throw.
        if (1 == variableId) {
            setClickListener((View.OnClickListener) variable);
        } else if (46 == variableId) {
            setViewModel((ApnListViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and clearing the bits under the lock means a setter running during this pass
            // marks a fresh bit and schedules another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        View.OnClickListener clickListenerJava = this.mClickListener;

        // 0x5 is the click bit plus the full-refresh bit; after setClickListener alone the
        // snapshot is 0x1, 0x1 & 0x5 is nonzero, and the listener goes to the back image.
        if ((dirtyFlags & 0x5L) != 0) {

            this.backImage.setOnClickListener(clickListenerJava);
        }
    }
}
