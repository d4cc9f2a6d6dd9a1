/*
 * Binds the activity_ticket_detail layout, a ConstraintLayout root with twenty-five required
 * children, to public fields. Two of those children are included layouts, wrapped in
 * GuideLayoutBinding and ToolbarBinding rather than exposed as plain views. inflate builds the
 * tree and passes the root to bind. bind checks ids one after another and stops at the first
 * missing one, naming it in a NullPointerException. A caller gets a binding only after every
 * lookup, nested ones included, has succeeded, and reaches the tree through getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ir.synolio.karabama.services.R;

public final class ActivityTicketDetailBinding {
  private final ConstraintLayout rootView;

  public final AppBarLayout appbar;

  public final LinearLayout containerSubmitDate;

  public final EditText edtTicketComment;

  public final FloatingActionButton fabSendVoice;

  /**
   * Nested binding for the included guide layout; its own children are reached through this
   * object, not through fields of this class.
   */
  public final GuideLayoutBinding guideLayout;

  public final LinearLayoutCompat inputContainer;

  public final ImageView ivAddAttachment;

  public final ImageView ivPerson;

  public final ImageView ivSendMessage;

  public final RecyclerView rvAnnouncementAttachments;

  public final RecyclerView rvTicketAttachment;

  public final RecyclerView rvTicketComments;

  public final NestedScrollView scrollView;

  public final FrameLayout sendVoiceContainer;

  public final SwipeRefreshLayout swipeRefresh;

  public final LinearLayout ticketCodeDetailContainer;

  public final RelativeLayout ticketCommentInputContainer;

  public final LinearLayout ticketContainerDetail;

  public final CardView ticketDescDetailContainer;

  /**
   * Nested binding for the included toolbar, so the back icon, search icon and title are reached
   * as toolbar.backIcon, toolbar.searchIcon and toolbar.title.
   */
  public final ToolbarBinding toolbar;

  public final TextView tvRecording;

  public final TextView tvTicketCodeDetail;

  public final TextView tvTicketDescDetail;

  public final TextView tvTicketSubmitDateDetail;

  public final TextView tvTicketTitleDetail;

  private ActivityTicketDetailBinding(ConstraintLayout rootView,
      AppBarLayout appbar, LinearLayout containerSubmitDate,
      EditText edtTicketComment, FloatingActionButton fabSendVoice,
      GuideLayoutBinding guideLayout, LinearLayoutCompat inputContainer,
      ImageView ivAddAttachment, ImageView ivPerson,
      ImageView ivSendMessage, RecyclerView rvAnnouncementAttachments,
      RecyclerView rvTicketAttachment, RecyclerView rvTicketComments,
      NestedScrollView scrollView, FrameLayout sendVoiceContainer,
      SwipeRefreshLayout swipeRefresh, LinearLayout ticketCodeDetailContainer,
      RelativeLayout ticketCommentInputContainer, LinearLayout ticketContainerDetail,
      CardView ticketDescDetailContainer, ToolbarBinding toolbar,
      TextView tvRecording, TextView tvTicketCodeDetail,
      TextView tvTicketDescDetail, TextView tvTicketSubmitDateDetail,
      TextView tvTicketTitleDetail) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.containerSubmitDate = containerSubmitDate;
    this.edtTicketComment = edtTicketComment;
    this.fabSendVoice = fabSendVoice;
    this.guideLayout = guideLayout;
    this.inputContainer = inputContainer;
    this.ivAddAttachment = ivAddAttachment;
    this.ivPerson = ivPerson;
    this.ivSendMessage = ivSendMessage;
    this.rvAnnouncementAttachments = rvAnnouncementAttachments;
    this.rvTicketAttachment = rvTicketAttachment;
    this.rvTicketComments = rvTicketComments;
    this.scrollView = scrollView;
    this.sendVoiceContainer = sendVoiceContainer;
    this.swipeRefresh = swipeRefresh;
    this.ticketCodeDetailContainer = ticketCodeDetailContainer;
    this.ticketCommentInputContainer = ticketCommentInputContainer;
    this.ticketContainerDetail = ticketContainerDetail;
    this.ticketDescDetailContainer = ticketDescDetailContainer;
    this.toolbar = toolbar;
    this.tvRecording = tvRecording;
    this.tvTicketCodeDetail = tvTicketCodeDetail;
    this.tvTicketDescDetail = tvTicketDescDetail;
    this.tvTicketSubmitDateDetail = tvTicketSubmitDateDetail;
    this.tvTicketTitleDetail = tvTicketTitleDetail;
  }

  /**
   * Returns the root that bind received, which is the view a caller must display or add, since the
   * factories never attach it when attachToParent is false.
   */
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent and no attach, so the root gets no LayoutParams from a container and is not
   * added anywhere.
   */
  public static ActivityTicketDetailBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityTicketDetailBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The tree is inflated against parent without attaching, so that LayoutParams match the
    // parent; the optional add follows, and it requires a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_ticket_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityTicketDetailBinding bind(View rootView) {
    // The id being looked up is kept so a missing view can be named in the exception.
    int id;
    missingId: {
      // The lookups follow the alphabetical order of the field names, which decides the id
      // reported: with appbar present and fab_send_voice missing, the message names fab_send_voice
      // even if later views are also missing.
      id = R.id.appbar_ticket_activity;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.container_submit_date;
      LinearLayout containerSubmitDate = ViewBindings.findChildViewById(rootView, id);
      if (containerSubmitDate == null) {
        break missingId;
      }

      id = R.id.edt_ticket_comment;
      EditText edtTicketComment = ViewBindings.findChildViewById(rootView, id);
      if (edtTicketComment == null) {
        break missingId;
      }

      id = R.id.fab_send_voice;
      FloatingActionButton fabSendVoice = ViewBindings.findChildViewById(rootView, id);
      if (fabSendVoice == null) {
        break missingId;
      }

      id = R.id.guideLayout;
      // Held as a plain View because only the nested binding needs its concrete type; the null
      // check still runs here, so an absent include is reported as R.id.guideLayout.
      View guideLayout = ViewBindings.findChildViewById(rootView, id);
      if (guideLayout == null) {
        break missingId;
      }
      // If GuideLayoutBinding.bind throws, the exception propagates before input_container is
      // looked up.
      GuideLayoutBinding binding_guideLayout = GuideLayoutBinding.bind(guideLayout);

      id = R.id.input_container;
      LinearLayoutCompat inputContainer = ViewBindings.findChildViewById(rootView, id);
      if (inputContainer == null) {
        break missingId;
      }

      id = R.id.iv_add_attachment;
      ImageView ivAddAttachment = ViewBindings.findChildViewById(rootView, id);
      if (ivAddAttachment == null) {
        break missingId;
      }

      id = R.id.iv_person;
      ImageView ivPerson = ViewBindings.findChildViewById(rootView, id);
      if (ivPerson == null) {
        break missingId;
      }

      id = R.id.iv_send_message;
      ImageView ivSendMessage = ViewBindings.findChildViewById(rootView, id);
      if (ivSendMessage == null) {
        break missingId;
      }

      id = R.id.rv_announcement_attachments;
      RecyclerView rvAnnouncementAttachments = ViewBindings.findChildViewById(rootView, id);
      if (rvAnnouncementAttachments == null) {
        break missingId;
      }

      id = R.id.rv_ticket_attachment;
      RecyclerView rvTicketAttachment = ViewBindings.findChildViewById(rootView, id);
      if (rvTicketAttachment == null) {
        break missingId;
      }

      id = R.id.rv_ticket_comments;
      RecyclerView rvTicketComments = ViewBindings.findChildViewById(rootView, id);
      if (rvTicketComments == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.send_voice_container;
      FrameLayout sendVoiceContainer = ViewBindings.findChildViewById(rootView, id);
      if (sendVoiceContainer == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.ticket_code_detail_container;
      LinearLayout ticketCodeDetailContainer = ViewBindings.findChildViewById(rootView, id);
      if (ticketCodeDetailContainer == null) {
        break missingId;
      }

      id = R.id.ticket_comment_input_container;
      RelativeLayout ticketCommentInputContainer = ViewBindings.findChildViewById(rootView, id);
      if (ticketCommentInputContainer == null) {
        break missingId;
      }

      id = R.id.ticket_container_detail;
      LinearLayout ticketContainerDetail = ViewBindings.findChildViewById(rootView, id);
      if (ticketContainerDetail == null) {
        break missingId;
      }

      id = R.id.ticket_desc_detail_container;
      CardView ticketDescDetailContainer = ViewBindings.findChildViewById(rootView, id);
      if (ticketDescDetailContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The included toolbar is found by its include id and then handed to ToolbarBinding.bind,
      // which casts it to RelativeLayout; a toolbar whose root is another type fails with
      // ClassCastException here.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // ToolbarBinding.bind checks its own three ids first, so a missing toolbar_title is reported
      // under that name before tv_recording is ever checked.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.tv_recording;
      TextView tvRecording = ViewBindings.findChildViewById(rootView, id);
      if (tvRecording == null) {
        break missingId;
      }

      id = R.id.tv_ticket_code_detail;
      TextView tvTicketCodeDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvTicketCodeDetail == null) {
        break missingId;
      }

      id = R.id.tv_ticket_desc_detail;
      TextView tvTicketDescDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvTicketDescDetail == null) {
        break missingId;
      }

      id = R.id.tv_ticket_submit_date_detail;
      TextView tvTicketSubmitDateDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvTicketSubmitDateDetail == null) {
        break missingId;
      }

      id = R.id.tv_ticket_title_detail;
      TextView tvTicketTitleDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvTicketTitleDetail == null) {
        break missingId;
      }

      // The ConstraintLayout cast is applied only at this point, after all twenty-five lookups
      // have passed.
      return new ActivityTicketDetailBinding((ConstraintLayout) rootView, appbar, containerSubmitDate,
          edtTicketComment, fabSendVoice, binding_guideLayout, inputContainer, ivAddAttachment,
          ivPerson, ivSendMessage, rvAnnouncementAttachments, rvTicketAttachment, rvTicketComments,
          scrollView, sendVoiceContainer, swipeRefresh, ticketCodeDetailContainer,
          ticketCommentInputContainer, ticketContainerDetail, ticketDescDetailContainer,
          binding_toolbar, tvRecording, tvTicketCodeDetail, tvTicketDescDetail,
          tvTicketSubmitDateDetail, tvTicketTitleDetail);
    }
    // Reached only through a break, with id still holding the id whose lookup returned null;
    // getResourceName turns it into a package:type/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
