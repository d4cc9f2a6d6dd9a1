/*
 * Asks the server for update info and shows a non-cancelable notice when the server's version code
 * is higher than the installed one. The notice offers update, website and cancel. Update either
 * sends the user to all-files access settings or downloads the APK behind a progress dialog, and
 * UpdateDownloadListener handles completion. The dialog field and activity are internal so that
 * listener can dismiss the notice and rebuild it after a failure. buildDialog replaces dialog on
 * every call.
 */
package app.update

import android.app.Activity
import android.app.ProgressDialog
import android.view.Gravity
import androidx.core.text.HtmlCompat
import app.data.BodyCallback
import app.data.ServerApi
import app.dialog.NoticeDialog
import app.model2.UpdateApp
import app.utils.AppUpdater
import app.utils.openAppPage
import app.utils.showLongToast
import com.huxq17.download.Pump
import config.BuildConfig

class UpdateChecker(internal val activity: Activity) {
    internal var dialog: NoticeDialog? = null

    fun checkForUpdate() {
        ServerApi(activity).getUpdateInfo(object : BodyCallback<UpdateApp>() {
            override fun onResponse(update: UpdateApp?) = showUpdateIfNeeded(update)
        })
    }

    private fun showUpdateIfNeeded(update: UpdateApp?) {
        // An installed code of 12 against a server code of 13 shows the notice; equal codes or a
        // null response show nothing.
        if (update != null && BuildConfig.VERSION_CODE < update.versionCode) {
            buildDialog(update)
        }
    }

    internal fun buildDialog(update: UpdateApp) {
        // Null or blank content becomes an empty message body.
        val htmlString = if (!update.content.isNullOrBlank()) update.content else ""
        dialog = NoticeDialog(activity).apply {
            setTitleText("نسخه جدید")
            setMessageText(HtmlCompat.fromHtml(htmlString, HtmlCompat.FROM_HTML_MODE_COMPACT))
            setAlertType(NoticeDialog.AlertType.Information)
            setMessageGravity(Gravity.LEFT or Gravity.START)
            setCancelable(false)
            setPositiveButton("بروزرسانی") { handleUpdate(update) }
            setNegativeButton("دانلود از سایت") { openWebsite() }
            setNeutralButton("انصراف") { closeDialog() }
        }

        // The dialog is still built and stored when the activity is finishing, but it is not
        // shown.
        if (!activity.isFinishing) {
            dialog?.show()
        }
    }

    private fun handleUpdate(update: UpdateApp) {
        if (!update.downloadUrl.isNullOrBlank()) {
            // When all-files access is needed, this call only opens the settings and starts no
            // download.
            if (AppUpdater.needsAllFilesAccess()) {
                AppUpdater.openAllFilesSettings(activity)
            } else {
                downloadApk(update)
            }
        } else {
            showLongToast(activity, "لینک دانلود یافت نشد!")
        }
    }

    private fun downloadApk(update: UpdateApp) {
        val progressDialog = ProgressDialog(activity).apply {
            progress = 0
            setCancelable(false)
            setTitle("درحال دانلود...")
            setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
            show()
        }
        Pump.newRequest(update.downloadUrl)
                .listener(UpdateDownloadListener(progressDialog, this, update))
                .forceReDownload(true)
                .threadNum(3)
                .setRetry(3, 200)
                .submit()
    }

    private fun closeDialog() {
        dialog?.dismiss()
        // Cancelling finishes the whole activity, not just the dialog.
        activity.finish()
    }

    private fun openWebsite() = activity.openAppPage()

}
