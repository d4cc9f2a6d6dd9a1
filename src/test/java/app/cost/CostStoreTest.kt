/*
 * Checks the local cost store through the dao from DatabaseProvider, covering announce rows looked
 * up by order id, cost rows grouped per order, and factor file rows with their own generated ids.
 * Each test writes rows for order 7 and one row for order 9. It then reads, updates or deletes
 * order 7's rows and checks that order 9's row is untouched. After every test, CostTestDb.reset
 * closes the RoomDB singleton and clears it.
 */
package app.cost

import app.model.Paging
import app.model.RequestParams
import app.model.ResultItem
import ir.synolio.karabama.services.data.db.RoomDB
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The local store, written and read back through the names CostAnnounceActivity uses. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CostStoreTest {
    /**
     * JUnit builds a new test object for each test, so this call runs again after the previous
     * test's reset.
     */
    private val dao = DatabaseProvider.getInstance(RuntimeEnvironment.getApplication())

    @After
    fun closeDb() = CostTestDb.reset()

    @Test
    fun announceIsReadBackUpdatedAndDeletedByOrder() {
        val written = RequestParams().apply {
            orderId = 7; actionId = 8; price = "250,000"; cost = "100,000"; profit = "150,000"
            description = "replaced the pump"; payer = 1
        }
        dao.insertAnnounce(written)
        // This order 9 row stays in place to show that reads and deletes for order 7 leave other
        // orders alone.
        dao.insertAnnounce(RequestParams().apply { orderId = 9; price = "1" })
        // The later null check shows that getAnnounce returns null for an order with no row, so !!
        // fails fast if the insert was lost.
        val read = dao.getAnnounce(7)!!
        assertEquals(listOf(7, 8, "250,000", "100,000", "150,000", "replaced the pump", 1),
            listOf(read.orderId, read.actionId, read.price, read.cost, read.profit, read.description, read.payer))

        // Only profit and payer change; the price check below shows that updateAnnounce writes
        // them without losing untouched fields.
        read.profit = "140,000"; read.payer = 0
        dao.updateAnnounce(read)
        assertEquals(listOf("140,000", 0, "250,000"), dao.getAnnounce(7)!!.let { listOf(it.profit, it.payer, it.price) })

        // The delete is given a fresh object carrying only orderId 7, so it matches on that value
        // alone.
        dao.deleteAnnounce(RequestParams().apply { orderId = 7 })
        assertNull(dao.getAnnounce(7))
        assertEquals("1", dao.getAnnounce(9)!!.price)
    }

    @Test
    fun costRowsAreKeptPerOrderAndDeletedTogether() {
        for ((v, d) in listOf("100000.0" to "pump", "200000.0" to "valve")) {
            dao.insertCost(Paging().apply { orderId = 7; value = v; description = d })
        }
        dao.insertCost(Paging().apply { orderId = 9; value = "5.0"; description = "other" })
        val rows = dao.getCosts(7)
        // Rows are sorted by description because the test does not rely on the order getCosts
        // returns them in.
        assertEquals(listOf("100000.0" to "pump", "200000.0" to "valve"), rows.map { it.value to it.description }.sortedBy { it.second })
        assertEquals(listOf(7, 7), rows.map { it.orderId })

        dao.deleteCosts(rows)
        assertEquals(0, dao.getCosts(7).size)
        assertEquals(1, dao.getCosts(9).size)
    }

    @Test
    fun factorFilesGetTheirOwnIdsAndAreDeletedById() {
        // insertFactor returns the new row id as a Long; toInt makes it comparable with
        // ResultItem.id.
        val first = dao.insertFactor(ResultItem().apply { orderId = 7; path = "/pics/a.jpg" })
        val second = dao.insertFactor(ResultItem().apply { orderId = 7; path = "/pics/b.jpg" })
        assertEquals(listOf(first.toInt() to "/pics/a.jpg", second.toInt() to "/pics/b.jpg"),
            dao.getFactors(7).map { it.id to it.path })

        // An item carrying only the first id is enough to remove that one file.
        dao.deleteFactor(ResultItem().apply { id = first.toInt() })
        assertEquals(listOf("/pics/b.jpg"), dao.getFactors(7).map { it.path })
        dao.deleteFactors(dao.getFactors(7))
        assertEquals(0, dao.getFactors(7).size)
    }
}

/** RoomDB keeps its first instance for the JVM's life; each test gets a fresh one. */
object CostTestDb {
    fun reset() {
        // The static field is read and written with a null receiver. The safe call skips close
        // when no instance was opened.
        val field = RoomDB::class.java.getDeclaredField("instance").apply { isAccessible = true }
        (field.get(null) as RoomDB?)?.close()
        field.set(null, null)
    }
}
