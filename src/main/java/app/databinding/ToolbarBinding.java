/*
 * View binding for a layout with a TPToolbar and its title TPTextView. bind finds both children
 * under a given root and returns a holder exposing them, and getRoot returns that root.
 * NetworkBandBinding uses bind for its included toolbar layout.
 */
package app.databinding;

import android.view.View;

import com.jaltatia.design.text.TPTextView;
import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.ui.custom.TPToolbar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ToolbarBinding implements ViewBinding {
  private final View rootView;

  public final TPToolbar toolbar;

  public final TPTextView toolbarTitle;

  private ToolbarBinding(View rootView, TPToolbar toolbar,
      TPTextView toolbarTitle) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static ToolbarBinding bind(View rootView) {
    // id holds the first required view that could not be found
    int id;
    // Each failed lookup breaks out of this labelled block with id left at the missing view; that
    // id becomes its resource name in the NullPointerException message, and the return is reached
    // only when both views are found.
    missingId: {
      id = R.id.toolbar;
      TPToolbar toolbar = (TPToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TPTextView toolbarTitle = (TPTextView) ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      return new ToolbarBinding((View) rootView, toolbar, toolbarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
