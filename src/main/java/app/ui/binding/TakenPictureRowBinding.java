/*
 * Gives typed access to row_announcement_taken_picture: a CoordinatorLayout root containing a
 * FloatingActionButton, a CardView and a SimpleDraweeView. inflate builds the layout and passes
 * its root to bind. bind finds the three children by ID or throws NullPointerException naming the
 * first one that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ir.synolio.karabama.services.R;

/**
 * View binding for the {@code row_announcement_taken_picture.xml} layout file.
 */
@SuppressWarnings("all")
public final class TakenPictureRowBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FloatingActionButton btnDelete;

  @NonNull
  public final CardView cardAnnouncementImageContainer;

  @NonNull
  public final SimpleDraweeView ivImage;

  private TakenPictureRowBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FloatingActionButton btnDelete,
      @NonNull CardView cardAnnouncementImageContainer, @NonNull SimpleDraweeView ivImage) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.cardAnnouncementImageContainer = cardAnnouncementImageContainer;
    this.ivImage = ivImage;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TakenPictureRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToParent is not passed on, the inflater returns only the layout root.
    // Attaching, if requested, is done below and needs a non-null parent.
    View root = inflater.inflate(R.layout.row_announcement_taken_picture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TakenPictureRowBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a break leaves it at the view that failed and the later
    // lookups are skipped.
    missingId: {
      id = R.id.btn_delete;
      FloatingActionButton btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.card_announcement_image_container;
      CardView cardAnnouncementImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardAnnouncementImageContainer == null) {
        break missingId;
      }

      id = R.id.iv_image;
      SimpleDraweeView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout, or this cast throws ClassCastException.
      return new TakenPictureRowBinding((CoordinatorLayout) rootView, btnDelete,
          cardAnnouncementImageContainer, ivImage);
    }
    // For example, a missing btn_delete fails the first lookup, so the message names btn_delete
    // even if the other two views exist.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
