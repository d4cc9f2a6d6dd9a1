/*
 * Reports whether all-files access is still missing and opens the system screen that grants it;
 * below Android 11 the check always returns false, so nothing is asked.
 */
package app.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.Settings

/**
 * The update is downloaded into the shared Download folder, which from Android 11 on needs the
 * all-files access the user grants in the system settings.
 */
object AppUpdater {
    fun needsAllFilesAccess(): Boolean =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.R &&
            !Environment.isExternalStorageManager(Environment.getExternalStorageDirectory())

    fun openAllFilesSettings(activity: Activity) {
        val intent = Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION)
        // The package: URI opens the settings page for this app alone rather than the list of all
        // apps.
        intent.data = Uri.parse("package:" + activity.packageName)
        activity.startActivity(intent)
    }
}
