/*
 * Measures on swapped specs and draws the text layout itself on a turned canvas instead of calling
 * TextView's drawing. topDown is fixed once in init. Any gravity but bottom turns the canvas
 * clockwise so lines read downward; bottom gravity turns it the other way.
 */
package widget.textview

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView

/**
 * A TextView whose text runs vertically: measured with width and height swapped and drawn turned
 * a quarter. With a bottom vertical gravity the text reads from top to bottom, otherwise from
 * bottom to top.
 */
class VerticalTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private val topDown: Boolean

    init {
        val verticalGravity = gravity and Gravity.VERTICAL_GRAVITY_MASK
        topDown = if (Gravity.isVertical(gravity) && verticalGravity == Gravity.BOTTOM) {
            gravity = (gravity and Gravity.HORIZONTAL_GRAVITY_MASK) or Gravity.TOP
            false
        } else true
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(heightMeasureSpec, widthMeasureSpec)
        // Example: offered 100 wide and 300 tall, super lays the text out up to 300 long and 100
        // thick, say 250 by 40, which is reported back as 40 by 250.
        setMeasuredDimension(measuredHeight, measuredWidth)
    }

    override fun onDraw(canvas: Canvas) {
        // super.onDraw never runs, so the paint's colour and state are set here.
        paint.color = currentTextColor
        paint.drawableState = drawableState
        canvas.save()
        if (topDown) {
            canvas.translate(width.toFloat(), 0f)
            canvas.rotate(90f)
        } else {
            canvas.translate(0f, height.toFloat())
            canvas.rotate(-90f)
        }
        canvas.translate(compoundPaddingLeft.toFloat(), extendedPaddingTop.toFloat())
        layout?.draw(canvas)
        canvas.restore()
    }
}
