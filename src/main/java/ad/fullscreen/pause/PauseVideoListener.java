/*
 * Player listener that drives the video form of a full-screen pause ad through a
 * FullScreenPausePresenter's shared fields. onStart shows the video, wires the mute control,
 * reports play start and takes audio focus. onComplete reports play end and turns the mute control
 * into a replay button over a cover image. onError tears the video down and falls back to the
 * image form. A replay sets adShown, so the next onStart skips the full-screen enter request.
 */
package ad.fullscreen.pause;

import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.text.TextUtils;
import android.view.View;

import com.hihonor.youku.video.R;
import com.youku.xadsdk.ui.component.AdImageView;

import lib.app.common.api.env.DebugConfig;
import app.core.ads.AdConfig;
import c.q0.g7.player.AdMediaPlayer;
import ad.weex.util.AdHelper;
import app.ads.AdSdkManager;
import app.common.helpers.MiscUtils;

public class PauseVideoListener implements AdMediaPlayer.PlayerListener {
    public final FullScreenPausePresenter presenter;

    public PauseVideoListener(FullScreenPausePresenter pausePresenter) {
        this.presenter = pausePresenter;
    }

    @Override
    public void onPrepared() {
        if (AdConfig.debug) {
            String message = "onPrepared: this = " + this;
        }
    }

