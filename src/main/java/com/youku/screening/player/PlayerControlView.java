/*
 * An overlay that is added into a feed item's player area while that item plays, showing one of
 * four display states and fading the mute icon and control bar in and out with 300 ms animators.
 * Clicks go through the shared player manager: pause or resume, replay from the start, and mute,
 * which is posted as an event on the page's event bus. Full controls hide themselves after 5 s
 * without a touch unless the holder is paused. Seek-bar drags store start and stop progress and a
 * signed offset, which the holder's position callbacks read to drop stale reports. Only one holder
 * is bound at a time, and attach detaches the previous one.
 */
package com.youku.screening.player;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.feedback.EaseInOutCubicInterpolator;
import app.common.helpers.MiscUtils;
import app.main.screening.model.PlayContext;
import app.main.screening.anim.ControlFadeInListener;
import app.main.screening.anim.ControlFadeOutListener;
import app.main.screening.anim.MuteIconFadeInListener;
import app.main.screening.anim.MuteIconFadeOutListener;
import app.main.screening.action.PlayTracker;
import app.main.player.manager.OnePlayerManager2;
import app.main.util.res.DimenUtils;
import app.main.stats.api.event.LoginHelper;
import feed.playback.controller.VideoPlayer;

import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.kubus.Event;
import com.youku.screening.recycler.SViewHolder;
import com.youku.screening.widget.VideoContainer;

import java.util.HashMap;
import java.util.Map;

