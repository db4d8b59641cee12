/*
 * On the first global layout, stores the placeholder's width in extras2 under
 * cacheBallAreaAdWidth, where the template path of a later requestAd reads it.
 */
package ad.casting.banner;

import android.view.View;
import android.view.ViewTreeObserver;

public class BallAreaLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final BallAreaBannerAd ad;
    public final View view;

    public BallAreaLayoutListener(BallAreaBannerAd ad, View view) {
        this.ad = ad;
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        int width = view.getWidth();
        ad.extras2.put("cacheBallAreaAdWidth", width);
        if (view.getViewTreeObserver() != null) {
            // Removing itself keeps the entry at the first measured width.
            view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }
}
