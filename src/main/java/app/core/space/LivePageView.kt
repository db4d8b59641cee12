package app.core.space

import android.animation.ValueAnimator
import app.elralor.view.SpaceUiController

/**
 * Flashes the space page's input bar: its alpha follows the animated value (1 to 0.6 and back).
 */
class LivePageView(private val controller: SpaceUiController) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        controller.bottomBar?.alpha = animation.animatedValue as Float
    }
}
