package com.youku.hihonor.ads.service.feed.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.VideoView;

import com.hihonor.ads.video.OnVideoPlayListener;
import com.hihonor.adsdk.base.api.CustomVideo;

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

    /** Interval of the progress reports sent to the play listener while the video plays. */
    private static final long PROGRESS_INTERVAL_MS = 500L;

    private CustomVideo customVideo;
    private OnVideoPlayListener videoPlayListener;
    private MediaPlayer mediaPlayer;
    private boolean muted;
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            runDeferred(CustomVideoView.this);
        }
    };

    public void setCustomVideo(CustomVideo customVideo) {
        this.customVideo = customVideo;
    }

    public CustomVideo getCustomVideo() {
        return customVideo;
    }

    /** Routes the player's prepare, completion and error callbacks, and progress, to the listener. */
    public void setOnVideoPlayListener(OnVideoPlayListener listener) {
        this.videoPlayListener = listener;
        setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mediaPlayer = mp;
                applyVolume();
                if (videoPlayListener != null) {
                    videoPlayListener.onVideoPrepare();
                }
                start();
            }
        });
        setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                removeCallbacks(progressTask);
                if (videoPlayListener != null) {
                    videoPlayListener.onVideoEnd();
                }
            }
        });
        setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                removeCallbacks(progressTask);
                if (videoPlayListener != null) {
                    videoPlayListener.onVideoError(what, String.valueOf(extra));
                }
                return true;
            }
        });
    }

    public void setMute(boolean mute) {
        this.muted = mute;
        applyVolume();
        if (videoPlayListener != null) {
            videoPlayListener.onVideoMute(mute);
        }
    }

    private void applyVolume() {
        if (mediaPlayer != null) {
            try {
                float volume = muted ? 0f : 1f;
                mediaPlayer.setVolume(volume, volume);
            } catch (IllegalStateException e) {
                // the player was already released
            }
        }
    }

    @Override
    public void start() {
        super.start();
        if (videoPlayListener != null) {
            videoPlayListener.onVideoStart();
            removeCallbacks(progressTask);
            post(progressTask);
        }
    }

    @Override
    public void pause() {
        super.pause();
        removeCallbacks(progressTask);
        if (videoPlayListener != null) {
            videoPlayListener.onVideoPause();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(progressTask);
        super.onDetachedFromWindow();
    }

    /**
     * One progress tick: reports position, buffered part and length to the play listener and
     * schedules the next tick while the video keeps playing.
     */
    public static void runDeferred(CustomVideoView videoView) {
        if (videoView == null || videoView.videoPlayListener == null || !videoView.isPlaying()) {
            return;
        }
        long total = videoView.getDuration();
        long current = videoView.getCurrentPosition();
        long buffered = total * videoView.getBufferPercentage() / 100;
        videoView.videoPlayListener.onProgressUpdate(current, buffered, total);
        videoView.postDelayed(videoView.progressTask, PROGRESS_INTERVAL_MS);
    }
}
