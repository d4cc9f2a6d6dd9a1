/*
 * Gives typed access to a row layout made of a RelativeLayout holding an action text and an action
 * icon. inflate creates the row and passes its root to bind. bind looks up both children by id,
 * names the first absent one, and casts the root last.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import ir.synolio.karabama.services.R;

public final class RowAllowedActionBinding {
  @NonNull
  public final TextView actionText;

  @NonNull
  public final SimpleDraweeView actionIcon;

  @NonNull
  private final RelativeLayout rootView;

  private RowAllowedActionBinding(@NonNull RelativeLayout rootView, @NonNull TextView actionText,
      @NonNull SimpleDraweeView actionIcon) {
    this.rootView = rootView;
    this.actionText = actionText;
    this.actionIcon = actionIcon;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowAllowedActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with parent's layout params but not attached, so the inflater returns the row
    // itself. With attachToParent true the row is added by hand, and parent must not be null.
    View root = inflater.inflate(R.layout.row_allowed_actions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowAllowedActionBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.row_button_allowedAction;
      // A view of another type under row_button_allowedAction throws ClassCastException at this
      // assignment rather than reaching the null check.
      TextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = R.id.row_icon_allowedAction;
      SimpleDraweeView actionIcon = ViewBindings.findChildViewById(rootView, id);
      if (actionIcon == null) {
        break missingId;
      }

      return new RowAllowedActionBinding((RelativeLayout) rootView, actionText, actionIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
