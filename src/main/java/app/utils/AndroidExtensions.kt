package app.utils

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.DisplayMetrics
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.webkit.URLUtil
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import app.model2.SpinnerItem
import app.order.Order
import app.orderlist.OrderItem
import app.orderlist.OrderList
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import ir.synolio.karabama.services.R
import ir.synolio.karabama.services.utils.GridLayoutManagerRTL
import java.io.File
import java.net.URLConnection
import java.util.AbstractList
import kotlin.math.floor

/**
 * Opens a URL in the default browser. If the device does not have a browser, a toast message will be shown.
 *
 * @param url The URL to open. Must be a valid URL, otherwise a toast will be shown with an "invalid link" message.
 */
fun Fragment.openUrlFromFragment(url: String) {
    requireContext().openUrl(url)
}

/**
 * Opens a URL in the default browser. If the device does not have a browser, a toast message will be shown.
 *
 * @param url The URL to open. Must be a valid URL, otherwise a toast will be shown with an "invalid link" message.
 */
fun Context.openUrl(url: String) {
    // Invalid URLs are rejected before Uri.parse. A valid URL with no app to handle it throws on
    // startActivity and shows the no-browser toast.
    if (URLUtil.isValidUrl(url)) {
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: Exception) {
            showShortToast("مرورگری بر روی دستگاه شما نصب نیست!")
        }
    } else {
        showShortToast("لینک معتبر نیست!")
    }
}

/**
 * Opens the app page in the default browser.
 *
 * @param url The URL of the app page.
 */
fun Context.openAppPage(url: String = "https://appvendor.example/app") {
    openUrl(url)
}

/**
 * Opens an SMS app with the given number and message. Errors are ignored.
 *
 * @param number The phone number to send the SMS to.
 * @param content The content of the SMS message.
 */
fun Activity.sendSms(number: String, content: String) {
    try {
        // The smsto: scheme with ACTION_SENDTO limits the handlers to messaging apps. Any failure,
        // including no such app, is silently ignored.
        val smsIntent = Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:$number"))
        // "sms_body" prefills the message text.
        smsIntent.putExtra("sms_body", content)
        startActivity(smsIntent)
    } catch (ignored: Exception) {
    }
}

/**
 * Shows a "permission required" Snackbar message.
 *
 * @param showIndefinite Whether the Snackbar should be shown indefinitely.
 * @param onAction The lambda function to run when the "activate permission" button is clicked.
 *                 If null, the app's details settings screen is opened instead.
 */
fun AppCompatActivity.showPermissionSnackBar(showIndefinite: Boolean = false, onAction: (() -> Unit)? = null) {
    val rootView = findViewById<View>(android.R.id.content)
    val snackBar = Snackbar.make(
        rootView,
        "دسترسی های مورد نیاز برنامه داده نشدند!",
        if (showIndefinite) Snackbar.LENGTH_INDEFINITE else Snackbar.LENGTH_LONG
    )
    snackBar.setActionTextColor(getColorCompat(R.color.colorAccent))
    snackBar.setAction("فعال کردن دسترسی") {
        onAction?.invoke()
        // A given onAction replaces the default. Only when it is null does the app's details
        // settings screen open.
        if (onAction == null) {
            val intent = Intent()
            intent.addCategory(Intent.CATEGORY_DEFAULT)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            // Builds "package:<packageName>", the form ACTION_APPLICATION_DETAILS_SETTINGS
            // expects.
            intent.data = Uri.fromParts("package", packageName, null)
            startActivity(intent)
        }
    }.show()
}

/**
 * Show a toast message. Nothing is shown if the text is null or blank.
 *
 * @param context The context to use.
 * @param txt The text to show in the toast message.
 * @param isShort If true, the toast uses [Toast.LENGTH_SHORT], otherwise [Toast.LENGTH_LONG].
 */
