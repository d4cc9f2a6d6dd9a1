/*
 * Binds announcement rows for a list built on BaseRecyclerAdapter, where each row shows a title
 * and a message and its read flag picks the divider, background and title colour.
 * onCreateViewHolder inflates the row binding. The holder's bind fills the views and then calls
 * updateDivider, which also reads the next entry in the shared items list.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import app.announcement.Announcement
import app.base.BaseRecyclerAdapter
import app.ui.binding.AnnouncementRowBinding
import app.utils.getColorCompat
import app.utils.hide
import app.utils.show
import ir.synolio.karabama.services.R

class AnnouncementAdapter : BaseRecyclerAdapter<Announcement>() {

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AnnouncementViewHolder {
    val inflater = LayoutInflater.from(parent.context)
    val binding = AnnouncementRowBinding.inflate(inflater, parent, false)
    return AnnouncementViewHolder(binding)
  }

  inner class AnnouncementViewHolder(binding: AnnouncementRowBinding) : BaseViewHolder(binding.root) {

    private val context: Context = binding.root.context

    private val dividerRow: View = binding.dividerRow

    private val titleView: TextView = binding.tvRowTitle

    private val messageView: TextView = binding.tvRowMessage

    private val container: FrameLayout = binding.announcementContainer

    /**
     * When a following row exists, showDivider becomes true for a read item followed by an unread
     * one and false otherwise. The divider is then only ever hidden here, so the show() from bind
     * stands unless hideDivider is set.
     */
    private fun updateDivider(announcement: Announcement) {
      if (isValidPosition(bindingAdapterPosition + 1)) {
        val nextItem = items[bindingAdapterPosition + 1]
        announcement.showDivider = !nextItem.read && announcement.read
      }

      if (announcement.hideDivider) {
        dividerRow.hide()
      }

    }

    override fun bind(item: Announcement) {
      titleView.text = item.title
      messageView.text = item.message
      // Read rows drop the unread background shape and take the subtext colour. Both branches set
      // every view because rows are recycled.
      if (item.read) {
        dividerRow.show()
        container.background = null
        titleView.setTextColor(context.getColorCompat(R.color.colorSubText))

      } else {
        dividerRow.hide()
        container.setBackgroundResource(R.drawable.shape_unread)
        titleView.setTextColor(context.getColorCompat(R.color.colorPrimaryText))
      }
      updateDivider(item)
    }

  }

}
