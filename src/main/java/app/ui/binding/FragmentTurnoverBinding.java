/*
 * Gives typed access to the views of the fragment_turnover layout under a CoordinatorLayout root,
 * including nested bindings for the guide and toolbar views. inflate builds the tree and passes
 * its root to bind. bind looks up ten ids in a fixed sequence, wraps the guide and toolbar views
 * as soon as each is found, and stops at the first absent id. Only when all lookups succeed does
 * the private constructor store the references, so every public field of a returned binding is
 * set.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ir.synolio.karabama.services.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public final class FragmentTurnoverBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final TextView balanceCurrencyText;

  @NonNull
  public final CardView currentBalanceCard;

  @NonNull
  public final TextView currentBalanceText;

  @NonNull
  public final FloatingActionButton addButton;

  @NonNull
  public final GuideLayoutBinding guideLayout;

  @NonNull
  public final MaterialProgressBar loadMoreProgress;

  @NonNull
  public final RecyclerView turnoverList;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  /**
   * Built by ToolbarBinding.bind from the view found under R.id.toolbar, not from the root.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Arguments are positional and several share a type, such as the two TextViews, so bind must
   * pass them in exactly this order. Swapping balanceCurrencyText and currentBalanceText would
   * still compile.
   */
  private FragmentTurnoverBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull TextView balanceCurrencyText,
      @NonNull CardView currentBalanceCard, @NonNull TextView currentBalanceText,
      @NonNull FloatingActionButton addButton, @NonNull GuideLayoutBinding guideLayout,
      @NonNull MaterialProgressBar loadMoreProgress, @NonNull RecyclerView turnoverList,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.balanceCurrencyText = balanceCurrencyText;
    this.currentBalanceCard = currentBalanceCard;
    this.currentBalanceText = currentBalanceText;
    this.addButton = addButton;
    this.guideLayout = guideLayout;
    this.loadMoreProgress = loadMoreProgress;
    this.turnoverList = turnoverList;
    this.refreshLayout = refreshLayout;
    this.toolbar = toolbar;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTurnoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attach set to false yields the root itself, carrying the parent's
    // layout params. Because addView is called by hand, a true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_turnover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The ids are checked in the order written. The first one ViewBindings.findChildViewById returns null for is named in
   * the NullPointerException. A view present under the right id but of another type fails its cast
   * with ClassCastException instead.
   */
  @NonNull
  public static FragmentTurnoverBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.appbar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.balanceCurrencyTV_fragmentTurnover;
      TextView balanceCurrencyText = ViewBindings.findChildViewById(rootView, id);
      if (balanceCurrencyText == null) {
        break missingId;
      }

      id = R.id.currentBalanceCard_fragmentTurnover;
      CardView currentBalanceCard = ViewBindings.findChildViewById(rootView, id);
      if (currentBalanceCard == null) {
        break missingId;
      }

      id = R.id.currentBalanceTV_fragmentTurnover;
      TextView currentBalanceText = ViewBindings.findChildViewById(rootView, id);
      if (currentBalanceText == null) {
        break missingId;
      }

      // The FloatingActionButton under fab_fragmentTurnover is stored as addButton. The id and
      // field names differ, so match by id when changing the layout.
      id = R.id.fab_fragmentTurnover;
      FloatingActionButton addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.guideLayout;
      View guideLayout = ViewBindings.findChildViewById(rootView, id);
      if (guideLayout == null) {
        break missingId;
      }
      // Wrapped before the later lookups, so a guide view of another type throws
      // ClassCastException before the progress, list, refresh and toolbar ids are checked.
      GuideLayoutBinding binding_guideLayout = GuideLayoutBinding.bind(guideLayout);

      id = R.id.progress_fragmentTurnover_loadMore;
      MaterialProgressBar loadMoreProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadMoreProgress == null) {
        break missingId;
      }

      id = R.id.rv_fragmentTurnover;
      RecyclerView turnoverList = ViewBindings.findChildViewById(rootView, id);
      if (turnoverList == null) {
        break missingId;
      }

      id = R.id.swipeRefresh_fragmentTurnover;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Kept as a plain View because ToolbarBinding.bind receives the view itself. As the last
      // lookup, it runs only once every other id was found.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      // The root is cast only here, after all lookups, so a root of another type throws
      // ClassCastException instead of the missing-view error.
      return new FragmentTurnoverBinding((CoordinatorLayout) rootView, appBar, balanceCurrencyText,
          currentBalanceCard, currentBalanceText, addButton, binding_guideLayout, loadMoreProgress,
          turnoverList, refreshLayout, binding_toolbar);
    }
    // For example, if only swipeRefresh_fragmentTurnover is absent, id still holds it and the
    // message ends in <package>:id/swipeRefresh_fragmentTurnover.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
