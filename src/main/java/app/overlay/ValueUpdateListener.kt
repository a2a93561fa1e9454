/*
 * Animator listener: each frame writes the animated value, which must be an Int, to
 * FloatView.posX, then calls FloatView.restorePosition and prints any exception it throws.
 */
package app.overlay

import android.animation.ValueAnimator

object ValueUpdateListener : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        animation.apply {
            FloatView.posX = animatedValue as Int

            try {
                FloatView.restorePosition()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
