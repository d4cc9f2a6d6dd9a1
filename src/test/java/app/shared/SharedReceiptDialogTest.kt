/*
 * Tests ReceiptDialog's validate with its two forms, chosen by radio button. Getting the device
 * requires five fields, checked in a fixed order and each reported by its own toast. A description
 * may stay empty but otherwise needs six characters. Delivery checks only that the start hour does
 * not exceed the end hour. The hour fields also rewrite any value of 24 or more to 00 as it is
 * typed.
 */
package app.shared

import android.app.Application
import android.os.Looper
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.dialog.ReceiptDialog
import ir.synolio.karabama.services.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SharedReceiptDialogTest {
    private lateinit var dialog: ReceiptDialog

    @Before
    fun setUp() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        dialog = ReceiptDialog(activity)
        dialog.show()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun lastToast() = (ShadowToast.getLatestToast().view as TextView).text.toString()

    private fun edit(id: Int): EditText = dialog.findViewById(id)!!

    private fun click(id: Int) = dialog.findViewById<RadioButton>(id)!!.performClick()

    @Test
    fun oneOfTheTwoFormsMustBeChosen() {
        assertFalse(dialog.validate())
        assertEquals("گزینه مورد نظر را انتخاب کنید", lastToast())
    }

    @Test
    fun getDeviceNeedsEachFieldInTurnAndAShortDescriptionFails() {
        click(R.id.radio_button_get_device_receipt_dialog)
        // Each field is paired with the toast shown while it is still empty, in the order validate
        // checks them.
        val steps = listOf(
            R.id.edt_device_model_receipt_dialog to dialog.context.getString(R.string.receipt_device_hint),
            R.id.edt_time_receipt_dialog to "زمان تقریبی را وارد کنید",
            R.id.edt_amount_receipt_dialog to "هزینه تقریبی را وارد کنید",
            R.id.edt_problem_receipt_dialog to "اشکال فنی را وارد کنید",
            R.id.edt_info_receipt_dialog to "مشخصات ظاهری را وارد کنید"
        )
        // Each round expects the next field's message and then fills that field, so after the loop
        // every required field holds a value.
        for ((id, message) in steps) {
            assertFalse(dialog.validate())
            assertEquals(message, lastToast())
            // Two characters satisfy these fields; only the description has a length rule here.
            edit(id).setText("12")
        }
        // An empty description passes, so its six-character rule applies only once text is
        // entered.
        assertTrue(dialog.validate())

        edit(R.id.edt_desc_receipt_dialog).setText("abcde")
        assertFalse(dialog.validate())
        edit(R.id.edt_desc_receipt_dialog).setText("abcdef")
        assertTrue(dialog.validate())
    }

    @Test
    fun deliverHoursMayNotRunBackwards() {
        click(R.id.radio_button_deliver_device_receipt_dialog)
        // Delivery with both hours empty already validates.
        assertTrue(dialog.validate())
        edit(R.id.edt_deliver_start_time_receipt_dialog).setText("18")
        // An end hour of 9 after a start of 18 is rejected, while 18 to 18 passes, so the rule is
        // start not greater than end.
        edit(R.id.edt_deliver_end_time_receipt_dialog).setText("9")
        assertFalse(dialog.validate())
        assertEquals("بازه زمانی صحیح نمیباشد", lastToast())

        edit(R.id.edt_deliver_end_time_receipt_dialog).setText("18")
        assertTrue(dialog.validate())
    }

    @Test
    fun anHourOf24OrMoreResetsTo00() {
        // The rewrite happens as the text is set, without validate and without a form chosen
        // first.
        edit(R.id.edt_deliver_end_time_receipt_dialog).setText("24")
        assertEquals("00", edit(R.id.edt_deliver_end_time_receipt_dialog).text.toString())
        // 23, the largest hour below the limit, is kept as typed.
        edit(R.id.edt_deliver_start_time_receipt_dialog).setText("23")
        assertEquals("23", edit(R.id.edt_deliver_start_time_receipt_dialog).text.toString())
    }
}
