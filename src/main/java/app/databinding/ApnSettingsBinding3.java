/*
 * Pushes an ApnEditViewModel's three observable strings into three two-line items and uses its two
 * observable booleans to show or hide two layouts; one click listener is wired onto all three
 * items. Each observable change, setter call or invalidation sets a bit in mDirtyFlags and
 * requests a rebind. executeBindings later takes and clears those bits under the object lock and
 * touches only the views whose mask matches. Bits 0x1 to 0x10 track the observables registered as
 * local fields 0 to 4, 0x20 the listener, 0x40 the view model and 0x80 a full invalidation.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.jaltatia.design.list.TPTwoLineItemView;
import com.jaltatia.design.text.TPTextField;
import com.jaltatia.design.text.TPTextView;
import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.ui.custom.TPToolbar;

import app.vm.network.ApnEditViewModel;
import app.util2.BindingAdapters;

public class ApnSettingsBinding3 extends ToolbarSettingsBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  
  /**
   * Maps the layout ids of six views that have no binding expressions to slots 6 to 11 of the
   * array that mapBindings fills.
   */
  private static final SparseIntArray sViewsWithIds;
  
  /**
   * Starts with every bit set; the constructor's invalidateAll then replaces it with 0x80 alone,
   * which every mask in executeBindings includes.
   */
  private long mDirtyFlags = -1L;
  
  private final LinearLayout mainLayout;
  
  private final LinearLayout typeLayout;
  
  private final LinearLayout authLayout;
  
  public ApnSettingsBinding3(DataBindingComponent paramDataBindingComponent, View paramView) {
    // mapBindings collects the layout's 12 views into an array, by tag or by the ids in
    // sViewsWithIds, and the private constructor casts each slot to its view type.
    this(paramDataBindingComponent, paramView, mapBindings(paramDataBindingComponent, paramView, 12, sIncludes, sViewsWithIds));
  }
  
  /**
   * Handles local field 3, the view model's apnTypeText. Property id 0 reports a change of the
   * whole observable, so only that id sets bit 0x8 and returns true to ask for a rebind; any other
   * id returns false.
   */
  private boolean onChangeFormHint(ObservableField<String> paramObservableField, int paramInt) {
    if (paramInt == 0)
      synchronized (this) {
        this.mDirtyFlags |= 0x8L;
        return true;
      }  
    return false;
  }
  
  /**
   * Handles local field 1, showAuthCredentials, setting bit 0x2 on a whole-object change.
   */
  private boolean onChangeFormEnabled(ObservableBoolean paramObservableBoolean, int paramInt) {
    if (paramInt == 0)
      synchronized (this) {
        this.mDirtyFlags |= 0x2L;
        return true;
      }  
    return false;
  }
  
  /**
   * Handles local field 2, authTypeText, setting bit 0x4.
   */
  private boolean onChangeFormSecret(ObservableField<String> paramObservableField, int paramInt) {
    if (paramInt == 0)
      synchronized (this) {
        this.mDirtyFlags |= 0x4L;
        return true;
      }  
    return false;
  }
  
  /**
   * Handles local field 4, showPdpOptions, setting bit 0x10.
   */
  private boolean onChangeFormToggle(ObservableBoolean paramObservableBoolean, int paramInt) {
    if (paramInt == 0)
      synchronized (this) {
        this.mDirtyFlags |= 0x10L;
        return true;
      }  
    return false;
  }
  
  /**
   * Handles local field 0, pdpTypeText, setting bit 0x1.
   */
  private boolean onChangeFormName(ObservableField<String> paramObservableField, int paramInt) {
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
    // The snapshot and clear happen together under the lock, so a change that arrives while the
    // views are being written sets fresh bits for the next pass.
    synchronized (this) {
      l = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
    } 
    View.OnClickListener onClickListener = this.clickListener;
    ApnEditViewModel apnEditViewModel = this.viewModel;
    String pdpTypeText;
    int authVisibility;
    String authTypeText;
    String apnTypeText;
    int pdpVisibility;
    // 0xDF covers every bit except the listener's 0x20, so a listener-only change reads nothing
    // from the view model. The defaults in the else branch are never written, because each view
    // write below is guarded by the same mask as its read.
    if ((0xDFL & l) != 0L) {
      // 0xC1 means full invalidation, a new view model or a pdpTypeText change. updateRegistration
      // moves the listener onto the current field, or drops it when the view model is null, and
      // the text then falls back to null.
      if ((l & 0xC1L) != 0L) {
        ObservableField<String> pdpTypeField;
        if (apnEditViewModel != null) {
          pdpTypeField = apnEditViewModel.pdpTypeText;
        } else {
          pdpTypeField = null;
        } 
        updateRegistration(0, pdpTypeField);
        if (pdpTypeField != null) {
          pdpTypeText = pdpTypeField.get();
        } else {
          pdpTypeText = null;
        } 
      } else {
        pdpTypeText = null;
      } 
      long authFlags = l & 0xC2L;
      // 8 is View.GONE and 0 is View.VISIBLE. A missing view model or observable counts as false
      // and so hides the section.
      int hidden = 8;
      if (authFlags != 0L) {
        ObservableBoolean showAuthCredentials;
        if (apnEditViewModel != null) {
          showAuthCredentials = apnEditViewModel.showAuthCredentials;
        } else {
          showAuthCredentials = null;
        } 
        updateRegistration(1, showAuthCredentials);
        boolean show;
        if (showAuthCredentials != null) {
          show = showAuthCredentials.get();
        } else {
          show = false;
        } 
        // Bits 0x100 to 0x800 are set only on the local copy l and are never written back into
        // mDirtyFlags.
        if (authFlags != 0L) {
          if (show) {
            l |= 0x200L;
          } else {
            l |= 0x100L;
          } 
        } 
        // For example, showAuthCredentials true gives authVisibility 0, so authLayout shows;
        // false, or no view model, gives 8.
        if (!show) {
          authVisibility = 8;
        } else {
          authVisibility = 0;
        } 
      } else {
        authVisibility = 0;
      } 
      if ((l & 0xC4L) != 0L) {
        ObservableField<String> authTypeField;
        if (apnEditViewModel != null) {
          authTypeField = apnEditViewModel.authTypeText;
        } else {
          authTypeField = null;
        } 
        updateRegistration(2, authTypeField);
        if (authTypeField != null) {
          authTypeText = authTypeField.get();
        } else {
          authTypeText = null;
        } 
      } else {
        authTypeText = null;
      } 
      if ((l & 0xC8L) != 0L) {
        ObservableField<String> apnTypeField;
        if (apnEditViewModel != null) {
          apnTypeField = apnEditViewModel.apnTypeText;
        } else {
          apnTypeField = null;
        } 
        updateRegistration(3, apnTypeField);
        if (apnTypeField != null) {
          apnTypeText = apnTypeField.get();
        } else {
          apnTypeText = null;
        } 
      } else {
        apnTypeText = null;
      } 
      // 0xD0 means invalidation, a new view model or a showPdpOptions change (0x10). The result
      // drives typeLayout's visibility, not any item text.
      long pdpFlags = l & 0xD0L;
      if (pdpFlags != 0L) {
        ObservableBoolean showPdpOptions;
        if (apnEditViewModel != null) {
          showPdpOptions = apnEditViewModel.showPdpOptions;
        } else {
          showPdpOptions = null;
        } 
        updateRegistration(4, showPdpOptions);
        boolean show;
        if (showPdpOptions != null) {
          show = showPdpOptions.get();
        } else {
          show = false;
        } 
        if (pdpFlags != 0L) {
          if (show) {
            l |= 0x800L;
          } else {
            l |= 0x400L;
          } 
        } 
        pdpVisibility = show ? 0 : hidden;
      } else {
        pdpVisibility = 0;
      } 
    } else {
      authVisibility = 0;
      authTypeText = null;
      pdpVisibility = 0;
      apnTypeText = null;
      pdpTypeText = null;
    } 
    // 0xA0 means invalidation or a new listener. A single listener receives clicks from all three
    // items, with the clicked view as its argument.
    if ((l & 0xA0L) != 0L) {
      this.firstItem.setOnClickListener(onClickListener);
      this.secondItem.setOnClickListener(onClickListener);
      this.thirdItem.setOnClickListener(onClickListener);
    } 
    // Each item is rewritten only when its own bit, the view model bit or the invalidation bit is
    // set. firstItem shows apnTypeText, secondItem authTypeText and thirdItem pdpTypeText.
    if ((l & 0xC8L) != 0L)
      BindingAdapters.setItemValue(this.firstItem, apnTypeText); 
    if ((l & 0xC4L) != 0L)
      BindingAdapters.setItemValue(this.secondItem, authTypeText); 
    if ((l & 0xC1L) != 0L)
      BindingAdapters.setItemValue(this.thirdItem, pdpTypeText); 
    if ((l & 0xD0L) != 0L)
      this.typeLayout.setVisibility(pdpVisibility); 
    if ((l & 0xC2L) != 0L)
      this.authLayout.setVisibility(authVisibility); 
  }
  
  @Override
  public boolean hasPendingBindings() {
    // Any set bit, including the initial -1, means a rebind is pending.
    synchronized (this) {
      if (this.mDirtyFlags != 0L)
        return true; 
      return false;
    } 
  }
  
  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Assigns 0x80 rather than ORing it in. Other pending bits are dropped, but 0x80 is in every
      // mask, so every view is still written.
      this.mDirtyFlags = 128L;
    } 
    requestRebind();
  }
  
  @Override
  protected boolean onFieldChange(int paramInt1, Object paramObject, int paramInt2) {
    // Dispatches by local field id, the slot number passed to updateRegistration; an unknown id
    // returns false and causes no rebind.
    switch (paramInt1) {
      default:
        return false;
      case 4:
        return onChangeFormToggle((ObservableBoolean)paramObject, paramInt2);
      case 3:
        return onChangeFormHint((ObservableField<String>)paramObject, paramInt2);
      case 2:
        return onChangeFormSecret((ObservableField<String>)paramObject, paramInt2);
      case 1:
        return onChangeFormEnabled((ObservableBoolean)paramObject, paramInt2);
      case 0:
        break;
    } 
    return onChangeFormName((ObservableField<String>)paramObject, paramInt2);
  }
  
  @Override
  public boolean setVariable(int paramInt, Object paramObject) {
    // Variable ids 1 and 46 route to the listener and view model setters; any other id returns
    // false, meaning this binding has no such variable.
    boolean bool = true;
    if (1 == paramInt) {
      setClickListener((View.OnClickListener)paramObject);
      return bool;
    } 
    if (46 == paramInt) {
      setViewModel((ApnEditViewModel)paramObject);
      return bool;
    } 
    return false;
  }
  
  @Override
  public void setClickListener(View.OnClickListener paramOnClickListener) {
    this.clickListener = paramOnClickListener;
    synchronized (this) {
      // Bit 0x20 reaches only the click-listener writes in executeBindings.
      // notifyPropertyChanged(1) tells observers of this binding, and then a rebind is scheduled.
      this.mDirtyFlags |= 0x20L;
    } 
    notifyPropertyChanged(1);
    super.requestRebind();
  }
  
  @Override
  public void setViewModel(ApnEditViewModel paramApnEditViewModel) {
    this.viewModel = paramApnEditViewModel;
    synchronized (this) {
      // Bit 0x40 is in every view-model mask, so the next pass re-reads all five observables and
      // moves their registrations to the new model's fields.
      this.mDirtyFlags |= 0x40L;
    } 
    notifyPropertyChanged(46);
    super.requestRebind();
  }
  
  private ApnSettingsBinding3(DataBindingComponent paramDataBindingComponent, View paramView, Object[] paramArrayOfObject) {
    // Passes 5 local fields, matching registration ids 0 to 4. Slots 1, 2 and 4 are the three
    // items, 8 to 11 the text fields, and 6 and 7 the toolbar and its title, found through
    // sViewsWithIds.
    super(paramDataBindingComponent, paramView, 5, (TPTwoLineItemView)paramArrayOfObject[2], (TPTwoLineItemView)paramArrayOfObject[4], (TPTextField)paramArrayOfObject[9], (TPTwoLineItemView)paramArrayOfObject[1], (TPTextField)paramArrayOfObject[8], (TPTextField)paramArrayOfObject[11], (TPTextField)paramArrayOfObject[10], (TPToolbar)paramArrayOfObject[6], (TPTextView)paramArrayOfObject[7]);
    // Resets the tag each bound view carried in the inflated layout for mapBindings to find it.
    this.firstItem.setTag(null);
    this.secondItem.setTag(null);
    this.thirdItem.setTag(null);
    this.mainLayout = (LinearLayout)paramArrayOfObject[0];
    this.mainLayout.setTag(null);
    this.typeLayout = (LinearLayout)paramArrayOfObject[3];
    this.typeLayout.setTag(null);
    this.authLayout = (LinearLayout)paramArrayOfObject[5];
    this.authLayout.setTag(null);
    setRootTag(paramView);
    // Sets the invalidation bit and schedules the first full rebind.
    invalidateAll();
  }
  
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolbar, 6);
    sViewsWithIds.put(R.id.toolbar_title, 7);
    sViewsWithIds.put(R.id.apn_profile_name_tf, 8);
    sViewsWithIds.put(R.id.apn_name_tf, 9);
    sViewsWithIds.put(R.id.auth_username_tf, 10);
    sViewsWithIds.put(R.id.auth_password_tf, 11);
  }
}
