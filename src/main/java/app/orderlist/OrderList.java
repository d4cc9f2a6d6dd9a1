/*
 * Gson fills items from an items array, and items stays null when that key is missing. setItems
 * lets code supply the rows itself.
 */
package app.orderlist;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/** The rows of an action sheet: an order's allowed actions, or the camera/gallery picker. */
public class OrderList {
    @SerializedName("items") private List<OrderItem> items;

    public List<OrderItem> getItems() { return items; }
    public void setItems(List<OrderItem> items) { this.items = items; }
}
