/*
 * Keeps a PUK unlock form in step with a PukUnlockViewModel and a click listener. setViewModel,
 * setClickListener and the single observable slot set bits in mDirtyFlags and request a rebind.
 * executeBindings takes and clears those bits, re-reads remainingAttemptsText from the current
 * model when the model, that field or everything is dirty, and applies the text to descriptionView
 * and the listener to submitButton. The constructor binds the included toolbar and ends with
 * invalidateAll for the first full pass.
 */
package app.databinding;

import android.text.SpannableString;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.viewmodel.PukUnlockViewModel;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class PinFormBindingImpl extends PinFormBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slots 0 to 3 hold the root, description, button and included toolbar, so the id-mapped
    // fields start at 4, within the size 7 passed to mapBindings.
    sViewsWithIds.put(R.id.puk_tf, 4);
    sViewsWithIds.put(R.id.new_pin_tf, 5);
    sViewsWithIds.put(R.id.confirm_pin_tf, 6);
  }

  @Nullable
  private final ToolbarTitleBinding includedLayout;

  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  private final TextView descriptionView;

  // 0x1 remainingAttemptsText, 0x2 clickListener, 0x4 viewModel, 0x8 rebind all
  private long mDirtyFlags = -1L;

  public PinFormBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private PinFormBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One observable slot, matching the single case in onFieldChange.
    super(bindingComponent, root, 1
        , (com.jaltatia.design.text.TPTextField) bindings[6]
        , (android.widget.Button) bindings[2]
        , (com.jaltatia.design.text.TPTextField) bindings[5]
        , (com.jaltatia.design.text.TPTextField) bindings[4]
        );
    this.submitButton.setTag(null);
    Object includedView = bindings[3];
    // The include is bound only when its view was found, and otherwise the field stays null.
    this.includedLayout = (includedView != null) ? ToolbarTitleBinding.bind((android.view.View) includedView) : null;
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.descriptionView = (android.widget.TextView) bindings[1];
    this.descriptionView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Only the rebind-all bit; 0x8 is part of both masks tested in executeBindings, so the text
        // and the listener are both applied.
        this.mDirtyFlags = 0x8L;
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
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot 0 is the one registered by updateRegistration(0, ...) in executeBindings; any other
    // slot reports no change.
    switch (localFieldId) {
      case 0: {
        return onChangePukText((androidx.databinding.ObservableField<SpannableString>) object, fieldId);
      }
    }
    return false;
  }

  private boolean onChangePukText(androidx.databinding.ObservableField<SpannableString> PukText,
      int fieldId) {
    // Only fieldId 0 sets 0x1, which matches mask 0xd, so the text is re-read and applied while
    // the listener branch (0xa) is skipped.
    if (fieldId == 0) {
      synchronized(this) {
        this.mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // Ids 1 and 46 are the same ids that the matching setters pass to notifyPropertyChanged, and
    // any other id returns false.
    if (1 == variableId) {
      setClickListener((View.OnClickListener) variable);
    } else if (46 == variableId) {
      setViewModel((PukUnlockViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable PukUnlockViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // 0x4 matches only 0xd, so the new model's field is read and registered while the button's
      // listener is left as it is.
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(46);
    super.requestRebind();
  }

  @Override
  public void setClickListener(@Nullable View.OnClickListener ClickListener) {
    this.mClickListener = ClickListener;
    synchronized(this) {
      // 0x2 matches only 0xa, so just the button's listener is reassigned on the next pass.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Taking and zeroing the mask under the lock makes changes that arrive during this pass set
      // bits for the next one.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    android.view.View.OnClickListener clickListener = mClickListener;
    PukUnlockViewModel viewModel = mViewModel;
    java.lang.CharSequence remainingAttemptsText = null;
    androidx.databinding.ObservableField<SpannableString> viewModelRemainingAttemptsText = null;

    // Example: after invalidateAll the mask is 0x8, which matches both 0xd and 0xa, so the text
    // and the listener are both applied.
    if ((dirtyFlags & 0xdL) != 0) {



      if (viewModel != null) {
        // read viewModel.remainingAttemptsText
        viewModelRemainingAttemptsText = viewModel.remainingAttemptsText;
      }
      // This is called even with null, so a replaced or cleared model no longer drives slot 0.
      updateRegistration(0, viewModelRemainingAttemptsText);


      if (viewModelRemainingAttemptsText != null) {
        // read viewModel.remainingAttemptsText.get()
        remainingAttemptsText = viewModelRemainingAttemptsText.get();
      }
    }
    if ((dirtyFlags & 0xaL) != 0) {

      this.submitButton.setOnClickListener(clickListener);
    }
    if ((dirtyFlags & 0xdL) != 0) {

      // remainingAttemptsText stays null when viewModel or its field is null, and that null is
      // passed to setText.
      TextViewBindingAdapter.setText(this.descriptionView, remainingAttemptsText);
    }
  }
}
