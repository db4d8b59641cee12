/*
 * Drives a seek-preview and long-press speed-up overlay for the player, reacting to event-bus
 * notifications by updating the SeekThumbnailLayer it builds in its constructor. Seek start,
 * change and stop events go through showSeekPreview, onSeekProgress and hideSeekPreview, which
 * show either a thumbnail view or a small progress bar depending on screen and multi-screen mode.
 * Long-press, touch, flip and mode events start and end gesture fast-forward through
 * onLongPressClick and stopSpeedUp, which share the speedUp, savedSpeed, touchReady, scale and
 * isScaleAfterLongPress flags. The skin path that tints the progress bar is refreshed by a local
 * broadcast receiver registered in the constructor and unregistered on player destroy.
 */
package app.player.seekthumb;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.player.util5.PlayerAbilityManager;
import app.log3.Logger2;
import app.player2.Player;
import app.plugin3.BasePlugin2;
import app.player.util.PlayerHelper;
import app.core.player.data.VideoUrlInfo;
import app.player.helpers.AudioInfoStore;
import app.player.helpers.PlayerUtHelper;
import app.player.helpers.PlayerUtils2;
import app.player.helpers.PlayerUtils4;
import app.player.helpers.PlayerHolderStub;
import app.core.player.helpers.SkinSwitches;
import app.player.util3.PlayerUtils;
import app.plugin.config.PluginConfig;
import app.core.platform.api.config.RemoteConfig;
import app.core.debug.api.config.DebugConfig;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.main.service.api.task.TaskScheduler;
import lib.app.skin.manager.AppContextHolder;
import app.common.helpers.MiscUtils;

import com.hihonor.youku.video.R;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.view.OnInflateListener;
import com.youku.player2.plugin.seekthumbnail.SpeedUpView;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Serves as the layer's presenter: the layer reads getProgressColor and getHostPlayerContext from
 * it, and inflation comes back through onInflate.
 */
public class ThumbnailPlugin extends BasePlugin2 implements ThumbnailPresenter, OnInflateListener {
    public static final String TAG = "ThumbnailPlugin";

    /**
     * Taken from the context at construction; onStart and onLongPressClick fetch it again if it is
     * null, and seekRelative treats null as a failed seek.
     */
    public Player player;

    /**
     * Created once in the constructor and not replaced anywhere in this class; most handlers
     * dereference it without a null check.
     */
    public SeekThumbnailLayer thumbnailView;

