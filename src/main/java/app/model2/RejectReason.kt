/*
 * Parcelable through JsonParcelable, so it crosses a Parcel as one JSON string.
 */
package app.model2

import app.data.JsonParcelable
import com.google.gson.annotations.SerializedName

/** A subject for rejecting an order and the reasons under it. */
class RejectReason(
    @SerializedName("title") var title: String? = null,
    @SerializedName("subjects") var subjects: List<String>? = null
) : JsonParcelable() {
    companion object {
        /**
         * Exposed as the static CREATOR field that Android's Parcelable lookup needs.
         */
        @JvmField
        val CREATOR = Creator(RejectReason::class.java)
    }
}