public class PlayerControlView extends FrameLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    /**
     * The holder whose playback this overlay shows. resetState clears it, and holder callbacks
     * compare against it to ignore updates meant for other items.
     */
    public SViewHolder currentHolder;
    public final TextView playIcon;
    public final SeekBar progressBar;
    public final TextView muteIconInner;
    public final TextView muteIconOuter;
    public final TextView fullScreenButton;
    public final LinearLayout controlBar;
    public final View replayButton;
    public final TextView replayText;
    /**
     * Stop progress minus start progress of the last drag, so its sign gives the seek direction.
     * It is cleared to 0 once a position report is accepted.
     */
    public int seekOffset;
    public int touchStartProgress;
    public boolean isTracking;
    /**
     * Last position and duration pushed to the seek bar, kept so repeated reports skip redundant
     * setProgress and setMax calls.
     */
    public int lastPosition;
    public int duration;
    /**
     * Target progress of the last completed drag, and 0 while a drag is in progress.
     */
    public int stopProgress;
    public PlayContext playContext;
    /**
     * Each running animator is ended before a new one is created, so two animations never drive
     * the same view's alpha at once.
     */
    public ValueAnimator muteAnimator;
    public ValueAnimator controlAnimator;
    public int state = 0;
    /**
     * Posted 5000 ms after full controls appear. It drops back to mute-icon-only unless the holder
     * is paused, so a paused video keeps its controls.
     */
    public final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            if (!OnePlayerManager2.getInstance().isPausedHolder(currentHolder)) {
                PlayerControlView.applyType(PlayerControlView.this, 1);
            }
        }
    };
    /**
     * When false, the mute-only state makes the outer icon visible at alpha 0 with no fade-in.
     */
    public boolean volumeOn = true;
    public boolean isPlaying = false;

    /**
     * The thumb is a white square with a corner radius of half its side, which makes it a circle:
     * an 8-unit dimension of 16 px gives radius 8.
     */
    public PlayerControlView(Context context, AttributeSet attr) {
        super(context, attr);
        inflate(context, R.layout.layout_screening_player_control, this);
        muteIconOuter = (TextView) findViewById(R.id.yk_item_mute_icon_outer);
        muteIconOuter.setOnClickListener(this);
        controlBar = (LinearLayout) findViewById(R.id.yk_item_player_control);
        playIcon = (TextView) findViewById(R.id.yk_item_play_icon);
        playIcon.setOnClickListener(this);
        progressBar = (SeekBar) findViewById(R.id.yk_item_progress_bar);
        GradientDrawable thumbDrawable = MiscUtils.createSolidDrawable(Color.WHITE);
        int size = DimenUtils.getDimenPixel(R.dimen.resource_size_8);
        thumbDrawable.setCornerRadius(size / 2f);
        thumbDrawable.setSize(size, size);
        progressBar.setThumb(thumbDrawable);
        progressBar.setOnSeekBarChangeListener(this);
        muteIconInner = (TextView) findViewById(R.id.yk_item_mute_icon_inner);
        muteIconInner.setOnClickListener(this);
        fullScreenButton = (TextView) findViewById(R.id.yk_item_full_screen);
        fullScreenButton.setOnClickListener(this);
        replayButton = findViewById(R.id.yk_item_player_replay_button);
        replayText = (TextView) findViewById(R.id.yk_item_player_replay);
        // The left compound drawable gets explicit 16-unit bounds, because setCompoundDrawables
        // uses the bounds already set on the drawable.
        if (replayText != null) {
            Drawable[] drawables = replayText.getCompoundDrawables();
            if (drawables[0] != null) {
                int drawableSize = DimenUtils.getDimenPixel(R.dimen.resource_size_16);
                drawables[0].setBounds(0, 0, drawableSize, drawableSize);
                replayText.setCompoundDrawables(drawables[0], null, null, null);
            }
        }
        replayButton.setOnClickListener(this);
        // A tap on the overlay itself, outside its child buttons, toggles between mute-only and
        // full controls.
        setOnClickListener(this);
    }

    /**
     * Static entry point to the private setType, used by hideRunnable.
     */
    public static void applyType(PlayerControlView view, int type) {
        view.setType(type);
    }

    // 0: hidden, 1: mute icon only, 2: full controls, 3: replay button
    private void setType(int toType) {
        // The state is stored first so the isPlaying flag and the container's replay flag below
        // follow the new type.
        state = toType;
        switch (toType) {
            case 0:
                muteIconOuter.setVisibility(View.GONE);
                controlBar.setVisibility(View.GONE);
                replayButton.setVisibility(View.GONE);
                removeCallbacks(hideRunnable);
                break;
            case 1:
                // Acts only when the outer icon is not yet visible, so repeated requests do not
                // restart the fade.
                if (muteIconOuter.getVisibility() != View.VISIBLE) {
                    replayButton.setVisibility(View.GONE);
                    if (muteAnimator != null && muteAnimator.isRunning()) {
                        muteAnimator.end();
                    }
                    muteIconOuter.setVisibility(View.VISIBLE);
                    muteIconOuter.setAlpha(0);
                    if (volumeOn) {
                        muteAnimator = ValueAnimator.ofFloat(0, 1).setDuration(300);
                        muteAnimator.setInterpolator(new EaseInOutCubicInterpolator());
                        muteAnimator.addUpdateListener(new MuteIconFadeInListener(this));
                        muteAnimator.start();
                    }
                    // If the control bar is showing, it fades from 1 to 0 while the mute icon
                    // fades in.
                    if (controlBar.getVisibility() == View.VISIBLE) {
                        if (controlAnimator != null && controlAnimator.isRunning()) {
                            controlAnimator.end();
                        }
                        controlBar.setVisibility(View.VISIBLE);
                        controlAnimator = ValueAnimator.ofFloat(1, 0).setDuration(300);
                        controlAnimator.setInterpolator(new EaseInOutCubicInterpolator());
                        controlAnimator.addUpdateListener(new ControlFadeOutListener(this));
                        controlAnimator.start();
                    }
                    // The auto-hide timer is cancelled because the view is already in the state
                    // that timer would apply.
                    removeCallbacks(hideRunnable);
                }
                break;
            case 2:
                // The 5 s timer restarts on every request for full controls, even when they are
                // already shown.
                removeCallbacks(hideRunnable);
                postDelayed(hideRunnable, 5000);
                // The fades run only on the transition into full controls.
                if (controlBar.getVisibility() != View.VISIBLE) {
                    if (muteIconOuter.getVisibility() == View.VISIBLE) {
                        if (muteAnimator != null && muteAnimator.isRunning()) {
                            muteAnimator.end();
                        }
                        muteIconOuter.setVisibility(View.VISIBLE);
                        muteAnimator = ValueAnimator.ofFloat(1, 0).setDuration(300);
                        muteAnimator.setInterpolator(new EaseInOutCubicInterpolator());
                        muteAnimator.addUpdateListener(new MuteIconFadeOutListener(this));
                        muteAnimator.start();
                    }
                    replayButton.setVisibility(View.GONE);
                    if (controlAnimator != null && controlAnimator.isRunning()) {
                        controlAnimator.end();
                    }
                    controlBar.setVisibility(View.VISIBLE);
                    controlBar.setAlpha(0);
                    controlAnimator = ValueAnimator.ofFloat(0, 1).setDuration(300);
                    controlAnimator.setInterpolator(new EaseInOutCubicInterpolator());
                    controlAnimator.addUpdateListener(new ControlFadeInListener(this));
                    controlAnimator.start();
                }
                break;
            case 3:
                muteIconOuter.setVisibility(View.GONE);
                controlBar.setVisibility(View.GONE);
                removeCallbacks(hideRunnable);
                replayButton.setVisibility(View.VISIBLE);
                // Binds the replay button's tracking parameters under the "endreplay" name each
                // time the replay state is entered.
                AbsPresenter.bindAutoTracker(replayButton, DebugModule.buildEntitySpmParamsWith(playContext, "endreplay", null, null, null), null);
                break;
        }
        isPlaying = state == 3;
        // The item's video container is told whether the replay state is active and redraws
        // itself.
        if (currentHolder != null) {
            VideoContainer container = currentHolder.itemView.videoContainer;
            container.isReplayState = state == 3;
            container.invalidate();
        }
    }

    /**
     * The previous holder is detached first. resetState nulls currentHolder, so with a null
     * container the view stays unattached and unbound.
     */
    public void attach(SViewHolder holder, FrameLayout container) {
        if (this.currentHolder != null) {
            detach();
        }
        resetState();
        if (container == null) {
            return;
        }
        currentHolder = holder;
        container.addView(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // With a null holder the view is added to the container, but no type is applied.
        if (holder != null) {
            playContext = holder.item;
            setType(1);
        }
    }

    /**
     * Stops from holders other than the bound one are ignored. A completed item with an item value
     * shows replay; any other stop hides the view and removes it, keeping currentHolder set.
     */
    public void onHolderStop(SViewHolder holder, boolean complete) {
        if (holder != currentHolder) {
            return;
        }
        BasicItemValue data = DebugModule.getBasicItemValue(playContext);
        if (data != null && complete) {
            setType(3);
        } else {
            setType(0);
            if (getParent() instanceof ViewGroup) {
                ((ViewGroup) this.getParent()).removeView(this);
            }
        }
    }

    public void detach() {
        // setType(0) runs before resetState so that the bound holder's container still gets its
        // replay flag cleared.
        setType(0);
        resetState();
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) this.getParent()).removeView(this);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any touch while full controls are shown pushes the auto-hide back by 5 s. The event is
        // still dispatched normally.
        if (state == 2) {
            removeCallbacks(hideRunnable);
            postDelayed(hideRunnable, 5000);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Clears playback and seek bookkeeping and unbinds the holder, but leaves state and visibility
     * unchanged. It does not reset touchStartProgress or stopProgress.
     */
    public final void resetState() {
        playIcon.setText("\ue6ba");
        progressBar.setProgress(0);
        isPlaying = false;
        seekOffset = 0;
        isTracking = false;
        duration = 0;
        lastPosition = 0;
        currentHolder = null;
        playContext = null;
    }

    public final void toggleControls() {
        // From the full-control state the timer is cancelled and its body runs at once, so a
        // paused holder still keeps its controls. States 0 and 3 ignore the toggle.
        if (state == 1) {
            setType(2);
        } else if (state == 2) {
            removeCallbacks(hideRunnable);
            hideRunnable.run();
        }
    }

    /**
     * Both mute icons always get the same glyph. No animation is started here.
     */
    public final void updateVolumeIcon(boolean on) {
        this.volumeOn = on;
        muteIconInner.setText(on ? "\ue672" : "\ue68d");
        muteIconOuter.setText(on ? "\ue672" : "\ue68d");
    }

    @Override
    public void onClick(View v) {
        Event event;
        if (v == this) {
            toggleControls();
        } else if (v == playIcon) {
            // The tracking parameters are bound before the player is paused or resumed. If the
            // holder is neither playing nor paused, nothing happens.
            if (OnePlayerManager2.getInstance().isPlayingHolder(currentHolder)) {
                AbsPresenter.bindAutoTracker(playIcon, DebugModule.buildEntitySpmParams(playContext, "show_pause", "", ""), null);
                OnePlayerManager2.getInstance().pauseHolder(currentHolder);
                if (currentHolder != null) {
                    currentHolder.itemView.setBlurAnimationEnable(false);
                }
                playIcon.setText("\ue6b9");
                isPlaying = true;
            } else if (OnePlayerManager2.getInstance().isPausedHolder(currentHolder)) {
                AbsPresenter.bindAutoTracker(playIcon, DebugModule.buildEntitySpmParams(playContext, "show_play", "", ""), null);
                OnePlayerManager2.getInstance().resumeHolder(currentHolder);
                if (currentHolder != null) {
                    // A non-full reset only re-enables the blur animation and keeps the container
                    // and hotpoint.
                    currentHolder.resetPlayback(false);
                }
                playIcon.setText("\ue6ba");
                isPlaying = false;
            }
        } else if (v == fullScreenButton) {
            PlayTracker.trackFullScreen(playContext, currentHolder);
            if (DebugModule.isVisible(fullScreenButton)) {
                AbsPresenter.bindAutoTracker(fullScreenButton, DebugModule.buildEntitySpmParams(playContext, "show_fullscreen", "", ""), null);
            }
        } else if (v == muteIconInner || v == muteIconOuter) {
            // Mute button click
            if (playContext != null && playContext.pageContext != null && playContext.pageContext.getEventBus() != null) {
                volumeOn = !volumeOn;
                LoginHelper.trackEvent("screening_play", "mute_play", volumeOn ? "1" : "0");
                event = new Event("kubus://playstate/mute");
                HashMap<String, Object> data = new HashMap<>();
                data.put("play_config", currentHolder);
                data.put("mute", volumeOn ? "1" : "0");
                event.data = data;
                playContext.pageContext.getEventBus().post(event);
                updateVolumeIcon(volumeOn);
            }
            // The name is chosen after the toggle, so a click that turns volume on records
            // "volumeoff".
            String trackEvent = volumeOn ? "volumeoff" : "volumeon";
            Map<String, String> params = DebugModule.buildEntitySpmParams(playContext, trackEvent, null, null);
            if (DebugModule.isVisible(muteIconOuter)) {
                AbsPresenter.bindAutoTracker(muteIconOuter, params, null);
            }
            if (DebugModule.isVisible(muteIconInner)) {
                AbsPresenter.bindAutoTracker(muteIconInner, params, null);
            }
        } else if (v == replayButton) {
            if (currentHolder != null) {
                // A full reset clears the container and the "hotpoint" parameter before playback
                // restarts through the manager.
                currentHolder.resetPlayback(true);
            }
            setType(0);
            OnePlayerManager2.getInstance().playHolder(getContext(), currentHolder);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only programmatic changes, such as position reports, reset the play glyph; user drags
        // leave it alone.
        if (!fromUser) {
            playIcon.setText("\ue6ba");
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // While isTracking is set, position reports do not move the bar under the user's finger.
        isTracking = true;
        touchStartProgress = seekBar.getProgress();
        stopProgress = 0;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        isTracking = false;
        stopProgress = seekBar.getProgress();
        // Example: a drag from 10000 to 25000 gives an offset of +15000. Reports below 25000 are
        // then dropped until playback catches up.
        seekOffset = stopProgress - touchStartProgress;
        touchStartProgress = 0;
        OnePlayerManager2 manager = OnePlayerManager2.getInstance();
        SViewHolder holder = currentHolder;
        if (holder != null) {
            // The player is looked up by the holder's play params, and the seek is skipped when
            // none is found. Progress uses the same units as the reported position, because the
            // bar's max is set to the reported duration.
            VideoPlayer player = manager.getPlayer(holder.getPlayParams());
            if (player != null) {
                player.seekTo(stopProgress);
            }
        }
    }
}
