/*
 * Base binding for a layout with an icon, a thumbnail and a label. The constructor stores the
 * three views that a subclass passes in, and that subclass implements setViewModel for the
 * StatusItem kept in the bindable mViewModel field.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.jaltatia.design.image.TPImageView;
import app.status.StatusItem;

public abstract class ImageItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TPImageView thumbnailView;

  @NonNull
  public final TextView labelView;

  @Bindable
  protected StatusItem mViewModel;

  protected ImageItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconView, TPImageView thumbnailView, TextView labelView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconView = iconView;
    this.thumbnailView = thumbnailView;
    this.labelView = labelView;
  }

  public abstract void setViewModel(@Nullable StatusItem viewModel);
}
