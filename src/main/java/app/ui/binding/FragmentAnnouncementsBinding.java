/*
 * Gives typed access to the views of the fragment_tab_announcemtns layout. inflate builds the view
 * tree and passes its root to bind. bind finds each required child by id, stops at the first
 * absent one, wraps the guide view in a GuideLayoutBinding and hands all references to the private
 * constructor. A binding therefore exists only when every required view was found and had the
 * expected type.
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

import ir.synolio.karabama.services.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public final class FragmentAnnouncementsBinding {
  @NonNull
  public final GuideLayoutBinding guideLayout;

  @NonNull
  public final MaterialProgressBar loadMoreProgress;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView announcementsList;

  @NonNull
  private final ConstraintLayout rootView;

  private FragmentAnnouncementsBinding(@NonNull ConstraintLayout rootView,
      @NonNull GuideLayoutBinding guideLayout, @NonNull MaterialProgressBar loadMoreProgress,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull RecyclerView announcementsList) {
    this.rootView = rootView;
    this.guideLayout = guideLayout;
    this.loadMoreProgress = loadMoreProgress;
    this.refreshLayout = refreshLayout;
    this.announcementsList = announcementsList;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAnnouncementsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater give the root that parent's layout params, while false
    // makes the call return the new root itself rather than the parent, which bind needs. The
    // attach is then done by hand, so a true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_tab_announcemtns, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAnnouncementsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.guideLayout;
      View guideLayout = ViewBindings.findChildViewById(rootView, id);
      if (guideLayout == null) {
        break missingId;
      }
      // Wrapping happens right after the lookup, so a guide view that is not a
      // FloatingActionButton throws ClassCastException before the later ids are checked.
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

      id = R.id.rv_announcement;
      RecyclerView announcementsList = ViewBindings.findChildViewById(rootView, id);
      if (announcementsList == null) {
        break missingId;
      }

      return new FragmentAnnouncementsBinding((ConstraintLayout) rootView, binding_guideLayout,
          loadMoreProgress, refreshLayout, announcementsList);
    }
    // A break leaves id at the lookup that failed. For example, with progress_load_more present
    // but refresh_layout absent, the message ends in the resource name
    // <package>:id/refresh_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
