/*
 * A ConstraintLayout that runs a second player for a reaction video next to a main player, and
 * offers volume, praise and share controls. setActivity builds the player context and moves its
 * container view into videoContainer. playReactionVideo stores the current video and posts
 * MSG_HANDLE_PLAY_VIDEO, whose handler builds or reuses playVideoInfo and binds it to the player.
 * Outside reaction mode (videoType 1), subscribed main-bus events mirror start, pause, speed and
 * seek onto this player, and pendingSeek, seekEnabled and realVideoStarted gate a one-time
 * position sync with the main player. Volume lives in the volume field, is clamped in setVolume
 * and is saved to a preference.
 */
package com.youku.player2.plugin.multiscreenreaction.fragments;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.animation.interpolator.BezierInterpolator;
import app.log3.Logger2;
import app.log4.ViewUtils;
import app.core.platform.api.config.RemoteConfig;
import app.core.debug.api.config.DebugConfig;
import app.core.common.api.account.LoginHelper;
import app.core.service.lookup.TLogReporter;
import app.util3.UtdidHelper;
import app.core.device.api.util.DeviceUtils;
import com.youku.uikit.utils.ActionListener;
import app.core.common.event.EventMessage;
import app.core.kit.handler.MaterialResult;
import app.player2.Player;
import app.player2.VideoParams;
import app.core.player.arch.action.PlayerFlags;
import app.player.helpers.PlayerUtils2;
import app.core.player.data.VideoUrlInfo;
import app.player.util3.PlayerUtils;
import reaction.multiscreen.ReactionPluginFactory;
import app.player.util2.EventForwarder;
import app.player.util2.FadeUtils;
import reaction.volume.VolumePopup;
import app.core.stats.StatsReporter;
import app.unic.util.CollectionUtils;
import video.prefs.VideoPreferences;

import com.airbnb.lottie.LottieAnimationView;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.onepage.service.detail.action.bean.ActionBean;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayerbase.plugin.playertracker.PlayerTrackerHelper;
import com.youku.player.goplay.Point;
import com.youku.player2.plugin.multiscreenreaction.dialog.VerticalSeekBar;
import com.youku.player2.plugin.multiscreenbusiness.exp.data.MultiScreenExpRequestBean;
import com.youku.player2.plugin.multiscreenreaction.dto.ReactionBean;
import com.youku.player2.widget.PlayerIconTextView;
import com.youku.playerservice.PlayVideoInfo;
import com.youku.uikit.report.ReportParams;
import com.youku.uikit.utils.ActionEvent;

import java.util.HashMap;
import java.util.Map;

