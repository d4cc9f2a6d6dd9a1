/*
 * Kotlin default methods give every callback an empty body, so an object expression implementing
 * this needs to define only the callbacks it reacts to.
 */
package listener

import android.view.animation.Animation

/**
 * An Animation.AnimationListener whose callbacks do nothing, so a caller overrides only the one it
 * needs.
 */
interface AnimationListenerAdapter : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {}

    override fun onAnimationEnd(animation: Animation) {}

    override fun onAnimationRepeat(animation: Animation) {}
}
