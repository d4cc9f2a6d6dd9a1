/*
 * Holds direct references to each view of the order detail screen's layout, so callers reach them
 * through typed fields instead of repeated lookups. Instances are built only through the static
 * methods. inflate turns the activity_orders_detail layout into a view tree and hands its root to
 * bind. bind looks up each required view by id under that root and wraps the two included layouts
 * in their own binding objects. If any lookup comes back empty, bind stops at that view and throws
 * a NullPointerException naming the missing id, so a returned binding never holds a null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import ir.synolio.karabama.services.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

/**
 * The constructor is private, so instances exist only through inflate or bind; to get views for
 * another layout tree, call bind again on that tree's root rather than reusing an instance.
 */
public final class OrderDetailBinding {
    public final AppBarLayout appBar;
    public final Button btnAction;
    public final Button btnCreateTicket;
    public final Button btnSubmitNote;
    public final CardView cardCostAnnounce;
    public final CardView cardDirection;
    public final CardView cardMobile;
    public final CardView cardQuiz;
    public final CardView cardSms;
    public final CardView cardTelephone;
    public final LinearLayout containerCall;
    public final LinearLayout containerDate;
    public final LinearLayout containerSubmitDate;
    public final RelativeLayout containerTimeToDone;
    public final LinearLayout containerUniqueId;
    public final LinearLayout customerDeviceModelContainer;
    public final EditText edtNote;
    /**
     * Not a view but the binding of an included layout, built by GuideLayoutBinding.bind from the
     * view found with id guideLayout; the included layout's inner views are reached through this
     * object.
     */
    public final GuideLayoutBinding guideLayout;
    public final ImageView icLocation;
    public final ImageView icTime;
    public final LinearLayout itemsLayout;
    public final ImageView ivNoteArrow;
    public final ImageView ivPerson;
    public final ImageView ivReceiptArrow;
    public final MaterialProgressBar loading;
    public final CardView noteContainer;
    public final LinearLayout noteExpand;
    public final LinearLayout orderDetailContainer;
    public final CardView receiptContainer;
    public final LinearLayout receiptExpand;
    public final RecyclerView factorsList;
    public final RecyclerView itemsList;
    public final RecyclerView noteList;
    public final RecyclerView quizList;
    public final RecyclerView receiptList;
    public final NestedScrollView scrollView;
    /**
     * Same pattern as guideLayout: it wraps the view found with id toolbar, so the included
     * toolbar's child views are reached through ToolbarBinding's fields.
     */
    public final ToolbarBinding toolbar;
    public final TextView addressText;
    public final TextView costDesc;
    public final TextView customerDesc;
    public final TextView customerDescContainer;
    public final TextView customerDeviceModelNumber;
    public final TextView customerName;
    public final TextView dateText;
    public final TextView orderSubmitDate;
    public final TextView profitText;
    public final TextView profitTitle;
    public final TextView technicianDescTitle;
    public final TextView timeToDone;
    public final TextView totalPrice;
    public final TextView totalPriceTitle;
    public final TextView uniqueId;

    /**
     * The top of the bound tree and the same object bind received, cast to LinearLayout; it is
     * kept private and exposed only through getRoot.
     */
    private final LinearLayout rootView;

