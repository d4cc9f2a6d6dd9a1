package app.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.provider.MediaStore
import java.io.File
import java.io.FileOutputStream

/**
 * Adds a watermark to the given image with the given text and saves it as a JPEG in the cache directory.
 *
 * @param source The URI of the image to watermark.
 * @param context The context used to retrieve the image.
 * @param watermarkText The text to use as the watermark.
 *
 * @return The URI of the watermarked image, or null if the source is null or the bitmaps cannot be created.
 */

fun addWatermark(source: Uri?, context: Context, watermarkText: String): Uri? {
    if (source == null) return null
    val srcBitmap =
        MediaStore.Images.Media.getBitmap(context.contentResolver, source) ?: return null
    val newBitmap =
        Bitmap.createBitmap(srcBitmap.width, srcBitmap.height, Bitmap.Config.ARGB_8888) ?: return null

    val textSizeRatio = 0.035f
    val paint = Paint()
    paint.color = Color.WHITE
    paint.isFakeBoldText = true
    paint.style = Paint.Style.FILL
    // Text size is 3.5% of the image width. A 1000 px wide image gets 35 px text and a 17.5 px
    // shadow blur.
    val textSize = (newBitmap.width * textSizeRatio)
    paint.textSize = textSize
    paint.setShadowLayer(textSize / 2, 0f, 0f, Color.BLACK)
    // The width of "M.A" stands in for the text height. With y = 10 + that, the baseline sits near
    // the top edge.
    val height = paint.measureText("M.A")
    val width = paint.measureText(watermarkText)
    val y: Float = 10 + height
    // Text wider than the image starts at a negative x and is clipped on both sides.
    val x: Float = (srcBitmap.width - width) / 2
    val canvas = Canvas(newBitmap)
    canvas.drawBitmap(srcBitmap, 0f, 0f, null)
    canvas.drawText(watermarkText, x, y, paint)
    // The file is named after the source's last path segment, so watermarking the same source
    // again overwrites the earlier file.
    val fileForWatermark = File(context.cacheDir, "${source.lastPathSegment}")
    val ostream = FileOutputStream(fileForWatermark)
    try {
        newBitmap.compress(Bitmap.CompressFormat.JPEG, 100, ostream)
    } finally {
        ostream.flush()
        ostream.close()
    }
    return Uri.fromFile(fileForWatermark)
}
