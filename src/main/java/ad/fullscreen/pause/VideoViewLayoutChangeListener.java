/*
 * Keeps the ad player's video size in step with the video view's laid-out size, using the owner's
 * fallbackStage and lastStage as the last width and height that were sent.
 */
package ad.fullscreen.pause;

import android.view.View;

import app.common.helpers.MiscUtils;

public class VideoViewLayoutChangeListener implements View.OnLayoutChangeListener {
    public final PauseAdView owner;

    public VideoViewLayoutChangeListener(PauseAdView owner) {
        this.owner = owner;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        int newWidth = right - left;
        int newHeight = bottom - top;

        StringBuilder sb = MiscUtils.newBuilder("onVideoViewLayoutChange oldWidth=");
        sb.append(owner.fallbackStage);
        MiscUtils.appendSizeInfo(sb, owner.lastStage, " newWidth=", newWidth, " newHeight=");
        MiscUtils.appendValue(sb, newHeight, "FullScreenPauseAdNativeView");

        // A zero width or height means there is no usable area yet, so nothing is sent.
        if (newWidth == 0 || newHeight == 0) {
            return;
        }

        // Repeated layouts with the same size, say 1080 by 608 twice, resize the player only once.
        if (newWidth == owner.fallbackStage && newHeight == owner.lastStage) {
            return;
        }

        owner.fallbackStage = newWidth;
        owner.lastStage = newHeight;
        if (owner.videoView != null && owner.videoView.getPlayer() != null) {
            owner.videoView.getPlayer().changeVideoSize(newWidth, newHeight);
        }
    }
}