    /**
     * Parameters are positional, and their order differs from the field declaration order:
     * customerDescContainer, profitTitle, technicianDescTitle and totalPriceTitle sit in other
     * places. The argument list in bind must follow this signature exactly. Many parameters share
     * the TextView, LinearLayout or CardView type, so swapping two of them still compiles but
     * silently points fields at the wrong views.
     */
    private OrderDetailBinding(final LinearLayout rootView,
            final AppBarLayout appBar,
            final Button btnAction,
            final Button btnCreateTicket,
            final Button btnSubmitNote,
            final CardView cardCostAnnounce,
            final CardView cardDirection,
            final CardView cardMobile,
            final CardView cardQuiz,
            final CardView cardSms,
            final CardView cardTelephone,
            final LinearLayout containerCall,
            final LinearLayout containerDate,
            final LinearLayout containerSubmitDate,
            final RelativeLayout containerTimeToDone,
            final LinearLayout containerUniqueId,
            final TextView customerDescContainer,
            final LinearLayout customerDeviceModelContainer,
            final EditText edtNote,
            final GuideLayoutBinding guideLayout,
            final ImageView icLocation,
            final ImageView icTime,
            final LinearLayout itemsLayout,
            final ImageView ivNoteArrow,
            final ImageView ivPerson,
            final ImageView ivReceiptArrow,
            final MaterialProgressBar loading,
            final CardView noteContainer,
            final LinearLayout noteExpand,
            final LinearLayout orderDetailContainer,
            final TextView profitTitle,
            final CardView receiptContainer,
            final LinearLayout receiptExpand,
            final RecyclerView factorsList,
            final RecyclerView itemsList,
            final RecyclerView noteList,
            final RecyclerView quizList,
            final RecyclerView receiptList,
            final NestedScrollView scrollView,
            final TextView technicianDescTitle,
            final ToolbarBinding toolbar,
            final TextView totalPriceTitle,
            final TextView addressText,
            final TextView costDesc,
            final TextView customerDesc,
            final TextView customerDeviceModelNumber,
            final TextView customerName,
            final TextView dateText,
            final TextView orderSubmitDate,
            final TextView profitText,
            final TextView timeToDone,
            final TextView totalPrice,
            final TextView uniqueId) {
        // Plain field stores with no checks; the non-null guarantee comes from bind, which tests
        // every reference before calling here.
        this.rootView = rootView;
        this.appBar = appBar;
        this.btnAction = btnAction;
        this.btnCreateTicket = btnCreateTicket;
        this.btnSubmitNote = btnSubmitNote;
        this.cardCostAnnounce = cardCostAnnounce;
        this.cardDirection = cardDirection;
        this.cardMobile = cardMobile;
        this.cardQuiz = cardQuiz;
        this.cardSms = cardSms;
        this.cardTelephone = cardTelephone;
        this.containerCall = containerCall;
        this.containerDate = containerDate;
        this.containerSubmitDate = containerSubmitDate;
        this.containerTimeToDone = containerTimeToDone;
        this.containerUniqueId = containerUniqueId;
        this.customerDescContainer = customerDescContainer;
        this.customerDeviceModelContainer = customerDeviceModelContainer;
        this.edtNote = edtNote;
        this.guideLayout = guideLayout;
        this.icLocation = icLocation;
        this.icTime = icTime;
        this.itemsLayout = itemsLayout;
        this.ivNoteArrow = ivNoteArrow;
        this.ivPerson = ivPerson;
        this.ivReceiptArrow = ivReceiptArrow;
        this.loading = loading;
        this.noteContainer = noteContainer;
        this.noteExpand = noteExpand;
        this.orderDetailContainer = orderDetailContainer;
        this.profitTitle = profitTitle;
        this.receiptContainer = receiptContainer;
        this.receiptExpand = receiptExpand;
        this.factorsList = factorsList;
        this.itemsList = itemsList;
        this.noteList = noteList;
        this.quizList = quizList;
        this.receiptList = receiptList;
        this.scrollView = scrollView;
        this.technicianDescTitle = technicianDescTitle;
        this.toolbar = toolbar;
        this.totalPriceTitle = totalPriceTitle;
        this.addressText = addressText;
        this.costDesc = costDesc;
        this.customerDesc = customerDesc;
        this.customerDeviceModelNumber = customerDeviceModelNumber;
        this.customerName = customerName;
        this.dateText = dateText;
        this.orderSubmitDate = orderSubmitDate;
        this.profitText = profitText;
        this.timeToDone = timeToDone;
        this.totalPrice = totalPrice;
        this.uniqueId = uniqueId;
    }

