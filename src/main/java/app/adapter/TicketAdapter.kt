/*
 * Binds ticket rows showing title, message and status text, with colours chosen by the ticket's
 * type and status and a background and divider chosen by its read flag. bind sets every view in
 * every branch because rows are recycled. It then calls updateDivider, which reads the next entry
 * in the shared items list and has the final say on the divider's visibility.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import app.base.BaseRecyclerAdapter
import app.model.Ticket
import app.ui.binding.TicketRowBinding
import app.utils.getColorCompat
import app.utils.hide
import app.utils.setTextColorRes
import app.utils.show
import ir.synolio.karabama.services.R

class TicketAdapter : BaseRecyclerAdapter<Ticket>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TicketViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = TicketRowBinding.inflate(inflater, parent, false)
        return TicketViewHolder(binding)
    }

    inner class TicketViewHolder(private val binding: TicketRowBinding) : BaseViewHolder(binding.root) {

        private val context: Context = binding.root.context

        private val dividerRow: View = binding.dividerRow

        private val titleView: TextView = binding.tvRowTitle
        private val statusView: TextView = binding.tvRowStatus
        private val messageView: TextView = binding.tvRowMessage

        private val ticketContainer: FrameLayout = binding.ticketContainer

        /**
         * For a read ticket followed by an unread one, showDivider becomes true, and otherwise
         * false. The last row keeps its previous value because there is no next item. Visibility
         * then follows hideDivider alone.
         */
        private fun updateDivider(ticket: Ticket) {
            if (isValidPosition(bindingAdapterPosition + 1)) {
                val nextItem = items[bindingAdapterPosition + 1]
                ticket.showDivider = !nextItem.read && ticket.read
            }

            if (ticket.hideDivider) {
                dividerRow.visibility = View.GONE
            } else {
                dividerRow.visibility = View.VISIBLE
            }
        }

        override fun bind(item: Ticket) {
            titleView.text = item.title
            messageView.text = item.message

            statusView.text = item.status

            // Only a type of exactly "Open" gets status-specific colours: each of two fixed status
            // strings gets its own badge drawable with white text, and any other status gets the
            // accent badge. Every other type is drawn in dark grey throughout.
            if (item.type == "Open") {
                if (item.status == "پاسخ جدید") {
                    statusView.setBackgroundResource(R.drawable.shape_rounded_red)
                    statusView.setTextColorRes( R.color.white)
                } else if (item.status == "تیکت جدید") {
                    statusView.setBackgroundResource(R.drawable.shape_rounded_primary)
                    statusView.setTextColorRes( R.color.white)
                } else {
                    statusView.setBackgroundResource(R.drawable.shape_rounded_accent)
                    statusView.setTextColorRes( R.color.colorPrimary)
                }

                titleView.setTextColorRes(R.color.colorPrimaryText)
                messageView.setTextColorRes(R.color.color_dark_grey)

            } else {
                statusView.setBackgroundResource(R.drawable.shape_secondary_rounded)
                statusView.setTextColorRes(R.color.color_dark_grey)
                titleView.setTextColorRes(R.color.color_dark_grey)
                messageView.setTextColorRes(R.color.color_dark_grey)
            }

            // The divider shown or hidden here is overridden by updateDivider below.
            if (item.read) {
                dividerRow.show()
                dividerRow.setBackgroundColor(context.getColorCompat(R.color.color_light_grey))
                ticketContainer.background = null
            } else {
                dividerRow.hide()
                ticketContainer.setBackgroundResource(R.drawable.shape_unread)
            }
            updateDivider(item)
        }
    }
}
