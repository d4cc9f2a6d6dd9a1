/*
 * Gson fills id, title and icon for server actions. Code can add a local drawable id with
 * setIconRes.
 */
package app.orderlist

import com.google.gson.annotations.SerializedName

/** One row of an action sheet: an allowed action of an order (id, title, icon) or a picker row. */
class OrderItem {
    @SerializedName("id")
    var id: Int = 0

    @SerializedName("title")
    var title: String? = null

    @SerializedName("icon")
    private var icon: String? = null

    private var iconResId: Int = 0

    /**
     * Gives an empty string when no icon was sent, so callers never get null.
     */
    val iconUri: String get() = icon.orEmpty()
    val iconRes: Int get() = iconResId

    fun setIconRes(res: Int) {
        iconResId = res
    }

    companion object {
        /**
         * These are the row ids of the picker's camera and gallery rows, which camera() and
         * gallery() return.
         */
        const val cameraId = 0
        const val galleryId = 1

        fun camera() = cameraId
        fun gallery() = galleryId
    }
}
