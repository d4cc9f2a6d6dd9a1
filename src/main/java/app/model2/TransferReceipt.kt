/*
 * Receipt record for a transfer order, implementing ReceiptData with receiptType defaulting to 0
 * and a nullable description.
 */
package app.model2

data class TransferReceipt(
    override val receiptType: Int = 0,
    override val orderId: Int,
    val deviceModel: String,
    val deviceNumber: String,
    val time: String,
    val fee: String,
    val preFee: String,
    val symptom: String,
    val error: String,
    val desc: String?
) : ReceiptData
