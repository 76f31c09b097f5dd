/*
 * Abstract base for the network mode screen: it holds the final recycler reference supplied by a
 * subclass and leaves setViewModel abstract, so each subclass decides how networkModeViewModel is
 * stored and applied.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.tpmifi.viewmodel.internetsetting.NetworkModeViewModel;

public abstract class NetworkModeBaseBinding extends ViewDataBinding {
    public final RecyclerView networkModeRv;

    protected NetworkModeViewModel networkModeViewModel;
    protected NetworkModeBaseBinding(Object bindingComponent, View root, int localFieldCount
            , RecyclerView networkModeRv) {
        super(bindingComponent, root, localFieldCount);
        this.networkModeRv = networkModeRv;
    }

    public abstract void setViewModel(@Nullable NetworkModeViewModel viewModel);

}
