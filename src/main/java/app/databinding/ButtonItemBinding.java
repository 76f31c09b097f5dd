/*
 * Abstract data-binding holder for a row with an action button, a two-line item view and a detail
 * text view, tied to a TimeZoneViewModel and a click listener. A subclass supplies the binding
 * logic behind the two abstract setters and keeps what they receive in the protected fields.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jaltatia.design.list.TPTwoLineItemView;
import com.jaltatia.design.text.TPTextView;
import app.vm.network.TimeZoneViewModel;

public abstract class ButtonItemBinding extends ViewDataBinding {
  @NonNull
  public final Button actionButton;

  @NonNull
  public final TPTwoLineItemView itemView;

  @NonNull
  public final TPTextView detailText;

  protected View.OnClickListener mClickHandler;

  protected TimeZoneViewModel mModel;

  /**
   * The three views are stored as given, and _localFieldCount tells ViewDataBinding how many
   * observable slots the subclass will track.
   */
  protected ButtonItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button actionButton, TPTwoLineItemView itemView, TPTextView detailText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.itemView = itemView;
    this.detailText = detailText;
  }

  public abstract void setClickHandler(@Nullable View.OnClickListener clickHandler);

  public abstract void setState(@Nullable TimeZoneViewModel model);
}
