/*
 * Runs the paused-video ad layer. A shot request captures a scaled-down video frame on an IO task,
 * and applyScreenShot puts it into an image view over the player. An enter request shrinks the
 * whole holder view into a small corner card with a timed property animation. A tap or an exit
 * request animates it back to full size. computeZoomRect must run before zoomIn or zoomOut,
 * because both divide by the viewport size it stores, and zoomRect keeps the card's target so the
 * reverse animation starts from the same place. zoomState and animatorSet are shared by the
 * animation listeners, the screen-mode handler and the main-thread timeout runnables, and results
 * go back to other plugins as response events on the player event bus.
 */
package com.youku.player2.plugin.adpause;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.PathInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.core.device.api.util.DeviceUtils;
import app.plugin.config.PluginConfig;
import app.log3.Logger2;
import app.player2.Player;
import lib.app.player.plugin.adpause.MaterialResult;
import lib.app.player.plugin.adpause.PluginPostRunnable;
import lib.app.player.plugin.adpause.ScreenShotTask;
import app.player.util3.PlayerUtils;
import app.screenshot.upload.Utils;
import app.core.stats.StatsReporter;
import lib.app.storage.file.path.FileUtils;
import app.player.util5.PlayerTaskHelper;
import app.home.util.HomeUtils;
import app.platform.foldscreen.display.DisplayUtils;

import com.hihonor.youku.video.R;
import com.taobao.orange.OrangeConfigImpl;
import com.taobao.tao.log.TLog;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.middlewareservice.provider.task.TaskType;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.plugin.AbsPlugin;
import com.youku.oneplayer.view.BasePresenter;
import com.youku.oneplayer.view.OnInflateListener;
import com.youku.player2.layer.RoundCornerFrameLayout;
import com.youku.player2.plugin.interactscreen2.util.ViewWrapper;


import java.io.File;

public class AdPauseFullScreenPlugin extends AbsPlugin implements OnInflateListener, BasePresenter {
    /**
     * The zoom animation now in flight, or null. Both zoom listeners clear it on end or cancel,
     * and the delayed runnables check it before forcing end().
     */
    public AnimatorSet animatorSet;
    /**
     * Checked by the request handlers. It starts true and is overwritten from remote config in
     * onStart, so events that arrive before then are still handled.
     */
    public boolean enabled = true;
    public TextView iconText;
    public ImageView hotImageView;
    /**
     * Runs on the main looper, so the safety end() calls posted from animation start run on the UI
     * thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set from the shot request's payload. It chooses the 0.3 or 0.47 card scale and the corner
     * placement in computeZoomRect.
     */
    public boolean isFullScreenAd;
    /**
     * Wraps the container layout, which is inflated lazily; onInflate fills the view fields once
     * it exists.
     */
    public MaterialResult lazyView;
    public View maskView;
    public Player player;
    public int playerState;
    /**
     * These initial values are replaced in the constructor and again by the display's real metrics
     * in computeZoomRect.
     */
    public int screenHeight = DeviceUtils.getScreenHeight();
    public int screenWidth = DeviceUtils.getScreenWidth();
    public View panelView;
    public TextView titleText;
    public String tag;
    public long timestamp;
    /**
     * Player area that the zoom math is relative to. Only computeZoomRect writes these fields, and
     * both zoom methods divide by them.
     */
    public int viewportWidth = 0;
    public int viewportHeight = 0;
    public boolean flag;
    /**
     * Card target in viewport pixels. It is kept so that a tap or an exit request can animate back
     * from the same rectangle.
     */
    public Rect zoomRect;
    /**
     * ZOOMED_OUT means the holder is at full size, which is the state before any zoom.
     */
    public State zoomState = State.ZOOMED_OUT;

    public AdPauseFullScreenPlugin(PlayerContext context, PluginConfig engine) {
        super(context, engine);
        this.player = context.getPlayer();
        // The lazy wrapper gets the layer id, the container layout and this plugin's placeholder;
        // nothing is inflated yet.
        this.lazyView = new MaterialResult(context.getActivity(), context.getLayerManager(), this.mLayerId, R.layout.pause_ad_fullscreen_container, context.getPluginManager().getViewPlaceholder(this.mName));
        this.mAttachToParent = true;
        this.lazyView.setOnInflateListener(this);
        // Registering here means events are delivered as soon as the plugin exists, not only after
        // onStart.
        context.getEventBus().register(this);
        // Replaces the DeviceUtils sizes from the field initializers with DisplayUtils values for
        // this context.
        this.screenHeight = DisplayUtils.getScreenHeight(this.mContext);
        this.screenWidth = DisplayUtils.getScreenWidth(this.mContext);
    }

