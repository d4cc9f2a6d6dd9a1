/*
 * show, hide and slideIn use view animations, which change only how the view is drawn. fadeIn and
 * rotate animate real properties. expand and collapse resize the view by rewriting
 * layoutParams.height on each frame. Every animation runs DURATION ms, except expand and collapse,
 * whose length durationFor derives from the height.
 */
package app.utils

import android.animation.Animator
import android.animation.LayoutTransition
import android.animation.ObjectAnimator
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.LayoutAnimationController
import android.view.animation.Transformation
import android.view.animation.TranslateAnimation
import androidx.recyclerview.widget.RecyclerView

/**
 * The view animations the screens use. show, hide and slideIn set the visibility at once and play
 * the animation on top, so the end state never waits for a frame.
 */
object AnimationHelper {
    private const val DURATION = 300L

    fun show(view: View) {
        // Returning early keeps an already visible view from fading in again.
        if (view.visibility == View.VISIBLE) return
        view.visibility = View.VISIBLE
        view.startAnimation(AlphaAnimation(0f, 1f).apply { duration = DURATION })
    }

    /**
     * A view animation still plays while its view goes, so the fade-out is seen.
     */
    fun hide(view: View) {
        // A view that is not visible is only set to GONE, with no fade.
        if (view.visibility == View.VISIBLE) {
            view.startAnimation(AlphaAnimation(1f, 0f).apply { duration = DURATION })
        }
        view.visibility = View.GONE
    }

    fun fadeIn(view: View, listener: Animator.AnimatorListener? = null) {
        // Animates the alpha property itself but leaves visibility alone, so the view must already
        // be shown. Alpha ends at 1.
        val animator = ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f).setDuration(DURATION)
        listener?.let { animator.addListener(it) }
        animator.start()
    }

    fun slideIn(view: View) {
        view.visibility = View.VISIBLE
        // Moves up from one height of the view below its place (Y 1f) to its place (Y 0f), with no
        // sideways move.
        val slide = TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f
        )
        slide.duration = DURATION
        view.startAnimation(slide)
    }

    fun rotate(view: View, degrees: Int) {
        // rotation sets an absolute angle, so calling rotate(v, 180) twice stays at 180. Pass 0 to
        // turn back.
        view.animate().rotation(degrees.toFloat()).setDuration(DURATION).start()
    }

    /**
     * Grows the view from no height to its measured height; the listener hears the animation.
     */
    fun expand(view: View, listener: Animation.AnimationListener? = null) {
        // Measures against the parent's width so wrapped text gets its real height. A parent width
        // of 0, or no parent, leaves the width unbounded.
        val parentWidth = (view.parent as? View)?.width ?: 0
        val widthSpec = if (parentWidth > 0) {
            View.MeasureSpec.makeMeasureSpec(parentWidth, View.MeasureSpec.EXACTLY)
        } else View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        view.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        val targetHeight = view.measuredHeight
        // Starts at one pixel, and coerceAtLeast(1) keeps every frame before the last at least
        // that tall.
        view.layoutParams.height = 1
        view.visibility = View.VISIBLE
        val animation = object : Animation() {
            override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
                // The last frame returns to WRAP_CONTENT, so the view follows later content
                // changes instead of keeping targetHeight.
                view.layoutParams.height = if (interpolatedTime == 1f) {
                    ViewGroup.LayoutParams.WRAP_CONTENT
                } else (targetHeight * interpolatedTime).toInt().coerceAtLeast(1)
                view.requestLayout()
            }

            override fun willChangeBounds() = true
        }
        animation.duration = durationFor(view, targetHeight)
        listener?.let { animation.setAnimationListener(it) }
        view.startAnimation(animation)
    }

    /**
     * Shrinks the view to no height and then hides it. A view with no height hides at once.
     */
    fun collapse(view: View, listener: Animation.AnimationListener? = null) {
        val initialHeight = view.measuredHeight
        // measuredHeight is 0 for a view not yet measured, which is then simply hidden.
        if (initialHeight <= 0) {
            view.visibility = View.GONE
            return
        }
        val animation = object : Animation() {
            override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
                if (interpolatedTime == 1f) {
                    view.visibility = View.GONE
                    // Height goes back to WRAP_CONTENT while the view is GONE, so a later expand
                    // measures the full content.
                    view.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                } else {
                    // For example, a 400 px view halfway through is 400 - 200 = 200 px tall.
                    view.layoutParams.height = initialHeight - (initialHeight * interpolatedTime).toInt()
                }
                view.requestLayout()
            }

            override fun willChangeBounds() = true
        }
        animation.duration = durationFor(view, initialHeight)
        listener?.let { animation.setAnimationListener(it) }
        view.startAnimation(animation)
    }

    /**
     * Rows come in one after another with a fade the next time the list lays out.
     */
    fun animateList(recyclerView: RecyclerView) {
        val fade = AlphaAnimation(0f, 1f).apply { duration = DURATION }
        // Each row starts 0.15 of the 300 ms after the one before, so rows come 45 ms apart.
        recyclerView.layoutAnimation = LayoutAnimationController(fade, 0.15f)
        recyclerView.scheduleLayoutAnimation()
    }

    fun animate(recyclerView: RecyclerView) = animateList(recyclerView)

    /**
     * Animates the container's own size when its children show or hide.
     */
    fun animateSizeChanges(container: ViewGroup) {
        // CHANGING is off by default in LayoutTransition, so it is enabled here. The appear and
        // disappear animations stay on.
        container.layoutTransition = LayoutTransition().apply {
            enableTransitionType(LayoutTransition.CHANGING)
        }
    }

    // One dp per millisecond, at least 150 ms.
    private fun durationFor(view: View, height: Int): Long {
        val density = view.context.resources.displayMetrics.density
        // For example, 600 px at density 2 is 300 dp, giving 300 ms. 200 px at density 2 gives
        // 100, which is raised to 150 ms.
        return (height / density).toLong().coerceAtLeast(150L)
    }
}
