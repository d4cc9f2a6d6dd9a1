// Stand-in for Pump's download request (com.huxq17.download, not served by any registry): the
// builder calls the app makes, then submit() downloads into the public Download folder.
package com.huxq17.download

import android.os.Environment
import android.os.Handler
import android.os.Looper
import com.huxq17.download.core.DownloadInfo
import com.huxq17.download.core.DownloadListener
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.IOException

class DownloadRequest internal constructor(private val url: String?) {
    private var listener: DownloadListener? = null
    private var forceReDownload = false
    private var retryCount = 0
    private var retryDelayMillis = 0L

    fun listener(listener: DownloadListener) = apply { this.listener = listener }

    fun forceReDownload(force: Boolean) = apply { forceReDownload = force }

    /** Accepted for the caller; this stand-in downloads in one stream. */
    fun threadNum(threadNum: Int) = this

    fun setRetry(retryCount: Int, delayMillis: Long) = apply {
        this.retryCount = retryCount
        retryDelayMillis = delayMillis
    }

    fun submit() {
        Thread({ run() }, "pump-download").start()
    }

    private fun run() {
        val main = Handler(Looper.getMainLooper())
        var attempt = 0
        while (true) {
            try {
                val file = download { progress -> main.post { listener?.onProgress(progress) } }
                main.post {
                    listener?.let {
                        it.downloadInfo = DownloadInfo(url!!, file.path)
                        it.onSuccess()
                    }
                }
                return
            } catch (e: IOException) {
                if (attempt++ >= retryCount) break
                Thread.sleep(retryDelayMillis)
            } catch (e: RuntimeException) {
                break
            }
        }
        main.post { listener?.onFailed() }
    }

    private fun download(onProgress: (Int) -> Unit): File {
        val dir = File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS)
        val file = File(dir, url!!.substringBefore('?').substringAfterLast('/').ifEmpty { "download" })
        if (file.exists() && !forceReDownload) return file
        dir.mkdirs()
        OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { response ->
            if (!response.isSuccessful) throw IOException("HTTP ${response.code}")
            val body = response.body ?: throw IOException("no body")
            val total = body.contentLength()
            var done = 0L
            var lastProgress = -1
            val part = File(dir, file.name + ".part")
            body.byteStream().use { input ->
                part.outputStream().use { output ->
                    val buffer = ByteArray(8192)
                    while (true) {
                        val n = input.read(buffer)
                        if (n < 0) break
                        output.write(buffer, 0, n)
                        done += n
                        val progress = if (total > 0) (done * 100 / total).toInt() else 0
                        if (progress != lastProgress) {
                            lastProgress = progress
                            onProgress(progress)
                        }
                    }
                }
            }
            if (total > 0 && done != total) throw IOException("incomplete download")
            if (lastProgress != 100) onProgress(100)
            if (!part.renameTo(file)) {
                file.delete()
                if (!part.renameTo(file)) throw IOException("cannot write $file")
            }
        }
        return file
    }
}
