/*
 * Holds the toolbar view found under a given root, and returns that root from getRoot.
 */
package app.databinding;

import android.view.View;

import com.jaltatia.design.topbar.TPMaterialToolBar;
import com.jaltatia.tpmifi.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ToolbarBinding2 implements ViewBinding {
  private final View rootView;

  public final TPMaterialToolBar toolbar;

  private ToolbarBinding2(View rootView, TPMaterialToolBar toolbar) {
    this.rootView = rootView;
    this.toolbar = toolbar;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static ToolbarBinding2 bind(View rootView) {
    String missingId;

    // toolbar
    TPMaterialToolBar toolbar = (TPMaterialToolBar) ViewBindings.findChildViewById(rootView, R.id.toolbar);
    // A missing toolbar fails at once, with the id's resource name in the message, instead of
    // returning a binding whose field is null.
    if (toolbar == null) {
      missingId = rootView.getResources().getResourceName(R.id.toolbar);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ToolbarBinding2(rootView, toolbar);
  }
}
