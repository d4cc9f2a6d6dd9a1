/*
 * Adds nothing to WebViewClient; setting it keeps link loads inside the WebView.
 */
package ir.synolio.karabama.services.view.activity

import android.webkit.WebViewClient

class VideoWebViewClient : WebViewClient() {
}
