/*
 * Gives typed access to row_announcement_attachment, whose RelativeLayout root holds a CardView, a
 * SimpleDraweeView and an ImageView. inflate takes a parent and an attach flag, then calls bind.
 * bind finds the three children by ID in order and throws NullPointerException naming the first
 * one that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import ir.synolio.karabama.services.R;

/**
 * View binding for the {@code row_announcement_attachment.xml} layout file.
 */
@SuppressWarnings("all")
public final class AnnouncementAttachmentBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cardAttachment;

  @NonNull
  public final SimpleDraweeView ivImage;

  @NonNull
  public final ImageView ivPlay;

  private AnnouncementAttachmentBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView cardAttachment, @NonNull SimpleDraweeView ivImage,
      @NonNull ImageView ivPlay) {
    this.rootView = rootView;
    this.cardAttachment = cardAttachment;
    this.ivImage = ivImage;
    this.ivPlay = ivPlay;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AnnouncementAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false for the inflater, the root gets parent's layout params but is only
    // attached by the explicit addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.row_announcement_attachment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnnouncementAttachmentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run card_attachment, then iv_image, then iv_play. id is set before each one, so the
    // error path reports whichever lookup failed first.
    missingId: {
      id = R.id.card_attachment;
      CardView cardAttachment = ViewBindings.findChildViewById(rootView, id);
      if (cardAttachment == null) {
        break missingId;
      }

      id = R.id.iv_image;
      SimpleDraweeView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new AnnouncementAttachmentBinding((RelativeLayout) rootView, cardAttachment, ivImage,
          ivPlay);
    }
    // For example, a row that has card_attachment and iv_image but no iv_play leaves id as
    // R.id.iv_play, and the exception message ends with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
