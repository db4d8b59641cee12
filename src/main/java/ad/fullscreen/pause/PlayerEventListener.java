/*
 * Reacts to the pause ad's video player for the owning PauseAdView, reading and writing that
 * view's fields directly. onStart swaps the image for the video and posts a full-screen enter
 * request only the first time. It also reports play start and takes audio focus with a listener
 * that pauses on transient loss and resumes on regain. onComplete reports the played duration and
 * play end, then replays the clip in a loop. onError tears the video down and falls back to the
 * image creative. The durationMs value written in onStart feeds the play report in onComplete.
 */
package ad.fullscreen.pause;

import android.media.AudioManager;
import android.view.View;

import app.common.helpers.MiscUtils;
import app.ads.AdSdkManager;
import app.ads.vb.AdConfig;
import c.q0.g7.player.AdMediaPlayer.PlayerListener;
import ad.weex.util.AdHelper;

import com.hihonor.youku.video.R;
import com.youku.xadsdk.ui.component.AdVideoView;

public class PlayerEventListener implements PlayerListener {
    public final PauseAdView owner;

    @Override
    public void onPrepared() {
        if (AdConfig.DEBUG) {
            String message = "onPrepared: this = " + this;
        }
    }

    public PlayerEventListener(PauseAdView owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete() {
        if (AdConfig.DEBUG) {
            String message = "onComplete: this = " + this;
        }
        // durationMs is set in onStart, so a completion reports the whole clip length as played.
        this.owner.reportAdPlay(this.owner.durationMs);
        AdSdkManager.SingletonHolder.INSTANCE.getExposeManager().exposeWithDefaults(this.owner.bidInfo, "play_end", true, false);
        this.owner.soundButton.setImageResource(this.owner.isMuted ? R.drawable.xadsdk_sound_off : R.drawable.xadsdk_sound_on);
        // Loops the clip; because isShowing is true, a later onStart skips the full-screen enter
        // request.
        this.owner.videoView.replay();
        this.owner.isShowing = true;
    }

    @Override
    public void onError(int what, int extra) {
        // Without the ad view there is nothing to fall back into, so only a debug report is sent.
        if (this.owner.adView == null) {
            AdHelper.reportDebug(null, 10, "video_on_error_view_null", null);
            return;
        }

        if (this.owner.handler != null) {
            // Cancels any pending hideRunnable before switching to the image creative.
            this.owner.handler.removeCallbacks(this.owner.hideRunnable);
        }

        this.owner.videoView.setVisibility(AdVideoView.GONE);
        this.owner.videoView.release();
        this.owner.soundButton.setVisibility(View.GONE);
        this.owner.adView.setVisibility(View.INVISIBLE);
        this.owner.showImageCreative();
    }

    @Override
    public void onStart() {
        // A start without the ad view is reported, and the whole ad is dismissed instead of shown.
        if (this.owner.adView == null) {
            AdHelper.reportDebug(null, 10, "video_on_start_error_view_null", null);
            this.owner.dismiss();
            return;
        }

        this.owner.durationMs = this.owner.videoView.getDuration();

        if (this.owner.handler != null) {
            this.owner.handler.removeCallbacks(this.owner.hideRunnable);
        }

        // Only the first start asks for full screen; onComplete keeps isShowing true across
        // replays.
        if (!this.owner.isShowing) {
            this.owner.postEvent("kubus://player/notification/ad_pause_full_screen_enter_request", null);
        }

        if (AdConfig.DEBUG) {
            MiscUtils.newBuilder("onStart: mImageView = ").append(this.owner.imageView).toString();
        }

        PauseAdView.showAdView(this.owner, this.owner.videoView);
        this.owner.muteLayout.setVisibility(View.VISIBLE);
        this.owner.soundButton.setVisibility(View.VISIBLE);

        if (this.owner.imageView != null) {
            this.owner.imageView.setVisibility(View.GONE);
        }

        this.owner.muteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                owner.toggleMute();
            }
        });

        PauseAdView.onContentLoaded(this.owner);
        AdSdkManager.SingletonHolder.INSTANCE.getExposeManager().exposeWithPosition(this.owner.bidInfo, "play_start", 0, true, false);
        // The earlier focus listener is abandoned before it is replaced, so repeated starts do not
        // leave old listeners registered.
        if (this.owner.audioManager != null && this.owner.audioFocusListener != null) {
            this.owner.audioManager.abandonAudioFocus(this.owner.audioFocusListener);
        }
        this.owner.audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {
                switch (focusChange) {
                    case AudioManager.AUDIOFOCUS_GAIN:
                        // Resumes only when a transient loss paused playback, then clears the flag
                        // so a second gain does nothing.
                        if (owner.videoView != null && owner.wasPlayingBeforePause) {
                            owner.wasPlayingBeforePause = false;
                            owner.videoView.resume();
                        }
                        break;
                    // Ducking and permanent loss are both left alone, and playback continues.
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                        break;
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                        // Records that focus loss, not the user, paused the video.
                        if (owner.videoView != null && owner.videoView.isPlaying()) {
                            owner.wasPlayingBeforePause = true;
                            owner.videoView.pause();
                        }
                        break;
                    case AudioManager.AUDIOFOCUS_LOSS:
                        break;
                }
            }
        };

        this.owner.audioManager = (AudioManager) this.owner.context.getApplicationContext().getSystemService("audio");
        // Hint 1 is AUDIOFOCUS_GAIN, an open-ended focus request on the music stream.
        this.owner.audioManager.requestAudioFocus(this.owner.audioFocusListener, AudioManager.STREAM_MUSIC, 1);
        // Set last, once the video is shown and audio focus has been requested.
        this.owner.isContentReady = true;
    }
}