public class ReactionVideoView extends ConstraintLayout implements
        ActionListener, VolumePopup.VolumeTarget, View.OnClickListener, MaterialResult.MessageHandler {
    /**
     * Context given to the constructor; setActivity uses it to build the VideoParams for the
     * reaction player.
     */
    public Context appContext;
    public Activity activity;
    public PlayerContext playerContext;
    public ReactionBean reactionBean;
    public MultiScreenExpRequestBean requestBean;

    public FrameLayout videoContainer;
    public TextView playProgressText;
    public PlayerIconTextView shareButton;
    public PlayerIconTextView volumeButton;
    public TUrlImageView praiseImage;
    public VolumePopup volumePopup;
    public LottieAnimationView praiseAnimation;

    public Player player;
    public PlayVideoInfo playVideoInfo;
    public PlayerContext mainPlayerContext;
    public Player mainPlayer;
    public EventBus eventBus;

    /**
     * Volume chosen by the user, from 0 to 1. It defaults to 1 and is restored from preferences in
     * onFinishInflate unless debug is enabled.
     */
    public float volume = 1f;
    public ReactionBean.ReactionVideoDTO currentVideo;
    /**
     * Set by onResume when the player was seeking. The next updateProgressText call consumes it,
     * running syncPlayerPosition once.
     */
    public boolean needSyncProgress;
    public ViewGroup playControlView;
    public ActionListener actionListener;
    /**
     * Registered on the reaction player context's bus in setActivity and unregistered in
     * onDestroy.
     */
    public EventForwarder eventReceiver = new EventForwarder(this, "reactionPlayer");
    /**
     * Built with this view as its MessageHandler, so delayed messages sent through it come back to
     * handleMessage.
     */
    public MaterialResult handler;

    public ReactionVideoView(Context context) {
        this(context, null);
    }

    public ReactionVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReactionVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        appContext = context;
        // Inflates the reaction layout into this view itself; onFinishInflate looks up the child
        // views by id.
        LayoutInflater.from(context).inflate(R.layout.fragment_reaction_reaction, this);
        handler = new MaterialResult(this);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        videoContainer = findViewById(R.id.videoContainer);
        playProgressText = findViewById(R.id.playProgress);
        volumeButton = findViewById(R.id.volume);
        shareButton = findViewById(R.id.share);
        praiseAnimation = findViewById(R.id.praiseLottie);
        praiseImage = findViewById(R.id.praise);
        TextView praiseCount = findViewById(R.id.praiseCount);
        playControlView = findViewById(R.id.playControl);
        // Repeats without end, so the praise animation runs until hidePraiseRunnable or a rapid
        // second tap cancels it.
        praiseAnimation.setRepeatCount(ValueAnimator.INFINITE);

        // This view is the click listener for all four views; onClick tells them apart by id.
        CollectionUtils.bindClickListeners(this, volumeButton, praiseImage, shareButton, videoContainer);

        // When debug is enabled the saved value is skipped and volume keeps its default of 1.
        if (!DebugConfig.isDebugEnabled()) {
            float savedVolume = LoginHelper.getFloatPref("bizReaction", SP_REACTION_ID_VOLUME_SIZE, 1f);
            volume = savedVolume;
        }
        // The button label depends only on the volume field, so it must be refreshed whenever that
        // field changes.
        setButtonVolumeState(volume);
    }

    private static final String KEY_LOW_VOLUME = "low_volume";
    private static final String KEY_MULTI_SCREEN_LOW_VOLUME = "multi_screen_low_volume";
    private static final String SP_REACTION_ID_VOLUME_SIZE = "sp_reaction_id_volume_size";
    private static final String NAME_SPACE = "bizReaction";
    /**
     * Lazily filled from remote config and then kept for the rest of the process in a static
     * field.
     */
    public static Float cachedLowVolume;

    /**
     * Returns the fraction of the maximum music-stream volume below which the system volume counts
     * as low. A value that fails to parse, like the absent-config default, falls back to 0.5.
     */
    public static Float getMultiScreenLowVolume() {
        if (cachedLowVolume == null) {
            String lowVolume = RemoteConfig.getConfigValue(KEY_MULTI_SCREEN_LOW_VOLUME, KEY_LOW_VOLUME, "0.5");
            try {
                cachedLowVolume = Float.parseFloat(lowVolume);
            } catch (NumberFormatException e) {
                cachedLowVolume = 0.5f;
            }
        }
        return cachedLowVolume;
    }

    /**
     * Fades the volume button back in. Only when the reaction player's own volume is above 0.95
     * does it check the system volume. For example, with a maximum of 15 and a fraction of 0.5 the
     * threshold is 7.5: a stream level of 5 shows the toast, and a level of 0 counts as muted, so
     * no toast is shown.
     */
    public void checkLowSystemVolume() {
        FadeUtils.fadeIn(volumeButton);
        if (player != null && player.getVolume() > 0.95f) {
            float lowVolume = getMultiScreenLowVolume();
            AudioManager am = getAudioManager();
            float volume = am.getStreamVolume(AudioManager.STREAM_MUSIC);
            float maxVolume = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            boolean lowSystemVolume = volume < maxVolume * lowVolume;
            boolean mutedSystemVolume = getAudioManager().getStreamVolume(AudioManager.STREAM_MUSIC) == 0;
            if (lowSystemVolume && !mutedSystemVolume) {
                CollectionUtils.showToast("手机音量较低，请调大手机音量按键", 0);
            }
        }
    }

    /**
     * Fetches the AudioManager on first use and caches it in the audioManager field. An invalid
     * audio mode is reset to MODE_NORMAL.
     */
    private AudioManager getAudioManager() {
        if (audioManager == null) {
            audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
            if (audioManager.getMode() == AudioManager.MODE_INVALID)
                audioManager.setMode(AudioManager.MODE_NORMAL);
        }

        return audioManager;
    }

    /**
     * Builds the reaction player context only once, while playerContext is still null, and only
     * when an activity is given. Calling it again keeps the existing context.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;

        if (playerContext == null && activity != null) {
            VideoParams videoParams = PlayerUtils2.createConfig(appContext);

            // The reaction player neither reads nor writes play history and uses its own player
            // source and quality.
            videoParams.extras.putBoolean("read_player_history", false);
            videoParams.extras.putBoolean("write_player_history", false);
            videoParams.extras.putString("sessionId", null);
            videoParams.extras.putString("playerSource", "25");
            videoParams.quality = 1;

            // Any non-zero environment type replaces the CDN host, DRM key and UPS URL with the
            // values held in UtdidHelper.
            if (DeviceUtils.getEnvType() != 0) {
                videoParams.cdnHost = UtdidHelper.cdnHost;
                videoParams.drmKey = UtdidHelper.drmKey;
                videoParams.upsUrl = UtdidHelper.upsUrl;
            }

            // PlayerFlags.enabled is a static flag, so clearing it here affects every reader of
            // that flag, not just this player.
            PlayerFlags.enabled = false;
            playerContext = new PlayerContext(this.activity, videoParams, false, true);
            playerContext.getExtras().putString("analytics_vv_plugin_config", "detail_page_use");

            // Both configs are raw resources in this app's package, addressed with
            // android.resource URIs.
            Uri layerXmlUri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + this.activity
                    .getPackageName() + "/raw/" + "default_detail_layer_config");
            Uri pluginXmlUri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + this.activity
                    .getPackageName() + "/raw/" + "multi_reaction_page_player_plugins");

            playerContext.setLayerConfigUri(layerXmlUri);
            playerContext.setPluginConfigUri(pluginXmlUri);
            playerContext.setDefaultCreator(new ReactionPluginFactory());
            // The forwarder is registered before loadPlugins, so events posted while plugins are
            // created can already reach it.
            playerContext.getEventBus().register(eventReceiver);
            playerContext.loadPlugins(false);
            ViewGroup playerContainerView = playerContext.getPlayerContainerView();
            // A View may have only one parent, so the player container is detached from any
            // current parent before it is added to videoContainer.
            if (videoContainer != null && playerContainerView != null) {
                View videoView = playerContext.getVideoView();
                if (videoView != null && videoView.getParent() != null) {
                    ((View) videoView.getParent()).setBackgroundColor(Color.TRANSPARENT);
                }
                playerContainerView.setAlpha(1.0f);
                if (null != playerContainerView.getParent()) {
                    ((ViewGroup) playerContainerView.getParent()).removeView(playerContainerView);
                }
                videoContainer.addView(playerContainerView);
            }
        }
    }

    /**
     * A null bean is ignored and the previous bean stays. The praise Lottie is loaded from the
     * bean's URL and stays hidden until a praise tap.
     */
    public void setReactionBean(ReactionBean reactionBean) {
        if (reactionBean == null) return;
        this.reactionBean = reactionBean;
        praiseAnimation.setAnimationFromUrl(reactionBean.getPraiseLottie(), "reaction-click");
        praiseImage.setImageUrl(reactionBean.getPraisedImg());
        praiseAnimation.setVisibility(INVISIBLE);
    }

    public void setMainPlayerContext(PlayerContext mainPlayerContext) {
        this.mainPlayerContext = mainPlayerContext;
    }

    public void setOnActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setRequestBean(MultiScreenExpRequestBean requestBean) {
        this.requestBean = requestBean;
    }

