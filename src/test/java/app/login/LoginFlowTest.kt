/*
 * Drives LoginActivity through Robolectric the way a user would, against a local backend. Each
 * test starts with cleared login prefs, taps the sign-in button and waits for the phone step. The
 * number is entered by clicking keys on the in-screen keypad and then the get-code button. The
 * tests then read toasts, dialogs and started intents, and compare them with the requests the
 * server recorded. Each test reaches the code step only through a successful phone submission.
 */
package app.login

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import app.auth.PhoneLoginFragment
import app.auth.VerifyCodeFragment
import app.network.ApiResponse
import app.testing.awaitMain
import app.utils.LoginPrefs
import app.testing.startBackend
import ir.synolio.karabama.services.R
import ir.synolio.karabama.services.view.activity.LoginActivity
import ir.synolio.karabama.services.view.activity.MainActivity
import java.net.ServerSocket
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The login screen driven as a technician does: sign-in, the number on the keypad, the SMS code. */
@RunWith(RobolectricTestRunner::class)
class LoginFlowTest {
    /**
     * Created once for each test instance, so every test gets its own server, and stop() shuts it
     * down afterwards.
     */
    private val server = startBackend()
    private lateinit var activity: LoginActivity

    @Before
    fun openPhoneStep() {
        // Clears any token a previous test stored, so the activity opens on the sign-in screen and
        // not straight into the main screen.
        LoginPrefs.clearAll()
        activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.sigminButton).performClick()
        awaitMain { phoneStep() != null }
    }

    @After
    fun stop() = server.stop()

    /**
     * Returns the fragment's view only while that fragment is visible, so a step that was replaced
     * or hidden reads as null.
     */
    private fun step(tag: String) = activity.supportFragmentManager.findFragmentByTag(tag)?.takeIf { it.isVisible }?.view

    private fun phoneStep() = step(PhoneLoginFragment.tag!!)

    private fun codeStep() = step(VerifyCodeFragment.getTagName())

    /**
     * The keypad fills in asynchronously; the helper waits until all 11 key rows exist, because
     * looking keys up any earlier would miss some of them.
     */
    private fun keypad(step: View) = step.findViewById<RecyclerView>(R.id.rv_keyboard).also { k -> awaitMain { k.childCount == 11 } }

    private fun type(step: View, digits: String) {
        // Maps each key by its printed label, so typing a character with no key fails at getValue
        // and does not silently skip that character.
        val keys = keypad(step).children.associateBy { it.findViewById<TextView>(R.id.tv_keyboard_number_row).text.toString() }
        digits.forEach { keys.getValue("$it").performClick() }
    }

    private fun submitPhone(number: String) {
        val step = phoneStep()!!
        keypad(step).getChildAt(9).performLongClick() // long press on backspace clears the field
        type(step, number)
        step.findViewById<View>(R.id.btn_getCode_login).performClick()
    }

    private fun lastToast() = (ShadowToast.getLatestToast().view as TextView).text.toString()

    /**
     * Submits a number the server recognises and waits until the code step is visible; the default
     * number is the one whose code the server hands back through lastCode.
     */
    private fun reachCodeStep(phone: String = "09120000001"): View {
        submitPhone(phone)
        awaitMain { codeStep() != null }
        return codeStep()!!
    }

    @Test
    fun invalidNumbersAreRefusedWithTheirMessageAndNotSent() {
        // The three cases are an empty field, ten digits without the leading 0, and ten digits
        // that do start with 0 9. Each case must produce its own toast and must not send anything.
        for ((typed, message) in listOf(
            "" to "شماره موبایل خود را وارد کنید",
            "9120000001" to "شماره باید با 09 آغاز شود",
            "0912000000" to "شماره موبایل معتبر نیست"
        )) {
            submitPhone(typed)
            assertEquals(message, lastToast())
        }
        assertTrue(phoneStep()!!.findViewById<View>(R.id.btn_getCode_login).isEnabled)
        // Validation fails before any network call, so the server must have recorded no
        // check-mobile request.
        assertTrue(server.requests().none { it.endsWith("check-mobile") })
    }

    @Test
    fun eachRefusedNumberGetsTheDialogOfItsType() {
        for ((phone, message) in listOf(
            "09129999999" to "اطلاعات شما در سیستم موجود نمی باشد",
            "09120000002" to "حساب کاربری شما غیر فعال شده است",
            "09120000003" to "حساب کاربری شما هنوز به تایید مدیریت نرسیده است",
            "09120000004" to "این برنامه مختص متخصصین می باشد",
            "09120000005" to "حساب شما در حال بررسی مدارک است"
        )) {
            // The previous latest dialog is kept, so the wait below accepts only a dialog that
            // this submission newly opened.
            val before = ShadowDialog.getLatestDialog()
            submitPhone(phone)
            awaitMain { ShadowDialog.getLatestDialog().let { it != before && it.isShowing } }
            val dialog = ShadowDialog.getLatestDialog()
            assertTrue(phone, dialog.findViewById<TextView>(R.id.tv_message_my_dialog).text.contains(message))
            // Only the positive button may remain on these refusal dialogs, so the negative and
            // neutral buttons must both be gone.
            assertEquals(phone, listOf(View.GONE, View.GONE),
                listOf(R.id.btn_negative_my_dialog, R.id.btn_neutral_my_dialog).map { dialog.findViewById<View>(it).visibility })
            dialog.dismiss()
        }
        // None of the refused numbers may advance to the code step.
        assertNull(codeStep())
    }

    @Test
    fun knownNumberAndItsCodeOpenMainWithTheTokenStored() {
        val step = reachCodeStep()
        assertEquals("شماره تلفن: 09120000001", step.findViewById<TextView>(R.id.tv_user_phone_number_login).text.toString())
        // Typing the full code is enough to send it, because no submit button is clicked; the test
        // then only waits for the activity to finish.
        type(step, server.lastCode("09120000001"))
        awaitMain { activity.isFinishing }
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertFalse(LoginPrefs.getUserToken().isNullOrBlank())
        assertTrue(server.requests().contains("POST /auth/login"))
    }

    @Test
    fun wrongCodeOrAnAnswerWithoutATokenLeavesTheFieldClearedAndReEnabled() {
        val step = reachCodeStep()
        // The wrong code is chosen so that it can never equal the real one: if the server sent
        // 1111, the test types 2222.
        val wrong = if (server.lastCode("09120000001") == "1111") "2222" else "1111"
        type(step, wrong)
        val pin = step.findViewById<EditText>(R.id.edt_code_login)
        // The field is disabled from the code's entry until the answer is handled.
        awaitMain { server.requests().contains("POST /auth/verify") && pin.isEnabled }
        assertEquals("", pin.text.toString())
        assertEquals("کد تایید اشتباه است", lastToast())
        assertTrue(LoginPrefs.getUserToken().isNullOrBlank())
        assertNull(shadowOf(activity).nextStartedActivity)
        assertFalse(activity.isFinishing)

        // A 200 answer that carries no access token, while a server that never answers holds the request.
        ServerSocket(0).use { silent ->
            System.setProperty("api.base.url", "http://127.0.0.1:${silent.localPort}/")
            // Typing the wrong code again starts a new verify request, which now goes to the
            // socket that never answers and so stays pending.
            type(step, wrong)
            // The field being disabled shows that the request is in flight, and the callback can
            // then be driven by hand without a real answer racing it.
            awaitMain { !pin.isEnabled }
            val fragment = activity.supportFragmentManager.findFragmentByTag(VerifyCodeFragment.getTagName()) as VerifyCodeFragment
            // Calls the fragment's verify callback directly with a success body that has only a
            // token_type, which exercises the branch that finds no access token.
            VerifyCodeFragment.VerifyCodeCallback("09120000001", fragment).onSuccess(ApiResponse("""{"token_type": "Bearer"}"""))
            assertTrue(pin.isEnabled)
            assertEquals("", pin.text.toString())
            assertTrue(LoginPrefs.getUserToken().isNullOrBlank())
        }
    }

    @Test
    fun backFromTheCodeStepReturnsToThePhoneStepAndTwiceOnItExits() {
        reachCodeStep()
        // The first back press on the code step pops back to the phone step and does not leave the
        // activity.
        activity.onBackPressed()
        awaitMain { phoneStep() != null }
        assertNull(codeStep())
        assertFalse(activity.isFinishing)

        activity.onBackPressed()
        // On the phone step the first back press only warns with a toast, and the second one
        // finishes the activity.
        assertEquals(activity.getString(R.string.exit_toast_message), lastToast())
        assertFalse(activity.isFinishing)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }
}
