/*
 * schedule posts the notification at once each time it is called and sets no timer of its own. It
 * first makes sure the channel exists, then wraps the app's launcher intent in a PendingIntent,
 * and posts under one fixed id.
 */
package utils

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import ir.synolio.karabama.services.R

/**
 * The reminder the hourly alarm (AlarmReceiver) runs: a notification that opens the app. A new
 * one replaces the previous one.
 */
object ReminderHelper {
    private const val CHANNEL_ID = "reminder"
    private const val NOTIFICATION_ID = 1001

    fun schedule(context: Context) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Channels exist from API 26, and there a notification on a channel that was never created
        // is not shown; creating an existing channel again changes nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                CHANNEL_ID, context.getString(R.string.reminder_channel), NotificationManager.IMPORTANCE_DEFAULT
            )
            manager.createNotificationChannel(channel)
        }
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)
        // FLAG_IMMUTABLE exists only from API 23, so older versions pass no flags.
        val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_IMMUTABLE else 0
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(android.R.drawable.ic_popup_reminder)
            .setContentTitle(context.getString(R.string.reminder_title))
            .setContentText(context.getString(R.string.reminder_text))
            .setContentIntent(launch?.let { PendingIntent.getActivity(context, 0, it, flags) })
            .setAutoCancel(true)
            .build()
        manager.notify(NOTIFICATION_ID, notification)
    }
}
