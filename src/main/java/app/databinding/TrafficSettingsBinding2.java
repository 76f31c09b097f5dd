package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.f_2;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.t_2;

import adapters.TextBindingAdapter;
import app.util2.BindingAdapters;

import com.jaltatia.design.list.TPTwoLineItemView;
import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.viewmodel.TrafficSettingsViewModel;

/**
 * Binds the traffic settings screen. Bits 0x1 to 0x10 track the five LiveData fields in
 * local-field order, 0x20 is a view-model change and 0x40 is a full rebind.
 */
public class TrafficSettingsBinding2 extends TrafficBindingBase {
  private static final ViewDataBinding.i_2 sIncludes = null;

  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Slot 12 is the highest index, so the bindings array is sized 13.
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

  public TrafficSettingsBinding2(f_2 bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.S(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }
  private TrafficSettingsBinding2(f_2 bindingComponent, View root, Object[] bindings) {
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
      // 64 is 0x40, the full-rebind bit. Every mask tested in C() includes it.
      dirtyFlags = 64L;
    }
    X();
  }

  /**
   * The case number is the local field id passed to g0 in C(). The two must stay paired, or a
   * change would set the wrong dirty bit.
   */
  @Override
  protected boolean T(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onDayTextChanged((t_2<Boolean>) object, fieldId);
      case 1 :
        return onStartDayChanged((t_2<String>) object, fieldId);
      case 2 :
        return onRoamingChanged((t_2<Boolean>) object, fieldId);
      case 3 :
        return onLimitChanged((t_2<Boolean>) object, fieldId);
      case 4 :
        return onEnableChanged((t_2<Boolean>) object, fieldId);
    }
    return false;
  }
  private boolean onStartDayChanged(t_2<String> wLANSettingsViewModel, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onDayTextChanged(t_2<Boolean> wLANSettingsViewModel, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onRoamingChanged(t_2<Boolean> roamingViewModel, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onLimitChanged(t_2<Boolean> resetSettingsViewModel, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }
  private boolean onEnableChanged(t_2<Boolean> resetSettingsViewModel, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }

  @Override
  public boolean e0(int variableId, Object variable) {
    boolean variableSet = true;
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
      dirtyFlags |= 0x20L;
    }
    u(45);
    super.X();
  }

  @Override
  protected void C() {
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

    // 0x7f covers all seven bits. The branches below use their own masks; for example, 0x61 = view
    // model | full rebind | periodItemsVisible.
    final long dirtyFlagsOrZero = (dirtyFlags & 0x7fL);
    if (dirtyFlagsOrZero != 0) {
      if ((dirtyFlags & 0x61L) != 0) {
        LiveData resetSettingsViewModelLimitdefault = (viewModel != null) ? viewModel.periodItemsVisible : null;
        // g0 swaps the LiveData observed in slot 0. A null view model clears the observation.
        g0(0, resetSettingsViewModelLimitdefault);

        // a0 turns a null Boolean into false, so a missing view model or an unset value hides the
        // views.
        periodItemsVisible = ViewDataBinding.a0(resetSettingsViewModelLimitdefault != null ? (java.lang.Boolean) resetSettingsViewModelLimitdefault.e() : null);
      }
      if ((dirtyFlags & 0x62L) != 0) {
        LiveData wLANSettingsViewModelStartDaydefault = (viewModel != null) ? viewModel.startDay : null;
        g0(1, wLANSettingsViewModelStartDaydefault);

        startDay = (wLANSettingsViewModelStartDaydefault != null) ? (java.lang.String) wLANSettingsViewModelStartDaydefault.e() : null;
        // This runs only when the view model is non-null. The start-day value itself may still be
        // null.
        startDayDescription = (viewModel != null) ? viewModel.getStartDayDescription(monitorLayout.getResources().getString(R.string.traffic_start_day), startDay) : null;
      }
      if ((dirtyFlags & 0x64L) != 0) {
        LiveData wLANSettingsViewModelDayTextdefault = (viewModel != null) ? viewModel.alertItemVisible : null;
        g0(2, wLANSettingsViewModelDayTextdefault);

        alertItemVisible = ViewDataBinding.a0(wLANSettingsViewModelDayTextdefault != null ? (java.lang.Boolean) wLANSettingsViewModelDayTextdefault.e() : null);
      }
      if ((dirtyFlags & 0x68L) != 0) {
        LiveData resetSettingsViewModelDisableItemshow = (viewModel != null) ? viewModel.contentVisible : null;
        g0(3, resetSettingsViewModelDisableItemshow);

        contentVisible = ViewDataBinding.a0(resetSettingsViewModelDisableItemshow != null ? (java.lang.Boolean) resetSettingsViewModelDisableItemshow.e() : null);
      }
      if ((dirtyFlags & 0x70L) != 0) {
        LiveData resetSettingsViewModelEnable = (viewModel != null) ? viewModel.monitorLayoutVisible : null;
        g0(4, resetSettingsViewModelEnable);

        monitorLayoutVisible = ViewDataBinding.a0(resetSettingsViewModelEnable != null ? (java.lang.Boolean) resetSettingsViewModelEnable.e() : null);
      }
    }
    if ((dirtyFlags & 0x68L) != 0) {
      BindingAdapters.setVisible(this.scrollView, contentVisible);
    }
    if ((dirtyFlags & 0x62L) != 0) {
      TextBindingAdapter.setText(this.titleText, startDay);
      // The content description is set only when J() is at least 4.
      if (ViewDataBinding.J() >= 4) {
        this.monitorLayout.setContentDescription(startDayDescription);
      }
    }
    // 0x60 means the view model itself changed or a full rebind. The view model is the click
    // listener for all seven views, so a null view model clears them.
    if ((dirtyFlags & 0x60L) != 0) {
      this.usageItem.setOnClickListener(viewModel);
      this.dailyItem.setOnClickListener(viewModel);
      this.monthlyItem.setOnClickListener(viewModel);
      this.alertItem.setOnClickListener(viewModel);
      this.resetItem.setOnClickListener(viewModel);
      this.limitLayout.setOnClickListener(viewModel);
      this.monitorLayout.setOnClickListener(viewModel);
    }
    // Both period rows share one visibility value.
    if ((dirtyFlags & 0x61L) != 0) {
      BindingAdapters.setVisible(this.dailyItem, periodItemsVisible);
      BindingAdapters.setVisible(this.monthlyItem, periodItemsVisible);
    }
    if ((dirtyFlags & 0x64L) != 0) {
      BindingAdapters.setVisible(this.alertItem, alertItemVisible);
    }
    if ((dirtyFlags & 0x70L) != 0) {
      BindingAdapters.setVisible(this.monitorLayout, monitorLayoutVisible);
    }
  }
}
