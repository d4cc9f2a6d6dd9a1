/*
 * Each ticket becomes one Announcement, in the same order, with isTicket set to true and
 * description moved into body. An empty list gives an empty list.
 */
package app.tickets

import app.announcement.Announcement
import app.model.Ticket

/** Shows tickets among the announcements. */
object TicketMapper {
    fun toItems(tickets: List<Ticket>): List<Announcement> = tickets.map {
        Announcement(
            id = it.id, title = it.title, message = it.message, body = it.description,
            submitDate = it.submitDate, read = it.read, isHidden = it.isHidden, isTicket = true,
            attachments = it.attachments
        )
    }
}