    /**
     * Returns the LinearLayout bind was given. After inflate(inflater) this view has no parent
     * yet, so the caller must attach it somewhere for it to be shown.
     */
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and without attaching, so the root gets no layout parameters from a
     * parent and stays detached until the caller adds it.
     */
    public static OrderDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null because addView is called on it. parent
     * is also handed to the inflater, so the root's layout attributes are resolved against it even
     * when it is not attached.
     */
    public static OrderDetailBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Always inflates with attach set to false and attaches by hand below, so root here is the
        // layout's own root view and not the parent. With attach set to true, the inflater would
        // return the parent, and bind would then search the wrong tree and cast the parent to
        // LinearLayout.
        View root = inflater.inflate(R.layout.activity_orders_detail, parent, false);
        if (attachToParent) {
            // Adding happens before bind, so if bind throws, the inflated view is still left
            // attached to parent.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks views in a fixed order, one at a time; if several are missing, only the first one
     * checked is reported. The root must be a LinearLayout, otherwise the cast in the final
     * constructor call throws ClassCastException, but only after every lookup has succeeded.
     */
    public static OrderDetailBinding bind(View rootView) {
        // Leaving the block early means the view with the current id was not found.
        int id;
        // Any break lands just after this labeled block, with id still holding the lookup that
        // failed; the only way to leave without breaking is the return at the block's end.
        missingId: {
            // id is assigned before each lookup, not after, which is what lets the code after the
            // block know which view was missing. A lookup added without this assignment would
            // report the previous view's id.
            id = R.id.appbar_orderDetailsActivity;
            // findChildViewById searches below rootView and skips rootView itself, so an id
            // carried by the root view would not be found here.
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }
            id = R.id.btn_action_detail;
            // The null check catches only absent ids. A view whose type in the layout differs from
            // the declared variable type fails with ClassCastException at this assignment instead
            // of producing the message below.
            Button btnAction = ViewBindings.findChildViewById(rootView, id);
            if (btnAction == null) {
                break missingId;
            }
            id = R.id.btn_create_ticket;
            Button btnCreateTicket = ViewBindings.findChildViewById(rootView, id);
            if (btnCreateTicket == null) {
                break missingId;
            }
            id = R.id.btn_submit_note_detail;
            Button btnSubmitNote = ViewBindings.findChildViewById(rootView, id);
            if (btnSubmitNote == null) {
                break missingId;
            }
            id = R.id.card_cost_announce_detail;
            CardView cardCostAnnounce = ViewBindings.findChildViewById(rootView, id);
            if (cardCostAnnounce == null) {
                break missingId;
            }
            id = R.id.card_direction_detail;
            CardView cardDirection = ViewBindings.findChildViewById(rootView, id);
            if (cardDirection == null) {
                break missingId;
            }
            id = R.id.card_mobile_detail;
            CardView cardMobile = ViewBindings.findChildViewById(rootView, id);
            if (cardMobile == null) {
                break missingId;
            }
            id = R.id.card_quiz_detail;
            CardView cardQuiz = ViewBindings.findChildViewById(rootView, id);
            if (cardQuiz == null) {
                break missingId;
            }
            id = R.id.card_sms_detail;
            CardView cardSms = ViewBindings.findChildViewById(rootView, id);
            if (cardSms == null) {
                break missingId;
            }
            id = R.id.card_telephone_detail;
            CardView cardTelephone = ViewBindings.findChildViewById(rootView, id);
            if (cardTelephone == null) {
                break missingId;
            }
            id = R.id.container_call_detail;
            LinearLayout containerCall = ViewBindings.findChildViewById(rootView, id);
            if (containerCall == null) {
                break missingId;
            }
            id = R.id.container_date_detail;
            LinearLayout containerDate = ViewBindings.findChildViewById(rootView, id);
            if (containerDate == null) {
                break missingId;
            }
            id = R.id.container_submit_date;
            LinearLayout containerSubmitDate = ViewBindings.findChildViewById(rootView, id);
            if (containerSubmitDate == null) {
                break missingId;
            }
            id = R.id.container_time_to_done_detail;
            RelativeLayout containerTimeToDone = ViewBindings.findChildViewById(rootView, id);
            if (containerTimeToDone == null) {
                break missingId;
            }
            id = R.id.container_unique_id_detail;
            LinearLayout containerUniqueId = ViewBindings.findChildViewById(rootView, id);
            if (containerUniqueId == null) {
                break missingId;
            }
            id = R.id.customer_desc_container_detail;
            TextView customerDescContainer = ViewBindings.findChildViewById(rootView, id);
            if (customerDescContainer == null) {
                break missingId;
            }
            id = R.id.customer_device_model_number_container_detail;
            LinearLayout customerDeviceModelContainer = ViewBindings.findChildViewById(rootView, id);
            if (customerDeviceModelContainer == null) {
                break missingId;
            }
            id = R.id.edt_note_detail;
            EditText edtNote = ViewBindings.findChildViewById(rootView, id);
            if (edtNote == null) {
                break missingId;
            }
            // Looked up as a plain View because this id marks an included layout; that layout's
            // own children are resolved next by GuideLayoutBinding.bind.
            id = R.id.guideLayout;
            View guideLayout = ViewBindings.findChildViewById(rootView, id);
            if (guideLayout == null) {
                break missingId;
            }
            // This nested bind can throw on its own if the included layout lacks a view it needs,
            // and that exception comes from the nested class rather than from the message below.
            // It runs before icLocation and the later views are checked.
            GuideLayoutBinding binding_guideLayout = GuideLayoutBinding.bind(guideLayout);
            id = R.id.ic_location;
            ImageView icLocation = ViewBindings.findChildViewById(rootView, id);
            if (icLocation == null) {
                break missingId;
            }
            id = R.id.ic_time;
            ImageView icTime = ViewBindings.findChildViewById(rootView, id);
            if (icTime == null) {
                break missingId;
            }
            id = R.id.itemsLayout_detail;
            LinearLayout itemsLayout = ViewBindings.findChildViewById(rootView, id);
            if (itemsLayout == null) {
                break missingId;
            }
            id = R.id.iv_note_arrow_detail;
            ImageView ivNoteArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivNoteArrow == null) {
                break missingId;
            }
            id = R.id.iv_person;
            ImageView ivPerson = ViewBindings.findChildViewById(rootView, id);
            if (ivPerson == null) {
                break missingId;
            }
            id = R.id.iv_receipt_arrow_detail;
            ImageView ivReceiptArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivReceiptArrow == null) {
                break missingId;
            }
            id = R.id.loading;
            MaterialProgressBar loading = ViewBindings.findChildViewById(rootView, id);
            if (loading == null) {
                break missingId;
            }
            id = R.id.note_container_detail;
            CardView noteContainer = ViewBindings.findChildViewById(rootView, id);
            if (noteContainer == null) {
                break missingId;
            }
            id = R.id.note_expand;
            LinearLayout noteExpand = ViewBindings.findChildViewById(rootView, id);
            if (noteExpand == null) {
                break missingId;
            }
            id = R.id.orderDetailContainer;
            LinearLayout orderDetailContainer = ViewBindings.findChildViewById(rootView, id);
            if (orderDetailContainer == null) {
                break missingId;
            }
            id = R.id.profit_title_detail;
            TextView profitTitle = ViewBindings.findChildViewById(rootView, id);
            if (profitTitle == null) {
                break missingId;
            }
            id = R.id.receipt_container_detail;
            CardView receiptContainer = ViewBindings.findChildViewById(rootView, id);
            if (receiptContainer == null) {
                break missingId;
            }
            id = R.id.receipt_expand;
            LinearLayout receiptExpand = ViewBindings.findChildViewById(rootView, id);
            if (receiptExpand == null) {
                break missingId;
            }
            id = R.id.rvFactors_detail;
            RecyclerView factorsList = ViewBindings.findChildViewById(rootView, id);
            if (factorsList == null) {
                break missingId;
            }
            id = R.id.rvItems_detail;
            RecyclerView itemsList = ViewBindings.findChildViewById(rootView, id);
            if (itemsList == null) {
                break missingId;
            }
            id = R.id.rvNote_detail;
            RecyclerView noteList = ViewBindings.findChildViewById(rootView, id);
            if (noteList == null) {
                break missingId;
            }
            id = R.id.rvQuiz_detail;
            RecyclerView quizList = ViewBindings.findChildViewById(rootView, id);
            if (quizList == null) {
                break missingId;
            }
            id = R.id.rvReceipt_detail;
            RecyclerView receiptList = ViewBindings.findChildViewById(rootView, id);
            if (receiptList == null) {
                break missingId;
            }
            id = R.id.scroll_view;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }
            id = R.id.technician_desc_title_detail;
            TextView technicianDescTitle = ViewBindings.findChildViewById(rootView, id);
            if (technicianDescTitle == null) {
                break missingId;
            }
            // Same two-step handling as guideLayout: first find the include's root view, then hand
            // it to ToolbarBinding.bind.
            id = R.id.toolbar;
            View toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);
            id = R.id.total_price_title_detail;
            TextView totalPriceTitle = ViewBindings.findChildViewById(rootView, id);
            if (totalPriceTitle == null) {
                break missingId;
            }
            id = R.id.tv_address_detail;
            TextView addressText = ViewBindings.findChildViewById(rootView, id);
            if (addressText == null) {
                break missingId;
            }
            id = R.id.tv_cost_desc_detail;
            TextView costDesc = ViewBindings.findChildViewById(rootView, id);
            if (costDesc == null) {
                break missingId;
            }
            id = R.id.tv_customer_desc_detail;
            TextView customerDesc = ViewBindings.findChildViewById(rootView, id);
            if (customerDesc == null) {
                break missingId;
            }
            id = R.id.tv_customer_device_model_number_detail;
            TextView customerDeviceModelNumber = ViewBindings.findChildViewById(rootView, id);
            if (customerDeviceModelNumber == null) {
                break missingId;
            }
            id = R.id.tv_customer_name_detail;
            TextView customerName = ViewBindings.findChildViewById(rootView, id);
            if (customerName == null) {
                break missingId;
            }
            id = R.id.tv_date_detail;
            TextView dateText = ViewBindings.findChildViewById(rootView, id);
            if (dateText == null) {
                break missingId;
            }
            id = R.id.tv_order_submit_date_detail;
            TextView orderSubmitDate = ViewBindings.findChildViewById(rootView, id);
            if (orderSubmitDate == null) {
                break missingId;
            }
            id = R.id.tv_profit_detail;
            TextView profitText = ViewBindings.findChildViewById(rootView, id);
            if (profitText == null) {
                break missingId;
            }
            id = R.id.tv_time_to_done_detail;
            TextView timeToDone = ViewBindings.findChildViewById(rootView, id);
            if (timeToDone == null) {
                break missingId;
            }
            id = R.id.tv_total_price_detail;
            TextView totalPrice = ViewBindings.findChildViewById(rootView, id);
            if (totalPrice == null) {
                break missingId;
            }
            id = R.id.tv_unique_id_detail;
            TextView uniqueId = ViewBindings.findChildViewById(rootView, id);
            if (uniqueId == null) {
                break missingId;
            }
            // The argument order here must match the private constructor's parameter list, not the
            // field list. The two nested bindings are passed in place of the raw views found for
            // guideLayout and toolbar.
            return new OrderDetailBinding((LinearLayout) rootView, appBar, btnAction,
                    btnCreateTicket, btnSubmitNote, cardCostAnnounce, cardDirection, cardMobile,
                    cardQuiz, cardSms, cardTelephone, containerCall, containerDate,
                    containerSubmitDate, containerTimeToDone, containerUniqueId, customerDescContainer,
                    customerDeviceModelContainer, edtNote, binding_guideLayout, icLocation,
                    icTime, itemsLayout, ivNoteArrow, ivPerson, ivReceiptArrow, loading,
                    noteContainer, noteExpand, orderDetailContainer, profitTitle,
                    receiptContainer, receiptExpand, factorsList, itemsList,
                    noteList, quizList, receiptList, scrollView, technicianDescTitle, binding_toolbar,
                    totalPriceTitle, addressText, costDesc, customerDesc, customerDeviceModelNumber,
                    customerName, dateText, orderSubmitDate, profitText, timeToDone,
                    totalPrice, uniqueId);
        }
        // getResourceName turns the numeric id into its full name in package:type/entry form. For
        // example, the name ends in id/tv_unique_id_detail when the last lookup was the one that
        // failed, so the message says which view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as an unchecked NullPointerException, so callers of inflate and bind are not
        // forced to handle it, and a layout lacking any of these ids fails at the first bind.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
