/*
 * Holds a RecyclerView, a title text view and a toolbar. ModelTypeBinding fills them from its
 * slots 3, 2 and 1 and implements setViewModel by only storing the OnboardingViewModel in
 * mViewModel, with no dirty bit or rebind.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.design.text.TPTextView;
import com.jaltatia.tpmifi.ui.custom.TPToolbar;

import com.jaltatia.tpmifi.viewmodel.onboarding.OnboardingViewModel;

public abstract class ToolbarRecyclerBinding extends ViewDataBinding {
    public final RecyclerView modelTypeList;
    public final TPTextView titleView;
    public final TPToolbar toolbar;
    protected OnboardingViewModel mViewModel;

    protected ToolbarRecyclerBinding(Object _bindingComponent, View _root, int _localFieldCount,
        RecyclerView modelTypeList, TPTextView titleView, TPToolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.modelTypeList = modelTypeList;
        this.titleView = titleView;
        this.toolbar = toolbar;
    }

    public abstract void setViewModel(OnboardingViewModel viewModel);
}
