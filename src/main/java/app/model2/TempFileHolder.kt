/*
 * Tracks one temporary file and its Uri for a request code. Existing image files are passed
 * through ImageCompressor when resolved, and clearFiles deletes whatever still exists.
 */
package app.model2

import android.content.Context
import android.net.Uri
import androidx.core.net.toFile
import app.image.ImageCompressor
import app.utils.isImageFile
import app.utils.isVideoFile
import java.io.File

class TempFileHolder(private val context: Context) {
    var requestCode: Int = 0
    var tempFile: File? = null
    var fileUri: Uri? = null

    fun clearFiles() {
        tempFile?.takeIf { it.exists() }?.delete()
        fileUri?.let { uri ->
            uri.toFile().takeIf { it.exists() }?.delete()
        }
        try {
            resolveFile()?.takeIf { it.exists() }?.delete()
        } catch (_: Exception) {}
    }

    /**
     * Returns null without a tempFile; an existing image is replaced by the compressor's result on
     * every call, and anything else is returned unchanged.
     */
    fun resolveFile(): File? = tempFile
        ?.let { file ->
            if (file.exists() && file.isImageFile()) {
                ImageCompressor(context).compress(file)
            } else file
        }

    /**
     * Each check calls resolveFile again; this is true only for an existing resolved file that is
     * neither an image nor a video.
     */
    val isReady: Boolean
        get() = resolveFile()?.exists() == true
                && resolveFile()?.isImageFile() == false
                && resolveFile()?.isVideoFile() == false
}
