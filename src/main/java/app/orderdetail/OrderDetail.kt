package app.orderdetail

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** A priced line of an order. */
class OrderDetail(
    @SerializedName("title") var title: String? = null,
    @SerializedName("price") var price: Long = 0
) : Serializable
