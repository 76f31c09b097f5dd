/*
 * Holds typed references to the views of a form layout (two two-line items, a linear container, a
 * button and a status text) for a data-binding subclass. It also keeps the ApnProfileViewModel and
 * click listener, which are filled in only through the two abstract setters.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.jaltatia.design.list.TPTwoLineItemView;
import com.jaltatia.design.text.TPTextView;

import app.vm.network.ApnProfileViewModel;

public abstract class ActionFormBinding extends ViewDataBinding {
  /**
   * The int goes straight to ViewDataBinding as its count of local observable fields. The view
   * arguments are stored one per final field, in the order given.
   */
  protected ActionFormBinding(Object paramObject, View paramView, int paramInt, TPTwoLineItemView paramTPTwoLineItemView1, LinearLayout paramLinearLayout, TPTwoLineItemView paramTPTwoLineItemView2, Button paramButton, TPTextView paramTPTextView) {
    super(paramObject, paramView, paramInt);
    this.firstItem = paramTPTwoLineItemView1;
    this.containerLayout = paramLinearLayout;
    this.secondItem = paramTPTwoLineItemView2;
    this.actionButton = paramButton;
    this.statusText = paramTPTextView;
  }
  
  public final TPTwoLineItemView firstItem;
  
  public final LinearLayout containerLayout;
  
  public final TPTwoLineItemView secondItem;
  
  public final Button actionButton;
  
  public final TPTextView statusText;
  
  protected ApnProfileViewModel viewModel;
  
  protected View.OnClickListener clickListener;
  
  public abstract void setOnClick(View.OnClickListener paramOnClickListener);
  
  public abstract void setViewModel(ApnProfileViewModel paramApnProfileViewModel);
}
