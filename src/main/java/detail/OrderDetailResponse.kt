package detail

import order.OrderData
import com.google.gson.annotations.SerializedName

/** The answer of GET orders/{id}. */
class OrderDetailResponse(@SerializedName("data") var data: OrderData? = null)
