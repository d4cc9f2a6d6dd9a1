/*
 * Creates a ticket through CreateTicketActivity against a local BackendServer after a real login,
 * and checks the form's required fields. The first test starts from the tickets tab, so after
 * submitting it can watch that same list gain the new ticket at the top. The second builds the
 * screen from its intent factory. It checks that each missing field stops submission with its own
 * toast before any request is sent. tearDown destroys every controller built, then stops the
 * server.
 */
package app.tickets

import android.content.Intent
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.ListPopupWindow
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.tabs.openTicketsTab
import app.testing.awaitMain
import app.testing.logInThroughApp
import app.testing.startBackend
import backend.BackendServer
import ir.synolio.karabama.services.R
import ir.synolio.karabama.services.view.activity.CreateTicketActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

/** Ticket creation, opened from the tickets tab's add button, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class CreateTicketTest {
    private lateinit var server: BackendServer
    /**
     * Controllers built during a test, main included when the tickets tab is used, for tearDown to
     * destroy.
     */
    private val opened = mutableListOf<ActivityController<*>>()

    @Before
    fun setUp() {
        server = startBackend()
        logInThroughApp(server)
    }

    @After
    fun tearDown() {
        opened.forEach { it.pause().stop().destroy() }
        server.stop()
    }

    private fun open(intent: Intent): CreateTicketActivity {
        assertEquals(CreateTicketActivity::class.java.name, intent.component!!.className)
        val screen = Robolectric.buildActivity(CreateTicketActivity::class.java, intent).setup().also { opened += it }.get()
        // The category drop-down is filled from the backend; three entries mark it as loaded.
        awaitMain { screen.findViewById<AutoCompleteTextView>(R.id.edt_ticket_cats).adapter?.count == 3 }
        return screen
    }

    /** Taps the field and then the row showing [text] in its drop-down. */
    private fun CreateTicketActivity.pick(id: Int, text: String) {
        val field = findViewById<AutoCompleteTextView>(id)
        field.performClick()
        // AutoCompleteTextView does not expose its drop-down, so the private mPopup field is read
        // by reflection, which ties this helper to that field name.
        val popup = AutoCompleteTextView::class.java.getDeclaredField("mPopup")
            .apply { isAccessible = true }.get(field) as ListPopupWindow
        // The popup and its list view appear only after the click has been handled on the main
        // looper.
        awaitMain { popup.isShowing && popup.listView != null }
        // first throws when no entry equals text, so a missing option fails here.
        val position = (0 until field.adapter.count).first { field.adapter.getItem(it) == text }
        // Clicking through the popup's list uses its own item handling, which puts the chosen text
        // into the field, as the next assertion checks.
        popup.listView!!.performItemClick(null, position, position.toLong())
        assertEquals(text, field.text.toString())
    }

    private fun CreateTicketActivity.submit() = findViewById<View>(R.id.btn_submit_ticket).performClick()

    private fun lastToast() = (ShadowToast.getLatestToast().view as TextView).text.toString()

    @Test
    fun aNewTicketIsCreatedAndTheTicketListShowsIt() {
        val (main, tabs) = openTicketsTab()
        opened += main
        val pager = tabs.findViewById<ViewPager>(R.id.view_pager)
        // The same list object is kept so it can be watched again after the create screen closes.
        val page = (pager.adapter!!.instantiateItem(pager, 3) as Fragment).requireView()
        val list = page.findViewById<RecyclerView>(R.id.rv_tickets)
        awaitMain { list.adapter!!.itemCount == 3 }

        page.findViewById<View>(R.id.fab_add_ticket).performClick()
        // Builds whatever the add button started; open checks that it is the create screen and
        // waits for categories.
        val create = open(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
        create.pick(R.id.edt_ticket_cats, "مالی")
        // The question is picked second, after its category.
        create.pick(R.id.edt_ticket_cats_questions, "تسویه حساب")
        create.findViewById<EditText>(R.id.edt_ticket_desc).setText("مبلغ سفارش 402 واریز نشده")
        create.submit()

        // The screen finishing marks a successful submit. The list then refreshes from three rows
        // to four, with the new ticket at position 0.
        awaitMain { create.isFinishing }
        awaitMain { list.adapter!!.itemCount == 4 }
        awaitMain { list.findViewHolderForAdapterPosition(0) != null }
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        // The row title joins category and question with " - ".
        assertEquals("مالی - تسویه حساب", row.findViewById<TextView>(R.id.tv_row_title).text.toString())
        assertEquals("مبلغ سفارش 402 واریز نشده", row.findViewById<TextView>(R.id.tv_row_message).text.toString())
    }

    @Test
    fun aTicketNeedsACategoryAQuestionAndADescription() {
        // Built from createIntent without the tickets tab, since only validation is tested.
        val create = open(CreateTicketActivity.createIntent(RuntimeEnvironment.getApplication()))
        create.submit()
        assertEquals("دسته بندی تیکت را انتخاب کنید", lastToast())
        create.pick(R.id.edt_ticket_cats, "سفارشات")
        create.submit()
        assertEquals("موضوع تیکت را انتخاب کنید", lastToast())
        create.pick(R.id.edt_ticket_cats_questions, "مشکل در سفارش")
        create.submit()
        // The description is checked last; left empty, it fails with the six-character message.
        assertEquals("توضیحات باید حداقل 6 حرف داشته باشد!", lastToast())

        assertFalse(create.isFinishing)
        // The backend saw no ticket POST, so every failed check stopped submission before a
        // request was made.
        assertEquals(emptyList<String>(), server.requests().filter { it == "POST /tickets" })
    }
}
