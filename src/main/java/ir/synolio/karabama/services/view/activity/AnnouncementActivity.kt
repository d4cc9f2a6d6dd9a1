/*
 * Shows one announcement passed in the starting intent: its title, description and submit date, a
 * grid of attachments, and a guide button. onCreate inflates the binding, then
 * loadAnnouncementFromIntent reads the parcelable, binds the text and fills the attachment list;
 * binding runs first because it also triggers the read report. Reporting sends the announcement's
 * id to the API only when it is not yet marked read, and only failures of that call get handled.
 */
package ir.synolio.karabama.services.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.adapter.MediaAdapter
import app.announcement.Announcement
import app.announcement.Attachment
import app.badge.ReadBadge
import app.data.BodyCallback
import app.data.ErrorHandler
import app.ui.binding.ActivityAnnouncementBinding
import retrofit2.Response
import okhttp3.ResponseBody
import app.ui.BaseImageActivity
import app.ui.ScreenRoute
import app.utils.GuideHelper
import app.utils.setupGridLayout
import app.utils.showShortToast
import app.text.applyPersianTextStyle

class AnnouncementActivity : BaseImageActivity() {

    companion object {
        /**
         * Both launches the activity and returns the intent it used; the extra key must match the
         * one read in loadAnnouncementFromIntent.
         */
        fun startAnnouncement(context: Context,announcement: Announcement):Intent {
            val intent = Intent(context, AnnouncementActivity::class.java)
            intent.putExtra("extra.announcement", announcement)
            context.startActivity(intent)
            return intent
        }
    }

    private lateinit var binding: ActivityAnnouncementBinding

    private fun reportRead(announcement: Announcement) {
        // Already-read announcements skip the network call, so reopening one sends nothing.
        if (announcement.isRead) return
        val badge = ReadBadge()
        badge.announcementsId = mutableListOf(announcement.id)
        // Success needs no handling; only an HTTP error is routed to the shared error handler.
        apiService.markBadgeRead(badge, object : BodyCallback<ResponseBody>() {
            override fun onError(response: Response<*>) {
                ErrorHandler.getInstance().handleHttpError(this@AnnouncementActivity, response)
            }
        })
    }

    private fun showAttachments(list: List<Attachment>?) {
        // With no attachments the list is left without a layout manager or adapter.
        if (list == null || list.isEmpty()) return
        val adapter = MediaAdapter()
        val rvAttachments = binding.rvAnnouncementAttachments
        setupGridLayout(rvAttachments, 130)
        rvAttachments.isNestedScrollingEnabled = false
        rvAttachments.adapter = adapter
        adapter.setItems(list)
    }

    private fun loadAnnouncementFromIntent() {
        val bundle = intent.extras
        // With no extras at all nothing is bound and the activity stays open with empty views; a
        // missing announcement extra instead shows an error toast and closes.
        if (bundle != null) {
            with(bundle.getParcelable<Announcement>("extra.announcement")) {
                if (this != null) {
                    bindAnnouncement(this)
                    showAttachments(attachments)
                } else {
                    showShortToast(this@AnnouncementActivity, "خطایی رخ داده، لحظاتی بعد تلاش کنید")
                    finish()
                }
            }
        }
    }

    private fun bindAnnouncement(announcement: Announcement) = binding.apply {
        tvAnnouncementTitleDetail.text = announcement.title
        tvAnnouncementDescDetail.text = announcement.description
        tvAnnouncementSubmitDateDetail.text = announcement.submitDate
        tvAnnouncementDescDetail.applyPersianTextStyle(15)
        GuideHelper.setupGuide(
            fab = guideLayout.fabGuide,
            screen = ScreenRoute.AnnouncementDetail
        )
        reportRead(announcement)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAnnouncementBinding.inflate(layoutInflater)
        setContentView(binding.root)
        loadAnnouncementFromIntent()
    }
}
