/*
 * Binds a CarrierItemViewModel to one list row. Its text goes into the title, its selected flag
 * shows or hides the icon, its dividerVisible flag shows or hides the divider, and a click
 * listener goes on the row container. Changes to the three observables, the listener or the view
 * model set bits in mDirtyFlags and request a rebind; executeBindings takes and clears them and
 * writes only the matching views. Bits 0x1, 0x2 and 0x4 follow local fields 0 to 2, 0x8 the
 * listener, 0x10 the view model and 0x20 a full invalidation.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import viewmodel.CarrierItemViewModel;

public class SettingItemBinding extends IconEntryBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  
  private static final SparseIntArray sViewsWithIds;
  
  /**
   * Stays -1 until the constructor's invalidateAll sets it to 0x20, which every view mask
   * contains.
   */
  private long mDirtyFlags = -1L;
  
  private final View divider;
  
  public SettingItemBinding(DataBindingComponent paramDataBindingComponent, View paramView) {
    // All four views are found by tag, since sViewsWithIds is null.
    this(paramDataBindingComponent, paramView, mapBindings(paramDataBindingComponent, paramView, 4, sIncludes, sViewsWithIds));
  }
  
  /**
   * Handles local field 2, dividerVisible. Only property id 0, a whole-object change, sets 0x4 and
   * asks for a rebind.
   */
  private boolean onChangeDividerVisible(ObservableBoolean paramObservableBoolean, int paramInt) {
    if (paramInt == 0)
      synchronized (this) {
        this.mDirtyFlags |= 0x4L;
        return true;
      }  
    return false;
  }
  
  /**
   * Handles local field 0, the text, setting 0x1.
   */
  private boolean onChangeTitle(ObservableField<String> paramObservableField, int paramInt) {
    if (paramInt == 0)
      synchronized (this) {
        this.mDirtyFlags |= 0x1L;
        return true;
      }  
    return false;
  }
  
  /**
   * Handles local field 1, selected, setting 0x2.
   */
  private boolean onChangeImageVisible(ObservableBoolean paramObservableBoolean, int paramInt) {
    if (paramInt == 0)
      synchronized (this) {
        this.mDirtyFlags |= 0x2L;
        return true;
      }  
    return false;
  }
  
  @Override
  protected void executeBindings() {
    long l;
    // Taken and cleared under the lock, so changes made during the pass are kept for the next one.
    synchronized (this) {
      l = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
    } 
    View.OnClickListener onClickListener = this.clickListener;
    CarrierItemViewModel carrierItemViewModel = this.viewModel;
    int dividerVisibility;
    int iconVisibility;
    String str;
    // 0x37 excludes only the listener bit 0x8, so a listener-only change skips all view-model
    // reads.
    if ((0x37L & l) != 0L) {
      // For example, a new view model sets 0x10, which is in 0x31, 0x32 and 0x34, so all three
      // observables are re-registered on it and all three views are rewritten.
      if ((l & 0x31L) != 0L) {
        ObservableField<String> titleField;
        if (carrierItemViewModel != null) {
          titleField = carrierItemViewModel.text;
        } else {
          titleField = null;
        } 
        updateRegistration(0, titleField);
        if (titleField != null) {
          str = titleField.get();
        } else {
          str = null;
        } 
      } else {
        str = null;
      } 
      long iconFlags = l & 0x32L;
      if (iconFlags != 0L) {
        ObservableBoolean iconVisible;
        if (carrierItemViewModel != null) {
          iconVisible = carrierItemViewModel.selected;
        } else {
          iconVisible = null;
        } 
        updateRegistration(1, iconVisible);
        boolean bool1;
        if (iconVisible != null) {
          bool1 = iconVisible.get();
        } else {
          bool1 = false;
        } 
        if (iconFlags != 0L) {
          if (bool1) {
            l |= 0x200L;
          } else {
            l |= 0x100L;
          } 
        } 
        // selected false, or a null view model or field, gives 8 (View.GONE); true gives 0
        // (View.VISIBLE).
        if (!bool1) {
          iconVisibility = 8;
        } else {
          iconVisibility = 0;
        } 
      } else {
        iconVisibility = 0;
      } 
      long dividerFlags = l & 0x34L;
      if (dividerFlags != 0L) {
        ObservableBoolean dividerVisible;
        if (carrierItemViewModel != null) {
          dividerVisible = carrierItemViewModel.dividerVisible;
        } else {
          dividerVisible = null;
        } 
        updateRegistration(2, dividerVisible);
        boolean bool1;
        if (dividerVisible != null) {
          bool1 = dividerVisible.get();
        } else {
          bool1 = false;
        } 
        if (dividerFlags != 0L) {
          if (bool1) {
            l |= 0x80L;
          } else {
            l |= 0x40L;
          } 
        } 
        // The divider follows the same rule: dividerVisible true shows it, and anything else makes
        // it gone.
        dividerVisibility = bool1 ? 0 : 8;
      } else {
        dividerVisibility = 0;
      } 
    } else {
      dividerVisibility = 0;
      str = null;
      iconVisibility = 0;
    } 
    // 0x28 means invalidation or a new listener; the container's listener is left alone when only
    // the view model changes.
    if ((l & 0x28L) != 0L)
      this.container.setOnClickListener(onClickListener); 
    if ((l & 0x32L) != 0L)
      this.icon.setVisibility(iconVisibility); 
    if ((l & 0x31L) != 0L)
      TextViewBindingAdapter.setText(this.title, str); 
    if ((l & 0x34L) != 0L)
      this.divider.setVisibility(dividerVisibility); 
  }
  
  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (this.mDirtyFlags != 0L)
        return true; 
      return false;
    } 
  }
  
  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Replaces all pending bits with 0x20, which every view mask contains.
      this.mDirtyFlags = 32L;
    } 
    requestRebind();
  }
  
  @Override
  protected boolean onFieldChange(int paramInt1, Object paramObject, int paramInt2) {
    // Routes by the local field id given to updateRegistration; unknown ids return false.
    switch (paramInt1) {
      default:
        return false;
      case 2:
        return onChangeDividerVisible((ObservableBoolean)paramObject, paramInt2);
      case 1:
        return onChangeImageVisible((ObservableBoolean)paramObject, paramInt2);
      case 0:
        break;
    } 
    return onChangeTitle((ObservableField<String>)paramObject, paramInt2);
  }
  
  @Override
  public boolean setVariable(int paramInt, Object paramObject) {
    // Ids 1 and 46 select the listener and view model setters; others return false.
    boolean bool = true;
    if (1 == paramInt) {
      setClickListener((View.OnClickListener)paramObject);
      return bool;
    } 
    if (46 == paramInt) {
      setViewModel((CarrierItemViewModel)paramObject);
      return bool;
    } 
    return false;
  }
  
  @Override
  public void setClickListener(View.OnClickListener paramOnClickListener) {
    this.clickListener = paramOnClickListener;
    synchronized (this) {
      // Bit 0x8 affects only the container's click listener.
      this.mDirtyFlags |= 0x8L;
    } 
    notifyPropertyChanged(1);
    super.requestRebind();
  }
  
  @Override
  public void setViewModel(CarrierItemViewModel paramCarrierItemViewModel) {
    this.viewModel = paramCarrierItemViewModel;
    synchronized (this) {
      // Bit 0x10 re-reads all three observables and moves their registrations to the new model.
      this.mDirtyFlags |= 0x10L;
    } 
    notifyPropertyChanged(46);
    super.requestRebind();
  }
  
  private SettingItemBinding(DataBindingComponent paramDataBindingComponent, View paramView, Object[] paramArrayOfObject) {
    // Passes 3 local fields, matching ids 0 to 2. Slot 0 is the RelativeLayout container, 1 the
    // title, 2 the icon and 3 the divider kept here.
    super(paramDataBindingComponent, paramView, 3, (RelativeLayout)paramArrayOfObject[0], (ImageView)paramArrayOfObject[2], (TextView)paramArrayOfObject[1]);
    this.container.setTag(null);
    this.icon.setTag(null);
    this.title.setTag(null);
    this.divider = (View)paramArrayOfObject[3];
    this.divider.setTag(null);
    setRootTag(paramView);
    // Sets the invalidation bit and schedules the first full rebind.
    invalidateAll();
  }
  
  static {
    sIncludes = null;
    sViewsWithIds = null;
  }
}
