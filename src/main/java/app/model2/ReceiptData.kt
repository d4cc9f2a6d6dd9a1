/*
 * Gson writes a receipt with its property names as they stand, e.g. receiptType and accountNumber.
 */
package app.model2

/** A receipt sent with an order action (as the JSON part "receipt"). */
interface ReceiptData {
    /**
     * Defaults to 0 in DeliverReceiptData.
     */
    val receiptType: Int
    val orderId: Int
}

/** A receipt for a device handed back to the customer. */
data class DeliverReceiptData(
    override val receiptType: Int = 0,
    override val orderId: Int,
    val price: String,
    val accountNumber: String,
    val accountName: String,
    val date: String,
    val time: String
) : ReceiptData
