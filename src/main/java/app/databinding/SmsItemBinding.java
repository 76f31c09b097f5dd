/*
 * Base binding for one message row. It stores the content layout, icon, title, time, content and
 * delete views that a subclass passes in. It also declares six bindable fields for the row's
 * Connection, the SmsBoxViewModel, a loading flag, click and long-click listeners and a page
 * index.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import com.jaltatia.tpmifi.ui.custom.OnItemClickListener;
import com.jaltatia.tpmifi.ui.custom.OnItemLongClickListener;
import com.jaltatia.tpmifi.viewmodel.SmsBoxViewModel;
import model.Connection;

public abstract class SmsItemBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView timeView;

  @NonNull
  public final TextView contentView;

  @NonNull
  public final ImageView deleteIcon;

  @Bindable
  protected Connection mItem;

  @Bindable
  protected SmsBoxViewModel mViewModel;

  /**
   * This field holds the LiveData itself rather than its value, so both the holder and the Boolean
   * inside it may be null.
   */
  @Bindable
  protected MutableLiveData<Boolean> mLoadingState;

  @Bindable
  protected OnItemClickListener mItemClickListener;

  /**
   * The index is boxed, so it is null until a value is assigned.
   */
  @Bindable
  protected Integer mPageIndex;

  @Bindable
  protected OnItemLongClickListener mItemLongClickListener;

  protected SmsItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout contentLayout, ImageView iconView, TextView titleView, TextView timeView,
      TextView contentView, ImageView deleteIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentLayout = contentLayout;
    this.iconView = iconView;
    this.titleView = titleView;
    this.timeView = timeView;
    this.contentView = contentView;
    this.deleteIcon = deleteIcon;
  }
}
