/*
 * Builds the usage layout's binding. mapBindings fills four slots, and the constructor casts the
 * text field, binds the two included layouts from slots 1 and 2 when they are present, and tags
 * the root. invalidateAll then marks the binding dirty until the next executeBindings pass clears
 * it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.viewmodel.clients.UsageLimitViewModel;

/**
 * Binds the usage layout with two included bindings and no observable slots; executeBindings only
 * clears the flags and sets no views.
 */
public class UsageBindingImpl extends UsageBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slots 0 to 2 are the root and two includes, so the usage field is slot 3 of the 4 passed to
    // mapBindings.
    sViewsWithIds.put(R.id.used_this_month_tf, 3);
  }

  @Nullable
  private final IncludedHeaderBinding includedHeader;

  @NonNull
  private final LinearLayout rootLayout;

  @Nullable
  private final ArrowItemBinding includedArrowItem;

  /**
   * Starts with every bit set, so hasPendingBindings is true even before the constructor calls
   * invalidateAll.
   */
  private long mDirtyFlags = -1L;

  public UsageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private UsageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.jaltatia.design.text.TPTextField) bindings[3]
        );
    Object includedView1 = bindings[1];
    // A null slot leaves the include field null instead of calling bind.
    this.includedHeader = (includedView1 != null) ? IncludedHeaderBinding.bind((android.view.View) includedView1) : null;
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    Object includedView2 = bindings[2];
    this.includedArrowItem = (includedView2 != null) ? ArrowItemBinding.bind((android.view.View) includedView2) : null;
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets the rebind-all bit, 0x2; executeBindings clears all flags and updates no views.
        this.mDirtyFlags = 0x2L;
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
    // The empty switch matches the 0 local fields passed to super, so every call returns false.
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // Only id 46 is accepted and routed to setViewModel; any other id returns false.
    if (46 == variableId) {
      setViewModel((UsageLimitViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable UsageLimitViewModel ViewModel) {
    this.mViewModel = ViewModel;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Zeroing the mask makes hasPendingBindings false until invalidateAll runs again.
      mDirtyFlags = 0;
    }
  }
}
