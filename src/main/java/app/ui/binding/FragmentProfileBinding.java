/*
 * Gives typed access to the views of the fragment_profile layout, whose root is a
 * CoordinatorLayout holding 27 required views, one of them wrapped in a GuideLayoutBinding.
 * inflate builds the tree and passes its root to bind. bind looks up the ids one by one, wraps the
 * guide view as soon as it is found, and stops at the first absent id. Only a complete set of
 * views reaches the private constructor, which just stores them, so every public field of a
 * returned binding is set.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;

import ir.synolio.karabama.services.R;

/**
 * Instances come only from bind, since the constructor is private. A binding holds references to
 * the views themselves, not copies.
 */
public final class FragmentProfileBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CardView cantGetOrderCard;

  @NonNull
  public final CardView chartCard;

  @NonNull
  public final CardView clearDataCard;

  @NonNull
  public final CardView contactSupportCard;

  @NonNull
  public final CardView getOrderCard;

  /**
   * The view under R.id.guideLayout is both the root and fabGuide of this wrapper, because
   * GuideLayoutBinding.bind stores the same view twice.
   */
  @NonNull
  public final GuideLayoutBinding guideLayout;

  @NonNull
  public final ImageView arrowDownServicesIcon;

  @NonNull
  public final ImageView arrowDownSupportingIcon;

  @NonNull
  public final SimpleDraweeView avatar;

  @NonNull
  public final AppCompatRatingBar ratingBar;

  @NonNull
  public final RecyclerView skillsList;

  @NonNull
  public final RecyclerView supportingList;

  @NonNull
  public final LinearLayout savedBalanceLayout;

  @NonNull
  public final TextView savedBalanceText;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final TextView appVersionText;

  @NonNull
  public final TextView cantGetOrderText;

  @NonNull
  public final TextView getOrderText;

  @NonNull
  public final TextView mobileText;

  @NonNull
  public final TextView userNameText;

  @NonNull
  public final TextView logoutText;

  @NonNull
  public final TextView supportText;

  /**
   * Set once from the cast root in bind and returned unchanged by getRoot.
   */
  private final CoordinatorLayout rootView;

  /**
   * The four cards declared below sit after rootView in field order, yet the constructor and bind
   * place them among the other cards. Field order carries no meaning for binding.
   */
  @NonNull
  public final CardView logoutCard;

  @NonNull
  public final CardView reportBugCard;

  @NonNull
  public final CardView skillsCard;

  @NonNull
  public final CardView supportingCard;

  /**
   * Arguments are positional and many share a type, nine CardViews and eight TextViews among them.
   * Swapping two same-typed arguments still compiles but points fields at the wrong views, so
   * bind's call must follow this parameter list exactly.
   */
  private FragmentProfileBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull CardView cantGetOrderCard,
      @NonNull CardView chartCard, @NonNull CardView clearDataCard,
      @NonNull CardView contactSupportCard, @NonNull CardView getOrderCard,
      @NonNull CardView logoutCard, @NonNull CardView reportBugCard,
      @NonNull CardView skillsCard, @NonNull CardView supportingCard,
      @NonNull GuideLayoutBinding guideLayout, @NonNull ImageView arrowDownServicesIcon,
      @NonNull ImageView arrowDownSupportingIcon, @NonNull SimpleDraweeView avatar,
      @NonNull AppCompatRatingBar ratingBar, @NonNull RecyclerView skillsList,
      @NonNull RecyclerView supportingList, @NonNull LinearLayout savedBalanceLayout,
      @NonNull TextView savedBalanceText, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull TextView appVersionText, @NonNull TextView cantGetOrderText,
      @NonNull TextView getOrderText, @NonNull TextView mobileText,
      @NonNull TextView userNameText, @NonNull TextView logoutText, @NonNull TextView supportText) {
    // Only assignments happen here. Every null or type rule is enforced by bind before this point
    // is reached.
    this.rootView = rootView;
    this.appBar = appBar;
    this.cantGetOrderCard = cantGetOrderCard;
    this.chartCard = chartCard;
    this.clearDataCard = clearDataCard;
    this.contactSupportCard = contactSupportCard;
    this.getOrderCard = getOrderCard;
    this.logoutCard = logoutCard;
    this.reportBugCard = reportBugCard;
    this.skillsCard = skillsCard;
    this.supportingCard = supportingCard;
    this.guideLayout = guideLayout;
    this.arrowDownServicesIcon = arrowDownServicesIcon;
    this.arrowDownSupportingIcon = arrowDownSupportingIcon;
    this.avatar = avatar;
    this.ratingBar = ratingBar;
    this.skillsList = skillsList;
    this.supportingList = supportingList;
    this.savedBalanceLayout = savedBalanceLayout;
    this.savedBalanceText = savedBalanceText;
    this.refreshLayout = refreshLayout;
    this.appVersionText = appVersionText;
    this.cantGetOrderText = cantGetOrderText;
    this.getOrderText = getOrderText;
    this.mobileText = mobileText;
    this.userNameText = userNameText;
    this.logoutText = logoutText;
    this.supportText = supportText;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the same CoordinatorLayout that was passed to bind, or the one made by inflate.
    return rootView;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent gives the root that parent's layout params, and false makes the inflater
    // return the root itself rather than the parent, which bind needs. Attaching is done by hand
    // afterwards, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated fragment_profile tree. It throws NullPointerException naming the
   * first id, in the order below, for which ViewBindings.findChildViewById returns null. A view of the wrong type throws
   * ClassCastException from its cast instead.
   */
  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the first missing view can be reported.
    int id;
    missingId: {
      // The lookups run in ascending order of id name, ignoring case, which fixes which id is
      // reported when several are missing. For example, with both card_chart and tv_app_version
      // absent, card_chart is named.
      id = R.id.appbar_fragmentProfile;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.card_cantGetOrder;
      // A missing card_cantGetOrder stops the bind on its own, even though its text view,
      // tv_cant_get_order, is looked up separately much later.
      CardView cantGetOrderCard = ViewBindings.findChildViewById(rootView, id);
      if (cantGetOrderCard == null) {
        break missingId;
      }

      id = R.id.card_chart;
      CardView chartCard = ViewBindings.findChildViewById(rootView, id);
      if (chartCard == null) {
        break missingId;
      }

      id = R.id.card_clear_data;
      CardView clearDataCard = ViewBindings.findChildViewById(rootView, id);
      if (clearDataCard == null) {
        break missingId;
      }

      id = R.id.card_contactSupport;
      CardView contactSupportCard = ViewBindings.findChildViewById(rootView, id);
      if (contactSupportCard == null) {
        break missingId;
      }

      id = R.id.card_getOrder;
      CardView getOrderCard = ViewBindings.findChildViewById(rootView, id);
      if (getOrderCard == null) {
        break missingId;
      }

      id = R.id.card_logout_profile;
      CardView logoutCard = ViewBindings.findChildViewById(rootView, id);
      if (logoutCard == null) {
        break missingId;
      }

      id = R.id.card_report_bug;
      CardView reportBugCard = ViewBindings.findChildViewById(rootView, id);
      if (reportBugCard == null) {
        break missingId;
      }

      id = R.id.card_skills;
      CardView skillsCard = ViewBindings.findChildViewById(rootView, id);
      if (skillsCard == null) {
        break missingId;
      }

      id = R.id.card_supporting;
      CardView supportingCard = ViewBindings.findChildViewById(rootView, id);
      if (supportingCard == null) {
        break missingId;
      }

      id = R.id.guideLayout;
      View guideLayout = ViewBindings.findChildViewById(rootView, id);
      if (guideLayout == null) {
        break missingId;
      }
      // Built right after its lookup, so a guide view that is not a FloatingActionButton throws
      // ClassCastException before the sixteen later ids are checked.
      GuideLayoutBinding binding_guideLayout = GuideLayoutBinding.bind(guideLayout);

      id = R.id.iv_arrow_down_services;
      ImageView arrowDownServicesIcon = ViewBindings.findChildViewById(rootView, id);
      if (arrowDownServicesIcon == null) {
        break missingId;
      }

      id = R.id.iv_arrow_down_supporting;
      ImageView arrowDownSupportingIcon = ViewBindings.findChildViewById(rootView, id);
      if (arrowDownSupportingIcon == null) {
        break missingId;
      }

      id = R.id.ivAvatar_fragmentProfile;
      SimpleDraweeView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.rating_profile;
      AppCompatRatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.rvSkills_fragmentProfile;
      RecyclerView skillsList = ViewBindings.findChildViewById(rootView, id);
      if (skillsList == null) {
        break missingId;
      }

      id = R.id.rvSupporting_fragmentProfile;
      RecyclerView supportingList = ViewBindings.findChildViewById(rootView, id);
      if (supportingList == null) {
        break missingId;
      }

      id = R.id.savedBalanceLayout_fragmentProfile;
      // savedBalanceLayout and savedBalanceText are separate required lookups, so keeping the row
      // in the layout while removing its text still fails the bind.
      LinearLayout savedBalanceLayout = ViewBindings.findChildViewById(rootView, id);
      if (savedBalanceLayout == null) {
        break missingId;
      }

      id = R.id.savedBalanceTV_fragmentProfile;
      TextView savedBalanceText = ViewBindings.findChildViewById(rootView, id);
      if (savedBalanceText == null) {
        break missingId;
      }

      id = R.id.swipeRefresh_fragmentProfile;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.tv_app_version;
      TextView appVersionText = ViewBindings.findChildViewById(rootView, id);
      if (appVersionText == null) {
        break missingId;
      }

      id = R.id.tv_cant_get_order;
      TextView cantGetOrderText = ViewBindings.findChildViewById(rootView, id);
      if (cantGetOrderText == null) {
        break missingId;
      }

      id = R.id.tv_get_order;
      TextView getOrderText = ViewBindings.findChildViewById(rootView, id);
      if (getOrderText == null) {
        break missingId;
      }

      id = R.id.tvMobile_fragmentProfile;
      TextView mobileText = ViewBindings.findChildViewById(rootView, id);
      if (mobileText == null) {
        break missingId;
      }

      id = R.id.tvUserName_fragmentProfile;
      TextView userNameText = ViewBindings.findChildViewById(rootView, id);
      if (userNameText == null) {
        break missingId;
      }

      id = R.id.txtLogout_fragmentProfile;
      TextView logoutText = ViewBindings.findChildViewById(rootView, id);
      if (logoutText == null) {
        break missingId;
      }

      id = R.id.txtSupport_fragmentProfile;
      // txtSupport_fragmentProfile is the last id checked, so it is named only when all 26 earlier
      // views are present.
      TextView supportText = ViewBindings.findChildViewById(rootView, id);
      if (supportText == null) {
        break missingId;
      }

      // The CoordinatorLayout cast runs only after all 27 lookups succeed. A root of another type
      // therefore surfaces as ClassCastException here, not as the missing-view error.
      return new FragmentProfileBinding((CoordinatorLayout) rootView, appBar, cantGetOrderCard,
          chartCard, clearDataCard, contactSupportCard, getOrderCard, logoutCard, reportBugCard,
          skillsCard, supportingCard, binding_guideLayout, arrowDownServicesIcon,
          arrowDownSupportingIcon, avatar, ratingBar, skillsList, supportingList,
          savedBalanceLayout, savedBalanceText, refreshLayout, appVersionText, cantGetOrderText,
          getOrderText, mobileText, userNameText, logoutText, supportText);
    }
    // For example, if every view up to tvUserName_fragmentProfile is found but
    // txtLogout_fragmentProfile is absent, id still holds R.id.txtLogout_fragmentProfile and the
    // message ends in <package>:id/txtLogout_fragmentProfile.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