private fun showToast(context: Context, txt: String?, isShort: Boolean) {
    try {
        // Null or blank text shows nothing and is not an error.
        if (txt != null && !txt.isBlank()) {
            val inflater = LayoutInflater.from(context)
            val layout = inflater.inflate(R.layout.toast_layout, null)
            val textView = layout.findViewById<TextView>(R.id.text)
            textView.text = txt
            val toast = Toast(context)
            toast.setGravity(Gravity.BOTTOM or Gravity.FILL_HORIZONTAL, 0, 0)
            toast.duration = if (isShort) Toast.LENGTH_SHORT else Toast.LENGTH_LONG
            toast.view = textView
            toast.show()
        }
    } catch (e: Exception) {
        // Inflation or show failures are only logged and never reach the caller.
        Log.w("HPD", e.message.toString())
    }
}

/**
 * Show a short toast message.
 *
 * @param txt The text to show in the toast message.
 */
fun Context.showShortToast(txt: String?) {
    showToast(this, txt, true)
}

/**
 * Show a long toast message.
 *
 * @param txt The text to show in the toast message.
 */
fun Context.showLongToast(txt: String?) {
    showToast(this, txt, false)
}

/**
 * Show a short toast message.
 *
 * @param txt The text to show in the toast message.
 */
fun Fragment.showShortToastFromFragment(txt: String?) {
    context?.let { showToast(it, txt, true) }
}

/**
 * Show a long toast message.
 *
 * @param txt The text to show in the toast message.
 */
fun Fragment.showLongToastFromFragment(txt: String?) {
    context?.let { showToast(it, txt, false) }
}

/**
 * Checks that the given index is a valid index for the given collection.
 * For an empty collection any non-negative index is accepted.
 *
 * @param index The index to check.
 *
 * @return True if the index is valid, false otherwise.
 */
fun Collection<*>.isValidIndex(index: Int) = if (isNotEmpty()) {
    // For a non-empty collection the index must lie in 0 until size, so index == size is rejected.
    index >= 0 && index < size
} else index >= 0

/**
 * Checks if the given string is an image path (image MIME type guessed from its name).
 *
 * @return true if the given string is an image path, false otherwise
 */
fun String?.isImagePath(): Boolean {
    return if (this == null || isBlank()) {
        false
    } else {
        // The MIME type is guessed from the file name only. Unknown extensions give null, which
        // counts as not an image.
        val mimeType = URLConnection.guessContentTypeFromName(this)
        mimeType != null && mimeType.contains("image")
    }
}

/**
 * Checks whether the string can be parsed as JSON.
 *
 * @return false if the string is null, blank or not valid JSON, true otherwise.
 */
fun String?.isValidJson(): Boolean = runCatching {
    // These return statements exit isValidJson itself, because runCatching is inline.
    if (this.isNullOrBlank()) return false
    // The parsed value is discarded; only whether parsing throws matters.
    Gson().fromJson(this, Any::class.java)
    return true
}.recoverCatching { t ->
    if (t is JsonSyntaxException) {
        return false
    } else {
        throw t
    }
}.getOrThrow()

/**
 * Checks if the given string is a video path (video MIME type guessed from its name).
 *
 * @return true if the given string is a video path, false otherwise
 */

fun String?.isVideoPath(): Boolean {
    return if (this == null || isBlank()) {
        false
    } else {
        val mimeType = URLConnection.guessContentTypeFromName(this)
        mimeType != null && mimeType.contains("video")
    }
}

/**
 * Creates a GridLayoutManagerRTL with the given parameters.
 *
 * @param spanCount The number of columns in the grid.
 * @param orientation The orientation of the grid.
 * @param reverseLayout Whether the layout should be reversed.
 *
 * @return The created GridLayoutManagerRTL.
 */

private fun createRtlGridLayoutManager(
    context: Context,
    spanCount: Int,
    orientation: Int,
    reverseLayout: Boolean
): GridLayoutManagerRTL {
    return GridLayoutManagerRTL(context, spanCount, orientation, reverseLayout)
}

/**
 * Returns the color int for the specified color resource ID using the context's resources.
 *
 * @param resId the color resource ID
 *
 * @return the color int for the specified color resource ID
 */
@ColorInt
fun Context.getColorCompat(@ColorRes resId: Int): Int = ContextCompat.getColor(this, resId)

