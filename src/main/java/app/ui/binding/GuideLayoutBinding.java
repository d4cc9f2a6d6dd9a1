/*
 * Wraps a layout whose root is itself a FloatingActionButton, exposing that one view both as the
 * private root and as fabGuide.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class GuideLayoutBinding {
  @NonNull
  private final FloatingActionButton rootView;

  @NonNull
  public final FloatingActionButton fabGuide;

  private GuideLayoutBinding(@NonNull FloatingActionButton rootView,
      @NonNull FloatingActionButton fabGuide) {
    this.rootView = rootView;
    this.fabGuide = fabGuide;
  }

  @NonNull
  public static GuideLayoutBinding bind(@NonNull View rootView) {

    // Casting null would succeed and leave null in both @NonNull fields, so null is rejected here
    // with a message naming the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new GuideLayoutBinding((FloatingActionButton) rootView, (FloatingActionButton) rootView);
  }
}
