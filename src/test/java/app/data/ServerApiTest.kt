/*
 * Drives ServerApi against a BackendServer started for each test. Login preferences are cleared
 * first, and afterwards the server is stopped and the base url property cleared. The call helper
 * turns a callback request into a blocking one: it waits on the main thread until onFinish and
 * returns either the success body or the error Response. The tests then pass error responses to
 * ErrorHandler as the screens do. They check the toasts, dialogs, started activities and stored
 * credentials that follow.
 */
package app.data

import android.content.SharedPreferences
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.network.ApiResponse
import app.testing.awaitMain
import app.utils.LoginPrefs
import app.testing.startBackend
import backend.BackendServer
import bank.PaymentResponse
import http.ResponsePayload
import ir.synolio.karabama.services.R
import ir.synolio.karabama.services.view.activity.LoginActivity
import okhttp3.ResponseBody.Companion.toResponseBody
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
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
import retrofit2.Response

/** ServerApi against the backend stand-in, answers handled as the screens handle them. */
@RunWith(RobolectricTestRunner::class)
class ServerApiTest {
    private val phone = "09120000001"
    private lateinit var server: BackendServer
    private lateinit var activity: AppCompatActivity
    private lateinit var api: ServerApi

    @Before
    fun setUp() {
        server = startBackend()
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        api = ServerApi(activity)
        // Clearing here means no credentials from an earlier test authorize this test's calls.
        LoginPrefs.clearAll()
    }

    @After
    fun tearDown() {
        server.stop()
        // Clearing the property stops this test's base url from carrying over into later tests.
        System.clearProperty("api.base.url")
    }

    /** Runs one call and waits for its answer: the 2xx body, or the non-2xx Response. */
    private fun <T> call(start: (ApiCallback<T>) -> Unit): Any? {
        var answer: Any? = null
        var finished = false
        start(object : ApiCallback<T> {
            override fun onSuccess(response: T) { answer = response }
            override fun onError(response: Response<T>) { answer = response }
            override fun onFinish() { finished = true }
        })
        // answer is read only after onFinish. A call that finishes without onSuccess or onError
        // therefore returns null.
        awaitMain { finished }
        return answer
    }

    /**
     * The latest toast carries a TextView as its view, so its text is read from that view.
     */
    private fun lastToast() = (ShadowToast.getLatestToast().view as TextView).text.toString()

    private fun storedToken(): String? {
        // Reads LoginPrefs' private prefs field by reflection, to see the raw value stored under
        // user_token rather than what getUserToken returns.
        val prefs = LoginPrefs::class.java.getDeclaredField("prefs").apply { isAccessible = true }
        return (prefs.get(LoginPrefs) as SharedPreferences).getString("user_token", null)
    }

    @Test
    fun loginExchangeStoresTheTokenEncryptedAndAuthorizesLaterCalls() {
        val check = call<ApiResponse> { api.checkMobile(phone, it) } as ApiResponse
        assertTrue(JSONObject(check.json()).getBoolean("status"))
        // lastCode gives the code the server issued for this phone, so verification needs no real
        // message.
        val code = server.lastCode(phone)!!

        val verified = call<ApiResponse> { api.verifySms(phone, code, it) } as ApiResponse
        val token = JSONObject(verified.json()).getString("access_token")
        LoginPrefs.saveCredentials(phone, token)
        // The raw stored value does not contain the token, yet getUserToken returns it, so saving
        // encodes it and the getter decodes it.
        assertFalse(storedToken()!!.contains(token))
        assertEquals(token, LoginPrefs.getUserToken())

        val login = call<ApiResponse> { api.loginWithMobile(phone, it) }
        assertTrue(JSONObject((login as ApiResponse).json()).getBoolean("status"))
        // The profile answer itself is ignored; the check reads the profile LoginPrefs holds after
        // the call.
        call<app.profile.ProfileWrapper?> { api.fetchProfile(it) }
        assertEquals(listOf("علی رضایی", phone), LoginPrefs.profile!!.let { listOf(it.name(), it.mobile()) })
    }

    @Test
    fun a401WithoutAValidTokenSaysSoAndLogsOut() {
        // Round one has no token and round two has a token the server does not know; both must end
        // in a 401 and the same logout.
        for (token in listOf(null, "not-a-session")) {
            LoginPrefs.clearAll()
            token?.let { LoginPrefs.saveCredentials(phone, it) }
            val answer = call<ResponsePayload> { api.setOrderState(1, null, it) } as Response<*>
            assertEquals(401, answer.code())
            // On a 401, handling must show the relogin toast, start LoginActivity and clear the
            // stored token.
            ErrorHandler.getInstance().handleHttpError(activity, answer)
            assertEquals("لطفا دوباره وارد شوید", lastToast())
            assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
            assertNull(LoginPrefs.getUserToken())
        }
        // Finishing is checked once, after both rounds have gone through the handler.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun a422ShowsTheServersErrorsAsAToastOrOneDialog() {
        // Logs in with a real code so that setOrderState passes authorization and fails only on
        // validation.
        call<ApiResponse> { api.checkMobile(phone, it) }
        val token = JSONObject((call<ApiResponse> { api.verifySms(phone, server.lastCode(phone)!!, it) } as ApiResponse).json())
        LoginPrefs.saveCredentials(phone, token.getString("access_token"))

        // Stopping with an empty reason is refused with 422.
        val stop = call<ResponsePayload> { api.setOrderState(0, "", it) } as Response<*>
        assertEquals(422, stop.code())
        ErrorHandler.getInstance().handleHttpError(activity, stop)
        assertEquals("دلیل توقف دریافت سفارش را بنویسید", lastToast())
        // Without the third argument, a 422 only toasts and leaves the activity open.
        assertFalse(activity.isFinishing)
        // Valid JSON whose errors are not a list is handled too, with no error lines to show.
        ErrorHandler.getInstance().handleHttpError(activity, Response.error<Any>(422, """{"errors": "x"}""".toResponseBody()))
        assertFalse(activity.isFinishing)

        // Amount, description and gateway all fail the server's checks, so the 422 carries three
        // errors.
        val pay = call<PaymentResponse> { api.requestPayment("50", 9, "kam", it) } as Response<*>
        assertEquals(422, pay.code())
        // Passing true sends the errors to one dialog, whose message joins them with newlines.
        // Confirming that dialog closes it and finishes the activity.
        ErrorHandler.getInstance().handleHttpError(activity, pay, true)
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(
            "مبلغ معتبر نیست (حداقل 100)\nتوضیحات باید حداقل 6 حرف باشد\nدرگاه بانکی معتبر نیست",
            dialog.findViewById<TextView>(R.id.tv_message_my_dialog).text.toString()
        )
        dialog.findViewById<TextView>(R.id.btn_positive_my_dialog).performClick()
        assertFalse(dialog.isShowing)
        assertTrue(activity.isFinishing)
    }
}
