/*
 * Turns the activity_search layout into one object with a typed field for each required child
 * view. The inflate methods build the view tree and hand its root to bind. bind looks up each
 * child by id in a fixed order and either returns a complete binding or throws on the first id it
 * cannot find. The constructor is private, so every instance comes out of bind with all lookups
 * already done.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import ir.synolio.karabama.services.R;

public final class ActivitySearchBinding {
  private final RelativeLayout rootView;

  public final ImageView btnBack;

  public final ImageView btnSearch;

  public final EditText edtSearch;

  public final GuideLayoutBinding guideLayout;

  public final RelativeLayout messageInput;

  public final ProgressBar progressLoadMore;

  public final ProgressBar progressMain;

  public final RecyclerView rvSearch;

  private ActivitySearchBinding(RelativeLayout rootView, ImageView btnBack,
      ImageView btnSearch, EditText edtSearch,
      GuideLayoutBinding guideLayout, RelativeLayout messageInput,
      ProgressBar progressLoadMore, ProgressBar progressMain,
      RecyclerView rvSearch) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnSearch = btnSearch;
    this.edtSearch = edtSearch;
    this.guideLayout = guideLayout;
    this.messageInput = messageInput;
    this.progressLoadMore = progressLoadMore;
    this.progressMain = progressMain;
    this.rvSearch = rvSearch;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent there is nothing to attach to, and the inflater has no container from which to
   * build LayoutParams for the root, so the caller must place the returned root itself.
   */
  public static ActivitySearchBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivitySearchBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build LayoutParams suited to the
    // parent, while the add itself happens below; when attachToParent is true, parent must be
    // non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivitySearchBinding bind(View rootView) {
    // The id being looked up is kept so a missing view can be named in the exception.
    int id;
    missingId: {
      // The lookups run in field order, so if both btnBack and rvSearch are absent, the exception
      // names only btnBack's id.
      id = R.id.btnBack_activitySearch;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnSearch_activitySearch;
      ImageView btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.edtSearch_activitySearch;
      EditText edtSearch = ViewBindings.findChildViewById(rootView, id);
      if (edtSearch == null) {
        break missingId;
      }

      id = R.id.guideLayout;
      View guideLayout = ViewBindings.findChildViewById(rootView, id);
      if (guideLayout == null) {
        break missingId;
      }
      // The raw view is wrapped by GuideLayoutBinding.bind. If that call throws, the exception
      // leaves this method before messageInput and the later ids are checked.
      GuideLayoutBinding binding_guideLayout = GuideLayoutBinding.bind(guideLayout);

      id = R.id.messageInput;
      RelativeLayout messageInput = ViewBindings.findChildViewById(rootView, id);
      if (messageInput == null) {
        break missingId;
      }

      id = R.id.progress_activitySearch_loadMore;
      ProgressBar progressLoadMore = ViewBindings.findChildViewById(rootView, id);
      if (progressLoadMore == null) {
        break missingId;
      }

      id = R.id.progress_activitySearch_main;
      ProgressBar progressMain = ViewBindings.findChildViewById(rootView, id);
      if (progressMain == null) {
        break missingId;
      }

      id = R.id.rv_search;
      RecyclerView rvSearch = ViewBindings.findChildViewById(rootView, id);
      if (rvSearch == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after every lookup has succeeded, so a root of
      // another type fails with ClassCastException only when all the children are present.
      return new ActivitySearchBinding((RelativeLayout) rootView, btnBack, btnSearch, edtSearch,
          binding_guideLayout, messageInput, progressLoadMore, progressMain, rvSearch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
