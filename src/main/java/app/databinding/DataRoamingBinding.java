/*
 * Binds a data-roaming layout whose first item, container, button and title live in the
 * superclass, with a root LinearLayout and an included toolbar binding kept here. A click-listener
 * setter, a view-model setter and one observed field each set their own dirty bit and request a
 * rebind. executeBindings() splits those bits with two masks: a new listener rewires the three
 * clickable views, while a new view model or a change in its selectedName re-registers observer
 * slot 0 and updates the first item's title.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;

import app.vm.network.ApnProfileViewModel;
import app.util2.BindingAdapters;

import com.jaltatia.design.list.TPTwoLineItemView;
import com.jaltatia.design.text.TPTextView;
import com.jaltatia.tpmifi.R;

public class DataRoamingBinding extends ActionFormBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.title_tv, 5);
    sViewsWithIds.put(R.id.data_roaming_lv, 6);
  }
  // views
  private final ToolbarBinding2 roamingHandler;
  private final LinearLayout rootLayout;
  // dirty flag
  private long dirtyFlags = -1L;

  public DataRoamingBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private DataRoamingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Local field count 1 is the one observed field, selectedName, in slot 0; indexes 5 and 6 come
    // from the view-id table.
    super(bindingComponent, root, 1
,
        (TPTwoLineItemView) bindings[1],
        (LinearLayout) bindings[2],
        (TPTwoLineItemView) bindings[6],
        (Button) bindings[3],
        (TPTextView) bindings[5]
        );
    // Tags are cleared on every view that executeBindings() writes to.
    this.firstItem.setTag(null);
    this.containerLayout.setTag(null);
    this.roamingHandler = (bindings[4] != null) ? ToolbarBinding2.bind((View) bindings[4]) : null;
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.actionButton.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }
  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 8 is 0x8. It is part of both masks in executeBindings(), so the first pass sets listeners
      // and text.
      dirtyFlags = 8L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onRoamingTextChanged((ObservableField<String>) object, fieldId);
    }
    return false;
  }
  /**
   * Slot 0 is the selectedName field registered in executeBindings(). Only fieldId 0 sets 0x1 and
   * returns true, so a rebind follows.
   */
  private boolean onRoamingTextChanged(ObservableField<String> roamingText, int fieldId) {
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
    if (1 == variableId) {
      setOnClick((View.OnClickListener) variable);
    }
    else if (46 == variableId) {
      setViewModel((ApnProfileViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setOnClick(View.OnClickListener OnClick) {
    // Bit 0x2 falls only in the 0xa mask, so a new listener does not recompute the title.
    this.clickListener = OnClick;
    synchronized(this) {
      dirtyFlags |= 0x2L;
    }
    // notifyPropertyChanged() notifies property observers of this variable. requestRebind() then
    // schedules the rebind.
    notifyPropertyChanged(1);
    super.requestRebind();
  }
  @Override
  public void setViewModel(ApnProfileViewModel ViewModel) {
    this.viewModel = ViewModel;
    synchronized(this) {
      dirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(46);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    View.OnClickListener onClick = clickListener;
    ApnProfileViewModel ViewModel = viewModel;
    ObservableField<String> roamingText = null;

    // 0xd covers the observed field, the view model and the full rebind; 0xa covers the click
    // listener and the full rebind. Example: after only setOnClick(), the flags are 0x2, so
    // ViewModelOrZero is 0 and onClickOrZero is 2.
    final long ViewModelOrZero = (dirtyFlags & 0xdL);
    final long onClickOrZero = (dirtyFlags & 0xaL);
    if (ViewModelOrZero != 0) {
      roamingText = (ViewModel != null) ? ViewModel.selectedName : null;
      updateRegistration(0, roamingText);
    }
    if (onClickOrZero != 0) {
      // One listener is shared by all three views, so its onClick receives the clicked View to
      // tell them apart.
      this.firstItem.setOnClickListener(onClick);
      this.containerLayout.setOnClickListener(onClick);
      this.actionButton.setOnClickListener(onClick);
    }
    if (ViewModelOrZero != 0) {
      // A null view model or a null selectedName passes a null title to setItemTitle.
      BindingAdapters.setItemTitle(this.firstItem, roamingText != null ? roamingText.get() : null);
    }
  }
}
