/*
 * Shows the lock-play audio screen in one of two layouts held in ViewStubs, a full-screen one and
 * a small-window one, and each layout is inflated only the first time it is needed. onInflate
 * picks up the root, the background image and both stubs. showLockPlay then chooses a layout,
 * hides the other one, starts or stops its Lottie wave, loads the cover and refreshes the
 * sleep-timer labels. The fullInflated and smallInflated flags guard the methods that touch
 * sub-views, so calls made before inflation do nothing. Player state and analytics go through the
 * LockPlayView presenter, which setPresenter must supply before the reporting and cover methods
 * run.
 */
package app.backplay;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.player.helpers.PlayerHelper;
import app.player2.Player;

import app.layer.ViewProvider;
import app.image.processor.BannerBitmapProcessor;
import app.feed.player.util.FeedPlayerUtils;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.debug.api.config.DebugConfig;
import app.platform.api.device.LoginHelper;
import app.plugin.config.PluginConfig;

import app.common.helpers.MiscUtils;
import app.format.PlanetUtils;
import app.log3.Logger2;
import app.plugin3.BasePlugin2;
import app.player.util3.PlayerUtils;
import app.util3.PlayerPreferences;

import com.airbnb.lottie.LottieAnimationView;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.features.PhenixOptions;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.view.BasePresenter;
import com.youku.oneplayer.view.BaseView;
import com.youku.oneplayer.view.LazyInflatedView;
import com.youku.oneplayer.view.ViewPlaceholder;
import com.youku.player2.layer.RoundCornerFrameLayout;
import com.youku.player2.plugin.lockplay.disklru.LocalPlayCoverCacheHelper;
import com.youku.player2.plugin.zenlaFen.ZenlaFenPlugin;
import com.youku.playerservice.data.SdkVideoInfo;

import java.util.HashMap;

/**
 * AudioPlayerMode的View.
 */
public class LockPlayView2 extends LazyInflatedView implements BaseView<BasePresenter> {
    /**
     * Found in onInflate; a ViewStub can be inflated only once, which is why the inflated flags
     * below gate every later inflate.
     */
    public ViewStub fullViewStub;
    public ViewStub smallViewStub;
    public LinearLayout fullContainer;
    public LinearLayout smallContainer;

    public TUrlImageView fullCoverImage; // 全屏播放的顶部小图
    /**
     * Lives in the outer layout rather than in either stub, so both branches of showLockPlay set
     * it.
     */
    public TUrlImageView fullBackgroundImage;

    public TextView fullTimerIcon;
    public TextView fullTimerText;
    public RelativeLayout fullTimerLayout;
    public LottieAnimationView fullWaveAnimation; // 全屏播放的波浪


    public TUrlImageView smallCoverImage; // 小窗播放的顶部小图
    public LottieAnimationView smallWaveAnimation; // 小窗播放的波浪
    public TextView smallTimerText;
    public TextView smallTimerIcon;
    public RelativeLayout smallTimerLayout;
    public RelativeLayout smallBackControl; // 小窗情况下的返回视频按钮

    public RoundCornerFrameLayout lockPlayLayout;
    /**
     * Set to true only after all views of that layout have been looked up, so a true flag means
     * the matching fields are non-null.
     */
    public boolean fullInflated = false;
    public boolean smallInflated = false;

    public TextView fullTipText;
    public RelativeLayout fullBackControl; // 全屏情况下的返回视频按钮

    public TextView smallTipText;

    public LockPlayView2(Context context, ViewProvider<ViewGroup> parentView, String inflateId, ViewPlaceholder placeholder, PluginConfig pluginConfig) {
        super(context, parentView, inflateId, R.layout.lockplay, placeholder, pluginConfig);
    }

    /**
     * Assigned in setPresenter by casting the BasePresenter it receives.
     */
    public LockPlayView presenter;

    /**
     * The animation field stays null until the full layout has been inflated, so the call before
     * then is a no-op.
     */
    public final void cancelFullWave() {
        if (fullWaveAnimation == null) {
            return;
        }
        fullWaveAnimation.cancelAnimation();
    }

