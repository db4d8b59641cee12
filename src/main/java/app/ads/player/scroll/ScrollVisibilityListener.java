/*
 * Scroll listener that, on every scroll change in its view tree, logs under the player view's tag
 * and then calls judgeAutoPlay on that player view.
 */
package app.ads.player.scroll;

import android.view.ViewTreeObserver;

import com.hihonor.adsdk.base.log.HiAdsLog;
import com.hihonor.adsdk.base.player.HnPictureTextPlayerView;

public final class ScrollVisibilityListener implements ViewTreeObserver.OnScrollChangedListener {
    public final HnPictureTextPlayerView playerView;

    @Override
    public final void onScrollChanged() {
        HnPictureTextPlayerView hnPictureTextPlayerView = playerView;
        HiAdsLog.i(hnPictureTextPlayerView.getLogTag(), "#TestScroll#isValidVisibleArea");
        // The callback fires on each scroll step, so this can run many times within one gesture.
        hnPictureTextPlayerView.judgeAutoPlay();
    }

    public ScrollVisibilityListener(HnPictureTextPlayerView hnPictureTextPlayerView) {
        this.playerView = hnPictureTextPlayerView;
    }
}
