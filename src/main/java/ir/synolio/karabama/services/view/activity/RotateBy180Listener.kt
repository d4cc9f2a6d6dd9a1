/*
 * Rotates the given view by 180 through AnimationHelper as soon as the animation it listens to
 * starts.
 */
package ir.synolio.karabama.services.view.activity

import android.view.View
import android.view.animation.Animation
import listener.AnimationListenerAdapter
import app.utils.AnimationHelper

class RotateBy180Listener internal constructor(private val view: View) : AnimationListenerAdapter {
    override fun onAnimationStart(animation: Animation) {
        AnimationHelper.rotate(view, 180)
    }
}
