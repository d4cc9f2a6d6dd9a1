/*
 * Gson model of a reply holding a status and a message; fields missing from the reply stay false
 * and null.
 */
package http

import com.google.gson.annotations.SerializedName

/** A plain answer: {"status": true, "message": "..."}. */
class ResponsePayload(
    @SerializedName("status") var status: Boolean = false,
    @SerializedName("message") var message: String? = null
)

typealias ResponseContent = ResponsePayload
