/*
 * Zoom and pan act on the view itself through scaleX, scaleY and translation, which scale about
 * the view's centre by default. scale is the current zoom; both gesture listeners read it, and
 * only zoomTo sets it. panBy keeps the translation inside what that scale allows.
 */
package widget.imageview.zoomable

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import com.facebook.drawee.view.SimpleDraweeView

/**
 * A Fresco drawee view that zooms about its centre with two fingers (from 1x to [MAX_SCALE]x), pans
 * with one finger while zoomed, and goes back to 1x on a double tap.
 */
class ZoomableDraweeViewSupport @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : SimpleDraweeView(context, attrs, defStyle) {

    private var scale = 1f

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            // scaleFactor is the change since the previous scale event, so factors multiply: 2f
            // times 1.1 gives 2.2f.
            zoomTo(scale * detector.scaleFactor)
            return true
        }
    })

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            if (scale <= 1f) return false
            // distanceX and distanceY are the old position minus the new, so they are negated to
            // move the content with the finger.
            panBy(-distanceX, -distanceY)
            return true
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            zoomTo(1f)
            return true
        }
    })

    /**
     * Scales the content to [newScale], kept within 1x..MAX_SCALE.
     */
    fun zoomTo(newScale: Float) {
        scale = newScale.coerceIn(1f, MAX_SCALE)
        scaleX = scale
        scaleY = scale
        if (scale == 1f) {
            translationX = 0f
            translationY = 0f
        } else panBy(0f, 0f)
    }

    // Moves the zoomed content, never so far that an edge comes inside the view.
    private fun panBy(dx: Float, dy: Float) {
        // Example: at 2x on a 400-pixel-wide view the content overhangs by (2 - 1) * 400 / 2 = 200
        // pixels per side, so translationX stays within -200..200.
        val maxX = (scale - 1f) * width / 2f
        val maxY = (scale - 1f) * height / 2f
        translationX = (translationX + dx).coerceIn(-maxX, maxX)
        translationY = (translationY + dy).coerceIn(-maxY, maxY)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        scaleDetector.onTouchEvent(event)
        gestureDetector.onTouchEvent(event)
        // Returning true keeps the whole gesture coming to this view, and both detectors see every
        // event.
        return true
    }

    companion object {
        const val MAX_SCALE = 4f
    }
}
