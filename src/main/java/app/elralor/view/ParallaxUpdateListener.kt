/*
 * Drives a parallax effect from a float animator: each frame sets the controller's overlay alpha
 * to the value, moves the cover image down by value times translationDistance, and scales it from
 * 1x at 0 to 1.5x at 1.
 */
package app.elralor.view

import android.animation.ValueAnimator

class ParallaxUpdateListener(val controller: SpaceUiController) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(it: ValueAnimator) {
        val animatedValue = it.animatedValue as Float
        controller.overlayView?.alpha = animatedValue
        controller.coverImage?.apply { translationY = controller.translationDistance * animatedValue }
        controller.coverImage?.scaleX = animatedValue * 0.5f + 1f
        controller.coverImage?.scaleY = animatedValue * 0.5f + 1f
    }
}
