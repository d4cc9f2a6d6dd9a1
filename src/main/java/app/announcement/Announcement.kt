/*
 * Announcement rows are Gson-mapped objects that can also travel in a Parcel, and toTicket turns a
 * row marked isTicket into a Ticket. Announcement and Ticket share the divider and read flags, and
 * toTicket copies the shared fields across.
 */
package app.announcement

import app.data.JsonParcelable
import app.model.Ticket
import com.google.gson.annotations.SerializedName

/** An announcement (private, public or training message); tickets shown among them carry isTicket. */
class Announcement(
    @SerializedName("id") var id: Int = 0,
    @SerializedName("title") var title: String? = null,
    @SerializedName("message") var message: String? = null,
    @SerializedName("body") var body: String? = null,
    @SerializedName("type") var type: String? = null,
    @SerializedName("created_at") var submitDate: String? = null,
    @SerializedName("is_read") var read: Boolean = false,
    @SerializedName("is_hidden") var isHidden: Boolean = false,
    @SerializedName("is_ticket") var isTicket: Boolean = false,
    @SerializedName("attachments") var attachments: List<Attachment>? = null
) : JsonParcelable() {
    /**
     * Gson skips transient fields, so this is never read from the server and is lost through a
     * Parcel, coming back false.
     */
    @Transient
    var showDivider: Boolean = false

    val hideDivider: Boolean get() = !showDivider
    val isRead: Boolean get() = read
    val description: String? get() = body

    companion object {
        @JvmField
        val CREATOR = Creator(Announcement::class.java)
    }
}

/** A file attached to an announcement, ticket or comment. */
class Attachment(@SerializedName("url") var url: String = "") : JsonParcelable() {
    /**
     * uri and path both return url unchanged.
     */
    val uri: String get() = url
    val path: String get() = url

    companion object {
        @JvmField
        val CREATOR = Creator(Attachment::class.java)
    }
}

/** The ticket an announcement row stands for. */
fun toTicket(announcement: Announcement): Ticket = Ticket(
    id = announcement.id, title = announcement.title, message = announcement.message,
    description = announcement.body, submitDate = announcement.submitDate, read = announcement.read,
    attachments = announcement.attachments
)
