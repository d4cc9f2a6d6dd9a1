/*
 * Gives typed references to the views of the create ticket layout, including four included
 * sub-layouts that are exposed as their own binding objects. Either inflate overload builds the
 * tree from R.layout.activity_create_ticket, can attach it to a parent, and then delegates to
 * bind. bind looks up every required id under the root and converts each include root into its
 * sub-binding. It then builds the instance through the private constructor. A bind that returns
 * guarantees every field is set and fixed; the first absent id ends the bind with an exception
 * naming that resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ir.synolio.karabama.services.R;

import androidx.viewbinding.ViewBindings;

/**
 * The private constructor means bind is the only way to get an instance. Its references are
 * assigned once and not looked up again.
 */
public final class CreateTicketBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final TextView submitButton;

  /**
   * Both selector fields are AutoCompleteTextView, so drop-down suggestions and adapters are set
   * through them rather than through a plain EditText.
   */
  @NonNull
  public final AutoCompleteTextView categoriesEdit;

  @NonNull
  public final AutoCompleteTextView questionsEdit;

  @NonNull
  public final EditText descEdit;

  @NonNull
  public final EditText orderNumberEdit;

  @NonNull
  public final FloatingActionButton addAttachmentButton;

  @NonNull
  public final GuideLayoutBinding guideLayout;

  @NonNull
  public final ImageView arrowDownCats;

  @NonNull
  public final ImageView arrowDownQuestions;

  @NonNull
  public final ImageView recordAudioIcon;

  /**
   * Holds a PlaceholderFrameBinding built from the view under R.id.layout_progress, not that view
   * itself.
   */
  @NonNull
  public final PlaceholderFrameBinding progressLayout;

  /**
   * Holds the sub-binding made from the view under R.id.networkEmptyState. Its inner views are
   * reached through this object.
   */
  @NonNull
  public final NetworkEmptyStateBinding networkEmptyState;

  @NonNull
  public final RecyclerView attachmentsList;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final LinearLayout categoryContainer;

  @NonNull
  public final LinearLayout questionContainer;

  @NonNull
  public final CardView descCard;

  @NonNull
  public final CardView orderNumberCard;

  /**
   * The toolbar field is a ToolbarBinding made from the view with id R.id.toolbar, matching how
   * the other includes are held.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  /**
   * Takes only values that bind has already checked against null, and copies them into final
   * fields.
   */
  private CreateTicketBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull TextView submitButton, @NonNull AutoCompleteTextView categoriesEdit,
      @NonNull AutoCompleteTextView questionsEdit, @NonNull EditText descEdit,
      @NonNull EditText orderNumberEdit, @NonNull FloatingActionButton addAttachmentButton,
      @NonNull GuideLayoutBinding guideLayout, @NonNull ImageView arrowDownCats,
      @NonNull ImageView arrowDownQuestions, @NonNull ImageView recordAudioIcon,
      @NonNull PlaceholderFrameBinding progressLayout,
      @NonNull NetworkEmptyStateBinding networkEmptyState, @NonNull RecyclerView attachmentsList,
      @NonNull NestedScrollView scrollView, @NonNull LinearLayout categoryContainer,
      @NonNull LinearLayout questionContainer, @NonNull CardView descCard,
      @NonNull CardView orderNumberCard, @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.submitButton = submitButton;
    this.categoriesEdit = categoriesEdit;
    this.questionsEdit = questionsEdit;
    this.descEdit = descEdit;
    this.orderNumberEdit = orderNumberEdit;
    this.addAttachmentButton = addAttachmentButton;
    this.guideLayout = guideLayout;
    this.arrowDownCats = arrowDownCats;
    this.arrowDownQuestions = arrowDownQuestions;
    this.recordAudioIcon = recordAudioIcon;
    this.progressLayout = progressLayout;
    this.networkEmptyState = networkEmptyState;
    this.attachmentsList = attachmentsList;
    this.scrollView = scrollView;
    this.categoryContainer = categoryContainer;
    this.questionContainer = questionContainer;
    this.descCard = descCard;
    this.orderNumberCard = orderNumberCard;
    this.toolbar = toolbar;
  }

  /**
   * Returns the ConstraintLayout passed in by bind, which is the root of the whole inflated tree.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so no container layout params are produced for the root and the
   * caller must add getRoot() wherever it belongs.
   */
  @NonNull
  public static CreateTicketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is given to the inflater only so it can build layout params, since attachToRoot is
   * false. Attaching happens here via addView when attachToParent is true, which needs a non-null
   * parent. A missing required id surfaces from the bind call below.
   */
  @NonNull
  public static CreateTicketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_create_ticket, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Every lookup goes through ViewBindings.findChildViewById, which returns null when no
   * descendant of rootView has the id. The result is cast implicitly to the local's type, so a
   * view of the wrong class throws ClassCastException rather than being reported as missing.
   */
  @NonNull
  public static CreateTicketBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Example: if iv_record_audio is absent, the ten lookups before it succeed and the guide
    // sub-binding is already built. id then becomes R.id.iv_record_audio and the lookup returns
    // null. The break discards everything built so far and the message names that id.
    missingId: {
      id = R.id.appbar_create_ticket_activity;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btn_submit_ticket;
      TextView submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.edt_ticket_cats;
      AutoCompleteTextView categoriesEdit = ViewBindings.findChildViewById(rootView, id);
      if (categoriesEdit == null) {
        break missingId;
      }

      id = R.id.edt_ticket_cats_questions;
      AutoCompleteTextView questionsEdit = ViewBindings.findChildViewById(rootView, id);
      if (questionsEdit == null) {
        break missingId;
      }

      id = R.id.edt_ticket_desc;
      EditText descEdit = ViewBindings.findChildViewById(rootView, id);
      if (descEdit == null) {
        break missingId;
      }

      id = R.id.edt_ticket_order_number;
      EditText orderNumberEdit = ViewBindings.findChildViewById(rootView, id);
      if (orderNumberEdit == null) {
        break missingId;
      }

      id = R.id.fab_add_ticket_attachment;
      FloatingActionButton addAttachmentButton = ViewBindings.findChildViewById(rootView, id);
      if (addAttachmentButton == null) {
        break missingId;
      }

      id = R.id.guideLayout;
      View guideLayout = ViewBindings.findChildViewById(rootView, id);
      if (guideLayout == null) {
        break missingId;
      }
      // The include's root passes the null check first and is then wrapped by
      // GuideLayoutBinding.bind. The constructor gets that binding, not the raw view.
      GuideLayoutBinding binding_guideLayout = GuideLayoutBinding.bind(guideLayout);

      id = R.id.iv_arrow_down_cats;
      ImageView arrowDownCats = ViewBindings.findChildViewById(rootView, id);
      if (arrowDownCats == null) {
        break missingId;
      }

      id = R.id.iv_arrow_down_questions;
      ImageView arrowDownQuestions = ViewBindings.findChildViewById(rootView, id);
      if (arrowDownQuestions == null) {
        break missingId;
      }

      id = R.id.iv_record_audio;
      ImageView recordAudioIcon = ViewBindings.findChildViewById(rootView, id);
      if (recordAudioIcon == null) {
        break missingId;
      }

      id = R.id.layout_progress;
      View progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }
      // The progress include follows the same two steps: null check on its root, then wrapping by
      // PlaceholderFrameBinding.bind.
      PlaceholderFrameBinding binding_progressLayout = PlaceholderFrameBinding.bind(progressLayout);

      id = R.id.networkEmptyState;
      View networkEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (networkEmptyState == null) {
        break missingId;
      }
      // Same pattern again, with the result stored as the networkEmptyState field.
      NetworkEmptyStateBinding binding_networkEmptyState = NetworkEmptyStateBinding.bind(networkEmptyState);

      id = R.id.rv_ticket_attachments;
      RecyclerView attachmentsList = ViewBindings.findChildViewById(rootView, id);
      if (attachmentsList == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.ticket_category_container;
      LinearLayout categoryContainer = ViewBindings.findChildViewById(rootView, id);
      if (categoryContainer == null) {
        break missingId;
      }

      id = R.id.ticket_category_question_container;
      LinearLayout questionContainer = ViewBindings.findChildViewById(rootView, id);
      if (questionContainer == null) {
        break missingId;
      }

      id = R.id.ticket_desc_card;
      CardView descCard = ViewBindings.findChildViewById(rootView, id);
      if (descCard == null) {
        break missingId;
      }

      id = R.id.ticket_order_number_card;
      CardView orderNumberCard = ViewBindings.findChildViewById(rootView, id);
      if (orderNumberCard == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The last lookup; the toolbar root is wrapped the same way before the constructor call.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      // Runs only after all lookups passed. The cast requires the layout root to be a
      // ConstraintLayout; another root type throws ClassCastException here.
      return new CreateTicketBinding((ConstraintLayout) rootView, appBar, submitButton,
          categoriesEdit, questionsEdit, descEdit, orderNumberEdit, addAttachmentButton,
          binding_guideLayout, arrowDownCats, arrowDownQuestions, recordAudioIcon,
          binding_progressLayout, binding_networkEmptyState, attachmentsList, scrollView,
          categoryContainer, questionContainer, descCard, orderNumberCard, binding_toolbar);
    }
    // Reached only through a break. getResourceName maps the numeric id to its full resource name
    // so the unchecked NullPointerException message identifies the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
