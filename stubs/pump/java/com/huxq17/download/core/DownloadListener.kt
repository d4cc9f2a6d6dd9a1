// Stand-in for Pump's DownloadListener (com.huxq17.download, not served by any registry): the
// callbacks the app overrides, called on the main thread, and the finished download's info.
package com.huxq17.download.core

abstract class DownloadListener {
    lateinit var downloadInfo: DownloadInfo
        internal set

    open fun onProgress(progress: Int) {}

    open fun onSuccess() {}

    open fun onFailed() {}
}
