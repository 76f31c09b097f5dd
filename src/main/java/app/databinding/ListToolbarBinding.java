/*
 * Declares a data-binding class that exposes the views of a toolbar-plus-list layout as public
 * final references and leaves the two variable setters to a concrete subclass. A subclass
 * constructor passes every view in, and callers then supply behaviour and data through
 * setClickListener and setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.velrero.SdShareViewModel;

import com.jaltatia.tpmifi.ui.custom.MaxHeightRecyclerView;
import com.jaltatia.tpmifi.ui.custom.TPToolbar;

public abstract class ListToolbarBinding extends ViewDataBinding {
  public final MaxHeightRecyclerView recyclerView;

  public final LinearLayout topLayout;

  public final LinearLayout middleLayout;

  public final RecyclerView listView;

  public final View divider;

  public final RelativeLayout searchLayout;

  public final LinearLayout leftLayout;

  public final LinearLayout rightLayout;

  public final TPToolbar toolbar;

  public final TextView titleView;

  public final TextView subtitleView;

  protected View.OnClickListener mClickListener;

  protected SdShareViewModel mViewModel;

  /**
   * Forwards the binding component, root and observable-slot count to ViewDataBinding, then stores
   * each view. The references are final, so they stay fixed for the life of the binding.
   */
  protected ListToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaxHeightRecyclerView recyclerView, LinearLayout topLayout, LinearLayout middleLayout,
      RecyclerView listView, View divider, RelativeLayout searchLayout, LinearLayout leftLayout,
      LinearLayout rightLayout, TPToolbar toolbar, TextView titleView, TextView subtitleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.topLayout = topLayout;
    this.middleLayout = middleLayout;
    this.listView = listView;
    this.divider = divider;
    this.searchLayout = searchLayout;
    this.leftLayout = leftLayout;
    this.rightLayout = rightLayout;
    this.toolbar = toolbar;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
  }

  /**
   * Only declares the setter; the implementing class decides which views receive the listener and
   * when they are rebound.
   */
  public abstract void setClickListener(View.OnClickListener clickListener);

  public abstract void setViewModel(SdShareViewModel viewModel);

}
