/*
 * compress is the single entry point. It checks the cached copy, reads only the source's size,
 * picks a power-of-two sample size, then decodes the picture and writes it as JPEG.
 */
package app.image

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File
import java.io.FileOutputStream

/**
 * Makes a smaller JPEG copy of a picture for upload: the longer side is brought down to at most
 * [maxSide] pixels (by halving while decoding) and the copy is written at [quality] into the cache
 * directory. The copy is made once per source and reused while the source is unchanged; a file
 * that cannot be decoded is returned as it is.
 */
class ImageCompressor(
    private val context: Context,
    private val maxSide: Int = 1280,
    private val quality: Int = 80
) {
    fun compress(source: File): File {
        val target = File(context.cacheDir, "compressed_" + source.nameWithoutExtension + ".jpg")
        // The copy is reused only if it was written no earlier than the source's last change.
        if (target.exists() && target.lastModified() >= source.lastModified()) return target

        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(source.path, bounds)
        var sampleSize = 1
        // e.g. 4000x3000 with maxSide 1280: a size of 1 gives 4000, 2 gives 2000 and 4 gives
        // 1000x750, so sampleSize ends at 4.
        while (bounds.outWidth / sampleSize > maxSide || bounds.outHeight / sampleSize > maxSide) {
            sampleSize *= 2
        }
        val bitmap = BitmapFactory.decodeFile(source.path, BitmapFactory.Options().apply { inSampleSize = sampleSize })
            ?: return source
        FileOutputStream(target).use { out ->
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)
        }
        bitmap.recycle()
        return target
    }
}
