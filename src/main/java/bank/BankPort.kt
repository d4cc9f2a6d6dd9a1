package bank

import com.google.gson.annotations.SerializedName

/** A bank gateway the technician can pay through. */
class BankPort(
    @SerializedName("port") var port: Int = 0,
    @SerializedName("title") var title: String? = null
)

/** The answer of GET bank/ports. */
class PortsResponse(@SerializedName("ports") var ports: List<BankPort>? = null)

/** The answer of POST bank/pay: the payment token the bank page opens with. */
class PaymentResponse(
    @SerializedName("success") var isSuccess: Boolean = false,
    @SerializedName("token") var token: String? = null
)
