/*
 * Runs TicketDetailActivity under Robolectric against a local HTTP backend that each test starts
 * and logs into through the app, then checks both what the screen shows and what the backend
 * recorded. open fetches page 1 of the ticket list with the app's own ServerApi call and builds
 * the launch intent from the matching Ticket with TicketDetailActivity.start. It keeps each
 * controller in opened so tearDown can close the screens before the server stops. The checks read
 * the server's live JSON through stored and its request log through requests(), so replies,
 * attachments and seen marks are verified as the app sent them.
 */
package app.tickets

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.auth.OrderSheet
import app.data.ApiCallback
import app.data.ApiResponse
import app.data.ServerApi
import app.model.Ticket
import app.testing.awaitMain
import app.testing.logInThroughApp
import app.testing.startBackend
import backend.BackendServer
import com.google.gson.JsonObject
import com.theartofdev.edmodo.cropper.CropImageActivity
import ir.synolio.karabama.services.R
import ir.synolio.karabama.services.view.activity.TicketDetailActivity
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

/** A ticket opened as the ticket list opens it, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class TicketDetailTest {
    /**
     * A fresh server for every test; its state() is the JSON object the handlers change in place,
     * so reading it later shows what the app's requests did.
     */
    private lateinit var server: BackendServer
    /**
     * Only ticket screens are added here; the plain host Activity built in open is left out and is
     * never destroyed by tearDown.
     */
    private val opened = mutableListOf<ActivityController<*>>()

    @Before
    fun setUp() {
        // The server must be running before the login, because the login goes through it.
        server = startBackend()
        logInThroughApp(server)
    }

    @After
    fun tearDown() {
        // Ends each ticket screen's lifecycle before the server goes away.
        opened.forEach { it.pause().stop().destroy() }
        server.stop()
    }

    /** Loads the ticket list with the app's call and opens [id] the way a list row does. */
    private fun open(id: Int): TicketDetailActivity {
        // A bare Activity is enough: it serves only as the Context for ServerApi and as the caller
        // for TicketDetailActivity.start.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Stays null until onSuccess assigns the list, so the wait below ends only after a
        // successful response; no failure callback is overridden here.
        var tickets: List<Ticket>? = null
        ServerApi(host).getTickets(1, object : ApiCallback<ApiResponse<List<Ticket>>> {
            override fun onSuccess(response: ApiResponse<List<Ticket>>) { tickets = response.data }
        })
        awaitMain { tickets != null }
        // Only page 1 is loaded, so the id must be among the first page's rows, or first throws
        // NoSuchElementException.
        val intent = TicketDetailActivity.start(host, tickets!!.first { it.id == id })
        // setup() takes the screen through create, start and resume; the controller goes into
        // opened before get() returns the activity.
        return Robolectric.buildActivity(TicketDetailActivity::class.java, intent).setup().also { opened += it }.get()
    }

    private fun TicketDetailActivity.comments() = findViewById<RecyclerView>(R.id.rv_ticket_comments)

    private fun RecyclerView.row(position: Int): View {
        // A view holder exists only once the list has laid that position out, which is what makes
        // the !! below hold.
        awaitMain { findViewHolderForAdapterPosition(position) != null }
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Gives null when the view or an ancestor is not visible, so a hidden message bubble can be
     * told from an empty one; for example, row 0 of ticket 501 is the technician's comment, and
     * its admin text gives null.
     */
    private fun View.shownText(id: Int) = findViewById<TextView>(id).takeIf { it.isShown }?.text?.toString()

    /**
     * Reads the ticket from the server's live state, not from the app; first throws if no ticket
     * has that id.
     */
    private fun stored(ticketId: Int): JsonObject =
        server.state().getAsJsonArray("tickets").map { it.asJsonObject }.first { it["id"].asInt == ticketId }

    private fun reply(ticket: TicketDetailActivity, text: String) {
        // Does not wait for the request; callers wait on the comment list instead.
        ticket.findViewById<EditText>(R.id.edt_ticket_comment).setText(text)
        ticket.findViewById<View>(R.id.iv_send_message).performClick()
    }

    /**
     * Assumes a toast was shown and that its view is a TextView.
     */
    private fun lastToast() = (ShadowToast.getLatestToast().view as TextView).text.toString()

    @Test
    fun showsItsCommentsAndMarksTheUnseenOneRead() {
        val comments = open(501).comments()
        // Ticket 501 is seeded with two comments: the technician's first, then an admin reply
        // carrying one attachment.
        awaitMain { comments.adapter!!.itemCount == 2 }
        assertEquals("لطفا پیگیری کنید", comments.row(0).shownText(R.id.tv_ticket_comment_technician_message))
        assertEquals(null, comments.row(0).shownText(R.id.tv_ticket_comment_admin_message))
        assertEquals("در حال بررسی است و تا فردا واریز میشود", comments.row(1).shownText(R.id.tv_ticket_comment_admin_message))
        assertEquals(1, comments.row(1).findViewById<RecyclerView>(R.id.rv_ticket_comment_admin_attachment).adapter!!.itemCount)
        // The backend's mark-read handler sets is_seen on each comment whose id arrives in the
        // comment field, so this turns true only after the app reports the admin comment, at index
        // 1, as read.
        awaitMain { stored(501)["comments"].asJsonArray[1].asJsonObject["is_seen"].asBoolean }
    }

    @Test
    fun aReplyNeedsSixCharactersAndAppearsAfterTheReload() {
        val ticket = open(502)
        reply(ticket, "12345")
        // Five characters are refused before any request: the button stays disabled and the toast
        // repeats the length rule the backend enforces on trimmed text of fewer than 6 characters.
        assertFalse(ticket.findViewById<View>(R.id.iv_send_message).isEnabled)
        assertEquals("پیام باید حداقل 6 حرف داشته باشد!", lastToast())

        // Six characters is the least the backend accepts, after trimming.
        reply(ticket, "123456")
        val comments = ticket.comments()
        // Ticket 502 starts with no comments, so a count of 1 means the list was reloaded with the
        // new reply.
        awaitMain { comments.adapter!!.itemCount == 1 }
        assertEquals("123456", comments.row(0).shownText(R.id.tv_ticket_comment_technician_message))
        // The log holds "METHOD /path" without the query; filtering on POST /tickets also catches
        // ticket creation, so a list of one proves the five-character attempt never reached the
        // server.
        assertEquals(listOf("POST /tickets/502/comments"), server.requests().filter { it.startsWith("POST /tickets") })
        assertEquals("", ticket.findViewById<EditText>(R.id.edt_ticket_comment).text.toString())
    }

    @Test
    fun aPhotoPickedFromTheGalleryAndCroppedIsSentWithAReply() {
        val ticket = open(502)
        pickPhoto(ticket)

        reply(ticket, "photo attached")
        val comments = ticket.comments()
        awaitMain { comments.adapter!!.itemCount == 1 }
        // The backend turns each multipart file part into one attachment with a /files/ URL, so
        // one entry means the cropped photo went out as a file part.
        val sent = stored(502)["comments"].asJsonArray[0].asJsonObject["attachments"].asJsonArray
        assertEquals(1, sent.size())
        assertEquals(1, comments.row(0).findViewById<RecyclerView>(R.id.rv_ticket_comment_technician_attachment).adapter!!.itemCount)
        // After the send, the list of photos waiting to go out is emptied.
        assertEquals(0, ticket.findViewById<RecyclerView>(R.id.rv_announcement_attachments).adapter!!.itemCount)
    }

    @Test
    fun aPickedPhotosDeleteTappedTwiceQuicklyRemovesItOnce() {
        val ticket = open(502)
        pickPhoto(ticket)
        val picked = ticket.findViewById<RecyclerView>(R.id.rv_announcement_attachments)
        val delete = picked.row(0).findViewById<View>(R.id.btn_delete)
        // Both taps hit the same delete button of the only picked photo; a second removal would
        // find nothing left to remove, and the screen must stay open.
        delete.performClick()
        delete.performClick()
        awaitMain { picked.childCount == 0 }
        assertEquals(0, picked.adapter!!.itemCount)
        assertFalse(ticket.isFinishing)
    }

    /** Picks a gallery photo through the attachment sheet and the cropper, as the user would. */
    private fun pickPhoto(ticket: TicketDetailActivity) {
        ticket.findViewById<View>(R.id.iv_add_attachment).performClick()
        // The sheet is added as a fragment asynchronously; its rows exist only once its view has
        // been created.
        awaitMain { ticket.supportFragmentManager.fragments.any { it is OrderSheet && it.view != null } }
        val sheet = ticket.supportFragmentManager.fragments.first { it is OrderSheet }.requireView()
        // Row 1 is taken to be the gallery entry; the started intent checked next confirms it.
        sheet.findViewById<RecyclerView>(R.id.rv_allowedActions).row(1).performClick()

        // Consumes the recorded start. The outer intent wraps the real GET_CONTENT request in
        // EXTRA_INTENT, as a chooser does.
        val gallery = shadowOf(ticket).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.action)
        // A real 40x30 PNG file, so the cropper has an image it can decode.
        val picture = File(ticket.cacheDir, "picked.png").apply {
            outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        // Delivers the pick to the ticket screen as the result of the same request that opened the
        // gallery.
        shadowOf(ticket).receiveResult(gallery, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))

        val cropIntent = shadowOf(ticket).nextStartedActivityForResult.intent
        // Robolectric does not launch started activities, so the test runs the cropper itself and
        // clicks its view tagged crop.
        val cropper = Robolectric.buildActivity(CropImageActivity::class.java, cropIntent).setup().get()
        cropper.window.decorView.findViewWithTag<View>("crop").performClick()
        // Hands the cropper's own result code and data back as the result of the crop request.
        shadowOf(ticket).receiveResult(cropIntent, shadowOf(cropper).resultCode, shadowOf(cropper).resultIntent)
        assertEquals(1, ticket.findViewById<RecyclerView>(R.id.rv_announcement_attachments).adapter!!.itemCount)
    }

    @Test
    fun tappingTheCodeCopiesIt() {
        val ticket = open(501)
        ticket.findViewById<View>(R.id.ticket_code_detail_container).performClick()
        val clipboard = ticket.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The code shown on ticket 501 is TK-501, and tapping its container puts exactly that text
        // in the first clip item.
        assertEquals("TK-501", clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    @Test
    fun aClosedTicketTakesNoReply() {
        val ticket = open(503)
        // Waiting for the single comment makes sure the ticket has loaded before the input's
        // visibility is judged.
        awaitMain { ticket.comments().adapter!!.itemCount == 1 }
        // Ticket 503 is closed; the backend refuses comments on a ticket whose type is Closed, and
        // the screen hides the input while still showing the comments.
        assertFalse(ticket.findViewById<View>(R.id.ticket_comment_input_container).isShown)
        assertTrue(ticket.findViewById<View>(R.id.rv_ticket_comments).isShown)
    }
}
