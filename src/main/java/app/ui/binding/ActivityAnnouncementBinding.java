/*
 * Gives typed access to the views of the activity_announcement layout. inflate builds the view
 * tree from R.layout.activity_announcement and hands its root to bind. bind resolves each required
 * child by ID into a final field and wraps the included guideLayout in a GuideLayoutBinding. If
 * any ID cannot be found, it throws NullPointerException naming the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import ir.synolio.karabama.services.R;

/**
 * View binding for the {@code activity_announcement.xml} layout file.
 */
@SuppressWarnings("all")
public final class ActivityAnnouncementBinding {
  /**
   * Root view passed to bind; it is kept private and exposed through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView announcementDescDetailContainer;

  @NonNull
  public final LinearLayout announcementSubmitDateContainer;

  @NonNull
  public final AppBarLayout appbarTicketActivity;

  /**
   * Holds the binding object that GuideLayoutBinding.bind creates from the child with
   * R.id.guideLayout, not the raw included view.
   */
  @NonNull
  public final GuideLayoutBinding guideLayout;

  @NonNull
  public final ImageView ivPerson;

  @NonNull
  public final RecyclerView rvAnnouncementAttachments;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final LinearLayout ticketContainerDetail;

  @NonNull
  public final TextView tvAnnouncementDescDetail;

  @NonNull
  public final TextView tvAnnouncementSubmitDateDetail;

  @NonNull
  public final TextView tvAnnouncementTitleDetail;

  /**
   * Private, and called only from bind, which reaches it only after every child has been found
   * non-null.
   */
  private ActivityAnnouncementBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView announcementDescDetailContainer,
      @NonNull LinearLayout announcementSubmitDateContainer,
      @NonNull AppBarLayout appbarTicketActivity, @NonNull GuideLayoutBinding guideLayout,
      @NonNull ImageView ivPerson, @NonNull RecyclerView rvAnnouncementAttachments,
      @NonNull NestedScrollView scrollView, @NonNull LinearLayout ticketContainerDetail,
      @NonNull TextView tvAnnouncementDescDetail,
      @NonNull TextView tvAnnouncementSubmitDateDetail,
      @NonNull TextView tvAnnouncementTitleDetail) {
    this.rootView = rootView;
    this.announcementDescDetailContainer = announcementDescDetailContainer;
    this.announcementSubmitDateContainer = announcementSubmitDateContainer;
    this.appbarTicketActivity = appbarTicketActivity;
    this.guideLayout = guideLayout;
    this.ivPerson = ivPerson;
    this.rvAnnouncementAttachments = rvAnnouncementAttachments;
    this.scrollView = scrollView;
    this.ticketContainerDetail = ticketContainerDetail;
    this.tvAnnouncementDescDetail = tvAnnouncementDescDetail;
    this.tvAnnouncementSubmitDateDetail = tvAnnouncementSubmitDateDetail;
    this.tvAnnouncementTitleDetail = tvAnnouncementTitleDetail;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAnnouncementBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAnnouncementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach even when attaching is requested, so it returns the
    // layout's own root rather than parent. The parent is still passed so that the root's layout
    // params come from it.
    View root = inflater.inflate(R.layout.activity_announcement, parent, false);
    // parent must be non-null when attachToParent is true, because addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAnnouncementBinding bind(@NonNull View rootView) {
    // id is assigned before every lookup, so after a break it holds the ID of the view that was
    // missing.
    int id;
    // In this labeled block, each failed lookup breaks out to the error path below instead of
    // nesting the remaining lookups. The return inside the block is reached only when all eleven
    // lookups succeed.
    missingId: {
      id = R.id.announcement_desc_detail_container;
      // Looks up the ID among rootView's descendants; a null result means the inflated layout has
      // no view with that ID.
      CardView announcementDescDetailContainer = ViewBindings.findChildViewById(rootView, id);
      if (announcementDescDetailContainer == null) {
        break missingId;
      }

      id = R.id.announcement_submit_date_container;
      LinearLayout announcementSubmitDateContainer = ViewBindings.findChildViewById(rootView, id);
      if (announcementSubmitDateContainer == null) {
        break missingId;
      }

      id = R.id.appbar_ticket_activity;
      AppBarLayout appbarTicketActivity = ViewBindings.findChildViewById(rootView, id);
      if (appbarTicketActivity == null) {
        break missingId;
      }

      id = R.id.guideLayout;
      // The included layout is first found as a plain View, then wrapped by
      // GuideLayoutBinding.bind before the remaining lookups run.
      View guideLayout = ViewBindings.findChildViewById(rootView, id);
      if (guideLayout == null) {
        break missingId;
      }
      GuideLayoutBinding binding_guideLayout = GuideLayoutBinding.bind(guideLayout);

      id = R.id.iv_person;
      ImageView ivPerson = ViewBindings.findChildViewById(rootView, id);
      if (ivPerson == null) {
        break missingId;
      }

      id = R.id.rv_announcement_attachments;
      RecyclerView rvAnnouncementAttachments = ViewBindings.findChildViewById(rootView, id);
      if (rvAnnouncementAttachments == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.ticket_container_detail;
      LinearLayout ticketContainerDetail = ViewBindings.findChildViewById(rootView, id);
      if (ticketContainerDetail == null) {
        break missingId;
      }

      id = R.id.tv_announcement_desc_detail;
      TextView tvAnnouncementDescDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvAnnouncementDescDetail == null) {
        break missingId;
      }

      id = R.id.tv_announcement_submit_date_detail;
      TextView tvAnnouncementSubmitDateDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvAnnouncementSubmitDateDetail == null) {
        break missingId;
      }

      id = R.id.tv_announcement_title_detail;
      TextView tvAnnouncementTitleDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvAnnouncementTitleDetail == null) {
        break missingId;
      }

      // Because of this cast, bind needs a root that is a ConstraintLayout.
      return new ActivityAnnouncementBinding((ConstraintLayout) rootView,
          announcementDescDetailContainer, announcementSubmitDateContainer, appbarTicketActivity,
          binding_guideLayout, ivPerson, rvAnnouncementAttachments, scrollView,
          ticketContainerDetail, tvAnnouncementDescDetail, tvAnnouncementSubmitDateDetail,
          tvAnnouncementTitleDetail);
    }
    // This line is reached only through a break, and the stored id is turned into its resource
    // name for the message. For example, if ticket_container_detail is absent, id equals
    // R.id.ticket_container_detail and the message ends with that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
