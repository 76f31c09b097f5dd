/*
 * Declares a binding for a layout of six two-line items and two relative layouts, keeping a final
 * reference to each. It also holds a TrafficSettingsViewModel that a subclass stores through
 * setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.jaltatia.design.list.TPTwoLineItemView;
import com.jaltatia.tpmifi.viewmodel.TrafficSettingsViewModel;

public abstract class TrafficSettingsBinding extends ViewDataBinding {
  /**
   * Items are stored in argument order (limit, usage, daily, monthly, alert, reset), followed by
   * the limit and monitor layouts. The int is ViewDataBinding's count of local observable fields.
   */
  protected TrafficSettingsBinding(Object paramObject, View paramView, int paramInt, TPTwoLineItemView paramTPTwoLineItemView1, TPTwoLineItemView paramTPTwoLineItemView2, TPTwoLineItemView paramTPTwoLineItemView3, TPTwoLineItemView paramTPTwoLineItemView4, TPTwoLineItemView paramTPTwoLineItemView5, TPTwoLineItemView paramTPTwoLineItemView6, RelativeLayout paramRelativeLayout1, RelativeLayout paramRelativeLayout2) {
    super(paramObject, paramView, paramInt);
    this.limitItem = paramTPTwoLineItemView1;
    this.usageItem = paramTPTwoLineItemView2;
    this.dailyItem = paramTPTwoLineItemView3;
    this.monthlyItem = paramTPTwoLineItemView4;
    this.alertItem = paramTPTwoLineItemView5;
    this.resetItem = paramTPTwoLineItemView6;
    this.limitLayout = paramRelativeLayout1;
    this.monitorLayout = paramRelativeLayout2;
  }
  
  public final TPTwoLineItemView limitItem;
  
  public final TPTwoLineItemView usageItem;
  
  public final TPTwoLineItemView dailyItem;
  
  public final TPTwoLineItemView monthlyItem;
  
  public final TPTwoLineItemView alertItem;
  
  public final TPTwoLineItemView resetItem;
  
  public final RelativeLayout limitLayout;
  
  public final RelativeLayout monitorLayout;
  
  protected TrafficSettingsViewModel viewModel;
  
  public abstract void setViewModel(TrafficSettingsViewModel paramTrafficSettingsViewModel);
}
