/*
 * Builds and drives the fold-screen hovered-mode player controls. After lazy inflation it wires
 * the play/pause, more, fast-forward, rewind, lock and multi-screen views plus vertical brightness
 * and volume sliders, and it turns taps, long presses and releases on the root view into gesture
 * events on the player event bus. Most actions post kubus event strings rather than calling the
 * player directly, and the handlers return early while the plugin, playbackController,
 * playerContext or eventBus fields they need are null. show() decides whether the panel may stay
 * visible and refreshes the play icon and lock state, while setLockScreen() hides or restores the
 * secondary controls. Helper runnables and listeners in the same package reach back into this
 * view's public fields.
 */
package player.foldscreen.control;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import app.core.device.api.util.DeviceUtils;
import app.common.helpers.MiscUtils;
import app.multiscreen.business.ScreenOption;
import app.player.helpers.PlayerHelper;
import app.player.helpers.PlayerUtils2;
import app.player.helpers.TrackSwitch;
import app.player2.Player;
import app.plugin.config.PluginConfig;
import app.core.ui.util.DisplayUtils;
import app.util3.PlayerUtils;
import app.layer.ViewProvider;

import com.airbnb.lottie.LottieAnimationView;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.view.LazyInflatedView;
import com.youku.oneplayer.view.ViewPlaceholder;
import com.youku.player2.plugin.foldscreen.control.ui.FoldScreenControlContainerView;
import com.youku.player2.plugin.multiscreenbusiness.exp.hotvideo.widget.VerticalSeekBar;
import com.youku.player2.view.PlayControlButton;
import com.youku.player2.widget.PlayerIconTextView;

import app.core.display.util.CornerUtils;

/**
 * Child views are null until onInflate runs, which is why the public methods check isInflated() or
 * test the views for null before touching them.
 */
public class FoldScreenControlView extends LazyInflatedView implements View.OnClickListener {
    /**
     * Multi-screen entry data: value is loaded as the entry image URL, name as the animation URL,
     * and enabled gates replays in refreshMultiScreenLottie.
     */
    public ScreenOption multiScreenInfo;
    public TUrlImageView multiScreenImage;
    public View moreButton;
    public View fastForwardView;
    public View fastRewindView;
    public View coverView;
    /**
     * Owning plugin. It must be set before inflation, because onInflate reads brightness, volume
     * and the audio manager from it without a null check.
     */
    public FoldScreenPlugin plugin;
    /**
     * Set by show() before it looks for the page's player container, so the black background is
     * attempted at most once per view, even when no container is found.
     */
    public boolean backgroundApplied;
    public PlayerIconTextView lockScreenButton;

    public PlayControlButton playControlButton;

    public View controlContainer;
    public View smallControlContainer;

    public Player playbackController;
    public PlayerContext playerContext;
    public EventBus eventBus;

    /**
     * Ensures the multi-screen animation autoplays only on the first inflation whose entry has a
     * non-empty name.
     */
    public boolean multiScreenLottieLoaded;
    public LottieAnimationView multiScreenLottie;
    public LottieAnimationView brightnessLottie;
    public LottieAnimationView volumeLottie;
    public VerticalSeekBar volumeSeekBar;
    public VerticalSeekBar brightnessSeekBar;
    /**
     * Main-thread handler on which the slider listeners post and cancel their delayed fade tasks.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Shared by the long-click, click and touch listeners. It is set on a long press and makes the
     * next UP or CANCEL get forwarded as a touch gesture.
     */
    public boolean touchLongPressed;

    public FoldScreenControlView(Context context, ViewProvider<ViewGroup> parent, String tag, int stubResId, ViewPlaceholder pHolder, PluginConfig pc) {
        super(context, parent, tag, stubResId, pHolder, pc);
    }

