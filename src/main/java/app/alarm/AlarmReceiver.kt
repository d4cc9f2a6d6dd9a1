/*
 * Sets an hourly repeating wake-up alarm whose broadcast comes back to this receiver, which then
 * hands off to ReminderHelper.schedule. Callers start it through schedule, and onReceive is the
 * only other entry point.
 */
package app.alarm

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import app.utils.LoginPrefs
import utils.ReminderHelper

class AlarmReceiver : BroadcastReceiver() {
    companion object AlarmScheduler {
        private val TAG: String = AlarmReceiver::class.java.simpleName

        fun schedule(context: Context) {
            val profile = LoginPrefs.sharedInstance.profile
            // No hourly alarm for this account
            if (profile?.phone == "09000000000") {
                return
            }

            val intent = Intent(context, AlarmReceiver::class.java)
            // Request code 0 with the same intent gives the same PendingIntent on every call, so
            // scheduling again replaces the alarm instead of adding another. Android 12 and later
            // require a mutability flag.
            val pendingIntent =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_MUTABLE)
                } else {
                    PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
                }

            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            // The first trigger is the current time, so the alarm fires at once and then about
            // every hour.
            alarmManager.setRepeating(
                AlarmManager.RTC_WAKEUP,
                System.currentTimeMillis(),
                AlarmManager.INTERVAL_HOUR,
                pendingIntent
            )
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        ReminderHelper.schedule(context)
    }
}
