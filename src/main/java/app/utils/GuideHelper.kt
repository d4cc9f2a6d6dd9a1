/*
 * Looks up the first stored guide whose route matches the screen and whose url is not blank, then
 * shows or hides the button to match. The other four functions only forward to showGuide.
 */
package app.utils

import android.view.View
import app.ui.ScreenRoute
import ir.synolio.karabama.services.view.activity.VideoActivity

/**
 * A screen's guide button: it shows when the guides LoginPrefs keeps hold one for the screen, and
 * a tap plays that guide's video. Without a guide for the screen the button hides.
 */
object GuideHelper {

    fun showGuide(fab: View, screen: ScreenRoute) {
        val guide = LoginPrefs.getGuides()
            ?.firstOrNull { it.route == screen.route && !it.url.isNullOrBlank() }
        if (guide == null) {
            fab.hide()
            return
        }
        fab.show()
        // The guide found here is captured by the listener, so a later call replaces the listener
        // with the newer guide.
        fab.setOnClickListener { view -> VideoActivity.start(view.context, guide.url) }
    }

    fun show(fab: View, screen: ScreenRoute) = showGuide(fab, screen)

    fun attach(fab: View, screen: ScreenRoute) = showGuide(fab, screen)

    fun attachGuide(fab: View, screen: ScreenRoute) = showGuide(fab, screen)

    fun setupGuide(fab: View, screen: ScreenRoute) = showGuide(fab, screen)
}
