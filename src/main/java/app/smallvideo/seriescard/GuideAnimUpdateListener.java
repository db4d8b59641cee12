package app.smallvideo.seriescard;

import android.animation.ValueAnimator;

public class GuideAnimUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final GuideCardLayout owner;

    public GuideAnimUpdateListener(GuideCardLayout owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animated value is the row's int height; setLayoutParams triggers the layout pass.
        owner.commentView.getLayoutParams().height = (int) animation.getAnimatedValue();
        owner.commentView.setLayoutParams(owner.commentView.getLayoutParams());
    }
}
