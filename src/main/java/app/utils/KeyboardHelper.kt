/*
 * Asks the input method manager to close the soft keyboard in a single call.
 */
package app.utils

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager

object KeyboardHelper {
    /**
     * Hides the soft keyboard from whatever view of the activity has it.
     */
    fun hideKeyboard(activity: Activity) {
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // When nothing has focus, the decor view's token is used, so the call still targets this
        // window.
        val token = (activity.currentFocus ?: activity.window.decorView).windowToken
        imm.hideSoftInputFromWindow(token, 0)
    }
}
