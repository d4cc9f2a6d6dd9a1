/*
 * Gives typed access to the five required child views of the fragment_tab_tickets layout and its
 * ConstraintLayout root. inflate builds the tree and passes its root to bind. bind resolves the
 * children by id in a fixed sequence, wraps the guide view as soon as it is found, and reports the
 * first absent id. Only after that does it create the binding through the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ir.synolio.karabama.services.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public final class FragmentTicketsBinding {
  @NonNull
  public final FloatingActionButton addTicketButton;

  @NonNull
  public final GuideLayoutBinding guideLayout;

  @NonNull
  public final MaterialProgressBar loadMoreProgress;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView ticketsList;

  @NonNull
  private final ConstraintLayout rootView;

  private FragmentTicketsBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton addTicketButton, @NonNull GuideLayoutBinding guideLayout,
      @NonNull MaterialProgressBar loadMoreProgress, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull RecyclerView ticketsList) {
    this.rootView = rootView;
    this.addTicketButton = addTicketButton;
    this.guideLayout = guideLayout;
    this.loadMoreProgress = loadMoreProgress;
    this.refreshLayout = refreshLayout;
    this.ticketsList = ticketsList;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTicketsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with parent's layout params but not attached, so the inflater returns
    // the root itself for bind. Attaching is done by hand afterwards, which means a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_tab_tickets, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTicketsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the first missing view can be reported.
    int id;
    missingId: {
      // fab_add_ticket is checked first, so a layout lacking both it and rv_tickets reports
      // fab_add_ticket.
      id = R.id.fab_add_ticket;
      FloatingActionButton addTicketButton = ViewBindings.findChildViewById(rootView, id);
      if (addTicketButton == null) {
        break missingId;
      }

      id = R.id.guideLayout;
      View guideLayout = ViewBindings.findChildViewById(rootView, id);
      if (guideLayout == null) {
        break missingId;
      }
      // Built before the remaining lookups. GuideLayoutBinding.bind casts the found view to
      // FloatingActionButton and fails there if it is another type.
      GuideLayoutBinding binding_guideLayout = GuideLayoutBinding.bind(guideLayout);

      id = R.id.progress_load_more;
      MaterialProgressBar loadMoreProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadMoreProgress == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_tickets;
      RecyclerView ticketsList = ViewBindings.findChildViewById(rootView, id);
      if (ticketsList == null) {
        break missingId;
      }

      // The root cast comes after every lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException here even when all children exist.
      return new FragmentTicketsBinding((ConstraintLayout) rootView, addTicketButton,
          binding_guideLayout, loadMoreProgress, refreshLayout, ticketsList);
    }
    // For example, a missing rv_tickets leaves id at R.id.rv_tickets, and getResourceName yields
    // <package>:id/rv_tickets for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
