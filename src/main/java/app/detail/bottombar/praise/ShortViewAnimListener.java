/*
 * Hides a bottom-bar view's icon while an animation plays over it. With hide false, the icon is
 * invisible from the animation's start to its end. With hide true, it turns invisible at the start
 * and reappears 240 ms later, however long the animation lasts.
 */
package app.detail.bottombar.praise;

import android.view.View;

import app.ui.listener.AnimationListenerAdapter;

import com.youku.newdetail.cms.card.bottombar.commonviews.BottomBarCommonVerticalShortView;

public class ShortViewAnimListener extends AnimationListenerAdapter {

    public final BottomBarCommonVerticalShortView view;

    public final boolean hide;

    public ShortViewAnimListener(BottomBarCommonVerticalShortView view, boolean hide) {
        this.view = view;
        this.hide = hide;
    }

    @Override
    public void onAnimationStart(android.view.animation.Animation animation) {
        if (!hide && view.iconView != null) {
            view.iconView.setVisibility(View.INVISIBLE);
        }
        if (hide && view.iconView != null) {
            view.iconView.setVisibility(View.INVISIBLE);
            // This mode is timed independently of the animation, so onAnimationEnd does nothing
            // for it.
            view.iconView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.iconView.setVisibility(View.VISIBLE);
                }
            }, 240);
        }
    }

    @Override
    public void onAnimationEnd(android.view.animation.Animation animation) {

        if (!hide && view.iconView != null) {
            view.iconView.setVisibility(View.VISIBLE);
        }
    }
}
