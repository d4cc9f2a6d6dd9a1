/*
 * bind finds the five views of a ticket row under its root and wraps them together with the root.
 * inflate inflates row_ticket and hands its root to bind. Only the three-argument inflate exists,
 * so every caller states the parent and whether to attach.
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
 * View binding for the {@code row_ticket.xml} layout file.
 */
@SuppressWarnings("all")
public final class TicketRowBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Public views are final and set once by the constructor, and bind guarantees that none is null.
   */
  @NonNull
  public final FrameLayout ticketContainer;

  /**
   * Typed View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View dividerRow;

  @NonNull
  public final TextView tvRowMessage;

  @NonNull
  public final TextView tvRowStatus;

  @NonNull
  public final TextView tvRowTitle;

  /**
   * Private, so bind is the only way to build one, and it passes views it has already found.
   */
  private TicketRowBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout ticketContainer, @NonNull View dividerRow,
      @NonNull TextView tvRowMessage, @NonNull TextView tvRowStatus,
      @NonNull TextView tvRowTitle) {
    this.rootView = rootView;
    this.ticketContainer = ticketContainer;
    this.dividerRow = dividerRow;
    this.tvRowMessage = tvRowMessage;
    this.tvRowStatus = tvRowStatus;
    this.tvRowTitle = tvRowTitle;
  }

  /**
   * Returns the same root that was given to bind.
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TicketRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false and the view is added afterwards, so bind always receives the row
    // root. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.row_ticket, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TicketRowBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break reports the first missing view in this order.
    missingId: {
      id = R.id.ticket_container;
      FrameLayout ticketContainer = ViewBindings.findChildViewById(rootView, id);
      if (ticketContainer == null) {
        break missingId;
      }

      id = R.id.divider_row;
      // The divider is typed as a plain View, so any view type in the layout satisfies it.
      View dividerRow = ViewBindings.findChildViewById(rootView, id);
      if (dividerRow == null) {
        break missingId;
      }

      id = R.id.tv_row_message;
      // findChildViewById searches below the root, so the text views may sit at any depth inside
      // it.
      TextView tvRowMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvRowMessage == null) {
        break missingId;
      }

      id = R.id.tv_row_status;
      TextView tvRowStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvRowStatus == null) {
        break missingId;
      }

      id = R.id.tv_row_title;
      TextView tvRowTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRowTitle == null) {
        break missingId;
      }

      // The cast requires the row root to be a LinearLayout. Any other root type throws
      // ClassCastException.
      return new TicketRowBinding((LinearLayout) rootView, ticketContainer, dividerRow,
          tvRowMessage, tvRowStatus, tvRowTitle);
    }
    // Only reached through a break. id holds the ID of the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    // For example, when only tv_row_status is absent, the message ends with the full resource name
    // of tv_row_status.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
