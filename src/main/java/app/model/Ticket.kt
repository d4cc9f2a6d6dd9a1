/*
 * A support ticket as Gson maps it, parcelable as one JSON string; toTicket also builds one from
 * an announcement row.
 */
package app.model

import app.announcement.Attachment
import app.data.JsonParcelable
import app.ticket.TicketComment
import com.google.gson.annotations.SerializedName

/** A support ticket; type is "Open" or "Closed". */
class Ticket(
    @SerializedName("id") var id: Int = 0,
    @SerializedName("code") var code: String? = null,
    @SerializedName("title") var title: String? = null,
    @SerializedName("message") var message: String? = null,
    @SerializedName("description") var description: String? = null,
    @SerializedName("status") var status: String? = null,
    @SerializedName("type") var type: String? = null,
    @SerializedName("created_at") var submitDate: String? = null,
    @SerializedName("is_read") var read: Boolean = false,
    @SerializedName("is_seen") var isSeen: Boolean = false,
    @SerializedName("is_hidden") var isHidden: Boolean = false,
    @SerializedName("attachments") var attachments: List<Attachment>? = null,
    @SerializedName("comments") var comments: List<TicketComment>? = null
) : JsonParcelable() {
    /**
     * Gson skips transient fields, so this display flag never comes from the server and resets to
     * false through a Parcel.
     */
    @Transient
    var showDivider: Boolean = false

    /**
     * Always the opposite of showDivider.
     */
    val hideDivider: Boolean get() = !showDivider

    companion object {
        @JvmField
        val CREATOR = Creator(Ticket::class.java)
    }
}
