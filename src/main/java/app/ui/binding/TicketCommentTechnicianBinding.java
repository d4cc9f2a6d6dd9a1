/*
 * Wraps an existing technician comment view: a LinearLayout holding an attachment list, a message
 * and a time. There is no inflate method here; the binding is built only by bind, which
 * RowTicketCommentBinding calls with the view it finds under comment_technician.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import ir.synolio.karabama.services.R;

public final class TicketCommentTechnicianBinding {
  private final LinearLayout rootView;

  public final RecyclerView rvAttachment;

  public final LinearLayout container;

  public final TextView message;

  public final TextView time;

  private TicketCommentTechnicianBinding(LinearLayout rootView,
      RecyclerView rvAttachment, LinearLayout container,
      TextView message, TextView time) {
    this.rootView = rootView;
    this.rvAttachment = rvAttachment;
    this.container = container;
    this.message = message;
    this.time = time;
  }

  public static TicketCommentTechnicianBinding bind(View rootView) {
    // The id being looked up is kept so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.rv_ticket_comment_technician_attachment;
      RecyclerView rvAttachment = ViewBindings.findChildViewById(rootView, id);
      if (rvAttachment == null) {
        break missingId;
      }

      // container is the root itself, cast rather than looked up, so it has no id check. The cast
      // comes after the rvAttachment lookup, so when that view is missing the error is the missing
      // id, not a ClassCastException.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.tv_ticket_comment_technician_message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.tv_ticket_comment_technician_time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // rootView and container refer to the same object; container is the public handle on the
      // root, since this class has no getRoot.
      return new TicketCommentTechnicianBinding((LinearLayout) rootView, rvAttachment, container,
          message, time);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
