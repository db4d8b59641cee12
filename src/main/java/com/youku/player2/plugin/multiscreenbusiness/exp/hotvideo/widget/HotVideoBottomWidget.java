/*
 * Drives the volume button and playback progress bar under a hot-video card, and applies volume to
 * whichever of two player handles is bound. bindPlayer stores a card controller and/or a
 * standalone Player and picks which progress bar is visible. changeVolume, applyDefaultVolume and
 * animateVolume all end in setVolume, which clamps the value and pushes it to each bound handle.
 * The current level lives in currentVolume, and saveVolume writes it to PreferenceStore and
 * schedules the popup to dismiss itself using the Handler created in onFinishInflate. An optional
 * VolumePopWindowListener is told when the popup shows and when it hides.
 */
package com.youku.player2.plugin.multiscreenbusiness.exp.hotvideo.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.core.platform.api.config.RemoteConfig;
import app.youku.config.core.storage.PreferenceStore;
import app.player2.Player;
import app.player.util.PlayerHelper;
import stats.animation.MultiScreenUtils;
import multiscreen.exp.data.MultiScreenExpDataManager;
import app.multiscreen.hotvideo.HotVideoPlayerCard;
import app.hotvideo.volume.VolumePopupWindow;
import app.player.helpers.PlayerFeatureFlags;
import app.immersion.pullguide.RecommendPlayerController;

import com.hihonor.youku.video.R;
import com.youku.utils.ToastUtil;

/**
 * 热播视频底部控件：音量按钮与播放进度
 */
public class HotVideoBottomWidget extends ConstraintLayout implements VolumePopupWindow.VolumeListener {

    /**
     * Its text switches between the mute and normal strings through setButtonVolumeState, and it
     * fades out while the volume popup is open.
     */
    public TextView volumeButton;

    /**
     * Shown when a card controller is bound; its max comes from the controller's current duration.
     */
    public ProgressBar progressBar;
    /**
     * Shown instead of progressBar when only a standalone player is bound; drag listeners are
     * attached through setSeekBarListener.
     */
    public SeekBar seekBar;
    public FrameLayout volumeLayout;

    /**
     * Player volume from 0 to 1. The value 0.001 serves as the mute level throughout, and anything
     * at or below it counts as muted.
     */
    public float currentVolume = 0;

    /**
     * Fade-in gate used only when just the standalone player is bound. It starts true and is
     * cleared after the first fade, so later applyDefaultVolume calls set the level at once. The
     * controller case uses the controller's own flag instead.
     */
    public boolean needFadeIn;

    /**
     * Obtained lazily by getAudioManager and only read, for STREAM_MUSIC levels.
     */
    public AudioManager audioManager;
    public HotVideoPlayerCard playerController;
    public Player singlePlayer;
    /**
     * Created in onFinishInflate. saveVolume clears it and reuses it for the delayed popup
     * dismiss, so it must exist before saveVolume runs.
     */
    public Handler handler;

    /**
     * Created on the first volume-button click and reused after that.
     */
    public VolumePopupWindow volumePopup;


    public VolumePopWindowListener volumePopWindowListener;

    public HotVideoBottomWidget(Context context) {
        this(context, null);
    }