/**
 * Returns the drawable for the specified drawable resource ID using the context's resources.
 *
 * @param resId the drawable resource ID
 *
 * @return the drawable for the specified drawable resource ID
 */

fun Context.getDrawableCompat(@DrawableRes resId: Int): Drawable? =
    ContextCompat.getDrawable(this, resId)

/**
 * Makes the view visible.
 */
fun View.show() {
    visibility = View.VISIBLE
}

/**
 * Hides the view.
 *
 * @param invisible If true, the view will be set to invisible, otherwise it will be set to gone.
 */
fun View.hide(invisible: Boolean = false) {
    visibility = if (invisible) View.INVISIBLE else View.GONE
}

/**
 * Determines whether the file's path represents an image file.
 *
 * @return True if the file is an image file, false otherwise.
 */

fun File.isImageFile(): Boolean {
    return this.path.isImagePath()
}

/**
 * Returns true if the view is currently hidden (i.e., not visible).
 */

fun View.isHidden() = visibility != View.VISIBLE

/**
 * Returns true if the current version of the Android framework is at least Marshmallow.
 *
 * @return true if the current version of the Android framework is at least Marshmallow, false otherwise.
 */
fun isAtLeastMarshmallow() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M

/**
 * Determines whether the file's path represents a video file.
 *
 * @return True if the file is a video file, false otherwise.
 */
fun File.isVideoFile(): Boolean {
    return this.path.isVideoPath()
}

/**
 * Checks if the view's visibility is set to [View.VISIBLE].
 *
 * @return True if the view's visibility is set to [View.VISIBLE], false otherwise.
 */
val View.isVisible: Boolean
    get() = visibility == View.VISIBLE

/**
 * Creates a GridLayoutManagerRTL with the given parameters.
 *
 * @param spanCount The number of columns in the grid.
 * @param orientation The orientation of the grid.
 * @param reverseLayout Whether the layout should be reversed.
 *
 * @return The created GridLayoutManagerRTL.
 */

fun Fragment.createFragmentGridLayoutManager(
    spanCount: Int = 1,
    orientation: Int = OrientationHelper.VERTICAL,
    reverseLayout: Boolean = false
): GridLayoutManagerRTL {
    return createRtlGridLayoutManager(requireContext(), spanCount, orientation, reverseLayout)
}

/**
 * Creates a GridLayoutManagerRTL with the given parameters.
 *
 * @param spanCount The number of columns in the grid.
 * @param orientation The orientation of the grid.
 * @param reverseLayout Whether the layout should be reversed.
 *
 * @return The created GridLayoutManagerRTL.
 */
fun Context.createGridLayoutManager(
    spanCount: Int = 1,
    orientation: Int = OrientationHelper.VERTICAL,
    reverseLayout: Boolean = false
): GridLayoutManagerRTL {
    return createRtlGridLayoutManager(this, spanCount, orientation, reverseLayout)
}

/**
 * Sets up the RecyclerView with a GridLayoutManagerRTL layout manager.
 *
 * The number of columns in the grid is determined by the width of the RecyclerView and a specified column width.
 *
 * @param columnWidthDp The width of each column in dp.
 */
fun RecyclerView.setupGridLayout(columnWidthDp: Int) {
    val gridLayoutManager = context.createGridLayoutManager(1)
    layoutManager = gridLayoutManager
    isNestedScrollingEnabled = false
    viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // The listener removes itself first, so the span count is computed only once, on the
            // first layout pass. Later width changes do not update it.
            viewTreeObserver.removeOnGlobalLayoutListener(this)
            val viewWidth = measuredWidth
            // columnWidthDp is a column width in dp, converted here with the system density.
            val cardViewWidth =
                dpToPx(columnWidthDp)
            // Example: 1080 px wide with 150 dp columns at density 3 is 1080 / 450 = 2.4, floored
            // to 2. A measured width of 0 yields 0, which falls back to 1 column.
            val newSpanCount = floor(viewWidth / cardViewWidth.toDouble()).toInt()
            if (newSpanCount > 0) {
                gridLayoutManager.spanCount = newSpanCount
            } else gridLayoutManager.spanCount = 1
            gridLayoutManager.requestLayout()
        }
    })
}

