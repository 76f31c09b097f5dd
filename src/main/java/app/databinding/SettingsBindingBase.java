/*
 * Abstract base for a settings-screen binding. It holds twelve public final view references fixed
 * by the constructor and three protected variable fields: a click listener, a checked-change
 * listener and a DeviceDetailViewModel. Subclasses supply the views and implement the three
 * abstract setters.
 */
package app.databinding;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.databinding.ViewDataBinding;

import app.devicedetail.DeviceDetailViewModel;

import com.jaltatia.design.list.TPSingleLineItemView;
import com.jaltatia.design.list.TPTwoLineItemView;
import com.jaltatia.design.text.TPTextField;

/** 为生成的绑定对象定义基类。 */
public abstract class SettingsBindingBase extends ViewDataBinding {
  /**
   * Each view field is assigned once from the subclass's constructor argument, so a null argument
   * stays null for the binding's life.
   */
  public final TPTwoLineItemView twoLineItemOne;

  public final TPTextField pinField;

  public final TPSingleLineItemView singleLineItemOne;

  public final TPSingleLineItemView singleLineItemTwo;

  public final TPTwoLineItemView twoLineItemTwo;

  public final TPTwoLineItemView twoLineItemThree;

  public final ScrollView scrollView;

  public final TPTextField pinFieldTwo;

  public final TPSingleLineItemView singleLineItemThree;

  public final TPTextField pinFieldThree;

  public final LinearLayout contentLayout;

  public final TPTwoLineItemView twoLineItemFour;

  /**
   * The variable fields start null, and this class itself never reads or assigns them.
   */
  protected CompoundButton.OnCheckedChangeListener checkedChangeListener;

  protected View.OnClickListener clickListener;

  protected DeviceDetailViewModel viewModel;

  protected SettingsBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      TPTwoLineItemView twoLineItemOne, TPTextField pinField, TPSingleLineItemView singleLineItemOne,
      TPSingleLineItemView singleLineItemTwo, TPTwoLineItemView twoLineItemTwo,
      TPTwoLineItemView twoLineItemThree, ScrollView scrollView, TPTextField pinFieldTwo,
      TPSingleLineItemView singleLineItemThree, TPTextField pinFieldThree,
      LinearLayout contentLayout, TPTwoLineItemView twoLineItemFour) {
    // _localFieldCount goes to ViewDataBinding and sets how many observer slots a subclass can
    // register.
    super(_bindingComponent, _root, _localFieldCount);
    this.twoLineItemOne = twoLineItemOne;
    this.pinField = pinField;
    this.singleLineItemOne = singleLineItemOne;
    this.singleLineItemTwo = singleLineItemTwo;
    this.twoLineItemTwo = twoLineItemTwo;
    this.twoLineItemThree = twoLineItemThree;
    this.scrollView = scrollView;
    this.pinFieldTwo = pinFieldTwo;
    this.singleLineItemThree = singleLineItemThree;
    this.pinFieldThree = pinFieldThree;
    this.contentLayout = contentLayout;
    this.twoLineItemFour = twoLineItemFour;
  }

  public abstract void setClickListener(View.OnClickListener clickListener);

  public abstract void setCheckedChangeListener(CompoundButton.OnCheckedChangeListener checkedChangeListener);

  /**
   * The DeviceDetailViewModel handed to this setter has the same type as the viewModel field.
   */
  public abstract void setViewHandler(DeviceDetailViewModel viewHandler);
}
