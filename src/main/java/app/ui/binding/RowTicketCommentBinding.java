/*
 * Binds one row_ticket_comment item, a LinearLayout that always contains both an admin comment
 * block and a technician comment block. bind finds each block by id and wraps it in its own nested
 * binding, so each row carries both variants and the binding itself never chooses between them.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import ir.synolio.karabama.services.R;

public final class RowTicketCommentBinding {
  private final LinearLayout rootView;

  public final TicketCommentBinding commentAdmin;

  public final TicketCommentTechnicianBinding commentTechnician;

  private RowTicketCommentBinding(LinearLayout rootView,
      TicketCommentBinding commentAdmin,
      TicketCommentTechnicianBinding commentTechnician) {
    this.rootView = rootView;
    this.commentAdmin = commentAdmin;
    this.commentTechnician = commentTechnician;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static RowTicketCommentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The row is inflated against parent without attaching, so it gets parent-appropriate
    // LayoutParams; it is added only if attachToParent is true, which then requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.row_ticket_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RowTicketCommentBinding bind(View rootView) {
    // The id being looked up is kept so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.comment_admin;
      View commentAdmin = ViewBindings.findChildViewById(rootView, id);
      if (commentAdmin == null) {
        break missingId;
      }
      // The admin block is wrapped before the technician block is looked up, so a failure inside
      // TicketCommentBinding.bind ends the method before comment_technician is checked.
      TicketCommentBinding binding_commentAdmin = TicketCommentBinding.bind(commentAdmin);

      id = R.id.comment_technician;
      View commentTechnician = ViewBindings.findChildViewById(rootView, id);
      if (commentTechnician == null) {
        break missingId;
      }
      // TicketCommentTechnicianBinding.bind casts this view to LinearLayout and checks three more
      // ids, so a row whose technician block lacks its message view fails naming
      // tv_ticket_comment_technician_message.
      TicketCommentTechnicianBinding binding_commentTechnician = TicketCommentTechnicianBinding.bind(commentTechnician);

      return new RowTicketCommentBinding((LinearLayout) rootView, binding_commentAdmin,
          binding_commentTechnician);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
