/*
 * Shows a full-screen pause ad inside the player container and drives it through a
 * request/response exchange with the player control, which it reaches through property events.
 * show takes a pooled layout, binds its child views and starts loading either an image creative or
 * a video creative; the video path adds a blurred backdrop and falls back to an image when the URL
 * is empty. After content is ready, postShotRequest asks the player for a shot, and handleEvent's
 * response reveals the view and either starts the video or asks to enter full screen. Exit
 * responses are routed to the listener's onClose or onCancel, while dismiss and release tear down
 * the interaction widget, video, audio focus and pending hide timer. A non-null adView means the
 * ad is built; flags such as isContentReady, playReported and imageLoadState keep one-time reports
 * and callbacks from repeating.
 */
package ad.fullscreen.pause;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.alimm.xadsdk.base.model.BidInfo;
import com.alimm.xadsdk.base.model.LandingInfo;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.features.PhenixOptions;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.xadsdk.base.interaction.view.AdInteractionWebViewContainer;
import com.youku.xadsdk.config.model.PauseConfigInfo;
import com.youku.xadsdk.ui.component.AdImageView;
import com.youku.xadsdk.ui.component.AdVideoView;
import com.youku.xadsdk.ui.shake.ShakeIconView;

import ad.weex.util.AdHelper;
import app.core.ads.AdConfig;
import ad.paster.PlayerAdContext;
import app.ad.listener.EventHandler;
import app.ad.pause.PauseAdListener;
import app.ads.config.AdOrangeConfigHolder;
import app.ads.config.PauseConfigStore;
import app.ad.click.AdClickProxy;
import ad.interaction.view.InteractionController;
import ad.interaction.view.InteractionUtils;
import c.q0.g7.player.AdMediaPlayer;
import c.q0.g7.player.ViewPool;
import c.q0.g7.player.shake.ShakeListener;
import app.core.debug.api.config.DebugConfig;
import app.home.util.HomeUtils;
import app.core.stats.StatsReporter;
import app.ads.AdSdkManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Acts as both the pause-ad contract and an EventHandler, so the player control delivers its
 * responses to handleEvent once the constructor has registered this object.
 */
public class PauseAdView implements app.ad.pause.PauseAdView, EventHandler {
    public PlayerAdContext host;
    public Context context;

    public ViewGroup parentContainer; // parent view container
    public BidInfo bidInfo;
    public String sourceUrl;
    public PauseAdListener listener;

    public View adView;
    public View moreLayout;
    public View muteLayout;
    public View fullscreenContainer;
    public LinearLayout backButton;

    /**
     * 容纳视频或图片的容器
     */
    public ViewGroup contentContainer;
    public ConstraintLayout contentPanel;
    public ImageView fullscreenButton;
    public ImageView soundButton;
    public TextView dspText;
    public View closeButton;
    /**
     * Set true only after loaded image content is shown; release calls onAdPlayed while it is true
     * and clears it, so the callback fires at most once per load.
     */
    public boolean isContentReady;
    public TextView moreText;
    /**
     * 当前静音状态
     */
    public boolean isMuted = true;
    public boolean dismissed = false;
    public AudioManager audioManager;
    public AudioManager.OnAudioFocusChangeListener audioFocusListener;
    /**
     * 标记进入暂停页之前视频是否正在播放
     */
    public boolean wasPlayingBeforePause = false;
    /**
     * loadImage resets it to 0 before every request, so a stale 1 cannot outlive a reload;
     * dismiss(int) copies the value into the bid's extend map for reporting.
     */
    public int imageLoadState = -1; // -1: init state, 0: failure state, 1: success state
    public RelativeLayout pageHolder = null;
    public RelativeLayout headerLayout = null;
    public RelativeLayout bottomTextLayout = null;
    public RelativeLayout bottomRightLayout = null;
    public LinearLayout countAndSkipLayout;
    /**
     * Milliseconds between a successful video start and the dismiss run by hideRunnable; 800
     * unless the pause config read in the constructor supplies another value.
     */
    public int fullScreenTimeout = 800;
    public boolean isShowing;
    /**
     * Guards reportAdPlay so the play event is sent once; show clears it before preparing each new
     * video.
     */
    public boolean playReported;
    public int lastStage;
    public int fallbackStage;
    public TUrlImageView blurBackground;

    /**
     * Read by reportAdPlay as the total length for total_count; while it is 0 the reported total
     * is 0.0.
     */
    public long durationMs;

    public InteractionController interactiveWidget;
    public ViewGroup interactiveContainer;