    /**
     * Hides the container and drops the bitmap reference. Playback resumes through player.start()
     * only when isFinish is true.
     */
    public final void hideAdView(boolean isFinish) {
        MaterialResult materialResult = this.lazyView;
        if (materialResult != null) {
            materialResult.hide();
        }
        ImageView imageView = this.hotImageView;
        if (imageView != null) {
            imageView.setImageBitmap(null);
        }
        if (isFinish) {
            this.player.start();
        }
    }

    /**
     * Measures the real display, derives the player viewport, then places a card scaled to the
     * viewport. Example for a 1080-wide portrait phone at density 3: the viewport is 1080x607
     * (1080*9/16 = 607.5, truncated). At scale 0.47 the card is 507x285, with left 54 and top
     * (607-285)/2 = 161, so the rect is (54,161,561,446). As a side effect it also enlarges the
     * label text and panel so they stay readable after shrinking.
     */
    public final Rect computeZoomRect() {
        Context context = this.mContext;
        PlayerContext playerContext = this.mPlayerContext;
        // Prefers the activity over the plugin context when one is available, since the window
        // service and configuration are read from it.
        if (!(playerContext == null || playerContext.getActivity() == null)) {
            context = this.mPlayerContext.getActivity();
        }
        try {
            Display defaultDisplay = ((WindowManager) context.getSystemService("window")).getDefaultDisplay();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            // getRealMetrics gives the full display size, including areas covered by system bars.
            defaultDisplay.getRealMetrics(displayMetrics);
            this.screenWidth = displayMetrics.widthPixels;
        } catch (Exception e) {
            e.printStackTrace();
            // If this lookup fails, the width becomes -1 and the viewport below is derived from
            // that value.
            this.screenWidth = -1;
        }
        try {
            Display defaultDisplay2 = ((WindowManager) context.getSystemService("window")).getDefaultDisplay();
            DisplayMetrics displayMetrics2 = new DisplayMetrics();
            defaultDisplay2.getRealMetrics(displayMetrics2);
            this.screenHeight = displayMetrics2.heightPixels;
        } catch (Exception e2) {
            e2.printStackTrace();
            this.screenHeight = -1;
        }
        PlayerContext playerContext2 = this.mPlayerContext;
        if (playerContext2 != null) {
            // Screen state 1 is treated as the full-screen landscape case here and again for the
            // ad margins, so the viewport is the whole display.
            if (1 == ModeManager.getCurrentScreenState(playerContext2)) {
                this.viewportWidth = this.screenWidth;
                this.viewportHeight = this.screenHeight;
            } else {
                this.viewportWidth = this.screenWidth;
                boolean isFoldAndDouble = DeviceUtils.isFoldDevice() && DeviceUtils.isUnfolded();
                boolean isPadDevice = true;
                // A pad counts only when its configuration is readable and not portrait; a null
                // context, resources or configuration leaves the flag false.
                if (!DeviceUtils.isPadDevice() || context == null || context.getResources() == null || context.getResources().getConfiguration() == null || context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    isPadDevice = false;
                }
                if (isFoldAndDouble || isPadDevice) {
                    // An unfolded foldable or a non-portrait pad uses 60% of the screen width, for
                    // example 2000 becomes 1200.
                    this.viewportWidth = (int) (((float) this.screenWidth) * 0.6f);
                }
                // Height always follows 16:9 from the width, with integer division: 1200*9/16 =
                // 675.
                this.viewportHeight = (this.viewportWidth * 9) / 16;
            }
        }
        if (Logger2.debugEnabled) {
            Logger2.logVerbose("AdPauseFullScreenPlugin", new StringBuilder("jdoe update vp size = ").append(this.viewportWidth).append(", ").append(this.viewportHeight).toString());
        }
        // Share of the viewport the card takes: 0.3 for a full-screen ad, 0.47 otherwise.
        double scale = this.isFullScreenAd ? 0.30000001192092896d : 0.4699999988079071d;
        int zoomWidth = (int) (((double) this.viewportWidth) * scale);
        int zoomHeight = (int) (((double) this.viewportHeight) * scale);
        // The default card sits 18dp from the left and is centered vertically.
        int left = HomeUtils.dpToPx(this.mContext, 18.0f);
        int top = (this.viewportHeight - zoomHeight) / 2;
        // A full-screen ad card is anchored near the bottom instead: 22dp up and 48dp in when
        // landscape, 34dp up and 10dp in otherwise.
        if (this.isFullScreenAd) {
            boolean isLandscape = 1 == ModeManager.getCurrentScreenState(this.mPlayerContext);
            top = (this.viewportHeight - zoomHeight) - HomeUtils.dpToPx(this.mContext, isLandscape ? 22.0f : 34.0f);
            left = HomeUtils.dpToPx(this.mContext, isLandscape ? 48.0f : 10.0f);
        }
        // Text size is the inverse of the scale, so after the holder shrinks it reads about 12dp.
        // At 0.47 it is set to about 25.5dp, and at 0.3 to 40dp.
        float f = (float) (12.0d / scale);
        TextView textView = this.iconText;
        if (textView != null) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, f);
        }
        TextView textView2 = this.titleText;
        if (textView2 != null) {
            textView2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, f);
        }
        View view = this.panelView;
        if (view != null) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            if (layoutParams != null) {
                // The panel grows by the same inverse factor, so 85x28dp at scale 0.47 becomes
                // about 181x60dp before shrinking.
                layoutParams.width = (int) (((double) HomeUtils.dpToPx(this.mContext, 85.0f)) / scale);
                layoutParams.height = (int) (((double) HomeUtils.dpToPx(this.mContext, 28.0f)) / scale);
            }
            // Setting the params again asks for a layout pass with the new size.
            this.panelView.setLayoutParams(layoutParams);
        }
        // The rect is in viewport coordinates; both zoom methods turn it into translation and
        // scale of the full holder.
        Rect rect = new Rect(left, top, left + zoomWidth, top + zoomHeight);
        if (Logger2.debugEnabled) {
            Logger2.logVerbose("AdPauseFullScreenPlugin", new StringBuilder("jdoe getZoomRect ").append(rect.toString()).toString());
        }
        return rect;
    }

    /**
     * Re-fits a shrunken card after the screen or responsive mode changes. A zoom in progress is
     * cancelled and the state forced to ZOOMED_IN so the refit below runs. The card is then reset
     * to full size and zoomed again with duration 100, which gives a 0 ms animation (100 - 100).
     * needResponse is false, so no enter response is posted again.
     */
    public void handleScreenModeChange(Event event) {
        // The payload is cast to Integer; a null payload skips the refit.
        if (this.enabled && ((Integer) event.data) != null) {
            if (this.zoomState == State.ZOOMING) {
                AnimatorSet animatorSet2 = this.animatorSet;
                if (animatorSet2 != null) {
                    animatorSet2.cancel();
                }
                this.zoomState = State.ZOOMED_IN;
            }
            View view = this.mHolderView;
            if (view != null && this.zoomState == State.ZOOMED_IN) {
                this.zoomRect = computeZoomRect();
                // resetContainer sets ZOOMED_OUT, but the zoomIn that follows sets the state again
                // through its listeners.
                resetContainer();
                zoomIn(this.zoomRect, 100, null, false);
            }
        }
    }

    /**
     * Reports a failed capture with a false shot response and hides the layer without resuming
     * playback.
     */
    public final void onScreenShotFailed(String reason) {
        postResponse("kubus://player/notification/ad_pause_full_screen_shot_response", false);
        hideAdView(false);
        StatsReporter.report("AdPauseFullScreenPlugin", 19999, "screen_shot_fail", reason, null, null);
    }

    /**
     * Posts the response with a Boolean payload and reports a matching stat key; any other event
     * name is reported as "unknown". Nothing is posted or reported without a player context.
     */
    public final void postResponse(String response, boolean status) {
        if (this.mPlayerContext != null) {
            Event event = new Event(response);
            event.data = Boolean.valueOf(status);
            this.mPlayerContext.getEventBus().post(event);
            String str;
            switch (response) {
                case "kubus://player/notification/ad_pause_full_screen_enter_response":
                    str = "ad_enter_rep";
                    break;
                case "kubus://player/notification/ad_pause_full_screen_exit_response":
                    str = "ad_exit_rep";
                    break;
                case "kubus://player/notification/ad_pause_full_screen_shot_response":
                    str = "screen_shot_rep";
                    break;
                default:
                    str = "unknown";
                    break;
            }
            StatsReporter.report("AdPauseFullScreenPlugin", 19999, str, String.valueOf(status), null, null);
        }
    }

    /**
     * Shrinks the holder from full viewport size into rect. The offsets are the rect center minus
     * the viewport center: for (54,161,561,446) in 1080x607, x = (561-1080+54)/2 = -232.5 and y =
     * 0, with scaleX 507/1080 ≈ 0.47. The animation lasts duration-100 ms, and a runnable posted
     * at animation start forces end() at duration ms if it is still running. 500 gives 400 ms of
     * motion and a 500 ms safety end.
     */
    public final void zoomIn(Rect rect, final int duration, AnimatorSet targetAs, final boolean needResponse) {
        if (Logger2.debugEnabled) {
            Logger2.logErrorWithTag("AdPauseFullScreenPlugin", "onEnterClusterScreenMode....zoomIn...", new Throwable());
        }
        final View view = this.mHolderView;
        // Without a view or a rect it only logs: state is untouched and no enter response is
        // posted.
        if (view == null || rect == null) {
            TLog.loge("YoukuPlayer", "YoukuVICSDK", "InteractScreen zoomIn  container null");
            return;
        }
        // Drops any view animation first so it cannot fight the property animation that follows.
        Animation animation = view.getAnimation();
        if (animation != null) {
            animation.cancel();
        }
        view.clearAnimation();
        // Rounds the card corners to 7dp while shrunk; zoomOut sets them back to 0 when it
        // finishes.
        if (view instanceof RoundCornerFrameLayout) {
            ((RoundCornerFrameLayout) view).setBornerRadius(HomeUtils.dpToPx(this.mContext, 7.0f));
        }
        this.animatorSet = new AnimatorSet();
        ViewWrapper viewWrapper = new ViewWrapper(view);
        // Float math keeps the half pixel here; zoomOut starts its reverse from an integer-divided
        // value.
        float offsetY = (((float) ((rect.bottom - this.viewportHeight) + rect.top)) * 1.0f) / 2.0f;
        PropertyValuesHolder translationY = PropertyValuesHolder.ofFloat("translationY", 0.0f, offsetY);
        float offsetX = (((float) ((rect.right - this.viewportWidth) + rect.left)) * 1.0f) / 2.0f;
        PropertyValuesHolder translationX = PropertyValuesHolder.ofFloat("translationX", 0.0f, offsetX);
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 1.0f, (((float) rect.width()) * 1.0f) / ((float) this.viewportWidth));
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 1.0f, (((float) rect.height()) * 1.0f) / ((float) this.viewportHeight));
        if (Logger2.debugEnabled) {
            Logger2.logVerbose("AdPauseFullScreenPlugin", new StringBuilder("jdoe zoomIn vp size = ").append(this.viewportWidth).append(", ").append(this.viewportHeight).append(", x = ").append(offsetX).append(", y = ").append(offsetY).toString());
        }
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(viewWrapper, translationX, scaleX, scaleY, translationY).setDuration((long) (duration - 100));
        this.animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                TLog.loge("YoukuPlayer", "YoukuVICSDK", "InteractScreen zoomIn  onAnimationCancel");
                AdPauseFullScreenPlugin.this.animatorSet = null;
                AdPauseFullScreenPlugin.this.zoomState = State.ZOOMED_OUT;
                if (Logger2.debugEnabled) {
                    Logger2.logVerbose("AdPauseFullScreenPlugin", "onAnimationCancel() called with: animation");
                }
                if (Logger2.debugEnabled) {
                    Logger2.logInfo("AdPauseFullScreenPlugin", "zoomIn..onAnimationCancel..");
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                boolean debug = Logger2.debugEnabled;
                if (debug) {
                    Logger2.logInfo("AdPauseFullScreenPlugin", "zoomIn..onAnimationEnd..");
                }
                if (AdPauseFullScreenPlugin.this.animatorSet != null) {
                    AdPauseFullScreenPlugin.this.animatorSet.removeAllListeners();
                }
                AdPauseFullScreenPlugin.this.maskView.setVisibility(View.VISIBLE);
                AdPauseFullScreenPlugin.this.animatorSet = null;
                if (debug) {
                    Logger2.logVerbose("AdPauseFullScreenPlugin", "onAnimationEnd() called with: animation");
                }
                TLog.loge("YoukuPlayer", "YoukuVICSDK", "InteractScreen zoomIn  onAnimationEnd");
                AdPauseFullScreenPlugin.this.zoomState = State.ZOOMED_IN;
                view.clearAnimation();
                if (needResponse) {
                    AdPauseFullScreenPlugin.this.postResponse("kubus://player/notification/ad_pause_full_screen_enter_response", true);
                }
                AdPauseFullScreenPlugin.this.mHolderView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AdPauseFullScreenPlugin adPauseFullScreenPlugin = AdPauseFullScreenPlugin.this;
                        adPauseFullScreenPlugin.zoomOut(adPauseFullScreenPlugin.zoomRect, 500, null, true);
                    }
                });
            }

            @Override
            public void onAnimationStart(Animator animation) {
                TLog.loge("YoukuPlayer", "YoukuVICSDK", "InteractScreen zoomIn  onAnimationStart");
                AdPauseFullScreenPlugin.this.zoomState = State.ZOOMING;
                if (Logger2.debugEnabled) {
                    Logger2.logVerbose("AdPauseFullScreenPlugin", "onAnimationStart() called with: animation");
                }
                if (AdPauseFullScreenPlugin.this.hotImageView != null) {
                    AdPauseFullScreenPlugin.this.hotImageView.setBackgroundColor(Color.BLACK);
                }
                // With a duration of 0 or less no safety end() is posted.
                if (AdPauseFullScreenPlugin.this.handler != null && duration > 0) {
                    AdPauseFullScreenPlugin.this.handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (AdPauseFullScreenPlugin.this.animatorSet != null && AdPauseFullScreenPlugin.this.animatorSet.isRunning()) {
                                if (Logger2.debugEnabled) {
                                    Logger2.logInfo("AdPauseFullScreenPlugin", "AdPauseFullScreenPlugin,zoomIn onAnimationStart.postDelay.mAnimatorSet.end()");
                                }
                                AdPauseFullScreenPlugin.this.animatorSet.end();
                            }
                        }
                    }, (long) duration);
                }
            }
        });
        // Cubic Bezier easing with control points (0.33,0) and (0.3,1): a slow start, a fast
        // middle and a gentle stop.
        this.animatorSet.setInterpolator(new PathInterpolator(0.33f, 0.0f, 0.3f, 1.0f));
        this.animatorSet.play(animator);
        this.animatorSet.start();
        TLog.loge("YoukuPlayer", "YoukuVICSDK", "InteractScreen zoomIn  start");
    }

    /**
     * Reverses zoomIn from rect back to full size, optionally playing targetAs alongside for the
     * same duration. It runs only from ZOOMED_IN: a call while ZOOMING, while already ZOOMED_OUT,
     * or with a null rect returns with no exit response.
     */
    public final void zoomOut(Rect rect, final int duration, AnimatorSet targetAs, final boolean needResponse) {
        if (Logger2.debugEnabled) {
            Logger2.logInfo("AdPauseFullScreenPlugin", "AdPauseFullScreenPlugin, onExitClusterScreenMode.zoomOut, start");
        }
        if (this.zoomState == State.ZOOMING || this.zoomState == State.ZOOMED_OUT || rect == null) {
            return;
        }
        final View view = this.mHolderView;
        if (view != null) {
            Animation animation = view.getAnimation();
            if (animation != null) {
                if (Logger2.debugEnabled) {
                    Logger2.logInfo("AdPauseFullScreenPlugin", "AdPauseFullScreenPlugin, onExitClusterScreenMode.zoomOut, 3");
                }
                animation.cancel();
            }
            view.clearAnimation();
        }
        this.animatorSet = new AnimatorSet();
        ViewWrapper viewWrapper = new ViewWrapper(view);
        // Start offsets use integer division, so (561+54-1080)/2 gives -232 rather than the -232.5
        // used by zoomIn.
        PropertyValuesHolder translationY = PropertyValuesHolder.ofFloat("translationY", (float) (((rect.bottom + rect.top) - this.viewportHeight) / 2), 0.0f);
        PropertyValuesHolder translationX = PropertyValuesHolder.ofFloat("translationX", (float) (((rect.right + rect.left) - this.viewportWidth) / 2), 0.0f);
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", (((float) rect.width()) * 1.0f) / ((float) this.viewportWidth), 1.0f);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", (((float) rect.height()) * 1.0f) / ((float) this.viewportHeight), 1.0f);
        // Same timing scheme as zoomIn: 500 gives 400 ms of motion, with end() forced at 500 ms.
        long animDuration = (long) (duration - 100);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(viewWrapper, scaleX, scaleY, translationX, translationY).setDuration(animDuration);
        this.animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                if (Logger2.debugEnabled) {
                    Logger2.logInfo("AdPauseFullScreenPlugin", "AdPauseFullScreenPlugin, onExitClusterScreenMode.zoomOut, 6");
                }
                AdPauseFullScreenPlugin.this.animatorSet = null;
                AdPauseFullScreenPlugin.this.zoomState = State.ZOOMED_IN;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (Logger2.debugEnabled) {
                    Logger2.logInfo("AdPauseFullScreenPlugin", "AdPauseFullScreenPlugin, onExitClusterScreenMode.zoomOut, 5");
                }
                super.onAnimationEnd(animation);
                if (AdPauseFullScreenPlugin.this.animatorSet != null) {
                    AdPauseFullScreenPlugin.this.animatorSet.removeAllListeners();
                    AdPauseFullScreenPlugin.this.animatorSet.end();
                }
                AdPauseFullScreenPlugin.this.animatorSet = null;
                AdPauseFullScreenPlugin.this.resetContainer();
                view.clearAnimation();
                if (view instanceof RoundCornerFrameLayout) {
                    ((RoundCornerFrameLayout) view).setBornerRadius(0);
                }
                AdPauseFullScreenPlugin.this.postResponse("kubus://player/notification/ad_pause_full_screen_exit_response", needResponse);
            }

            @Override
            public void onAnimationPause(Animator animation) {
                if (Logger2.debugEnabled) {
                    Logger2.logInfo("AdPauseFullScreenPlugin", "AdPauseFullScreenPlugin, onExitClusterScreenMode.zoomOut, 9");
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                if (Logger2.debugEnabled) {
                    Logger2.logInfo("AdPauseFullScreenPlugin", "AdPauseFullScreenPlugin, onExitClusterScreenMode.zoomOut, 8");
                }
            }

            @Override
            public void onAnimationResume(Animator animation) {
                if (Logger2.debugEnabled) {
                    Logger2.logInfo("AdPauseFullScreenPlugin", "AdPauseFullScreenPlugin, onExitClusterScreenMode.zoomOut, 10");
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                AdPauseFullScreenPlugin.this.zoomState = State.ZOOMING;
                AdPauseFullScreenPlugin.this.maskView.setVisibility(View.GONE);
                if (Logger2.debugEnabled) {
                    Logger2.logInfo("AdPauseFullScreenPlugin", "AdPauseFullScreenPlugin, onExitClusterScreenMode.zoomOut, 7");
                }
                if (AdPauseFullScreenPlugin.this.handler != null && duration > 0) {
                    AdPauseFullScreenPlugin.this.handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (AdPauseFullScreenPlugin.this.animatorSet != null && AdPauseFullScreenPlugin.this.animatorSet.isRunning()) {
                                if (Logger2.debugEnabled) {
                                    Logger2.logInfo("AdPauseFullScreenPlugin", "AdPauseFullScreenPlugin, onAnimationStart.postDelay.mAnimatorSet.end()");
                                }
                                AdPauseFullScreenPlugin.this.animatorSet.end();
                            }
                        }
                    }, (long) duration);
                }
            }
        });
        this.animatorSet.setInterpolator(new PathInterpolator(0.33f, 0.0f, 0.3f, 1.0f));
        AnimatorSet.Builder builder = this.animatorSet.play(animator);
        // An extra animator set passed in plays together with the zoom and gets the same duration.
        if (targetAs != null) {
            targetAs.setDuration(animDuration);
            builder.with(targetAs);
        }
        this.animatorSet.start();
        if (Logger2.debugEnabled) {
            Logger2.logInfo("AdPauseFullScreenPlugin", "AdPauseFullScreenPlugin, onExitClusterScreenMode.zoomOut, 4");
        }
    }

    /**
     * Hides the layer only if it is showing and drops the bitmap. It never resumes playback and
     * does not check enabled.
     */
    public final void clearAdView() {
        if (this.lazyView.isShow()) {
            this.lazyView.hide();
        }
        ImageView imageView = this.hotImageView;
        if (imageView != null) {
            imageView.setImageBitmap(null);
        }
    }

    @Subscribe(eventType = {"kubus://player/notification/ad_pause_full_screen_enter_request"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void enterPauseFullScreenAd(Event event) {
        if (this.enabled) {
            this.zoomRect = computeZoomRect();
            zoomIn(this.zoomRect, 500, null, true);
            try {
                if (!(this.mPlayerContext == null || this.mPlayerContext.getEventBus() == null)) {
                    this.mPlayerContext.getEventBus().post(new Event("kubus://player/request/hide_control"));
                }
            } catch (Throwable th) {
                Logger2.logErrorWithTag("AdPauseFullScreenPlugin", th.getMessage(), th);
            }
            StatsReporter.report("AdPauseFullScreenPlugin", 19999, "ad_enter_req", null, null, null);
        }
    }

    @Subscribe(eventType = {"kubus://player/notification/ad_pause_full_screen_exit_request"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void exitPauseFullScreenAd(Event event) {
        if (this.enabled) {
            Object obj = event.data;
            if (obj == null || !((Boolean) obj).booleanValue()) {
                zoomOut(this.zoomRect, 500, null, false);
                StatsReporter.report("AdPauseFullScreenPlugin", 19999, "ad_exit_req", "false", null, null);
                return;
            }
            zoomOut(this.zoomRect, 500, null, true);
            StatsReporter.report("AdPauseFullScreenPlugin", 19999, "ad_exit_req", "true", null, null);
        }
    }

    @Override // com.youku.oneplayer.view.OnInflateListener
    public void onInflate() {
        this.mHolderView = this.lazyView.getInflatedView();
        this.hotImageView = (ImageView) this.mHolderView.findViewById(R.id.pause_fullscreen_ad_hot_iv);
        this.maskView = this.mHolderView.findViewById(R.id.iv_mask);
        this.iconText = (TextView) this.mHolderView.findViewById(R.id.yk_full_pause_ad_icon);
        this.titleText = (TextView) this.mHolderView.findViewById(R.id.yk_full_pause_ad_title);
        this.panelView = this.mHolderView.findViewById(R.id.yk_full_pause_ad_panel);
    }

    @Subscribe(eventType = {"kubus://player/notification/on_new_request"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onNewRequest(Event event) {
        if (Logger2.debugEnabled) {
            Logger2.logVerbose("AdPauseFullScreenPlugin", "onNewRequest: ");
        }
        clearAdView();
    }

    @Subscribe(eventType = {"kubus://player/notification/on_player_start"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onPlayerStart(Event event) {
        if (this.enabled) {
            hideAdView(false);
        }
    }

    @Subscribe(eventType = {"kubus://player/notification/on_player_replay"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onReplay(Event event) {
        if (Logger2.debugEnabled) {
            Logger2.logVerbose("AdPauseFullScreenPlugin", "onReplay: ");
        }
        clearAdView();
    }

    @Subscribe(eventType = {"kubus://player/notification/on_screen_mode_changed"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onScreenModeChange(Event event) {
        handleScreenModeChange(event);
    }

    @Override // com.youku.oneplayer.plugin.AbsPlugin
    public void onStart() {
        super.onStart();
        if (Logger2.debugEnabled) {
            Logger2.logVerbose("AdPauseFullScreenPlugin", "onStart: ");
        }
        if (PlayerUtils.isStreamVersionValid(this.player.getCurrentState())) {
            clearAdView();
        }
        this.playerState = this.player.getStreamCount();
        String config = OrangeConfigImpl.a.a("ad_fullscreen_pause", "isEnable", "true");
        try {
            this.enabled = Boolean.parseBoolean(config);
        } catch (Exception unused) {
        }
    }

    @Subscribe(eventType = {"kubus://player/notification/on_responsive_screen_mode_changed"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onVideoSizeChanged(Event event) {
        handleScreenModeChange(event);
    }

    @Subscribe(eventType = {"kubus://player/notification/ad_pause_full_screen_remove"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void removeAd(Event event) {
        if (this.enabled) {
            Object obj = event.data;
            if (obj == null || !((Boolean) obj).booleanValue()) {
                hideAdView(false);
                StatsReporter.report("AdPauseFullScreenPlugin", 19999, "ad_remove", "false", null, null);
                return;
            }
            hideAdView(true);
            StatsReporter.report("AdPauseFullScreenPlugin", 19999, "ad_remove", "true", null, null);
        }
    }

    /**
     * ZOOMED_IN means the holder is shrunk into zoomRect, ZOOMED_OUT means full size, and ZOOMING
     * covers either animation in progress.
     */
    public enum State {
        ZOOMED_IN,
        ZOOMING,
        ZOOMED_OUT
    }

    /**
     * Clears every transform and refills the parent (MATCH_PARENT both ways, gravity 17 = CENTER).
     * Because it always sets ZOOMED_OUT, callers that want another state must set it afterwards.
     */
    public final void resetContainer() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1, 17);
        View view = this.mHolderView;
        if (view != null) {
            view.setTranslationX(0.0f);
            view.setTranslationY(0.0f);
            view.setScaleX(1.0f);
            view.setScaleY(1.0f);
            view.setLayoutParams(params);
        }
        this.zoomState = State.ZOOMED_OUT;
    }

    @Subscribe(eventType = {"kubus://player/notification/ad_pause_full_screen_shot_request"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void screenShotForAd(Event event) {
        if (this.enabled) {
            // Only the Boolean TRUE payload counts; a null event or any other data gives false.
            this.isFullScreenAd = event != null && Boolean.TRUE.equals(event.data);
            if (Logger2.debugEnabled) {
                Logger2.logVerbose("AdPauseFullScreenPlugin", "doScreenShot");
            }
            this.lazyView.show();
            // A transparent background and a hidden mask keep the live video visible until the
            // shot arrives.
            if (this.hotImageView != null) {
                this.hotImageView.setBackgroundColor(Color.TRANSPARENT);
                this.maskView.setVisibility(View.GONE);
            }
            AssetManager assets = this.mContext.getResources().getAssets();
            int videoWidth = this.player.getVideoWidth();
            int videoHeight = this.player.getVideoHeight();
            float scale = 1.0f;
            // frames larger than 1280x720 (or 720x1280 in portrait) are shrunk to fit inside it
            if (videoWidth * videoHeight >= 921600) {
                int maxWidth = 1280;
                int maxHeight = 720;
                if (videoWidth < videoHeight) {
                    maxHeight = 1280;
                    maxWidth = 720;
                }
                // Example: 1920x1080 gives max(1920/1280, 1080/720) = 1.5, so the shot is
                // 1280x720. A portrait 1080x1920 uses 720x1280 limits and also divides by 1.5.
                float max = Math.max((((float) videoWidth) * 1.0f) / ((float) maxWidth), (((float) videoHeight) * 1.0f) / ((float) maxHeight));
                // A ratio of 1 or below leaves scale at 1, so the frame is never enlarged.
                if (!(max <= 1.0f)) {
                    scale = max;
                }
            }
            int scaledWidth = (int) (((float) videoWidth) / scale);
            int scaledHeight = (int) (((float) videoHeight) / scale);
            // Each dimension is reduced by one when Utils.isOddPositive returns false for it.
            int shotWidth = !Utils.isOddPositive(scaledWidth) ? scaledWidth - 1 : scaledWidth;
            int shotHeight = !Utils.isOddPositive(scaledHeight) ? scaledHeight - 1 : scaledHeight;
            File file = new File(FileUtils.getExternalDir() + "/youku/pauseAd/");
            // The folder is created on demand. If mkdirs fails, a false shot response is posted
            // and the layer is hidden.
            if (!file.exists() && !file.mkdirs()) {
                onScreenShotFailed("make_dir_fail");
            } else {
                String path = file.getAbsolutePath() + "/pause-screen-shot.png";
                PlayerTaskHelper.postTask(new ScreenShotTask(this, assets, path, shotWidth, shotHeight), TaskType.IO);
            }
            StatsReporter.report("AdPauseFullScreenPlugin", 19999, "screen_shot_req", null, null, null);
        }
    }

    /**
     * Called with the captured bitmap. It is set while the image view is hidden, on a black
     * background, and a PluginPostRunnable is queued on the view's message queue. Any running view
     * animation is cancelled, then the holder is restored to full size and ZOOMED_OUT, ready for
     * the next enter request. Nothing happens if the layout has not been inflated.
     */
    public static void applyScreenShot(AdPauseFullScreenPlugin adPauseFullScreenPlugin, Bitmap bitmap) {
        if (adPauseFullScreenPlugin.mHolderView != null && adPauseFullScreenPlugin.hotImageView != null) {
            adPauseFullScreenPlugin.hotImageView.setVisibility(View.GONE);
            adPauseFullScreenPlugin.hotImageView.setImageBitmap(bitmap);
            adPauseFullScreenPlugin.hotImageView.setBackgroundColor(Color.BLACK);
            adPauseFullScreenPlugin.hotImageView.postDelayed(new PluginPostRunnable(adPauseFullScreenPlugin), 0L);
            View view = adPauseFullScreenPlugin.mHolderView;
            if (view != null) {
                Animation animation = view.getAnimation();
                if (animation != null) {
                    animation.cancel();
                }
                adPauseFullScreenPlugin.mHolderView.clearAnimation();
            }
            adPauseFullScreenPlugin.resetContainer();
        }
    }
}
