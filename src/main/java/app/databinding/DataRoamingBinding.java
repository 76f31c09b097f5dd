package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.f_2;
import androidx.databinding.j_2;

import app.vm.network.ApnProfileViewModel;
import app.util2.BindingAdapters;

import com.jaltatia.design.list.TPTwoLineItemView;
import com.jaltatia.design.text.TPTextView;
import com.jaltatia.tpmifi.R;

/**
 * Binds the data roaming screen. Dirty bits: 0x1 is the selected-name text, 0x2 is the click
 * listener, 0x4 is the view model and 0x8 is a full rebind.
 */
public class DataRoamingBinding extends RoamingBindingBase {
  private static final ViewDataBinding.i_2 sIncludes = null;

  private static final SparseIntArray sViewsWithIds;
  static {
    // Slots 5 and 6 are fixed by id. The highest index, 6, fixes the array size at 7.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.title_tv, 5);
    sViewsWithIds.put(R.id.data_roaming_lv, 6);
  }
  // views
  private final ToolbarBinding2 roamingHandler;
  private final LinearLayout rootLayout;
  // dirty flag
  private long dirtyFlags = -1L;

  public DataRoamingBinding(f_2 bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.S(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private DataRoamingBinding(f_2 bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
,
        (TPTwoLineItemView) bindings[1],
        (LinearLayout) bindings[2],
        (TPTwoLineItemView) bindings[6],
        (Button) bindings[3],
        (TPTextView) bindings[5]
        );
    this.firstItem.setTag(null);
    this.containerLayout.setTag(null);
    // The toolbar include is optional, so its slot is null-checked.
    this.roamingHandler = (bindings[4] != null) ? ToolbarBinding2.bind((View) bindings[4]) : null;
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.actionButton.setTag(null);
    d0(root);
    P();
  }
  @Override
  public boolean N() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }
  @Override
  public void P() {
    synchronized(this) {
      // 8 is 0x8. It is part of both masks in C(), so the first pass sets listeners and text.
      dirtyFlags = 8L;
    }
    X();
  }

  @Override
  protected boolean T(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onRoamingTextChanged((j_2<String>) object, fieldId);
    }
    return false;
  }
  private boolean onRoamingTextChanged(j_2<String> roamingText, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public boolean e0(int variableId, Object variable) {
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
    this.clickListener = OnClick;
    synchronized(this) {
      dirtyFlags |= 0x2L;
    }
    // u() notifies property observers of this variable. X() then schedules the rebind.
    u(1);
    super.X();
  }
  @Override
  public void setViewModel(ApnProfileViewModel ViewModel) {
    this.viewModel = ViewModel;
    synchronized(this) {
      dirtyFlags |= 0x4L;
    }
    u(46);
    super.X();
  }

  @Override
  protected void C() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    // Locals are read once, so a setter running mid-pass cannot change what this pass binds.
    View.OnClickListener onClick = clickListener;
    ApnProfileViewModel ViewModel = viewModel;
    j_2<String> roamingText = null;

    // 0xd is 0x1 | 0x4 | 0x8 and 0xa is 0x2 | 0x8. The text and the listeners update
    // independently.
    final long ViewModelOrZero = (dirtyFlags & 0xdL);
    final long onClickOrZero = (dirtyFlags & 0xaL);
    if (ViewModelOrZero != 0) {
      roamingText = (ViewModel != null) ? ViewModel.selectedName : null;
      h0(0, roamingText);
    }
    if (onClickOrZero != 0) {
      // The same listener serves all three views. Handlers must tell the clicks apart by view.
      this.firstItem.setOnClickListener(onClick);
      this.containerLayout.setOnClickListener(onClick);
      this.actionButton.setOnClickListener(onClick);
    }
    if (ViewModelOrZero != 0) {
      // A null view model or name yields a null title.
      BindingAdapters.setItemTitle(this.firstItem, roamingText != null ? roamingText.v() : null);
    }
  }
}