    @Override
    public void onStart() {
        FullScreenPausePresenter presenter = this.presenter;
        // With no root view nothing can be shown, so the failure is reported and the ad dismissed
        // before any other field is touched.
        if (presenter.adView == null) {
            AdHelper.reportDebug(null, 10, "video_on_start_error_view_null", null);
            presenter.dismissAd();
            return;
        }
        if (presenter.handler != null) {
            boolean debug = AdConfig.debug;
            // Cancels a pending hide so the ad is not taken down just as the video starts.
            presenter.handler.removeCallbacks(presenter.hideRunnable);
        }
        // Only the first start asks to enter full screen; after a replay from onComplete, adShown
        // is true and the request is not sent again.
        if (!presenter.adShown) {
            presenter.postEvent("kubus://player/notification/ad_pause_full_screen_enter_request", null);
        }
        if (AdConfig.debug) {
            MiscUtils.newBuilder("onStart: mImageView = ").append(presenter.pauseImageView).toString();
        }
        FullScreenPausePresenter.switchView(presenter, presenter.videoView);
        presenter.muteLayout.setVisibility(View.VISIBLE);
        presenter.soundButton.setVisibility(View.VISIBLE);
        // The image may be absent; when present it is hidden so it does not cover the video.
        if (presenter.pauseImageView != null) {
            presenter.pauseImageView.setVisibility(View.GONE);
        }
        // During playback the mute area toggles sound; onComplete later swaps this listener for a
        // replay action.
        presenter.muteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PauseVideoListener.this.presenter.toggleSound();
            }
        });
        FullScreenPausePresenter.onContentLoaded(presenter);
        AdSdkManager.SingletonHolder.INSTANCE.getExposeManager().exposeWithPosition(presenter.bidInfo, "play_start", 0, true, false);
        // Every start builds a new focus listener, so the previous one is abandoned first, or a
        // replay would leave the old listener registered.
        if (presenter.audioManager != null && presenter.audioFocusListener != null) {
            presenter.audioManager.abandonAudioFocus(presenter.audioFocusListener);
        }
        presenter.audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {
                boolean debug = AdConfig.debug;
                switch (focusChange) {
                    // focus gained again: resume if playback was paused for a transient loss
                    case 1:
                        // resumePending is set only by the transient-loss case below, so regaining
                        // focus restarts only playback that this listener itself paused.
                        if (PauseVideoListener.this.presenter.videoView != null && PauseVideoListener.this.presenter.resumePending) {
                            PauseVideoListener.this.presenter.resumePending = false;
                            PauseVideoListener.this.presenter.videoView.resume();
                            return;
                        }
                        return;
                    // transient focus loss: pause and remember to resume later
                    case -2:
                        if (PauseVideoListener.this.presenter.videoView != null && PauseVideoListener.this.presenter.videoView.isPlaying()) {
                            PauseVideoListener.this.presenter.resumePending = true;
                            PauseVideoListener.this.presenter.videoView.pause();
                            return;
                        }
                        return;
                    default:
                        return;
                }
            }
        };
        // The manager is kept on the presenter so the next start can abandon this listener before
        // registering a new one.
        presenter.audioManager = (AudioManager) presenter.context.getApplicationContext().getSystemService("audio");
        // music stream, permanent focus gain
        presenter.audioManager.requestAudioFocus(presenter.audioFocusListener, 3, 1);
        presenter.shotShown = true;
    }

    @Override
    public void onComplete() {
        if (AdConfig.debug) {
            String message = "onComplete: this = " + this;
        }
        AdSdkManager.SingletonHolder.INSTANCE.getExposeManager().exposeWithDefaults(this.presenter.bidInfo, "play_end", true, false);
        // After playback the sound button shows a replay icon; the mute area's new listener
        // restores a sound icon when replay begins.
        this.presenter.soundButton.setImageResource(R.drawable.xadsdk_pause_video_replay);
        if (DebugConfig.isTudou()) {
            this.presenter.moreText.setBackground(this.presenter.context.getResources().getDrawable(R.drawable.xadsdk_bg_pause_ad_click_tips_tudou));
        }
        if (!(this.presenter.bidInfo == null || this.presenter.bidInfo.getCreativeInfo() == null || this.presenter.bidInfo.getCreativeInfo().getImageCreativeInfo() == null)) {
            String url = this.presenter.bidInfo.getCreativeInfo().getImageCreativeInfo().getUrl();
            if (!TextUtils.isEmpty(url)) {
                // The cover stays invisible while loading and appears only if the video is not
                // playing when the image arrives, so a replay started in the meantime is not
                // hidden behind it.
                this.presenter.pauseImageView.setVisibility(View.INVISIBLE);
                this.presenter.pauseImageView.loadImage(url, 0, false, new AdImageView.ImageLoadCallback() {
                    @Override // com.youku.xadsdk.ui.component.AdImageView.ImageLoadCallback
                    public void onSuccess(BitmapDrawable drawable) {
                        if (PauseVideoListener.this.presenter.videoView != null && !PauseVideoListener.this.presenter.videoView.isPlaying()) {
                            PauseVideoListener.this.presenter.pauseImageView.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override // com.youku.xadsdk.ui.component.AdImageView.ImageLoadCallback
                    public void onError(int error) {
                    }
                });
            }
        }
        this.presenter.muteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon follows the muted flag (true gives the sound-off icon); the video then
                // restarts and adShown is set.
                PauseVideoListener.this.presenter.soundButton.setImageResource(PauseVideoListener.this.presenter.muted ? R.drawable.xadsdk_sound_off : R.drawable.xadsdk_sound_on);
                PauseVideoListener.this.presenter.videoView.replay();
                PauseVideoListener.this.presenter.adShown = true;
            }
        });
    }

    @Override
    public void onError(int what, int extra) {
        // Unlike onStart, a missing view is only reported here and the ad is not dismissed.
        if (this.presenter.adView == null) {
            AdHelper.reportDebug(null, 10, "video_on_error_view_null", null);
            return;
        }
        boolean debug = AdConfig.debug;
        if (this.presenter.handler != null) {
            // Removes the pending hide so it cannot fire during the fallback to the image.
            this.presenter.handler.removeCallbacks(this.presenter.hideRunnable);
        }
        this.presenter.videoView.setVisibility(View.GONE);
        // The video is hidden and released before downgradeToImage, so the image form takes over
        // with no live player behind it.
        this.presenter.videoView.release();
        this.presenter.soundButton.setVisibility(View.GONE);
        this.presenter.adView.setVisibility(View.INVISIBLE);
        this.presenter.downgradeToImage();
    }
}
