/*
 * Switches an image view to a fixed drawable when an animation starts, so the new icon appears
 * with the first animated frame.
 */
package app.detail.bottombar.praise;

import android.widget.ImageView;

import app.ui.listener.AnimationListenerAdapter;

import com.youku.newdetail.cms.card.bottombar.commonviews.BottomBarCommonVerticalShortView;

public class ImageResourceAnimListener extends AnimationListenerAdapter {
    public final ImageView imageView;
    public final int imageResId;

    public ImageResourceAnimListener(BottomBarCommonVerticalShortView topicView, ImageView imageView, int imageResId) {
        this.imageView = imageView;
        this.imageResId = imageResId;
    }

    /**
     * Runs once when the animation starts, not on each repeat, so a repeating animation sets the
     * resource only once.
     */
    @Override
    public void onAnimationStart(android.view.animation.Animation animation) {
        imageView.setImageResource(imageResId);
    }
}
