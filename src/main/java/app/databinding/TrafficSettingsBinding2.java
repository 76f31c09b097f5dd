/*
 * Binds a traffic-settings layout. It maps the root into thirteen slots and passes eight views to
 * the superclass, including the one found by the tl_data_usage_limit id. Five LiveData fields of
 * the view model are observed in slots 0 to 4, each with its own dirty bit, and bit 0x20 marks a
 * view-model swap. executeBindings() recomputes only the values whose LiveData or view model
 * changed. It then sets visibility on the scroll view, daily item, alert item and monitor layout,
 * writes the start day into the title text and the monitor's content description, and installs the
 * view model as the click listener on seven views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.util2.BindingAdapters;

import com.jaltatia.design.list.TPTwoLineItemView;
import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.viewmodel.TrafficSettingsViewModel;

public class TrafficSettingsBinding2 extends TrafficSettingsBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tl_data_usage_limit, 12);
  }
  // views
  private final IncludedHeaderBinding dataRoamingHandler;
  private final LinearLayout contentLayout;
  private final TitleBarBinding dataUsageHandler;
  private final ScrollView scrollView;
  private final TextView titleText;
  // dirty flag
  private long dirtyFlags = -1L;

  public TrafficSettingsBinding2(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }
  private TrafficSettingsBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Five local fields, one for each observed LiveData slot.
    super(bindingComponent, root, 5
,
        (TPTwoLineItemView) bindings[12],
        (TPTwoLineItemView) bindings[2],
        (TPTwoLineItemView) bindings[7],
        (TPTwoLineItemView) bindings[6],
        (TPTwoLineItemView) bindings[8],
        (TPTwoLineItemView) bindings[3],
        (RelativeLayout) bindings[9],
        (RelativeLayout) bindings[4]
        );
    // A null slot leaves the included binding null instead of calling bind() on it.
    this.dataRoamingHandler = (bindings[10] != null) ? IncludedHeaderBinding.bind((View) bindings[10]) : null;
    this.contentLayout = (LinearLayout) bindings[0];
    this.contentLayout.setTag(null);
    this.dataUsageHandler = (bindings[11] != null) ? TitleBarBinding.bind((View) bindings[11]) : null;
    this.scrollView = (ScrollView) bindings[1];
    this.scrollView.setTag(null);
    this.titleText = (TextView) bindings[5];
    this.titleText.setTag(null);
    this.usageItem.setTag(null);
    this.dailyItem.setTag(null);
    this.monthlyItem.setTag(null);
    this.alertItem.setTag(null);
    this.resetItem.setTag(null);
    this.limitLayout.setTag(null);
    this.monitorLayout.setTag(null);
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
      // 64 is 0x40, the full-rebind bit. Every mask tested in executeBindings() includes it.
      dirtyFlags = 64L;
    }
    requestRebind();
  }

  /**
   * The case number is the local field id passed to updateLiveDataRegistration in
   * executeBindings(). The two must stay paired, or a change would set the wrong dirty bit.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onDayTextChanged((MutableLiveData<Boolean>) object, fieldId);
      case 1 :
        return onStartDayChanged((MutableLiveData<String>) object, fieldId);
      case 2 :
        return onRoamingChanged((MutableLiveData<Boolean>) object, fieldId);
      case 3 :
        return onLimitChanged((MutableLiveData<Boolean>) object, fieldId);
      case 4 :
        return onEnableChanged((MutableLiveData<Boolean>) object, fieldId);
    }
    return false;
  }
  /**
   * Bits by slot: 0 (trafficInfoLive) is 0x1, 1 (paymentDayText) is 0x2, 2 (dataLimitFlag) is 0x4,
   * 3 (loaded) is 0x8 and 4 (monthlyLive) is 0x10. Each handler accepts only fieldId 0.
   */
  private boolean onStartDayChanged(MutableLiveData<String> wLANSettingsViewModel, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onDayTextChanged(MutableLiveData<Boolean> wLANSettingsViewModel, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onRoamingChanged(MutableLiveData<Boolean> roamingViewModel, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onLimitChanged(MutableLiveData<Boolean> resetSettingsViewModel, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }
  private boolean onEnableChanged(MutableLiveData<Boolean> resetSettingsViewModel, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // Only variable id 45 is accepted; any other id returns false.
    if (45 == variableId) {
      setViewModel((TrafficSettingsViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(TrafficSettingsViewModel ViewModel) {
    this.viewModel = ViewModel;
    synchronized(this) {
      // 0x20 is in every mask, so a new view model re-registers all five slots, recomputes every
      // value and resets the click listeners.
      dirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(45);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    // Taking and clearing the flags under the lock leaves any change made during binding as a
    // fresh bit for the next pass.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    boolean periodItemsVisible = false;
    java.lang.String startDay = null;
    java.lang.String startDayDescription = null;
    boolean alertItemVisible = false;
    boolean contentVisible = false;
    boolean monitorLayoutVisible = false;

    // 0x7f is all seven bits. Example: a dataLimitFlag change sets only 0x4, so only the 0x64
    // blocks run and just the alert item's visibility is updated. The other defaults stay
    // unapplied because their setter blocks are skipped too.
    final long dirtyFlagsOrZero = (dirtyFlags & 0x7fL);
    if (dirtyFlagsOrZero != 0) {
      if ((dirtyFlags & 0x61L) != 0) {
        LiveData resetSettingsViewModelLimitdefault = (viewModel != null) ? viewModel.trafficInfoLive : null;
        // updateLiveDataRegistration swaps the LiveData observed in slot 0. A null view model
        // clears the observation.
        updateLiveDataRegistration(0, resetSettingsViewModelLimitdefault);

        // safeUnbox turns a null Boolean into false, so a missing view model or an unset value
        // hides the views.
        periodItemsVisible = ViewDataBinding.safeUnbox(resetSettingsViewModelLimitdefault != null ? (java.lang.Boolean) resetSettingsViewModelLimitdefault.getValue() : null);
      }
      if ((dirtyFlags & 0x62L) != 0) {
        LiveData wLANSettingsViewModelStartDaydefault = (viewModel != null) ? viewModel.paymentDayText : null;
        updateLiveDataRegistration(1, wLANSettingsViewModelStartDaydefault);

        startDay = (wLANSettingsViewModelStartDaydefault != null) ? (java.lang.String) wLANSettingsViewModelStartDaydefault.getValue() : null;
        // The description joins the start-day label with the start-day value; a null view model
        // leaves it null.
        startDayDescription = (viewModel != null) ? viewModel.joinWithComma(monitorLayout.getResources().getString(R.string.traffic_start_day), startDay) : null;
      }
      if ((dirtyFlags & 0x64L) != 0) {
        LiveData wLANSettingsViewModelDayTextdefault = (viewModel != null) ? viewModel.dataLimitFlag : null;
        updateLiveDataRegistration(2, wLANSettingsViewModelDayTextdefault);

        alertItemVisible = ViewDataBinding.safeUnbox(wLANSettingsViewModelDayTextdefault != null ? (java.lang.Boolean) wLANSettingsViewModelDayTextdefault.getValue() : null);
      }
      if ((dirtyFlags & 0x68L) != 0) {
        LiveData resetSettingsViewModelDisableItemshow = (viewModel != null) ? viewModel.loaded : null;
        updateLiveDataRegistration(3, resetSettingsViewModelDisableItemshow);

        contentVisible = ViewDataBinding.safeUnbox(resetSettingsViewModelDisableItemshow != null ? (java.lang.Boolean) resetSettingsViewModelDisableItemshow.getValue() : null);
      }
      if ((dirtyFlags & 0x70L) != 0) {
        LiveData resetSettingsViewModelEnable = (viewModel != null) ? viewModel.monthlyLive : null;
        updateLiveDataRegistration(4, resetSettingsViewModelEnable);

        monitorLayoutVisible = ViewDataBinding.safeUnbox(resetSettingsViewModelEnable != null ? (java.lang.Boolean) resetSettingsViewModelEnable.getValue() : null);
      }
    }
    if ((dirtyFlags & 0x68L) != 0) {
      BindingAdapters.setVisible(this.scrollView, contentVisible);
    }
    if ((dirtyFlags & 0x62L) != 0) {
      TextViewBindingAdapter.setText(this.titleText, startDay);
      // The content description is set only when getBuildSdkInt() is at least 4.
      if (ViewDataBinding.getBuildSdkInt() >= 4) {
        this.monitorLayout.setContentDescription(startDayDescription);
      }
    }
    if ((dirtyFlags & 0x60L) != 0) {
      // The view model itself is the click listener, so TrafficSettingsViewModel must implement
      // View.OnClickListener. A null model leaves these seven views with no listener.
      this.usageItem.setOnClickListener(viewModel);
      this.dailyItem.setOnClickListener(viewModel);
      this.monthlyItem.setOnClickListener(viewModel);
      this.alertItem.setOnClickListener(viewModel);
      this.resetItem.setOnClickListener(viewModel);
      this.limitLayout.setOnClickListener(viewModel);
      this.monitorLayout.setOnClickListener(viewModel);
    }
    if ((dirtyFlags & 0x61L) != 0) {
      // The daily item's visibility follows trafficInfoLive, which is observed in slot 0.
      BindingAdapters.setVisible(this.dailyItem, periodItemsVisible);
    }
    if ((dirtyFlags & 0x64L) != 0) {
      BindingAdapters.setVisible(this.alertItem, alertItemVisible);
    }
    if ((dirtyFlags & 0x70L) != 0) {
      BindingAdapters.setVisible(this.monitorLayout, monitorLayoutVisible);
    }
  }
}
