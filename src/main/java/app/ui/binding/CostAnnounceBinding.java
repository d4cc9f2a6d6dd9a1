/*
 * Gives typed references to the views of the cost announce layout so that screen code can use them
 * without its own lookups or casts. The inflate overloads build the view tree from the layout
 * resource, attach it if asked, and pass the root to bind. bind finds each required child by id
 * and wraps the two included sub-layouts in their own binding objects. It then hands everything to
 * the private constructor. A bind that returns has every field set, and the fields never change
 * afterwards; any absent view aborts the whole bind with an exception naming that view's resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import ir.synolio.karabama.services.R;

import androidx.viewbinding.ViewBindings;

/**
 * Instances can only come from bind because the constructor is private. Once built, an instance
 * does no further lookups and holds the same references for its whole life.
 */
public final class CostAnnounceBinding {
  /**
   * Private and exposed through getRoot. Its static type, RelativeLayout, is fixed by the cast
   * made in bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button addNewRowButton;

  @NonNull
  public final LinearLayout allViewContainer;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final TextView submitButton;

  @NonNull
  public final CardView costsCard;

  @NonNull
  public final CardView descCard;

  @NonNull
  public final CardView radioGetOrderCard;

  @NonNull
  public final CardView rowItemsCard;

  @NonNull
  public final EditText descEdit;

  @NonNull
  public final EditText totalCostEdit;

  @NonNull
  public final EditText totalPriceEdit;

  @NonNull
  public final RadioButton getCostRadio;

  /**
   * Holds the binding object for the included guide sub-layout, not its root view. Views inside
   * that sub-layout are reached through this object.
   */
  @NonNull
  public final GuideLayoutBinding guideLayout;

  @NonNull
  public final LinearLayout itemsContainer;

  @NonNull
  public final TextView netProfitText;

  @NonNull
  public final RadioButton noCostRadio;

  @NonNull
  public final RadioButton noTagRadio;

  @NonNull
  public final LinearLayout openCamera;

  @NonNull
  public final RecyclerView factorPicsList;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final RadioButton tagRadio;

  @NonNull
  public final CardView tagRadioGroup;

  /**
   * Like guideLayout, this is the included toolbar's binding object, created from the view found
   * under R.id.toolbar.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  /**
   * Receives only references that bind has already checked against null, and stores them in final
   * fields without further checks.
   */
  private CostAnnounceBinding(@NonNull RelativeLayout rootView, @NonNull Button addNewRowButton,
      @NonNull LinearLayout allViewContainer, @NonNull AppBarLayout appBar,
      @NonNull TextView submitButton, @NonNull CardView costsCard, @NonNull CardView descCard,
      @NonNull CardView radioGetOrderCard, @NonNull CardView rowItemsCard,
      @NonNull EditText descEdit, @NonNull EditText totalCostEdit, @NonNull EditText totalPriceEdit,
      @NonNull RadioButton getCostRadio, @NonNull GuideLayoutBinding guideLayout,
      @NonNull LinearLayout itemsContainer, @NonNull TextView netProfitText,
      @NonNull RadioButton noCostRadio, @NonNull RadioButton noTagRadio,
      @NonNull LinearLayout openCamera, @NonNull RecyclerView factorPicsList,
      @NonNull NestedScrollView scrollView, @NonNull RadioButton tagRadio,
      @NonNull CardView tagRadioGroup, @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.addNewRowButton = addNewRowButton;
    this.allViewContainer = allViewContainer;
    this.appBar = appBar;
    this.submitButton = submitButton;
    this.costsCard = costsCard;
    this.descCard = descCard;
    this.radioGetOrderCard = radioGetOrderCard;
    this.rowItemsCard = rowItemsCard;
    this.descEdit = descEdit;
    this.totalCostEdit = totalCostEdit;
    this.totalPriceEdit = totalPriceEdit;
    this.getCostRadio = getCostRadio;
    this.guideLayout = guideLayout;
    this.itemsContainer = itemsContainer;
    this.netProfitText = netProfitText;
    this.noCostRadio = noCostRadio;
    this.noTagRadio = noTagRadio;
    this.openCamera = openCamera;
    this.factorPicsList = factorPicsList;
    this.scrollView = scrollView;
    this.tagRadio = tagRadio;
    this.tagRadioGroup = tagRadioGroup;
    this.toolbar = toolbar;
  }

