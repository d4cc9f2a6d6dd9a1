/*
 * Presses the number keys of LoginActivity's phone field as a user would. Digits append at the
 * cursor, and the one key without a visible number acts as backspace. A long press on it empties
 * the field, and backspace on an empty field does nothing. The keypad RecyclerView must bind all
 * its keys before any is found by label.
 */
package app.shared

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.testing.awaitMain
import ir.synolio.karabama.services.R
import ir.synolio.karabama.services.view.activity.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The keypad of the phone login screen (KeyboardAdapter), pressed as a user presses it. */
@RunWith(RobolectricTestRunner::class)
class SharedKeypadTest {
    @Test
    fun digitsAppendBackspaceRemovesOneAndLongPressClears() {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.sigminButton).performClick()
        lateinit var keys: RecyclerView
        awaitMain {
            keys = activity.findViewById(R.id.rv_keyboard) ?: return@awaitMain false
            // The wait returns false until the list exists and all eleven rows, backspace among
            // them, are bound.
            keys.childCount == 11
        }
        val field = activity.findViewById<EditText>(R.id.edt_mobile_login)
        // single demands exactly one match, so a label shown on two keys, or two keys with no
        // visible number, fails the test instead of picking one.
        fun key(label: String?) = (0 until keys.childCount).map { keys.getChildAt(it) }.single {
            val number = it.findViewById<TextView>(R.id.tv_keyboard_number_row)
            if (label == null) number.visibility != View.VISIBLE else number.visibility == View.VISIBLE && number.text == label
        }
        val backspace = key(null)

        for (digit in "09123") key(digit.toString()).performClick()
        assertEquals("09123", field.text.toString())
        // The cursor sits after the last digit, so each press appended at the end.
        assertEquals(5, field.selectionEnd)

        backspace.performClick()
        assertEquals("0912", field.text.toString())
        key("7").performClick()
        assertEquals("09127", field.text.toString())

        backspace.performLongClick()
        assertEquals("", field.text.toString())
        // Backspace on an already empty field leaves it empty rather than failing.
        backspace.performClick()
        assertEquals("", field.text.toString())
    }
}
