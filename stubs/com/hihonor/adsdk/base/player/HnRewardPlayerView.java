// Stand-in for the Honor ad SDK's reward video player (com.hihonor.adsdk.base.player): plays the bound
// ad's video in a VideoView and tells its OnVideoPlayListener start, progress (every second), end,
// errors, pause and resume. The first start marks the showing exposed (request id + ad id).
package com.hihonor.adsdk.base.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.hihonor.ads.video.OnVideoPlayListener;
import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.bean.Video;
import com.hihonor.adsdk.base.bean.VideoReportBean;
import com.hihonor.adsdk.base.report.ExposureChecker;

public class HnRewardPlayerView extends AdPlayerView {
    private static final long PROGRESS_INTERVAL_MS = 1000L;

    private final VideoView videoView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BaseAd baseAd;
    private VideoReportBean videoReportBean;
    private OnVideoPlayListener listener;
    private MediaPlayer mediaPlayer;
    private boolean muted;
    private boolean started;
    private boolean released;

    private final Runnable progressTick = new Runnable() {
        @Override
        public void run() {
            if (released || !videoView.isPlaying()) {
                return;
            }
            if (listener != null) {
                int duration = videoView.getDuration();
                int position = videoView.getCurrentPosition();
                long buffered = (long) duration * videoView.getBufferPercentage() / 100L;
                listener.onProgressUpdate(position, buffered, duration);
            }
            handler.postDelayed(this, PROGRESS_INTERVAL_MS);
        }
    };

    public HnRewardPlayerView(Context context) {
        this(context, null);
    }

    public HnRewardPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HnRewardPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        videoView = new VideoView(context);
        addView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        videoView.setOnPreparedListener(mp -> {
            mediaPlayer = mp;
            applyVolume();
        });
        videoView.setOnCompletionListener(mp -> {
            handler.removeCallbacks(progressTick);
            if (listener != null) {
                listener.onVideoEnd();
            }
        });
        videoView.setOnErrorListener((mp, what, extra) -> {
            handler.removeCallbacks(progressTick);
            if (listener != null) {
                listener.onVideoError(what, "media error " + what + "/" + extra);
            }
            return true;
        });
    }

    public void bindAd(BaseAd ad) {
        this.baseAd = ad;
        Video video = ad == null ? null : ad.getVideo();
        if (video != null && !TextUtils.isEmpty(video.getVideoUrl())) {
            videoView.setVideoURI(Uri.parse(video.getVideoUrl()));
        }
        muted = video != null && video.getMute() == 0;
    }

    public void setVideoReportBean(VideoReportBean bean) {
        this.videoReportBean = bean;
    }

    public VideoReportBean getVideoReportBean() {
        return videoReportBean;
    }

    public void setVideoListener(OnVideoPlayListener listener) {
        this.listener = listener;
    }

    public void play() {
        Video video = baseAd == null ? null : baseAd.getVideo();
        if (video == null || TextUtils.isEmpty(video.getVideoUrl())) {
            handler.post(() -> {
                if (listener != null) {
                    listener.onVideoError(-1, "no video url");
                }
            });
            return;
        }
        videoView.start();
        handler.post(() -> {
            if (!started) {
                started = true;
                ExposureChecker.markExposed(baseAd.getRequestId() + baseAd.getAdId());
            }
            if (listener != null) {
                listener.onVideoStart();
            }
            handler.removeCallbacks(progressTick);
            handler.postDelayed(progressTick, PROGRESS_INTERVAL_MS);
        });
    }

    public void pause() {
        videoView.pause();
        handler.removeCallbacks(progressTick);
        if (listener != null) {
            listener.onVideoPause();
        }
    }

    public void resume() {
        videoView.start();
        if (listener != null) {
            listener.onVideoResume();
        }
        handler.removeCallbacks(progressTick);
        handler.postDelayed(progressTick, PROGRESS_INTERVAL_MS);
    }

    public boolean isMuted() {
        return muted;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
        applyVolume();
        if (listener != null) {
            listener.onVideoMute(muted);
        }
    }

    private void applyVolume() {
        if (mediaPlayer != null) {
            try {
                float volume = muted ? 0f : 1f;
                mediaPlayer.setVolume(volume, volume);
            } catch (IllegalStateException e) {
                // the player was released
            }
        }
    }

    public void release() {
        released = true;
        handler.removeCallbacks(progressTick);
        videoView.stopPlayback();
        mediaPlayer = null;
    }
}
