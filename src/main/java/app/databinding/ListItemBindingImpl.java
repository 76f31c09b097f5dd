/*
 * Binds an ItemObservables model to a list row. The model's title observable becomes the action
 * text of the two-line view and its subtitle becomes the item title. Its enabled flag drives the
 * action view's visibility, and expanded hides or shows a divider. Setters and observable
 * callbacks only set bits in mDirtyFlags under the object lock and ask for a rebind.
 * executeBindings later takes and clears all bits in one step, then touches only the views whose
 * bits are set, re-registering each observable it reads on a numbered slot so later changes come
 * back through onFieldChange.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import app.util2.BindingAdapters;
import com.jaltatia.design.list.TPTwoLineItemView;
import app.devicedetail.ItemObservables;

public class ListItemBindingImpl extends ItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final View dividerView;

    public ListItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings finds three tagged views in root, at indices 0 to 2, and the private
        // constructor unpacks them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four observable slots, 0 to 3, are reserved, one for each onFieldChange case.
        super(bindingComponent, root, 4
            , (LinearLayout) bindings[0]
            , (TPTwoLineItemView) bindings[1]
            );
        // Clearing each tag removes the marker mapBindings used to find the view.
        this.rootLayout.setTag(null);
        this.itemView.setTag(null);
        this.dividerView = (View) bindings[2];
        this.dividerView.setTag(null);
        setRootTag(root);
        // Forces a first full bind, so every view gets a value even before a model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing replaces any pending bits with 0x40, and every mask
                // in executeBindings includes 0x40, so all four view writes run.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Only this binding's own flags are checked, and any nonzero bit counts as pending
            // work, including a lone 0x20 from setViewModel.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 1 and 46 are the only variables this row takes; returning false for any other id
        // tells the caller the value was not applied here.
        if (1 == variableId) {
            setClickHandler((View.OnClickListener) variable);
        }
        else if (46 == variableId) {
            setViewModel((ItemObservables) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ItemObservables ViewModel) {
        // Bit 0x20 is part of every block mask, so a new model, or null, makes all four
        // observables be re-read and re-registered on the next pass.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }
    public void setClickHandler(@Nullable View.OnClickListener ClickHandler) {
        // Only stores the listener. No dirty bit is set and no rebind is requested, so this call
        // on its own does not run executeBindings.
        this.mClickListener = ClickHandler;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 expanded, 1 title, 2 subtitle, 3
        // enabled. An unknown slot returns false and schedules nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeModelVisible((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeModelText((ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeModelTitle((ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeModelEnabled((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelVisible(ObservableBoolean ModelVisible, int fieldId) {
        // Only a whole-value change marks the row dirty; that is fieldId 0, which
        // ObservableBoolean and ObservableField report on set. Returning true lets the base class
        // schedule the rebind, while any other id returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 reruns only the slot 1 read and setActionViewText.
     */
    private boolean onChangeModelText(ObservableField<java.lang.String> ModelText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 reruns only the slot 2 read and setItemTitle.
     */
    private boolean onChangeModelTitle(ObservableField<java.lang.String> ModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 reruns only the slot 3 read and setActionViewVisible.
     */
    private boolean onChangeModelEnabled(ObservableBoolean ModelEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock means a flag set after this point starts a fresh
            // pass instead of being wiped by this one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ItemObservables viewModel = this.mViewModel;
        ObservableBoolean modelVisible = null;
        java.lang.String modelTextGet = null;
        ObservableField<java.lang.String> modelText = null;
        ObservableField<java.lang.String> modelTitle = null;
        java.lang.String modelTitleGet = null;
        boolean modelEnabledGet = false;
        boolean modelEnabledGetNot = false;
        ObservableBoolean modelEnabled = null;
        int ModelExpandedViewGONEViewVISIBLE = 0;
        boolean modelExpandedGet = false;

        // 0x6f joins the four source bits with the model bit 0x20 and the invalidate bit 0x40. For
        // example, after only enabled changes, 0x8 is the only bit set, so just the 0x68 block and
        // setActionViewVisible run.
        if ((dirtyFlags & 0x6fL) != 0) {


            if ((dirtyFlags & 0x61L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.expanded
                        modelVisible = viewModel.expanded;
                    }
                    // Re-registering on every pass keeps slot 0 tied to the current model's
                    // expanded observable, so an observable from a replaced model no longer
                    // reaches onFieldChange.
                    updateRegistration(0, modelVisible);


                    if (modelVisible != null) {
                        // read viewModel.expanded.get()
                        modelExpandedGet = modelVisible.get();
                    }
                // The 0x100 and 0x80 bits only mark the taken branch in the local copy;
                // mDirtyFlags has already been cleared and is not changed here.
                if((dirtyFlags & 0x61L) != 0) {
                    if(modelExpandedGet) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }


                    // read viewModel.expanded.get() ? View.GONE : View.VISIBLE
                    ModelExpandedViewGONEViewVISIBLE = ((modelExpandedGet) ? (View.GONE) : (View.VISIBLE));
            }
            // The model's title observable, on slot 1, feeds the action text, not the item title.
            if ((dirtyFlags & 0x62L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.text: the row's text is the client's name
                        modelText = viewModel.title;
                    }
                    updateRegistration(1, modelText);


                    if (modelText != null) {
                        // read viewModel.text.get()
                        modelTextGet = modelText.get();
                    }
            }
            // The model's subtitle observable, on slot 2, feeds the item title; a missing model or
            // value passes null to setItemTitle.
            if ((dirtyFlags & 0x64L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.title: the line below it is the client's MAC
                        modelTitle = viewModel.subtitle;
                    }
                    updateRegistration(2, modelTitle);


                    if (modelTitle != null) {
                        // read viewModel.title.get()
                        modelTitleGet = modelTitle.get();
                    }
            }
            // Enabled is inverted before use, so an enabled model hides the action view. A null
            // model or observable leaves modelEnabledGet false, which shows the action view.
            if ((dirtyFlags & 0x68L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.enabled
                        modelEnabled = viewModel.enabled;
                    }
                    updateRegistration(3, modelEnabled);


                    if (modelEnabled != null) {
                        // read viewModel.enabled.get()
                        modelEnabledGet = modelEnabled.get();
                    }


                    // read !viewModel.enabled.get()
                    modelEnabledGetNot = !modelEnabledGet;
            }
        }
        // View writes come after all reads, and each repeats its block's mask, so a view is only
        // written when its own source, the model or invalidate-all changed.
        if ((dirtyFlags & 0x64L) != 0) {

            BindingAdapters.setItemTitle(this.itemView, modelTitleGet);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            BindingAdapters.setActionViewVisible(this.itemView, modelEnabledGetNot);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            BindingAdapters.setActionViewText(this.itemView, modelTextGet);
        }
        if ((dirtyFlags & 0x61L) != 0) {

                this.dividerView.setVisibility(ModelExpandedViewGONEViewVISIBLE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.expanded
        flag 1 (0x2L): viewModel.text
        flag 2 (0x4L): viewModel.title
        flag 3 (0x8L): viewModel.enabled
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): invalidate all
        flag 7 (0x80L): viewModel.expanded.get() ? View.GONE : View.VISIBLE
        flag 8 (0x100L): viewModel.expanded.get() ? View.GONE : View.VISIBLE
    flag mapping end*/
}
