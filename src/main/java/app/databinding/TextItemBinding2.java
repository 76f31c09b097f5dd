/*
 * Shows a view model's observable text in a single text view inside a container. The text field is
 * registered as local field 0, so either setting a new model or a change to that field marks a bit
 * and requests a rebind; executeBindings then rereads the text and writes it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import viewmodel.ItemViewModel;

public class TextItemBinding2 extends ItemBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Slot 0, the root; the container itself is not bound to any value.
     */
    private final LinearLayout container;

    private final TextView text;

    // bit 0: viewModel.binding, bit 1: viewModel, bit 2: full rebind
    private long dirtyFlags = -1L;

    public TextItemBinding2(DataBindingComponent bindingComponent, View root) {
        // Two slots, the root container and the text view, both found by tag.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private TextItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, the observed text.
        super(bindingComponent, root, 1);
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.text = (TextView) bindings[1];
        this.text.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2, the full-rebind bit, so the first pass writes the text even with no model
            // set; in that case it writes null.
            dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 46 is accepted; others return false.
        if (46 == variableId) {
            setViewModel((ItemViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onTextChanged((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    private boolean onTextChanged(ObservableField<String> object, int fieldId) {
        // Only field id 0, the whole-value notice from ObservableField.set, marks the text dirty.
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x1;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ObservableField<String> binding = null;
        String textBinding = null;
        ItemViewModel viewModel = this.itemViewModel;

        // 0x7 covers all three bits, so every pass with pending flags rereads the text. Example: a
        // text change gives 0x1, and 0x1 & 0x7 = 1, so the view is updated.
        if ((dirtyFlags & 0x7L) != 0) {
                if (viewModel != null) {
                    // read viewModel.binding
                    binding = viewModel.text;
                }
                // Moves the listener to the current model's text field, or drops it when the model
                // or field is null.
                updateRegistration(0, binding);


                if (binding != null) {
                    // read viewModel.binding.get()
                    textBinding = binding.get();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            TextViewBindingAdapter.setText(this.text, textBinding);
        }
    }

    @Override
    public void setViewModel(ItemViewModel viewModel) {
        // Stored in the superclass field itemViewModel, which executeBindings reads.
        this.itemViewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }
}
