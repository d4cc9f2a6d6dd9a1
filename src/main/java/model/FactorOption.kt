package model

import com.google.gson.annotations.SerializedName

/** A cost item a service allows in a cost announcement. */
class FactorOption(
    @SerializedName("id") var id: Int = 0,
    @SerializedName("name") var name: String? = null
)

/** The answer of an order action: whether it went through and whether a code went to the customer. */
class SubmitResult(
    @SerializedName("success") var success: Boolean = false,
    @SerializedName("code_sent") var codeSent: Boolean = false,
    @SerializedName("waiting_for_payment") var waitingForPayment: Boolean = false,
    @SerializedName("message") var message: String? = null
)
