/*
 * Abstract base for a tab-layout binding. It keeps eight view references set once by the
 * constructor, covering two tab items and their texts, the tab layout, pager, toolbar and title.
 * It also holds three protected variable fields and declares abstract setters for the click
 * listener and a DeviceControlViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.RadioGroup;

import androidx.databinding.ViewDataBinding;

import app.devicedetail.DeviceControlViewModel;

import com.google.android.material.tabs.TabItem;
import com.jaltatia.design.tablayout.TPTabLayout;
import com.jaltatia.design.text.TPTextView;
import com.jaltatia.tpmifi.libcontrol.RtlNoScrollViewPager;
import com.jaltatia.tpmifi.ui.custom.TPToolbar;

/** 为生成的绑定对象定义基类。 */
public abstract class TabLayoutBinding extends ViewDataBinding {
  public final TabItem firstTab;

  public final TPTextView firstText;

  public final TPTabLayout tabLayout;

  public final RtlNoScrollViewPager viewPager;

  public final TabItem secondTab;

  public final TPTextView secondText;

  public final TPToolbar toolbar;

  public final TPTextView titleText;

  /**
   * These variable fields start null, and this class reads none of them.
   */
  protected View.OnClickListener mClickListener;

  protected RadioGroup.OnCheckedChangeListener mPageChangeListener;

  protected DeviceControlViewModel mPagerHandler;

  protected TabLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TabItem firstTab, TPTextView firstText, TPTabLayout tabLayout,
      RtlNoScrollViewPager viewPager, TabItem secondTab, TPTextView secondText, TPToolbar toolbar,
      TPTextView titleText) {
    // _localFieldCount sets how many observer slots a subclass can register with ViewDataBinding.
    super(_bindingComponent, _root, _localFieldCount);
    this.firstTab = firstTab;
    this.firstText = firstText;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
    this.secondTab = secondTab;
    this.secondText = secondText;
    this.toolbar = toolbar;
    this.titleText = titleText;
  }

  public abstract void setClickListener(View.OnClickListener clickListener);

  public abstract void setPagerHandler(DeviceControlViewModel pagerHandler);
}
