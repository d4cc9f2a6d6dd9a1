/*
 * Gson fills one page of orders and the summary sent with it.
 */
package app.order

import app.summary.TurnoverSummary
import com.google.gson.annotations.SerializedName

/** One page of orders; summary.status.pages is the page count. */
class OrderResponse(
    @SerializedName("data") var list: List<Order>? = null,
    @SerializedName("summary") var summary: TurnoverSummary? = null
) {
    /**
     * The same list as list, and null when data is absent.
     */
    val orders: List<Order>? get() = list
}
