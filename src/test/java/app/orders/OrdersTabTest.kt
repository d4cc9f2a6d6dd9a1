/*
 * Logs in, opens MainActivity and tests the orders fragment it hosts, found by its order_fragment
 * tag. openOrdersTab waits until both the first page of orders and the five tab counters are
 * shown. Extension helpers then read ids, counters and rows from the fragment's two RecyclerViews.
 * Started activities are taken from the application's shadow queue. The expected ids and counts
 * come from the server's data, so the test works for any phone the server knows.
 */
package app.orders

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.adapter.OrderAdapter
import app.announcement.Announcement
import app.auth.OrdersFragment
import app.dialog.NoticeDialog
import app.model.Ticket
import app.order.Order
import app.testing.awaitMain
import app.testing.logInThroughApp
import app.testing.startBackend
import backend.BackendServer
import com.google.gson.Gson
import ir.synolio.karabama.services.R
import ir.synolio.karabama.services.view.activity.AnnouncementActivity
import ir.synolio.karabama.services.view.activity.MainActivity
import ir.synolio.karabama.services.view.activity.OrderDetailActivity
import ir.synolio.karabama.services.view.activity.TicketDetailActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The orders tab as MainActivity hosts it after login, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class OrdersTabTest {
    private lateinit var server: BackendServer
    /**
     * Kept as a controller rather than as the activity, so the tests can later drive pause, stop,
     * restart and resume.
     */
    private lateinit var main: ActivityController<MainActivity>

    @Before
    fun startServer() {
        server = startBackend()
    }

    @After
    fun stopServer() = server.stop()

    private fun openOrdersTab(phone: String = "09120000001"): OrdersFragment {
        logInThroughApp(server, phone)
        main = Robolectric.buildActivity(MainActivity::class.java).setup()
        val fragments = main.get().supportFragmentManager
        awaitMain { fragments.findFragmentByTag("order_fragment")?.view != null }
        val fragment = fragments.findFragmentByTag("order_fragment") as OrdersFragment
        // Waits for both lists, because the orders and the tab counters arrive from separate
        // responses.
        awaitMain { fragment.ids().isNotEmpty() && fragment.tabs().childCount == 5 }
        return fragment
    }

    private fun OrdersFragment.list() = requireView().findViewById<RecyclerView>(R.id.rv_fragmentOrders)
    private fun OrdersFragment.tabs() = requireView().findViewById<RecyclerView>(R.id.rv_tabs_order_list)
    private fun OrdersFragment.ids() = (list().adapter as OrderAdapter).items.map(Order::getId)

    /**
     * Reads the counter text of every tab in order, for example "6", "1", "2", "1", "1".
     */
    private fun OrdersFragment.counts() = (0 until tabs().childCount).map {
        tabs().getChildAt(it).findViewById<TextView>(R.id.tv_tab_counter).text.toString()
    }

    /**
     * Scrolls first, because a view holder exists only for a row that has been laid out; a row
     * outside the screen would give null.
     */
    private fun OrdersFragment.clickRow(position: Int) {
        list().scrollToPosition(position)
        awaitMain { list().findViewHolderForAdapterPosition(position) != null }
        list().findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    /**
     * Each call pops one intent from the application's queue and returns null once the queue is
     * empty.
     */
    private fun nextStarted() = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    @Test
    fun theAvailableOrdersShowWithEachTabsCountFromTheSummary() {
        val fragment = openOrdersTab()
        assertEquals(listOf(101, 102, 103, 104, 105), fragment.ids())
        // The available tab counts 6 while only 5 ids are shown, because the first page holds 5
        // and order 106 arrives only on page 2.
        assertEquals(listOf("6", "1", "2", "1", "1"), fragment.counts())
    }

    @Test
    fun choosingTheDoingTabShowsTheDoingOrders() {
        val fragment = openOrdersTab()
        // The tab at index 2 is the doing tab; its counter reads 2, matching orders 201 and 202.
        fragment.tabs().getChildAt(2).performClick()
        awaitMain { fragment.ids() == listOf(201, 202) }
        assertEquals("2", fragment.counts()[2])
    }

    @Test
    fun aRowRecycledFromAnAvailableOrderShowsOnlyTheNextOrdersOwnSections() {
        val fragment = openOrdersTab()
        fragment.tabs().getChildAt(2).performClick()
        awaitMain { fragment.ids() == listOf(201, 202) && fragment.list().findViewHolderForAdapterPosition(0) != null }
        val row = fragment.list().findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.row_orders_usernameLayout).visibility)
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.row_orders_locationLayout).visibility)

        // An order with only an id and a status code, so every text field bound from it is empty.
        val bare = Gson().fromJson("""{"id": 203, "status_code": 4}""", Order::class.java)
        (fragment.list().adapter as OrderAdapter).setItems(listOf(bare), true)
        // Waits until the same row view is bound to the bare order, which proves the row was
        // reused rather than inflated again.
        awaitMain { fragment.list().findViewHolderForAdapterPosition(0)?.itemView === row }
        // A reused row must clear the texts of the previous order and not keep them when the new
        // order has no value.
        assertEquals(listOf("", "", "", ""), listOf(R.id.row_orders_customerNameTV, R.id.row_orders_addressTV,
            R.id.row_orders_serviceTypeTV, R.id.row_orders_orderStatusTV).map { row.findViewById<TextView>(it).text.toString() })
    }

    @Test
    fun aRefreshAfterTheAppCameBackFromTheBackgroundReloadsTheTabOnce() {
        val fragment = openOrdersTab()
        fragment.tabs().getChildAt(2).performClick()
        awaitMain { fragment.ids() == listOf(201, 202) }
        // Takes the activity to the background and back, the case in which a refresh broadcast
        // used to be able to reload twice.
        main.pause().stop().restart().start().resume()
        fun doingRequests() = server.requests().count { it == "GET /orders/tab/doing" }
        val before = doingRequests()
        // An Intent with the action "refresh", sent application-wide, is what makes the fragment
        // reload its current tab.
        RuntimeEnvironment.getApplication().sendBroadcast(Intent("refresh"))
        awaitMain { doingRequests() > before && fragment.ids() == listOf(201, 202) }
        Thread.sleep(300)
        // The sleep plus a trivial awaitMain runs any queued main-thread work, so a second reload
        // would already be counted below.
        awaitMain { true }
        assertEquals(before + 1, doingRequests())
    }

    @Test
    fun scrollingToTheEndLoadsPage2() {
        val fragment = openOrdersTab()
        val before = server.requests().count { it == "GET /orders/tab/available" }
        fragment.list().scrollBy(0, 10_000)
        // Scrolling past the end asks for page 2 of the available tab, which adds order 106 as the
        // sixth id through exactly one more request.
        awaitMain { fragment.ids().size == 6 }
        assertEquals(106, fragment.ids()[5])
        assertEquals(before + 1, server.requests().count { it == "GET /orders/tab/available" })
    }

    @Test
    fun aPublicOrderAsksBeforeItOpensAndASingleOneOpensAtOnce() {
        val fragment = openOrdersTab()
        fragment.clickRow(1) // 102, count 3
        val ask = ShadowDialog.getLatestDialog()
        // Clicking a public order shows a confirmation first, and nothing is started until it is
        // accepted.
        assertTrue(ask.findViewById<TextView>(R.id.tv_message_my_dialog)!!.text.contains("این سفارش عمومی میباشد"))
        assertNull(nextStarted())
        ask.findViewById<View>(R.id.btn_positive_my_dialog)!!.performClick()
        val opened = nextStarted()
        assertEquals(OrderDetailActivity::class.java.name, opened.component!!.className)
        // After confirming, OrderDetailActivity receives the clicked order as a Parcelable under
        // "order".
        assertEquals(102, opened.getParcelableExtra<Order>("order")!!.id)

        fragment.clickRow(0) // 101, count 1
        // An order that is not public opens straight away, with no dialog.
        assertEquals(101, nextStarted().getParcelableExtra<Order>("order")!!.id)
    }

    @Test
    fun aBlockedAccountsSummaryShowsItsMessages() {
        // This number's summary marks the account as blocked, so the message box is shown above
        // the list.
        val fragment = openOrdersTab("09120000006")
        val box = fragment.requireView().findViewById<View>(R.id.messageBox)
        awaitMain { box.visibility == View.VISIBLE }
        assertEquals(fragment.getString(R.string.orders_suspended_message), box.findViewById<TextView>(R.id.txtSuspendedMessage).text.toString())
        box.performClick()
        val text = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_message_my_dialog)!!.text.toString()
        // Tapping the box lists every reason the summary gave, numbered from 1 in the order the
        // reasons are received.
        assertTrue(text, text.startsWith("1) میزان بدهی شما بیشتر از سقف مجاز"))
        assertTrue(text, text.contains("2) تعداد سفارشهای درحال انجام و معلق شما بیشتر از حد مجاز"))
        assertTrue(text, text.contains("3) حساب شما به دلیل بدهی مسدود شده است"))
    }

    @Test
    fun theUnhiddenTicketAndAnnouncementPopUpAndEachOpensItsScreen() {
        openOrdersTab()
        // Only NoticeDialog instances that are still showing count as popups, and other dialogs
        // are ignored.
        fun popups() = ShadowDialog.getShownDialogs().filterIsInstance<NoticeDialog>().filter { it.isShowing }
        awaitMain { popups().size == 2 }
        assertEquals(listOf("مشکل در تسویه", "پیام عمومی 2"),
            popups().map { it.findViewById<TextView>(R.id.tv_title_my_dialog)!!.text.toString() })
        assertEquals("متن کامل پیام عمومی 2", popups()[1].findViewById<TextView>(R.id.tv_message_my_dialog)!!.text.toString())
        // Drains the starts made while opening, so that the next pops return only what the popup
        // buttons start.
        while (nextStarted() != null) continue

        // Index 1 is the announcement popup; its positive button opens AnnouncementActivity with
        // announcement 101.
        popups()[1].findViewById<View>(R.id.btn_positive_my_dialog)!!.performClick()
        val announcement = nextStarted()
        assertEquals(AnnouncementActivity::class.java.name, announcement.component!!.className)
        assertEquals(101, announcement.getParcelableExtra<Announcement>("extra.announcement")!!.id)
        // The ticket popup stays at index 0 either way, and its positive button opens
        // TicketDetailActivity with ticket 501.
        popups()[0].findViewById<View>(R.id.btn_positive_my_dialog)!!.performClick()
        val ticket = nextStarted()
        assertEquals(TicketDetailActivity::class.java.name, ticket.component!!.className)
        assertEquals(501, ticket.getParcelableExtra<Ticket>("ticket")!!.id)
        // Both popups close once their buttons have been used.
        assertTrue(popups().isEmpty())
    }
}
