/*
 * Checks how SplashActivity routes at launch: with no stored token it hands off at once to
 * LoginActivity, and with a token it loads profile data before opening MainActivity. Each test
 * clears the prefs first, so only an explicit login gives a token.
 */
package app.login

import app.testing.awaitMain
import app.testing.logInThroughApp
import app.utils.LoginPrefs
import app.testing.startBackend
import ir.synolio.karabama.services.view.activity.LoginActivity
import ir.synolio.karabama.services.view.activity.MainActivity
import ir.synolio.karabama.services.view.activity.SplashActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The launcher: the stored token decides between the login screen and the main screen. */
@RunWith(RobolectricTestRunner::class)
class SplashTest {
    private val server = startBackend()

    @Before
    fun pointAtStandIn() {
        // Without this, a token left by an earlier test would send the first test to the main
        // screen.
        LoginPrefs.clearAll()
    }

    @After
    fun stop() = server.stop()

    @Test
    fun withoutATokenTheLoginScreenOpens() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertEquals(LoginActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        // With no token, the splash finishes as soon as setup is done, with no wait.
        assertTrue(splash.isFinishing)
    }

    @Test
    fun withATokenTheProfileAndGuidesAreSavedThenMainOpens() {
        // Logs in through the app's own flow, so a real token from the server is stored in
        // LoginPrefs.
        logInThroughApp(server)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // With a token, the splash finishes only after its requests return, so the test has to
        // wait before it reads the started intent.
        awaitMain { splash.isFinishing }
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertEquals("علی رضایی", LoginPrefs.getProfile()!!.name())
        // The profile name and the eight guides come from the server's data and are saved to
        // LoginPrefs during the splash.
        assertEquals(8, LoginPrefs.getGuides()!!.size)
    }
}
