package lib.core.social.widget;

import android.view.animation.Animation;

import com.youku.socialcircle.widget.TopicPkMarqueeView;

/**
 * Listens to the slide-in animation of the topic PK marquee: each time a notice comes in, the
 * marquee's current index moves to it and its listener is told which notice is shown.
 */
public class FlipperAnimationListener implements Animation.AnimationListener {
    public final TopicPkMarqueeView marqueeView;

    public FlipperAnimationListener(TopicPkMarqueeView marqueeView) {
        this.marqueeView = marqueeView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        TopicPkMarqueeView view = this.marqueeView;
        if (view.flipper == null || view.items == null || view.items.isEmpty()) {
            return;
        }
        int index = view.flipper.getDisplayedChild();
        if (index < 0 || index >= view.items.size()) {
            return;
        }
        view.currentIndex = index;
        if (view.listener != null) {
            view.listener.onItemSelected(index, view.items.get(index));
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
