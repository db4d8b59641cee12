/*
 * Shows a pause-screen ad inside a player container, filling a pooled layout with an image, a
 * video or a web page chosen by the bid's creative type. show() inflates and binds the views, then
 * loadAd() dispatches to one loader. Each loader keeps the ad view hidden until its content
 * arrives, then calls showAdView and onContentLoaded to reveal it and wire its clicks. Most sizes
 * go through getModeDimen, so full-screen, vertical-video and portrait layouts share one code
 * path. The flags webPending, loadState, pausedByFocus and adShown are shared between the
 * asynchronous load, player and audio-focus callbacks. release() undoes all of this.
 */
package app.ad.pause;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alimm.xadsdk.base.model.BidInfo;
import com.alimm.xadsdk.base.model.LandingInfo;
import com.hihonor.youku.video.R;
import com.youku.xadsdk.base.interaction.view.AdInteractionWebViewContainer;
import com.youku.xadsdk.config.model.PauseConfigInfo;
import com.youku.xadsdk.ui.component.AdImageView;
import com.youku.xadsdk.ui.component.AdVideoView;
import com.youku.xadsdk.ui.shake.ShakeIconView;

import java.util.HashMap;
import java.util.Map;

import app.ads.AdSdkManager;
import app.common.helpers.MiscUtils;
import app.core.ads.AdConfig;
import app.ads.config.AdOrangeConfigHolder;
import app.ads.config.PauseConfigStore;
import app.ad.click.AdClickProxy;
import ad.interaction.view.InteractionController;
import ad.interaction.view.InteractionUtils;
import ad.paster.PlayerAdContext;
import c.q0.g7.player.AdMediaPlayer;
import c.q0.g7.player.ViewPool;
import c.q0.g7.player.shake.ShakeListener;
import c.q0.g7.player.webview.WebViewCallback;
import app.core.debug.api.config.DebugConfig;
import ad.weex.util.AdHelper;

public class PauseAdView2 implements PauseAdView {
    
    /**
     * True while a web load may still reveal the ad. onLoadFinished clears it, so a second finish
     * callback for the same load does nothing; showWebAd sets it again.
     */
    public boolean webPending;
    public ImageView muteIcon;
    /**
     * Video starts muted. The value survives replays and new video loads, because showVideoAd
     * reads it to pick the mute icon and player state.
     */
    public boolean muted = true;
    public TextView titleText;
    public LinearLayout shakeMoreLayout;
    public View adView;
    /**
     * Only ever read by isShowing().
     */
    public boolean released = false;
    public AudioManager.OnAudioFocusChangeListener audioFocusListener;
    public Context context;
    public ShakeListener shakeCallback;
    public ShakeIconView shakeIconView;
    /**
     * Set only when this class paused a playing video, from onPause or a transient audio-focus
     * loss. A resume therefore never restarts a video that was stopped for another reason.
     */
    public boolean pausedByFocus = false;
    public String adUrl;
    public View closeView;
    public AudioManager audioManager;
    public PlayerAdContext pauseContext;
    public InteractionController tipsController;
    public AdInteractionWebViewContainer webContainer;
    public AdImageView imageView;
    public AdVideoView videoView;
    /**
     * Image load progress: -1 before any image load, 0 while loading or after an error, 1 once a
     * bitmap arrived. dismiss reports it as "imageLoaded".
     */
    public int loadState = -1;
    /**
     * Set by refresh(BidInfo, String). adjustPauseSize does nothing until then.
     */
    public boolean active = false;
    public ViewGroup parentView;
    public BidInfo bidInfo;
    public PauseAdListener pauseListener;
    public ViewGroup contentContainer;
    public ViewGroup interactiveContainer;
    public ViewGroup floatContainer;
    public RelativeLayout closeLayout;
    public TextView moreText;
    public TextView tipsText;
    public TextView dspText;
    /**
     * True once content has been shown and onAdPlayed has not yet been sent for it. release uses
     * it so onAdPlayed fires at most once per display.
     */
    public boolean adShown;
    
