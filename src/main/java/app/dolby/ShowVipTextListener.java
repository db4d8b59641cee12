package app.dolby;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

/**
 * When the animation it listens to ends, this swaps the loading text for vipText and runs two
 * animations at once. vipText slides up from one own height below its place while fading in over
 * 400 ms, and then FadeOutLogoListener starts the final fade. At the same time, mongoliaView is
 * shown and slid one own width to the right over one second, after which HideMongoliaListener
 * hides it.
 */
public class ShowVipTextListener implements Animation.AnimationListener {
    public final DolbyView view;

    public ShowVipTextListener(DolbyView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // no-op
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.vipText.clearAnimation();
        view.loadingText.setVisibility(View.GONE);
        view.vipText.setVisibility(View.VISIBLE);
        // Passing true makes the alpha and translate share one interpolator. The 400 ms duration
        // set on the group applies to both children.
        AnimationSet aps = new AnimationSet(true);
        AlphaAnimation alpha = new AlphaAnimation(0, 1);
        TranslateAnimation move = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        aps.addAnimation(alpha);
        aps.addAnimation(move);
        aps.setDuration(400);
        aps.setFillBefore(false);
        aps.setAnimationListener(new FadeOutLogoListener(view));
        view.vipText.startAnimation(aps);
        // Clears any unfinished sweep so the new one starts again from its left edge.
        view.mongoliaView.clearAnimation();
        view.mongoliaView.setVisibility(View.VISIBLE);
        TranslateAnimation ta = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0);
        ta.setDuration(1000);
        ta.setRepeatCount(0);
        ta.setAnimationListener(new HideMongoliaListener(view));
        view.mongoliaView.startAnimation(ta);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // no-op
    }
}
