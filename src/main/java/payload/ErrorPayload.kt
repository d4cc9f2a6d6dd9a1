package payload

import com.google.gson.annotations.SerializedName

/** The answer of a customer-code check: error and message are set when the code was wrong. */
class ErrorPayload(
    @SerializedName("error") var error: String? = null,
    @SerializedName("message") var message: String? = null,
    @SerializedName("remaining_attempts") var remainingAttempts: Int = 0
)