    public HotVideoBottomWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_widget_hot_video_bottom, this);
        needFadeIn = true;
    }

    /**
     * Fetches the audio service once and caches it. If the mode reports MODE_INVALID, it is reset
     * to MODE_NORMAL before use.
     */
    private AudioManager getAudioManager() {
        if (null == audioManager) {
            audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
            if (audioManager.getMode() == AudioManager.MODE_INVALID) {
                audioManager.setMode(AudioManager.MODE_NORMAL);
            }
        }
        return audioManager;
    }

    @Override
    public void onFinishInflate() {
        // Looks up the child views, zeros the progress bar and loads the stored volume into
        // currentVolume and the button text. The Handler that saveVolume needs is created last.
        super.onFinishInflate();
        volumeButton = (TextView) findViewById(R.id.btn_hot_video_volume);
        volumeLayout = (FrameLayout) findViewById(R.id.layout_hot_video_volume);
        progressBar = (ProgressBar) findViewById(R.id.seekbar_hot_video);
        seekBar = (SeekBar) this.findViewById(R.id.single_recommend_seekbar_hot_video);
        progressBar.setProgress(0);
        initVolumeState();
        handler = new Handler();
    }

    public void setVolumePopWindowListener(VolumePopWindowListener listener) {
        this.volumePopWindowListener = listener;
    }

    /**
     * Either handle may be null. With only the standalone player, the seek bar shows and the
     * progress bar hides; with only the controller, the reverse. If both or neither are given,
     * visibility stays as it was. The click handler is installed again on every call.
     */
    public void bindPlayer(HotVideoPlayerCard controller, Player advSinglePlayer) {

        this.playerController = controller;
        this.singlePlayer = advSinglePlayer;
        if (null != advSinglePlayer && null == controller) {
            progressBar.setVisibility(INVISIBLE);
            seekBar.setVisibility(VISIBLE);
        }
        if (null == singlePlayer && null != controller) {
            progressBar.setVisibility(VISIBLE);
            seekBar.setVisibility(GONE);
        }
        volumeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The muted-phone toast is only a warning; the click still goes on to set the
                    // player volume.
                    if (isSystemMuted()) {
                        ToastUtil.showToast(getContext(), "手机已静音，请通过手机音量按键调节");
                    }
                    // A level at or below the mute value is raised to half, so opening the popup
                    // unmutes playback: 0.001 becomes 0.5, while 0.3 stays 0.3.
                    if (currentVolume <= 0.001f) {
                        // 调节到50%
                        currentVolume = 0.5f;
                    }
                    changeVolume(currentVolume);
                    if (null == volumePopup) {
                        volumePopup = new VolumePopupWindow(v.getContext());
                        volumePopup.listener = HotVideoBottomWidget.this;
                    }
                    VolumePopupWindow popup = volumePopup;
                    FrameLayout frameLayout = volumeLayout;
                    try {
                        int offset = popup.edgeOffset;
                        // Anchored at the bottom-right, with the popup's edgeOffset used for both
                        // x and y.
                        popup.showAtLocation(frameLayout, Gravity.BOTTOM | Gravity.RIGHT, offset, offset);
                        // The listener was set to this widget, so the cast holds. It notifies
                        // onShow, fades the button out and calls saveVolume, which persists the
                        // level and schedules the popup to close after 2000 ms.
                        VolumePopupWindow.VolumeListener listener = popup.listener;
                        if (null != listener) {
                            HotVideoBottomWidget widget = (HotVideoBottomWidget) listener;
                            if (null != widget.volumePopWindowListener) {
                                widget.volumePopWindowListener.onShow();
                            }
                            MultiScreenUtils.fadeOut(widget.volumeButton);
                            widget.saveVolume();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Syncs the popup controls. The vertical seek bar uses a 0 to 100 scale and
                    // the animation view 0 to 1, so 0.5 becomes 50 and 0.5.
                    VolumePopupWindow shownPopup = volumePopup;
                    float volume = currentVolume;
                    VerticalSeekBar verticalSeekBar = shownPopup.volumeSeekBar;
                    if (null != verticalSeekBar) {
                        verticalSeekBar.setProgress(volume * 100);
                        shownPopup.volumeAnimView.setProgress(volume);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 视频播放中，进行音量调节并保存
     *
     * @param volume
     */
    public void adjustVolume(float volume) {
        // 音量调节保存
        changeVolume(volume);
        // When no player is bound, changeVolume returns without touching currentVolume, so the
        // button text and saved value then keep the previous level.
        setButtonVolumeState(currentVolume);
        saveVolume();
    }

    /**
     * 视频进度显示
     *
     * @param progress
     */
    public void updateProgress(int progress) {
        // The same progress value goes to the bar of each bound handle, each with its own max. The
        // value must therefore use the same unit as getCurrentDuration or getDuration.
        if (progressBar != null && seekBar != null) {
            if (null != playerController) {
                progressBar.setMax(playerController.getCurrentDuration());
                progressBar.setProgress(progress);
            }
            if (null != singlePlayer) {
                seekBar.setMax(singlePlayer.getDuration());
                seekBar.setProgress(progress);
            }
        }
    }


    /**
     * 进行音量调节
     *
     * @param volume
     */
    public final void changeVolume(float volume) {
        // With no player bound nothing changes, not even currentVolume.
        if (null == playerController && null == singlePlayer) {
            return;
        }
        PlayerHelper.logMultiScreenTag("调整视频音量大小：" + volume);
        currentVolume = volume;
        setVolume(currentVolume);
    }


    /**
     * Clamps before applying: values at or below 0.1 are forced to the 0.001 mute value, and
     * values above 1 are capped at 1. For example, 0.08 becomes 0.001 and mutes, 0.4 plays at 0.4,
     * and 1.3 plays at 1. Both handles get the same clamped value.
     */
    private void setVolume(float volume) {
        if (null != playerController) {
            if (volume <= 0.1f) {
                volume = 0.001f;
            }
            volume = Math.min(volume, 1f);
            playerController.setMute(volume <= 0.001f);
            RecommendPlayerController controller = playerController;
            if (null != controller.playerContext && null != controller.playerContext.getPlayer()) {
                controller.playerContext.getPlayer().setVolume(volume);
            }
        }
        if (null != singlePlayer) {
            float limited = volume <= 0.1f ? 0.001f : volume;
            limited = Math.min(limited, 1f);
            // Voice is switched off only at the mute value; any clamped value above it turns voice
            // on.
            singlePlayer.enableVoice(limited <= 0.001f ? 0 : 1);
            singlePlayer.setVolume(limited);
        }
    }


    /**
     * 获取默认音量：0.9 or 0
     */
    public void initVolumeState() {
        // When nothing is stored, the fallback is 0.9 if either end-recommend check holds and the
        // mute value 0.001 otherwise. A stored value always takes precedence.
        currentVolume = PreferenceStore.getFloat("sp_key_volume_state", "sp_id_volume_size",
                !MultiScreenUtils.isEndSingleRecommend()
                        && !"endRecommend".equals(MultiScreenExpDataManager.getInstance().businessType) ? 0.001f : 0.9f);
        setButtonVolumeState(currentVolume);
    }


    /**
     * 获取默认音量：0.9 or 0，并应用到播放器
     */
    public void applyDefaultVolume() {
        // Outside the end-single-recommend case the fallback is mute. Inside it, the remote-config
        // string is fetched once, cached in PlayerFeatureFlags and parsed, with 0.9 used when it
        // is empty.
        float defaultVolume = 0.001f;
        if (MultiScreenUtils.isEndSingleRecommend()) {
            if (null == PlayerFeatureFlags.rightVolume) {
                // Read from remote config once and cached in PlayerFeatureFlags for later calls.
                PlayerFeatureFlags.rightVolume = RemoteConfig.getString("single_recommend_volume", "right_volume", "0.9");
            }
            String rightVolume = PlayerFeatureFlags.rightVolume;
            defaultVolume = TextUtils.isEmpty(rightVolume) ? 0.9f : Float.valueOf(rightVolume);
        }
        currentVolume = PreferenceStore.getFloat("sp_key_volume_state", "sp_id_volume_size", defaultVolume);
        PlayerHelper.logMultiScreenTag("视频音量大小：" + currentVolume);
        // With only the standalone player bound, the first call with an audible level starts at
        // mute and ramps up over 1.5 s; later calls set the level directly.
        if (null != singlePlayer && null == playerController) {
            if (needFadeIn && currentVolume > 0.001f) {
                needFadeIn = false;
                setVolume(0.001f);
                animateVolume(currentVolume);
            } else {
                setVolume(currentVolume);
            }
            return;
        }

        // Otherwise the controller's own needFadeIn flag decides whether to fade; with neither
        // handle bound, setVolume does nothing.
        if (null != playerController && playerController.needFadeIn && currentVolume > 0.001f) {
            playerController.needFadeIn = false;
            setVolume(0.001f);
            animateVolume(currentVolume);
        } else {
            setVolume(currentVolume);
        }
    }

    /**
     * The button shows the mute text at or below 0.001 and the normal text above it. The text
     * color is forced to white only in the end-single-recommend case.
     */
    private void setButtonVolumeState(float volume) {
        if (volume <= 0.001f) {
            volumeButton.setText(getContext().getText(R.string.player_hot_video_volume_mute));
        } else {
            volumeButton.setText(getContext().getText(R.string.player_hot_video_volume_normal));
        }
        if (MultiScreenUtils.isEndSingleRecommend()) {
            volumeButton.setTextColor(Color.parseColor("#ffffff"));
        }
    }

    /**
     * 关闭音量浮层
     */
    public void onVolumePopupDismiss() {
        // onHide is posted on the button with a 300 ms delay.
        if (null != volumePopWindowListener) {
            volumeButton.postDelayed(new Runnable() {
                @Override
                public void run() {
                    volumePopWindowListener.onHide();
                }
            }, 300);
        }
        MultiScreenUtils.fadeIn(volumeButton);
        // 播放器音量较高而系统音量较低时，提示调大系统音量
        if (null != playerController) {
            // Toasts when the player is above 0.95 while the system stream is low but not zero; a
            // fully muted phone gets its own toast in the click handler instead.
            float playerVolume = 0;
            if (null != playerController.playerContext && null != playerController.playerContext.getPlayer()) {
                playerVolume = playerController.playerContext.getPlayer().getVolume();
            }
            if (playerVolume > 0.95f) {
                if (isLowSystemVolume() && !isSystemMuted()) {
                    ToastUtil.showToast(getContext(), "手机音量较低，请调大手机音量按键");
                }
            }
        }
        // The same check runs for the standalone player, so with both handles bound the toast can
        // appear twice.
        if (null != singlePlayer && singlePlayer.getVolume() > 0.95f) {
            if (isLowSystemVolume() && !isSystemMuted()) {
                ToastUtil.showToast(getContext(), "手机音量较低，请调大手机音量按键");
            }
        }
    }

    /**
     * Removing every pending callback before posting means each save restarts the 2000 ms timer
     * that fades the button back in and dismisses the popup.
     */
    public final void saveVolume() {
        setButtonVolumeState(currentVolume);
        PlayerHelper.logMultiScreenTag("保存视频音量大小：" + currentVolume);
        PreferenceStore.putFloat("sp_key_volume_state", "sp_id_volume_size", currentVolume);
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                MultiScreenUtils.fadeIn(volumeButton);
                if (null != volumePopup) {
                    volumePopup.dismiss();
                }
            }
        }, 2000);
    }


    /**
     * Low means the STREAM_MUSIC level is below the maximum times the PlayerFeatureFlags ratio.
     * With a maximum of 15 and a ratio of 0.5, levels 0 to 7 are low and 8 and up are not.
     */
    public final boolean isLowSystemVolume() {
        float ratio = PlayerFeatureFlags.getLowVolume();
        AudioManager am = this.getAudioManager();
        int maxVolume = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int systemVolume = am.getStreamVolume(AudioManager.STREAM_MUSIC);
        if (systemVolume < maxVolume * ratio) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Muted here means the STREAM_MUSIC level is exactly 0.
     */
    public final boolean isSystemMuted() {
        AudioManager am = this.getAudioManager();
        int systemVolume = am.getStreamVolume(AudioManager.STREAM_MUSIC);
        if (systemVolume == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * onShow fires right after the popup is displayed, and onHide fires 300 ms after it is
     * dismissed.
     */
    public interface VolumePopWindowListener {
        public void onShow();

        public void onHide();
    }

    public void setSeekBarListener(SeekBar.OnSeekBarChangeListener l) {
        if (null != seekBar) {
            seekBar.setOnSeekBarChangeListener(l);
        }
    }

    /**
     * Ramps from 0 to targetVolume over 1500 ms through setVolume. Because of setVolume's clamp,
     * early frames stay muted until the value passes 0.1. If creating or starting the animator
     * throws, the target is applied at once.
     */
    public final void animateVolume(final float targetVolume) {
        // 音量从 0 渐变到目标值
        try {
            ValueAnimator animator = ValueAnimator.ofFloat(0, targetVolume);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                // Last whole percent applied. Frames within the same percent are skipped, and
                // since it starts at 0, frames below 0.01 are skipped too.
                public int lastPercent = 0;

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float fl = (float) animation.getAnimatedValue();
                    int percent = (int) Math.floor(fl * 100);
                    // 如果相同，可以不用刷新
                    if (percent == lastPercent) {
                        return;
                    }
                    lastPercent = percent;
                    applyVolume(HotVideoBottomWidget.this, fl);
                }
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Both end and cancel apply the exact target, because the percent filter may
                    // have skipped the final frame.
                    applyVolume(HotVideoBottomWidget.this, targetVolume);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    applyVolume(HotVideoBottomWidget.this, targetVolume);
                }
            });
            animator.setDuration(1500).start();
        } catch (Exception e) {
            setVolume(targetVolume);
        }
    }

    public static void applyVolume(HotVideoBottomWidget hotVideoBottomWidget, float fl) {
        hotVideoBottomWidget.setVolume(fl);
    }

}
