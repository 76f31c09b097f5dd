/*
 * View binding for a toolbar layout: bind looks up the TPToolbar and its title TPTextView beneath
 * a root view and wraps them with that root, failing at once if either is absent. getRoot returns
 * the view the binding was built from.
 */
package app.databinding;

import android.view.View;

import com.jaltatia.design.text.TPTextView;
import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.ui.custom.TPToolbar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ToolbarTitleBinding implements ViewBinding {
  private final View rootView;

  public final TPToolbar toolbar;

  public final TPTextView toolbarTitle;

  private ToolbarTitleBinding(View rootView, TPToolbar toolbar,
      TPTextView toolbarTitle) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static ToolbarTitleBinding bind(View rootView) {
    int id;
    // id always holds the view being looked up. Breaking out of this block therefore leaves the id
    // of the first missing view for the error message.
    missingId: {
      id = R.id.toolbar;
      TPToolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TPTextView toolbarTitle = ViewBindings.findChildViewById(rootView, R.id.toolbar_title);
      if (toolbarTitle == null) {
        break missingId;
      }

      return new ToolbarTitleBinding((View) rootView, toolbar, toolbarTitle);
    }
    // Turns the numeric id into its resource name, so the NullPointerException names the absent
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
