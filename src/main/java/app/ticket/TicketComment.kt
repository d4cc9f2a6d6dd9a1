package app.ticket

import app.announcement.Attachment
import com.google.gson.annotations.SerializedName

/** A comment on a ticket; ownerType names who wrote it (technician or admin). */
class TicketComment(
    @SerializedName("id") var id: Int? = null,
    @SerializedName("owner_type") var ownerType: String? = null,
    @SerializedName("message") var message: String? = null,
    @SerializedName("created_at") var time: String? = null,
    @SerializedName("is_seen") var isSeen: Boolean = false,
    @SerializedName("attachments") var attachments: List<Attachment>? = null
)
