package detail.scenes.bottombar;

import android.view.View;
import android.view.animation.Animation;

import app.core.detail.scene.bottom.bar.BottomBarAnimator;
import app.core.detail.scene.bottom.bar.BottomBarHelper;

/**
 * Ends the fade of the bottom bar's right icons: on the detail tab they are shown as they fade in,
 * on the planet tab they are hidden once faded out (the comment field then takes the whole width).
 */
public class AlphaAnimationListener implements Animation.AnimationListener {
    public final BottomBarAnimator animator;
    public final boolean fadeIn;

    public AlphaAnimationListener(BottomBarAnimator animator, boolean fadeIn) {
        this.animator = animator;
        this.fadeIn = fadeIn;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        View icons = icons();
        if (fadeIn && icons != null) {
            icons.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        View icons = icons();
        if (!fadeIn && icons != null) {
            icons.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    /** The faded view: the bar's right icons. */
    private View icons() {
        return animator instanceof BottomBarHelper ? ((BottomBarHelper) animator).publishView.rightContent : null;
    }
}
