/*
 * Gives the integration tests a running backend and a logged-in app. startBackend sets the
 * server's address for the app before any request. logInThroughApp then reads back, from that same
 * server, the SMS code it issued. openTab switches MainActivity's bottom bar and waits for the
 * chosen fragment.
 */
package app.testing

import android.app.Activity
import androidx.fragment.app.Fragment
import app.data.ApiCallback
import app.data.ServerApi
import app.network.ApiResponse
import app.utils.LoginPrefs
import backend.BackendServer
import com.google.android.material.bottomnavigation.BottomNavigationView
import ir.synolio.karabama.services.R
import ir.synolio.karabama.services.view.activity.MainActivity
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController

/** Starts the backend stand-in on a free port and points the app at it (ApiClient reads api.base.url). */
fun startBackend(): BackendServer = BackendServer.start(0).also { System.setProperty("api.base.url", it.baseUrl()) }

/**
 * Chooses [tabId] in [main]'s bottom navigation, as a user taps it, and returns the tab's fragment
 * (added under [tag]) once its view is made.
 */
fun openTab(
    tabId: Int,
    tag: String,
    main: ActivityController<MainActivity> = Robolectric.buildActivity(MainActivity::class.java).setup(),
): Fragment {
    // Setting selectedItemId goes through the bottom bar's own selection handling, as a tap would.
    main.get().findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = tabId
    val fragments = main.get().supportFragmentManager
    // Fragment transactions run later on the main looper, so the lookup repeats until the fragment
    // exists and has a view.
    awaitMain { fragments.findFragmentByTag(tag)?.view != null }
    return fragments.findFragmentByTag(tag)!!
}

/**
 * Logs [phone] in against the stand-in through the app's own calls (check-mobile, then verify
 * with the SMS code) and stores the token as VerifyCodeFragment does. Clears LoginPrefs first:
 * it is an object, so what one test stored would otherwise reach the next.
 */
fun logInThroughApp(server: BackendServer, phone: String = "09120000001"): String {
    LoginPrefs.clearAll()
    // ServerApi needs a context; a throwaway activity supplies one.
    val api = ServerApi(Robolectric.buildActivity(Activity::class.java).setup().get())
    // Set in onFinish, whatever the outcome, since only the code the server stored matters next.
    var sent = false
    api.checkMobile(phone, object : ApiCallback<ApiResponse> {
        override fun onFinish() { sent = true }
    })
    awaitMain { sent }
    var token: String? = null
    // lastCode reads the code the backend issued for phone during check-mobile, so this call must
    // follow that one.
    api.verifySms(phone, server.lastCode(phone), object : ApiCallback<ApiResponse> {
        override fun onSuccess(response: ApiResponse) {
            token = JSONObject(response.json()).getString("access_token")
        }
    })
    // Only a successful answer sets token; a failed verification leaves it null and this wait
    // times out.
    awaitMain { token != null }
    LoginPrefs.saveCredentials(phone, token!!)
    return token!!
}
