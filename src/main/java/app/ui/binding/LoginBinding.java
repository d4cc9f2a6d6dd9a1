/*
 * bind looks up each required child of the login layout by id and builds the holder, throwing when
 * any is missing. Both inflate overloads inflate activity_login and pass its root to bind. getRoot
 * returns that RelativeLayout for the caller to show.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import ir.synolio.karabama.services.R;

/**
 * Views of the login screen (R.layout.activity_login): the sign-up, sign-in and survey buttons,
 * the container the login steps are shown in, and the guide button.
 */
public final class LoginBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The holder of the included guide layout, bound from the guideLayout child.
   */
  @NonNull
  public final GuideLayoutBinding guideLayout;

  @NonNull
  public final FrameLayout loginFragmentContainer;

  @NonNull
  public final Button reportBugButton;

  @NonNull
  public final Button sigminButton;

  @NonNull
  public final Button sigmupButton;

  /**
   * Private, so instances come only from bind after every view has been found.
   */
  private LoginBinding(@NonNull RelativeLayout rootView, @NonNull GuideLayoutBinding guideLayout,
      @NonNull FrameLayout loginFragmentContainer, @NonNull Button reportBugButton,
      @NonNull Button sigminButton, @NonNull Button sigmupButton) {
    this.rootView = rootView;
    this.guideLayout = guideLayout;
    this.loginFragmentContainer = loginFragmentContainer;
    this.reportBugButton = reportBugButton;
    this.sigminButton = sigminButton;
    this.sigmupButton = sigmupButton;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from the XML until something adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so it returns the layout root rather than the parent, and the
    // root is added here instead. parent must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.guideLayout;
      View guideLayout = ViewBindings.findChildViewById(rootView, id);
      if (guideLayout == null) {
        break missingId;
      }
      // The included layout is bound at once, before the remaining lookups run.
      GuideLayoutBinding binding_guideLayout = GuideLayoutBinding.bind(guideLayout);

      id = R.id.loginFragmentContainer;
      FrameLayout loginFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (loginFragmentContainer == null) {
        break missingId;
      }

      id = R.id.reportBugButton;
      Button reportBugButton = ViewBindings.findChildViewById(rootView, id);
      if (reportBugButton == null) {
        break missingId;
      }

      id = R.id.sigminButton;
      Button sigminButton = ViewBindings.findChildViewById(rootView, id);
      if (sigminButton == null) {
        break missingId;
      }

      id = R.id.sigmupButton;
      Button sigmupButton = ViewBindings.findChildViewById(rootView, id);
      if (sigmupButton == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout.
      return new LoginBinding((RelativeLayout) rootView, binding_guideLayout,
          loginFragmentContainer, reportBugButton, sigminButton, sigmupButton);
    }
    // getResourceName gives the full package:type/name form of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
