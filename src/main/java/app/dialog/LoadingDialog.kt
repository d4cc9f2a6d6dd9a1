/*
 * A BaseDialog whose only content is the inflated layout_progress view; it has no other behaviour
 * of its own.
 */
package app.dialog

import android.content.Context
import android.view.LayoutInflater
import ir.synolio.karabama.services.R

class LoadingDialog(context: Context) : BaseDialog(context) {
    init {
        // The layout is inflated without a parent, and setView makes it the whole dialog body.
        val view = LayoutInflater.from(context).inflate(R.layout.layout_progress, null)
        setView(view)
    }
}
