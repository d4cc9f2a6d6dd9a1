/*
 * Used as ApkInstaller.with(activity).setApkPath(path).install(); without a path, install returns
 * without doing anything.
 */
package app.installer

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import java.io.File

/**
 * Hands a downloaded APK to the system package installer; from Android 7 on the file is shared
 * through the app's FileProvider.
 */
class ApkInstaller private constructor(private val activity: Activity) {
    private var apkPath: String? = null

    companion object {
        fun with(activity: Activity) = ApkInstaller(activity)
    }

    fun setApkPath(path: String) = apply { apkPath = path }

    fun install() {
        val file = File(apkPath ?: return)
        val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // getUriForFile needs a provider declared with the authority packageName.provider
            // whose paths cover the file.
            FileProvider.getUriForFile(activity, activity.packageName + ".provider", file)
        } else {
            Uri.fromFile(file)
        }
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setDataAndType(uri, "application/vnd.android.package-archive")
        // The read grant lets the installer open the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK)
        activity.startActivity(intent)
    }
}
