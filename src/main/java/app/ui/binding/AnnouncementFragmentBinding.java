/*
 * Holds typed references to the views of the announcement fragment layout, so callers do not
 * repeat findViewById lookups. inflate builds the view tree from R.layout.fragment_announcement
 * and passes it to bind. bind looks up each required child by id in a fixed order, then either
 * builds the holder or throws an exception that names the first id it could not find. The included
 * toolbar is wrapped in its own ToolbarBinding, while the other children are stored as plain
 * views. The fields never change after construction, and getRoot returns the root under which the
 * lookups were made.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import ir.synolio.karabama.services.R;

public final class AnnouncementFragmentBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final LinearLayout badgeContainer;

  @NonNull
  public final FrameLayout tabContainer;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * A nested binding rather than a view, because the toolbar is an included layout whose own
   * children are reached through ToolbarBinding.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final TextView tvTabPrivateCounter;

  @NonNull
  public final TextView tvTabPublicCounter;

  @NonNull
  public final TextView tvTabTicketCounter;

  @NonNull
  public final TextView tvTabTrainingCounter;

  @NonNull
  public final ViewPager viewPager;

  private AnnouncementFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull LinearLayout badgeContainer,
      @NonNull FrameLayout tabContainer, @NonNull TabLayout tabLayout, @NonNull ToolbarBinding toolbar,
      @NonNull TextView tvTabPrivateCounter, @NonNull TextView tvTabPublicCounter,
      @NonNull TextView tvTabTicketCounter, @NonNull TextView tvTabTrainingCounter,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.badgeContainer = badgeContainer;
    this.tabContainer = tabContainer;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.tvTabPrivateCounter = tvTabPrivateCounter;
    this.tvTabPublicCounter = tvTabPublicCounter;
    this.tvTabTicketCounter = tvTabTicketCounter;
    this.tvTabTrainingCounter = tvTabTrainingCounter;
    this.viewPager = viewPager;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AnnouncementFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes the inflater return the layout's own root instead
    // of parent, so bind receives the root it expects, while parent still supplies the layout
    // parameters. When attachToParent is true the view is added here by hand, which requires
    // parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_announcement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnnouncementFragmentBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the missing view.
    int id;
    // The labeled block gives every lookup one shared failure path: a missing view breaks out to
    // the code after the block, while full success returns from inside and never reaches the
    // throw.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.badge_container;
      LinearLayout badgeContainer = ViewBindings.findChildViewById(rootView, id);
      if (badgeContainer == null) {
        break missingId;
      }

      id = R.id.tab_container;
      FrameLayout tabContainer = ViewBindings.findChildViewById(rootView, id);
      if (tabContainer == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // The toolbar is fetched as a plain View and wrapped only after the null check, so
      // ToolbarBinding.bind is never handed null.
      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.tv_tab_private_counter;
      TextView tvTabPrivateCounter = ViewBindings.findChildViewById(rootView, id);
      if (tvTabPrivateCounter == null) {
        break missingId;
      }

      id = R.id.tv_tab_public_counter;
      TextView tvTabPublicCounter = ViewBindings.findChildViewById(rootView, id);
      if (tvTabPublicCounter == null) {
        break missingId;
      }

      id = R.id.tv_tab_ticket_counter;
      TextView tvTabTicketCounter = ViewBindings.findChildViewById(rootView, id);
      if (tvTabTicketCounter == null) {
        break missingId;
      }

      id = R.id.tv_tab_training_counter;
      TextView tvTabTrainingCounter = ViewBindings.findChildViewById(rootView, id);
      if (tvTabTrainingCounter == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast requires the given root to be a ConstraintLayout; any other root type fails here,
      // after every lookup has already succeeded.
      return new AnnouncementFragmentBinding((ConstraintLayout) rootView, appBarLayout,
          badgeContainer, tabContainer, tabLayout, binding_toolbar, tvTabPrivateCounter,
          tvTabPublicCounter, tvTabTicketCounter, tvTabTrainingCounter, viewPager);
    }
    // id still holds the id of the failed lookup. For example, if appBarLayout and badge_container
    // resolve but tab_container does not, id is R.id.tab_container and the message ends with a
    // resource name of the form package:id/tab_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
