/*
 * View binding for a title bar: bind looks up seven child views of a RelativeLayout root by id and
 * wraps them, with the root, in an immutable holder. It fails at once if any view is absent. No
 * observers or data are involved; callers just read the public view fields and getRoot.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jaltatia.design.text.TPTextView;
import com.jaltatia.tpmifi.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TitleBarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout titleLeft;

  @NonNull
  public final ImageView iconLeft;

  @NonNull
  public final TextView textLeft;

  @NonNull
  public final TPTextView nameText;

  @NonNull
  public final LinearLayout titleRight;

  @NonNull
  public final ImageView iconRight;

  @NonNull
  public final TPTextView textRight;

  private TitleBarBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout titleLeft,
      @NonNull ImageView iconLeft, @NonNull TextView textLeft, @NonNull TPTextView nameText,
      @NonNull LinearLayout titleRight, @NonNull ImageView iconRight,
      @NonNull TPTextView textRight) {
    this.rootView = rootView;
    this.titleLeft = titleLeft;
    this.iconLeft = iconLeft;
    this.textLeft = textLeft;
    this.nameText = nameText;
    this.titleRight = titleRight;
    this.iconRight = iconRight;
    this.textRight = textRight;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Each lookup first stores its id in id, so when a view is not found, break leaves the labeled
   * block with id still naming that view. Checks run in field order, so the first absent view is
   * the one reported.
   */
  @NonNull
  public static TitleBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.title_left;
      LinearLayout titleLeft = ViewBindings.findChildViewById(rootView, id);
      if (titleLeft == null) {
        break missingId;
      }

      id = R.id.title_left_icon;
      ImageView iconLeft = ViewBindings.findChildViewById(rootView, id);
      if (iconLeft == null) {
        break missingId;
      }

      id = R.id.title_left_text;
      TextView textLeft = ViewBindings.findChildViewById(rootView, id);
      if (textLeft == null) {
        break missingId;
      }

      id = R.id.title_name;
      TPTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.title_right;
      LinearLayout titleRight = ViewBindings.findChildViewById(rootView, id);
      if (titleRight == null) {
        break missingId;
      }

      id = R.id.title_right_icon;
      ImageView iconRight = ViewBindings.findChildViewById(rootView, id);
      if (iconRight == null) {
        break missingId;
      }

      id = R.id.title_right_text;
      TPTextView textRight = ViewBindings.findChildViewById(rootView, id);
      if (textRight == null) {
        break missingId;
      }

      // The cast succeeds only when the root is a RelativeLayout; otherwise a ClassCastException
      // is thrown after all seven views were found.
      return new TitleBarBinding((RelativeLayout) rootView, titleLeft, iconLeft, textLeft,
          nameText, titleRight, iconRight, textRight);
    }
    // Reached only through a break. getResourceName turns the numeric id into its resource name
    // for the message, and a NullPointerException is thrown instead of returning null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
