/*
 * Binds a layout whose root is a ConstraintLayout with one required wheel picker, which bind
 * resolves by id.
 */
package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltatia.design.picker.TPWheelView;
import com.jaltatia.tpmifi.R;

public final class WheelPickerBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TPWheelView wheelPicker;

  private WheelPickerBinding(ConstraintLayout rootView,
      TPWheelView wheelPicker) {
    this.rootView = rootView;
    this.wheelPicker = wheelPicker;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Searches the root's children for the wheel_picker id. If it is absent, control breaks out of
   * the labelled block and a NullPointerException names the missing resource. A root that is not a
   * ConstraintLayout fails the cast.
   */
  public static WheelPickerBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.wheel_picker;
      TPWheelView wheelPicker = ViewBindings.findChildViewById(rootView, id);
      if (wheelPicker == null) {
        break missingId;
      }

      return new WheelPickerBinding((ConstraintLayout) rootView, wheelPicker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
