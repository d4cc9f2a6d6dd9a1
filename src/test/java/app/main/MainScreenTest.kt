/*
 * Opens MainActivity after a real login against a local backend and checks its behaviour: the
 * tabs, the unread badge, payment deep links, the exit confirmation, the update offer and the
 * hourly reminder alarm. Dialogs are found through ShadowDialog, and started intents are drained
 * from the activity's shadow queue. Because the queue is consumed as it is read, tests drain it
 * before the action they want to inspect. The server's state JSON is read or changed directly to
 * set the expected values.
 */
package app.main

import android.app.AlarmManager
import android.app.Application
import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.view.View
import android.widget.TextView
import app.alarm.AlarmReceiver
import app.testing.awaitMain
import app.testing.logInThroughApp
import app.testing.startBackend
import ir.synolio.karabama.services.R
import ir.synolio.karabama.services.view.activity.BankActivity
import ir.synolio.karabama.services.view.activity.MainActivity
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers

/** The main screen after login, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    private val server = startBackend()
    /**
     * A getter, so every use reads the current Robolectric application.
     */
    private val app: Application get() = RuntimeEnvironment.getApplication()

    @Before
    fun logInFirst() {
        logInThroughApp(server)
    }

    @After
    fun stop() = server.stop()

    private fun open(intent: Intent = Intent(app, MainActivity::class.java)) =
        Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()

    /**
     * The tags of the fragments that are currently visible; a single-element list means exactly
     * one tab is showing.
     */
    private fun shownTabs(main: MainActivity) = main.supportFragmentManager.fragments.filter { it.isVisible }.map { it.tag }

    /** The showing dialog whose view [id] reads [text]; the orders tab's popups may stand over it. */
    private fun shown(id: Int, text: String) = ShadowDialog.getShownDialogs()
        .lastOrNull { it.isShowing && it.findViewById<TextView>(id)?.text?.toString() == text }

    private fun dialogShowing(id: Int, text: String) = shown(id, text) != null

    private fun click(id: Int) = ShadowDialog.getLatestDialog().findViewById<View>(id).performClick()

    /**
     * Pops every queued start, oldest first. Each call empties the queue, so a later call returns
     * only the intents started after it.
     */
    private fun started(main: MainActivity): List<Intent> =
        generateSequence { shadowOf(main).nextStartedActivity }.toList()

    @Test
    fun ordersTabShowsFirstAndEachTabItemShowsItsFragment() {
        val main = open()
        // The orders tab must be the only visible fragment when the activity opens.
        awaitMain { shownTabs(main) == listOf("order_fragment") }
        for ((item, tag) in listOf(
            R.id.tab_tickets to "tickets_fragment", R.id.tab_turnover to "turnover_fragment",
            R.id.tab_profile to "profile_fragment", R.id.tab_orders to "order_fragment"
        )) {
            main.findViewById<View>(item).performClick()
            awaitMain { shownTabs(main) == listOf(tag) }
        }
    }

    @Test
    fun badgeShowsTheSumOfTheCountersTheServerReports() {
        val state = server.state()
        // The expected badge value is the number of unread announcements plus the number of unseen
        // tickets in the server state; for example, 2 unread and 1 unseen should show "3".
        val unread = state.getAsJsonArray("announcements").count { !it.asJsonObject.get("is_read").asBoolean } +
            state.getAsJsonArray("tickets").count { !it.asJsonObject.get("is_seen").asBoolean }
        val badge = open().findViewById<TextView>(R.id.badge_counter)
        awaitMain { badge.visibility == View.VISIBLE && badge.text.toString() == "$unread" }
    }

    @Test
    fun paymentLinkWithStatus2OffersARetryThatOpensBankWithTheStoredPrice() {
        val pay = Intent(app, BankActivity::class.java).putExtra("price", "150000").putExtra("desc", "افزایش اعتبار")
        // Opening BankActivity with a price and description records them; it finishes on its own,
        // and the retry later relies on what it stored.
        val bank = Robolectric.buildActivity(BankActivity::class.java, pay).setup().get()
        awaitMain { bank.isFinishing }

        // A payment deep link with status=2 reports a failed payment and carries its message in
        // msg, which is URL-encoded because it is not ASCII.
        val main = open(Intent(Intent.ACTION_VIEW, Uri.parse("karabama://payment?status=2&msg=" + Uri.encode("پرداخت ناموفق بود"))))
        awaitMain { dialogShowing(R.id.tv_message_my_dialog, "پرداخت ناموفق بود") }
        // Discards the intents started so far, so that only the retry's start is left to match.
        started(main)
        shown(R.id.tv_message_my_dialog, "پرداخت ناموفق بود")!!.findViewById<View>(R.id.btn_positive_my_dialog).performClick()
        // single() makes sure exactly one BankActivity start followed the retry click.
        val retry = started(main).single { it.component?.className == BankActivity::class.java.name }
        assertEquals("150000", retry.getStringExtra("price"))
        assertEquals("افزایش اعتبار", retry.getStringExtra("desc"))
    }

    @Test
    fun backAsksBeforeExit() {
        val main = open()
        val question = "آیا میخواهید از برنامه خارج شوید؟"
        main.onBackPressed()
        assertTrue(dialogShowing(R.id.tv_message_my_dialog, question))
        // The exit question offers only yes and no, so the neutral button must be hidden.
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_neutral_my_dialog).visibility)
        // Answering no closes the dialog and leaves the activity running; the second back press
        // asks again.
        click(R.id.btn_negative_my_dialog)
        assertFalse(main.isFinishing)
        main.onBackPressed()
        click(R.id.btn_positive_my_dialog)
        assertTrue(main.isFinishing)
    }

    @Test
    fun anUpdateNewerThanTheAppIsOfferedAndItsDownloadReachesTheInstaller() {
        open()
        awaitMain { server.requests().contains("GET /app/update") }
        // The first open runs with the server's default update entry; the test waits a little past
        // the request so a late answer cannot slip in after the check.
        val answered = System.currentTimeMillis() + 300 // the stand-in answers within this
        awaitMain { System.currentTimeMillis() > answered }
        // The default entry is not newer than the app, so no update dialog may appear.
        assertFalse(dialogShowing(R.id.tv_title_my_dialog, "نسخه جدید"))

        // Raises version_code in the server's state, so the next open sees an update newer than
        // the installed app.
        server.state().getAsJsonObject("update").addProperty("version_code", 191)
        val main = open()
        awaitMain { dialogShowing(R.id.tv_title_my_dialog, "نسخه جدید") }
        shown(R.id.tv_title_my_dialog, "نسخه جدید")!!.findViewById<View>(R.id.btn_positive_my_dialog).performClick()
        var install: Intent? = null
        // Polls the started intents until the installer's ACTION_VIEW shows up, because it appears
        // only after the download completes.
        awaitMain { install = started(main).firstOrNull { it.action == Intent.ACTION_VIEW }; install != null }
        assertEquals("application/vnd.android.package-archive", install!!.type)
        // The APK is shared through a content URI under the package's .provider authority rather
        // than as a file path.
        assertEquals("content://${app.packageName}.provider/external/Download/app-update.apk", install!!.data.toString())
        // The server serves 64 × 1024 = 65,536 bytes, so the saved file must be exactly that long.
        assertEquals(64 * 1024L, File(Environment.getExternalStorageDirectory(), "Download/app-update.apk").length())
    }

    @Test
    fun anHourlyAlarmRunsTheReminder() {
        open()
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        // Opening the activity must schedule exactly one repeating alarm, and it must target
        // AlarmReceiver.
        val alarm = alarms.scheduledAlarms.single()
        assertEquals(AlarmManager.INTERVAL_HOUR, alarm.intervalMs)
        assertEquals(AlarmReceiver::class.java.name, shadowOf(alarm.operation).savedIntent.component!!.className)
        // Firing the alarm runs the receiver, which posts one notification with a content intent.
        alarms.fireAlarm(alarm)
        awaitMain { shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.isNotEmpty() }
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertNotNull(notification.contentIntent)

        // Below API 31 too, the hourly alarm fires again after its first run.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 30)
        // Reschedules with SDK_INT forced to 30, so the code path for releases before API 31 is
        // the one that runs.
        AlarmReceiver.schedule(app)
        repeat(2) { alarms.fireAlarm(alarms.scheduledAlarms.single()) }
        // After two fires, the alarm's pending intent must still be live, which shows the receiver
        // kept the alarm scheduled.
        assertFalse(shadowOf(alarms.scheduledAlarms.single().operation).isCanceled)
    }
}
