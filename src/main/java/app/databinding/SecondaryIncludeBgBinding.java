package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Plain view binding for the secondary background layout included by the battery screen; the
 * including binding only keeps it, so it exposes nothing but its root.
 */
public final class SecondaryIncludeBgBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private SecondaryIncludeBgBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Wraps any View without looking up children. The private constructor makes this the only way to
   * create one.
   */
  @NonNull
  public static SecondaryIncludeBgBinding bind(@NonNull View rootView) {
    return new SecondaryIncludeBgBinding(rootView);
  }
}
