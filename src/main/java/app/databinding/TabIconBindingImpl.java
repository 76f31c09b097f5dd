/*
 * Binds a StatusItem to a tab made of a ConstraintLayout root, an icon, a label and an image view
 * located by id. The item's text observable becomes the label text, and its checked observable
 * sets the icon's visibility. Changes only set bits in mDirtyFlags under the lock and request a
 * rebind. executeBindings then takes and clears the bits and rewrites just the affected view,
 * keeping slot 0 registered on the text observable and slot 1 on the checked one.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.jaltatia.design.image.TPImageView;
import com.jaltatia.tpmifi.R;
import app.status.StatusItem;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class TabIconBindingImpl extends ImageItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Unlike the tagged views, the view with id tab_iv is found by id and lands at index 3 of
        // the bindings array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tab_iv, 3);
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    public TabIconBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four entries: 0 is the root, 1 and 2 are tagged views, and 3 is the id-mapped tab_iv
        // view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private TabIconBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable slots, matching the two onFieldChange cases.
        super(bindingComponent, root, 2
            , (ImageView) bindings[1]
            , (TPImageView) bindings[3]
            , (TextView) bindings[2]
            );
        // Only the tagged views have their tags cleared; bindings[3] was found by id.
        this.iconView.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.labelView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is in both read masks, 0xd and 0xe, so invalidation rewrites both the label
                // and the icon.
                mDirtyFlags = 0x8L;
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
        // 46 is the only variable id accepted; any other id returns false and changes nothing.
        if (46 == variableId) {
            setViewModel((StatusItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable StatusItem ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 is also in both masks, so a new or null model refreshes both views and
            // re-registers both slots.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModelTitle((ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeModelVisible((ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelTitle(ObservableField<java.lang.String> ModelTitle, int fieldId) {
        // Only fieldId 0, the whole-value notice ObservableField sends on set, marks a bit;
        // returning true lets the base class schedule the rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelVisible(ObservableField<java.lang.Boolean> ModelVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean modelVisibleGet = null;
        java.lang.Boolean androidDatabindingViewDataBindingSafeUnboxModelVisibleGet = false;
        int ModelVisibleViewVISIBILITYViewGONE = 0;
        java.lang.String modelTitleGet = null;
        ObservableField<java.lang.Boolean> modelVisible = null;
        ObservableField<java.lang.String> modelTitle = null;
        StatusItem viewModel = this.mViewModel;

        // 0xf is the union of all four bits. 0xd covers text, model and invalidate; 0xe covers
        // checked, model and invalidate. For example, a change to checked alone sets 0x2, so only
        // the 0xe block and the icon visibility run.
        if ((dirtyFlags & 0xfL) != 0) {


            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.title
                        modelTitle = viewModel.text;
                    }
                    updateRegistration(0, modelTitle);


                    if (modelTitle != null) {
                        // read viewModel.title.get()
                        modelTitleGet = modelTitle.get();
                    }
            }
            // The model's checked observable, on slot 1, decides the icon's visibility.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.visible
                        modelVisible = viewModel.checked;
                    }
                    updateRegistration(1, modelVisible);


                    if (modelVisible != null) {
                        // read viewModel.visible.get()
                        modelVisibleGet = modelVisible.get();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.visible.get())
                    androidDatabindingViewDataBindingSafeUnboxModelVisibleGet = ViewDataBinding.safeUnbox(modelVisibleGet);
                // The 0x20 and 0x10 bits only mark the taken branch in the local copy and never
                // reach mDirtyFlags.
                if((dirtyFlags & 0xeL) != 0) {
                    if(androidDatabindingViewDataBindingSafeUnboxModelVisibleGet) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.visible.get()) ? View.VISIBLE : View.GONE
                    ModelVisibleViewVISIBILITYViewGONE = ((androidDatabindingViewDataBindingSafeUnboxModelVisibleGet) ? (View.VISIBLE) : (View.GONE));
            }
        }
        // safeUnbox turns a null Boolean into false, so a missing model, observable or value hides
        // the icon with GONE instead of failing on unboxing.
        if ((dirtyFlags & 0xeL) != 0) {

                this.iconView.setVisibility(ModelVisibleViewVISIBILITYViewGONE);
        }
        // A missing model or text passes null, which leaves the label empty.
        if ((dirtyFlags & 0xdL) != 0) {

            TextViewBindingAdapter.setText(this.labelView, modelTitleGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.title
        flag 1 (0x2L): viewModel.visible
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): invalidate all
        flag 4 (0x10L): viewModel.visible.get()
        flag 5 (0x20L): viewModel.visible.get()
    flag mapping end*/
}
