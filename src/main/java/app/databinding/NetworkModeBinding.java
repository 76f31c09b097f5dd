/*
 * Binds the network mode layout: a root linear layout, an included header, an included footer row
 * and a recycler. The constructor maps four views, wraps the header and footer in their own
 * bindings when present, then calls invalidateAll. Only the view model variable is accepted, and
 * it is stored without touching any view. So executeBindings has nothing to apply and just clears
 * the dirty bits.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.viewmodel.internetsetting.NetworkModeViewModel;

public class NetworkModeBinding extends NetworkModeBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        // Only the recycler is found by id, into slot 3; root, header and footer take slots 0, 1
        // and 2.
        viewsWithIds.put(R.id.network_mode_rv, 3);
    }

    private long dirtyFlags = -1L;
    @NonNull
    private final LinearLayout rootLayout;
    @Nullable
    private final IncludedHeaderBinding headerBinding;
    @Nullable
    private final ArrowItemBinding footerBinding;

    public NetworkModeBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
    }

    private NetworkModeBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (RecyclerView) bindings[3]
        );
        // The header and footer slots may be null, in which case their bindings stay null.
        this.headerBinding = bindings[1] != null ? IncludedHeaderBinding.bind((View) bindings[1]) : null;
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.footerBinding = bindings[2] != null ? ArrowItemBinding.bind((View) bindings[2]) : null;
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
            // 0x2 is the only bit this class sets; once executeBindings clears it,
            // hasPendingBindings reports false until the next invalidateAll.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setViewModel(@Nullable NetworkModeViewModel viewModel) {
        this.networkModeViewModel = viewModel;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 46 is the only variable id handled; any other returns false.
        if (46 == variableId) {
            setViewModel((NetworkModeViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
