/*
 * Gives typed access to the activity_big_image layout, whose FrameLayout root must contain one
 * ZoomableDraweeViewSupport. inflate builds the layout and then calls bind, which finds that view
 * by ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import ir.synolio.karabama.services.R;

import widget.imageview.zoomable.ZoomableDraweeViewSupport;

/**
 * View binding for the {@code activity_big_image.xml} layout file.
 */
@SuppressWarnings("all")
public final class ActivityBigImageBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Found under R.id.iv_big_media_image; the field name does not match that ID, so search by the
   * ID when editing the layout.
   */
  @NonNull
  public final ZoomableDraweeViewSupport zoomImage;

  private ActivityBigImageBinding(@NonNull FrameLayout rootView,
      @NonNull ZoomableDraweeViewSupport zoomImage) {
    this.rootView = rootView;
    this.zoomImage = zoomImage;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBigImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBigImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added to parent by hand below rather than by the inflater, so the value returned
    // is the layout's own view and not parent.
    View root = inflater.inflate(R.layout.activity_big_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBigImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_big_media_image;
      ZoomableDraweeViewSupport zoomImage = ViewBindings.findChildViewById(rootView, id);
      if (zoomImage == null) {
        break missingId;
      }

      return new ActivityBigImageBinding((FrameLayout) rootView, zoomImage);
    }
    // Reached only when the single lookup returns null, in which case the message names
    // iv_big_media_image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
