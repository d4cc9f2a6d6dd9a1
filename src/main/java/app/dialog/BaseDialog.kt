/*
 * Base for these dialogs: sets a transparent window background, a custom animation and
 * keyboard-resize mode, and lets dismiss run at most once.
 */
package app.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import ir.synolio.karabama.services.R

abstract class BaseDialog(context: Context) : AlertDialog(context) {
    private var dismissed = false
    init {
        window?.let { w ->
            w.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            w.attributes?.windowAnimations = R.style.DialogAnimationTransition
            w.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
    }
    /**
     * Later calls do nothing. If super.dismiss throws, the error is printed and the dialog still
     * counts as dismissed, so the detach-time call cannot repeat it.
     */
    override fun dismiss() {
        if (dismissed) {
            return
        }
        try {
            super.dismiss()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        dismissed = true
    }
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        dismiss()
    }
}
