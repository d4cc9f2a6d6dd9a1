/*
 * Tests the profile tab that MainActivity hosts, with the screen size fixed to
 * w360dp-h640dp-xhdpi. Every test starts its own server and logs in with the default number.
 * openProfileTab then waits until the user's name is shown. The helpers read texts, click views
 * and infer the selected order-taking card from its background colour, and the tests compare this
 * with the profile's order_state in the server's state. Requests are counted by their
 * method-and-path strings to prove when a fetch happens or is skipped.
 */
package app.profile

import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.auth.ProfileFragment
import app.testing.awaitMain
import app.testing.logInThroughApp
import app.utils.LoginPrefs
import app.testing.openTab
import app.testing.startBackend
import backend.BackendServer
import ir.synolio.karabama.services.R
import ir.synolio.karabama.services.view.activity.CreateTicketActivity
import ir.synolio.karabama.services.view.activity.LoginActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The profile tab as MainActivity hosts it, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ProfileTabTest {
    private lateinit var server: BackendServer
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun startServer() {
        server = startBackend()
        // Logging in here means every test starts with a token; a test can log in again to act as
        // another user.
        logInThroughApp(server)
    }

    @After
    fun stopServer() = server.stop()

    /** The activities started since the last call, oldest first. */
    private fun started() = generateSequence { shadowOf(app).nextStartedActivity }.toList()

    /**
     * Counts profile fetches; the first one happens when the tab opens.
     */
    private fun profileRequests() = server.requests().count { it == "GET /profile" }

    private fun openProfileTab(): ProfileFragment {
        val fragment = openTab(R.id.tab_profile, "profile_fragment") as ProfileFragment
        // The tab is ready once the user's name is filled in from the fetched or cached profile.
        awaitMain { fragment.text(R.id.tvUserName_fragmentProfile).isNotEmpty() }
        return fragment
    }

    private fun ProfileFragment.text(id: Int) = requireView().findViewById<TextView>(id).text.toString()
    private fun ProfileFragment.click(id: Int) = requireView().findViewById<View>(id).performClick()

    /** Which card is drawn as selected: 1 the get-order card, 0 the can't-get-order card. */
    private fun ProfileFragment.cardsState(): Int? {
        val primary = ContextCompat.getColor(app, R.color.colorPrimary)
        // A card counts as selected when its background equals colorPrimary.
        fun selected(id: Int) = requireView().findViewById<CardView>(id).cardBackgroundColor.defaultColor == primary
        return when {
            selected(R.id.card_getOrder) && !selected(R.id.card_cantGetOrder) -> 1
            // When both cards or neither card has the selected colour, the state is ambiguous and
            // the helper returns null.
            selected(R.id.card_cantGetOrder) && !selected(R.id.card_getOrder) -> 0
            else -> null
        }
    }

    private fun serverOrderState() = server.state().getAsJsonObject("profile").get("order_state").asInt

    @Test
    fun tabShowsTheCallersProfileItsSkillsAndItsChart() {
        // Logs in a second time with another number, which replaces the session from setup, so the
        // tab shows that user.
        logInThroughApp(server, "09120000006")
        val fragment = openProfileTab()
        assertEquals("سعید امینی", fragment.text(R.id.tvUserName_fragmentProfile))
        assertEquals("09120000006", fragment.text(R.id.tvMobile_fragmentProfile))
        // The balance is shown with grouping commas, so 250000 reads "250,000".
        assertEquals("250,000", fragment.text(R.id.savedBalanceTV_fragmentProfile))

        fragment.click(R.id.card_chart)
        val chart = ShadowDialog.getLatestDialog()
        // The chart dialog loads HTML straight into its WebView; it offers only the positive
        // button, which closes the dialog.
        assertTrue(shadowOf(chart.findViewById<WebView>(R.id.web_view_dialog)).lastLoadData.data.startsWith("<html>"))
        assertEquals(View.GONE, chart.findViewById<View>(R.id.btn_negative_dialog).visibility)
        chart.findViewById<View>(R.id.btn_positive_dialog).performClick()
        assertFalse(chart.isShowing)

        fragment.click(R.id.card_skills)
        val skills = fragment.requireView().findViewById<RecyclerView>(R.id.rvSkills_fragmentProfile)
        // The skills list appears only after the card is tapped, and it holds this user's three
        // skills.
        awaitMain { skills.visibility == View.VISIBLE && skills.childCount == 3 }
        assertEquals(listOf("تعمیر یخچال", "تعمیر لباسشویی", "سرویس کولر گازی"),
            (0 until 3).map { (skills.getChildAt(it) as TextView).text.toString() })
    }

    @Test
    fun reopeningShowsTheCachedProfileWithoutARequest() {
        // Finishing the first host activity and opening the tab again must reuse the cached
        // profile, so the count stays at 1.
        openProfileTab().activity!!.finish()
        assertEquals(1, profileRequests())
        val again = openProfileTab()
        assertEquals("علی رضایی", again.text(R.id.tvUserName_fragmentProfile))
        assertEquals(1, profileRequests())
    }

    @Test
    fun takingOrdersFromState0SendsState1() {
        // The state is set before the tab opens, so the first fetch already returns 0 and the
        // can't-get-order card starts selected.
        server.state().getAsJsonObject("profile").addProperty("order_state", 0)
        val fragment = openProfileTab()
        assertEquals(0, fragment.cardsState())

        fragment.click(R.id.card_getOrder)
        // The change is sent, and the profile is then fetched again; the second fetch is what
        // moves the selection to the get-order card.
        awaitMain { profileRequests() == 2 && fragment.cardsState() == 1 }
        assertEquals(1, serverOrderState())
    }

    @Test
    fun stoppingNeedsAReasonOfSixCharactersAndSendsIt() {
        val fragment = openProfileTab()
        assertEquals(1, fragment.cardsState())
        fragment.click(R.id.card_cantGetOrder)
        val dialog = ShadowDialog.getLatestDialog()
        // Only the question, the description and the two buttons: the dialog's other controls start gone.
        assertEquals(List(6) { View.GONE }, listOf(R.id.container_radio_action_reason_dialog, R.id.spinner_reject_reasons_action_reason_dialog,
            R.id.container_subject_spin_action_reason_dialog, R.id.container_transportation_cost_action_reason_dialog,
            R.id.edt_amount_action_reason_dialog, R.id.edt_check_fee_action_reason_dialog).map { dialog.findViewById<View>(it).visibility })
        val reason = dialog.findViewById<EditText>(R.id.edt_desc_action_reason_dialog)
        val submit = dialog.findViewById<View>(R.id.btn_positive_action_reason_dialog)

        // Five characters is one short of the minimum of six, so the toast appears, the dialog
        // stays open and nothing is sent.
        reason.setText("abcde")
        submit.performClick()
        assertEquals(app.getString(R.string.error_desc_validation), (ShadowToast.getLatestToast().view as TextView).text.toString())
        assertTrue(dialog.isShowing)
        assertEquals(0, server.requests().count { it == "POST /profile/order-state" })

        reason.setText("مرخصی هستم")
        submit.performClick()
        // A valid reason sends order state 0; the refetch that follows selects the can't-get-order
        // card.
        awaitMain { profileRequests() == 2 && fragment.cardsState() == 0 }
        assertEquals(0, serverOrderState())
        // The reason reaches the server exactly as it was typed.
        assertEquals("مرخصی هستم", server.state().getAsJsonObject("profile").get("order_stop_reason").asString)
    }

    @Test
    fun logoutAfterConfirmingEndsAtTheLoginScreenWithTheTokenGone() {
        val fragment = openProfileTab()
        fragment.click(R.id.card_logout_profile)
        // Logging out needs a confirmation, given here with the dialog's positive button.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_positive_my_dialog).performClick()

        awaitMain { fragment.requireActivity().isFinishing }
        // The last started activity is LoginActivity, the stored token is gone, and the server
        // recorded the deactivate call.
        assertEquals(LoginActivity::class.java.name, started().last().component!!.className)
        assertTrue(LoginPrefs.getUserToken().isNullOrEmpty())
        assertTrue(server.requests().contains("POST /auth/deactivate"))
    }

    @Test
    fun supportDialogTicketButtonOpensTicketCreation() {
        val fragment = openProfileTab()
        fragment.click(R.id.card_contactSupport)
        // The support dialog's positive button opens ticket creation.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_positive_my_dialog).performClick()
        assertEquals(CreateTicketActivity::class.java.name, started().last().component!!.className)
    }
}