    /**
     * Marks the button as playing and shows the pause glyph; on pads the state is stored in a view
     * tag instead of the selected flag. With anim it plays the play-to-pause frames ending on
     * anim_19, otherwise it jumps straight to that last frame. Does nothing before inflation.
     */
    public void showPauseIcon(boolean anim) {
        if (isInflated() && playControlButton != null) {
            if (DeviceUtils.isPad()) {
                playControlButton.setTag(R.id.play_status_cache_id, true);
            } else {
                playControlButton.setSelected(true);
            }
            if (anim) {
                playControlButton.playAnimation(R.drawable.player_control_pause_anim, R.drawable.player_control_anim_19);
            } else {
                playControlButton.setLastFrame(R.drawable.player_control_anim_19);
            }
        }
    }

    /**
     * Mirror of showPauseIcon: clears the playing state and ends on frame anim_1.
     */
    public final void showPlayIcon(boolean anim) {
        if (isInflated() && playControlButton != null) {
            if (DeviceUtils.isPad()) {
                playControlButton.setTag(R.id.play_status_cache_id, false);
            } else {
                playControlButton.setSelected(false);
            }
            if (anim) {
                playControlButton.playAnimation(R.drawable.player_control_play_anim, R.drawable.player_control_anim_1);
            } else {
                playControlButton.setLastFrame(R.drawable.player_control_anim_1);
            }
        }
    }

    @Override
    public void hide() {
        super.hide();
    }

    @Override
    public void onClick(View view) {
        // Every branch posts on the event bus, so clicks that arrive before the player, context
        // and bus are attached are dropped.
        if (playbackController == null || playerContext == null || eventBus == null) {
            return;
        }
        if (view.getId() == R.id.plugin_fold_play_control_btn) {
            MiscUtils.postEvent("kubus://player/notify_fold_screen_play_control_click", eventBus);
            // Outside DLNA mode the icon flips right away. A playing player gets the play icon and
            // a paused one gets the pause icon, the reverse of show()'s mapping.
            if (!ModeManager.isDlna(playerContext)) {
                if (playbackController.isPlaying()) {
                    showPlayIcon(true);
                } else {
                    showPauseIcon(true);
                }
            }
        } else if (view.getId() == R.id.iv_fold_screen_more) {
            MiscUtils.postEvent("kubus://player/notify_fold_screen_play_more_click", eventBus);
        } else if (view.getId() == R.id.view_fold_fastforward) {
            if (controlContainer != null && eventBus != null) {
                // Keeps the controls from auto-hiding and requests a flip to next, then runs
                // StopSpeedUpTask 200 ms later on the container's message queue.
                MiscUtils.postEvent("kubus://player/request/show_control_continue", this.eventBus);
                MiscUtils.postEvent("kubus://gesture/notification/request/on_touch_flip_next", eventBus);
                controlContainer.postDelayed(new StopSpeedUpTask(this), 200);
            }
        } else if (view.getId() == R.id.view_fold_fastrewind) {
            if (controlContainer != null && eventBus != null) {
                MiscUtils.postEvent("kubus://player/request/show_control_continue", eventBus);
                // Same sequence as fast-forward, but for the previous flip, ending with
                // StopSpeedUpRunnable after 200 ms.
                MiscUtils.postEvent("kubus://gesture/notification/request/on_touch_flip_pre", eventBus);
                controlContainer.postDelayed(new StopSpeedUpRunnable(this), 200);
            }
        } else if (view.getId() == R.id.lock_screen_btn) {
            if (eventBus != null && lockScreenButton != null) {
                // setLockScreen only changes views, not ModeManager, so the delay below reads
                // ModeManager again: 0 ms when it reports locked, 200 ms otherwise.
                setLockScreen(!ModeManager.isLockScreen(playerContext));
                lockScreenButton.postDelayed(new LockPluginRunnable(this), ModeManager.isLockScreen(playerContext) ? 0 : 200);
                MiscUtils.postEvent("kubus://player/request/show_control_continue", eventBus);
            }
        }
    }

