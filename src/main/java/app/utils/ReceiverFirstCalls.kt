/*
 * Each function only forwards: its first parameter becomes the receiver and the rest pass through
 * unchanged, so all behavior lives in the extensions.
 */
package app.utils

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView

// The helpers of AndroidExtensions.kt in the form some callers use, with the receiver as the first
// argument. They live in their own file because each has its extension's JVM signature.

fun show(view: View) = view.show()

/**
 * invisible defaults to false here, and that value is forwarded when a caller leaves it out.
 */
fun hide(view: View, invisible: Boolean = false) = view.hide(invisible)

/**
 * A null text goes straight through, and the extension decides what is shown.
 */
fun showShortToast(context: Context, txt: String?) = context.showShortToast(txt)

fun showLongToast(context: Context, txt: String?) = context.showLongToast(txt)

fun showShortToastFromFragment(fragment: Fragment, txt: String?) = fragment.showShortToastFromFragment(txt)

fun showLongToastFromFragment(fragment: Fragment, txt: String?) = fragment.showLongToastFromFragment(txt)

fun openUrl(context: Context, url: String) = context.openUrl(url)

fun openUrlFromFragment(fragment: Fragment, url: String) = fragment.openUrlFromFragment(url)

fun setTextColorRes(view: TextView, @ColorRes resId: Int) = view.setTextColorRes(resId)

fun setCardBackgroundColorRes(card: CardView, @ColorRes resId: Int) = card.setCardBackgroundColorRes(resId)

fun scaleForDensity(context: Context, sp: Int) = context.scaleForDensity(sp)

fun setupGridLayout(recyclerView: RecyclerView, columnWidthDp: Int) = recyclerView.setupGridLayout(columnWidthDp)

fun showKeyboardDelayed(view: View) = view.showKeyboardDelayed()

/**
 * These defaults apply when a caller leaves arguments out: span 1, vertical and not reversed. They
 * are then passed on explicitly.
 */
fun createFragmentGridLayoutManager(
    fragment: Fragment,
    spanCount: Int = 1,
    orientation: Int = OrientationHelper.VERTICAL,
    reverseLayout: Boolean = false
) = fragment.createFragmentGridLayoutManager(spanCount, orientation, reverseLayout)

/**
 * Calls the extension with no arguments, so the extension's own defaults apply rather than the
 * ones declared above.
 */
fun createFragmentGridLayoutManagerWithDefaults(fragment: Fragment) = fragment.createFragmentGridLayoutManager()
