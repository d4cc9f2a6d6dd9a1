/*
 * Drives the turnover tab of the main screen, its top-up dialog and BankActivity under
 * Robolectric, on a fixed 360x640dp xhdpi screen, against a local HTTP backend started and logged
 * into before each test. The tab is opened with openTab and loads GET /turnovers page by page. The
 * dialog's checks run before any request. A valid, confirmed entry starts BankActivity, which
 * reads GET /bank/ports, posts the top-up and opens the payment page. Results are read from the
 * queue of started activities, from the server's live state and request log, and from LoginPrefs.
 */
package app.turnover

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.auth.TurnoverFragment
import app.testing.awaitMain
import app.testing.logInThroughApp
import app.utils.LoginPrefs
import app.testing.openTab
import app.testing.startBackend
import backend.BackendServer
import com.google.gson.JsonArray
import ir.synolio.karabama.services.R
import ir.synolio.karabama.services.view.activity.BankActivity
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The turnover tab as MainActivity hosts it, and the top-up through BankActivity, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class TurnoverTabTest {
    private lateinit var server: BackendServer
    /**
     * Its shadow holds the queue of started activities that started() drains, including starts
     * made from the fragment and from BankActivity.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun startServer() {
        server = startBackend()
        logInThroughApp(server)
    }

    @After
    fun stopServer() = server.stop()

    /** The activities started since the last call, oldest first. */
    private fun started() = generateSequence { shadowOf(app).nextStartedActivity }.toList()

    private fun openTurnoverTab(): TurnoverFragment {
        // The tab is found by its menu id and the fragment by its tag; the cast fails if another
        // fragment type holds that tag.
        val fragment = openTab(R.id.tab_turnover, "turnover_fragment") as TurnoverFragment
        // The first page arrives asynchronously, so row checks have to wait for at least one row.
        awaitMain { fragment.list().adapter!!.itemCount > 0 }
        return fragment
    }

    private fun TurnoverFragment.list() = requireView().findViewById<RecyclerView>(R.id.rv_fragmentTurnover)
    private fun TurnoverFragment.text(id: Int) = requireView().findViewById<TextView>(id).text.toString()
    private fun dialogView(id: Int): View = ShadowDialog.getLatestDialog().findViewById(id)
    /**
     * Requests are logged without their query, so page 1 and page 2 both count as the same string.
     */
    private fun turnoverRequests() = server.requests().count { it == "GET /turnovers" }

    @Test
    fun tabShowsTheBalanceAndTheFirstPageThenPage2OnScroll() {
        val fragment = openTurnoverTab()
        // The balance is shown with thousands separators, and it is read from the first page.
        assertEquals("1,250,000", fragment.text(R.id.currentBalanceTV_fragmentTurnover))
        assertEquals("موجودی فعلی", fragment.text(R.id.balanceCurrencyTV_fragmentTurnover))
        // The seed's page size gives 5 rows on page 1; page 2 then starts at index 5 and ends at
        // min(7, 10), which adds the last 2 for 7 in all.
        assertEquals(5, fragment.list().adapter!!.itemCount)
        assertEquals(1, turnoverRequests())

        // Scrolling far past the end has to trigger exactly one more page request.
        fragment.list().scrollBy(0, 5000)
        awaitMain { fragment.list().adapter!!.itemCount == 7 }
        assertEquals(2, turnoverRequests())
        // Loading page 2 must leave the balance from page 1 unchanged.
        assertEquals("1,250,000", fragment.text(R.id.currentBalanceTV_fragmentTurnover))
    }

    @Test
    fun tappingARowShowsItsDetails() {
        // Position 1 is a debit of 90,000, and its detail section starts collapsed.
        val row = openTurnoverTab().list().findViewHolderForAdapterPosition(1)!!.itemView
        val details = row.findViewById<View>(R.id.container_expandable_row_turnover)
        assertEquals(View.GONE, details.visibility)
        assertEquals("-90,000", row.findViewById<TextView>(R.id.tv_amount_row_turnover).text.toString())

        row.performClick()
        awaitMain { details.visibility == View.VISIBLE }
        assertEquals("کمیسیون سفارش 401", row.findViewById<TextView>(R.id.tv_desc_row_turnover).text.toString())
        assertEquals("TR901", row.findViewById<TextView>(R.id.tv_unique_id_row_turnover).text.toString())
        // Matched with contains, because the total is shown together with other text.
        assertTrue(row.findViewById<TextView>(R.id.tv_total_cost_row_turnover).text.contains("900,000"))
    }

    @Test
    fun topUpDialogRefusesEachBadEntryWithItsMessage() {
        openTurnoverTab().requireView().findViewById<View>(R.id.fab_fragmentTurnover).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        val price = dialog.findViewById<EditText>(R.id.edt_price_increase_dialog)
        val desc = dialog.findViewById<EditText>(R.id.edt_desc_increase_dialog)
        // Each case gives the price, the description, and the field that must carry the expected
        // error.
        val cases = listOf(
            Triple("", "افزایش اعتبار", price to "مبلغ نباید خالی باشد!"),
            Triple("0500", "افزایش اعتبار", price to "مبلغ وارد شده نباید با صِفر شروع شود!"),
            Triple("99", "افزایش اعتبار", price to "مبلغ نمیتواند کمتر از 100 تومان باشد!"),
            Triple("150000", "شارژ", desc to app.getString(R.string.error_desc_validation)),
        )
        for ((p, d, fieldAndError) in cases) {
            // Clears both errors so a message left by the previous case cannot make this one pass.
            price.error = null; desc.error = null
            price.setText(p); desc.setText(d)
            dialog.findViewById<View>(R.id.btn_positive_increase_dialog).performClick()
            // The price text names the failing case in the assertion message.
            assertEquals(p, fieldAndError.second, fieldAndError.first.error?.toString())
            // The same dialog is still the latest, so no confirmation dialog opened for a refused
            // entry.
            assertTrue("no confirmation for $p/$d", ShadowDialog.getLatestDialog() === dialog)
        }
    }

    @Test
    fun validTopUpIsConfirmedAndOpensThePaymentPageForTheIssuedToken() {
        val fragment = openTurnoverTab()
        fragment.requireView().findViewById<View>(R.id.fab_fragmentTurnover).performClick()
        val price = dialogView(R.id.edt_price_increase_dialog) as EditText
        // The field must be drawn and scrolled once before the text is set, so the check below
        // tests the layout after a change, not the first one.
        awaitMain { price.scrollX > 0 } // drawn once, scrolled to its hint
        price.setText("150000")
        // The amount stands inside the field's visible span at once, not only after the next scroll.
        assertTrue(price.layout.getLineLeft(0) >= price.scrollX && price.layout.getLineRight(0) <= price.scrollX + price.width)
        (dialogView(R.id.edt_desc_increase_dialog) as EditText).setText("افزایش اعتبار حساب")
        dialogView(R.id.btn_positive_increase_dialog).performClick()
        dialogView(R.id.btn_positive_my_dialog).performClick()  // the confirmation

        // started() drains the queue, so last() is the newest start; the later call at the payment
        // page sees only starts made after this one.
        val toBank = started().last()
        assertEquals(BankActivity::class.java.name, toBank.component!!.className)
        // The test builds BankActivity from the recorded intent itself, with the extras the dialog
        // flow put there.
        val bank = Robolectric.buildActivity(BankActivity::class.java, toBank).setup().get()
        // BankActivity finishes itself once the payment page has been started.
        awaitMain { bank.isFinishing }

        // single() proves exactly one top-up was issued; the backend stores the price as a number
        // and leaves paid false.
        val payment = server.state().getAsJsonArray("payments").single().asJsonObject
        val token = payment.get("token").asString
        assertEquals(listOf(150000L, "افزایش اعتبار حساب", false),
            listOf(payment.get("price").asLong, payment.get("description").asString, payment.get("paid").asBoolean))
        val page = started().last()
        assertEquals(Intent.ACTION_VIEW, page.action)
        // The page URL carries the issued token, which ties the browser page to that payment.
        assertTrue(page.dataString, page.dataString!!.contains("/pay/$token"))
        // LoginPrefs keeps the price as the digits typed, the description, and the token as the
        // reference id.
        assertEquals(listOf("150000", "افزایش اعتبار حساب", token),
            listOf(LoginPrefs.getTurnoverPrice(), LoginPrefs.getTurnoverDesc(), LoginPrefs.getTurnoverRefId()))
    }

    @Test
    fun withNoPortsTheEmptyStateOffersARetry() {
        // ports goes through the live state that the ports handler reads, so an empty array here
        // gives BankActivity no ports; the removed array is kept to put back.
        val ports = server.state().remove("ports")
        server.state().add("ports", JsonArray())
        val intent = Intent(app, BankActivity::class.java).putExtra("price", "150000").putExtra("desc", "افزایش اعتبار حساب")
        val bank = Robolectric.buildActivity(BankActivity::class.java, intent).setup().get()
        val emptyState = bank.findViewById<View>(R.id.empty_state)
        awaitMain { emptyState.visibility == View.VISIBLE }
        assertEquals("درگاه پرداختی یافت نشد", bank.findViewById<TextView>(R.id.tv_title_network_empty_state).text.toString())
        // With no ports, the screen stays open on its empty state instead of finishing.
        assertFalse(bank.isFinishing)

        // Restoring the original array lets the retry find a port.
        server.state().add("ports", ports)
        bank.findViewById<View>(R.id.btn_try_network_empty_state).performClick()
        awaitMain { bank.isFinishing }
        assertEquals(Intent.ACTION_VIEW, started().last().action)
        // One ports request from the first load and one from the retry.
        assertEquals(2, server.requests().count { it == "GET /bank/ports" })
    }
}
