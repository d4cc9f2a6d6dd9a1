/*
 * Gson fills one row of the turnover list. amount, balance and savedBalance fall back to 0.0 when
 * absent, while profit and totalCost stay null.
 */
package app.turnover

import com.google.gson.annotations.SerializedName

class TurnoverItem(
    @SerializedName("payment_type") var paymentType: String? = null,
    @SerializedName("description") var description: String? = null,
    @SerializedName("currency") var currency: String? = null,
    @SerializedName("unique_id") var uniqueId: String? = null,
    @SerializedName("user_name") var userName: String? = null,
    @SerializedName("date") var date: String? = null,
    @SerializedName("amount") var amount: Double = 0.0,
    @SerializedName("balance") var balance: Double = 0.0,
    @SerializedName("profit") var profit: Double? = null,
    @SerializedName("total_cost") var totalCost: Double? = null,
    @SerializedName("saved_balance") var savedBalance: Double = 0.0
) {
    @Transient
    var expanded: Boolean = false
}
