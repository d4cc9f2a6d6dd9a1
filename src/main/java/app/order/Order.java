/*
 * Gson fills an Order from one order object of a list answer, keyed by the @SerializedName names.
 * Nested objects become OrderList, OrderDetail and the profile, service and address holders. Every
 * getter is a plain read of a parsed value, except actionLabel, which only setActionLabel fills.
 */
package app.order;

import app.data.JsonParcelable;
import app.orderdetail.OrderDetail;
import app.orderlist.OrderList;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/** An order as listed in the order tabs and search; orderList holds its allowed actions. */
public class Order extends JsonParcelable {
    /**
     * The shared JsonParcelable.Creator is handed Order.class, the only Order-specific part of
     * this creator.
     */
    public static final Creator<Order> CREATOR = new JsonParcelable.Creator<>(Order.class);

    @SerializedName("id") private int id;
    @SerializedName("title") private String title;
    @SerializedName("actions") private OrderList orderList;
    @SerializedName("count") private int count;
    @SerializedName("status_code") private int statusCode;
    @SerializedName("status") private String status;
    @SerializedName("date") private String date;
    /**
     * Integer rather than int, so an absent or null promotion stays null instead of becoming 0.
     */
    @SerializedName("promotion") private Integer promotion;
    @SerializedName("waiting_count") private int waitingCount;
    @SerializedName("time_to_done") private String timeToDone;
    /**
     * Boxed like promotion, so null and 0 stay distinct.
     */
    @SerializedName("time_to_done_hours") private Integer timeToDoneHours;
    @SerializedName("payment_pending") private boolean paymentPending;
    @SerializedName("suspended") private boolean suspended;
    /**
     * The list and the three info objects are null when their key is missing, not empty.
     */
    @SerializedName("items") private List<OrderDetail> items;
    @SerializedName("profile_info") private ProfileInfo profileInfo;
    @SerializedName("service_info") private ServiceInfo orderServiceInfo;
    @SerializedName("address_info") private AddressInfo addressInfo;
    /**
     * Marked transient, so Gson neither reads nor writes it. It holds only what setActionLabel was
     * given after parsing.
     */
    private transient String actionLabel;

    public int getId() { return id; }
    /**
     * Returns the same id as getId, under a second name.
     */
    public int getOrderId() { return id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public OrderList getOrderList() { return orderList; }
    public void setOrderList(OrderList orderList) { this.orderList = orderList; }
    public int getCount() { return count; }
    public int getStatusCode() { return statusCode; }
    public String getStatus() { return status; }
    public String getDate() { return date; }
    public Integer getPromotion() { return promotion; }
    public int getWaitingCount() { return waitingCount; }
    public String getTimeToDone() { return timeToDone; }
    public Integer getTimeToDoneHours() { return timeToDoneHours; }
    public boolean isPaymentPending() { return paymentPending; }
    public boolean isSuspended() { return suspended; }
    public List<OrderDetail> getItems() { return items; }
    public ProfileInfo getProfileInfo() { return profileInfo; }
    public ServiceInfo getOrderServiceInfo() { return orderServiceInfo; }
    public AddressInfo getAddressInfo() { return addressInfo; }
    public String getActionLabel() { return actionLabel; }
    public void setActionLabel(String actionLabel) { this.actionLabel = actionLabel; }
}
