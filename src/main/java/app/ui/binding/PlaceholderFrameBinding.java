/*
 * Wraps a layout made of a single FrameLayout with no child views looked up, exposing only its
 * root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

public final class PlaceholderFrameBinding {
  @NonNull
  private final FrameLayout rootView;

  private PlaceholderFrameBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaceholderFrameBinding bind(@NonNull View rootView) {

    // Without this check, a null would pass the cast and be stored as the root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new PlaceholderFrameBinding((FrameLayout) rootView);
  }
}
