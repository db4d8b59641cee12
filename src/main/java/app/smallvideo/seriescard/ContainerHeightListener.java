/*
 * On every animation frame, copies the animated value into the owner container's height and sets
 * the params back to request a layout. The animator must produce Integer values, as the cast
 * requires.
 */
package app.smallvideo.seriescard;

import android.animation.ValueAnimator;

public class ContainerHeightListener implements ValueAnimator.AnimatorUpdateListener {
    public final CommentCardView owner;

    public ContainerHeightListener(CommentCardView owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {

        owner.container.getLayoutParams().height = (int) animation.getAnimatedValue();
        owner.container.setLayoutParams(owner.container.getLayoutParams());
    }
}
