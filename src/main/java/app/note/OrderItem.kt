package app.note

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** A technician's note on an order. */
class OrderItem(
    @SerializedName("text") var text: String? = null,
    @SerializedName("date") var date: String? = null
) : Serializable