    public final void cancelSmallWave() {
        if (smallWaveAnimation == null) {
            return;
        }
        smallWaveAnimation.cancelAnimation();
    }


    /**
     * Builds a map of spm, vid, uid and showid from the player context and sends it through
     * presenter.trackEvent under disposeTag.
     */
    public void reportEvent(String spmAB, String disposeTag, HashMap<String, String> args) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("spm", spmAB);
        params.put("vid", BasePlugin2.safeGetVid(presenter.getPlayerContext()));
        // Falls back to an empty string so the uid entry is never null.
        params.put("uid", PlanetUtils.getYoukuUid() != null ? PlanetUtils.getYoukuUid() : "");
        params.put("showid", BasePlugin2.safeGetSid(presenter.getPlayerContext()));
        presenter.trackEvent(disposeTag, params);
    }


    /**
     * Same keys as reportEvent, but the map starts from MiscUtils.mapOf and is sent through
     * trackEventWithTag with a null third argument.
     */
    public void reportEventDefault(String spmAB, String disposeTag) {
        HashMap<String, String> params = MiscUtils.mapOf("spm", spmAB);
        params.put("vid", BasePlugin2.safeGetVid(presenter.getPlayerContext()));
        params.put("uid", PlanetUtils.getYoukuUid() != null ? PlanetUtils.getYoukuUid() : "");
        params.put("showid", BasePlugin2.safeGetSid(presenter.getPlayerContext()));
        presenter.trackEventWithTag(disposeTag, params, null);
    }

    /**
     * Restores the white colour and the default timer description; nothing happens before the full
     * layout exists.
     */
    public void resetFullTimerText(final Context context) {
        if (!fullInflated) {
            return ;
        }
        fullTimerIcon.setTextColor(context.getResources().getColor(R.color.white));
        MiscUtils.setTextColor(context, R.color.white, fullTimerText);
        fullTimerText.setText(context.getResources().getString(R.string.audio_timer_desc));
    }

    /**
     * Reads the "time_closure_mode" preference, which defaults to 0. Modes 1, 2 and 3 colour the
     * timer blue: a positive countDownTime shows a formatted clock, otherwise a fixed label
     * appears (mode 3 gives time_closure_60, mode 2 time_closure_30, mode 1
     * time_closure_this_video). Any other mode, including the default 0, shows white with
     * audio_timer_desc. Example: mode 2 with countDownTime 0 gives the time_closure_30 label,
     * while mode 2 with 90000 gives formatMillisToClock(90000).
     */
    public void updateFullTimerText(final Context context, final long countDownTime) {
        if (!fullInflated) {
            return ;
        }
        int time_mode = PlayerPreferences.getIntWithDefault("time_closure_mode", 0);
        if (time_mode == 3 || time_mode == 2) {
            fullTimerIcon.setTextColor(context.getResources().getColor(R.color.player_icon_blue));
            MiscUtils.setTextColor(context, R.color.player_icon_blue, fullTimerText);
            if (countDownTime > 0) {
                fullTimerText.setText(FeedPlayerUtils.formatMillisToClock(countDownTime));
            } else {
                fullTimerText.setText(time_mode == 3 ? context.getResources().getString(R.string.time_closure_60) : context.getResources().getString(R.string.time_closure_30));
            }
        } else if (time_mode == 1) {
            fullTimerIcon.setTextColor(context.getResources().getColor(R.color.player_icon_blue));
            MiscUtils.setTextColor(context, R.color.player_icon_blue, fullTimerText);
            if (countDownTime > 0) {
                fullTimerText.setText(FeedPlayerUtils.formatMillisToClock(countDownTime));
            } else {
                fullTimerText.setText(context.getResources().getString(R.string.time_closure_this_video));
            }
        } else {
            fullTimerIcon.setTextColor(context.getResources().getColor(R.color.white));
            MiscUtils.setTextColor(context, R.color.white, fullTimerText);
            fullTimerText.setText(context.getResources().getString(R.string.audio_timer_desc));
        }
    }

    public void resetSmallTimerText(final Context context) {
        if (!smallInflated) {
            return ;
        }
        smallTimerIcon.setTextColor(context.getResources().getColor(R.color.white));
        MiscUtils.setTextColor(context, R.color.white, smallTimerText);
        smallTimerText.setText(context.getResources().getString(R.string.audio_timer_desc));
    }

    /**
     * Same mode logic as updateFullTimerText, applied to the small-window views; the two must be
     * changed together to stay consistent.
     */
    public void updateSmallTimerText(final Context context, final long countDownTime) {
        if (!smallInflated) {
            return ;
        }
        int time_mode = PlayerPreferences.getIntWithDefault("time_closure_mode", 0);
        if (time_mode == 3 || time_mode == 2) {
            smallTimerIcon.setTextColor(context.getResources().getColor(R.color.player_icon_blue));
            MiscUtils.setTextColor(context, R.color.player_icon_blue, smallTimerText);
            if (countDownTime > 0) {
                smallTimerText.setText(FeedPlayerUtils.formatMillisToClock(countDownTime));
            } else {
                smallTimerText.setText(time_mode == 3 ? context.getResources().getString(R.string.time_closure_60) : context.getResources().getString(R.string.time_closure_30));
            }
        } else if (time_mode == 1) {
            smallTimerIcon.setTextColor(context.getResources().getColor(R.color.player_icon_blue));
            MiscUtils.setTextColor(context, R.color.player_icon_blue, smallTimerText);
            if (countDownTime > 0) {
                smallTimerText.setText(FeedPlayerUtils.formatMillisToClock(countDownTime));
            } else {
                smallTimerText.setText(context.getResources().getString(R.string.time_closure_this_video));
            }
        } else {
            smallTimerIcon.setTextColor(context.getResources().getColor(R.color.white));
            MiscUtils.setTextColor(context, R.color.white, smallTimerText);
            smallTimerText.setText(context.getResources().getString(R.string.audio_timer_desc));
        }
    }

    /**
     * Passing -1 means the countdown is never positive, so each inflated layout shows its mode's
     * fixed label or the default text instead of a clock.
     */
    public void updateTimerTexts(final Context context) {
        updateSmallTimerText(context, -1);
        updateFullTimerText(context, -1);
    }

    /**
     * Stops both waves as well, so no animation keeps running while the view is hidden.
     */
    @Override
    public void hide() {
        super.hide();
        cancelSmallWave();
        cancelFullWave();
    }

    /**
     * Only the root-level views are looked up here; the views inside each stub are found lazily in
     * showLockPlay.
     */
    @Override
    public void onInflate(View inflated) {
        lockPlayLayout = (RoundCornerFrameLayout) inflated.findViewById(R.id.lock_play_view_ly);
        fullBackgroundImage = (TUrlImageView) inflated.findViewById(R.id.full_iv_audio_bg);
        fullViewStub = (ViewStub) inflated.findViewById(R.id.full_sub_viewstub); // 全屏播放的布局
        smallViewStub = (ViewStub) inflated.findViewById(R.id.small_sub_viewstub); // 小窗播放的布局
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        this.presenter = (LockPlayView) presenter;
    }

    /**
     * Returns without change for a null info or an empty video id. It chooses the audio or the
     * video cover cache by whether the player is in audio mode. On a cache hit it sets the bitmap
     * and passes it to presenter.showBitmap; on a miss it loads the fixed default image URL, and
     * the presenter is not told.
     */
    public final void loadAudioCover(TUrlImageView coverImage, SdkVideoInfo currentVideoInfo) {
        if (currentVideoInfo == null) {
            return;
        }

        String videoId = currentVideoInfo.getVideoId();
        if (TextUtils.isEmpty(videoId)) {
            return;
        }
        Bitmap coverImg;
        if (PlayerHelper.isAudioMode(presenter.getPlayerContext())) {
            coverImg = LocalPlayCoverCacheHelper.getInstance().getAudioCoverImg(videoId);
        } else {
            coverImg = LocalPlayCoverCacheHelper.getInstance().getVideoCoverImg(videoId);
        }

        // CENTER_CROP is set before either branch, so cached bitmaps and the URL fallback are
        // scaled the same way.
        coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (coverImg != null) {
            coverImage.setImageBitmap(coverImg);
            presenter.showBitmap(coverImg, videoId);
        } else {
            coverImage.setImageUrl("https://gw.alicdn.com/tfs/TB198ERXNvbeK8jSZPfXXariXXa-396-594.png");
        }
    }


    /**
     * show() runs before the presenter check, so the view becomes visible even when the method
     * then returns early. In that case setAudioMode at the end is never reached.
     */
    public void showLockPlay(boolean fullscreen, boolean isFullAutoHide) {
        show();
        if (DebugConfig.isDebug()) {
            Logger2.log("LockPlayView", MiscUtils.concat("show() called with: fullscreen = [", fullscreen, "]"));
        }

        if (presenter == null || presenter.getPlayerContext() == null || presenter.getPlayerContext().getActivity() == null) {
            return;
        }

        // Used when showVThumbUrl is empty; it is the same address loadAudioCover falls back to.
        String defaultAudioCover = "https://gw.alicdn.com/tfs/TB198ERXNvbeK8jSZPfXXariXXa-396-594.png";

        // 1. 控制进入全屏声音模式.
        if (fullscreen && !ModeManager.isInMultiScreenMode(presenter.getPlayerContext())
                && !LoginHelper.isSmallWindowMode(presenter.getPlayerContext().getActivity())) { // 全屏播放模式
            // First full-screen entry inflates the stub, looks up and wires every view, and then
            // sets fullInflated; later entries reuse those fields.
            if (!fullInflated) {
                View fullView = fullViewStub.inflate(); // 全屏播放的布局
                fullContainer = (LinearLayout) fullView.findViewById(R.id.full_lockplay_ll);
                fullCoverImage = (TUrlImageView) fullView.findViewById(R.id.full_iv_audio_cover);
                fullWaveAnimation = (LottieAnimationView) fullView.findViewById(R.id.full_anim_audio_wave);
                fullTimerIcon = (TextView) fullView.findViewById(R.id.full_btn_timer_itv);
                fullTimerText = (TextView) fullView.findViewById(R.id.full_btn_timer_tv);
                fullTimerLayout = (RelativeLayout) fullView.findViewById(R.id.full_switch_timer_layout);
                fullTipText = (TextView) fullView.findViewById(R.id.full_audio_tip_text_view);
                // The tip text is shown only when a plugin registered as "back_auto_play" is
                // present; otherwise it keeps the visibility set in the layout.
                if (presenter != null && presenter.getPlayerContext() != null && presenter.getPlayerContext().getPluginManager().hasPlugin("back_auto_play")) {
                    fullTipText.setVisibility(View.VISIBLE);
                }
                PlayerUtils.setViewAutoTestTag(fullTimerLayout, "fullplayer.Audio.TimerButton");
                fullTimerLayout.setOnClickListener(new FullPlayerZenlaFenListener(this));
                // In browse mode the timer button is hidden, so it cannot be opened from the full
                // layout.
                if (ServiceFacade.isBrowseMode(mContext)) {
                    fullTimerLayout.setVisibility(View.GONE);
                } else {
                    fullTimerLayout.setVisibility(View.VISIBLE);
                }
                fullBackControl = (RelativeLayout) fullView.findViewById(R.id.full_switch_control_layout);
                PlayerUtils.setViewAutoTestTag(fullBackControl, "fullplayer.Audio.BackVideo");
                fullBackControl.setOnClickListener(new LockShowClickListener(this));
                fullInflated = true;
            }
            // Hides the small layout and stops its wave so that only one layout is visible and
            // animating.
            if (smallInflated) {
                smallContainer.setVisibility(View.GONE);
                cancelSmallWave();
            }
            fullContainer.setVisibility(View.VISIBLE);
            final Player player = presenter.getPlayerContext().getPlayer();
            // The wave starts only while playing; when paused it is not started here.
            if (player.isPlaying()) {
                playFullWave();
            }
            SdkVideoInfo videoInfo = player.getVideoInfo();
            if (videoInfo != null) {
                // In local player mode the cover comes from cached bitmaps keyed by video id.
                // Otherwise the vertical thumbnail URL fills the cover, and showThumbUrl is loaded
                // into the background through BannerBitmapProcessor.
                if (ModeManager.isInLocalPlayerMode(presenter.getPlayerContext())) {
                    loadAudioCover(fullCoverImage, videoInfo);
                } else {
                    String audioCoverUrl = "";
                    if (!TextUtils.isEmpty(videoInfo.showVThumbUrl)) {
                        audioCoverUrl = videoInfo.showVThumbUrl;
                    } else {
                        audioCoverUrl = defaultAudioCover;
                    }
                    fullCoverImage.setImageUrl(audioCoverUrl);
                    PhenixOptions lormedorOptions = new PhenixOptions();
                    lormedorOptions.bitmapProcessors(new BannerBitmapProcessor(getContext(), 100, 1));
                    fullBackgroundImage.setImageUrl(videoInfo.showThumbUrl, lormedorOptions);
                }
            }
            // In audio mode the back-to-video control is hidden and the timer labels are left
            // untouched. Otherwise both layouts' labels are refreshed; the update method for an
            // uninflated layout simply returns.
            if (PlayerHelper.isAudioMode(presenter.getPlayerContext())) {
                fullBackControl.setVisibility(View.GONE);
            } else {
                // A negative nonzero value also takes this branch, and the update methods treat it
                // like -1, showing the fixed label rather than a clock.
                if (ZenlaFenPlugin.countDownTime != 0) { // 当前定时模式下，就更新定时的时间。
                    updateSmallTimerText(getContext(), ZenlaFenPlugin.countDownTime);
                    updateFullTimerText(getContext(), ZenlaFenPlugin.countDownTime);
                } else {
                    updateTimerTexts(getContext());
                }
                fullBackControl.setVisibility(View.VISIBLE);
                if (!isFullAutoHide) { // 不是自动隐藏时才上报埋点。
                    reportEvent(presenter.getTrackParam("fullplayer", "tjdsgb_entry", "tjdsgb_entry"), "tjdsgb_entry", null);
                }
            }
        } else { // 小屏播放模式
            // First small-window entry inflates the stub once and wires the back and timer click
            // listeners before setting smallInflated.
            if (!smallInflated) {
                View smallView = smallViewStub.inflate(); // 小窗播放的布局
                smallContainer = (LinearLayout) smallView.findViewById(R.id.small_lockplay_ll);
                smallCoverImage = (TUrlImageView) smallView.findViewById(R.id.small_iv_audio_cover);
                smallWaveAnimation = (LottieAnimationView) smallView.findViewById(R.id.small_anim_audio_wave);
                smallTimerLayout = (RelativeLayout) smallView.findViewById(R.id.small_switch_timer_layout);
                smallTimerText = (TextView) smallView.findViewById(R.id.small_btn_timer_tv);
                smallTimerIcon = (TextView) smallView.findViewById(R.id.small_btn_timer_itv);
                smallBackControl = (RelativeLayout) smallView.findViewById(R.id.small_switch_control_layout);
                smallTipText = (TextView) smallView.findViewById(R.id.small_audio_tip_text_view);
                if (presenter != null && presenter.getPlayerContext() != null && presenter.getPlayerContext().getPluginManager().hasPlugin("back_auto_play")) {
                    smallTipText.setVisibility(View.VISIBLE);
                }
                PlayerUtils.setViewAutoTestTag(smallBackControl, "smallplayer.Audio.BackVideo");
                smallBackControl.setOnClickListener(new LockHideClickListener(this));
                PlayerUtils.setViewAutoTestTag(smallTimerLayout, "smallplayer.Audio.TimerButton");
                smallTimerLayout.setOnClickListener(new ZenlaFenClickListener(this));
                smallInflated = true;
            }
            smallContainer.setVisibility(View.VISIBLE);
            final Player player = presenter.getPlayerContext().getPlayer();
            if (player.isPlaying()) {
                playSmallWave();
            }

            // The full layout is hidden only after the small one is shown, and its wave is stopped
            // as well.
            if (fullInflated) {
                fullContainer.setVisibility(View.GONE);
                cancelFullWave();
            }

            // boost becomes 1 when the player is muted or in multi-screen mode, and then hides the
            // timer button. Example: a muted player gives 1 and GONE, while an unmuted player
            // outside multi-screen mode gives 0 and VISIBLE.
            if (smallTimerLayout != null) {
                int boost = 0; // 0表示不需要隐藏定时的按钮.
                if ((presenter != null) && (presenter.getPlayerContext() != null) && (presenter.getPlayerContext().getPlayer() != null) && (presenter.getPlayerContext().getPlayer().isMuted())) {
                    boost = 1;
                }
                if (boost == 0 && presenter != null && ModeManager.isInMultiScreenMode(presenter.getPlayerContext())) {
                    boost = 1;
                }
                smallTimerLayout.setVisibility(boost != 0 ? View.GONE : View.VISIBLE);
            }

            SdkVideoInfo videoInfo = player.getVideoInfo();
            if (videoInfo != null) {
                if (ModeManager.isInLocalPlayerMode(presenter.getPlayerContext())) {
                    loadAudioCover(smallCoverImage, videoInfo);
                } else {
                    String audioCoverUrl = "";
                    if (!TextUtils.isEmpty(videoInfo.showVThumbUrl)) {
                        audioCoverUrl = videoInfo.showVThumbUrl;
                    } else {
                        audioCoverUrl = defaultAudioCover;
                    }
                    smallCoverImage.setImageUrl(audioCoverUrl);
                    PhenixOptions lormedorOptions = new PhenixOptions();
                    lormedorOptions.bitmapProcessors(new BannerBitmapProcessor(getContext(), 100, 1));
                    // The background view is shared by both layouts, so the small branch also sets
                    // fullBackgroundImage.
                    fullBackgroundImage.setImageUrl(videoInfo.showThumbUrl, lormedorOptions);
                }
            }
            if (PlayerHelper.isAudioMode(presenter.getPlayerContext())) {
                smallBackControl.setVisibility(View.GONE);
            } else {
                if (ZenlaFenPlugin.countDownTime != 0) { // 当前定时模式下，就更新定时的时间。
                    updateSmallTimerText(getContext(), ZenlaFenPlugin.countDownTime);
                    updateFullTimerText(getContext(), ZenlaFenPlugin.countDownTime);
                } else {
                    updateTimerTexts(getContext());
                }
                smallBackControl.setVisibility(View.VISIBLE);
                if (!isFullAutoHide) {
                    reportEvent(presenter.getTrackParam("smallplayer", "tjdsgb_entry", "tjdsgb_entry"), "tjdsgb_entry", null);
                }
            }
        }
        // Passes the fullscreen argument as received, not the layout actually chosen. For example,
        // a true value in multi-screen mode shows the small layout but still passes true.
        presenter.setAudioMode(fullscreen, isFullAutoHide);
    }

    /**
     * Loads the wave from a remote archive under the cache key "sound_wave_anim" and uses the
     * audio_wave_00 drawable if loading fails; nothing happens before the full layout is inflated.
     */
    public final void playFullWave() {
        if (fullWaveAnimation == null) {
            return;
        }
        fullWaveAnimation.setAnimationFromUrl("https://files.alicdn.com/tpsservice/4c458e3e2df3f9142c1ea55fd1723f33.zip", "sound_wave_anim");
        fullWaveAnimation.setFallbackResource(R.drawable.audio_wave_00);
        fullWaveAnimation.playAnimation();
    }

    /**
     * Same as playFullWave for the small layout, with the same archive and cache key, so both can
     * share the cached animation.
     */
    public final void playSmallWave() {
        if (smallWaveAnimation == null) {
            return;
        }
        smallWaveAnimation.setAnimationFromUrl("https://files.alicdn.com/tpsservice/4c458e3e2df3f9142c1ea55fd1723f33.zip", "sound_wave_anim");
        smallWaveAnimation.setFallbackResource(R.drawable.audio_wave_00);
        smallWaveAnimation.playAnimation();
    }

    /**
     * Picks the layout from full-screen state and small-window mode only. Because the play methods
     * null-check, a wave starts only in a layout that has already been inflated.
     */
    public void playWaveForMode() {
        if (ModeManager.isFullScreen(presenter.getPlayerContext()) && !LoginHelper.isSmallWindowMode(this.presenter.getPlayerContext().getActivity())) {
            playFullWave();
        } else {
            playSmallWave();
        }
    }
}
