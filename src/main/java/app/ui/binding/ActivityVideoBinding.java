/*
 * Binds the activity_video layout, whose only required child is a WebView under a ConstraintLayout
 * root. inflate passes the root to bind, which either returns the binding or throws naming
 * web_view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import ir.synolio.karabama.services.R;

public final class ActivityVideoBinding {
  private final ConstraintLayout rootView;

  public final WebView webView;

  private ActivityVideoBinding(ConstraintLayout rootView, WebView webView) {
    this.rootView = rootView;
    this.webView = webView;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and does not attach, so the caller must add the returned root itself.
   */
  public static ActivityVideoBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityVideoBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityVideoBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // With a single lookup, the only failure modes are a missing web_view, which is reported by
      // name below, or a root that is not a ConstraintLayout, which fails with ClassCastException
      // at this cast.
      return new ActivityVideoBinding((ConstraintLayout) rootView, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
