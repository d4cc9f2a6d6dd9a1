/*
 * Robolectric tests open CostAnnounceActivity for order 201 against a BackendServer started for
 * each test. Setup logs in through the app, loads the order detail and reads the factor options
 * for its service. Helpers then fill the form, take photos through the picker sheet and the
 * cropper, and read notice dialogs. The tests check row numbering, validation refusals, the
 * watermarked photo stored for the order, thumbnail loading under native graphics, and the
 * customer-code dialog. Process-wide state is reset in setup and teardown so no test sees
 * another's results.
 */
package app.cost

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import app.auth.OrderSheet
import app.data.BodyCallback
import app.data.ServerApi
import app.dialog.NoticeDialog
import app.dialog.VerifyCodeDialog
import app.orderlist.OrderItem
import app.testing.awaitMain
import app.testing.logInThroughApp
import app.testing.startBackend
import backend.BackendServer
import com.facebook.drawee.backends.pipeline.Fresco
import com.theartofdev.edmodo.cropper.CropImageActivity
import detail.OrderDetailResponse
import ir.synolio.karabama.services.R
import ir.synolio.karabama.services.view.activity.CostAnnounceActivity
import java.io.File
import order.OrderData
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLegacyCanvas
import state.OrderState

/** The cost announcement screen, opened for a doing order (201) as OrderDetailActivity opens it, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class CostAnnounceTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var server: BackendServer
    private lateinit var host: AppCompatActivity
    private lateinit var order: OrderData
    /**
     * The option names the server keeps for this order's service type, in its order; the
     * suggestion list must match them, and options[0] and options[1] fill the rows.
     */
    private lateinit var options: List<String>

    @Before
    fun logInAndLoadTheOrder() {
        server = startBackend()
        logInThroughApp(server)
        host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        var detail: OrderData? = null
        ServerApi(host).getOrderDetail(201, object : BodyCallback<OrderDetailResponse>() {
            override fun onResponse(response: OrderDetailResponse?) { detail = response?.data }
        })
        awaitMain { detail != null }
        // The wait ends only once the callback has set detail, so the !! cannot fail here.
        order = detail!!
        // factor_options is keyed by the service type id as a string, hence the toString on the
        // id.
        options = server.state().getAsJsonObject("factor_options").getAsJsonArray(order.serviceInfo!!.serviceType!!.id.toString())
            .map { it.asJsonObject["name"].asString }
        // OrderState is one object for the whole process; clearing it means a later true can only
        // come from this test.
        OrderState.setOrdersChanged(false)
        TextNotingCanvas.drawn.clear()
        // FileProvider keeps each authority's roots for the JVM's life; each test has its own data dirs.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    @After
    fun tearDown() {
        // Stops this test's server and resets CostTestDb before the next test starts its own.
        server.stop()
        CostTestDb.reset()
    }

    private fun open(): CostAnnounceActivity {
        // start only records the intent on the host. nextStartedActivity hands that intent to the
        // real screen, so the screen sees exactly the extras start put, and the wait ends once it
        // has added its first row.
        CostAnnounceActivity.start(host, order, 8)
        val activity = Robolectric.buildActivity(CostAnnounceActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        awaitMain { activity.rows().childCount > 0 }
        return activity
    }

    private fun Activity.rows() = findViewById<LinearLayout>(R.id.itemsContainer_costAnnounce)
    private fun Activity.edit(id: Int) = findViewById<EditText>(id)
    private fun Activity.click(id: Int) = findViewById<View>(id).performClick()
    private fun LinearLayout.numbers() = (0 until childCount).map { getChildAt(it).findViewById<TextView>(R.id.itemRowTV).text.toString() }
    private fun LinearLayout.desc(i: Int) = getChildAt(i).findViewById<AutoCompleteTextView>(R.id.edtItemDesc)
    private fun LinearLayout.price(i: Int) = getChildAt(i).findViewById<EditText>(R.id.edtItemPrice)
    private fun LinearLayout.remove(i: Int) = getChildAt(i).findViewById<View>(R.id.imgRemove).performClick()

    /** Fills price, cost and the rows (description to price, from the top), adding rows as needed, and submits. */
    private fun submit(activity: Activity, price: String, cost: String, vararg rows: Pair<String, String>) {
        activity.edit(R.id.edtTotalPrice_costAnnounce).setText(price)
        activity.edit(R.id.edtTotalCost_costAnnounce).setText(cost)
        val container = activity.rows()
        // Rows are added until there are at least as many as pairs; any extra existing rows keep
        // their values.
        while (container.childCount < rows.size) activity.click(R.id.addNewRowBTN_costAnnounce)
        rows.forEachIndexed { i, (desc, value) -> container.desc(i).setText(desc); container.price(i).setText(value) }
        activity.click(R.id.btn_submit_costAnnounce)
        // Idling the main looper runs the work the submit click posted before anything is checked.
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    /** The message of the notice dialog on top, closed with its button as the user would. */
    private fun noticeMessage(): String {
        val dialog = ShadowDialog.getLatestDialog() as NoticeDialog
        assertTrue(dialog.isShowing)
        val text = dialog.findViewById<TextView>(R.id.tv_message_my_dialog)!!.text.toString()
        dialog.findViewById<View>(R.id.btn_positive_my_dialog)!!.performClick()
        return text
    }

    @Test
    fun formOpensWithTheServicesFactorOptionsAndRowsAreRenumbered() {
        // New rows go above existing ones: text typed in row 0 is in row 2 after two additions.
        // Removing a row renumbers the rest from 1, and removing the only row leaves one empty
        // row.
        val activity = open()
        val rows = activity.rows()
        val suggestions = rows.desc(0).adapter
        assertEquals(options, (0 until suggestions.count).map { suggestions.getItem(it).toString() })

        rows.desc(0).setText("first")
        activity.click(R.id.addNewRowBTN_costAnnounce)
        activity.click(R.id.addNewRowBTN_costAnnounce)
        assertEquals(listOf("1", "2", "3"), rows.numbers())
        assertEquals("first", rows.desc(2).text.toString())

        rows.remove(1)
        assertEquals(listOf("1", "2"), rows.numbers())
        assertEquals("first", rows.desc(1).text.toString())
        rows.remove(0)
        rows.remove(0)
        assertEquals(listOf("1"), rows.numbers())
        assertEquals("", rows.desc(0).text.toString())
    }

    @Test
    fun lowPriceLowProfitAndRowsOffTheTotalCostAreEachRefused() {
        val activity = open()
        // A price of 1000 is refused on the price field itself, as a field error rather than a
        // dialog.
        submit(activity, "1000", "0")
        assertEquals(activity.getString(R.string.error_total_price_lower_than), activity.edit(R.id.edtTotalPrice_costAnnounce).error.toString())

        // 250000 against a cost of 249500 leaves 500, which draws the profit notice.
        submit(activity, "250000", "249500")
        assertEquals(activity.getString(R.string.error_profit_lower_than), noticeMessage())

        // Profit now passes, but the single row's 60000 differs from the 100000 cost; that draws a
        // notice with a fixed message, compared by its escaped text.
        submit(activity, "250000", "100000", options[0] to "60000")
        assertEquals("\u0645\u062c\u0645\u0648\u0639 \u0645\u0628\u0644\u063a \u062e\u0631\u062c \u06a9\u0631\u062f \u0628\u0627\u06cc\u062f \u0628\u0627 \u06a9\u0644 \u0645\u0628\u0644\u063a \u062e\u0631\u062c \u06a9\u0631\u062f \u0628\u0631\u0627\u0628\u0631 \u0628\u0627\u0634\u062f", noticeMessage())
        // None of the three refusals sent an order action request to the server.
        assertTrue(server.requests().none { it.contains("/actions/") })
    }

    private fun photo(out: java.io.OutputStream) {
        // Writes a 40 by 30 single-colour PNG; use closes the stream even if compress throws.
        val bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.rgb(30, 90, 160))
        out.use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** Opens the picker sheet and taps its camera or gallery row; returns the chooser started for a result. */
    private fun pick(activity: CostAnnounceActivity, row: Int): Intent {
        activity.click(R.id.openCamera_costAnnounce)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val sheet = activity.supportFragmentManager.fragments.filterIsInstance<OrderSheet>().single()
        val list = sheet.requireView().findViewById<RecyclerView>(R.id.rv_allowedActions)
        // The sheet's list is measured and laid out here so its view holders exist;
        // findViewHolderForAdapterPosition returns null for positions not bound.
        list.measure(0, 0); list.layout(0, 0, 1000, 1000)
        list.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        return shadowOf(activity).nextStartedActivityForResult.intent
    }

    /** Runs the cropper the screen started, taps Crop, and hands its result back. */
    private fun crop(activity: CostAnnounceActivity) {
        val request = shadowOf(activity).nextStartedActivityForResult.intent
        // The cropper is built from the exact request the screen started, and its view tagged crop
        // is the Crop action.
        val cropper = Robolectric.buildActivity(CropImageActivity::class.java, request).setup().get()
        cropper.window.decorView.findViewWithTag<View>("crop").performClick()
        shadowOf(activity).receiveResult(request, shadowOf(cropper).resultCode, shadowOf(cropper).resultIntent)
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    private fun Activity.pictures() = findViewById<RecyclerView>(R.id.rvFactorPics_costAnnounce).adapter!!.itemCount

    @Test
    @Config(shadows = [TextNotingCanvas::class])
    fun aPhotoTakenIsCroppedWatermarkedStoredListedAndKeptForTheOrder() {
        // Registering a camera activity that handles ACTION_IMAGE_CAPTURE gives the capture intent
        // something to resolve to.
        val camera = ComponentName("com.android.camera", "com.android.camera.Camera")
        shadowOf(app.packageManager).addActivityIfNotPresent(camera)
        shadowOf(app.packageManager).addIntentFilterForActivity(camera,
            IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE).apply { addCategory(Intent.CATEGORY_DEFAULT) })
        var activity = open()
        val chooser = pick(activity, OrderItem.cameraId)
        // The chooser wraps the capture intent under EXTRA_INTENT, and that intent's EXTRA_OUTPUT
        // is where the screen expects the photo; the test writes it there as a camera would, then
        // answers with no data.
        val output = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        photo(app.contentResolver.openOutputStream(output)!!)
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, null)
        crop(activity)

        val name = order.profileInfo!!.profileName!!.name
        // Exactly one text is drawn while the photo is processed: the watermark with the order
        // number and the customer's name.
        assertEquals(listOf("Order: ${order.orderNumber}, Customer: $name"), TextNotingCanvas.drawn)
        val stored = DatabaseProvider.getInstance(app).getFactors(201).map { File(it.path!!) }
        assertEquals(1, stored.size)
        assertTrue(stored[0].exists() && stored[0].parentFile == app.cacheDir)
        assertEquals(1, activity.pictures())

        activity.edit(R.id.edtTotalPrice_costAnnounce).setText("250000")
        activity.edit(R.id.edtTotalCost_costAnnounce).setText("100000")
        // Leaving with Back and opening again must bring back the picture and the typed amounts,
        // shown with thousands separators, and must keep pointing at the very same stored files.
        activity.onBackPressed()
        activity = open()
        assertEquals(1, activity.pictures())
        assertEquals(listOf("250,000", "100,000"),
            listOf(R.id.edtTotalPrice_costAnnounce, R.id.edtTotalCost_costAnnounce).map { activity.edit(it).text.toString() })
        assertEquals(stored, DatabaseProvider.getInstance(app).getFactors(201).map { File(it.path!!) })
    }

    /** Under the start command's graphics mode, two gallery photos go through the cropper and both thumbnails load through Fresco. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun twoPickedPhotosLoadTheirThumbnailsUnderNativeGraphics() {
        val thrown = mutableListOf<Throwable>()
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        // Errors thrown on any thread, such as Fresco's decoding off the main thread, are
        // collected here; the old handler comes back in the finally.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> synchronized(thrown) { thrown += e } }
        try {
            val activity = open()
            repeat(2) { i ->
                val chooser = pick(activity, OrderItem.galleryId)
                val picked = File(app.filesDir, "gallery-$i.png")
                photo(picked.outputStream())
                shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
                crop(activity)
            }
            val uris = DatabaseProvider.getInstance(app).getFactors(201).map { Uri.fromFile(File(it.path!!)) }
            assertEquals(2, activity.pictures())
            // Both uris must reach Fresco's bitmap memory cache; an error collected from any
            // thread ends the wait early and fails the next assertion.
            awaitMain { uris.all { Fresco.getImagePipeline().isInBitmapMemoryCache(it) } || thrown.isNotEmpty() }
            assertEquals(emptyList<Throwable>(), thrown)
            assertFalse(activity.isFinishing)
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler)
        }
    }

    @Test
    fun aValidAnnouncementAsksForTheCustomersCodeAndOnlyTheRightCodeMovesTheOrderOn() {
        val activity = open()
        val dialog = announce(activity)
        val code = dialog.findViewById<EditText>(R.id.edt_code_verifyCodeDialog)!!
        val text = dialog.findViewById<TextView>(R.id.tv_title_verifyCodeDialog)!!
        assertEquals("کد تایید برای مشتری ارسال شد", text.text.toString())

        val right = server.lastOrderCode(201)!!
        // A wrong code is whichever of 1000 and 1001 differs from the right one, so a right code
        // of 1000 makes the test type 1001. Setting the text alone starts the check.
        code.setText(if (right == "1000") "1001" else "1000")
        awaitMain { ShadowDialog.getLatestDialog() is NoticeDialog }
        val wrong = "کد تایید اشتباه است. 2 بار دیگر میتوانید تلاش کنید"
        // The wrong-code text must appear both in the notice and as the code dialog's title, and
        // neither the dialog nor the screen closes.
        assertEquals(wrong, noticeMessage())
        assertEquals(wrong, text.text.toString())
        assertTrue(dialog.isShowing && !activity.isFinishing)

        code.setText(right)
        // The right code finishes the screen; the server's order 201 then sits in the done tab
        // with one factor, the single photo, and OrderState.ordersChanged is true.
        awaitMain { activity.isFinishing }
        val served = server.state().getAsJsonArray("orders").map { it.asJsonObject }.single { it["id"].asInt == 201 }
        assertEquals("done", served["tab"].asString)
        assertEquals(1, served.getAsJsonArray("factors").size())
        assertTrue(OrderState.ordersChanged)
    }

    @Test
    fun runningOutOfCodeAttemptsTurnsTheCodeDialogIntoATicketOffer() {
        val activity = open()
        val dialog = announce(activity)
        val rows = activity.rows().childCount
        // Requests are counted from here, after the announcement, so only the code checks are
        // measured.
        val fetched = server.requests().size
        val wrong = if (server.lastOrderCode(201) == "1000") "1001" else "1000"
        val code = dialog.findViewById<EditText>(R.id.edt_code_verifyCodeDialog)!!
        // The last notice still showing; closed ones are skipped so an earlier notice is never
        // taken again.
        fun notice() = ShadowDialog.getShownDialogs().filterIsInstance<NoticeDialog>().lastOrNull { it.isShowing }
        repeat(3) {
            code.setText(wrong)
            awaitMain { notice() != null }
            notice()!!.findViewById<View>(R.id.btn_positive_my_dialog)!!.performClick()
        }
        awaitMain { true }
        // Exactly three requests: each wrong code was checked once and nothing was refetched, and
        // the rows stay as they were.
        assertEquals(3, server.requests().size - fetched)
        assertEquals(rows, activity.rows().childCount)
        assertTrue(dialog.isShowing)
        // With no attempts left, the code field is hidden and the dialog's button becomes an
        // enabled create-ticket action.
        assertEquals(View.GONE, code.visibility)
        val action = dialog.findViewById<TextView>(R.id.btn_positive_verifyCodeDialog)!!
        assertEquals(activity.getString(R.string.create_ticket), action.text.toString())
        assertTrue(action.isEnabled)
    }

    /** Adds a gallery photo, fills a valid form and submits it; returns the code dialog that opens. */
    private fun announce(activity: CostAnnounceActivity): VerifyCodeDialog {
        val chooser = pick(activity, OrderItem.galleryId)
        val picked = File(app.filesDir, "gallery.png")
        photo(picked.outputStream())
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        crop(activity)
        activity.click(R.id.noTagRadioButton_costAnnounce)
        // The two rows total 60000 + 40000 = 100000, equal to the cost, and a price of 250000
        // leaves enough profit, so this form passes every check of the refusal test.
        submit(activity, "250000", "100000", options[0] to "60000", options[1] to "40000")
        awaitMain { (ShadowDialog.getLatestDialog() as? VerifyCodeDialog)?.isShowing == true }
        return ShadowDialog.getLatestDialog() as VerifyCodeDialog
    }
}

/** Legacy graphics draws no text into a bitmap's pixels; this canvas also notes each text drawn, so the watermark can be seen. */
@Implements(Canvas::class)
class TextNotingCanvas : ShadowLegacyCanvas() {
    @Implementation
    override fun drawText(text: String, x: Float, y: Float, paint: Paint) {
        drawn += text
        super.drawText(text, x, y, paint)
    }

    companion object {
        /**
         * Kept in the companion, so one list serves every canvas and every test; setup clears it.
         */
        val drawn = mutableListOf<String>()
    }
}
