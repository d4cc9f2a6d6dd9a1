/*
 * Opens MainActivity on the tickets tab and hands back both its controller and the tab's view, so
 * callers own the controller and must destroy it.
 */
package app.tabs

import android.view.View
import android.widget.TextView
import app.testing.awaitMain
import app.testing.openTab
import ir.synolio.karabama.services.R
import ir.synolio.karabama.services.view.activity.MainActivity
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController

/** Starts MainActivity, taps the tickets tab of the bottom bar and waits for the badge counts. */
fun openTicketsTab(): Pair<ActivityController<MainActivity>, View> {
    val main = Robolectric.buildActivity(MainActivity::class.java).setup()
    val tabs = openTab(R.id.tab_tickets, "tickets_fragment", main).requireView()
    // The ticket counter being shown marks the counts as arrived.
    awaitMain { tabs.findViewById<TextView>(R.id.tv_tab_ticket_counter).isShown }
    return main to tabs
}