    /**
     * Makes the given content view the only visible one. A web container hides the image and
     * video, a video hides the web and image views, and an image hides the web and video views.
     * The image drawable is cleared when it is hidden, so an image from an earlier load does not
     * reappear. If the bid has no interaction, the tips controller is stopped and dropped and its
     * container is hidden, whatever the view type.
     */
    public static void showAdView(PauseAdView2 pauseAdView2, View view) {
        if (view instanceof AdInteractionWebViewContainer) {
            AdImageView adImageView = pauseAdView2.imageView;
            if (adImageView != null) {
                adImageView.setImageDrawable(null);
                pauseAdView2.imageView.setVisibility(View.GONE);
            }
            pauseAdView2.hideVideoView();
        } else if (view instanceof AdVideoView) {
            AdInteractionWebViewContainer adInteractionWebViewContainer = pauseAdView2.webContainer;
            if (adInteractionWebViewContainer != null) {
                adInteractionWebViewContainer.setVisibility(View.GONE);
            }
            AdImageView adImageView = pauseAdView2.imageView;
            if (adImageView != null) {
                adImageView.setImageDrawable(null);
                pauseAdView2.imageView.setVisibility(View.GONE);
            }
        } else if (view instanceof AdImageView) {
            RelativeLayout relativeLayout = pauseAdView2.webContainer;
            if (relativeLayout != null) {
                relativeLayout.setVisibility(View.GONE);
            }
            pauseAdView2.hideVideoView();
        }
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
        if (!InteractionUtils.hasInteraction(pauseAdView2.bidInfo)) {
            InteractionController interactionController = pauseAdView2.tipsController;
            if (interactionController != null) {
                interactionController.stopInteraction();
                pauseAdView2.tipsController = null;
            }
            ViewGroup viewGroup = pauseAdView2.interactiveContainer;
            if (viewGroup != null) {
                viewGroup.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Resets the ad view to the mode's default size, but only after refresh(BidInfo, String) has
     * marked it active. The width check skips the relayout when it is already at the default. It
     * differs after updateLayoutParams has scaled the width to the creative's aspect ratio. After
     * a resize the player surface is resized as well.
     */
    public static void adjustPauseSize(PauseAdView2 pauseAdView2) {
        if (pauseAdView2.active) {
            ViewGroup.LayoutParams layoutParams = pauseAdView2.adView.getLayoutParams();
            int pauseDefaultWidth = (int) pauseAdView2.getModeDimen(R.dimen.xadsdk_pause_ad_width);
            if (layoutParams.width != pauseDefaultWidth) {
                int pauseDefaultHeight = (int) pauseAdView2.getModeDimen(R.dimen.xadsdk_pause_ad_height);
                layoutParams.width = pauseDefaultWidth;
                layoutParams.height = pauseDefaultHeight;
                pauseAdView2.adView.setLayoutParams(layoutParams);
                pauseAdView2.updatePlayerSize();
            }
        }
    }

    
    
    /**
     * Common tail of every successful load (image success, video start, web finish). It reports
     * the load, signals the impression, and only then makes the ad and its close area clickable,
     * so nothing can be clicked before content is visible.
     */
    public static void onContentLoaded(PauseAdView2 pauseAdView2) {
        AdHelper.reportAction(10, "content_loaded", pauseAdView2.bidInfo);
        pauseAdView2.pauseListener.onAdImpression();
        pauseAdView2.adView.setOnClickListener(new PauseAdPlayClickListener(pauseAdView2));
        RelativeLayout relativeLayout = pauseAdView2.closeLayout;
        if (relativeLayout != null) {
            relativeLayout.setOnClickListener(new PauseAdCloseListener(pauseAdView2));
        }
    }

    /**
     * Only stores its inputs. No view exists until show() runs, and every other method that
     * touches views depends on show() having bound them.
     */
    public PauseAdView2(PlayerAdContext playerAdContext, ViewGroup viewGroup, BidInfo bidInfo, String adUrl, PauseAdListener pauseAdListener) {
        pauseContext = playerAdContext;
        context = pauseContext.context;
        parentView = viewGroup;
        this.bidInfo = bidInfo;
        this.adUrl = adUrl;
        pauseListener = pauseAdListener;
        webPending = true;
    }

    @Override
    public void show() {
        // The layout comes from a shared pool. It is kept INVISIBLE so the empty frame is not seen
        // before a loader reveals it.
        adView = ViewPool.InstanceHolder.INSTANCE.getView(context, R.layout.xadsdk_layout_pause_ad);
        adView.setVisibility(View.INVISIBLE);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) getModeDimen(R.dimen.xadsdk_pause_ad_width),
                (int) getModeDimen(R.dimen.xadsdk_pause_ad_height));
        layoutParams.gravity = Gravity.CENTER;
        // The extra bottom margin applies only in full screen; the portrait player gets none.
        layoutParams.bottomMargin = pauseContext.playerControl.isFullScreen() ? (int) context.getResources().getDimension(R.dimen.xadsdk_pause_ad_margin_bottom) : 0;
        parentView.addView(adView, layoutParams);
        parentView.setVisibility(View.VISIBLE);
        contentContainer = adView.findViewById(R.id.xadsdk_pause_ad_content_container);
        interactiveContainer = adView.findViewById(R.id.xadsdk_pause_ad_interactive_container);
        floatContainer = adView.findViewById(R.id.xadsdk_pause_ad_float_container);
        closeLayout = adView.findViewById(R.id.xadsdk_pause_ad_close_layout);
        closeView = adView.findViewById(R.id.xadsdk_pause_ad_close);
        moreText = adView.findViewById(R.id.xadsdk_pause_ad_more);
        tipsText = adView.findViewById(R.id.xadsdk_pause_ad_txt_tips);
        dspText = adView.findViewById(R.id.xadsdk_pause_ad_dsp);
        shakeMoreLayout = adView.findViewById(R.id.xadsdk_pause_ad_shake_more_layout);
        titleText = adView.findViewById(R.id.xadsdk_pause_ad_shake_more);
        shakeIconView = adView.findViewById(R.id.xadsdk_pause_ad_shake_icon);
        // A detected shake forwards the current bid to the listener as ready. hideShakeView
        // detaches this callback from the icon view.
        shakeCallback = new ShakeListener() {
            @Override
            public void onShake() {
                pauseListener.onBidReady(bidInfo);
            }
        };
        // The float overlay (mute icon, shake hint) stays hidden until content is loaded, unless
        // initShakeView shows it earlier for a shake bid.
        floatContainer.setVisibility(View.INVISIBLE);
        if (AdConfig.debug) {
            MiscUtils.createBuilder("show: mAdView = ").append(adView).toString();
        }
        // Must run after the findViewById calls above, because the loaders size and fill those
        // views.
        loadAd();
    }

    @Override
    public void onPause() {
        // Pauses only a video that is actually playing, and records that, so onResume or an
        // audio-focus gain resumes only what was paused here.
        AdVideoView adVideoView = videoView;
        if (adVideoView != null && adVideoView.isPlaying()) {
            pausedByFocus = true;
            videoView.pause();
        }
    }

    @Override
    public void onResume() {
        AdVideoView adVideoView = videoView;
        if (adVideoView != null && pausedByFocus) {
            pausedByFocus = false;
            adVideoView.resume();
        }
    }

    @Override
    public void refresh() {
        // Re-applies mode-dependent sizes, for example after a full-screen toggle. It does nothing
        // before show() or after release().
        if (adView != null) {
            updateLayoutParams();
            updatePlayerSize();
        }
    }

    @Override
    public void refresh(BidInfo info, String url) {
        // Replaces the bid and URL and reloads into the views already created by show(). Marking
        // the view active lets adjustPauseSize snap back to the default size once the new content
        // loads.
        active = true;
        adUrl = url;
        bidInfo = info;
        loadAd();
    }

    @Override
    public void dismiss(int reason) {
        // The report is sent only while the view is still attached. release() nulls adView, so a
        // second dismiss skips the report and only repeats the release.
        if (adView != null) {
            BidInfo info = bidInfo;
            if (info != null) {
                // Load state and dismiss reason are stored on the bid before the report, because
                // the report reads them from the bid.
                info.putExtend("imageLoaded", String.valueOf(loadState));
                bidInfo.putExtend("reason", String.valueOf(reason));
                AdHelper.reportAction(10, "pause_release", bidInfo);
            }
            hideShakeView();
        }
        release();
    }

    @Override
    public boolean isShowing() {
        return released;
    }

    @Override
    public void release() {
        // Clearing this first stops a later focus gain or onResume from restarting a video that is
        // being torn down.
        pausedByFocus = false;
        if (adView != null) {
            if (AdConfig.debug) {
                MiscUtils.createBuilder("release: mContentContainer = ").append(contentContainer).append(", mAdView = ").append(adView).toString();
            }
            InteractionController interactionController = tipsController;
            if (interactionController != null) {
                interactionController.stopInteraction();
                tipsController = null;
            }
            // Notifies the listener once for the content that was shown, then clears the flag so a
            // repeated release does not notify again.
            if (adShown) {
                pauseListener.onAdPlayed();
                adShown = false;
            }
            AdVideoView adVideoView = videoView;
            if (adVideoView != null) {
                adVideoView.release();
                videoView = null;
            }
            AdInteractionWebViewContainer adInteractionWebViewContainer = webContainer;
            if (adInteractionWebViewContainer != null) {
                adInteractionWebViewContainer.releaseWebView();
                webContainer = null;
            }
            hideShakeView();
            // The ad view is detached from the container and dropped. Every later callback that
            // finds adView null treats the ad as gone.
            parentView.removeView(adView);
            adView = null;
        }
        // Audio focus is given up even when no view was ever shown, because a listener may still
        // be registered from an earlier video.
        AudioManager manager = audioManager;
        if (manager != null) {
            manager.abandonAudioFocus(audioFocusListener);
        }
    }

    /**
     * Hides the video and its mute icon when another content type takes over. If sound was on,
     * toggleMute turns it back off so the stored mute state is true again. Audio focus and the
     * "more" text, which only serve the video, are released or hidden even if no video exists.
     */
    public final void hideVideoView() {
        TextureView textureView = videoView;
        if (textureView != null) {
            textureView.setVisibility(View.GONE);
            ImageView icon = muteIcon;
            if (icon != null) {
                icon.setVisibility(View.GONE);
            }
            if (!muted) {
                toggleMute();
            }
        }
        AudioManager manager = audioManager;
        if (manager != null) {
            manager.abandonAudioFocus(audioFocusListener);
        }
        TextView textView = moreText;
        if (textView != null) {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * Dispatches on the creative type string: "1" loads an image, "3" a web page and "2" a video.
     * Any other type loads nothing and reports nothing. Exceptions from the loaders are swallowed
     * here, so a failed setup leaves the ad hidden instead of crashing the player.
     */
    public final void loadAd() {
        

        try {
            AdHelper.bindDspName(dspText, bidInfo);
            AdHelper.reportAction(10, "init_view", bidInfo);

            if (TextUtils.equals(bidInfo.getCreativeType(), "1")) {
                showImageAd(adUrl);
            } else if (TextUtils.equals(bidInfo.getCreativeType(), "3")) {
                showWebAd(adUrl);
            } else if (TextUtils.equals(bidInfo.getCreativeType(), "2")) {
                showVideoAd(adUrl);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * An empty URL fails at once with code -1. The image view is created once and reused by later
     * loads, downgrades and video end covers.
     */
    public final void showImageAd(String imageUrl) {
        if (TextUtils.isEmpty(imageUrl)) {
            pauseListener.onAdFailed(-1);
            return;
        }
        if (imageView == null) {
            imageView = new AdImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            contentContainer.addView(imageView);
        }
        // Marks the image as loading and sizes the frame to the creative before the bitmap
        // arrives.
        loadState = 0;
        updateLayoutParams();
        imageView.loadImage(imageUrl, 0, false, new AdImageView.ImageLoadCallback() {
            @Override
            public void onError(int errorCode) {
                loadState = 0;
                AdHelper.reportInteraction(String.valueOf(10), "lormedor_fail", bidInfo, null);
                pauseListener.onAdFailed(errorCode);
            }

            @Override
            public void onSuccess(BitmapDrawable bitmapDrawable) {
                // The tips controller is started only on the first successful load. If loadState
                // is already 1, the controller from that earlier load stays as it is.
                boolean hasInteractAction = loadState == 1;
                if (adView != null && !hasInteractAction && InteractionUtils.hasInteraction(bidInfo)) {
                    // Interaction type 42 uses the shake view started by initShakeView, so no tips
                    // controller is created for it.
                    if (!AdHelper.isInteractionType42(bidInfo)) {
                        if (tipsController == null) {
                            tipsController = new InteractionController(context, bidInfo);
                        }
                        tipsController.show(interactiveContainer, false);
                        tipsController.listener = new PauseAdVideoListener(PauseAdView2.this);
                        tipsController.startInteraction();
                    }
                }
                loadState = 1;
                AdHelper.reportInteraction(String.valueOf(10), "lormedor_success", bidInfo, null);
                // If the view was released while the image loaded, nothing is shown and a loss
                // with code 119 is reported instead.
                if (adView != null) {
                    showAdView(PauseAdView2.this, imageView);
                    PauseAdView2.onContentLoaded(PauseAdView2.this);
                    updateLayoutParams();
                    floatContainer.setVisibility(View.VISIBLE);
                    adView.setVisibility(View.VISIBLE);
                    adShown = true;
                    return;
                }
                AdHelper.reportLoss(null, bidInfo, null, 10, String.valueOf(119), "");
            }
        });
        // The shake view is set up right away, in parallel with the image load, not after it.
        initShakeView();
    }

    public final void showVideoAd(String videoUrl) {
        TextView textView = moreText;
        if (textView != null) {
            textView.setVisibility(View.GONE);
        }
        // With no video URL, the bid's image creative is used instead, if it has one.
        if (TextUtils.isEmpty(videoUrl)) {
            downgradeToImage();
            return;
        }
        if (videoView == null) {
            videoView = new AdVideoView(context);
            // The video is appended to the content container. The mute button lives in the float
            // overlay and stays invisible until playback starts.
            contentContainer.addView(videoView, -1);
            muteIcon = floatContainer.findViewById(R.id.xadsdk_pause_ad_mute_replay);
            muteIcon.setVisibility(View.INVISIBLE);
        }
        // An image view is prepared too. After playback ends it shows the end cover, and a
        // downgrade can reuse it.
        if (imageView == null) {
            imageView = new AdImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            contentContainer.addView(imageView);
        }
        if (videoView.isPlaying()) {
            videoView.stop();
        }
        // The icon reflects the mute state kept from earlier plays, so a reload does not reset
        // sound to off.
        muteIcon.setImageResource(muted ? R.drawable.xadsdk_sound_off : R.drawable.xadsdk_sound_on);
        adView.setVisibility(View.VISIBLE);
        updateTextSizes();
        videoView.initPlayer();
        videoView.setOnPlayEventListener(new AdMediaPlayer.PlayerListener() {
            @Override
            public void onPrepared() {
                if (AdConfig.debug) {
                    MiscUtils.createBuilder("onPrepared: this = ").append(this).toString();
                }
            }

            @Override
            public void onComplete() {
                if (AdConfig.debug) {
                    MiscUtils.createBuilder("onComplete: this = ").append(this).toString();
                }
                // On completion the mute button becomes a replay button, and the "more" label
                // tells what a click does. Landing type 2 selects the play text, 22 the download
                // text, and any other type the generic text. This needs at least one landing info
                // entry.
                AdSdkManager.SingletonHolder.INSTANCE.getExposeManager().exposeWithDefaults(bidInfo, "play_end", true, false);
                muteIcon.setImageResource(R.drawable.xadsdk_pause_video_replay);
                if (!AdHelper.isInteractionType42(bidInfo)) {
                    if (DebugConfig.isEnabled()) {
                        moreText.setBackground(context.getResources().getDrawable(R.drawable.xadsdk_bg_pause_ad_click_tips_tudou));
                    }
                    if (AdClickProxy.isAdClickable(10, bidInfo)) {
                        int landingType = bidInfo.getLandingInfo().get(0).getType();
                        if (2 == landingType) {
                            moreText.setText(R.string.xadsdk_ad_descrip_play_youku);
                        } else if (22 == landingType) {
                            moreText.setText(R.string.xadsdk_download_app);
                        } else {
                            moreText
                                    .setText(R.string.xadsdk_ad_descrip_youku);
                        }
                    }
                    moreText.setVisibility(View.VISIBLE);
                }
                if (bidInfo.getCreativeInfo() != null && bidInfo.getCreativeInfo().getImageCreativeInfo() != null) {
                    String url = bidInfo.getCreativeInfo().getImageCreativeInfo().getUrl();
                    if (!TextUtils.isEmpty(url)) {
                        imageView.setVisibility(View.INVISIBLE);
                        // The end cover is shown only if the video is not playing when the bitmap
                        // arrives. Otherwise a replay started during the load would be hidden
                        // behind it.
                        imageView.loadImage(url, 0, false, new AdImageView.ImageLoadCallback() {
                            @Override
                            public void onError(int errorCode) {
                            }

                            @Override
                            public void onSuccess(BitmapDrawable bitmapDrawable) {
                                if (videoView != null && !videoView.isPlaying()) {
                                    imageView.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                    }
                }
                // The click handler set in onStart is replaced here. After completion the button
                // replays with the mute state unchanged and brings back the shake hint for shake
                // bids.
                muteIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        moreText.setVisibility(View.GONE);
                        muteIcon.setImageResource(muted ? R.drawable.xadsdk_sound_off : R.drawable.xadsdk_sound_on);
                        videoView.replay();
                        if (shakeMoreLayout != null && floatContainer != null
                                && AdHelper.isInteractionType42(bidInfo)
                                && AdClickProxy.hasGestureClick(10, bidInfo)) {
                            if (shakeIconView != null) {
                                showShakeHint(bidInfo);
                            }
                        }
                    }
                });
            }

            @Override
            public void onError(int errorCode, int extra) {
                // A view released during loading makes the error a no-op apart from a debug
                // report.
                if (adView == null) {
                    AdHelper.reportDebug(null, 10, "video_on_error_view_null", null);
                    return;
                }
                // The failed player is hidden and released, the ad stays invisible, and the image
                // fallback takes over.
                videoView.setVisibility(View.GONE);
                videoView.release();
                muteIcon.setVisibility(View.GONE);
                adView.setVisibility(View.INVISIBLE);
                downgradeToImage();
            }

            @Override
            public void onStart() {
                if (adView == null) {
                    AdHelper.reportDebug(null, 10, "video_on_start_error_view_null", null);
                    return;
                }
                if (AdConfig.debug) {
                    String sb = "onStart: mImageView = " + imageView;
                }
                // Playback start is the point at which the video counts as shown. The frame is
                // resized and revealed, and the button becomes a mute toggle.
                adjustPauseSize(PauseAdView2.this);
                showAdView(PauseAdView2.this, videoView);
                floatContainer.setVisibility(View.VISIBLE);
                muteIcon.setVisibility(View.VISIBLE);
                if (imageView != null) {
                    imageView.setVisibility(View.GONE);
                }
                muteIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        toggleMute();
                    }
                });
                onContentLoaded(PauseAdView2.this);
                AdSdkManager.SingletonHolder.INSTANCE.getExposeManager().exposeWithPosition(bidInfo, "play_start", 0, true, false);
                // Any listener from an earlier start is abandoned first, so the old listener is no
                // longer registered when a replay or reload starts again.
                if (audioManager != null && audioFocusListener != null) {
                    audioManager.abandonAudioFocus(audioFocusListener);
                }
                audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
                    @Override
                    public void onAudioFocusChange(int focusChange) {
                        // -2 is a transient focus loss and pauses a playing video. 1 is a focus
                        // gain and resumes only a video this class paused. Other changes are
                        // ignored.
                        if (focusChange != -2) {
                            if (focusChange == 1) {
                                
                                AdVideoView adVideoView = videoView;
                                if (adVideoView != null && pausedByFocus) {
                                    pausedByFocus = false;
                                    adVideoView.resume();
                                    return;
                                }
                                return;
                            }
                            return;
                        }
                        
                        AdVideoView adVideoView = videoView;
                        if (adVideoView != null && adVideoView.isPlaying()) {
                            pausedByFocus = true;
                            videoView.pause();
                        }
                    }
                };
                audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
                // Requests permanent focus (1) on the music stream (3).
                audioManager.requestAudioFocus(audioFocusListener, 3, 1);
                adShown = true;
            }
        });
        videoView.setAdType(10);
        AdVideoView player = videoView;
        Map<String, String> params = AdHelper.buildBidParams(bidInfo);
        // Bid tracking parameters are merged into the player's parameters only when the view
        // already has a player.
        AdMediaPlayer adMediaPlayer = player.player;
        if (adMediaPlayer != null) {
            adMediaPlayer.params.putAll(params);
        }
        videoView.setVideoSource(videoUrl);
        videoView.setMuted(muted);
        videoView.setUseHardwareDecode(AdOrangeConfigHolder.instance.getAdOrangeConfig().getPauseConfig().isHardwareDecodeEnabled());
        // The shake view is set up as soon as playback is requested, not when it starts.
        videoView.start();
        initShakeView();
    }

    /**
     * Flips the stored state and applies it to icon and player. It needs the mute icon and video
     * view to exist, so it is only reached once a video was set up.
     */
    public final void toggleMute() {
        muted = !muted;
        muteIcon.setImageResource(muted ? R.drawable.xadsdk_sound_off : R.drawable.xadsdk_sound_on);
        videoView.setMuted(muted);
    }

    public final void showWebAd(final String webUrl) {
        // A missing bid returns without calling onAdFailed. An empty URL fails with code -1.
        if (bidInfo == null) {
            return;
        }
        if (TextUtils.isEmpty(webUrl)) {
            pauseListener.onAdFailed(-1);
            return;
        }
        // Web creatives never show the shake hint.
        hideShakeView();
        if (webContainer == null) {
            webContainer = new AdInteractionWebViewContainer(context, null);
            contentContainer.addView(webContainer);
        }
        // Re-armed on each load, so the finish callback of this load can reveal the ad once.
        webPending = true;
        updateTextSizes();
        // Only template 182 lets taps inside the page register; other templates disable web
        // clicks.
        if (bidInfo.getTemplateId() == 182) {
            webContainer.setWebClickEnable(true);
        } else {
            webContainer.setWebClickEnable(false);
        }
        // Load start time. Both callbacks report elapsed milliseconds as "time".
        final long currentTimeMillis = System.currentTimeMillis();
        webContainer.loadUrl(app.ad.util2.AdHelper.appendImpId(webUrl, bidInfo.getImpressionId()), new WebViewCallback() {
            @Override
            public boolean shouldInterceptUrl(String url) {
                return false;
            }

            @Override
            public void onLoadFinished(String url, long duration) {
                // Reveals the page only if the view still exists and this load has not already
                // been revealed.
                if (adView != null && webPending) {
                    floatContainer.setVisibility(View.VISIBLE);
                    showAdView(PauseAdView2.this, webContainer);
                    adjustPauseSize(PauseAdView2.this);
                    adView.setVisibility(View.VISIBLE);
                    onContentLoaded(PauseAdView2.this);
                    adShown = true;
                    webPending = false;
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("time", String.valueOf(System.currentTimeMillis() - currentTimeMillis));
                    AdHelper.reportInteraction(String.valueOf(10), "webview_success", bidInfo, hashMap);
                }
            }

            @Override
            public void onLoadError(String url, int errorCode) {
                pauseListener.onAdFailed(errorCode);
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("time", String.valueOf(System.currentTimeMillis() - currentTimeMillis));
                AdHelper.reportInteraction(String.valueOf(10), "webview_fail", bidInfo, hashMap);
            }
        }, false);
    }

    /**
     * Falls back to the bid's image creative and marks the bid with "downgrade" = "1" so reports
     * tell the two paths apart. Without an image URL nothing is shown and no failure is reported.
     */
    public final void downgradeToImage() {
        if (bidInfo != null && bidInfo.getCreativeInfo() != null && bidInfo.getCreativeInfo().getImageCreativeInfo() != null) {
            String url = bidInfo.getCreativeInfo().getImageCreativeInfo().getUrl();
            if (!TextUtils.isEmpty(url)) {
                bidInfo.putExtend("downgrade", "1");
                showImageAd(url);
            }
        }
    }

    /**
     * Fixes the height to the mode default and scales the width to the creative's aspect ratio.
     * For example, a 1280x720 creative with a default height of 300 px gives 1280*300/720 = 533 px
     * (integer division). A missing or non-positive width or height falls back to the default
     * width. Text and icon sizes are refreshed afterwards.
     */
    public final void updateLayoutParams() {
        if (adView != null && bidInfo != null) {
            int creativeWidth = bidInfo.getCreativeWidth();
            int creativeHeight = bidInfo.getCreativeHeight();
            int pauseDefaultWidth = (int) getModeDimen(R.dimen.xadsdk_pause_ad_width);
            int pauseDefaultHeight = (int) getModeDimen(R.dimen.xadsdk_pause_ad_height);
            ViewGroup.LayoutParams layoutParams = adView.getLayoutParams();
            layoutParams.width = (creativeWidth <= 0 || creativeHeight <= 0) ? pauseDefaultWidth : (creativeWidth * pauseDefaultHeight) / creativeHeight;
            layoutParams.height = pauseDefaultHeight;
            if (layoutParams instanceof FrameLayout.LayoutParams) {
                ((FrameLayout.LayoutParams) layoutParams).bottomMargin = pauseContext.playerControl.isFullScreen() ? (int) context.getResources()
                        .getDimension(R.dimen.xadsdk_pause_ad_margin_bottom) : 0;
            }
            adView.setLayoutParams(layoutParams);
            updateTextSizes();
        }
    }

    /**
     * The player surface gets the default pause size, not the aspect-scaled width used for the
     * frame.
     */
    public final void updatePlayerSize() {
        AdVideoView adVideoView = videoView;
        if (adVideoView != null && adVideoView.getPlayer() != null) {
            videoView.getPlayer().changeVideoSize((int) getModeDimen(R.dimen.xadsdk_pause_ad_width), (int) getModeDimen(R.dimen.xadsdk_pause_ad_height));
        }
    }

    // Swaps the default dimension id for its vertical-video or portrait counterpart.
    public final float getModeDimen(int i) {
        // Full screen with vertical video swaps only the width and height ids. Full screen with
        // horizontal video keeps every id. Outside full screen, each listed default id maps to its
        // portrait id; for example the close width id becomes the portrait close width id. Ids not
        // listed are resolved unchanged.
        if (pauseContext.playerControl.isFullScreen()) {
            if (pauseContext.playerVideoInfo.vertical) {
                if (i == R.dimen.xadsdk_pause_ad_width) {
                    i = R.dimen.xadsdk_vertical_video_pause_ad_width;
                } else if (i == R.dimen.xadsdk_pause_ad_height) {
                    i = R.dimen.xadsdk_vertical_video_pause_ad_height;
                }
            }
        } else if (i == R.dimen.xadsdk_pause_ad_width) {
            i = R.dimen.xadsdk_pause_port_ad_width;
        } else if (i == R.dimen.xadsdk_pause_ad_height) {
            i = R.dimen.xadsdk_pause_port_ad_height;
        } else if (i == R.dimen.xadsdk_pause_ad_close_width) {
            i = R.dimen.xadsdk_pause_port_ad_close_width;
        } else if (i == R.dimen.xadsdk_pause_ad_more_width) {
            i = R.dimen.xadsdk_pause_port_ad_more_width;
        } else if (i == R.dimen.xadsdk_pause_ad_more_height) {
            i = R.dimen.xadsdk_pause_port_ad_more_height;
        } else if (i == R.dimen.xadsdk_pause_ad_more_text_size) {
            i = R.dimen.xadsdk_pause_port_ad_more_text_size;
        } else if (i == R.dimen.xadsdk_pause_ad_text_tag_width) {
            i = R.dimen.xadsdk_pause_port_ad_text_tag_width;
        } else if (i == R.dimen.xadsdk_pause_ad_text_tag_height) {
            i = R.dimen.xadsdk_pause_port_ad_text_tag_height;
        } else if (i == R.dimen.xadsdk_pause_ad_text_tag_size) {
            i = R.dimen.xadsdk_pause_port_ad_text_tag_size;
        } else if (i == R.dimen.xadsdk_pause_tips_height) {
            i = R.dimen.xadsdk_pause_port_tips_height;
        } else if (i == R.dimen.xadsdk_pause_ad_shake_more_height) {
            i = R.dimen.xadsdk_pause_port_ad_shake_more_height;
        } else if (i == R.dimen.xadsdk_pause_ad_shake_more_text_size) {
            i = R.dimen.xadsdk_pause_port_ad_shake_more_text_size;
        } else if (i == R.dimen.xadsdk_pause_ad_shake_more_icon_margin) {
            i = R.dimen.xadsdk_pause_port_ad_shake_more_icon_margin;
        } else if (i == R.dimen.xadsdk_pause_ad_shake_more_icon_width) {
            i = R.dimen.xadsdk_pause_port_ad_shake_more_icon_width;
        } else if (i == R.dimen.xadsdk_pause_ad_shake_more_icon_height) {
            i = R.dimen.xadsdk_pause_port_ad_shake_more_icon_height;
        }
        return context.getResources().getDimension(i);
    }

    /**
     * The shake hint is shown only when the layout and overlay are bound and the bid is
     * interaction type 42 with a gesture click. Every other case hides it. Showing it reports an
     * exposure, applies the configured shake threshold, starts the animation, and routes shakes to
     * shakeCallback.
     */
    public final void initShakeView() {
        if (shakeMoreLayout == null || floatContainer == null) {
            hideShakeView();
        } else if (!AdHelper.isInteractionType42(bidInfo) || !AdClickProxy.hasGestureClick(10, bidInfo)) {
            hideShakeView();
        } else {
            AdSdkManager.SingletonHolder.INSTANCE.getExposeManager().exposeWithDefaults(bidInfo, "interact_shake_imp", false, false);
            floatContainer.setVisibility(View.VISIBLE);
            shakeMoreLayout.setVisibility(View.VISIBLE);
            ShakeIconView iconView = shakeIconView;
            if (iconView != null) {
                PauseConfigStore pauseConfig = AdOrangeConfigHolder.instance.getAdOrangeConfig().getPauseConfig();
                // The pause config is read from storage on first use; later calls reuse it.
                pauseConfig.load(PauseConfigInfo.class);
                iconView.setShakeThreshold(pauseConfig.config.getShakeThreshold());
                shakeIconView.startShakeAnim();
                shakeIconView.setShakeCallback(shakeCallback);
                shakeIconView.registerShakeListener(context);
                showShakeHint(bidInfo);
            }
        }
    }

    /**
     * Hides the hint and detaches the callback, so later shakes no longer reach onBidReady.
     */
    public final void hideShakeView() {
        LinearLayout linearLayout = shakeMoreLayout;
        if (linearLayout != null) {
            linearLayout.setVisibility(View.GONE);
        }
        ShakeIconView iconView = shakeIconView;
        if (iconView != null) {
            iconView.setShakeCallback(null);
        }
    }

    /**
     * Only clickable ads get a hint. The first text is the shake prefix combined with the action
     * for landing type 2 (play) or 22 (download). For other types it is the generic shake text.
     * This needs at least one landing info entry.
     */
    public final void showShakeHint(final BidInfo info) {
        if (AdClickProxy.isAdClickable(10, info) && context != null && context.getResources() != null) {
            if (titleText != null) {
                String string = context.getResources().getString(R.string.xadsdk_ad_shake_descrip_youku_pref);
                String string2 = context.getResources().getString(R.string.xadsdk_ad_shake_descrip_youku);
                int landingType = info.getLandingInfo().get(0).getType();
                if (2 == landingType) {
                    StringBuilder builder = MiscUtils.createBuilder(string);
                    string2 = MiscUtils.formatWithPrefix(context.getResources(), R.string.xadsdk_ad_descrip_play_youku, builder);
                } else if (22 == landingType) {
                    StringBuilder builder = MiscUtils.createBuilder(string);
                    string2 = MiscUtils.formatWithPrefix(context.getResources(), R.string.xadsdk_download_app, builder);
                }
                TextView textView = titleText;
                if (textView != null) {
                    textView.setText(string2);
                    // After 3000 ms, if the hint is still visible, the prefixed text is replaced
                    // by the plain action label.
                    titleText.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (AdClickProxy.isAdClickable(10, info) && info != null) {
                                if (context != null && context.getResources() != null && AdHelper.isInteractionType42(info) && titleText != null) {
                                    if (shakeMoreLayout != null && shakeMoreLayout.getVisibility() == View.VISIBLE) {
                                        int landingType = info.getLandingInfo().get(0).getType();
                                        if (2 == landingType) {
                                            titleText.setText(R.string.xadsdk_ad_descrip_play_youku);
                                        } else if (22 == landingType) {
                                            titleText.setText(R.string.xadsdk_download_app);
                                        } else {
                                            titleText.setText(R.string.xadsdk_ad_descrip_youku);
                                        }
                                    }
                                }
                            }
                        }
                    }, 3000);
                }
            }
        }
    }