  /**
   * Returns the RelativeLayout given to the constructor, which is the top of the inflated tree
   * that holds every other field's view.
   */
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no container to build layout params for the root. Nothing is
   * attached, so the caller must place getRoot() itself.
   */
  @NonNull
  public static CostAnnounceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent with attachToRoot false lets the inflater build layout params for the root from
   * that parent, but leaves attaching to this method. When attachToParent is true the root is
   * added with addView, so that case needs a non-null parent. Because the result comes from bind,
   * a layout missing any required id fails here as well.
   */
  @NonNull
  public static CostAnnounceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_cost_announce, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup uses ViewBindings.findChildViewById, which searches the descendants of rootView
   * and returns null when none has the id. The returned view is cast to the local's type on
   * assignment, so a view of another class under a right id throws ClassCastException rather than
   * being reported as missing.
   */
  @NonNull
  public static CostAnnounceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Example: if card_desc_container is absent, the first five lookups succeed. id is then set to
    // R.id.card_desc_container, that lookup returns null, and the break carries that id to the
    // message below. When several views are missing, the order of these steps decides which one is
    // reported.
    missingId: {
      id = R.id.addNewRowBTN_costAnnounce;
      Button addNewRowButton = ViewBindings.findChildViewById(rootView, id);
      if (addNewRowButton == null) {
        break missingId;
      }

      id = R.id.allViewContainer_costAnnounce;
      LinearLayout allViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (allViewContainer == null) {
        break missingId;
      }

      id = R.id.appbar_costAnnounce;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btn_submit_costAnnounce;
      TextView submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.card_costs_container;
      CardView costsCard = ViewBindings.findChildViewById(rootView, id);
      if (costsCard == null) {
        break missingId;
      }

      id = R.id.card_desc_container;
      CardView descCard = ViewBindings.findChildViewById(rootView, id);
      if (descCard == null) {
        break missingId;
      }

      id = R.id.card_radio_get_order_costAnnounce;
      CardView radioGetOrderCard = ViewBindings.findChildViewById(rootView, id);
      if (radioGetOrderCard == null) {
        break missingId;
      }

      id = R.id.card_row_items_costAnnounce;
      CardView rowItemsCard = ViewBindings.findChildViewById(rootView, id);
      if (rowItemsCard == null) {
        break missingId;
      }

      id = R.id.edt_desc_cost_announce;
      EditText descEdit = ViewBindings.findChildViewById(rootView, id);
      if (descEdit == null) {
        break missingId;
      }

      id = R.id.edtTotalCost_costAnnounce;
      EditText totalCostEdit = ViewBindings.findChildViewById(rootView, id);
      if (totalCostEdit == null) {
        break missingId;
      }

      id = R.id.edtTotalPrice_costAnnounce;
      EditText totalPriceEdit = ViewBindings.findChildViewById(rootView, id);
      if (totalPriceEdit == null) {
        break missingId;
      }

      id = R.id.getCostRadioButton_costAnnounce;
      RadioButton getCostRadio = ViewBindings.findChildViewById(rootView, id);
      if (getCostRadio == null) {
        break missingId;
      }

      id = R.id.guideLayout;
      View guideLayout = ViewBindings.findChildViewById(rootView, id);
      if (guideLayout == null) {
        break missingId;
      }
      // The include's root is checked for null first and only then passed to
      // GuideLayoutBinding.bind. The constructor receives the binding that call returns.
      GuideLayoutBinding binding_guideLayout = GuideLayoutBinding.bind(guideLayout);

      id = R.id.itemsContainer_costAnnounce;
      LinearLayout itemsContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemsContainer == null) {
        break missingId;
      }

      id = R.id.netProfitTV_costAnnounce;
      TextView netProfitText = ViewBindings.findChildViewById(rootView, id);
      if (netProfitText == null) {
        break missingId;
      }

      id = R.id.noCostRadioButton_costAnnounce;
      RadioButton noCostRadio = ViewBindings.findChildViewById(rootView, id);
      if (noCostRadio == null) {
        break missingId;
      }

      id = R.id.noTagRadioButton_costAnnounce;
      RadioButton noTagRadio = ViewBindings.findChildViewById(rootView, id);
      if (noTagRadio == null) {
        break missingId;
      }

      id = R.id.openCamera_costAnnounce;
      LinearLayout openCamera = ViewBindings.findChildViewById(rootView, id);
      if (openCamera == null) {
        break missingId;
      }

      id = R.id.rvFactorPics_costAnnounce;
      RecyclerView factorPicsList = ViewBindings.findChildViewById(rootView, id);
      if (factorPicsList == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tagRadioButton_costAnnounce;
      RadioButton tagRadio = ViewBindings.findChildViewById(rootView, id);
      if (tagRadio == null) {
        break missingId;
      }

      id = R.id.tagRadioGroup_costAnnounce;
      CardView tagRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (tagRadioGroup == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Same pattern as the guide layout: after the null check, the toolbar's root becomes a
      // ToolbarBinding, which is what the field holds.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      // Reached only when every lookup succeeded. The cast requires the layout's root to be a
      // RelativeLayout; any other root type throws ClassCastException here instead of the
      // missing-view exception.
      return new CostAnnounceBinding((RelativeLayout) rootView, addNewRowButton, allViewContainer,
          appBar, submitButton, costsCard, descCard, radioGetOrderCard, rowItemsCard, descEdit,
          totalCostEdit, totalPriceEdit, getCostRadio, binding_guideLayout, itemsContainer,
          netProfitText, noCostRadio, noTagRadio, openCamera, factorPicsList, scrollView, tagRadio,
          tagRadioGroup, binding_toolbar);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full package,
    // type and entry name so the message is readable. The exception is an unchecked
    // NullPointerException, so callers of inflate and bind see it without declaring it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