/////////////////////Outer Event///////////////////////////Start///////

    @Subscribe(eventType = "kubus://player/notification/on_player_start", priority = 1, threadMode = ThreadMode.MAIN)
    public void onPlayerStart(Event event) {
        // Each main-bus handler in this section returns at once in reaction mode, so main-player
        // events are mirrored only in the other mode.
        if (isReactionMode()) return;
        // isPlayerReady needs this view to be VISIBLE and the reaction player to exist.
        if (isPlayerReady()) {
            player.start();
        }
    }

    @Subscribe(eventType = "kubus://player/notification/on_new_request", priority = 1, threadMode = ThreadMode.MAIN)
    public void onNewRequest(Event event) {
        if (isReactionMode()) return;
        // Blocks the pending position sync until on_real_video_start for the new main request
        // enables it again.
        seekEnabled = false;
    }

    public boolean showingVipPage;

    @Subscribe(eventType = "kubus://pay/request/pay_page_show", priority = 1, threadMode = ThreadMode.MAIN)
    public void onShowVipPage(Event event) {
        if (isReactionMode()) return;
        // Read and cleared by the MSG_HANDLE_PAUSE handler, so a pay page shown during the pause
        // delay keeps the reaction player running.
        showingVipPage = true;
    }

    @Subscribe(eventType = "kubus://player/notification/on_player_pause", priority = 1, threadMode = ThreadMode.MAIN)
    public void onPlayerPause(Event event) {
        if (isReactionMode()) return;
        // The pause waits 200 ms so the handler can first check whether a pay or VIP page caused
        // the main player to pause.
        handler.sendEmptyMessageDelayed(MSG_HANDLE_PAUSE, 200);
    }

    @Subscribe(eventType = "kubus://speed/notification/on_player_speed_changed", priority = 1, threadMode = ThreadMode.POSTING)
    public void onSpeedChange(Event event) {
        if (isReactionMode()) return;
        try {
            // Without a main player the speed is -1 and nothing is changed.
            double speed = mainPlayer != null ? mainPlayer.getCurrentSpeed() : -1;
            if (speed >= 0) {
                if (isPlayerReady()) {
                    player.setPlaySpeed(speed);
                }
            }
        } catch (Exception e) {
            if (Logger2.debugEnabled) e.printStackTrace();
        }
    }

    @Subscribe(eventType = "kubus://player/notification/on_seek_stop", priority = 1, threadMode = ThreadMode.POSTING)
    public void onSeekStop(Event event) {
        if (isReactionMode()) return;
        try {
            // The data must be a Map holding progress and is_gesture; a cast failure is caught and
            // logged below.
            Map params = (Map) event.data;
            Integer seekTo = (Integer) params.get("progress");
            Boolean isDrag = (Boolean) params.get("is_gesture");

            if (seekTo != null && isPlayerReady() && currentVideo != null) {
                // Example with no points: originPoint 60000 gives realPosition 60000, and a seek
                // to 90000 gives an offset of 30000. Inside the range the offset goes to
                // setAudioTrack; a seek before the origin (negative) or past the end opens the
                // video list instead.
                int realPosition = convertToRealPosition((int) currentVideo.originPoint);
                int audioPosition = seekTo - realPosition;
                // The reaction player's duration is scaled by 1000 so it matches the units of the
                // position.
                if (audioPosition >= 0 && audioPosition <= player.getDuration() * 1000L) {
                    player.setAudioTrack(audioPosition);
                } else {
                    switchToVideoList();
                }
            }
        } catch (Exception e) {
            if (Logger2.debugEnabled) e.printStackTrace();
        }
    }

    @Subscribe(eventType = "kubus://player/notification/on_real_video_start", priority = 1, threadMode = ThreadMode.MAIN)
    public void onRealVideoStart(Event event) {
        if (isReactionMode()) return;
        // The main video has really started, so a sync queued by playReactionVideo may now run.
        seekEnabled = true;
        tryStartPendingSeek();
    }

    @Subscribe(eventType = "kubus://reaction/NOTIFY_FULL_SCREEN_SHARE_DIALOG_HIDE", priority = 1, threadMode = ThreadMode.MAIN)
    public void onShareDialogHide(Event event) {
        // Unlike the handlers above, the share dialog events are handled in both modes.
        if (player != null) {
            player.start();
        }
    }

    @Subscribe(eventType = "kubus://reaction/NOTIFY_FULL_SCREEN_SHARE_DIALOG_SHOW", priority = 1, threadMode = ThreadMode.MAIN)
    public void onShareDialogShow(Event event) {
        if (player != null) {
            player.pause();
        }
    }