    public LinearLayout shakeMoreLayout;
    public TextView shakeMoreText;
    public ShakeIconView shakeIcon;
    /**
     * Created in show and handed to the shake icon only when the shake interaction applies;
     * updateShakeView detaches it from the icon otherwise.
     */
    public ShakeListener shakeCallback;

    public View.OnLayoutChangeListener layoutChangeListener;

    /**
     * the image display view, added to the content container.
     */
    public AdImageView imageView;

    public AdVideoView videoView;
    /**
     * Bound to the looper of the thread that constructs this object; it runs hideRunnable, and
     * release removes that callback.
     */
    public Handler handler = new Handler();

    /**
     * Registers this object as the player control's event listener before anything is shown, then
     * reads the full-screen timeout from the pause config; any exception there is printed and the
     * 800 ms default stays.
     */
    public PauseAdView(final PlayerAdContext player, ViewGroup playerContainer,
                BidInfo bidInfo, String url, PauseAdListener pauseAdListener) {
        this.host = player;
        context = player.context;
        parentContainer = playerContainer;
        this.bidInfo = bidInfo;
        sourceUrl = url;
        listener = pauseAdListener;
        host.playerControl.setEventListener(this);
        try {
            PauseConfigStore pauseConfig = AdOrangeConfigHolder.instance.getAdOrangeConfig().getPauseConfig();
            pauseConfig.load(PauseConfigInfo.class);
            fullScreenTimeout = pauseConfig.config.getFullScreenTimeout();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isShowing() {
        return isShowing;
    }

    /**
     * Re-applies margins and button state for the current full-screen mode; does nothing before
     * show or after release, because adView is null then.
     */
    @Override
    public void refresh() {
        if (adView != null) {
            updateLayout(host.playerControl.isAdShowing(), host.playerVideoInfo.vertical);
            // The back button is visible only while the player control reports isAdShowing, the
            // same rule show applies.
            if (host.playerControl.isAdShowing()) {
                backButton.setVisibility(View.VISIBLE);
            } else {
                backButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Posted in handleEvent after a video starts, so the ad dismisses itself fullScreenTimeout ms
     * later unless release removes it first.
     */
    public Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };


    /**
     * Handles only the shot response and the exit response; an empty name or any other name
     * returns null with no side effects.
     */
    @Override
    public Object handleEvent(String handlerName, Object data) {
        String message = "onEventResponse type= " + handlerName + "---data=" + data;
        if (!TextUtils.isEmpty(handlerName)) {
            switch (handlerName) {
                case "kubus://player/notification/ad_pause_full_screen_shot_response":
                    // Goes ahead only when the view exists, the payload is Boolean true and a bid
                    // is present; any other payload, including null or false, dismisses the ad.
                    if (adView != null && data != null && data instanceof Boolean
                            && (Boolean) data && bidInfo != null) {
                        adView.setVisibility(View.VISIBLE);
                        isShowing = true;
                        long enterTime = System.currentTimeMillis();
                        if (TextUtils.equals(bidInfo.getCreativeType(), "2")) {  //视频暂停贴
                            // With no player, or a video already playing, the video is not
                            // started: the image fallback is shown and full-screen entry requested
                            // only if an image URL was loaded, and the break then skips dismissal
                            // either way.
                            if (videoView == null || videoView.getPlayer() == null
                                    || videoView.isPlaying()) {
                                if (imageView != null && !TextUtils.isEmpty(imageView.getImageUrl())) {
                                    imageView.setVisibility(View.VISIBLE);
                                    postEvent("kubus://player/notification/ad_pause_full_screen_enter_request", null);
                                }
                                break;
                            }
                            // Brings the sound icon in line with isMuted before playback, matching
                            // the mute state that show set on the video.
                            if (soundButton != null) {
                                soundButton.setImageResource(isMuted ? R.drawable.xadsdk_sound_off : R.drawable.xadsdk_sound_on);
                            }
                            // A start failure dismisses the ad, so a revealed view is never left
                            // without content.
                            try {
                                videoView.start();
                                if (handler != null) {
                                    // For example, with the default timeout the ad is dismissed
                                    // 800 ms after start unless release removes the callback
                                    // first.
                                    handler.postDelayed(hideRunnable, fullScreenTimeout);
                                }
                            } catch (Exception e) {
                                dismiss();
                                e.printStackTrace();
                            }
                        } else if (TextUtils.equals(bidInfo.getCreativeType(), "1")) { //图片暂停贴
                            postEvent("kubus://player/notification/ad_pause_full_screen_enter_request", null);
                        } else {
                            dismiss();
                        }
                    } else {
                        dismiss();
                    }
                    break;
                // A Boolean false payload counts as a close, and anything else, including null or
                // true, counts as a cancel; in both cases the removal is forwarded with the same
                // payload and isShowing is cleared.
                case "kubus://player/notification/ad_pause_full_screen_exit_response":
                    if (listener != null) {
                        if (data != null && data instanceof Boolean && !(Boolean) data) {
                            listener.onClose();
                        } else {
                            listener.onCancel();
                        }
                    }
                    postEvent("kubus://player/notification/ad_pause_full_screen_remove", data);
                    isShowing = false;
                    break;
                default:
            }
        }
        return null;
    }

    /**
     * Asks the player to remove the full-screen ad, marks it hidden and tears it down; unlike
     * dismiss(int), it reports no pause_release action.
     */
    public final void dismiss() {
        postEvent("kubus://player/notification/ad_pause_full_screen_remove", null);
        isShowing = false;
        release();
    }

    /**
     * Fallback for an empty video URL: marks the bid as downgraded and loads the image creative's
     * URL; if the creative chain or the URL is missing, nothing loads and no failure is reported.
     */
    public final void showImageCreative() {
        if (bidInfo != null && bidInfo.getCreativeInfo() != null
                && bidInfo.getCreativeInfo().getImageCreativeInfo() != null) {
            String url = bidInfo.getCreativeInfo().getImageCreativeInfo().getUrl();
            if (!TextUtils.isEmpty(url)) {
                bidInfo.putExtend("downgrade", "1");
                loadImage(url);
            }
        }
    }

    /**
     * Hides the video and its sound button, and if sound is on, toggles back to muted so audio
     * stops; audio focus is abandoned even when no video view exists.
     */
    public final void hideVideo() {
        if (videoView != null) {
            videoView.setVisibility(View.GONE);
            if (soundButton != null) {
                soundButton.setVisibility(View.GONE);
            }
            if (!isMuted) {
                toggleMute();
            }
        }
        if (audioManager != null) {
            audioManager.abandonAudioFocus(audioFocusListener);
        }
    }

    /**
     * An empty URL fails at once with code -1 and creates no view.
     */
    public final void loadImage(String url) {
        if (TextUtils.isEmpty(url)) {
            listener.onAdFailed(-1);
            return;
        }

        if (soundButton != null) {
            soundButton.setVisibility(View.GONE);
        }
        // Created lazily and added to the content container once; show's video path may already
        // have created it.
        if (imageView == null) {
            imageView = new AdImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            contentContainer.addView(imageView);
        }
        // Marks the request as in flight using the failure value, so a load that never calls back
        // reads as failed in dismiss(int)'s report.
        imageLoadState = 0;
        imageView.loadImage(url, 0, false, new AdImageView.ImageLoadCallback() {
            @Override
            public void onSuccess(BitmapDrawable bitmapDrawable) {
                // The interaction widget starts only while the view is shown, the bid has an
                // interaction and this is the first success; imageLoadState is set to 1 just
                // after, so a repeated success callback does not restart it.
                if (adView != null && imageLoadState != 1 && InteractionUtils.hasInteraction(bidInfo)) {
                    if (interactiveWidget == null) {
                        interactiveWidget = new InteractionController(context, bidInfo);
                    }
                    interactiveWidget.show(interactiveContainer, false);
                    // The callback is attached after show and before startInteraction, so events
                    // from the interaction reach this view.
                    interactiveWidget.listener = new FullScreenPauseAdCallback(PauseAdView.this);
                    interactiveWidget.startInteraction();
                }
                imageLoadState = 1;
                AdHelper.reportInteraction(String.valueOf(10), "lormedor_success", bidInfo, null);
                // If release has already cleared adView, the image is not shown and a loss is
                // reported instead.
                if (adView != null) {
                    showAdView(PauseAdView.this, imageView);
                    onContentLoaded(PauseAdView.this);
                    isContentReady = true;
                    // The shot request lets the player answer through handleEvent, which makes the
                    // still-invisible view visible.
                    postShotRequest();
                } else {
                    AdHelper.reportLoss(null, bidInfo, null, 10, String.valueOf(119), "");
                }
            }

            @Override
            public void onError(int reason) {
                // A failure resets the state, reports it and passes the loader's reason to the
                // listener; the view itself is not dismissed here.
                imageLoadState = 0;
                AdHelper.reportInteraction(String.valueOf(10), "lormedor_fail", bidInfo, null);
                listener.onAdFailed(reason);
            }
        });
    }

    /**
     * Events are sent by setting a property named after the event type on the player control; with
     * no host or control, the event is dropped without notice.
     */
    public void postEvent(String type, Object data) {
        String message = "postEvent type= " + type + "---data=" + data;
        if (host != null && host.playerControl != null) {
            host.playerControl.setProperty(type, data);
        }
    }

    /**
     * The payload is true only for a non-image creative: type 2 sends true, type 1 sends false,
     * and a null bid sends false.
     */
    public void postShotRequest() {
        postEvent("kubus://player/notification/ad_pause_full_screen_shot_request", bidInfo != null && !TextUtils.equals(bidInfo.getCreativeType(), "1"));
    }

    /**
     * Sends the play event once per playReported cycle and converts milliseconds to seconds:
     * position 4500 with duration 15000 gives current_count 4.5 and total_count 15.0; with no
     * video view both stay 0.0.
     */
    public void reportAdPlay(long currentPosition) {
        if (!playReported) {
            playReported = true;
            HashMap<String, String> args = new HashMap<>();
            AdHelper.fillAdParams(args, bidInfo);
            float playSecond = 0;
            float totalSecond = 0;
            if (videoView != null) {
                playSecond = currentPosition / 1000.f;
                totalSecond = durationMs / 1000.f;
            }
            args.put("current_count", String.valueOf(playSecond));
            args.put("total_count", String.valueOf(totalSecond));
            StatsReporter.reportEvent("page_noveladsdk", 19999,
                    "novel_ad_play_ve", String.valueOf(10), null, args);
        }
    }

    /**
     * Records that playback was active, so onResume resumes only a video that this object paused.
     */
    @Override
    public void onPause() {
        if (videoView != null && videoView.isPlaying()) {
            wasPlayingBeforePause = true;
            videoView.pause();
        }
    }

    /**
     * The flag is cleared before resuming, so a second onResume does nothing.
     */
    @Override
    public void onResume() {
        if (videoView != null && wasPlayingBeforePause) {
            wasPlayingBeforePause = false;
            videoView.resume();
        }
    }

    /**
     * Swaps in a new bid and source URL without rebuilding views and asks the player for a new
     * shot; the new URL is loaded only on the next show.
     */
    @Override
    public void refresh(BidInfo bidInfo, String url) {
        this.sourceUrl = url;
        this.bidInfo = bidInfo;
        postShotRequest();
    }

    /**
     * Makes the given view the visible content: a web interaction container hides both image and
     * video, a video clears and hides the image, and an image hides the video; when the bid has no
     * interaction, any widget is stopped and its container hidden.
     */
    public static void showAdView(PauseAdView pauseAdView, View view) {
        if (view instanceof AdInteractionWebViewContainer) {
            if (pauseAdView.imageView != null) {
                pauseAdView.imageView.setImageDrawable(null);
                pauseAdView.imageView.setVisibility(View.GONE);
            }
            pauseAdView.hideVideo();
        } else if (view instanceof AdVideoView) {
            if (pauseAdView.imageView != null) {
                pauseAdView.imageView.setImageDrawable(null);
                pauseAdView.imageView.setVisibility(View.GONE);
            }
        } else if (view instanceof AdImageView) {
            pauseAdView.hideVideo();
        }
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }

        if (!InteractionUtils.hasInteraction(pauseAdView.bidInfo)) {
            if (pauseAdView.interactiveWidget != null) {
                pauseAdView.interactiveWidget.stopInteraction();
                pauseAdView.interactiveWidget = null;
            }
            if (pauseAdView.interactiveContainer != null) {
                pauseAdView.interactiveContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * With adSettings value 1, the button icon switches between the small-screen and full-screen
     * drawables; with any other value the whole container is hidden in full screen and shown
     * otherwise.
     */
    public void updateFullscreenButton(boolean isfullScreen) {
        if (host.adSettings.value == 1) {
            if (isfullScreen) {
                fullscreenButton.setImageDrawable(context.getResources().getDrawable(R.drawable.xadsdk_smallscreen));
            } else {
                fullscreenButton.setImageDrawable(context.getResources().getDrawable(R.drawable.xadsdk_fullscreen));
            }
        } else {
            if (isfullScreen) {
                fullscreenContainer.setVisibility(View.GONE);
            } else {
                fullscreenContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Returns early until show has bound pageHolder; fullscreenButton and backButton are then
     * taken to be bound as well.
     */
    public final void updateLayout(boolean isfullScreen, boolean verticalVideo) {
        boolean isFullScreen = isfullScreen;
        if (pageHolder == null) {
            return;
        }
        // For vertical video the page holder's top margin is the notch height in full screen and 0
        // otherwise; the cast requires its layout params to be FrameLayout ones.
        if (verticalVideo) {
            if (isFullScreen) {
                FrameLayout.LayoutParams layoutparams = (FrameLayout.LayoutParams) pageHolder.getLayoutParams();
                int realOffSet = AdHelper.getNotchHeight(context);
                layoutparams.topMargin = realOffSet;
                pageHolder.setLayoutParams(layoutparams);
            } else {
                FrameLayout.LayoutParams layoutparams = (FrameLayout.LayoutParams) pageHolder.getLayoutParams();
                layoutparams.topMargin = 0;
                pageHolder.setLayoutParams(layoutparams);
            }
        }
        // Full screen uses wider, uneven margins such as 48 dp on the left of the bottom text; the
        // small player uses a uniform 10 dp on the outer edges.
        if (isFullScreen) {
            setMargins(bottomTextLayout, HomeUtils.dpToPx(context, 48F), 0, 0, HomeUtils.dpToPx(context, 4F));
            setMargins(headerLayout, 0, HomeUtils.dpToPx(context, 24F), HomeUtils.dpToPx(context, 26F), 0);
            setMargins(bottomRightLayout, 0, 0, HomeUtils.dpToPx(context, 26F), HomeUtils.dpToPx(context, 10F));
            float skipMargin = context.getResources().getDimension(R.dimen.xadsdk_startpage_skip_rightMargin);
            // The back button's top padding comes from dimension resources, a different one for
            // each mode.
            backButton.setPadding(0, (int) skipMargin, 0, 0);
        } else {
            int marginpx = HomeUtils.dpToPx(context, 10F);
            setMargins(bottomTextLayout, marginpx, 0, 0, marginpx);
            setMargins(headerLayout, 0, marginpx, marginpx, 0);
            setMargins(bottomRightLayout, 0, 0, marginpx, marginpx);
            float skipMargin = context.getResources().getDimension(R.dimen.xadsdk_paster_header_top_margin_size);
            backButton.setPadding(0, (int) skipMargin, 0, 0);
        }
        updateFullscreenButton(isfullScreen);
    }

    /**
     * Skips null views and views whose params carry no margins, so callers can pass any of the
     * bound layouts without checks.
     */
    public final void setMargins(View v, int l, int t, int r, int b) {
        if (v == null) {
            return;
        }

        if (!(v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }

        ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
        p.setMargins(l, t, r, b);
        v.setLayoutParams(p);
    }

    /**
     * Records the image load state and the reason on the bid and reports pause_release only while
     * the view exists; it then releases without posting the removal event that dismiss() sends.
     */
    @Override
    public void dismiss(int reason) {
        if (adView != null && bidInfo != null) {
            bidInfo.putExtend("imageLoaded", String.valueOf(imageLoadState));
            bidInfo.putExtend("reason", String.valueOf(reason));
            AdHelper.reportAction(10, "pause_release", bidInfo);
        }
        release();
    }

    /**
     * After the first call adView is null, so repeat calls only abandon audio focus again and
     * remove the timer.
     */
    @Override
    public void release() {
        wasPlayingBeforePause = false;
        if (adView != null) {
            if (AdConfig.debug) {
                new StringBuilder("release: mContentContainer = ")
                        .append(contentContainer).append(", mAdView = ").append(adView).toString();
            }
            // The interaction is stopped and dropped before the view is removed, so it does not
            // run on a detached view.
            if (null != interactiveWidget) {
                interactiveWidget.stopInteraction();
                interactiveWidget = null;
            }
            if (isContentReady) {
                listener.onAdPlayed();
                isContentReady = false;
            }
            // The play report reads the current position before the player is released, while that
            // position is still available.
            if (videoView != null) {
                reportAdPlay(videoView.getCurrentPosition());
                videoView.release();
                videoView = null;
            }
            // Removing the view and nulling adView marks the ad as released, which refresh,
            // dismiss(int) and the image callback check.
            parentContainer.removeView(adView);
            adView = null;
        }
        if (audioManager != null) {
            audioManager.abandonAudioFocus(audioFocusListener);
        }
        // Removes a pending hideRunnable so a delayed dismiss cannot fire after teardown.
        if (handler != null) {
            handler.removeCallbacks(hideRunnable);
        }
    }

    /**
     * 暂停页摇一摇处理
     */
    public final void updateShakeView() {
        // The shake variant applies only when the layout has the shake block, the bid is
        // interaction type 42 and gesture click is enabled; otherwise the plain more-layout
        // returns and the shake callback is detached.
        if (shakeMoreLayout != null && AdHelper.isInteractionType42(bidInfo) && AdClickProxy.hasGestureClick(10, bidInfo)) {
            // The shake exposure is recorded each time this branch runs, not once per bid.
            AdSdkManager.SingletonHolder.INSTANCE.getExposeManager().exposeWithDefaults(bidInfo, "interact_shake_imp", false, false);
            shakeMoreLayout.setVisibility(View.VISIBLE);
            if (shakeIcon != null) {
                PauseConfigStore pauseConfig = AdOrangeConfigHolder.instance.getAdOrangeConfig().getPauseConfig();
                pauseConfig.load(PauseConfigInfo.class);
                // The threshold is read again from the pause config on every call before the icon
                // starts listening.
                shakeIcon.setShakeThreshold(pauseConfig.config.getShakeThreshold());
                shakeIcon.startShakeAnim();
                shakeIcon.setShakeCallback(shakeCallback);
                shakeIcon.registerShakeListener(context);
                if (AdClickProxy.isAdClickable(10, bidInfo) && context != null && context.getResources() != null && shakeMoreText != null) {
                    String shakeStatsPrefText = context.getResources().getString(R.string.xadsdk_ad_shake_descrip_youku_pref);
                    String shakeVipText = context.getResources().getString(R.string.xadsdk_ad_shake_descrip_youku);
                    // The first landing entry's type picks the text: 2 and 22 add the play or
                    // download text after the prefix, and any other type keeps the default shake
                    // text.
                    int adAction = bidInfo.getLandingInfo().get(0).getType();
                    if (2 == adAction) {
                        StringBuilder builder = new StringBuilder(shakeStatsPrefText);
                        shakeVipText = builder.append(context.getResources().getString(R.string.xadsdk_ad_descrip_play_youku)).toString();
                    } else if (22 == adAction) {
                        StringBuilder builder = new StringBuilder(shakeStatsPrefText);
                        shakeVipText = builder.append(context.getResources().getString(R.string.xadsdk_download_app)).toString();
                    }
                    if (shakeMoreText != null) {
                        shakeMoreText.setText(shakeVipText);
                        // Schedules an AdDescriptionUpdater for this bid 3000 ms later on the text
                        // view's message queue.
                        shakeMoreText.postDelayed(new AdDescriptionUpdater(this, bidInfo), 3000L);
                    }
                }
            }
            if (moreLayout != null) {
                moreLayout.setVisibility(View.GONE);
            }
        } else {
            if (moreLayout != null) {
                moreLayout.setVisibility(View.VISIBLE);
            }
            updateMoreText(bidInfo);
            if (shakeMoreLayout != null) {
                shakeMoreLayout.setVisibility(View.GONE);
            }
            if (shakeIcon != null) {
                shakeIcon.setShakeCallback(null);
            }
        }
    }

    /**
     * The pooled view stays invisible until handleEvent gets a positive shot response; views and
     * listeners are bound first, then loading starts by creative type.
     */
    @Override
    public void show() {
        adView = ViewPool.InstanceHolder.INSTANCE.getView(context, R.layout.xadsdk_fullscreenpause_ad_youku_video);
        adView.setVisibility(View.INVISIBLE); // hide self initially
        closeButton = adView.findViewById(R.id.xadsdk_pause_ad_close);
        moreLayout = adView.findViewById(R.id.xadsdk_player_ad_more_layout);
        moreText = (TextView) adView.findViewById(R.id.xadsdk_player_ad_more);
        muteLayout = adView.findViewById(R.id.xadsdk_player_ad_mute_layout);
        if (AdClickProxy.isAdClickable(10, bidInfo)) {
            moreLayout.setVisibility(View.VISIBLE);
        } else {
            moreLayout.setVisibility(View.GONE);
        }
        updateMoreText(bidInfo);
        backButton = (LinearLayout) adView.findViewById(R.id.xadsdk_player_ad_back_btn);
        backButton.setOnClickListener(new ReplayClickListener(this));
        fullscreenContainer = adView.findViewById(R.id.xadsdk_player_ad_fullscreen_container);
        pageHolder = (RelativeLayout) adView.findViewById(R.id.xadsdk_player_ad_page_holder);
        headerLayout = (RelativeLayout) adView.findViewById(R.id.xadsdk_player_ad_controller_header);
        bottomTextLayout = (RelativeLayout) adView.findViewById(R.id.xadsdk_player_ad_bottom_text_layout);
        bottomRightLayout = (RelativeLayout) adView.findViewById(R.id.xadsdk_player_ad_bottom_text_layout_right);
        countAndSkipLayout = (LinearLayout) adView.findViewById(R.id.xadsdk_player_ad_count_and_skip);
        fullscreenButton = (ImageView) adView.findViewById(R.id.xadsdk_player_ad_fullscreen_button);
        TextView errorText = (TextView) adView.findViewById(R.id.xadsdk_player_ad_vip_error);
        dspText = (TextView) adView.findViewById(R.id.xadsdk_player_ad_dsp);
        fullscreenContainer.setOnClickListener(new CloseAdClickListener(this));

        // The back button is visible only while the player control reports isAdShowing.
        if (!host.playerControl.isAdShowing()) {
            backButton.setVisibility(View.GONE);
        } else {
            backButton.setVisibility(View.VISIBLE);
        }
        updateFullscreenButton(host.playerControl.isAdShowing());
        updateLayout(host.playerControl.isAdShowing(), host.playerVideoInfo.vertical);
        // The view is added to the player container before the content panel and containers are
        // looked up and filled.
        parentContainer.addView(adView);
        if (DebugConfig.isTudou()) {
            moreText.setBackground(context.getResources().getDrawable(R.drawable.xadsdk_bg_paster_addetail_tudou));
        }
        parentContainer.setVisibility(View.VISIBLE);
        contentPanel = (ConstraintLayout) adView.findViewById(R.id.xadsdk_pause_ad_content_panel);
        contentContainer = (ViewGroup) adView.findViewById(R.id.xadsdk_pause_ad_content_container);
        interactiveContainer = (ViewGroup) adView.findViewById(R.id.xadsdk_pause_ad_interactive_container);
        blurBackground = (TUrlImageView) adView.findViewById(R.id.xadsdk_pause_ad_blur_background);
        if (AdConfig.debug) {
            new StringBuilder("show: mAdView = ").append(adView).toString();
        }
        shakeMoreLayout = (LinearLayout) adView.findViewById(R.id.xadsdk_pause_ad_shake_more_layout);
        shakeMoreText = (TextView) adView.findViewById(R.id.xadsdk_pause_ad_shake_more);
        shakeIcon = (ShakeIconView) adView.findViewById(R.id.xadsdk_pause_ad_shake_icon);
        // Created before updateShakeView runs, so the shake icon can receive it.
        shakeCallback = new PauseAdShakeCallback(this);
        AdHelper.bindDspName(dspText, bidInfo);
        AdHelper.reportAction(10, "init_view", bidInfo);

        if (bidInfo != null) {
            // Image creatives load the source URL directly; the shot request follows when the
            // image loads.
            if (TextUtils.equals(bidInfo.getCreativeType(), "1")) { //图片暂停贴
                loadImage(sourceUrl);
                updateShakeView();
            } else if (TextUtils.equals(bidInfo.getCreativeType(), "2")) { //视频暂停贴
                String url = sourceUrl;
                // An empty video URL falls back to the image creative and skips all player setup.
                if (TextUtils.isEmpty(url)) {
                    showImageCreative();
                } else {
                    if (bidInfo != null && bidInfo.getCreativeInfo() != null
                            && bidInfo.getCreativeInfo().getImageCreativeInfo() != null) {
                        String imgUrl = bidInfo.getCreativeInfo().getImageCreativeInfo().getUrl();
                        if (!TextUtils.isEmpty(imgUrl)) {
                            // The image creative's URL, blurred, fills the backdrop behind the
                            // video.
                            blurBackground.setLormedorOptions(new PhenixOptions()
                                    .bitmapProcessors(new com.taobao.phenix.compat.effects.BlurBitmapProcessor(context)));
                            blurBackground.setImageUrl(imgUrl);
                        }
                    }
                    // The video view, its sound button and the layout listener are set up only the
                    // first time, since videoView is otherwise reused.
                    if (videoView == null) {
                        videoView = new AdVideoView(context);
                        // Index -1 appends the video as the last child, so the image view added
                        // later is drawn above it.
                        contentContainer.addView(videoView, -1);
                        soundButton = (ImageView) adView.findViewById(R.id.xadsdk_player_ad_sound);
                        soundButton.setVisibility(View.GONE);
                        if (layoutChangeListener == null) {
                            layoutChangeListener = new VideoViewLayoutChangeListener(this);
                        }
                        // Removing before adding keeps a single registration of the layout
                        // listener.
                        contentContainer.removeOnLayoutChangeListener(layoutChangeListener);
                        contentContainer.addOnLayoutChangeListener(layoutChangeListener);
                    }

                    if (bidInfo != null && bidInfo.getCreativeInfo() != null
                            && bidInfo.getCreativeInfo().getVideoCreativeInfo() != null) {
                        int width = bidInfo.getCreativeInfo().getVideoCreativeInfo().getWidth();
                        int height = bidInfo.getCreativeInfo().getVideoCreativeInfo().getHeight();

                        // keep the content container at the video's aspect ratio
                        ConstraintSet constraintSet = new ConstraintSet();
                        constraintSet.clone(contentPanel);
                        // The ratio string comes straight from the creative, for example width
                        // 1920 and height 1080 give "1920:1080".
                        constraintSet.setDimensionRatio(R.id.xadsdk_pause_ad_content_container, width + ":" + height);
                        constraintSet.applyTo(contentPanel);
                    }

                    // The image view is the fallback that handleEvent shows when the video cannot
                    // start.
                    if (imageView == null) {
                        imageView = new AdImageView(context);
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        contentContainer.addView(imageView);
                    }

                    // A video still playing from an earlier show is stopped before the player is
                    // set up again.
                    if (videoView.isPlaying()) {
                        videoView.stop();
                    }
                    soundButton.setImageResource(isMuted ? R.drawable.xadsdk_sound_off : R.drawable.xadsdk_sound_on);
                    playReported = false;

                    videoView.initPlayer();
                    videoView.setOnPlayEventListener(new PlayerEventListener(PauseAdView.this));
                    videoView.setAdType(10);

                    AdVideoView videoViewl = videoView;
                    Map<String, String> params = AdHelper.buildBidParams(bidInfo);
                    // When a media player exists, the bid's parameters are merged into its params
                    // for reporting.
                    AdMediaPlayer reportInfo = videoViewl.player;
                    if (reportInfo != null) {
                        reportInfo.params.putAll(params);
                    }
                    videoView.setVideoSource(url);
                    videoView.setMuted(isMuted);
                    videoView.setUseHardwareDecode(AdOrangeConfigHolder.instance.getAdOrangeConfig().getPauseConfig().isHardwareDecodeEnabled());
                    // The shot request is sent only after the source and mute state are set, so
                    // the later start in handleEvent plays the prepared video.
                    postShotRequest();
                }
                // Both video paths, player or image fallback, refresh the shake view.
                updateShakeView();
            }
        }

    }

    /**
     * Flips the mute state and applies it to the icon and the video; soundButton and videoView
     * must both be bound.
     */
    public final void toggleMute() {
        isMuted = !isMuted;
        soundButton.setImageResource(isMuted ? R.drawable.xadsdk_sound_off : R.drawable.xadsdk_sound_on);
        videoView.setMuted(isMuted);
    }

    /**
     * Applies only to clickable bids: first landing type 2 gives the play text, 22 gives the
     * download text, and others give the default; any exception, such as an empty landing list,
     * leaves the text unchanged.
     */
    public final void updateMoreText(BidInfo bidInfo) {
        try {
            if (AdClickProxy.isAdClickable(10, bidInfo)) {
                int adAction = bidInfo.getLandingInfo().get(0).getType();
                if (2 == adAction) {
                    moreText.setText(R.string.xadsdk_ad_descrip_play_youku);
                } else if (22 == adAction) {
                    moreText.setText(R.string.xadsdk_download_app);
                } else {
                    moreText.setText(R.string.xadsdk_ad_descrip_youku);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Reports content_loaded, signals an impression, then gives the whole ad view and the
     * count/skip area their click listeners; adView and countAndSkipLayout must already be bound
     * by show.
     */
    public static void onContentLoaded(PauseAdView pauseAdView) {
        AdHelper.reportAction(10, "content_loaded", pauseAdView.bidInfo);

        pauseAdView.listener.onAdImpression();
        pauseAdView.adView.setOnClickListener(new CallbackClickListener(pauseAdView));
        pauseAdView.countAndSkipLayout.setOnClickListener(new ExitClickListener(pauseAdView));
    }
}
