/*
 * Gives typed access to row_main_tab: a LinearLayout root with a FloatingActionButton and two
 * TextViews, all of them required. inflate builds the layout, and bind looks up each child by ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ir.synolio.karabama.services.R;

/**
 * View binding for the {@code row_main_tab.xml} layout file.
 */
@SuppressWarnings("all")
public final class MainTabRowBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FloatingActionButton fabTab;

  @NonNull
  public final TextView tvTabCounter;

  @NonNull
  public final TextView tvTabName;

  private MainTabRowBinding(@NonNull LinearLayout rootView, @NonNull FloatingActionButton fabTab,
      @NonNull TextView tvTabCounter, @NonNull TextView tvTabName) {
    this.rootView = rootView;
    this.fabTab = fabTab;
    this.tvTabCounter = tvTabCounter;
    this.tvTabName = tvTabName;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainTabRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but without attaching keeps the returned view as the row root and
    // gives it parent's layout params. The explicit addView below handles attachment.
    View root = inflater.inflate(R.layout.row_main_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainTabRowBinding bind(@NonNull View rootView) {
    int id;
    // fab_tab, tv_tab_counter and tv_tab_name are checked in that order. A null result breaks out
    // with id still set to that view's ID.
    missingId: {
      id = R.id.fab_tab;
      FloatingActionButton fabTab = ViewBindings.findChildViewById(rootView, id);
      if (fabTab == null) {
        break missingId;
      }

      id = R.id.tv_tab_counter;
      TextView tvTabCounter = ViewBindings.findChildViewById(rootView, id);
      if (tvTabCounter == null) {
        break missingId;
      }

      id = R.id.tv_tab_name;
      TextView tvTabName = ViewBindings.findChildViewById(rootView, id);
      if (tvTabName == null) {
        break missingId;
      }

      // Reached only when all three lookups found a view; the root is cast to LinearLayout here.
      return new MainTabRowBinding((LinearLayout) rootView, fabTab, tvTabCounter, tvTabName);
    }
    // For example, a layout without tv_tab_counter fails on the second lookup, so the message
    // names tv_tab_counter and tv_tab_name is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
