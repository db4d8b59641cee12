package com.youku.hihonor.ads.service.feed.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * The video surface of a self-rendered feed ad (inflated from the ad layouts as video_view).
 * Playback is started by a task posted to the view's handler once the view is laid out.
 */
public class CustomVideoView extends VideoView {

    public CustomVideoView(Context context) {
        super(context);
    }

    public CustomVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Runs a posted play request: starts the video if the view is still on screen and not playing. */
    public static void handlePostedRun(CustomVideoView videoView) {
        if (videoView != null && videoView.isAttachedToWindow() && !videoView.isPlaying()) {
            videoView.start();
        }
    }
}
