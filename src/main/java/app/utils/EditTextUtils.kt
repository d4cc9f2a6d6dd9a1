/*
 * Reformats a field that holds only digits after each edit and moves the cursor to the end; text
 * holding any other character is left alone.
 */
package app.utils

import android.text.Editable
import android.widget.EditText
import app.widget.SimpleTextWatcher

/**
 * Groups the digits of a number field in threes with commas while the user types, e.g. "1250000"
 * shows as "1,250,000". Digits are grouped as text, so a leading zero stays.
 */
object EditTextUtils {

    fun addThousandSeparator(editText: EditText) {
        editText.addTextChangedListener(object : SimpleTextWatcher() {
            private var formatting = false

            override fun afterTextChanged(s: Editable) {
                // The setText call below fires this callback again, and this flag makes that
                // nested call return at once.
                if (formatting) return
                val digits = s.toString().replace(",", "")
                if (digits.any { !it.isDigit() }) return
                val grouped = groupDigits(digits)
                // Text that is already grouped is left as it is, so the cursor stays where it was.
                if (grouped == s.toString()) return
                formatting = true
                editText.setText(grouped)
                editText.setSelection(grouped.length)
                formatting = false
            }
        })
    }

    fun attachThousandsSeparator(editText: EditText) = addThousandSeparator(editText)

    private fun groupDigits(digits: String): String {
        val builder = StringBuilder()
        digits.forEachIndexed { index, c ->
            if (index > 0 && (digits.length - index) % 3 == 0) builder.append(',')
            builder.append(c)
        }
        return builder.toString()
    }
}
