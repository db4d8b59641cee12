/*
 * Moves the pop-up from the main ad to the sub ad around the main ad's shrink animation. The sub
 * ad starts loading when the animation begins, and the main ad closes when it ends.
 */
package ad.popup;

import android.view.View;
import android.view.animation.Animation;

public class PopAdAnimationListener implements Animation.AnimationListener {
    public final PopAdController popAd;

    public PopAdAnimationListener(PopAdController popAd) {
        super();
        this.popAd = popAd;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.popAd.closeMainAd(false);
        // closeMainAd has just set mainClosed, so this in effect waits on subReady; if the sub
        // page finishes loading later, its own load callback shows the container instead.
        if (this.popAd.subReady && this.popAd.mainClosed) {
            this.popAd.subContainer.setVisibility(View.VISIBLE);
            this.popAd.subVisible = true;
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        this.popAd.loadSubAd();
    }

}
