/*
 * Applies the same per-frame cross-fade. Guide root alpha is the animated float, and the layout,
 * with the guide root excluded, gets 1 minus it. At 0.6 the guide is 0.6 and the rest 0.4. The
 * animator must yield float values, or the cast throws.
 */
package app.smallvideo.seriescard;

import android.animation.ValueAnimator;

import com.youku.android.smallvideo.widget.SmallVideoItemLayout;

public class LayoutAlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final GuideChildHolder owner;
    public final SmallVideoItemLayout layout;

    public LayoutAlphaUpdateListener(GuideChildHolder owner, SmallVideoItemLayout layout) {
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
