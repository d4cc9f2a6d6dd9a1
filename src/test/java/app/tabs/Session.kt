package app.tabs

import android.view.View
import android.widget.TextView
import app.testing.awaitMain
import app.testing.logInThroughApp
import backend.BackendServer
import com.google.android.material.bottomnavigation.BottomNavigationView
import ir.synolio.karabama.services.R
import ir.synolio.karabama.services.view.activity.MainActivity
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController

/** Points the app at the stand-in and logs [phone] in through the app's own calls. */
fun logIn(server: BackendServer, phone: String = "09120000001") {
    System.setProperty("api.base.url", server.baseUrl())
    logInThroughApp(server, phone)
}

/** Starts MainActivity, taps the tickets tab of the bottom bar and waits for the badge counts. */
fun openTicketsTab(): Pair<ActivityController<MainActivity>, View> {
    val main = Robolectric.buildActivity(MainActivity::class.java).setup()
    main.get().findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.tab_tickets
    val fragments = main.get().supportFragmentManager
    awaitMain { fragments.findFragmentByTag("tickets_fragment")?.view != null }
    val tabs = fragments.findFragmentByTag("tickets_fragment")!!.requireView()
    awaitMain { tabs.findViewById<TextView>(R.id.tv_tab_ticket_counter).isShown }
    return main to tabs
}
