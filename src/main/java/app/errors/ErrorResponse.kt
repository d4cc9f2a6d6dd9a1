/*
 * Gson targets for an error answer: the overall message and a per-field list.
 */
package app.errors

import com.google.gson.annotations.SerializedName

/** A 422 answer: {"message": "...", "errors": [{"field": "...", "message": "..."}]}. */
class ErrorResponse(
    @SerializedName("message") var message: String? = null,
    @SerializedName("errors") var errors: List<ErrorDetail>? = null
)

/**
 * One errors entry: which field failed and why.
 */
class ErrorDetail(
    @SerializedName("field") var field: String? = null,
    @SerializedName("message") var message: String? = null
)
