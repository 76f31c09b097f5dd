/*
 * Binds a change-PIN layout by mapping the root into seven view slots, passing the three PIN text
 * fields to the superclass and keeping the container, title text and two included bindings here.
 * Setters and one observed field set dirty bits under the instance lock and request a rebind.
 * executeBindings() then takes and clears those bits, registers the view model's
 * remainingAttemptsText in observer slot 0 and writes its current value into the title text.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;

import androidx.databinding.adapters.TextViewBindingAdapter;

import com.jaltatia.design.text.TPTextField;
import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.viewmodel.PinModifyViewModel;

/**
 * Binds the change-PIN layout. Dirty bits: 0x1 means the observed PIN text changed, 0x4 means the
 * view model was replaced, and 0x8 is the full-rebind bit set by invalidateAll().
 */
public class ChangePinBinding extends ApnFieldsBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Slots 4, 5 and 6 come from view ids, and the private constructor reads the confirm, current
    // and new PIN fields back from those same indexes.
    sViewsWithIds.put(R.id.current_pin_et, 4);
    sViewsWithIds.put(R.id.new_pin_et, 5);
    sViewsWithIds.put(R.id.confirm_pin_et, 6);
  }
  // views
  private final IncludedHeaderBinding passwordHandlerBinding;
  private final LinearLayout pinContainer;
  private final ToolbarBinding confirmHandlerBinding;
  private final TextView pinTitleText;
  // dirty flag
  private long dirtyFlags = -1L;

  public ChangePinBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private ChangePinBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The local field count of 1 is the single observer slot, used by updateRegistration(0, ...)
    // in executeBindings().
    super(bindingComponent, root, 1,
        (TPTextField) bindings[6],
        (TPTextField) bindings[4],
        (TPTextField) bindings[5]
        );
    // A null slot leaves the included binding null instead of calling bind() on it.
    this.passwordHandlerBinding = (bindings[2] != null) ? IncludedHeaderBinding.bind((View) bindings[2]) : null;
    this.pinContainer = (LinearLayout) bindings[0];
    this.pinContainer.setTag(null);
    this.confirmHandlerBinding = (bindings[3] != null) ? ToolbarBinding.bind((View) bindings[3]) : null;
    this.pinTitleText = (TextView) bindings[1];
    this.pinTitleText.setTag(null);
    // setRootTag registers this binding on the root view. It must run before invalidateAll() queues
    // the first rebind.
    setRootTag(root);
    invalidateAll();
  }
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // dirtyFlags starts at -1L, so this reports pending work until the first executeBindings()
      // clears it.
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }
  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Setting only 0x8 still passes the 0xd mask in executeBindings(), so the first pass binds
      // everything.
      dirtyFlags = 8L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onPinChanged((ObservableField<String>) object, fieldId);
    }
    return false;
  }
  /**
   * Slot 0 holds the field registered in executeBindings(). Only fieldId 0 sets bit 0x1 and
   * returns true, which lets ViewDataBinding request a rebind; any other id is ignored.
   */
  private boolean onPinChanged(ObservableField<String> pin, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    if (12 == variableId) {
      setFocusListener((View.OnFocusChangeListener) variable);
    }
    else if (46 == variableId) {
      setViewModel((PinModifyViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setFocusListener(View.OnFocusChangeListener Listener) {
    this.focusListener = Listener;
  }
  @Override
  public void setViewModel(PinModifyViewModel PinViewModel) {
    this.viewModel = PinViewModel;
    synchronized(this) {
      dirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(46);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    // Copying and zeroing the flags inside the lock means a change that arrives while views are
    // being set marks a fresh bit for the next pass.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    ObservableField<String> pin1 = null;
    java.lang.String stringValueOfPin = null;

    // Example: setViewModel() sets 0x4, and 0x4 & 0xd is 4, so slot 0 moves to the new model's
    // field. A null model registers null, which drops the old observation, and the title text
    // becomes null.
    final long dirtyFlagsOrZero = (dirtyFlags & 0xdL);
    if (dirtyFlagsOrZero != 0) {
      pin1 = (viewModel != null) ? viewModel.remainingAttemptsText : null;
      updateRegistration(0, pin1);

      stringValueOfPin = (pin1 != null) ? pin1.get() : null;
    }
    if (dirtyFlagsOrZero != 0) {
      TextViewBindingAdapter.setText(this.pinTitleText, stringValueOfPin);
    }
  }
}
