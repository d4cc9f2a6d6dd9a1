/*
 * Binds one ticket comment row. bind takes the row's root view, finds the avatar, the attachment
 * list and the two admin text views by id, and throws a NullPointerException naming the first id
 * it cannot find.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import ir.synolio.karabama.services.R;

public final class TicketCommentBinding {
    public final SimpleDraweeView avatar;

    public final RecyclerView attachmentList;

    /**
     * The same object as rootView, exposed publicly under this name while rootView stays private.
     */
    public final RelativeLayout container;

    public final TextView adminMessage;

    public final TextView adminTime;

    private final RelativeLayout rootView;

    private TicketCommentBinding(final RelativeLayout rootView,
            final SimpleDraweeView avatar,
            final RecyclerView attachmentList,
            final RelativeLayout container,
            final TextView adminMessage,
            final TextView adminTime) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.attachmentList = attachmentList;
        this.container = container;
        this.adminMessage = adminMessage;
        this.adminTime = adminTime;
    }

    /**
     * There are no inflate methods here; the caller inflates the row itself and passes its root,
     * which must be a RelativeLayout.
     */
    public static TicketCommentBinding bind(View rootView) {
        // Leaving the block early means the view with the current id was not found.
        int id;
        missingId: {
            id = R.id.iv_ticket_comment_avatar;
            SimpleDraweeView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }
            id = R.id.rv_ticket_comment_admin_attachment;
            RecyclerView attachmentList = ViewBindings.findChildViewById(rootView, id);
            if (attachmentList == null) {
                break missingId;
            }
            // Taken from rootView by a cast instead of a lookup, because findChildViewById skips
            // the root view itself. The cast runs before the last two checks, so a root of another
            // type fails with ClassCastException even if a text view is also missing.
            RelativeLayout container = (RelativeLayout) rootView;
            id = R.id.tv_ticket_comment_admin_message;
            TextView adminMessage = ViewBindings.findChildViewById(rootView, id);
            if (adminMessage == null) {
                break missingId;
            }
            id = R.id.tv_ticket_comment_admin_time;
            TextView adminTime = ViewBindings.findChildViewById(rootView, id);
            if (adminTime == null) {
                break missingId;
            }
            return new TicketCommentBinding((RelativeLayout) rootView, avatar, attachmentList, container,
                    adminMessage, adminTime);
        }
        // id still holds whichever lookup failed, since each id is assigned before its check.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
