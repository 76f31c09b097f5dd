/*
 * Binds a TwoLineIconViewModel to a status row. Its two text lines fill a title and a subtitle
 * and, joined by the view model, the root layout's content description. Its drawable fills an
 * icon, and its integer iconResId field sets a progress bar. Observable changes and setViewModel
 * set bits in mDirtyFlags and request a rebind, and executeBindings takes and clears those bits
 * and writes only the affected views. Bits 0x1, 0x2, 0x4 and 0x8 follow local fields 0 to 3
 * (firstLine, icon, iconResId, secondLine), 0x10 the view model and 0x20 a full invalidation.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.jaltatia.tpmifi.viewmodel.TwoLineIconViewModel;

import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.util2.BindingAdapters;

public class StatusItemBinding extends LoadingBarBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  /**
   * Stays -1 until the constructor's invalidateAll replaces it with 0x20.
   */
  private long mDirtyFlags = -1L;
  
  private final LinearLayout containerLayout;
  
  private final ImageView iconView;
  
  private final TextView titleView;
  
  private final TextView subtitleView;
  
  public StatusItemBinding(DataBindingComponent paramDataBindingComponent, View paramView) {
    // Six views, all located by tag because sViewsWithIds is null.
    this(paramDataBindingComponent, paramView, mapBindings(paramDataBindingComponent, paramView, 6, sIncludes, sViewsWithIds));
  }
  
  /**
   * Handles local field 1, the icon. Property id 0 marks a whole-object change and sets 0x2; other
   * ids return false.
   */
  private boolean onChangeViewModelIcon(ObservableField<Drawable> paramObservableField, int paramInt) {
    if (paramInt == 0)
      synchronized (this) {
        this.mDirtyFlags |= 0x2L;
        return true;
      }  
    return false;
  }
  
  /**
   * Handles local field 2, iconResId, setting 0x4.
   */
  private boolean onChangeViewModelCount(ObservableField<Integer> paramObservableField, int paramInt) {
    if (paramInt == 0)
      synchronized (this) {
        this.mDirtyFlags |= 0x4L;
        return true;
      }  
    return false;
  }
  
  /**
   * Handles local field 3, secondLine, setting 0x8.
   */
  private boolean onChangeViewModelSubtitle(ObservableField<String> paramObservableField, int paramInt) {
    if (paramInt == 0)
      synchronized (this) {
        this.mDirtyFlags |= 0x8L;
        return true;
      }  
    return false;
  }
  
  /**
   * Handles local field 0, firstLine, setting 0x1.
   */
  private boolean onChangeViewModelTitle(ObservableField<String> paramObservableField, int paramInt) {
    if (paramInt == 0)
      synchronized (this) {
        this.mDirtyFlags |= 0x1L;
        return true;
      }  
    return false;
  }
  
  @Override
  protected void executeBindings() {
    long l;
    // Snapshot and clear under the lock, so a change during the pass is kept for the next one.
    synchronized (this) {
      l = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
    }
    TwoLineIconViewModel twoLineIconViewModel = this.mViewModel;
    String title;
    Drawable drawable;
    String description;
    int progress;
    String subtitle;
    if ((l & 0x3FL) != 0L) {
      // 0x39 groups firstLine (0x1) and secondLine (0x8) with the view model and invalidation
      // bits, because the content description needs both lines. A change to either line re-reads
      // and re-registers both fields.
      if ((l & 0x39L) != 0L) {
        ObservableField<String> firstLineField;
        ObservableField<String> secondLineField;
        if (twoLineIconViewModel != null) {
          firstLineField = twoLineIconViewModel.firstLine;
          secondLineField = twoLineIconViewModel.secondLine;
        } else {
          firstLineField = null;
          secondLineField = null;
        } 
        updateRegistration(0, firstLineField);
        updateRegistration(3, secondLineField);
        if (firstLineField != null) {
          title = firstLineField.get();
        } else {
          title = null;
        } 
        if (secondLineField != null) {
          subtitle = secondLineField.get();
        } else {
          subtitle = null;
        } 
        if (twoLineIconViewModel != null) {
          // joinLines runs only when a view model is present; otherwise the description is null.
          description = twoLineIconViewModel.joinLines(title, subtitle);
        } else {
          description = null;
        } 
      } else {
        title = null;
        subtitle = null;
        description = null;
      } 
      if ((l & 0x32L) != 0L) {
        ObservableField<Drawable> iconField;
        if (twoLineIconViewModel != null) {
          iconField = twoLineIconViewModel.icon;
        } else {
          iconField = null;
        } 
        updateRegistration(1, iconField);
        if (iconField != null) {
          drawable = iconField.get();
        } else {
          drawable = null;
        } 
      } else {
        drawable = null;
      } 
      if ((l & 0x34L) != 0L) {
        ObservableField<Integer> iconResIdField;
        if (twoLineIconViewModel != null) {
          iconResIdField = twoLineIconViewModel.iconResId;
        } else {
          iconResIdField = null;
        } 
        updateRegistration(2, iconResIdField);
        // safeUnbox turns a null field or null value into 0, so the bar is set to 0 when nothing
        // is present.
        progress = safeUnbox(iconResIdField != null ? iconResIdField.get() : null);
      } else {
        progress = 0;
      } 
    } else {
      subtitle = null;
      title = null;
      drawable = null;
      progress = 0;
      description = null;
    } 
    // The content description is written only when the build SDK level is at least 4.
    if ((l & 0x39L) != 0L && getBuildSdkInt() >= 4)
      this.rootLayout.setContentDescription(description); 
    if ((l & 0x32L) != 0L)
      ImageViewBindingAdapter.setImageDrawable(this.iconView, drawable); 
    // The title uses the narrower mask 0x31 and the subtitle 0x38, so a change to one line leaves
    // the other view untouched even though both lines were read.
    if ((l & 0x31L) != 0L)
      TextViewBindingAdapter.setText(this.titleView, title); 
    if ((l & 0x38L) != 0L)
      TextViewBindingAdapter.setText(this.subtitleView, subtitle); 
    // Under 0x34, progress is written only for an iconResId change, a new view model or
    // invalidation.
    if ((l & 0x34L) != 0L)
      BindingAdapters.setProgressValue(this.progressBar, progress); 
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
      // Overwrites any pending bits with 0x20, which every view mask contains.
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
      case 3:
        return onChangeViewModelSubtitle((ObservableField<String>)paramObject, paramInt2);
      case 2:
        return onChangeViewModelCount((ObservableField<Integer>)paramObject, paramInt2);
      case 1:
        return onChangeViewModelIcon((ObservableField<Drawable>)paramObject, paramInt2);
      case 0:
        break;
    } 
    return onChangeViewModelTitle((ObservableField<String>)paramObject, paramInt2);
  }
  
  @Override
  public boolean setVariable(int paramInt, Object paramObject) {
    // Only variable id 46, the view model, is accepted; any other id returns false.
    boolean bool = true;
    if (46 == paramInt) {
      setViewModel((TwoLineIconViewModel)paramObject);
      return bool;
    } 
    return false;
  }
  
  @Override
  public void setViewModel(TwoLineIconViewModel paramTwoLineIconViewModel) {
    this.mViewModel = paramTwoLineIconViewModel;
    synchronized (this) {
      // Bit 0x10 re-reads all four observables and moves their registrations to the new model.
      this.mDirtyFlags |= 0x10L;
    } 
    notifyPropertyChanged(46);
    super.requestRebind();
  }
  
  private StatusItemBinding(DataBindingComponent paramDataBindingComponent, View paramView, Object[] paramArrayOfObject) {
    // Passes 4 local fields, matching ids 0 to 3. Slot 2 becomes rootLayout and slot 5
    // progressBar; slot 0 is the container, 1 the icon, 3 the title and 4 the subtitle.
    super(paramDataBindingComponent, paramView, 4, (LinearLayout)paramArrayOfObject[2], (ProgressBar)paramArrayOfObject[5]);
    this.rootLayout.setTag(null);
    this.containerLayout = (LinearLayout)paramArrayOfObject[0];
    this.containerLayout.setTag(null);
    this.iconView = (ImageView)paramArrayOfObject[1];
    this.iconView.setTag(null);
    this.titleView = (TextView)paramArrayOfObject[3];
    this.titleView.setTag(null);
    this.subtitleView = (TextView)paramArrayOfObject[4];
    this.subtitleView.setTag(null);
    this.progressBar.setTag(null);
    setRootTag(paramView);
    // Sets the invalidation bit and schedules the first full rebind.
    invalidateAll();
  }
  
  static {
    sIncludes = null;
    sViewsWithIds = null;
  }
}
