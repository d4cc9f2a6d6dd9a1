/*
 * Holds the views of the login code screen from R.layout.fragment_login_code: a PIN entry field, a
 * RecyclerView keyboard, a progress bar, a scroll view, two text views and two LinearLayout
 * containers, plus a nested GuideLayoutBinding for the included guide layout. inflate creates the
 * tree and hands it to bind. bind looks up each view by id in a fixed order and throws with the
 * name of the first missing id. The root is exposed through getRootView.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.alimuzaffar.lib.pin.PinEntryEditText;

import ir.synolio.karabama.services.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public final class LoginCodeBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PinEntryEditText edtCodeLogin;

  /**
   * Nested binding for the included guide layout; its child views are resolved by
   * GuideLayoutBinding.bind, not by this class.
   */
  @NonNull
  public final GuideLayoutBinding guideLayout;

  @NonNull
  public final MaterialProgressBar loading;

  @NonNull
  public final LinearLayout reenterMobileContainer;

  @NonNull
  public final RecyclerView rvKeyboard;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView tvResendCode;

  @NonNull
  public final TextView tvUserPhoneNumber;

  @NonNull
  public final LinearLayout viewsContainer;

  private LoginCodeBinding(@NonNull RelativeLayout rootView,
      @NonNull PinEntryEditText edtCodeLogin, @NonNull GuideLayoutBinding guideLayout,
      @NonNull MaterialProgressBar loading, @NonNull LinearLayout reenterMobileContainer,
      @NonNull RecyclerView rvKeyboard, @NonNull NestedScrollView scrollView,
      @NonNull TextView tvResendCode, @NonNull TextView tvUserPhoneNumber,
      @NonNull LinearLayout viewsContainer) {
    this.rootView = rootView;
    this.edtCodeLogin = edtCodeLogin;
    this.guideLayout = guideLayout;
    this.loading = loading;
    this.reenterMobileContainer = reenterMobileContainer;
    this.rvKeyboard = rvKeyboard;
    this.scrollView = scrollView;
    this.tvResendCode = tvResendCode;
    this.tvUserPhoneNumber = tvUserPhoneNumber;
    this.viewsContainer = viewsContainer;
  }

  /**
   * Returns the root that bind received; it is named getRootView here, not getRoot, so callers of
   * this binding must use that name.
   */
  @NonNull
  public RelativeLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static LoginCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the RelativeLayout root itself is returned; a true attachToParent adds
    // it afterwards and requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_login_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginCodeBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the missing view.
    int id;
    // edt_code_login is checked first and views_container_login last; the first absent id in this
    // order is the one reported.
    missingId: {
      id = R.id.edt_code_login;
      PinEntryEditText edtCodeLogin = ViewBindings.findChildViewById(rootView, id);
      if (edtCodeLogin == null) {
        break missingId;
      }

      // The guide view is fetched as a plain View and wrapped only after the null check, so
      // GuideLayoutBinding.bind never receives null.
      id = R.id.guideLayout;
      View guideLayout = ViewBindings.findChildViewById(rootView, id);
      if (guideLayout == null) {
        break missingId;
      }
      GuideLayoutBinding binding_guideLayout = GuideLayoutBinding.bind(guideLayout);

      id = R.id.loading;
      MaterialProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.reenter_mobile_container_login;
      LinearLayout reenterMobileContainer = ViewBindings.findChildViewById(rootView, id);
      if (reenterMobileContainer == null) {
        break missingId;
      }

      id = R.id.rv_keyboard;
      RecyclerView rvKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (rvKeyboard == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tv_resendCode_login;
      TextView tvResendCode = ViewBindings.findChildViewById(rootView, id);
      if (tvResendCode == null) {
        break missingId;
      }

      id = R.id.tv_user_phone_number_login;
      TextView tvUserPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvUserPhoneNumber == null) {
        break missingId;
      }

      id = R.id.views_container_login;
      LinearLayout viewsContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewsContainer == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameters; the two LinearLayout and two
      // TextView parameters could be swapped without a compile error.
      return new LoginCodeBinding((RelativeLayout) rootView, edtCodeLogin, binding_guideLayout,
          loading, reenterMobileContainer, rvKeyboard, scrollView, tvResendCode, tvUserPhoneNumber,
          viewsContainer);
    }
    // For example, if everything through scroll_view resolves but tv_resendCode_login does not, id
    // is R.id.tv_resendCode_login and the exception message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
