/*
 * Plays a video URL passed in the intent inside a WebView by wrapping it in a generated HTML5
 * video page. onCreate rejects a missing extra, escapes the URL into the source tag and sets up
 * the WebView for autoplay before loading the markup. VideoChromeClient handles the player's
 * full-screen request by placing the player view over the decor view. It saves the system UI flags
 * and orientation first and restores them afterwards. start is the entry point that builds the
 * intent.
 */
package ir.synolio.karabama.services.view.activity

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.widget.FrameLayout
import app.ui.BaseImageActivity
import app.ui.binding.ActivityVideoBinding
import app.utils.showLongToast
import ir.synolio.karabama.services.R

class VideoActivity : BaseImageActivity() {

    private lateinit var binding: ActivityVideoBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVideoBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val bundle = intent.extras
        // Without extras there is nothing to play, so the activity closes without a message.
        if (bundle == null) {
            finish()
            return
        }
        val videoUrl = bundle.getString("extra.video")
        if (videoUrl.isNullOrEmpty()) {
            showLongToast(this, "ویدیو یافت نشد!")
            finish()
            return
        }
        // Escape the URL so it cannot break out of the src attribute
        val safeUrl = videoUrl
                .replace("&", "&amp;")
                .replace("\"", "&quot;")
                .replace("<", "&lt;")
                .replace(">", "&gt;")
        // & is escaped first: if it were done last, a quote already turned into &quot; would
        // become &amp;quot;. The video element fills the width and shows controls with autoplay.
        val html = "<html><head><meta name=\"viewport\" content=\"width=device-width\"></head>" +
                "<body><video class=\"audio\" style=\"width: 100%;display:block;height: auto !important;padding-bottom:0;\" " +
                "controls=\"\" autoplay=\"\" name=\"media\">" +
                "<source src=\"$safeUrl\" type=\"video/mp4\">" +
                "</video></body></html>"

        val webView = binding.webView
        webView.setBackgroundColor(Color.TRANSPARENT)
        webView.isFocusable = true
        webView.scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY
        val webSettings = webView.settings
        webSettings.databaseEnabled = true
        webSettings.useWideViewPort = true
        webSettings.allowFileAccess = true
        webSettings.loadWithOverviewMode = true
        webSettings.javaScriptEnabled = true
        webSettings.domStorageEnabled = true
        webSettings.displayZoomControls = true
        webSettings.pluginState = WebSettings.PluginState.ON
        webSettings.allowUniversalAccessFromFileURLs = true
        // Lets the autoplay attribute start playback without a tap.
        webSettings.mediaPlaybackRequiresUserGesture = false
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        // Cached resources are used whenever present, even if expired, before going to the
        // network.
        webSettings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH)
        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
        webView.webChromeClient = VideoChromeClient()
        webView.webViewClient = VideoWebViewClient()
        webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null)
    }

    private inner class VideoChromeClient : WebChromeClient() {

        /**
         * Decor view flags and orientation captured before full screen and restored on hide.
         */
        private var savedUiVisibility: Int = 0
        private var savedOrientation: Int = 0
        private var customViewCallback: CustomViewCallback? = null
        private var customView: View? = null

        /**
         * Returns null while no full-screen view is shown; otherwise it decodes the poster
         * resource again on each call.
         */
        override fun getDefaultVideoPoster(): Bitmap? {
            return if (customView == null) {
                null
            } else BitmapFactory.decodeResource(applicationContext.resources, R.drawable.default_video_poster)
        }

        /**
         * Reverses onShowCustomView. It removes the player view and restores the saved flags and
         * orientation. It then tells WebView the view is hidden and drops the callback, so the
         * next show starts fresh.
         */
        override fun onHideCustomView() {
            (window.decorView as FrameLayout).removeView(customView)
            customView = null
            window.decorView
                    .systemUiVisibility = savedUiVisibility
            requestedOrientation = savedOrientation
            customViewCallback?.onCustomViewHidden()
            customViewCallback = null
        }

        override fun onShowCustomView(view: View, callback: CustomViewCallback) {
            // A show request while one is already active tears down the current view and ignores
            // the new view and callback.
            if (customView != null) {
                onHideCustomView()
                return
            }
            customView = view
            savedUiVisibility = window.decorView
                    .systemUiVisibility
            savedOrientation = requestedOrientation
            customViewCallback = callback
            (window.decorView as FrameLayout).addView(customView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
            // Hides the status and navigation bars while the layout flags keep content sized as if
            // the bars were absent.
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE
        }
    }

    companion object {

        fun start(context: Context?, videoUrl: String?) {
            // A null context or a blank URL starts nothing.
            if (context == null || videoUrl.isNullOrBlank())
                return

            val intent = Intent(context, VideoActivity::class.java)
            intent.putExtra("extra.video", videoUrl)
            context.startActivity(intent)
        }

    }
}
