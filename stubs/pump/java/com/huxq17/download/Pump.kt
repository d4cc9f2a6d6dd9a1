// Stand-in for Pump (com.huxq17.download), a download library that no registry serves: only the
// members the app calls, written from its callers. A request downloads one URL with OkHttp on a
// background thread and reports progress, success and failure to its DownloadListener on the main thread.
package com.huxq17.download

object Pump {
    @JvmStatic
    fun newRequest(url: String?): DownloadRequest = DownloadRequest(url)
}
