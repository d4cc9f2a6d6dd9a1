/*
 * Gives typed access to a LinearLayout whose children include a retry card, an icon and a title.
 * bind works on a tree that was already inflated, since no inflate method exists here. It resolves
 * those three children by id, stops at the first absent one and names it in a
 * NullPointerException.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import ir.synolio.karabama.services.R;

public final class NetworkEmptyStateBinding {
  @NonNull
  public final CardView retryButton;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  private final LinearLayout rootView;

  private NetworkEmptyStateBinding(@NonNull LinearLayout rootView, @NonNull CardView retryButton,
      @NonNull ImageView icon, @NonNull LinearLayout contentLayout, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.retryButton = retryButton;
    this.icon = icon;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NetworkEmptyStateBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.btn_try_network_empty_state;
      CardView retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.iv_icon_network_empty_state;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // contentLayout is the root itself, not a child, so it and getRoot return the same object. A
      // root that is not a LinearLayout throws ClassCastException here, before the title lookup.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = R.id.tv_title_network_empty_state;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new NetworkEmptyStateBinding((LinearLayout) rootView, retryButton, icon, contentLayout,
          titleText);
    }
    // If the retry card and icon exist but tv_title_network_empty_state does not, id still holds
    // that title id, and it is the one named in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
