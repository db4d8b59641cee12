package app.core.detail.scene.bottom.bar;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/** Keeps the animations of the detail page's bottom bar, each made once and reused. */
public class BottomBarAnimator {
    public final View barView;
    public AlphaAnimation tipsAnimation;
    public Animation inAnimation;
    public Animation outAnimation;
    public int screenWidth;

    public BottomBarAnimator(View barView) {
        this.barView = barView;
    }

    public Context getContext() {
        return this.barView.getContext();
    }
}
