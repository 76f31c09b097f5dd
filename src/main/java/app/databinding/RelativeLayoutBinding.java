/*
 * Abstract data-binding holder for a RelativeLayout row with a title text, bound to a
 * ClickItemModel and a click listener. Subclasses implement both setters and keep the values in
 * mModel and mClickHandler.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import item.ClickItemModel;

public abstract class RelativeLayoutBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout layoutRoot;

  @NonNull
  public final TextView titleText;

  protected View.OnClickListener mClickHandler;

  protected ClickItemModel mModel;

  /**
   * Stores the two views unchanged; _localFieldCount sets how many observable slots
   * ViewDataBinding tracks.
   */
  protected RelativeLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout layoutRoot, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutRoot = layoutRoot;
    this.titleText = titleText;
  }

  public abstract void setClickHandler(@Nullable View.OnClickListener clickHandler);

  public abstract void setModel(@Nullable ClickItemModel model);
}
