/*
 * Gives typed references to the views of one order row layout, whose root is a CardView. There is
 * a single inflate overload; it builds the row from R.layout.row_orders, optionally attaches it,
 * and passes the root to bind. bind finds each required child by id and passes them to the private
 * constructor. No sub-layouts are wrapped here, so every field is a plain view. A returned binding
 * has all fields set and fixed; the first absent id aborts with an exception naming it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import ir.synolio.karabama.services.R;

import androidx.viewbinding.ViewBindings;

import widget.textview.VerticalTextView;

/**
 * Built only through bind, because the constructor is private. Each instance stays tied to the one
 * row view tree it was bound to.
 */
public final class RowOrdersBinding {
  /**
   * The root is a CardView, and orderTypeCard below is a separate CardView nested inside it, not
   * the same object.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView orderTypeCard;

  @NonNull
  public final TextView addressText;

  @NonNull
  public final TextView customerNameText;

  @NonNull
  public final ImageView dateIcon;

  @NonNull
  public final LinearLayout dateLayout;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final ImageView homeIcon;

  @NonNull
  public final LinearLayout locationLayout;

  @NonNull
  public final ImageView noteIcon;

  @NonNull
  public final LinearLayout noteLayout;

  @NonNull
  public final TextView noteText;

  /**
   * Typed to VerticalTextView, so the view under row_orders_orderStatusTV must be of that class or
   * the lookup's implicit cast fails with ClassCastException.
   */
  @NonNull
  public final VerticalTextView orderStatusText;

  @NonNull
  public final LinearLayout promotionLayout;

  @NonNull
  public final TextView promotionText;

  @NonNull
  public final ImageView serviceIcon;

  @NonNull
  public final TextView serviceTypeText;

  @NonNull
  public final ImageView timeToDoneIcon;

  @NonNull
  public final LinearLayout timeToDoneLayout;

  @NonNull
  public final TextView timeToDoneText;

  @NonNull
  public final ImageView usernameIcon;

  @NonNull
  public final LinearLayout usernameLayout;

  @NonNull
  public final TextView waitingText;

  /**
   * Receives references that bind has already checked for null, and stores them without further
   * checks.
   */
  private RowOrdersBinding(@NonNull CardView rootView, @NonNull CardView orderTypeCard,
      @NonNull TextView addressText, @NonNull TextView customerNameText,
      @NonNull ImageView dateIcon, @NonNull LinearLayout dateLayout, @NonNull TextView dateText,
      @NonNull ImageView homeIcon, @NonNull LinearLayout locationLayout,
      @NonNull ImageView noteIcon, @NonNull LinearLayout noteLayout, @NonNull TextView noteText,
      @NonNull VerticalTextView orderStatusText, @NonNull LinearLayout promotionLayout,
      @NonNull TextView promotionText, @NonNull ImageView serviceIcon,
      @NonNull TextView serviceTypeText, @NonNull ImageView timeToDoneIcon,
      @NonNull LinearLayout timeToDoneLayout, @NonNull TextView timeToDoneText,
      @NonNull ImageView usernameIcon, @NonNull LinearLayout usernameLayout,
      @NonNull TextView waitingText) {
    this.rootView = rootView;
    this.orderTypeCard = orderTypeCard;
    this.addressText = addressText;
    this.customerNameText = customerNameText;
    this.dateIcon = dateIcon;
    this.dateLayout = dateLayout;
    this.dateText = dateText;
    this.homeIcon = homeIcon;
    this.locationLayout = locationLayout;
    this.noteIcon = noteIcon;
    this.noteLayout = noteLayout;
    this.noteText = noteText;
    this.orderStatusText = orderStatusText;
    this.promotionLayout = promotionLayout;
    this.promotionText = promotionText;
    this.serviceIcon = serviceIcon;
    this.serviceTypeText = serviceTypeText;
    this.timeToDoneIcon = timeToDoneIcon;
    this.timeToDoneLayout = timeToDoneLayout;
    this.timeToDoneText = timeToDoneText;
    this.usernameIcon = usernameIcon;
    this.usernameLayout = usernameLayout;
    this.waitingText = waitingText;
  }

