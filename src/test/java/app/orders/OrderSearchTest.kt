/*
 * Logs in, opens SearchActivity, and checks both the result list and the requests sent to the
 * server. Each query is typed into the field and sent with the search button. The adapter's items
 * are compared with the expected order ids. A blank query must set a hint, send nothing and leave
 * the list and the paging state as they were. Scrolling then loads the next page for the last
 * query that was actually sent.
 */
package app.orders

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.adapter.OrderAdapter
import app.order.Order
import app.testing.awaitMain
import app.testing.logInThroughApp
import app.testing.startBackend
import backend.BackendServer
import ir.synolio.karabama.services.R
import ir.synolio.karabama.services.view.activity.SearchActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OrderSearchTest {
    private lateinit var server: BackendServer

    @Before
    fun startServer() {
        server = startBackend()
    }

    @After
    fun stopServer() = server.stop()

    @Test
    fun aCustomersNameListsOnlyTheMatchingOrdersAndAnEmptyQuerySendsNothingNorChangesWhatLoadsMore() {
        // The search needs a logged-in session, so it logs in with the same number the order data
        // is keyed to.
        logInThroughApp(server, "09120000001")
        val search = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        val field = search.findViewById<EditText>(R.id.edtSearch_activitySearch)
        val button = search.findViewById<View>(R.id.btnSearch_activitySearch)
        val list = search.findViewById<RecyclerView>(R.id.rv_search)
        val results = list.adapter as OrderAdapter

        field.setText("کریمی")
        button.performClick()
        awaitMain { results.itemCount > 0 }
        // The customer's name matches exactly one order, 102.
        assertEquals(listOf(102), results.items.map(Order::getId))

        field.setText("تهران")
        button.performClick()
        // The city matches more orders than fit on one page, so the first page shows 5 of them.
        awaitMain { results.itemCount == 5 }

        // Records the request count, so the blank search can be shown to add none.
        val sent = server.requests().size
        // Spaces alone count as an empty query.
        field.setText("   ")
        button.performClick()
        awaitMain { field.hint == "برای جستجو ، حرفی را وارد کنید!" }
        // Gives any stray request time to reach the server before the count is compared.
        Thread.sleep(300)
        assertEquals(sent, server.requests().size)
        assertEquals(5, results.itemCount)

        // Load-more asks for the next page of the last query sent.
        list.scrollBy(0, 10_000)
        // The second page of the city query adds 4 rows to the 5, making 9; a blank query sent as
        // a real search would have changed these pages.
        awaitMain { results.itemCount == 9 }
        assertEquals(listOf(101, 102, 104, 105, 107, 201, 202, 301, 401), results.items.map(Order::getId))
    }
}
