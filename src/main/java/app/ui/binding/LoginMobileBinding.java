/*
 * Maps the login mobile screen from R.layout.fragment_login_mobile to typed fields: a button, a
 * phone number edit field, a progress bar, an image view, a RecyclerView keyboard, a scroll view,
 * a version text view, and a nested GuideLayoutBinding. inflate creates the tree and hands it to
 * bind. bind resolves every id in a fixed order and throws, naming the first one it cannot find;
 * otherwise it builds the holder around the RelativeLayout root, which is exposed through
 * getRootView.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import ir.synolio.karabama.services.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public final class LoginMobileBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnGetCode;

  /**
   * Set from the constructor parameter edtMobile; bind finds it under R.id.edt_mobile_login.
   */
  @NonNull
  public final EditText edtMobileLogin;

  @NonNull
  public final GuideLayoutBinding guideLayout;

  @NonNull
  public final MaterialProgressBar loading;

  /**
   * Declared as a SimpleDraweeView, so the view with id loginImage must be that class or a
   * subclass; any other type fails at the assignment in bind.
   */
  @NonNull
  public final SimpleDraweeView loginImage;

  @NonNull
  public final RecyclerView rvKeyboard;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView tvAppVersion;

  /**
   * Parameter order must match the return call in bind, because that call is the only one that
   * creates instances.
   */
  private LoginMobileBinding(@NonNull RelativeLayout rootView, @NonNull Button btnGetCode,
      @NonNull EditText edtMobile, @NonNull GuideLayoutBinding guideLayout,
      @NonNull MaterialProgressBar loading, @NonNull SimpleDraweeView loginImage,
      @NonNull RecyclerView rvKeyboard, @NonNull NestedScrollView scrollView,
      @NonNull TextView tvAppVersion) {
    this.rootView = rootView;
    this.btnGetCode = btnGetCode;
    this.edtMobileLogin = edtMobile;
    this.guideLayout = guideLayout;
    this.loading = loading;
    this.loginImage = loginImage;
    this.rvKeyboard = rvKeyboard;
    this.scrollView = scrollView;
    this.tvAppVersion = tvAppVersion;
  }

  /**
   * Returns the root given to bind; it is named getRootView, not getRoot.
   */
  @NonNull
  public RelativeLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static LoginMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the inflater returns the layout root itself; a true attachToParent
    // adds it here and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_login_mobile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginMobileBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the missing view.
    int id;
    // Lookups run from btn_getCode_login to tv_app_version, and the first missing id ends the
    // search.
    missingId: {
      id = R.id.btn_getCode_login;
      Button btnGetCode = ViewBindings.findChildViewById(rootView, id);
      if (btnGetCode == null) {
        break missingId;
      }

      id = R.id.edt_mobile_login;
      EditText edtMobile = ViewBindings.findChildViewById(rootView, id);
      if (edtMobile == null) {
        break missingId;
      }

      // The guide view is found as a plain View and wrapped only after the null check, so
      // GuideLayoutBinding.bind always gets a real view.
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

      id = R.id.loginImage;
      SimpleDraweeView loginImage = ViewBindings.findChildViewById(rootView, id);
      if (loginImage == null) {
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

      id = R.id.tv_app_version;
      TextView tvAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvAppVersion == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; edtMobile fills the edtMobileLogin field.
      return new LoginMobileBinding((RelativeLayout) rootView, btnGetCode, edtMobile,
          binding_guideLayout, loading, loginImage, rvKeyboard, scrollView, tvAppVersion);
    }
    // For example, a layout missing only tv_app_version reaches this point with id set to
    // R.id.tv_app_version, after seven successful lookups.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
