package app.testing

import android.app.Activity
import app.data.ApiCallback
import app.data.ServerApi
import app.network.ApiResponse
import app.utils.LoginPrefs
import backend.BackendServer
import org.json.JSONObject
import org.robolectric.Robolectric

/**
 * Logs [phone] in against the stand-in through the app's own calls (check-mobile, then verify
 * with the SMS code) and stores the token as VerifyCodeFragment does. Clears LoginPrefs first:
 * it is an object, so what one test stored would otherwise reach the next.
 */
fun logInThroughApp(server: BackendServer, phone: String = "09120000001"): String {
    LoginPrefs.clearAll()
    val api = ServerApi(Robolectric.buildActivity(Activity::class.java).setup().get())
    var sent = false
    api.checkMobile(phone, object : ApiCallback<ApiResponse> {
        override fun onFinish() { sent = true }
    })
    awaitMain { sent }
    var token: String? = null
    api.verifySms(phone, server.lastCode(phone), object : ApiCallback<ApiResponse> {
        override fun onSuccess(response: ApiResponse) {
            token = JSONObject(response.json()).getString("access_token")
        }
    })
    awaitMain { token != null }
    LoginPrefs.saveCredentials(phone, token!!)
    return token!!
}