/**
 * Sets the background color of the CardView to the specified color resource ID.
 *
 * @param resId the color resource ID
 */

fun CardView.setCardBackgroundColorRes(@ColorRes resId: Int) {
    setCardBackgroundColor(context.getColorCompat(resId))
}

/**
 * Multiplies the value by the whole-number density factor (densityDpi / 160, integer division).
 */
fun Context.scaleForDensity(sp: Int): Int {
    // densityDpi / 160 is integer division, so the fractional part of the factor is dropped. At
    // 420 dpi, 14 gives 14 * 2 = 28, and any density below 160 gives 0.
    return sp * (resources.displayMetrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT)
}

fun dpToPx(dp: Int): Int {
    // Uses the system display metrics, not a Context's, and truncates toward zero: 10 dp at
    // density 2.625 gives 26 px.
    return (dp * Resources.getSystem().displayMetrics.density).toInt()
}

/**
 * Scrolls the NestedScrollView to the bottom of the given target view.
 *
 * @param v The target view to scroll to.
 */

fun NestedScrollView.scrollToView(v: View) {
    // v.bottom is relative to v's parent. It matches the scroll offset only when that parent is
    // the scroll view's direct child.
    ObjectAnimator.ofInt(this, "scrollY", v.bottom)
        .setDuration(500)
        .start()
}

/**
 * Sets up an OnTouchListener on the EditText view that disables parent scrolling while touching the EditText view.
 */