    /**
     * Builds the layer with this plugin as presenter and inflate listener, registers for bus
     * events, then resolves the skin path and registers the skin-change receiver.
     */
    public ThumbnailPlugin(PlayerContext playerContext, PluginConfig pluginConfig) {
        super(playerContext, pluginConfig);
        this.player = playerContext.getPlayer();
        this.thumbnailView = new SeekThumbnailLayer(playerContext.getActivity(), playerContext.getLayerManager(), this.mLayerId, R.layout.fullscreen_thumbnail_view, playerContext.getPluginManager().getViewPlaceholder(this.mName), pluginConfig);
        this.mAttachToParent = true;
        this.thumbnailView.presenter = this;
        this.thumbnailView.setOnInflateListener(this);
        playerContext.getEventBus().register(this);
        // The skin path is loaded in the background when the remote switch allows it
        if (SkinSwitches.asyncSkinPath == null) {
            // The remote switch is read only while the shared static is null, so later plugin
            // instances reuse the first answer.
            SkinSwitches.asyncSkinPath = MiscUtils.isConfigEnabled("async_get_skin_path", "enable_async", "1");
        }
        if (SkinSwitches.asyncSkinPath) {
            // In this branch mSkinPath is not assigned here; while it stays empty,
            // getProgressColor returns Integer.MAX_VALUE and the default progress drawable is
            // used.
            TaskScheduler.execute(new SkinPathLoader(this));
        } else {
            this.mSkinPath = AppContextHolder.getInstance().getSkinPath();
        }
        // A registration failure is only logged; mIsReceiverRegistered then stays false, so
        // onPlayerDestroy does not try to unregister.
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.youku.skinmanager.action.changeskin");
            LocalBroadcastManager.getInstance(getPlayerContext().getActivity()).registerReceiver(this.mChangeSkinReceiver, intentFilter);
            this.mIsReceiverRegistered = true;
        } catch (Exception e) {
            Log.e(TAG, "registerChangeSkinReceiver: ", e);
        }
    }

    /**
     * The layer uses this context to test multi-screen and hovered-fold modes in showSeekPreview.
     */
    @Override
    public PlayerContext getHostPlayerContext() {
        return this.mPlayerContext;
    }

    /**
     * Null or empty means no skin; getProgressColor then reports the Integer.MAX_VALUE sentinel.
     */
    public String mSkinPath;
    public boolean mIsReceiverRegistered = false;
    /**
     * Re-reads the skin path each time the skin-change action arrives, so the next progress update
     * tints with the new colour.
     */
    public BroadcastReceiver mChangeSkinReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.youku.skinmanager.action.changeskin")) {
                ThumbnailPlugin.this.mSkinPath = AppContextHolder.getInstance().getSkinPath();
            }
        }
    };

    /**
     * Integer.MAX_VALUE is the "no skin colour" sentinel: it is returned when mSkinPath is empty
     * or when the skin lookup itself yields it, and onSeekProgress then uses the plain drawable
     * instead of tinting. Any other value is the skin's playColor, returned unchanged.
     */
    @Override
    public int getProgressColor() {
        if (Logger2.debugEnabled) {
            Logger2.logVerbose(TAG, "mSkinPath: " + this.mSkinPath);
        }
        if (TextUtils.isEmpty(this.mSkinPath)) {
            return Integer.MAX_VALUE;
        }
        int color = PlayerUtils.getSkinColor(this.mSkinPath, "playColor");
        if (Logger2.debugEnabled) {
            Logger2.logVerbose(TAG, "seekBarTrackCorlor: " + color);
        }
        if (color == Integer.MAX_VALUE) {
            return Integer.MAX_VALUE;
        }
        return color;
    }

    /**
     * Binds only when both the layer and the context exist, yet sets videoInfoShown in every case,
     * so the info-success handler will not bind again until onNewRequest clears the flag.
     */
    public final void setVideoInfo(VideoUrlInfo videoUrlinfo) {
        if (!(this.thumbnailView == null || this.mPlayerContext == null)) {
            this.thumbnailView.bindThumbnailData(videoUrlinfo);
        }
        this.videoInfoShown = true;
    }

    /**
     * Position arrives in milliseconds and becomes whole seconds by integer division, e.g. 65400
     * ms gives 65. Negative positions or a hidden layer do nothing. Outside fullscreen, or in
     * multi-screen, with no hovered fold, the small progress bar is updated and tinted; otherwise
     * the thumbnail image is refreshed using the preview position.
     */
    public void onSeekProgress(int position, boolean isGesture, int seekMode) {
        if (position >= 0 && this.thumbnailView.isShow()) {
            boolean hasPreviewFrame = PlayerHelper.hasPreviewFrame(this.mPlayerContext.getEventBus(), position);
            // The preview position depends on whether a preview frame exists at this position;
            // only the thumbnail branch below uses it.
            int previewPosition = PlayerHelper.getPreviewPosition(this.mPlayerContext.getEventBus(), position, hasPreviewFrame);
            boolean foldScreenOnHoveredMode = ModeManager.isFoldScreenOnHoveredMode(this.mPlayerContext);
            // Same test that makes showSeekPreview set fullScreenPreview to false, so this branch
            // drives the progress bar that showSeekPreview made visible.
            if (!foldScreenOnHoveredMode && (!ModeManager.isFullScreen(this.mPlayerContext) || ModeManager.isInMultiScreenMode(this.mPlayerContext))) {
                SeekThumbnailLayer seekThumbnailLayer2 = this.thumbnailView;
                int seconds = position / 1000;
                // The total shown is -1 when no player is attached.
                seekThumbnailLayer2.setThumbnailTime(seconds, this.player != null ? this.player.getDuration() / 1000 : -1);
                seekThumbnailLayer2.progressBar.setProgress(seconds);
                // Sentinel case: no skin colour, so the bar gets the default drawable with its own
                // colours.
                if (seekThumbnailLayer2.presenter.getProgressColor() == Integer.MAX_VALUE) {
                    seekThumbnailLayer2.progressBar.setProgressDrawable(seekThumbnailLayer2.mContext.getResources().getDrawable(R.drawable.plugin_seek_small_progress_bar_color));
                } else {
                    int color = seekThumbnailLayer2.presenter.getProgressColor();
                    ProgressBar progressBar = seekThumbnailLayer2.progressBar;
                    if (progressBar != null) {
                        // Gives the bar a drawable to rebuild before the tint is applied.
                        if (progressBar.getProgressDrawable() == null) {
                            seekThumbnailLayer2.progressBar.setProgressDrawable(seekThumbnailLayer2.mContext.getResources().getDrawable(R.drawable.plugin_seek_small_progress_bar_color));
                        }
                        try {
                            // A progress drawable that is not a LayerDrawable throws
                            // ClassCastException, which the catch prints, leaving the bar untinted
                            // for this update.
                            LayerDrawable layerDrawable = (LayerDrawable) seekThumbnailLayer2.progressBar.getProgressDrawable();
                            if (layerDrawable != null) {
                                int numberOfLayers = layerDrawable.getNumberOfLayers();
                                Drawable[] drawables = new Drawable[numberOfLayers];
                                // Rebuilds the layer list: the background layer is kept as it is
                                // and the progress layer gets a SRC colour filter, which paints it
                                // in the skin colour.
                                for (int index = 0; index < numberOfLayers; index++) {
                                    int id = layerDrawable.getId(index);
                                    if (id != android.R.id.background) {
                                        if (id == android.R.id.progress) {
                                            drawables[index] = layerDrawable.getDrawable(1);
                                            drawables[index].setColorFilter(color, PorterDuff.Mode.SRC);
                                        }
                                    } else {
                                        drawables[index] = layerDrawable.getDrawable(0);
                                    }
                                }
                                // Setting a new LayerDrawable is what makes the bar draw the
                                // rebuilt layers.
                                seekThumbnailLayer2.progressBar.setProgressDrawable(new LayerDrawable(drawables));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Offset from the second the seek began, e.g. a seek started at 30 s and now at 45
                // s passes 15.
                seekThumbnailLayer2.translateAnimHolder(seconds - seekThumbnailLayer2.seekStartSecond);
                if (isGesture && seekThumbnailLayer2.vibrateOnSeekGesture || !isGesture && seekThumbnailLayer2.vibrateOnSeekBar) {
                    Objects.requireNonNull(seekThumbnailLayer2.seekTrack);
                    DebugConfig.isDebug();
                }
            } else {
                // Fullscreen or hovered-fold case: the thumbnail is shown and both speed-up views
                // are hidden, so a seek during speed-up replaces that overlay.
                SeekThumbnailLayer seekThumbnailLayer = this.thumbnailView;
                int seconds = position / 1000;
                int previewSeconds = previewPosition / 1000;
                int duration = this.player != null ? this.player.getDuration() / 1000 : -1;
                // Nothing is updated until the layer has a root view.
                if (seekThumbnailLayer.rootView != null) {
                    // Visibility changes only once the layer is inflated, while the thumbnail,
                    // time and offset updates below still run.
                    if (seekThumbnailLayer.isInflated()) {
                        seekThumbnailLayer.speedUpStepView.setVisibility(View.GONE);
                        seekThumbnailLayer.speedUpView.setVisibility(View.GONE);
                        seekThumbnailLayer.thumbnailContainer.setVisibility(View.VISIBLE);
                        seekThumbnailLayer.thumbnailView.setVisibility(View.VISIBLE);
                    }
                    seekThumbnailLayer.thumbnailView.updateThumb(seconds, previewSeconds, seekMode, hasPreviewFrame);
                    seekThumbnailLayer.setThumbnailTime(seconds, duration);
                    seekThumbnailLayer.translateAnimHolder(seconds - seekThumbnailLayer.seekStartSecond);
                    if (isGesture && seekThumbnailLayer.vibrateOnSeekGesture || !isGesture && seekThumbnailLayer.vibrateOnSeekBar) {
                        Objects.requireNonNull(seekThumbnailLayer.seekTrack);
                        DebugConfig.isDebug();
                    }
                }
            }
        }
    }

    /**
     * Does nothing until the context has video info. Records the start second that onSeekProgress
     * uses as its offset base, and shows either the progress bar or the thumbnail view while
     * hiding the other.
     */
    public void showSeekPreview(int position) {
        if (PlayerUtils2.getVideoUrlInfo(getPlayerContext()) != null) {
            boolean foldScreenOnHoveredMode = ModeManager.isFoldScreenOnHoveredMode(this.mPlayerContext);
            boolean fullScreenPreview = true;
            // Rounded corners, radius 10, only in multi-screen without a hovered fold; every other
            // case gets square corners.
            if (ModeManager.isInMultiScreenMode(this.mPlayerContext) && !foldScreenOnHoveredMode) {
                this.thumbnailView.setCornerRadius(10);
            } else {
                this.thumbnailView.setCornerRadius(0);
            }
            this.thumbnailView.show();
            // fullScreenPreview ends false exactly when onSeekProgress will take its progress-bar
            // branch.
            if (!foldScreenOnHoveredMode && (!ModeManager.isFullScreen(getPlayerContext()) || ModeManager.isInMultiScreenMode(this.mPlayerContext))) {
                fullScreenPreview = false;
            }
            SeekThumbnailLayer seekThumbnailLayer = this.thumbnailView;
            int seconds = position / 1000;
            VideoUrlInfo videoUrlInfo = PlayerUtils2.getVideoUrlInfo(getPlayerContext());
            seekThumbnailLayer.thumbnailContainer.setVisibility(View.VISIBLE);
            // Multi-screen or hovered fold: no mask behind the preview; any other mode gets the
            // seek mask colour.
            if (ModeManager.isInMultiScreenMode(seekThumbnailLayer.presenter.getHostPlayerContext()) || ModeManager.isFoldScreenOnHoveredMode(seekThumbnailLayer.presenter.getHostPlayerContext())) {
                seekThumbnailLayer.thumbnailContainer.setBackground(null);
            } else {
                seekThumbnailLayer.thumbnailContainer.setBackground(seekThumbnailLayer.mContext.getResources().getDrawable(R.color.seek_mask_background));
            }
            seekThumbnailLayer.seekStartSecond = seconds;
            // Progress-bar mode returns early with the thumbnail hidden and the bar's max set from
            // the video info duration.
            if (!fullScreenPreview) {
                seekThumbnailLayer.progressBar.setVisibility(View.VISIBLE);
                seekThumbnailLayer.thumbnailView.setVisibility(View.GONE);
                seekThumbnailLayer.progressBar.setMax(videoUrlInfo.getDuration());
                return;
            }
            seekThumbnailLayer.progressBar.setVisibility(View.GONE);
            seekThumbnailLayer.thumbnailView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Slides the holder back to translationX 0 while fading the container from 1 to 0 over 1000
     * ms. A hide animation still running is cancelled first so two never act on the same views;
     * with no holder nothing is animated.
     */
    public void hideSeekPreview() {
        SeekThumbnailLayer seekThumbnailLayer = this.thumbnailView;
        if (seekThumbnailLayer.thumbnailAnimHolder != null) {
            AnimatorSet animatorSet = seekThumbnailLayer.hideAnimator;
            if (animatorSet != null && animatorSet.isRunning()) {
                seekThumbnailLayer.hideAnimator.cancel();
            }
            seekThumbnailLayer.hideAnimator = new AnimatorSet();
            float translationX = seekThumbnailLayer.thumbnailAnimHolder.getTranslationX();
            ObjectAnimator translateAnimator = ObjectAnimator.ofFloat(seekThumbnailLayer.thumbnailAnimHolder, "translationX", new float[]{translationX, 0.0f});
            ObjectAnimator fadeAnimator = ObjectAnimator.ofFloat(seekThumbnailLayer.thumbnailContainer, "alpha", new float[]{1.0f, 0.0f});
            seekThumbnailLayer.hideAnimator.setDuration(1000L);
            seekThumbnailLayer.hideAnimator.playTogether(translateAnimator, fadeAnimator);
            seekThumbnailLayer.hideAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            seekThumbnailLayer.hideAnimator.addListener(new SeekHideAnimatorListener(seekThumbnailLayer));
            seekThumbnailLayer.hideAnimator.start();
        }
    }

    /**
     * Moves by the given seconds from the current position, clamped to the range 0 to duration:
     * position 5000 ms with -10 gives max(-5000, 0) = 0; position 95000 ms with +10 and duration
     * 100000 gives min(100000, 105000) = 100000. Returns false with no player or when a player
     * call throws.
     */
    public boolean seekRelative(int seconds) {
        Player player2 = this.player;
        if (player2 == null) {
            return false;
        }
        try {
            int max = Math.max((seconds * 1000) + player2.getCurrentPosition(), 0);
            int min = Math.min(player2.getDuration(), max);
            // The remote value, default "1", decides which player call receives the clamped
            // target; "1" is compared ignoring case.
            String accSeekValue = RemoteConfig.getConfig("new_youku_player_config", "enable_flip_acc_seek_to", "1");
            if (DebugConfig.isDebug()) {
                Log.e(TAG, "isEnableFlipAccSeekTo: value = " + accSeekValue);
            }
            if ("1".equalsIgnoreCase(accSeekValue)) {
                player2.setAudioTrack(min);
            } else {
                player2.seekTo(min);
            }
            return true;
        } catch (Exception e) {
            Log.e(TAG, "seedRelativePos: ", e);
            return false;
        }
    }

    /**
     * True while a long-press speed-up is active; stopSpeedUp restores the saved speed and clears
     * it only when set.
     */
    public boolean speedUp = false;
    /**
     * Set when a scale gesture ends; cleared on each touch up and after an eligible long press.
     */
    public boolean scale = false;
    /**
     * Set on a touch up that followed a scale gesture; it blocks the next long-press speed-up and
     * is then cleared.
     */
    public boolean isScaleAfterLongPress = false;
    /**
     * Set by setVideoInfo and cleared by onNewRequest; decides whether the info-success handler
     * binds.
     */
    public boolean videoInfoShown = false;
    /**
     * Goes false when a multi-finger move stops speed-up and back to true on the next ACTION_DOWN
     * or new request; long press only speeds up while it is true.
     */
    public boolean touchReady = true;

    /**
     * The speed travels as a boxed Double in the event data.
     */
    public void postSpeedUpdate(double speed) {
        Event event = new Event("kubus://player/notification/update_speed_by_gesture");
        event.data = Double.valueOf(speed);
        getPlayerContext().getEventBus().post(event);
    }

    /**
     * Speed in effect before the long press; stopSpeedUp posts it back and resets it to 1.0.
     */
    public double savedSpeed = 1.0d;

    /**
     * Runs from many triggers per gesture (touch up, cancel, mode changes); the visibility checks
     * and the speedUp flag make repeat calls only re-check views. The saved speed is posted back
     * only if the player is still playing; either way the store entry and flag are reset.
     */
    public final void stopSpeedUp() {
        if (this.thumbnailView != null) {
            if (this.thumbnailView.speedUpView != null && this.thumbnailView.speedUpView.getVisibility() == View.VISIBLE) {
                this.thumbnailView.hideSpeedUpViews();
            }
            if (this.thumbnailView.speedUpStepView != null && this.thumbnailView.speedUpStepView.getVisibility() == View.VISIBLE) {
                SeekThumbnailLayer seekThumbnailLayer = this.thumbnailView;
                if (seekThumbnailLayer.speedUpStepView != null) {
                    // Fades the step view from 1 to 0 over 500 ms, cancelling an earlier fade
                    // still running so only the newest one acts on the view.
                    AnimatorSet animatorSet = seekThumbnailLayer.hideTripleSpeedAnimator;
                    if (animatorSet != null && animatorSet.isRunning()) {
                        seekThumbnailLayer.hideTripleSpeedAnimator.cancel();
                    }
                    seekThumbnailLayer.hideTripleSpeedAnimator = new AnimatorSet();
                    ObjectAnimator fadeAnimator = ObjectAnimator.ofFloat(seekThumbnailLayer.speedUpStepView, "alpha", new float[]{1.0f, 0.0f});
                    seekThumbnailLayer.hideTripleSpeedAnimator.setDuration(500L);
                    seekThumbnailLayer.hideTripleSpeedAnimator.play(fadeAnimator);
                    seekThumbnailLayer.hideTripleSpeedAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                    seekThumbnailLayer.hideTripleSpeedAnimator.addListener(new TripleSpeedHideAnimatorListener(seekThumbnailLayer));
                    seekThumbnailLayer.hideTripleSpeedAnimator.start();
                }
            }
            if (this.speedUp) {
                if (this.player != null && PlayerUtils.isPlaying(this.player.getCurrentState())) {
                    // A saved speed below 0.01 falls back to normal speed, e.g. 0.0 becomes 1.0.
                    if (this.savedSpeed < 0.01d) {
                        this.savedSpeed = 1.0d;
                    }
                    postSpeedUpdate(this.savedSpeed);
                    this.savedSpeed = 1.0d;
                }
                // Resets the "cainfo" entry to "0", undoing the speed value onLongPressClick wrote
                // there.
                AudioInfoStore.put("cainfo", "0");
                this.speedUp = false;
            }
        }
    }

    /**
     * Tracks only when speed-up is not yet active; onLongPressClick calls it before setting
     * speedUp, so each long press is reported once. The event name carries the speed times 100,
     * truncated: 2.0 gives speed_200 and 1.5 gives speed_150.
     */
    public void reportSpeedUp(double speed) {
        if (!this.speedUp) {
            HashMap<String, String> hashMap = new HashMap<>();
            if (this.player != null) {
                app.player.util3.PlayerUtils.putSessionId(this.player, hashMap, "sid");
                app.player.util3.PlayerUtils.putVideoId(this.player, hashMap, "vid");
            }
            PlayerUtHelper.trackPlayerEvent("speed_" + ((int) (speed * 100.0d)), "ca", "speed_ca", hashMap, ModeManager.isFullScreen(this.mPlayerContext));
        }
    }

    /**
     * Takes the layer's view once on first request; onInflate later replaces it with the inflated
     * view.
     */
    @Override
    public View getHolderView() {
        if (this.mHolderView == null && this.thumbnailView != null) {
            this.mHolderView = this.thumbnailView.getView();
        }
        return this.mHolderView;
    }

    /**
     * Hides the speed-up views and clears the flag without posting the saved speed back.
     */
    @Subscribe(eventType = {"kubus://activity/notification/on_activity_pause"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onActivityPause(Event event) {
        if (this.thumbnailView != null) {
            this.thumbnailView.hideSpeedUpViews();
            this.speedUp = false;
        }
    }

    /**
     * Jumps 10 s forward and shows the step indicator only when the seek went through; the feature
     * switch and shouldIgnoreSeek gate it.
     */
    @Subscribe(eventType = {"kubus://gesture/notification/request/on_touch_flip_next"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onFlipNext(Event event) {
        if (isFuncEnable("9") && !PlayerUtils4.shouldIgnoreSeek(getPlayerContext())) {
            if (seekRelative(10)) {
                this.thumbnailView.show();
                this.thumbnailView.showSpeedUpStep(true, 10);
                PlayerUtHelper.trackPlayerEvent("flip_forward", null, "flip_forward", null, ModeManager.isFullScreen(this.mPlayerContext));
            }
        }
    }

    /**
     * Mirror of onFlipNext, jumping 10 s back.
     */
    @Subscribe(eventType = {"kubus://gesture/notification/request/on_touch_flip_pre"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onFlipPre(Event event) {
        if (isFuncEnable("9") && !PlayerUtils4.shouldIgnoreSeek(getPlayerContext())) {
            if (seekRelative(-10)) {
                this.thumbnailView.show();
                this.thumbnailView.showSpeedUpStep(false, 10);
                PlayerUtHelper.trackPlayerEvent("flip_back", null, "flip_back", null, ModeManager.isFullScreen(this.mPlayerContext));
            }
        }
    }

    /**
     * Any fold-mode change ends speed-up.
     */
    @Subscribe(eventType = {"kubus://player/notification/on_fold_screen_folded_mode_change"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onFoldModeChange(Event event) {
        stopSpeedUp();
    }

    /**
     * Marks a finished scale gesture; onGestureTouch turns it into isScaleAfterLongPress on the
     * next touch up.
     */
    @Subscribe(eventType = {"kubus://gesture/notification/on_gesture_scale_end"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onGestureScaleEnd(Event event) {
        this.scale = true;
    }

    /**
     * Event data must be a MotionEvent. A second finger moving during the touch stops speed-up
     * once and blocks further long-press speed-up until the next ACTION_DOWN; every ACTION_UP ends
     * speed-up.
     */
    @Subscribe(eventType = {"kubus://gesture/notification/on_gesture_ontouch"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onGestureTouch(Event event) {
        MotionEvent motionEvent = (MotionEvent) event.data;
        if (!this.touchReady && motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            this.touchReady = true;
        }
        if (this.touchReady && motionEvent.getAction() == MotionEvent.ACTION_MOVE && motionEvent.getPointerCount() > 1) {
            this.touchReady = false;
            if (Logger2.debugEnabled) {
                Logger2.logVerbose(TAG, "[onGestureTouch] pointer count more than 1, so stop gesture speed");
            }
            stopSpeedUp();
        }
        // Example: a scale ends, then the finger lifts, so isScaleAfterLongPress becomes true and
        // the next long press does not speed up; a later touch up without a scale clears it.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            if (this.scale) {
                this.isScaleAfterLongPress = true;
            } else if (this.isScaleAfterLongPress) {
                this.isScaleAfterLongPress = false;
            }
            this.scale = false;
            stopSpeedUp();
        }
    }

    @Subscribe(eventType = {"kubus://player/notify_stopspeed_up"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void receiveStopSpeedUp(Event event) {
        stopSpeedUp();
    }

    /**
     * Ends speed-up when the long-press finger lifts from the gesture window.
     */
    @Subscribe(eventType = {"on_gesture_window_long_press_action_up"})
    public void onGestureWindowLongPressActionUp(Event event) {
        stopSpeedUp();
    }

    /**
     * Latest video info from the info event; cleared on each new request and bound again at real
     * video start.
     */
    public VideoUrlInfo videoUrlinfo;

    /**
     * Declared sticky and delivered on the main thread; the event data must be a map holding the
     * info under "video_url_info". Binds only if nothing was bound since the last new request.
     */
    @Subscribe(eventType = {"kubus://player/notification/on_get_youku_video_info_success"}, priority = 1, sticky = true, threadMode = ThreadMode.MAIN)
    public void onGetYoukuVideoInfoSuccess(Event event) {
        this.videoUrlinfo = (VideoUrlInfo) ((Map) event.data).get("video_url_info");
        if (!this.videoInfoShown) {
            setVideoInfo(this.videoUrlinfo);
        }
    }

    /**
     * Switches the holder to the inflated view and applies the current screen state at once, since
     * onScreenModeChange only passes later changes on.
     */
    @Override
    public void onInflate() {
        this.mHolderView = this.thumbnailView.getInflatedView();
        this.thumbnailView.applyScreenMode(ModeManager.getCurrentScreenState(this.mPlayerContext));
    }

    @Subscribe(eventType = {"kubus://player/notification/kukan_mode_change"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onKuKanModeChange(Event event) {
        this.thumbnailView.hide();
    }

    /**
     * -1 until the first new request; onScreenModeChange compares against it so speed-up stops
     * only when the state value changes.
     */
    public int screenState = -1;

    /**
     * Gated by a feature switch and the gesture block check. Needs a single pointer, the speed
     * plugin present or no plugin manager, a playing state below 9, no scale just before, and
     * touchReady. It then saves the current speed, picks a target speed, posts it, writes it to
     * the store, shows the speed-up view and reports it.
     */
    @Subscribe(eventType = {"kubus://gesture/notification/on_gesture_long_press"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onLongPressClick(Event event) {
        if (isFuncEnable("8")) {
            if (this.mPlayerContext != null && this.mPlayerContext.getActivity() != null && ServiceFacade.shouldBlockGesture(this.mPlayerContext.getActivity())) {
                PlayerUtils.handleBlockedGesture(this.mPlayerContext);
                return;
            }
            MotionEvent motionEvent = (MotionEvent) event.data;
            if (motionEvent != null && motionEvent.getPointerCount() <= 1 && (this.mPlayerContext == null || this.mPlayerContext.getPluginManager() == null || this.mPlayerContext.getPluginManager().hasPlugin("player_speed"))) {
                if (this.player == null && this.mPlayerContext != null) {
                    this.player = this.mPlayerContext.getPlayer();
                }
                if (this.player != null && !this.isScaleAfterLongPress && PlayerUtils.isPlaying(this.player.getCurrentState()) && this.player.getCurrentState() < 9) {
                    if (this.touchReady) {
                        // Saved before the change so stopSpeedUp can post it back.
                        this.savedSpeed = this.player.getCurrentSpeed();
                        Player player = this.player;
                        String str = "2.0";
                        if (player != null) {
                            // The fast-forward speed never exceeds the highest speed the current quality offers
                            PlayerAbilityManager abilityManager = PlayerAbilityManager.Holder.INSTANCE;
                            // A minimum score of "0" turns the device check off.
                            String minDeviceScore = abilityManager.getConfig("player_ability", "speed_min_device_score", "0");
                            int deviceScore = PlayerUtils2.getDeviceScore();
                            String[] speeds = PlayerAbilityManager.getQualitySpeedAbility(player);
                            String maxSpeed = "1";
                            // The last entry of the quality's speed list is the cap; with no list
                            // the cap is "1".
                            if (speeds != null && speeds.length > 0) {
                                maxSpeed = speeds[speeds.length - 1];
                            }
                            // Capped choice: config 3.0 with cap 2.0 gives 2.0, config 1.5 with
                            // cap 2.0 keeps 1.5. Devices below the minimum score take
                            // default_fast_forward_speed under the same cap.
                            if ("0".equals(minDeviceScore) || deviceScore >= Integer.parseInt(minDeviceScore)) {
                                String speed = abilityManager.getConfig("player_ability", "fast_forward_speed", "2.0");
                                if (Float.parseFloat(speed) > Float.parseFloat(maxSpeed)) {
                                    speed = maxSpeed;
                                }
                                MiscUtils.logWithValue("PlayerAbilityManager getQualityFastForwardSpeed with aps config : ", speed, "YKPlayer-MelroVik");
                                str = speed;
                            } else {
                                Logger2.info("PlayerAbilityManager", "getQualityFastForwardSpeed: deviceScore < minDeviceScore, return DEFAULT_FORWARD_SPEED_APS_CONFIG");
                                String defaultSpeed = abilityManager.getConfig("player_ability", "default_fast_forward_speed", "2.0");
                                if (Float.parseFloat(defaultSpeed) > Float.parseFloat(maxSpeed)) {
                                    defaultSpeed = maxSpeed;
                                }
                                str = defaultSpeed;
                            }
                        }
                        // An empty result falls back to 2.0.
                        double parseDouble = TextUtils.isEmpty(str) ? 2.0d : Double.parseDouble(str);
                        if (Logger2.debugEnabled) {
                            Logger2.logVerbose(TAG, "[onLongPressClick] getGestureSpeed <= " + parseDouble);
                        }
                        postSpeedUpdate(parseDouble);
                        AudioInfoStore.setEnabled("cainfo", true);
                        AudioInfoStore.put("cainfo", String.valueOf(parseDouble));
                        this.thumbnailView.show();
                        // Both branches hide the seek container and step view, cancel a running
                        // fade on the speed-up view, show it with the chosen speed, show the
                        // thumbnail view and attach the click listener.
                        boolean isPlayTypeTwo = this.player != null && this.player.getPlayVideoInfo() != null && this.player.getPlayVideoInfo().playType == 2;
                        if (isPlayTypeTwo) {
                            SeekThumbnailLayer seekThumbnailLayer = this.thumbnailView;
                            LinearLayout seekLayout = seekThumbnailLayer.thumbnailContainer;
                            if (seekLayout != null) {
                                seekLayout.setVisibility(View.GONE);
                                seekThumbnailLayer.speedUpStepView.setVisibility(View.GONE);
                                seekThumbnailLayer.speedUpView.setSpeedValue(parseDouble);
                                SpeedUpView speedUpView = seekThumbnailLayer.speedUpView;
                                ObjectAnimator fadeAnimator = speedUpView.fadeAnimator;
                                // Without this cancel, an earlier fade would keep running over the
                                // view that is being shown again.
                                if (fadeAnimator != null && fadeAnimator.isRunning()) {
                                    speedUpView.fadeAnimator.cancel();
                                }
                                speedUpView.setVisibility(View.VISIBLE);
                                seekThumbnailLayer.thumbnailView.setVisibility(View.VISIBLE);
                                seekThumbnailLayer.speedUpView.setOnClickListener(new SpeedUpClickListener(seekThumbnailLayer));
                            }
                        } else {
                            SeekThumbnailLayer seekThumbnailLayer = this.thumbnailView;
                            LinearLayout seekLayout = seekThumbnailLayer.thumbnailContainer;
                            if (seekLayout != null) {
                                seekLayout.setVisibility(View.GONE);
                                seekThumbnailLayer.speedUpStepView.setVisibility(View.GONE);
                                seekThumbnailLayer.speedUpView.setSpeedValue(parseDouble);
                                SpeedUpView speedUpView = seekThumbnailLayer.speedUpView;
                                ObjectAnimator fadeAnimator = speedUpView.fadeAnimator;
                                if (fadeAnimator != null && fadeAnimator.isRunning()) {
                                    speedUpView.fadeAnimator.cancel();
                                }
                                speedUpView.setVisibility(View.VISIBLE);
                                PlayerHolderStub seekFeedback = seekThumbnailLayer.seekTrack;
                                seekThumbnailLayer.getContext();
                                Objects.requireNonNull(seekFeedback);
                                DebugConfig.isDebug();
                                seekThumbnailLayer.thumbnailView.setVisibility(View.VISIBLE);
                                seekThumbnailLayer.speedUpView.setOnClickListener(new SpeedUpClickListener(seekThumbnailLayer));
                            }
                        }
                        // Called before speedUp is set so reportSpeedUp still sees it false and
                        // tracks this press.
                        reportSpeedUp(parseDouble);
                        this.speedUp = true;
                    }
                    // Cleared whenever the player was eligible, even when touchReady blocked the
                    // speed-up.
                    this.scale = false;
                }
                // A scale just before this long press blocks only this one speed-up.
                if (this.isScaleAfterLongPress) {
                    this.isScaleAfterLongPress = false;
                }
            }
        }
    }

    /**
     * With a hovered fold, multi-screen styling stays off; otherwise the layer gets radius 10 and
     * multi-screen mode.
     */
    @Subscribe(eventType = {"kubus://multiscreen/notification/notify_multi_screen_will_enter"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onMultiScreenEntered(Event event) {
        if (ModeManager.isFoldScreenOnHoveredMode(this.mPlayerContext)) {
            if (this.thumbnailView != null) {
                this.thumbnailView.setMultiScreenMode(false);
                return;
            }
            return;
        }
        if (this.thumbnailView != null) {
            this.thumbnailView.setCornerRadius(10);
            this.thumbnailView.setMultiScreenMode(true);
        }
    }

    /**
     * Restores square corners and normal mode, except with a hovered fold, where entering left
     * them unchanged.
     */
    @Subscribe(eventType = {"kubus://multiscreen/notification/notify_multi_screen_exited"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onMultiScreenExited(Event event) {
        boolean isFoldScreenOnHoveredMode = ModeManager.isFoldScreenOnHoveredMode(this.mPlayerContext);
        if (!isFoldScreenOnHoveredMode) {
            if (this.thumbnailView != null) {
                this.thumbnailView.setCornerRadius(0);
                this.thumbnailView.setMultiScreenMode(false);
            }
        }
    }

    /**
     * Resets per-video state so the next info event binds again, and stores the screen state as
     * the baseline for onScreenModeChange.
     */
    @Override
    @Subscribe(eventType = {"kubus://player/notification/on_new_request"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onNewRequest(Event event) {
        this.videoUrlinfo = null;
        this.videoInfoShown = false;
        this.touchReady = true;
        this.screenState = ModeManager.getCurrentScreenState(getPlayerContext());
    }

    @Subscribe(eventType = {"kubus://player/notification/no_web_no_cache"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onNotCacheNoWeb(Event event) {
        // Hides the preview when this notification arrives.
        this.thumbnailView.hide();
    }

    /**
     * Unregisters the skin receiver only if constructor registration succeeded; failures are
     * printed.
     */
    @Subscribe(eventType = {"kubus://player/notification/on_player_destroy"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onPlayerDestroy(Event event) {
        if (this.mIsReceiverRegistered) {
            try {
                LocalBroadcastManager.getInstance(getPlayerContext().getActivity()).unregisterReceiver(this.mChangeSkinReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Binds the stored info at real start without checking videoInfoShown, so info already bound
     * is bound again.
     */
    @Subscribe(eventType = {"kubus://player/notification/on_real_video_start"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onRealVideoStart(Event event) {
        if (this.videoUrlinfo != null) {
            setVideoInfo(this.videoUrlinfo);
        }
    }

    /**
     * Hides the preview on every mode change; speed-up stops only when the Integer state differs
     * from the last seen, e.g. stored 1 and event 1 leave it running.
     */
    @Override
    @Subscribe(eventType = {"kubus://player/notification/on_screen_mode_changed"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onScreenModeChange(Event event) {
        this.thumbnailView.hide();
        if (event != null && (event.data instanceof Integer) && this.screenState != ((Integer) event.data).intValue()) {
            stopSpeedUp();
            this.screenState = ((Integer) event.data).intValue();
        }
        if (this.thumbnailView != null) {
            this.thumbnailView.applyScreenMode((Integer) event.data);
        }
    }

    /**
     * Unless seeking is ignored, forwards progress in milliseconds, the gesture flag and the
     * current seek mode to onSeekProgress.
     */
    @Subscribe(eventType = {"kubus://player/notification/on_seek_changed"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onSeekChanged(Event event) {
        if (!PlayerUtils4.shouldIgnoreSeek(getPlayerContext())) {
            Map map = (Map) event.data;
            Integer progress = (Integer) map.get("progress");
            String time = (String) map.get("time");
            Boolean isGesture = (Boolean) map.get("is_gesture");
            onSeekProgress(progress, isGesture, PlayerHelper.getSeekMode(this.mPlayerContext.getEventBus()));
        }
    }

    /**
     * A missing progress value skips the preview; otherwise its position becomes the seek start.
     */
    @Subscribe(eventType = {"kubus://player/notification/on_seek_start"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onSeekStart(Event event) {
        if (!PlayerUtils4.shouldIgnoreSeek(getPlayerContext())) {
            Map map = (Map) event.data;
            Integer num = (Integer) map.get("progress");
            Boolean bool = (Boolean) map.get("is_gesture");
            if (num != null) {
                int intValue = num.intValue();
                if (bool != null) {
                    bool.booleanValue();
                }
                showSeekPreview(intValue);
            }
        }
    }

    /**
     * Unless seeking is ignored, starts the hide animation; the map must hold "progress" and
     * "is_gesture".
     */
    @Subscribe(eventType = {"kubus://player/notification/on_seek_stop"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onSeekStop(Event event) {
        if (!PlayerUtils4.shouldIgnoreSeek(getPlayerContext())) {
            Map map = (Map) event.data;
            Integer num = (Integer) map.get("progress");
            Boolean bool = (Boolean) map.get("is_gesture");
            num.intValue();
            bool.booleanValue();
            hideSeekPreview();
        }
    }

    /**
     * When the player is already playing at start, binds the context's current video info at once
     * instead of waiting for the start events.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (this.player == null && this.mPlayerContext != null) {
            this.player = this.mPlayerContext.getPlayer();
        }
        if (this.player != null && PlayerUtils.isPlaying(this.player.getCurrentState())) {
            PlayerContext playerContext = this.mPlayerContext;
            if (PlayerUtils2.getVideoUrlInfo(playerContext) != null) {
                PlayerContext playerContext2 = this.mPlayerContext;
                setVideoInfo(PlayerUtils2.getVideoUrlInfo(playerContext2));
            }
        }
    }

    /**
     * Both subscribed events end speed-up.
     */
    @Subscribe(eventType = {"kubus://player/notification/request/on_touch_event_cancel", "kubus://function/notification/novel_ad_interact_play"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onTouchEventCancel(Event event) {
        if (Logger2.debugEnabled) {
            Logger2.logVerbose(TAG, "[onTouchEventCancel]");
        }
        stopSpeedUp();
    }

    /**
     * Each of the three teardown events clears the thumbnail view's content on the main thread;
     * the player-destroy event also reaches onPlayerDestroy.
     */
    @Subscribe(eventType = {"kubus://player/notification/on_player_destroy", "kubus://player/notification/on_player_error", "kubus://activity/notification/on_activity_destroy"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void recycleThumbnailView(Event event) {
        if (this.thumbnailView != null && this.thumbnailView.thumbnailView != null) {
            this.thumbnailView.thumbnailView.clearOnMainThread();
        }
    }
}
