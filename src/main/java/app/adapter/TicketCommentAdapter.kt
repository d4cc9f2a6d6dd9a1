/*
 * Shows a ticket's comments. Each row holds both an admin and a technician comment layout, and
 * bind shows exactly one of them based on the comment's ownerType. Either path hides the
 * attachment list, writes the time and message, and restyles the message. For a non-empty
 * attachment list it then builds a two-column grid backed by a new MediaAdapter. Clicking an
 * attachment opens an activity chosen from the attachment's path.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.announcement.Attachment
import app.base.BaseRecyclerAdapter
import app.text.applyPersianTextStyle
import app.ticket.TicketComment
import app.ui.binding.RowTicketCommentBinding
import app.utils.createGridLayoutManagerWithDefaults
import app.utils.hide
import app.utils.isImagePath
import app.utils.show
import ir.synolio.karabama.services.view.activity.BigImageActivity
import ir.synolio.karabama.services.view.activity.VideoActivity

class TicketCommentAdapter : BaseRecyclerAdapter<TicketComment>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): TicketCommentViewHolder {
        val binding = RowTicketCommentBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return TicketCommentViewHolder(binding)
    }

    inner class TicketCommentViewHolder(
        private val binding: RowTicketCommentBinding
    ) : BaseViewHolder(binding.root) {

        /**
         * The admin and technician layouts use different view ids, so each set of views is cached
         * separately.
         */
        private val adminTimeView = binding.commentAdmin.adminTime
        private val adminMessageView = binding.commentAdmin.adminMessage
        private val adminContainer = binding.commentAdmin.container
        private val adminAttachments = binding.commentAdmin.attachmentList

        private val technicianTimeView =
            binding.commentTechnician.time
        private val technicianMessageView =
            binding.commentTechnician.message
        private val technicianContainer =
            binding.commentTechnician.container
        private val technicianAttachments =
            binding.commentTechnician.rvAttachment

        override fun bind(item: TicketComment) {
            // Only an exact match with TECHNICIAN_COMMENT selects the technician layout; any other
            // ownerType, including null, is shown as an admin comment.
            when (item.ownerType) {
                TECHNICIAN_COMMENT -> bindTechnicianComment(item)
                else -> bindAdminComment(item)
            }
        }

        private fun bindAdminComment(comment: TicketComment) {
            // Both containers are set on every bind because a recycled row may have shown the
            // other owner's layout. The attachment list starts hidden so an old grid does not
            // remain.
            adminContainer.show()
            adminAttachments.hide()
            technicianContainer.hide()

            adminTimeView.text = comment.time
            adminMessageView.text = comment.message
            adminMessageView.applyPersianTextStyle(15)

            comment.attachments
                ?.takeIf { it.isNotEmpty() }
                ?.let {
                    adminAttachments.show()
                    setupAttachments(adminAttachments, it)
                }
        }

        /**
         * Mirrors bindAdminComment, using the technician views and hiding the admin container
         * instead.
         */
        private fun bindTechnicianComment(comment: TicketComment) {
            adminContainer.hide()
            technicianContainer.show()
            technicianAttachments.hide()

            technicianTimeView.text = comment.time
            technicianMessageView.text = comment.message
            technicianMessageView.applyPersianTextStyle(15)

            comment.attachments
                ?.takeIf { it.isNotEmpty() }
                ?.let {
                    technicianAttachments.show()
                    setupAttachments(technicianAttachments, it)
                }
        }

        private fun setupAttachments(
            recyclerView: RecyclerView,
            attachments: List<Attachment>
        ) {
            // A new MediaAdapter and grid layout manager are created on every bind, so nothing
            // from a previous comment's attachments is reused.
            val adapter = MediaAdapter()

            recyclerView.layoutManager = recyclerView.context
                .createGridLayoutManagerWithDefaults(spanCount = 2)
            recyclerView.adapter = adapter
            // Nested scrolling is turned off for the attachment grid inside the row.
            recyclerView.isNestedScrollingEnabled = false

            adapter.setItems(attachments)
            bindAttachmentClicks(adapter)
        }

        private fun bindAttachmentClicks(adapter: MediaAdapter) {
            // Images open in the image viewer, everything else in the video player
            adapter.setItemClickListener(object : ItemClickListener<Attachment> {
                override fun onItemClick(
                    view: View,
                    item: Attachment,
                    position: Int
                ) {
                    val path = item.path

                    if (path.isImagePath()) {
                        BigImageActivity.start(view.context, path)
                        // The early return is what stops an image path from also reaching
                        // VideoActivity.
                        return
                    }

                    VideoActivity.start(view.context, path)
                }
            })
        }
    }
}

/**
 * A file-private owner type that bind compares by exact string equality. In this Kotlin literal
 * each escaped pair of backslashes stands for one backslash in the value.
 */
private const val TECHNICIAN_COMMENT = "App\\Models\\Technician"
