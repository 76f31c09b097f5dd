package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Plain view binding for the header layout that many screens include; the including bindings only
 * keep it, so it exposes nothing but its root.
 */
public final class IncludedHeaderBinding implements ViewBinding {
  /**
   * Set once by bind; getRoot returns this same View for the binding's whole life.
   */
  @NonNull
  private final View rootView;

  private IncludedHeaderBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Wraps any View without looking up children, so a change inside the header layout needs no
   * change here.
   */
  @NonNull
  public static IncludedHeaderBinding bind(@NonNull View rootView) {
    return new IncludedHeaderBinding(rootView);
  }
}
