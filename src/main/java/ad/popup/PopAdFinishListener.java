/*
 * Runs when the main ad's countdown ends. It shrinks the main container to nothing, which hands
 * the switch to the sub ad over to PopAdAnimationListener, and hides the countdown-and-skip area.
 */
package ad.popup;

import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;

import app.main.ad.boot.dialog.ui.CountdownTimer;
import com.hihonor.youku.video.R;
import device.info.DeviceInfo2;

import java.util.Objects;

public class PopAdFinishListener implements CountdownTimer.AdLoadListener {
    public final PopAdController popAd;

    public PopAdFinishListener(PopAdController popAd) {
        this.popAd = popAd;
    }

    @Override
    public void onFinish() {
        PopAdController popAd = this.popAd;
        Objects.requireNonNull(popAd);

        // The pivot sits back from the screen width and adHeight by the anim dimensions, so the
        // main container shrinks toward that point.
        float pivotXValue = popAd.context.getResources().getDisplayMetrics().widthPixels
                - popAd.context.getResources().getDimensionPixelSize(R.dimen.xadsdk_pop_ad_anim_x);
        float pivotYValue = popAd.adHeight - popAd.context.getResources().getDimensionPixelSize(R.dimen.xadsdk_pop_ad_anim_y);

        // With these float pivot arguments the pivot is in absolute pixels within the container,
        // and both axes scale from full size to zero.
        ScaleAnimation scaleAnim = new ScaleAnimation(1.0F, 0.0F, 1.0F, 0.0F, pivotXValue, pivotYValue);
        scaleAnim.setDuration(660);
        scaleAnim.setInterpolator(new LinearInterpolator());
        // The listener's start loads the sub ad and its end closes the main ad, so the sub load
        // runs while the main ad shrinks.
        scaleAnim.setAnimationListener(new PopAdAnimationListener(popAd));

        // Taps on the shrinking main ad no longer report a click or close it early.
        popAd.mainWebView.setOnClickListener(null);
        popAd.mainContainer.startAnimation(scaleAnim);
        this.popAd.countAndSkipContainer.setVisibility(View.GONE);
    }

}
