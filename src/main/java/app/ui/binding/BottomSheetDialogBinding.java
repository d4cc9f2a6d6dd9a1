/*
 * Gives typed access to the three views of the bottom sheet dialog layout: a dismiss frame, a
 * RecyclerView of allowed actions and a title. inflate builds the tree from
 * R.layout.fragment_bottom_sheet_dialog and passes it to bind. bind resolves each id in order and
 * throws on the first one that is absent, so a returned instance always has all three views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import ir.synolio.karabama.services.R;

public final class BottomSheetDialogBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout dismissBottomSheet;

  @NonNull
  public final RecyclerView rvAllowedActions;

  @NonNull
  public final TextView tvBottomSheetTitle;

  private BottomSheetDialogBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout dismissBottomSheet, @NonNull RecyclerView rvAllowedActions,
      @NonNull TextView tvBottomSheetTitle) {
    this.rootView = rootView;
    this.dismissBottomSheet = dismissBottomSheet;
    this.rvAllowedActions = rvAllowedActions;
    this.tvBottomSheetTitle = tvBottomSheetTitle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the inflater returns the LinearLayout itself; a true attachToParent
    // adds it afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_bottom_sheet_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetDialogBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the missing view.
    int id;
    // Lookup order decides which id is reported when several are missing: dismiss_bottom_sheet is
    // checked first and tv_bottom_sheet_title last.
    missingId: {
      id = R.id.dismiss_bottom_sheet;
      FrameLayout dismissBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (dismissBottomSheet == null) {
        break missingId;
      }

      id = R.id.rv_allowedActions;
      RecyclerView rvAllowedActions = ViewBindings.findChildViewById(rootView, id);
      if (rvAllowedActions == null) {
        break missingId;
      }

      id = R.id.tv_bottom_sheet_title;
      TextView tvBottomSheetTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomSheetTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new BottomSheetDialogBinding((LinearLayout) rootView, dismissBottomSheet,
          rvAllowedActions, tvBottomSheetTitle);
    }
    // Builds the exception text from the resource name of the id left by the failed lookup; for
    // example, a missing title gives a message ending in id/tv_bottom_sheet_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
