// Stand-in for Pump's DownloadInfo (com.huxq17.download, not served by any registry): where a
// finished download was written.
package com.huxq17.download.core

class DownloadInfo(val url: String, private val filePath: String) {
    fun getFilePath(): String = filePath
}
