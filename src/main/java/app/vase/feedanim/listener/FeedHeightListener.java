/*
 * Grows or shrinks the render view's height by a straight line between the start and end heights,
 * with the animated fraction as the position on that line.
 */
package app.vase.feedanim.listener;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

import com.alibaba.vase.v2.petals.feedanim.view.FeedAnimView;

public class FeedHeightListener implements ValueAnimator.AnimatorUpdateListener {
    public final FeedAnimView view;
    public final int startHeight;
    public final int endHeight;

    public FeedHeightListener(FeedAnimView v, int s, int e) {
        view = v;
        startHeight = s;
        endHeight = e;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        // With start 100, end 300 and value 0.25, the new height is 100 + 200 * 0.25 = 150; the
        // int cast then drops any fraction.
        float newHeight = startHeight + (endHeight - startHeight) * value;
        ViewGroup.LayoutParams p2 = view.getRenderView().getLayoutParams();
        p2.height = (int) newHeight;
        // The params are set again after the change so that the view lays itself out at the new
        // height.
        view.getRenderView().setLayoutParams(p2);
    }
}
