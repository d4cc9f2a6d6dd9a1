/*
 * Shows Pump download progress in the progress dialog. On success it dismisses both dialogs and
 * installs the downloaded file by its path. On failure it dismisses them and rebuilds the update
 * notice so the user can try again.
 */
package app.update

import android.app.ProgressDialog
import app.installer.ApkInstaller
import app.model2.UpdateApp
import app.utils.showLongToast
import com.huxq17.download.core.DownloadListener

internal class UpdateDownloadListener(
        private val progressDialog: ProgressDialog,
        private val checker: UpdateChecker,
        private val update: UpdateApp
) : DownloadListener() {

    override fun onProgress(progress: Int) { progressDialog.progress = progress }

    override fun onSuccess() {
        showLongToast(checker.activity, "دانلود نسخه جدید به پایان رسید")
        progressDialog.dismiss()
        checker.dialog?.dismiss()
        ApkInstaller.with(checker.activity).setApkPath(downloadInfo.getFilePath()).install()
    }

    override fun onFailed() {
        progressDialog.dismiss()
        showLongToast(checker.activity, "خطایی هنگام دانلود رخ داده است!!!")
        checker.dialog?.dismiss()
        // buildDialog stores a new notice in checker.dialog, replacing the one just dismissed.
        checker.buildDialog(update)
    }
}
