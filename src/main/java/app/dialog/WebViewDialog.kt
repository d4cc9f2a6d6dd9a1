/*
 * Shows HTML in a WebView inside a dialog that has a title and buttons; the constructor binds the
 * views and hands the layout to BaseDialog.
 */
package app.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.TextView
import app.utils.show
import ir.synolio.karabama.services.R

class WebViewDialog(context: Context) : BaseDialog(context) {
    private val webView: WebView
    private val titleView: TextView
    private val positiveButton: Button
    private val negativeButton: Button

    init {
        val view =
            LayoutInflater.from(context).inflate(
                R.layout.dialog_web_view_layout, null
            )
        webView = view.findViewById(R.id.web_view_dialog)
        titleView = view.findViewById(R.id.tv_title_dialog)
        negativeButton = view.findViewById(R.id.btn_negative_dialog)
        positiveButton = view.findViewById(R.id.btn_positive_dialog)
        setView(view)
    }

    fun loadHtml(html: String) {
        // With a null MIME type, WebView treats the data as text/html; the string is loaded
        // directly, without a base URL.
        webView.loadData(html, null, null)
    }

    /**
     * Takes a string resource id for the label and makes the button visible before attaching the
     * listener.
     */
    fun setPositiveButton(title: Int, onclickListener: View.OnClickListener) {
        positiveButton.setText(title)
        show(positiveButton)
        positiveButton.setOnClickListener(onclickListener)
    }

}
