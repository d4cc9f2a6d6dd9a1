/*
 * Binds the orders screen layout, R.layout.fragment_orders, under a CoordinatorLayout root. It
 * holds two RecyclerViews, a ViewPager2, a swipe-refresh layout, a card, a load-more progress bar,
 * a message box and three text views, plus nested bindings for the included guide and toolbar
 * layouts. inflate creates the tree, and bind resolves each of the twelve ids in a fixed order and
 * throws with the name of the first missing one. A returned instance therefore has all its fields
 * non-null, and the root is exposed through getRootView.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import ir.synolio.karabama.services.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public final class OrdersFragmentBinding {
  /**
   * bind casts the root to CoordinatorLayout, so the layout root must be that type.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Nested binding whose children GuideLayoutBinding resolves; this class only checks that the
   * included view exists.
   */
  @NonNull
  public final GuideLayoutBinding guideLayout;

  @NonNull
  public final LinearLayout messageBox;

  @NonNull
  public final MaterialProgressBar progressLoadMore;

  @NonNull
  public final RecyclerView rvOrders;

  @NonNull
  public final RecyclerView rvTabsOrderList;

  @NonNull
  public final CardView sliderContainer;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  /**
   * Also a nested binding, built from the view with id toolbar once that view is found.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final TextView tvAvailableOrder;

  @NonNull
  public final TextView tvEmptyState;

  /**
   * The field name differs from its id, txtSuspendedMessage; bind is where the two are matched.
   */
  @NonNull
  public final TextView tvSuspendedMessage;

  /**
   * This layout uses ViewPager2, unlike the ViewPager in the announcement binding, so the two
   * view_pager fields are not interchangeable even though they share an id name.
   */
  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Parameter order must match the return call in bind; several parameters share the RecyclerView
   * or TextView type, so a swap would compile and mislabel fields.
   */
  private OrdersFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull GuideLayoutBinding guideLayout, @NonNull LinearLayout messageBox,
      @NonNull MaterialProgressBar progressLoadMore, @NonNull RecyclerView rvOrders,
      @NonNull RecyclerView rvTabsOrderList, @NonNull CardView sliderContainer,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull ToolbarBinding toolbar,
      @NonNull TextView tvAvailableOrder, @NonNull TextView tvEmptyState,
      @NonNull TextView tvSuspendedMessage, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.guideLayout = guideLayout;
    this.messageBox = messageBox;
    this.progressLoadMore = progressLoadMore;
    this.rvOrders = rvOrders;
    this.rvTabsOrderList = rvTabsOrderList;
    this.sliderContainer = sliderContainer;
    this.swipeRefresh = swipeRefresh;
    this.toolbar = toolbar;
    this.tvAvailableOrder = tvAvailableOrder;
    this.tvEmptyState = tvEmptyState;
    this.tvSuspendedMessage = tvSuspendedMessage;
    this.viewPager = viewPager;
  }

  /**
   * Returns the root given to bind; it is named getRootView here rather than getRoot.
   */
  @NonNull
  public CoordinatorLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static OrdersFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the inflater returns the CoordinatorLayout itself; a true
    // attachToParent adds it afterwards and requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_orders, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrdersFragmentBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the missing view.
    int id;
    // guideLayout is checked first and view_pager last; the earliest absent id in this order is
    // the one reported.
    missingId: {
      id = R.id.guideLayout;
      View guideLayout = ViewBindings.findChildViewById(rootView, id);
      if (guideLayout == null) {
        break missingId;
      }
      GuideLayoutBinding binding_guideLayout = GuideLayoutBinding.bind(guideLayout);

      id = R.id.messageBox;
      LinearLayout messageBox = ViewBindings.findChildViewById(rootView, id);
      if (messageBox == null) {
        break missingId;
      }

      id = R.id.progress_fragmentOrders_loadMore;
      MaterialProgressBar progressLoadMore = ViewBindings.findChildViewById(rootView, id);
      if (progressLoadMore == null) {
        break missingId;
      }

      id = R.id.rv_fragmentOrders;
      RecyclerView rvOrders = ViewBindings.findChildViewById(rootView, id);
      if (rvOrders == null) {
        break missingId;
      }

      id = R.id.rv_tabs_order_list;
      RecyclerView rvTabsOrderList = ViewBindings.findChildViewById(rootView, id);
      if (rvTabsOrderList == null) {
        break missingId;
      }

      id = R.id.slider_container;
      CardView sliderContainer = ViewBindings.findChildViewById(rootView, id);
      if (sliderContainer == null) {
        break missingId;
      }

      id = R.id.swipeRefresh_fragmentOrder;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      // The toolbar is fetched as a plain View and wrapped by ToolbarBinding.bind only after the
      // null check.
      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.tv_available_order_fragmentOrder;
      TextView tvAvailableOrder = ViewBindings.findChildViewById(rootView, id);
      if (tvAvailableOrder == null) {
        break missingId;
      }

      id = R.id.tv_empty_state_fragmentOrder;
      TextView tvEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyState == null) {
        break missingId;
      }

      id = R.id.txtSuspendedMessage;
      TextView tvSuspendedMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvSuspendedMessage == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The argument order follows the constructor's parameters, and the cast requires a
      // CoordinatorLayout root.
      return new OrdersFragmentBinding((CoordinatorLayout) rootView, binding_guideLayout, messageBox,
          progressLoadMore, rvOrders, rvTabsOrderList, sliderContainer, swipeRefresh,
          binding_toolbar, tvAvailableOrder, tvEmptyState, tvSuspendedMessage, viewPager);
    }
    // For example, if every lookup through tv_empty_state_fragmentOrder succeeds but
    // txtSuspendedMessage does not, id is R.id.txtSuspendedMessage and the message carries that
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
