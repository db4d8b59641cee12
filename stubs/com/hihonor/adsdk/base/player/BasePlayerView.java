// Stand-in for the Honor ad SDK's video player view (com.hihonor.adsdk.base.player): a frame that
// sizes itself to an ad video. No video is played here.
package com.hihonor.adsdk.base.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.hihonor.adsdk.video.AdVideoSize;

public class BasePlayerView extends FrameLayout {
    /** setVideoViewSize mode: the base size is the player's width. */
    public static final int MODE_BY_WIDTH = 1;
    /** setVideoViewSize mode: the base size is the player's height. */
    public static final int MODE_BY_HEIGHT = 2;

    private AdVideoSize finalPlayerSize;

    public BasePlayerView(Context context) {
        super(context);
    }

    public BasePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BasePlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Sizes the player to the video's aspect ratio: mode 1 takes baseSize as the width, mode 2 as
     * the height. A video without a size fills baseSize in both directions.
     */
    public void setVideoViewSize(AdVideoSize videoSize, int mode, int baseSize) {
        int width = baseSize;
        int height = baseSize;
        if (videoSize != null && videoSize.getWidth() > 0 && videoSize.getHeight() > 0) {
            if (mode == MODE_BY_HEIGHT) {
                width = (int) ((long) baseSize * videoSize.getWidth() / videoSize.getHeight());
            } else {
                height = (int) ((long) baseSize * videoSize.getHeight() / videoSize.getWidth());
            }
        }
        finalPlayerSize = new AdVideoSize(width, height);
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            params.width = width;
            params.height = height;
            setLayoutParams(params);
        }
    }

    /** The size last set by setVideoViewSize, or null before. */
    public AdVideoSize getFinalPlayerSize() {
        return finalPlayerSize;
    }
}
