// Stand-in for the Honor ad SDK's picture-text ad player view (com.hihonor.adsdk.base.player):
// judgeAutoPlay checks whether at least half of the view is on screen and records it as the
// auto-play state. No video is played here.
package com.hihonor.adsdk.base.player;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

public class HnPictureTextPlayerView extends BasePlayerView {
    private boolean autoPlaying;

    public HnPictureTextPlayerView(Context context) {
        super(context);
    }

    public HnPictureTextPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getLogTag() {
        return "HnPictureTextPlayerView";
    }

    /** Auto-play is on while at least half of the view's area is visible. */
    public void judgeAutoPlay() {
        Rect visible = new Rect();
        long area = (long) getWidth() * getHeight();
        boolean shown = isShown() && area > 0 && getLocalVisibleRect(visible)
                && (long) visible.width() * visible.height() * 2 >= area;
        autoPlaying = shown;
    }

    public boolean isAutoPlaying() {
        return autoPlaying;
    }
}
