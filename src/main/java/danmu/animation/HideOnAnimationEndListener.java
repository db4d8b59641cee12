/*
 * Sets a view to GONE when the animation it listens to ends. The start and repeat callbacks do
 * nothing.
 */
package danmu.animation;

import android.view.View;
import android.view.animation.Animation;

/**
 * 动画结束监听器，动画结束时隐藏视图
 */
public final class HideOnAnimationEndListener implements Animation.AnimationListener {
    public final View view;

    public HideOnAnimationEndListener(View v) {
        this.view = v;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // A null view is allowed and makes the end callback do nothing.
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // 空实现
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // 空实现
    }
}
