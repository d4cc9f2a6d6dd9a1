/*
 * Drives the order detail screen the way a user reaches it. The test logs in against a
 * BackendServer, opens MainActivity, waits for the orders tab to list orders, optionally switches
 * tab, taps a row, and starts OrderDetailActivity with the Intent that tap produced. open leaves
 * main and opened set, and the accept test later uses both to deliver the detail's result back to
 * main. act opens the action sheet and taps an action by its title. rows lays out a RecyclerView
 * and reads one TextView per child. actionRequests counts the action posts the server recorded, so
 * tests can tell a refused submission from a sent one.
 */
package app.detail

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.adapter.OrderAdapter
import app.auth.OrderSheet
import app.auth.OrdersFragment
import app.order.Order
import app.testing.logInThroughApp
import app.testing.awaitMain
import app.testing.startBackend
import backend.BackendServer
import ir.synolio.karabama.services.R
import ir.synolio.karabama.services.view.activity.MainActivity
import ir.synolio.karabama.services.view.activity.OrderDetailActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The order detail screen, opened from the orders tab as a user does, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class OrderDetailTest {
    private lateinit var server: BackendServer
    private lateinit var main: MainActivity
    private lateinit var opened: Intent

    @Before
    fun startServer() {
        server = startBackend()
        // Logging in before each test lets the order list and detail requests be authorized.
        logInThroughApp(server, "09120000001")
    }

    @After
    fun stopServer() = server.stop()

    private fun ordersTab() = main.supportFragmentManager.findFragmentByTag("order_fragment") as OrdersFragment
    private fun list() = ordersTab().requireView().findViewById<RecyclerView>(R.id.rv_fragmentOrders)
    /**
     * Gives order ids in the adapter's current order, including rows not on screen.
     */
    private fun listed() = (list().adapter as OrderAdapter).items.map(Order::getId)

    /** Opens the orders tab, then tab [tab], and taps the order [orderId] in its list. */
    private fun open(orderId: Int, tab: Int = 0): OrderDetailActivity {
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Waits for both the fragment's view and a non-empty list, because every later lookup goes
        // through that view.
        awaitMain { main.supportFragmentManager.findFragmentByTag("order_fragment")?.view != null && listed().isNotEmpty() }
        if (tab != 0) {
            // Tabs are picked by child index in the tab strip. Index 0 needs no tap, and otherwise
            // the test waits for the wanted order to appear.
            ordersTab().requireView().findViewById<RecyclerView>(R.id.rv_tabs_order_list).getChildAt(tab).performClick()
            awaitMain { listed().contains(orderId) }
        }
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // Drains activities started so far, so that the next one read after the tap is the detail
        // Intent.
        while (app.nextStartedActivity != null) continue
        val row = listed().indexOf(orderId)
        // The row may be off screen. It has no view holder until scrolled to and bound, and only
        // then can it be clicked.
        list().scrollToPosition(row)
        awaitMain { list().findViewHolderForAdapterPosition(row) != null }
        list().findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        // Kept so the accept test can hand the detail's result back to main for this same request.
        opened = app.nextStartedActivity
        val detail = Robolectric.buildActivity(OrderDetailActivity::class.java, opened).setup().get()
        // Waits until the detail container is visible before callers read its fields.
        awaitMain { detail.findViewById<View>(R.id.orderDetailContainer).visibility == View.VISIBLE }
        return detail
    }

    private fun rows(rv: RecyclerView, textId: Int): List<String> {
        // A spec of 0 is UNSPECIFIED, so the height grows to fit and every row becomes a child to
        // read; without this layout, childCount would be 0.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), 0)
        rv.layout(0, 0, 1000, rv.measuredHeight)
        return (0 until rv.childCount).map { rv.getChildAt(it).findViewById<TextView>(textId).text.toString() }
    }

    /** Taps the action titled [title] in the sheet btnAction shows. */
    private fun act(detail: OrderDetailActivity, title: String) {
        detail.findViewById<View>(R.id.btn_action_detail).performClick()
        // The sheet's views exist only once its fragment has a view, so the list is read after
        // that.
        awaitMain { detail.supportFragmentManager.fragments.any { it is OrderSheet && it.view != null } }
        val sheet = detail.supportFragmentManager.fragments.first { it is OrderSheet }.requireView()
        val actions = sheet.findViewById<RecyclerView>(R.id.rv_allowedActions)
        val titles = rows(actions, R.id.row_button_allowedAction)
        // Titles come from the same children, so index i matches child i. An unknown title gives
        // -1, getChildAt returns null, and the click fails.
        actions.getChildAt(titles.indexOf(title)).performClick()
    }

    /**
     * Plain text toasts answer getTextOfLatestToast; toasts with a custom view fall back to
     * reading its TextView.
     */
    private fun lastToast() = ShadowToast.getTextOfLatestToast()?.toString()
        ?: (ShadowToast.getLatestToast().view as TextView).text.toString()

    /**
     * Each recorded request is a method and path string, and only exact matches for this order and
     * action are counted.
     */
    private fun actionRequests(orderId: Int, action: Int) =
        server.requests().count { it == "POST /orders/$orderId/actions/$action" }

    @Test
    fun anOrderShowsItsCustomerItemsWithPricesAndNotes() {
        // Order 201 is listed only under tab 2, hence the tab switch.
        val detail = open(201, tab = 2)
        assertEquals("کامران جعفری", detail.findViewById<TextView>(R.id.tv_customer_name_detail).text.toString())
        // Each item row reads title, equals sign, price with thousands separators and the currency
        // string, ending in a space.
        assertEquals(listOf("تعمیر یخچال = 450,000 ${detail.getString(R.string.currency)} "),
            rows(detail.findViewById(R.id.rvItems_detail), R.id.row_order_details_itemTV))
        // Notes are checked only after tapping the arrow next to them.
        detail.findViewById<View>(R.id.iv_note_arrow_detail).performClick()
        assertEquals(listOf("مشتری ساعت 10 در منزل است"), rows(detail.findViewById(R.id.rvNote_detail), R.id.row_order_details_noteTV))
    }

    @Test
    fun aNoteSentAppearsInTheList() {
        val detail = open(101)
        detail.findViewById<EditText>(R.id.edt_note_detail).setText("ساعت 5 تماس گرفتم")
        detail.findViewById<View>(R.id.btn_submit_note_detail).performClick()
        val notes = detail.findViewById<RecyclerView>(R.id.rvNote_detail)
        // The note list holds exactly one item once the sent note comes back.
        awaitMain { notes.adapter!!.itemCount == 1 }
        assertEquals(listOf("ساعت 5 تماس گرفتم"), rows(notes, R.id.row_order_details_noteTV))
        // The input box is emptied after sending.
        assertEquals("", detail.findViewById<EditText>(R.id.edt_note_detail).text.toString())
    }

    @Test
    fun acceptingClosesWithItsActionIdAndTheOrderThenListsUnderDoing() {
        val detail = open(101)
        act(detail, "قبول سفارش")
        awaitMain { detail.isFinishing }
        val result = shadowOf(detail)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        // The closing result carries action id 4 under order_extra_key.
        assertEquals(4, result.resultIntent.getIntExtra("order_extra_key", 0))

        // Once main gets the result, its list must become exactly 101, 201 and 202 in that order.
        shadowOf(main).receiveResult(opened, result.resultCode, result.resultIntent)
        awaitMain { listed() == listOf(101, 201, 202) }
    }

    @Test
    fun rejectingWithoutAReasonIsRefusedAndWithOneIsSent() {
        val detail = open(101)
        act(detail, "رد سفارش")
        awaitMain { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.spinner_subject_action_reason_dialog) != null }
        val dialog = ShadowDialog.getLatestDialog()
        // The visit, transport and amount controls belong to cancelling; the reasons wait for a subject.
        assertEquals(List(5) { View.GONE }, listOf(R.id.container_radio_action_reason_dialog, R.id.container_transportation_cost_action_reason_dialog,
            R.id.edt_amount_action_reason_dialog, R.id.edt_check_fee_action_reason_dialog, R.id.spinner_reject_reasons_action_reason_dialog)
            .map { dialog.findViewById<View>(it).visibility })
        val submit = dialog.findViewById<View>(R.id.btn_positive_action_reason_dialog)!!
        submit.performClick()
        // Submitting with no subject chosen only toasts and keeps the dialog open.
        assertEquals("موضوع را انتخاب کنید", lastToast())
        assertTrue(dialog.isShowing)

        dialog.findViewById<Spinner>(R.id.spinner_subject_action_reason_dialog)!!.setSelection(1)
        // Choosing a subject fills the reasons spinner. A count above 1 means more than its first
        // entry is present.
        awaitMain { dialog.findViewById<Spinner>(R.id.spinner_reject_reasons_action_reason_dialog)!!.count > 1 }
        dialog.findViewById<Spinner>(R.id.spinner_reject_reasons_action_reason_dialog)!!.setSelection(1)
        dialog.findViewById<EditText>(R.id.edt_desc_action_reason_dialog)!!.setText("مسیر بیش از حد دور است")
        awaitMain { true }
        // Before submit, no post to action 7 has gone out, so choosing a reason and typing text
        // sent nothing.
        assertEquals(0, actionRequests(101, 7))
        submit.performClick()
        awaitMain { detail.isFinishing }
        // Exactly one post to action 7 follows the submit, and the result carries action id 7.
        assertEquals(1, actionRequests(101, 7))
        assertEquals(7, shadowOf(detail).resultIntent.getIntExtra("order_extra_key", 0))
    }

    @Test
    fun aReceiptWithAMissingFieldIsRefused() {
        val detail = open(201, tab = 2)
        act(detail, "ثبت رسید")
        awaitMain { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.radio_button_get_device_receipt_dialog) != null }
        val dialog = ShadowDialog.getLatestDialog()
        // A transferred amount past the Int range is an ordinary one here.
        dialog.findViewById<View>(R.id.radio_button_deliver_device_receipt_dialog)!!.performClick()
        dialog.findViewById<EditText>(R.id.edt_deliver_price_transferred_receipt_dialog)!!.setText("3,000,000,000")
        // Switching back to the device option with a model filled but the time field left empty
        // leads to a refusal.
        dialog.findViewById<View>(R.id.radio_button_get_device_receipt_dialog)!!.performClick()
        dialog.findViewById<EditText>(R.id.edt_device_model_receipt_dialog)!!.setText("LG 2020")
        dialog.findViewById<View>(R.id.btn_positive_receipt_dialog)!!.performClick()
        assertEquals("زمان تقریبی را وارد کنید", lastToast())
        assertTrue(dialog.isShowing)
        awaitMain { true }
        // No post to action 5 went out, and the detail screen stays open.
        assertEquals(0, actionRequests(201, 5))
        assertFalse(detail.isFinishing)
    }
}
