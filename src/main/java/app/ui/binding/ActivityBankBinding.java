/*
 * Gives typed access to the activity_bank layout, which has a RelativeLayout root. inflate builds
 * R.layout.activity_bank and hands it to bind. bind resolves three children and wraps the
 * empty_state and toolbar includes in NetworkEmptyStateBinding and ToolbarBinding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import ir.synolio.karabama.services.R;

/**
 * View binding for the {@code activity_bank.xml} layout file.
 */
@SuppressWarnings("all")
public final class ActivityBankBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Built by NetworkEmptyStateBinding.bind from the view with R.id.empty_state.
   */
  @NonNull
  public final NetworkEmptyStateBinding emptyState;

  @NonNull
  public final LinearLayout layoutMovingToBank;

  @NonNull
  public final ToolbarBinding toolbar;

  private ActivityBankBinding(@NonNull RelativeLayout rootView,
      @NonNull NetworkEmptyStateBinding emptyState, @NonNull LinearLayout layoutMovingToBank,
      @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.emptyState = emptyState;
    this.layoutMovingToBank = layoutMovingToBank;
    this.toolbar = toolbar;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the root take layout params from parent while
    // it stays unattached until the explicit addView below.
    View root = inflater.inflate(R.layout.activity_bank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBankBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order empty_state, layout_moving_to_bank, toolbar. The first null result
    // skips the rest, and id keeps that view's ID for the error below.
    missingId: {
      id = R.id.empty_state;
      View emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }
      NetworkEmptyStateBinding binding_emptyState = NetworkEmptyStateBinding.bind(emptyState);

      id = R.id.layout_moving_to_bank;
      LinearLayout layoutMovingToBank = ViewBindings.findChildViewById(rootView, id);
      if (layoutMovingToBank == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      // bind requires the root itself to be a RelativeLayout because of this cast.
      return new ActivityBankBinding((RelativeLayout) rootView, binding_emptyState,
          layoutMovingToBank, binding_toolbar);
    }
    // For example, if only R.id.toolbar is absent, the first two lookups succeed, the third breaks
    // out, and the message carries the toolbar resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
