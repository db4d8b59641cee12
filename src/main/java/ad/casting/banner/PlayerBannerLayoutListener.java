/*
 * On the first global layout, stores the container's width in the ad's extras3 under
 * cacheEpisodeAdWidth, then unregisters so later layouts leave the entry unchanged.
 */
package ad.casting.banner;

import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class PlayerBannerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final PlayerControlBannerAdView ad;
    public final FrameLayout container;

    public PlayerBannerLayoutListener(PlayerControlBannerAdView ad, FrameLayout container) {
        this.ad = ad;
        this.container = container;
    }

    @Override
    public void onGlobalLayout() {
        int width = container.getWidth();
        ad.extras3.put("cacheEpisodeAdWidth", width);
        if (container.getViewTreeObserver() != null) {
            container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }
}
