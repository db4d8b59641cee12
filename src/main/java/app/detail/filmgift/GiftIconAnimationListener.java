/*
 * Animation listener that sets the given drawable on the icon view as the fade-in starts, so the
 * gift icon replaces the share icon before it becomes visible.
 */
package app.detail.filmgift;

import android.view.animation.Animation;
import android.widget.ImageView;

import app.ui.listener.AnimationListenerAdapter;

/**
 * 动画开始时切换为礼包图标
 */
public class GiftIconAnimationListener extends AnimationListenerAdapter {

    public final ImageView imageView;
    public final int iconResId;
    public GiftIconAnimationListener(FilmFriendGift shareGuideTips, ImageView imageView, int iconResId) {
        super();
        this.imageView = imageView;
        this.iconResId = iconResId;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        imageView.setImageResource(iconResId);
    }
}
