package core.arch.view.petals.feed.recommend.listener;

import android.animation.ValueAnimator;

import com.alibaba.vase.v2.petals.feedogcsurroundrecommondmulti.widget.FeedRecommendMultiLayout;

/**
 * Tints the recommend card's play icon with each colour of a running colour animation.
 */
public class PlayIconColorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final FeedRecommendMultiLayout layout;

    public PlayIconColorUpdateListener(FeedRecommendMultiLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        Object value = animation.getAnimatedValue();
        if (value instanceof Integer && layout.playIcon != null) {
            layout.playIcon.setColorFilter((Integer) value);
        }
    }
}
