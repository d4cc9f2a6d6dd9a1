/*
 * Gson fills the class from the order-detail JSON, each property taking the key named in its
 * @SerializedName, so created_at lands in submitDate. Because every constructor parameter has a
 * default, Kotlin also emits a no-argument constructor for Gson to use. A key absent from the JSON
 * then keeps its default: 0 for ids and counts, an empty orderNumber, and null for the rest.
 * Serializable lets the whole object go into an Intent or Bundle as one extra.
 */
package order

import app.note.OrderItem
import app.order.AddressInfo
import app.order.ProfileInfo
import app.order.ServiceInfo
import app.orderdetail.OrderDetail
import app.quiz.Answer
import app.quiz.Question
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** An order's full detail (GET orders/{id}); allowed actions are action ids and titles. */
class OrderData(
    @SerializedName("id") var id: Int = 0,
    @SerializedName("order_number") var orderNumber: String = "",
    @SerializedName("status_id") var statusId: Int = 0,
    @SerializedName("status") var status: String? = null,
    @SerializedName("date") var date: String? = null,
    @SerializedName("created_at") var submitDate: String? = null,
    @SerializedName("time_to_done") var timeToDone: String? = null,
    @SerializedName("unique_id") var uniqueId: String? = null,
    @SerializedName("device_model") var deviceModel: String? = null,
    @SerializedName("customer_description") var customerDescription: String? = null,
    @SerializedName("cost_description") var costDescription: String? = null,
    @SerializedName("total_price") var totalPrice: Long? = null,
    @SerializedName("profit") var profit: Long? = null,
    @SerializedName("amount_due") var amountDue: Double? = null,
    @SerializedName("partial_amount") var partialAmount: Double? = null,
    @SerializedName("remaining_attempts") var remainingAttempts: Int = 0,
    @SerializedName("profile_info") var profileInfo: ProfileInfo? = null,
    @SerializedName("service_info") var serviceInfo: ServiceInfo? = null,
    @SerializedName("address_info") var addressInfo: AddressInfo? = null,
    @SerializedName("items") var items: List<OrderDetail>? = null,
    @SerializedName("questions") var questions: List<Question>? = null,
    @SerializedName("answers") var answers: List<Answer>? = null,
    @SerializedName("notes") var notes: MutableList<OrderItem>? = null,
    @SerializedName("receipts") var receipts: MutableList<String>? = null,
    @SerializedName("factors") var factors: List<String>? = null,
    @SerializedName("actions") var actions: List<Action>? = null
) : Serializable {
    // Action is Serializable too because Java serialization writes every object OrderData reaches;
    // a non-null nested value lacking the interface makes writing the order throw
    // NotSerializableException.
    class Action(
        @SerializedName("id") var id: Int = 0,
        @SerializedName("title") var title: String? = null
    ) : Serializable
}