////////////////////////////////////Outer Event///////////////////////////End///////

//////////////////////Out Request/////////////////////////////////Start///////

    public void setMainPlayer(Player mainPlayer) {
        this.mainPlayer = mainPlayer;
    }

    public void setVideoType(int videoType) {
        // In reaction mode the container's click listener is removed, so tapping the video no
        // longer toggles the play controls. This needs onFinishInflate to have found
        // videoContainer.
        this.videoType = videoType;
        if (isReactionMode() && videoContainer != null) {
            videoContainer.setOnClickListener(null);
        }
    }

    public void setMainEventBus(EventBus eventBus) {
        this.eventBus = eventBus;
    }

//////////////////////Out Request/////////////////////////////////End///////

    @Override
    public void onClick(View v) {
        // The praise branch comes before the 100 ms click check, so praise taps rely only on their
        // own 2000 ms check further down. reactionBean must already be set.
        if (v.getId() == R.id.praise) {
            if (reactionBean.reportParams != null) {
                reactionBean.reportParams
                        .withPageNameArg1("_fullplayer_reactproVideoloveclick")
                        .withSpmCD("fullplayer.reactproVideoloveclick")
                        .append("reactproVid", currentVideo.encodeVid)
                        .append("reactproID", currentVideo.scriptId)
                        .append("reactprostyle", isReactionMode() ? "1" : "0")
                        .send();
            }
            // Cancels a pending hide, so the 3 second timer starts again from this tap.
            praiseImage.removeCallbacks(hidePraiseRunnable);
            // Scales the icon up to 1.2 and back to 1 on both axes over 265 ms with a Bezier
            // curve.
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(praiseImage, "scaleX", 1, 1.2f, 1);
            scaleX.setDuration(265L);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(praiseImage, "scaleY", 1, 1.2f, 1);
            scaleY.setDuration(265L);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.setDuration(265L);
            animatorSet.setInterpolator(new BezierInterpolator());
            animatorSet.playTogether(scaleX, scaleY);
            animatorSet.start();

            // isLiked is set before the request is sent, so each video sends at most one like
            // request from this view.
            if (currentVideo != null && !currentVideo.isLiked) {
                currentVideo.isLiked = true;
                Map<String, String> params = new HashMap<>(4);
                params.put("targetId", currentVideo.encodeVid);
                params.put("targetType", "2");
                params.put("likeType", "1");
                CollectionUtils.sendMtopRequest("mtop.youku.like.add", params, "1.0", false, null);
            }
            // When the check passes, the Lottie is shown and hidden again 3 seconds later;
            // otherwise it is hidden and cancelled at once.
            if (CollectionUtils.checkClickDelay(praiseImage, 2000L, true)) {
                praiseImage.postDelayed(hidePraiseRunnable, 3000L);
                if (praiseAnimation != null) {
                    praiseAnimation.setVisibility(VISIBLE);
                    if (!praiseAnimation.isAnimating()) {
                        praiseAnimation.playAnimation();
                    }
                }
            } else {
                if (praiseAnimation != null) {
                    praiseAnimation.setVisibility(GONE);
                    praiseAnimation.cancelAnimation();
                }
            }

        } else if (CollectionUtils.checkClickDelay(v, 100L, false)) {
            return;
        } else if (v.getId() == R.id.volume) {
            // This branch needs reactionBean to be set.
            if (reactionBean.reportParams != null) {
                reactionBean.reportParams.withPageNameArg1("_fullplayer_reactproVideovolume")
                        .withSpmCD("fullplayer.reactproVideovolume")
                        .append("volume", volume)
                        .send();
            }
            try {
                // A muted system stream only shows a toast; the popup still opens.
                boolean muted = getAudioManager().getStreamVolume(AudioManager.STREAM_MUSIC) == 0;
                if (muted) {
                    CollectionUtils.showToast("手机已静音，请通过手机音量按键调节", 0);
                }
                // Opening the popup while the app volume is muted brings it back to 0.5, so the
                // slider never opens at zero.
                if (volume <= 0.001f) {
                    volume = 0.5f;
                }
                setVolumeAndApply(volume);
                if (volumePopup == null) {
                    volumePopup = new VolumePopup(getContext());
                    volumePopup.target = this;
                }

                // show the popup at the bottom right of the volume button and notify its target
                try {
                    int margin = volumePopup.edgeOffset;
                    volumePopup.showAtLocation(volumeButton, Gravity.BOTTOM | Gravity.RIGHT, margin, margin);
                    // The target was set to this view, so the cast gives back this instance.
                    // persistVolume also schedules the message that dismisses the popup 2 seconds
                    // later.
                    VolumePopup.VolumeTarget target = volumePopup.target;
                    if (target != null) {
                        ReactionVideoView targetView = (ReactionVideoView) target;
                        FadeUtils.fadeOut(targetView.volumeButton);
                        targetView.persistVolume();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                VerticalSeekBar seekBar = volumePopup.slider;
                if (seekBar != null) {
                    // The slider works on a 0 to 100 scale and the Lottie on 0 to 1; for example,
                    // a volume of 0.5 gives 50 and 0.5.
                    seekBar.setProgress(100.0f * volume);
                    volumePopup.lottieView.setProgress(volume);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (v.getId() == R.id.share && currentVideo != null && reactionBean != null) {
            // The report marks reaction mode with style "3". The share dialog is then asked for on
            // the main event bus, using a share map built from the main show and the current
            // video.
            reactionBean.createReport(getMainVid(), getMainShowId(), isReactionMode() ? "3" : "")
                    .withPageNameArg1("_fullplayer_reactproShare")
                    .withSpmCD("fullplayer.reactproShare")
                    .append("sourceId", "71")
                    .send();

            EventMessage eventMessage = CollectionUtils.createEventMessage(eventBus, "kubus://player/notification/share_reaction_dialog");
            eventMessage.params.putAll(reactionBean.getShareMap(getMainShowName(), getMainShowId(), currentVideo, isReactionMode()));
            eventMessage.send();
        }
        // This is not part of the else chain, so it runs after any container click that passed the
        // 100 ms check.
        if (v.getId() == R.id.videoContainer && playControlView != null) {
            // INVISIBLE controls become VISIBLE; VISIBLE or GONE controls become INVISIBLE. The
            // listener gets 1 when they were made visible and 0 otherwise.
            boolean visible = playControlView.getVisibility() == INVISIBLE;
            playControlView.setVisibility(visible ? VISIBLE : INVISIBLE);
            if (actionListener != null) {
                actionListener.onAction(ActionEvent.obtainEmptyEvent("ReactionVideoView://notify_play_control", visible ? 1 : 0));
            }
        }
    }

    private void setButtonVolumeState(float volume) {
        // 0.001 is the floor that setVolume clamps low values to, so anything at or below it is
        // labelled as muted.
        if (volume <= 0.001f) {
            volumeButton.setText(getContext().getText(R.string.player_hot_video_volume_mute));
        } else {
            volumeButton.setText(getContext().getText(R.string.player_hot_video_volume_normal));
        }
    }


    /**
     * Values at or below 0.1 become 0.001 with voice disabled, and values above 1 are capped. For
     * example, 0.08 gives enableVoice(0) and 0.001, 0.6 plays at 0.6, and 1.4 plays at 1. The
     * volume field is left unchanged; callers set it.
     */
    public void setVolume(float v) {
        if (player != null) {
            if (v <= 0.1f) {
                v = 0.001f;
            }
            v = Math.min(v, 1f);

            player.enableVoice(v <= 0.001f ? 0 : 1);
            player.setVolume(v);
        }
    }

    /////////////////////////VolumeTarget/////////////////////////Start///////

    public void setVolumeFromDrag(float v) {
        handler.removeMessages(MSG_HANDLE_SAVE_VOLUME);
        if (player != null) {
            volume = v;
            setVolume(volume);
        }
    }

    /**
     * Called when the drag ends. The field changes only when a player exists, but the label is
     * refreshed and the value saved in every case.
     */
    public void commitVolume(float v) {
        if (player != null) {
            volume = v;
            setVolume(volume);
        }
        setButtonVolumeState(volume);
        persistVolume();
    }

    /////////////////////////VolumeTarget/////////////////////////End///////

    public final void persistVolume() {
        handler.removeMessages(MSG_HANDLE_SAVE_VOLUME);
        setButtonVolumeState(volume);
        LoginHelper.setFloatPref(NAME_SPACE, SP_REACTION_ID_VOLUME_SIZE, volume);
        handler.sendEmptyMessageDelayed(MSG_HANDLE_SAVE_VOLUME, 2000L);
    }

    /**
     * Stops and releases the player, then drops the context so a later setActivity builds a fresh
     * one. The context is kept if its event bus is null. Clearing videoContainer detaches the
     * player view.
     */
    public void onDestroy() {
        pendingSeek = false;
        playVideoInfo = null;
        if (player != null) {
            player.stop();
        }
        if (player != null) {
            player.release();
            player.destroy();
            player = null;
        }

        if (playerContext != null && playerContext.getEventBus() != null) {
            playerContext.getEventBus().unregister(eventReceiver);
            playerContext = null;
        }

        playVideoInfo = null;

        if(videoContainer != null) {
            videoContainer.removeAllViews();
        }
    }

    /**
     * Called from MSG_HANDLE_PLAY_VIDEO and from on_plugins_create_finish, so whichever comes last
     * binds the info. It fetches the player lazily and returns when there is no info yet.
     */
    public final void bindPlayVideoInfo() {
        if (playerContext != null && player == null) {
            player = playerContext.getPlayer();
        }

        if (playVideoInfo == null) return;

        if (player != null) {
            player.setVideoInfo(playVideoInfo);
        }
    }

    public final void setVolumeAndApply(float v) {
        if (player != null) {
            volume = v;
            setVolume(v);
        }
    }

    public void onResume() {
        // Acts only while the main activity's current business type is multi_screen_reaction_pay.
        // The isRegistered check keeps this view from being registered on the main bus twice.
        if (mainPlayerContext != null && "multi_screen_reaction_pay".equals(TLogReporter.getBizDispatcher(mainPlayerContext.getActivity()).getCurrentShowingBizType(mainPlayerContext))) {
            if (eventBus != null && !eventBus.isRegistered(this)) {
                eventBus.register(this);
            }
            // A player left seeking with its info still bound is restarted, and the next progress
            // update re-syncs the main player.
            if (player != null && player.getVideoInfo() != null && player.isSeeking() && playVideoInfo != null) {
                needSyncProgress = true;
                player.start();
            }
        }
    }

    /**
     * Needs setActivity to have supplied an activity. Passing -1 to updateProgressText hides the
     * remaining-time text until positions arrive.
     */
    public void playReactionVideo(ReactionBean.ReactionVideoDTO videoDTO) {
        if (videoDTO == null || activity == null) return;

        currentVideo = videoDTO;
        updateProgressText(-1);
        videoDTO.changePlay();

        if (videoDTO.getConfig() != null) {
            EventMessage eventMessage = CollectionUtils.createEventMessage(eventBus, "MultiReactionPlugin://event/on_update_config");
            eventMessage.params.putAll(videoDTO.getConfig());
            eventMessage.setDelay(1000L);
        }

        // Every new video queues one position sync, which tryStartPendingSeek runs once the other
        // conditions hold.
        pendingSeek = true;
        // Reaction mode never moves the main player; it just starts the reaction video.
        if(isReactionMode()) {
            handler.sendEmptyMessageDelayed(MSG_HANDLE_PLAY_VIDEO, 10);
            return;
        }

        // If the main player is on a different video, or there is none, the main page is asked to
        // jump to the origin video at its point. Sync then waits for that video's real start.
        if (!TextUtils.equals(videoDTO.originVid, getMainVid()) || mainPlayer == null) {
            ActionBean action = new ActionBean();
            action.setType("JUMP_TO_VIDEO");
            action.setValue(videoDTO.originVid);
            action.setExtraParams("point", videoDTO.originPoint);
            if (mainPlayerContext != null) {
                TLogReporter.getActionDispatcher(mainPlayerContext.getActivity()).doAction(action);
            }
            seekEnabled = false;
        }

        // The 10 ms message runs the setup from the handler, after this call returns.
        handler.sendEmptyMessageDelayed(MSG_HANDLE_PLAY_VIDEO, 10);
    }

    /**
     * Returns 0 without a main context. Otherwise the position moves forward by each point's
     * duration when the running position has reached that point's start, checked in list order.
     * Example with points (30000, 15000) and (60000, 15000): 50000 passes 30000 and becomes 65000,
     * then passes 60000 and becomes 80000.
     */
    public final int convertToRealPosition(int position) {
        int realPosition = 0;
        if (mainPlayerContext == null) return realPosition;
        realPosition = position;
        VideoUrlInfo info = PlayerUtils2.getVideoUrlInfo(mainPlayerContext);
        if (info != null && info.getPoints() != null && info.getPoints().size() > 0) {
            // shift the position past every point that starts before it
            for (int i = 0; i < info.getPoints().size(); i++) {
                if (realPosition >= info.getPoints().get(i).start) {
                    realPosition += info.getPoints().get(i).duration;
                }
            }
        }
        if (Logger2.debugEnabled) {
            Logger2.logVerbose("EmbeddedStreamAdUtil", "getCurrentPosition realPosition = " + realPosition);
        }
        return realPosition;
    }

    /**
     * Set for each new video and cleared once the sync runs or on destroy.
     */
    public boolean pendingSeek = false;
    /**
     * False from a main-bus new request until its real video start.
     */
    public boolean seekEnabled = true;
    /**
     * Set and cleared through onAction on on_real_video_start and on_new_request.
     */
    public boolean realVideoStarted = false;
    public static final int MSG_HANDLE_SAVE_VOLUME = 101;
    public static final int MSG_HANDLE_PLAY_VIDEO = 103;
    public static final int MSG_HANDLE_PAUSE = 104;
    /**
     * 1 selects reaction mode; any other value follows the main player.
     */
    public int videoType = 0;
    public AudioManager audioManager;

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_HANDLE_PAUSE:
                // Pauses only a ready player whose context reports no pay page and whose VIP flag
                // is unset. The flag is cleared either way, so it blocks only one pause.
                boolean needPause = isPlayerReady() &&
                        !PlayerUtils.requestBooleanByName(playerContext, "kubus://player/request/IS_SHOWING_PAY_PAGE") &&
                        !showingVipPage;
                if (needPause) {
                    player.pause();
                }
                showingVipPage = false;
                break;
            case MSG_HANDLE_PLAY_VIDEO:
                if (currentVideo != null && activity != null) {
                    // The first play builds the info with autoplay, poster and the preferred
                    // quality; later plays swap only the vid and keep the other fields.
                    if (playVideoInfo == null) {
                        playVideoInfo = new PlayVideoInfo(currentVideo.encodeVid);
                        playVideoInfo.playType = 0;
                        playVideoInfo.autoPlay = true;
                        playVideoInfo.poster = currentVideo.img;
                        playVideoInfo.playlistId = null;
                        playVideoInfo.requestQuality = VideoPreferences.getVideoQuality();
                    } else {
                        playVideoInfo.vid = currentVideo.encodeVid;
                    }

                    updateProgressText(-1);
                    bindPlayVideoInfo();
                }
                break;
            case MSG_HANDLE_SAVE_VOLUME:
                FadeUtils.fadeIn(volumeButton);
                if (volumePopup != null) {
                    volumePopup.dismiss();
                }
                break;
        }
    }

    /**
     * A missing or malformed size map is caught, leaving zeros that skip the gravity request.
     */
    private void getVideoSize() {
        int width = 0;
        int height = 0;
        try {
            Map map = (Map) ViewUtils.requestValue(playerContext, new Event("kubus://player/request/request/request_video_size"));
            width = (int) map.get("width");
            height = (int) map.get("height");
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (width != 0 && height != 0 && videoContainer != null && videoContainer.getMeasuredHeight() != 0) {
            int type = 1;
            // The video's aspect ratio is compared to the container's ratio divided by 0.7.
            // Example: a 1000 by 1000 container gives 1.43, so 1920x1080 (1.78) picks type 0 and
            // 1080x1920 (0.56) picks type 1.
            if (width / (height * 1.0f) > (videoContainer.getMeasuredWidth() / (videoContainer.getMeasuredHeight() * 1.0f)) / 0.7) {
                type = 0;
            }
            postGravityRequest(type);
        }
    }

    /**
     * Posted as a sticky event, so the gravity stays on the bus for subscribers that register
     * later. Does nothing without a player context.
     */
    public final void postGravityRequest(int gravity) {
        if (playerContext != null) {
            Event event = new Event("kubus://player/request/set_gravity");
            event.data = gravity;
            playerContext.getEventBus().postSticky(event);
        }
    }

    @Override
    public void onAction(ActionEvent event) {
        if (event == null || event.getAction() == null) {
            return;
        }
        switch (event.getAction()) {
            case "kubus://player/notification/on_plugins_create_finish":
                bindPlayVideoInfo();
                break;
            // Records the start, picks a gravity from the video size, reapplies the stored volume
            // to the player, and tries the pending sync.
            case "kubus://player/notification/on_real_video_start":
                realVideoStarted = true;
                getVideoSize();
                setVolume(volume);
                tryStartPendingSeek();
                break;
            case "kubus://player/notification/on_new_request":
                realVideoStarted = false;
                break;
            case "kubus://player/notification/on_get_video_info_failed":
                // This case needs reactionBean; a buyer whose video info fails gets no purchase
                // prompt.
                if (!reactionBean.purchased) {
                    goToPurchase();
                }
                break;
            case "kubus://player/notification/on_current_position_change":
                Map data = (Map) event.data;
                if (data != null) {
                    updateProgressText((int) data.get("currentPosition"));
                }
                break;
            case "kubus://player/notification/on_player_completion":
                // An unpurchased bean with a purchase URL opens that URL. Otherwise the video is
                // marked played and reaction mode goes to purchase while the other mode opens the
                // video list.
                if (reactionBean != null && !reactionBean.purchased &&
                        reactionBean.productGuide != null &&
                        !TextUtils.isEmpty(reactionBean.productGuide.purchaseUrl)) {
                    EventMessage eventMessage = CollectionUtils.createEventMessage(eventBus, "MultiReactionPlugin://event/on_click_purchase");
                    String url = reactionBean.productGuide.purchaseUrl;
                    Map<String, Object> params = eventMessage.params;
                    if (params != null) {
                        params.put("purchaseUrl", url);
                    }
                    eventMessage.send();
                } else {
                    if (currentVideo != null) {
                        currentVideo.savePlayed();
                    }

                    if(isReactionMode()) {
                        goToPurchase();
                    } else {
                        switchToVideoList();
                    }
                }
                break;
            case "kubus://analytics/notification/on_vv_start":
            case "kubus://analytics/notification/on_vv_end": {
                // The vv report is skipped unless the reaction, current video and request beans
                // are all present. The same map is reported and then tracked as a vv start or end.
                if (reactionBean == null || currentVideo == null || requestBean == null) {
                    return;
                }

                HashMap<String, String> map = new HashMap<>(16);
                map.put("reactmain_vid", requestBean.getVideoId());
                map.put("reactmain_sid", requestBean.getShowId());
                map.put("uid", ReportParams.getUid());
                map.put("reactprotype", reactionBean.purchased ? "1" : "0");
                map.put("product_id", reactionBean.product_id);
                map.put("skuid", reactionBean.skuid);
                map.put("react_from", requestBean.getStringByKey("reactionFrom"));
                map.put("reactproVid", currentVideo.encodeVid);
                map.put("reactprostyle", "0");
                map.put("", reactionBean.isAdv);
                map.put("reactproVidtime", String.valueOf(currentVideo.seconds));
                StatsReporter.getInstance().report(map);
                if("kubus://analytics/notification/on_vv_start".equals(event.getAction())) {
                    PlayerTrackerHelper.trackVvStart(playerContext, map);
                } else {
                    PlayerTrackerHelper.trackVvEnd(playerContext, map);
                }
            }
        }
    }

    /**
     * Asks the main bus for the purchase flow with complete set to true.
     */
    public final void goToPurchase() {
        EventMessage eventMessage = CollectionUtils.createEventMessage(eventBus, "kubus://multiscreen/request/multi_screen_go_purchase");
        if (eventMessage.params != null) {
            eventMessage.params.put("complete", "true");
        }
        eventMessage.send();
    }

    public boolean isReactionMode() {
        // video type 1 is the reaction mode
        return videoType == 1;
    }

    /**
     * Checks only this view's own visibility, not its parents'.
     */
    public final boolean isPlayerReady() {
        boolean visible = getVisibility() == VISIBLE;
        return visible && player != null;
    }

    /**
     * Posted 3 seconds after a praise tap to hide and stop the Lottie.
     */
    public Runnable hidePraiseRunnable = new Runnable() {
        @Override
        public void run() {
            if (praiseAnimation != null) {
                praiseAnimation.setVisibility(GONE);
                praiseAnimation.cancelAnimation();
            }
        }
    };

    /**
     * The main player gets the real position of the origin point, plus the reaction player's
     * position while it plays. Example: an origin of 60000 with no points and a reaction position
     * of 5000 gives 65000. When the reaction player is not playing, the main player goes to the
     * origin point.
     */
    public final void syncPlayerPosition() {
        if (mainPlayer == null || mainPlayerContext == null || currentVideo == null) return;

        int timeOffset = convertToRealPosition((int) currentVideo.originPoint);
        if (player != null && player.isPlaying()) {
            timeOffset += player.getCurrentPosition();
        }

        mainPlayer.setAudioTrack(timeOffset);
    }

    /**
     * Runs only outside reaction mode with a current video, once both seekEnabled and
     * realVideoStarted are true. Clearing pendingSeek first keeps the sync to one run per video.
     * The reaction player is then given 0 through setAudioTrack.
     */
    public final void tryStartPendingSeek() {
        if (isReactionMode()) return;
        if (currentVideo == null) return;
        if (seekEnabled) {
            if (realVideoStarted && pendingSeek) {
                pendingSeek = false;
                syncPlayerPosition();
                if (player != null) {
                    player.setAudioTrack(0);
                }
            }
        }
    }

    public final void updateProgressText(long timeOffsetSec) {
        // In reaction mode the text stays hidden; an offset above 30000 also marks the current
        // video as played.
        if (isReactionMode()) {
            if(timeOffsetSec > 30000) {
                if(currentVideo != null) {
                    currentVideo.savePlayed();
                }
            }

            DebugModule.setViewVisibility(View.GONE, playProgressText);
            return;
        }

        // The remaining time is shown only to purchasers.
        if (reactionBean != null && !reactionBean.purchased) {
            DebugModule.setViewVisibility(View.GONE, playProgressText);
            return;
        }
        // A sync requested by onResume runs here even when the offset is negative.
        if (needSyncProgress) {
            syncPlayerPosition();
            needSyncProgress = false;
        }
        if (timeOffsetSec < 0) {
            DebugModule.setViewVisibility(View.GONE, playProgressText);
            return;
        }

        timeOffsetSec = Math.max(0, timeOffsetSec);

        // The remaining time is the duration minus the offset. The duration comes from the player
        // when there is one, otherwise from the video's seconds.
        long duration = 0;

        if (player != null) {
            duration = player.getDuration();
        } else if (currentVideo != null) {
            duration = (long) currentVideo.seconds;
        }
        playProgressText.setText(CollectionUtils.formatDuration(duration - timeOffsetSec));
        DebugModule.setViewVisibility(View.VISIBLE, playProgressText);
    }

    /**
     * Reads the show id from the main player's subtitle track; it is null when the player or the
     * track is missing.
     */
    private String getMainShowId() {
        return mainPlayer == null || mainPlayer.getSubtitleTrack() == null ? null : mainPlayer.getSubtitleTrack().showId;
    }

    private String getMainVid() {
        return mainPlayer == null || mainPlayer.getVideoInfo() == null ? null : mainPlayer.getVideoInfo().getVid();
    }

    private String getMainShowName() {
        return mainPlayer == null || mainPlayer.getVideoInfo() == null ? null : mainPlayer.getVideoInfo().getShowName();
    }

    /**
     * Hands the current video to the listener so the video list opens, then clears the info so the
     * next play builds a fresh one, and stops the player.
     */
    public void switchToVideoList() {
        if (actionListener != null) {
            actionListener.onAction(ActionEvent.obtainEmptyEvent("MultiReactionPlugin://event/on_open_video_list").withData(currentVideo));
        }
        playVideoInfo = null;
        if (player != null) {
            player.stop();
        }
    }
}
