/*
 * Drives ActionReasonDialog on a Robolectric activity through its validation order: a subject from
 * the spinner, a description of at least six characters, whether a visit happened, whether
 * transport was paid, then a transport amount from 1000 to 60000. Each failing isFormValid call is
 * matched to the toast it leaves, so the assertions depend on the order of the checks. Answering
 * no to the visit makes the form pass and zeroes charge and checkingFee whatever was typed.
 */
package app.shared

import android.app.Application
import android.os.Looper
import android.widget.EditText
import android.widget.RadioButton
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.dialog.ActionReasonDialog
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
class SharedActionReasonDialogTest {
    private lateinit var dialog: ActionReasonDialog

    @Before
    fun setUp() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        dialog = ActionReasonDialog(activity)
        // The spinner holds one entry ahead of these two subjects: selecting position 1 yields the
        // first subject, and the untouched position 0 fails as no reason chosen.
        dialog.setSubjects(listOf("دور است", "وقت ندارم"))
        dialog.show()
        // Runs work the dialog posted while showing, so it is done before a test touches the
        // views.
        idle()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * The cast assumes a toast has been shown and was built with a TextView as its view.
     */
    private fun lastToast() = (ShadowToast.getLatestToast().view as TextView).text.toString()

    /**
     * Fails at once if the dialog's layout has no view with this id.
     */
    private fun <T : android.view.View> view(id: Int): T = dialog.findViewById(id)!!

    private fun fillReasonAndDescription() {
        // Position 2 is the second subject. Idling lets the spinner's posted selection callback
        // run before the form is read.
        view<Spinner>(R.id.spinner_subject_action_reason_dialog).setSelection(2)
        idle()
        // Six characters is the shortest description accepted, as the five-character case in the
        // first test shows.
        view<EditText>(R.id.edt_desc_action_reason_dialog).setText("abcdef")
    }

    /**
     * Answers yes to both the visit and the transport question, which leaves only the amount check
     * between the form and success.
     */
    private fun visitedWithTransport(amount: String) {
        view<RadioButton>(R.id.radioButton_positive_action_reason_dialog).performClick()
        view<RadioButton>(R.id.radioButton_has_transportation_cost_action_reason_dialog).performClick()
        view<EditText>(R.id.edt_amount_action_reason_dialog).setText(amount)
    }

    @Test
    fun reasonThenADescriptionOfSixCharactersAreRequired() {
        // With nothing chosen, the first check, the subject, fails.
        assertFalse(dialog.isFormValid())
        assertEquals("دلیل کنسل کردن سفارش را انتخاب کنید", lastToast())

        view<Spinner>(R.id.spinner_subject_action_reason_dialog).setSelection(1)
        idle()
        assertEquals("دور است", dialog.getReason())
        // One character short of the minimum, so the description check fails with the
        // string-resource message.
        view<EditText>(R.id.edt_desc_action_reason_dialog).setText("abcde")
        assertFalse(dialog.isFormValid())
        assertEquals(dialog.context.getString(R.string.error_desc_validation), lastToast())
    }

    @Test
    fun visitAndThenTransportMustBeChosen() {
        fillReasonAndDescription()
        assertFalse(dialog.isFormValid())
        assertEquals("لطفا مشخص کنید که مراجعه حضوری داشته اید یا خیر!", lastToast())

        view<RadioButton>(R.id.radioButton_positive_action_reason_dialog).performClick()
        assertFalse(dialog.isFormValid())
        assertEquals("لطفا مشخص کنید که ایاب ذهاب دریافت کرده اید یا خیر!", lastToast())
    }

    @Test
    fun transportAmountIsKeptWithin1000To60000() {
        fillReasonAndDescription()
        // An empty amount gets its own message before any range check.
        visitedWithTransport("")
        assertFalse(dialog.isFormValid())
        assertEquals("هزینه ایاب ذهاب را وارد کنید", lastToast())

        val amount = view<EditText>(R.id.edt_amount_action_reason_dialog)
        // 999 and 60001 lie just outside the accepted range, one on each side.
        amount.setText("999")
        assertFalse(dialog.isFormValid())
        amount.setText("60001")
        assertFalse(dialog.isFormValid())

        amount.setText("60000")
        // The field rewrites its own text with thousands separators as it is set, yet charge reads
        // back 60000, so the comma does not disturb parsing.
        assertEquals("60,000", amount.text.toString())
        assertTrue(dialog.isFormValid())
        assertEquals(60000, dialog.charge)
        // 1000 is the inclusive lower bound, as 60000 is the upper.
        amount.setText("1000")
        assertTrue(dialog.isFormValid())
        assertEquals(1000, dialog.charge)
    }

    @Test
    fun noVisitPassesAndDropsTheAmountsTyped() {
        fillReasonAndDescription()
        visitedWithTransport("5000")
        // A check fee is typed as well, to show that answering no zeroes checkingFee as well as
        // charge.
        view<EditText>(R.id.edt_check_fee_action_reason_dialog).setText("300")
        view<RadioButton>(R.id.radioButton_negative_action_reason_dialog).performClick()

        assertTrue(dialog.isFormValid())
        assertEquals(0, dialog.charge)
        assertEquals(0, dialog.checkingFee)
    }
}
