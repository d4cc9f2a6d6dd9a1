/*
 * Gson models for cost rows. The non-null defaults make a new object serialize "" and [] instead
 * of dropping those fields.
 */
package expense

import com.google.gson.annotations.SerializedName

/** A cost row of a cost announcement: value (price) and the factor option it names. */
class CostItem {
    @SerializedName("value")
    var value: String = ""

    @SerializedName("description")
    var description: String = ""
}

/** The cost rows sent with a cost announcement (as the JSON array "items"). */
class ItemsHolder {
    @SerializedName("items")
    var items: List<CostItem> = ArrayList()
}