@SuppressLint("ClickableViewAccessibility")
fun EditText.disableParentScrollOnTouch() {
    // From the first touch event, the parent may not intercept touches until the finger is lifted.
    setOnTouchListener { v, event ->
        v.parent.requestDisallowInterceptTouchEvent(true)
        // ACTION_MASK drops the pointer-index bits, so the check matches ACTION_UP whatever the
        // pointer.
        if ((event.action and MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
            v.parent.requestDisallowInterceptTouchEvent(false)
        }
        // Returning false leaves the event to the EditText, so cursor placement and focus still
        // work.
        false
    }
}

/**
 * Tints the ImageView with the specified color resource ID.
 *
 * @param resId the color resource ID
 */

fun ImageView.tintImageRes(@ColorRes resId: Int) {
    ImageViewCompat.setImageTintList(
        this,
        ColorStateList.valueOf(context.getColorCompat(resId))
    )
}

/**
 * Sets the text color of the TextView to the given color resource ID.
 *
 * @param resId The color resource ID to use.
 */

fun TextView.setTextColorRes(@ColorRes resId: Int) {
    setTextColor(context.getColorCompat(resId))
}

/**
 * Sets suggestions for autocomplete with the given list of SpinnerItems and an optional first item.
 *
 * @param items The list of SpinnerItems to use as suggestions.
 * @param suggestionPrefix An optional item inserted at the top of the list, defaults to null.
 */

fun AutoCompleteTextView.setSuggestions(
    items: List<SpinnerItem>,
    suggestionPrefix: String? = null
) {
    val adapter = createSuggestionAdapter(context, items, suggestionPrefix)
    setAdapter(adapter)
}

/**
 * Sets suggestions for spinner with the given list of SpinnerItems and an optional first item.
 * @param items The list of SpinnerItems to use as suggestions.
 * @param suggestionPrefix An optional item inserted at the top of the list.
 */

fun Spinner.setSpinnerSuggestions(items: List<SpinnerItem>, suggestionPrefix: String?) {
    val adapter = createSuggestionAdapter(context, items, suggestionPrefix)
    setAdapter(adapter)
}

/**
 * Creates an ArrayAdapter to use for suggestions.
 *
 * @param items The list of SpinnerItems to use as suggestions.
 * @param suggestionPrefix An optional item inserted at the top of the list.
 */
private fun createSuggestionAdapter(
    context: Context,
    items: List<SpinnerItem>,
    suggestionPrefix: String?
): ArrayAdapter<String> {
    // Copied, so inserting the prefix never modifies the caller's list.
    val modifiedList = items.toMutableList()

    if (suggestionPrefix != null) {
        // The prefix goes in at index 0, so adapter position 0 is the prefix and every item's
        // position is shifted by one.
        modifiedList.add(0, SpinnerItem(name = suggestionPrefix))
    }

    val names = object : AbstractList<String>() {
        // The size is captured once. The list is an AbstractList without add or remove, so calling
        // add or remove on the adapter throws UnsupportedOperationException.
        val count = modifiedList.size
        override fun get(index: Int) = modifiedList[index].name
        override val size: Int
            get() = count
    }

    return ArrayAdapter(
        context,
        R.layout.row_cost_desc_item,
        R.id.row_cost_desc_tv,
        names
    )
}

/**
 * Cleans the given text by trimming leading and trailing whitespace and removing all commas.
 *
 * @return The cleaned text.
 */
fun String.cleanText(): String {
    // Example: "  1,250,000 \n" becomes "1250000". Empty or all-whitespace input leaves start
    // past end and returns "".
    var start = 0
    var end = this.length - 1
    var startFound = false
    while (start <= end) {
        val ch = if (startFound) this[end] else this[start]
        // Any char with code 32 or lower (space, tab, newline and other control chars) is trimmed.
        // The loop first advances start; once a visible char is found, startFound flips and the
        // same loop walks end backwards.
        if (ch.code - 32 <= 0) {
            if (startFound) {
                end--
            } else {
                start++
            }
        } else {
            if (startFound) break
            startFound = true
        }
    }
    // Commas are removed only after trimming, so a comma at either edge stops the trim: " ,5 "
    // trims to ",5" and returns "5".
    return this.subSequence(start, end + 1).toString().replace(",", "")
}

/**
 * Sets a delay and then requests focus and shows keyboard for the given view.
 *
 * @param delay The delay before requesting focus and showing keyboard.
 *
 */
fun View.showKeyboardDelayed(delay: Long = 300) {
    // Posted to the main looper, so focus and keyboard calls run on the UI thread after delay ms,
    // whatever thread calls this.
    Handler(Looper.getMainLooper()).postDelayed({
        requestFocus()
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
    }, delay)
}

/**
 * Puts image picker options to the intent.
 *
 * @param pickUpText The text to show in the image picker.
 */
fun Intent.putImagePickerOptions(pickUpText: String = "انتخاب عکس …") {
    val pickerOrder = Order()
    val orderList = OrderList()
    val items = ArrayList<OrderItem>()
    val cameraItem = OrderItem()
    cameraItem.title = "دوربین"
    cameraItem.setIconRes(R.drawable.ic_photo_camera)
    val galleryItem = OrderItem()
    galleryItem.title = "گالری"
    galleryItem.setIconRes(R.drawable.ic_gallery)
    // Camera is added before gallery, so it is listed first.
    items.add(cameraItem)
    items.add(galleryItem)
    orderList.setItems(items)
    pickerOrder.setOrderList(orderList)
    pickerOrder.title = pickUpText
    putExtra("order", pickerOrder)
}

/**
 * Copies the given text to the clipboard.
 *
 * @param text The text to copy to the clipboard.
 */
fun Context.copyToClipboard(text: String) {
    val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    val clip = ClipData.newPlainText("label", text)
    clipboard.setPrimaryClip(clip)
}

fun View.showView() = show()

fun View.hideWithDefaults() = hide()

fun Fragment.createFragmentGridLayoutManagerWithDefaults() = createFragmentGridLayoutManager()

fun Context.createGridLayoutManagerWithDefaults(
    spanCount: Int = 1,
    orientation: Int = OrientationHelper.VERTICAL,
    reverseLayout: Boolean = false
) = createGridLayoutManager(spanCount, orientation, reverseLayout)

fun AutoCompleteTextView.setSuggestionsWithDefaults(items: List<SpinnerItem>) = setSuggestions(items)

fun EditText.enableInnerScroll() = disableParentScrollOnTouch()

fun String.removeCommas() = replace(",", "")

/**
 * Lets the intent start its screen from any context, an application context included.
 */
fun Intent.applyDefaultFlags() {
    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
}

fun Uri?.addWatermark(context: Context, watermarkText: String) = addWatermark(this, context, watermarkText)
