/*
 * Sends one action event whose screen value is the activity's simple class name, such as
 * MainActivity. A null activity sends an empty name.
 */
package app.utils

import android.app.Activity
import com.yandex.metrica.YandexMetrica

/**
 * Reports to the app's analytics that the technician acted on the screen the activity shows.
 */
object ActionTracker {
    fun track(activity: Activity?) {
        YandexMetrica.reportEvent("action", mapOf<String, Any>("screen" to (activity?.javaClass?.simpleName ?: "")))
    }
}