    /**
     * Applies the mode-dependent size to every overlay control, in pixels, after each layout or
     * mode change. Unlike setViewSize, it dereferences the title, shake icon, more, tips and DSP
     * views directly, so show() must have bound them.
     */
    public final void updateTextSizes() {
        setViewSize(closeView, R.dimen.xadsdk_pause_ad_close_width, R.dimen.xadsdk_pause_ad_close_width);
        setViewSize(muteIcon, R.dimen.xadsdk_pause_ad_close_width, R.dimen.xadsdk_pause_ad_close_width);
        setViewSize(moreText, R.dimen.xadsdk_pause_ad_more_width, R.dimen.xadsdk_pause_ad_more_height);
        setViewSize(tipsText, R.dimen.xadsdk_pause_ad_text_tag_width, R.dimen.xadsdk_pause_ad_text_tag_height);
        // A null width keeps the view's existing width and changes only its height.
        setViewSize(dspText, null, R.dimen.xadsdk_pause_tips_height);
        setViewSize(shakeMoreLayout, null, R.dimen.xadsdk_pause_ad_shake_more_height);
        setViewSize(shakeIconView, R.dimen.xadsdk_pause_ad_shake_more_icon_width, R.dimen.xadsdk_pause_ad_shake_more_icon_height);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getModeDimen(R.dimen.xadsdk_pause_ad_shake_more_text_size));
        int modeDimen = (int) getModeDimen(R.dimen.xadsdk_pause_ad_shake_more_icon_margin);
        View view = shakeIconView;
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            marginLayoutParams.setMargins(modeDimen, modeDimen, modeDimen, modeDimen);
            view.setLayoutParams(marginLayoutParams);
            view.requestLayout();
        }
        moreText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getModeDimen(R.dimen.xadsdk_pause_ad_more_text_size));
        tipsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getModeDimen(R.dimen.xadsdk_pause_ad_text_tag_size));
        dspText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getModeDimen(R.dimen.xadsdk_pause_ad_text_tag_size));
    }

    /**
     * Sizes one view from dimension ids. A null view is skipped, and a null id leaves that
     * dimension as it was. Each id goes through getModeDimen, so the current player mode picks the
     * value.
     */
    public final void setViewSize(View view, Integer widthRes, Integer heightRes) {
        if (view != null) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            if (widthRes != null) {
                layoutParams.width = (int) getModeDimen(widthRes);
            }
            if (heightRes != null) {
                layoutParams.height = (int) getModeDimen(heightRes);
            }
            view.setLayoutParams(layoutParams);
        }
    }
}