  /**
   * Returns the CardView handed to the constructor, which is the top of this row's inflated tree.
   */
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * This is the only inflate overload here, so callers always supply a parent argument, which may
   * be null. The parent lets the inflater build layout params while attachToRoot stays false. When
   * attachToParent is true, addView attaches the row and parent must be non-null.
   */
  @NonNull
  public static RowOrdersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_orders, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * ViewBindings.findChildViewById returns null when no descendant of rootView carries the id, and
   * each result is cast implicitly to the declared type. A wrong view class therefore throws
   * ClassCastException, while an absent id takes the break path.
   */
  @NonNull
  public static RowOrdersBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Example: if row_orders_noteTV is absent, the ten lookups before it succeed. id is then set
    // to R.id.row_orders_noteTV and its lookup returns null. The break skips the constructor, and
    // the message names that resource. The order of these steps decides which id is reported when
    // several are missing.
    missingId: {
      id = R.id.card_order_type;
      CardView orderTypeCard = ViewBindings.findChildViewById(rootView, id);
      if (orderTypeCard == null) {
        break missingId;
      }

      id = R.id.row_orders_addressTV;
      TextView addressText = ViewBindings.findChildViewById(rootView, id);
      if (addressText == null) {
        break missingId;
      }

      id = R.id.row_orders_customerNameTV;
      TextView customerNameText = ViewBindings.findChildViewById(rootView, id);
      if (customerNameText == null) {
        break missingId;
      }

      id = R.id.row_orders_dateIV;
      ImageView dateIcon = ViewBindings.findChildViewById(rootView, id);
      if (dateIcon == null) {
        break missingId;
      }

      id = R.id.row_orders_dateLayout;
      LinearLayout dateLayout = ViewBindings.findChildViewById(rootView, id);
      if (dateLayout == null) {
        break missingId;
      }

      id = R.id.row_orders_dateTV;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.row_orders_homeIV;
      ImageView homeIcon = ViewBindings.findChildViewById(rootView, id);
      if (homeIcon == null) {
        break missingId;
      }

      id = R.id.row_orders_locationLayout;
      LinearLayout locationLayout = ViewBindings.findChildViewById(rootView, id);
      if (locationLayout == null) {
        break missingId;
      }

      id = R.id.row_orders_noteIV;
      ImageView noteIcon = ViewBindings.findChildViewById(rootView, id);
      if (noteIcon == null) {
        break missingId;
      }

      id = R.id.row_orders_noteLayout;
      LinearLayout noteLayout = ViewBindings.findChildViewById(rootView, id);
      if (noteLayout == null) {
        break missingId;
      }

      id = R.id.row_orders_noteTV;
      TextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      id = R.id.row_orders_orderStatusTV;
      VerticalTextView orderStatusText = ViewBindings.findChildViewById(rootView, id);
      if (orderStatusText == null) {
        break missingId;
      }

      id = R.id.row_orders_promotionLayout;
      LinearLayout promotionLayout = ViewBindings.findChildViewById(rootView, id);
      if (promotionLayout == null) {
        break missingId;
      }

      id = R.id.row_orders_promotionTV;
      TextView promotionText = ViewBindings.findChildViewById(rootView, id);
      if (promotionText == null) {
        break missingId;
      }

      id = R.id.row_orders_serviceIV;
      ImageView serviceIcon = ViewBindings.findChildViewById(rootView, id);
      if (serviceIcon == null) {
        break missingId;
      }

      id = R.id.row_orders_serviceTypeTV;
      TextView serviceTypeText = ViewBindings.findChildViewById(rootView, id);
      if (serviceTypeText == null) {
        break missingId;
      }

      id = R.id.row_orders_time_to_doneIV;
      ImageView timeToDoneIcon = ViewBindings.findChildViewById(rootView, id);
      if (timeToDoneIcon == null) {
        break missingId;
      }

      id = R.id.row_orders_time_to_doneLayout;
      LinearLayout timeToDoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (timeToDoneLayout == null) {
        break missingId;
      }

      id = R.id.row_orders_time_to_doneTV;
      TextView timeToDoneText = ViewBindings.findChildViewById(rootView, id);
      if (timeToDoneText == null) {
        break missingId;
      }

      id = R.id.row_orders_usernameIV;
      ImageView usernameIcon = ViewBindings.findChildViewById(rootView, id);
      if (usernameIcon == null) {
        break missingId;
      }

      id = R.id.row_orders_usernameLayout;
      LinearLayout usernameLayout = ViewBindings.findChildViewById(rootView, id);
      if (usernameLayout == null) {
        break missingId;
      }

      id = R.id.row_orders_waitingTV;
      TextView waitingText = ViewBindings.findChildViewById(rootView, id);
      if (waitingText == null) {
        break missingId;
      }

      // Runs only when every lookup succeeded. The cast requires the layout root to be a CardView,
      // or it throws ClassCastException.
      return new RowOrdersBinding((CardView) rootView, orderTypeCard, addressText, customerNameText,
          dateIcon, dateLayout, dateText, homeIcon, locationLayout, noteIcon, noteLayout, noteText,
          orderStatusText, promotionLayout, promotionText, serviceIcon, serviceTypeText,
          timeToDoneIcon, timeToDoneLayout, timeToDoneText, usernameIcon, usernameLayout,
          waitingText);
    }
    // Reached only through a break. getResourceName gives the readable full name of the failed id
    // for the unchecked NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
