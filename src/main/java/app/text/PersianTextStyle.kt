/*
 * textSize takes sp, so applyPersianTextStyle(16) gives 16sp text. The direction is forced
 * right-to-left whatever the text contains.
 */
package app.text

import android.text.Layout
import android.os.Build
import android.view.View
import android.widget.TextView

/**
 * The style of the app's long Persian texts: the given size in sp, right-to-left, and lines
 * justified where the platform can (API 26 and later).
 */
fun TextView.applyPersianTextStyle(sizeSp: Int) {
    textSize = sizeSp.toFloat()
    textDirection = View.TEXT_DIRECTION_RTL
    // justificationMode exists only from API 26, so older devices keep the default unjustified
    // lines.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        justificationMode = Layout.JUSTIFICATION_MODE_INTER_WORD
    }
}
