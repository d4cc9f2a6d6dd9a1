/*
 * Binds a layout whose root is itself the single TextView, so getRoot() and skillsText return the
 * same object and bind needs no id lookup.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ir.synolio.karabama.services.R;

public final class RowProfileSkillsBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView skillsText;

  private RowProfileSkillsBinding(@NonNull TextView rootView, @NonNull TextView skillsText) {
    this.rootView = rootView;
    this.skillsText = skillsText;
  }

  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowProfileSkillsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_profile_skills, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowProfileSkillsBinding bind(@NonNull View rootView) {
    // Guards the annotated parameter explicitly; with no child lookups, this is the only
    // missing-view check.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView throws ClassCastException here. The same reference fills both
    // fields.
    TextView skillsText = (TextView) rootView;

    return new RowProfileSkillsBinding((TextView) rootView, skillsText);
  }
}
