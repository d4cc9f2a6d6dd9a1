/*
 * Each function works only on its arguments and LoginPrefs, so calls can come in any order. The
 * aliases forward unchanged, so a change to a main function reaches every name that points to it.
 */
package app.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.view.View
import android.widget.EditText
import androidx.core.widget.NestedScrollView
import ir.synolio.karabama.services.view.activity.LoginActivity
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * The app's general helpers: the network check (under four names), number formatting, the phone
 * intents, logout and restart.
 */
object NetworkUtils {

    /**
     * A null context, or a service that is not a ConnectivityManager, counts as offline, and so
     * does a null active network.
     */
    @Suppress("DEPRECATION")
    fun isNetworkAvailable(context: Context?): Boolean {
        val manager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        return manager.activeNetworkInfo?.isConnected == true
    }

    fun isNetWorkAvailable(context: Context?) = isNetworkAvailable(context)

    fun isConnected(context: Context?) = isNetworkAvailable(context)

    fun isOnline(context: Context?) = isNetworkAvailable(context)

    /**
     * Groups the whole part in threes with commas: 1250000 gives "1,250,000", -5000.0 gives
     * "-5,000". Null gives "0".
     */
    fun formatPrice(value: Number?): String {
        // Locale.US keeps ASCII digits and a comma separator whatever the device language, and a
        // new format on each call means no state is shared. DecimalFormat rounds half to even, so
        // 2.5 gives "2" and 3.5 gives "4".
        val format = DecimalFormat("#,##0", DecimalFormatSymbols(Locale.US))
        return format.format(value?.toDouble() ?: 0.0)
    }

    fun formatAmount(value: Number?) = formatPrice(value)

    /**
     * Turns typed number text into plain digits: Persian and Arabic digits become 0-9 and the
     * commas and spaces go, so "۱,۲۵۰" gives "1250".
     */
    fun formatNumber(number: String): String {
        val builder = StringBuilder()
        for (c in number) {
            when (c) {
                in '\u06F0'..'\u06F9' -> builder.append('0' + (c - '\u06F0'))
                in '\u0660'..'\u0669' -> builder.append('0' + (c - '\u0660'))
                ',', '\u066C', ' ' -> {}
                else -> builder.append(c)
            }
        }
        return builder.toString()
    }

    fun addThousandSeparator(editText: EditText) = EditTextUtils.addThousandSeparator(editText)

    /**
     * Opens the dialer with the number filled in; the user places the call.
     */
    fun dial(context: Context?, number: String) {
        context ?: return
        // Any exception from startActivity, such as there being no dialer to take the intent,
        // shows a short toast instead.
        try {
            context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$number")))
        } catch (e: Exception) {
            context.showShortToast("برنامه ای برای تماس یافت نشد!")
        }
    }

    fun callNumber(context: Context?, number: String) = dial(context, number)

    /**
     * Lets the user choose between calling the number and sending it an SMS.
     */
    fun openCallOrSms(context: Context, number: String?) {
        number ?: return
        val callIntent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$number"))
        val smsIntent = Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:$number"))
        // The chooser lists dial targets first and adds the SMS intent as an extra initial choice.
        val chooser = Intent.createChooser(callIntent, "تماس یا پیامک")
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(smsIntent))
        try {
            context.startActivity(chooser)
        } catch (e: Exception) {
            context.showShortToast("برنامه ای برای تماس یافت نشد!")
        }
    }

    /**
     * Clears the stored session and opens the login screen in place of every open screen.
     */
    fun logout(activity: Activity?) {
        activity ?: return
        LoginPrefs.clearAll()
        val intent = Intent(activity, LoginActivity::class.java)
        // CLEAR_TASK takes effect only together with NEW_TASK; the two empty the task before the
        // login screen starts, so Back cannot return to the session.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        activity.startActivity(intent)
        activity.finish()
    }

    /**
     * Clears the stored data and starts the app again from its launcher screen in a fresh task.
     */
    fun restartApp(context: Context?) {
        context ?: return
        // The data is cleared even when no launch intent is found and the method returns early.
        LoginPrefs.clearAll()
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName) ?: return
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        context.startActivity(intent)
        (context as? Activity)?.finish()
    }

    fun scrollToBottom(scrollView: NestedScrollView) {
        // Posting delays the scroll until after the pending layout, when the content's full height
        // is known.
        scrollView.post { scrollView.fullScroll(View.FOCUS_DOWN) }
    }
}
