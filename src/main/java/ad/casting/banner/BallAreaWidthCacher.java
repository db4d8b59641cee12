/*
 * Runnable stored as the width cache's pendingAction. When run, it copies the container's current
 * width into extras2 under cacheBallAreaAdWidth, which the next ball-area request reads.
 */
package ad.casting.banner;

import com.youku.noveladsdk.banner.ADFrameLayout;

public class BallAreaWidthCacher implements Runnable {
    public final BallAreaBannerAd ad;
    public final ADFrameLayout container;

    public BallAreaWidthCacher(BallAreaBannerAd ad, ADFrameLayout container) {
        this.ad = ad;
        this.container = container;
    }

    @Override
    public void run() {
        int width = container.getWidth();
        ad.extras2.put("cacheBallAreaAdWidth", width);
    }
}
