/*
 * Binds a layout whose root view is itself the toolbar, so root and toolBar hold the same
 * instance. bind throws NullPointerException("rootView") for null, and the cast fails for any view
 * that is not that toolbar type.
 */
package ui.binding;

import android.view.View;

import com.jaltatia.design.topbar.TPMaterialToolBar;

import androidx.viewbinding.ViewBinding;

public final class TopBarBinding implements ViewBinding {

    private final TPMaterialToolBar root;

    public final TPMaterialToolBar toolBar;

    private TopBarBinding(TPMaterialToolBar tPMaterialToolBar, TPMaterialToolBar tPMaterialToolBar2) {
        this.root = tPMaterialToolBar;
        this.toolBar = tPMaterialToolBar2;
    }

    public static TopBarBinding bind(View view) {
        if (view != null) {
            TPMaterialToolBar tPMaterialToolBar = (TPMaterialToolBar) view;
            return new TopBarBinding(tPMaterialToolBar, tPMaterialToolBar);
        }
        throw new NullPointerException("rootView");
    }

    @Override // androidx.viewbinding.ViewBinding
    public TPMaterialToolBar getRoot() {
        return this.root;
    }
}
