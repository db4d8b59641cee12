/*
 * Cross-fades on each animator frame. The guide root takes the animated value as its alpha, and
 * the layout, excluding the guide root, takes the complement. For example, 0.25 gives the guide
 * 0.25 and the rest 0.75. With a null layout only the guide fades.
 */
package app.smallvideo.seriescard;

import android.animation.ValueAnimator;

import com.youku.android.smallvideo.widget.SmallVideoItemLayout;

public class GuideAlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final GuideChildHolder owner;
    public final SmallVideoItemLayout layout;

    public GuideAlphaUpdateListener(GuideChildHolder owner, SmallVideoItemLayout layout) {
        this.owner = owner;
        this.layout = layout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float v = (float) animation.getAnimatedValue();
        owner.guideRoot.setAlpha(v);
        if (layout != null) {
            layout.setAlphaExcept(1 - v, owner.guideRoot);
        }
    }
}
