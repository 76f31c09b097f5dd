/*
 * Binds a PIN input form to a SIM PIN view model: the PIN text, a remaining-attempts hint and an
 * enabled flag come from three observables, and one click listener is shared by two text views.
 * Each observable has its own local field id (0 enabled, 1 PIN, 2 hint), so a change marks only
 * its own bit and executeBindings rereads only that value. Setting the view model marks bit 4,
 * which rereads all three and moves the registrations to the new model's fields.
 */
package app.databinding;

import android.text.SpannableString;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import com.jaltatia.design.text.TPTextField;
import com.jaltatia.design.text.TPTextView;
import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.viewmodel.SimPinViewModel;

public class InputFieldBinding extends TextFieldFormBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Only the input field lacks a binding tag, so it is placed in slot 5 by id.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.input_tf, 5);
    }

    // bits 0-2: observed view model fields, bit 3: clickListener, bit 4: viewModel, bit 5: full rebind
    private long dirtyFlags = -1L;

    private final LinearLayout root;

    public InputFieldBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private InputFieldBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local fields, matching the three observables registered in executeBindings.
        super(bindingComponent, root, 3,
            (TextView) bindings[3],
            (TextView) bindings[4],
            (TPTextField) bindings[5],
            (TextView) bindings[2],
            (TPTextView) bindings[1]
            );
        this.errorText.setTag(null);
        this.hintText.setTag(null);
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.labelText.setTag(null);
        this.titleText.setTag(null);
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
            // Bit 5 alone; every mask in executeBindings includes 0x20, so a full rebind writes
            // all views.
            dirtyFlags = 32;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Accepts variable id 1 for the click listener and 46 for the view model; any other
        // returns false.
        if (1 == variableId) {
            setClickListener((View.OnClickListener) variable);
        } else if (46 == variableId) {
            setViewModel((SimPinViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes a change by the local id the observable was registered under; an unknown id
        // returns false.
        switch (localFieldId) {
            case 0 :
                return onEnabledChanged((ObservableBoolean) object, fieldId);
            case 1 :
                return onValueChanged((ObservableField<String>) object, fieldId);
            case 2 :
                return onHintChanged((ObservableField<SpannableString>) object, fieldId);
        }
        return false;
    }

    private boolean onEnabledChanged(ObservableBoolean object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onValueChanged(ObservableField<String> object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onHintChanged(ObservableField<SpannableString> object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x4L;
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
        View.OnClickListener clickListener = this.clickListener;
        ObservableField<SpannableString> viewModelHintGet = null;
        ObservableField<String> viewModelPinInput = null;
        String pinInputString = null;
        ObservableBoolean viewModelEnabledGet = null;
        SpannableString hintText = null;
        SimPinViewModel viewModel = this.viewModel;
        boolean enabled = false;

        // 0x37 is every bit except the click listener, so a listener-only change (0x8) reads no
        // observable.
        if ((dirtyFlags & 0x37L) != 0) {
        // 0x31 means the enabled flag changed, a new model was set, or a full rebind is pending.
        if((dirtyFlags & 0x31L) != 0) {

                if (viewModel != null) {
                    // read viewModel.inputEnabled
                    viewModelEnabledGet = viewModel.inputEnabled;
                }
                // With a null model this detaches id 0 from any earlier field, and enabled stays
                // false.
                updateRegistration(0, viewModelEnabledGet);

                if (viewModelEnabledGet != null) {
                    // read viewModel.inputEnabled.get()
                    enabled = viewModelEnabledGet.get();
                }
        }
        // 0x32 covers a PIN change, a new model or a full rebind. Example: a PIN edit gives flags
        // 0x2; 0x2 & 0x32 is nonzero but 0x2 & 0x31 is zero, so only the PIN is reread.
        if((dirtyFlags & 0x32L) != 0) {

                if (viewModel != null) {
                    // read viewModel.pinInput
                    viewModelPinInput = viewModel.pinInput;
                }
                updateRegistration(1, viewModelPinInput);

                if (viewModelPinInput != null) {
                    pinInputString = viewModelPinInput.get();
                }
        }
        // 0x34 covers a hint change, a new model or a full rebind.
        if((dirtyFlags & 0x34L) != 0) {

                if (viewModel != null) {
                    // read viewModel.remainingAttempts
                    viewModelHintGet = viewModel.remainingAttempts;
                }
                updateRegistration(2, viewModelHintGet);

                if (viewModelHintGet != null) {
                    hintText = viewModelHintGet.get();
                }
        }
        }
        // 0x28 is the listener bit plus full rebind; both text views get the same listener, which
        // may be null.
        if ((dirtyFlags & 0x28L) != 0) {
            this.errorText.setOnClickListener(clickListener);
            this.hintText.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            // The enabled flag is applied to the hint text view, not to the input field.
            this.hintText.setEnabled(enabled);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            // The remaining-attempts spannable goes into the label view with its spans kept.
            TextViewBindingAdapter.setText(this.labelText, hintText);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            // The PIN value is shown in the title view.
            TextViewBindingAdapter.setText(this.titleText, pinInputString);
        }
    }

    @Override
    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setViewModel(SimPinViewModel viewModel) {
        // Stores the model and marks bit 4; the new model's fields are read and registered on the
        // next executeBindings.
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }
}