    /**
     * Looks up every child view, sets up both sliders, registers the listeners and starts the
     * multi-screen animation. It dereferences plugin and each looked-up view without checks, so
     * plugin must be set and the layout must contain every id used here.
     */
    @Override
    public void onInflate(View view) {
        brightnessLottie = (LottieAnimationView) view.findViewById(R.id.brightness_lottie);
        brightnessSeekBar = (VerticalSeekBar) view.findViewById(R.id.progress_bar_fold_brightness);
        brightnessSeekBar.setRoundRadius(DisplayUtils.dp2px(mContext, 7F));
        brightnessSeekBar.setGradientColors(Color.parseColor("#313131"), 0, Color.parseColor("#313131"), 0, 0);
        final HideBrightnessBarTask hideBrightnessBarTask = new HideBrightnessBarTask(this);
        // Brightness is read on a 0-255 scale and turned into a Lottie progress fraction, e.g. 128
        // becomes about 0.50. The same value becomes the slider listener's starting point.
        float initValue = plugin.getCurrentBrightness() / 255F;
        brightnessLottie.setProgress(initValue);
        brightnessLottie.setAnimationFromUrl("https://files.cdn.example/tpsservice/f0246d5e5fab821256a565d5ce2c9318.zip" +
                "?spm=a1zmmc.index.0.0.f1b7719dLslZP5&file=f0246d5e5fab821256a565d5ce2c9318.zip", "brightness_icon_lottie");
        // Both sliders start fully transparent and appear only when a slide raises their alpha.
        brightnessSeekBar.setAlpha(0F);
        brightnessSeekBar.setOnSlideChangeListener(new BrightnessSeekListener(this, hideBrightnessBarTask, initValue));

        volumeLottie = (LottieAnimationView) view.findViewById(R.id.volume_lottie);
        volumeSeekBar = (VerticalSeekBar) view.findViewById(R.id.progress_bar_fold_volume);
        volumeSeekBar.setRoundRadius(DisplayUtils.dp2px(mContext, 7F));
        volumeSeekBar.setGradientColors(Color.parseColor("#313131"), 0, Color.parseColor("#313131"), 0, 0);
        final HideVolumeBarTask hideVolumeBarTask = new HideVolumeBarTask(this);
        volumeLottie.setAnimationFromUrl("https://g.cdn.example/eva-assets/40e098e7f0ebfa5a6a4f5c03bac78e5a" +
                "/0.0.1/tmp/2ca6f90/8dc4cefc-ed42-4e0a-83ff-e1974cb9112c.zip", "volume_progress_lottie");
        // The cast to float makes the division fractional: stream volume 6 of a maximum of 15
        // gives 0.4 instead of integer 0.
        float initVolumeValue = (float) plugin.getAudioManager().getStreamVolume(AudioManager.STREAM_MUSIC)
                / plugin.getMaxVolume();
        volumeLottie.setProgress(initVolumeValue);
        volumeSeekBar.setAlpha(0F);
        volumeSeekBar.setOnSlideChangeListener(new VolumeSlideListener(this, hideVolumeBarTask, initVolumeValue));

        multiScreenImage = (TUrlImageView) view.findViewById(R.id.iv_mulscreen);
        multiScreenLottie = (LottieAnimationView) view.findViewById(R.id.iv_multiscreen_lottie);
        playControlButton = (PlayControlButton) view.findViewById(R.id.plugin_fold_play_control_btn);
        moreButton = view.findViewById(R.id.iv_fold_screen_more);
        fastForwardView = view.findViewById(R.id.view_fold_fastforward);
        fastRewindView = view.findViewById(R.id.view_fold_fastrewind);
        coverView = view.findViewById(R.id.view_cover);
        controlContainer = view.findViewById(R.id.ll_all_control_container);
        smallControlContainer = view.findViewById(R.id.ll_small_control_container);

        lockScreenButton = (PlayerIconTextView) view.findViewById(R.id.lock_screen_btn);

        moreButton.setOnClickListener(this);
        playControlButton.setOnClickListener(this);
        fastForwardView.setOnClickListener(this);
        fastRewindView.setOnClickListener(this);
        lockScreenButton.setOnClickListener(this);
        // Only the custom container type reports size changes, and it forwards them to the plugin.
        if (view instanceof FoldScreenControlContainerView) {
            ((FoldScreenControlContainerView) view).setSizeChangeListener(plugin);
        }

        // A repeat count of 0 plays the animation once; MultiScreenAnimationListener then swaps
        // back to the static image.
        multiScreenLottie.setRepeatCount(0);

        // When the entry has a name, the animation plays once per view and the image stays hidden
        // until the animation ends.
        if (multiScreenInfo != null) {
            multiScreenImage.setImageUrl(multiScreenInfo.value);
            if (!multiScreenLottieLoaded && !TextUtils.isEmpty(multiScreenInfo.name)) {
                app.player.util.PlayerUtils.playLottieUrl(multiScreenLottie, multiScreenInfo.name, "fold_multiscreen_lottie");
                multiScreenImage.setVisibility(View.GONE);
                multiScreenLottieLoaded = true;
            }
        }

        // Taps on the animation are redirected to the image, so both views share one click
        // handler.
        multiScreenLottie.setOnClickListener(new MultiScreenImageClickTrigger(this));
        multiScreenImage.setOnClickListener(new MultiScreenEntryClickListener(this));
        multiScreenLottie.addAnimatorListener(new MultiScreenAnimationListener(this));

        // A long press sets touchLongPressed even while locked. When locked it returns false, so
        // the press is not consumed.
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                touchLongPressed = true;
                if (ModeManager.isLockScreen(playerContext)) {
                    return false;
                }

                // With a bus present and the player reported not eligible, the long-press event
                // carries a synthetic MotionEvent: ACTION_DOWN, one pointer at zeroed coordinates,
                // event time now.
                if (eventBus != null && !PlayerUtils2.isPlayerEligible(playerContext)) {
                    Event event = new Event("kubus://gesture/notification/on_gesture_long_press");
                    MotionEvent.PointerCoords[] outPointerCoords = new MotionEvent.PointerCoords[2];
                    outPointerCoords[0] = new MotionEvent.PointerCoords();
                    outPointerCoords[1] = new MotionEvent.PointerCoords();
                    event.data = MotionEvent.obtain(0, SystemClock.uptimeMillis(), 0, 1, new int[]{0, 1},
                            outPointerCoords, 0, 0, 0, 0, 0, 0, 0);
                    eventBus.post(event);
                }
                // Returning true consumes the long press, so the click listener below is not also
                // fired for the same touch.
                return true;
            }
        });

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                touchLongPressed = false;
                // A plain tap clears the long-press flag and posts a single-tap gesture, except
                // when TrackSwitch is enabled and an ad is showing.
                if (!TrackSwitch.isEnabled() || !PlayerHelper.isAdShowing(plugin.mPlayerContext)) {
                    if (plugin.mPlayerContext != null && plugin.mPlayerContext.getEventBus() != null) {
                        MiscUtils.postEvent("kubus://gesture/notification/on_gesture_single_tap", plugin.mPlayerContext.getEventBus());
                    }
                }
            }
        });

        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (eventBus != null) {
                    // After a long press, the matching UP or CANCEL is forwarded with its real
                    // MotionEvent, the flag is cleared and the controls are kept visible;
                    // returning true consumes it. Every other event returns false, so the
                    // framework's own click and long-click detection still runs.
                    if (touchLongPressed && (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP)) {
                        Event newEvent = new Event("kubus://gesture/notification/on_gesture_ontouch");
                        newEvent.data = event;
                        eventBus.post(newEvent);
                        touchLongPressed = false;
                        MiscUtils.postEvent("kubus://player/request/show_control_continue", eventBus);
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public void show() {
        // super.show() runs first, even with no player attached, so the early return leaves the
        // panel shown. Outside fold-screen hovered mode, or while an ad shows, it is hidden again
        // through super.hide().
        super.show();
        if (playbackController == null || playerContext == null) {
            return;
        }
        if (!ModeManager.isFoldScreenOnHoveredMode(playerContext) || PlayerHelper.isAdShowing(playerContext)) {
            super.hide();
        } else {
            // While the plugin reports a pay page, the panel stays shown but the icon and lock
            // state are not refreshed.
            if (plugin != null && plugin.payPageShowing) {
                return;
            }
            // Playing maps to the pause icon and paused maps to the play icon.
            if (playbackController.isPlaying()) {
                showPauseIcon(true);
            } else {
                showPlayIcon(true);
            }
            if (mInflatedView != null) {
                mInflatedView.getWidth();
            }

            setLockScreen(ModeManager.isLockScreen(playerContext));

            // Takes the first child of the activity's content view, looks for the view tagged
            // detail_base_player_container and paints it black. The flag is set before the search,
            // so a miss is not retried.
            if (!backgroundApplied && playerContext.getActivity() != null) {
                backgroundApplied = true;
                Activity activity = playerContext.getActivity();
                View rootView = null;
                if (activity != null) {
                    rootView = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
                }
                View appBgView = null;
                if (rootView != null) {
                    appBgView = rootView.findViewWithTag("detail_base_player_container");
                }
                if (appBgView != null) {
                    appBgView.setBackgroundColor(Color.BLACK);
                }
            }
        }
    }

    /**
     * Updates only this view's controls for the given lock state and leaves ModeManager's state
     * unchanged. Does nothing until the lock button exists.
     */
    public void setLockScreen(boolean isLockScreen) {
        if (lockScreenButton == null) {
            return;
        }
        if (isLockScreen) {
            // Locking hides the more button, the small controls and both multi-screen views after
            // 200 ms, sets the lock button's right margin to 0 and shows the locked glyph.
            lockScreenButton.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setViewsVisibility(View.GONE, moreButton, smallControlContainer, multiScreenImage, multiScreenLottie);
                }
            }, 200);
            if (lockScreenButton.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) lockScreenButton.getLayoutParams()).rightMargin = CornerUtils.toPx(0F);
            }
            lockScreenButton.setSelected(true);
            lockScreenButton.setText(R.string.player_lock_screen_icon_locked);
        } else {
            // Unlocking restores the 50-unit right margin and shows the hidden views immediately,
            // with no delay.
            if (lockScreenButton.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) lockScreenButton.getLayoutParams()).rightMargin = CornerUtils.toPx(50F);
            }
            setViewsVisibility(View.VISIBLE, moreButton, smallControlContainer, multiScreenImage, multiScreenLottie);
            lockScreenButton.setSelected(false);
            lockScreenButton.setText(R.string.player_lock_screen_icon_unlock);
        }
        // In either state the lock button ends up visible.
        if (lockScreenButton.getVisibility() != View.VISIBLE) {
            lockScreenButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Replays the multi-screen animation only when unlocked, the animation view exists, and the
     * entry has a non-empty name with enabled set; otherwise nothing changes.
     */
    public void refreshMultiScreenLottie() {
        if (ModeManager.isLockScreen(playerContext)) {
            return;
        }
        if (multiScreenLottie != null && multiScreenInfo != null && !TextUtils.isEmpty(multiScreenInfo.name)) {
            if (multiScreenInfo.enabled) {
                app.player.util.PlayerUtils.playLottieUrl(multiScreenLottie, multiScreenInfo.name, "fold_multiscreen_lottie");
            }
        }
    }

    /**
     * Sets visibility on each non-null view that differs from the target. Nulls are skipped, so
     * callers may pass views that were never found or not yet inflated.
     */
    public final void setViewsVisibility(int visibility, View... views) {
        if (views == null || views.length <= 0) {
            return;
        }
        for (View view : views) {
            if (view != null && view.getVisibility() != visibility) {
                view.setVisibility(visibility);
            }
        }
    }
}
