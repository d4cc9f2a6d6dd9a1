/*
 * Wraps an existing toolbar view: a RelativeLayout with a back icon, a search icon and a title.
 * The binding is built only through bind; ActivityTicketDetailBinding calls it on the view it
 * finds under R.id.toolbar.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import ir.synolio.karabama.services.R;

public final class ToolbarBinding {
  private final RelativeLayout rootView;

  public final RelativeLayout container;

  public final ImageView backIcon;

  public final ImageView searchIcon;

  public final TextView title;

  private ToolbarBinding(RelativeLayout rootView, RelativeLayout container,
      ImageView backIcon, ImageView searchIcon, TextView title) {
    this.rootView = rootView;
    this.container = container;
    this.backIcon = backIcon;
    this.searchIcon = searchIcon;
    this.title = title;
  }

  public static ToolbarBinding bind(View rootView) {
    // The id being looked up is kept so a missing view can be named in the exception.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of the wrong type fails with ClassCastException
      // before any missing-id check; the included toolbar must therefore be a RelativeLayout.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.toolbar_back_icon;
      ImageView backIcon = ViewBindings.findChildViewById(rootView, id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.toolbar_search_icon;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // container and rootView are the same object; container is the only public way to reach the
      // toolbar root.
      return new ToolbarBinding((RelativeLayout) rootView, container, backIcon, searchIcon, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
