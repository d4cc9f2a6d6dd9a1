/*
 * Runs MainActivity's tickets-and-announcements tabs against a local BackendServer after a real
 * login through the app. Each test starts on the tickets page with badge counts loaded. It reads a
 * page by asking the ViewPager's adapter for the fragment at an index, and waits on the main
 * looper for rows and network answers. Activities the tab starts are taken as intents and then
 * built separately. Every controller built is torn down with main after each test, before the
 * server stops.
 */
package app.tabs

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.badge.tabs.BadgeTabsFragment
import app.testing.awaitMain
import app.testing.logInThroughApp
import app.testing.startBackend
import backend.BackendServer
import com.google.android.material.tabs.TabLayout
import ir.synolio.karabama.services.R
import ir.synolio.karabama.services.view.activity.AnnouncementActivity
import ir.synolio.karabama.services.view.activity.BigImageActivity
import ir.synolio.karabama.services.view.activity.CreateTicketActivity
import ir.synolio.karabama.services.view.activity.MainActivity
import ir.synolio.karabama.services.view.activity.TicketDetailActivity
import ir.synolio.karabama.services.view.activity.VideoActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode

/** The tickets-and-announcements tab as MainActivity hosts it, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class BadgeTabsTest {
    private lateinit var server: BackendServer
    private lateinit var main: ActivityController<MainActivity>
    private lateinit var tabs: View
    /**
     * Controllers of screens started during a test, kept so close can tear them down along with
     * main.
     */
    private val opened = mutableListOf<ActivityController<*>>()

    @Before
    fun openTab() {
        server = startBackend()
        logInThroughApp(server)
        // openTicketsTab returns the activity controller and the tab's root view together.
        openTicketsTab().let { main = it.first; tabs = it.second }
    }

    @After
    fun close() {
        (opened + main).forEach { it.pause().stop().destroy() }
        server.stop()
    }

    private fun counter(id: Int) = tabs.findViewById<TextView>(id)

    private fun page(index: Int): View {
        val pager = tabs.findViewById<ViewPager>(R.id.view_pager)
        // requireView fails if that page's fragment has no view yet.
        return (pager.adapter!!.instantiateItem(pager, index) as Fragment).requireView()
    }

    private fun RecyclerView.row(position: Int): View {
        // A view holder exists only once the RecyclerView has laid that row out, so this waits for
        // layout before returning the item view.
        awaitMain { findViewHolderForAdapterPosition(position) != null }
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun titles(list: RecyclerView) = (0 until list.adapter!!.itemCount).map {
        // Scrolls each position into view first, because rows off screen have no view holder to
        // read a title from.
        list.scrollToPosition(it)
        list.row(it).findViewById<TextView>(R.id.tv_row_title).text.toString()
    }

    private inline fun <reified T> next(): Intent {
        // Takes the next activity the app asked to start and fails unless it is T. The intent is
        // returned so its extras can be checked or the screen built from it.
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(T::class.java.name, intent.component!!.className)
        return intent
    }

    private inline fun <reified T : android.app.Activity> open(intent: Intent): T =
        Robolectric.buildActivity(T::class.java, intent).setup().also { opened += it }.get()

    @Test
    fun opensOnTicketsWithEachPagesUnreadCount() {
        // Index 3 is the tickets page, the one the tab opens on.
        assertEquals(3, tabs.findViewById<ViewPager>(R.id.view_pager).currentItem)
        assertEquals(main.get().getString(R.string.tab_tickets), tabs.findViewById<TabLayout>(R.id.tab_layout).let { it.getTabAt(it.selectedTabPosition)!!.text })
        val counters = listOf(R.id.tv_tab_training_counter, R.id.tv_tab_public_counter, R.id.tv_tab_private_counter, R.id.tv_tab_ticket_counter)
        // Training, public, private and tickets counters in tab order, as the backend serves them.
        assertEquals(listOf("2", "2", "1", "1"), counters.map { counter(it).text.toString() })
    }

    @Test
    fun publicPageListsPublicAnnouncementsAndLoadsPage2OnScroll() {
        tabs.findViewById<TabLayout>(R.id.tab_layout).getTabAt(1)!!.select()
        val list = page(1).findViewById<RecyclerView>(R.id.rv_announcement)
        // The first answer holds five rows. Scrolling far down requests the next page, bringing
        // the total to seven.
        awaitMain { list.adapter!!.itemCount == 5 }
        list.scrollBy(0, 5000)
        awaitMain { list.adapter!!.itemCount == 7 }
        // Titles run from 1 to 7 in order, so page two was appended after page one with no gaps or
        // repeats.
        assertEquals((1..7).map { "پیام عمومی $it" }, titles(list))
    }

    private fun openFirstAnnouncement(tab: Int): AnnouncementActivity {
        tabs.findViewById<TabLayout>(R.id.tab_layout).getTabAt(tab)!!.select()
        val list = page(tab).findViewById<RecyclerView>(R.id.rv_announcement)
        list.row(0).performClick()
        return open(next<AnnouncementActivity>())
    }

    /** The horizontal centre of [view] on screen. */
    private fun centre(view: View) = IntArray(2).also { view.getLocationOnScreen(it) }[0] + view.width / 2

    @Test
    fun openingTheOnlyUnreadPrivateItemHidesItsCounterAndTheOthersStayOverTheirTabs() {
        // Main is paused while the announcement screen is in front, as on a real switch, and
        // resumed once the backend has recorded the read.
        main.pause()
        val shown = openFirstAnnouncement(2)
        assertEquals("پیام خصوصی 1", shown.findViewById<TextView>(R.id.tv_announcement_title_detail).text.toString())
        assertEquals("متن پیام خصوصی 1", shown.findViewById<TextView>(R.id.tv_announcement_desc_detail).text.toString())
        assertEquals(1, shown.findViewById<RecyclerView>(R.id.rv_announcement_attachments).adapter!!.itemCount)

        // The counters are checked only after the backend has seen the read request, so the
        // refreshed counts can reflect it.
        awaitMain { "POST /badges/read" in server.requests() }
        main.resume()
        awaitMain { !counter(R.id.tv_tab_private_counter).isShown }
        // The TabLayout's first child holds the tab views, one child per tab, in order.
        val tabStrip = (tabs.findViewById<TabLayout>(R.id.tab_layout).getChildAt(0) as ViewGroup)
        // Tab widths are zero until layout has run; centres taken before then would all coincide.
        awaitMain { tabStrip.getChildAt(0).width > 0 }
        assertEquals(listOf("2", "2", "1"), listOf(R.id.tv_tab_training_counter, R.id.tv_tab_public_counter, R.id.tv_tab_ticket_counter).map { counter(it).text.toString() })
        // Each remaining counter must stay centred over its own tab: training over 0, public over
        // 1 and tickets over 3. Hiding the private counter must not shift the others.
        assertEquals(listOf(0, 1, 3).map { centre(tabStrip.getChildAt(it)) },
            listOf(R.id.tv_tab_training_counter, R.id.tv_tab_public_counter, R.id.tv_tab_ticket_counter).map { centre(counter(it)) })
    }

    /** Native graphics, so the image views really attach and start loading through Fresco. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun anImageAttachmentOpensFullScreenAndAVideoPlays() {
        // Tab 1 is the public page; its first announcement carries an image attachment followed by
        // a video.
        val attachments = openFirstAnnouncement(1).findViewById<RecyclerView>(R.id.rv_announcement_attachments)

        attachments.row(0).findViewById<View>(R.id.card_attachment).performClick()
        val image = next<BigImageActivity>()
        // The image screen gets the file's full URL, built on the server's base URL, under the
        // extra media_item.
        assertEquals(server.baseUrl() + "files/public-1.png", image.getStringExtra("media_item"))
        assertFalse(open<BigImageActivity>(image).isFinishing)

        attachments.row(1).findViewById<View>(R.id.card_attachment).performClick()
        val video = next<VideoActivity>()
        assertEquals(server.baseUrl() + "files/public-1.mp4", video.getStringExtra("extra.video"))
        val player = open<VideoActivity>(video)
        assertFalse(player.isFinishing)
        // The player's WebView receives its content as data, so the video's path is looked for
        // within that data.
        assertTrue(shadowOf(player.findViewById<WebView>(R.id.web_view)).lastLoadDataWithBaseURL.data.contains("files/public-1.mp4"))
    }

    @Test
    fun aTicketRowOpensItsDetailAndTheAddButtonTicketCreation() {
        // Page 3, the tickets list, is read without switching tabs, since the tab opens there.
        val page = page(3)
        val list = page.findViewById<RecyclerView>(R.id.rv_tickets)
        awaitMain { list.adapter!!.itemCount == 3 }
        list.row(0).performClick()
        val detail = open<TicketDetailActivity>(next<TicketDetailActivity>())
        // TK-501 is the code of the ticket in the first row.
        assertEquals("TK-501", detail.findViewById<TextView>(R.id.tv_ticket_code_detail).text.toString())

        page.findViewById<View>(R.id.fab_add_ticket).performClick()
        // The add button only has to start ticket creation; that screen is not built here.
        next<CreateTicketActivity>()
    }
}
