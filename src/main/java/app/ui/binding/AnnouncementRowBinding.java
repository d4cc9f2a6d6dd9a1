/*
 * Gives typed access to row_announcement. bind takes a LinearLayout root and finds the container,
 * the divider and two TextViews by ID. It throws NullPointerException naming the first of these it
 * cannot find. inflate builds the layout and then calls bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import ir.synolio.karabama.services.R;

/**
 * View binding for the {@code row_announcement.xml} layout file.
 */
@SuppressWarnings("all")
public final class AnnouncementRowBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout announcementContainer;

  /**
   * Typed as plain View, so the divider in the layout can be of any view class.
   */
  @NonNull
  public final View dividerRow;

  @NonNull
  public final TextView tvRowMessage;

  @NonNull
  public final TextView tvRowTitle;

  private AnnouncementRowBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout announcementContainer, @NonNull View dividerRow,
      @NonNull TextView tvRowMessage, @NonNull TextView tvRowTitle) {
    this.rootView = rootView;
    this.announcementContainer = announcementContainer;
    this.dividerRow = dividerRow;
    this.tvRowMessage = tvRowMessage;
    this.tvRowTitle = tvRowTitle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AnnouncementRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false for the inflater, so the returned root is the row itself.
    // When the caller asks to attach, the row is added to parent afterwards, and parent must then
    // be non-null.
    View root = inflater.inflate(R.layout.row_announcement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnnouncementRowBinding bind(@NonNull View rootView) {
    int id;
    // Four lookups run in the order below, and the return inside the block is reached only when
    // none of them is null.
    missingId: {
      id = R.id.announcement_container;
      FrameLayout announcementContainer = ViewBindings.findChildViewById(rootView, id);
      if (announcementContainer == null) {
        break missingId;
      }

      id = R.id.divider_row;
      View dividerRow = ViewBindings.findChildViewById(rootView, id);
      if (dividerRow == null) {
        break missingId;
      }

      id = R.id.tv_row_message;
      TextView tvRowMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvRowMessage == null) {
        break missingId;
      }

      id = R.id.tv_row_title;
      TextView tvRowTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRowTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root is a LinearLayout.
      return new AnnouncementRowBinding((LinearLayout) rootView, announcementContainer, dividerRow,
          tvRowMessage, tvRowTitle);
    }
    // getResourceName turns the stored int ID into its resource name, so the message says which
    // view was missing rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
