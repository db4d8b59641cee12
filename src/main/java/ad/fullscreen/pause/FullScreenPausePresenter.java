/*
 * Drives a pause ad shown over the player, either an image or a video creative, inside a pooled
 * layout added to adParent. show() binds the views and loads the content, but the view stays
 * invisible until the player answers a fullscreen-show request. handleEvent receives that answer
 * because the constructor registers this object as the player's event listener. Requests go out
 * through postEvent as player properties, and the close response is routed to the PauseAdListener
 * callback. The listener classes and the static helpers read and write the public fields directly.
 * release() tears down the video, the interaction and the pending timeout, after which adView is
 * null and later calls do little.
 */
package ad.fullscreen.pause;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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

import java.util.Map;

import app.core.ads.AdConfig;
import app.ads.config.AdOrangeConfigHolder;
import app.ads.config.PauseConfigStore;
import app.ad.click.AdClickProxy;
import ad.interaction.view.InteractionController;
import ad.interaction.view.InteractionUtils;
import c.q0.g7.player.ViewPool;
import ad.paster.PlayerAdContext;
import app.ad.listener.EventHandler;
import app.ad.pause.PauseAdListener;
import app.ad.pause.PauseAdView;
import app.core.debug.api.config.DebugConfig;
import app.core.device.api.util.DeviceUtils;
import ad.weex.util.AdHelper;

public class FullScreenPausePresenter implements PauseAdView, EventHandler {
    private static final String EVENT_REQUEST_ENTER_FULLSCREEN = "kubus://player/notification/ad_pause_full_screen_enter_request";
    private static final String EVENT_REQUEST_FULLSCREEN_SHOW = "kubus://player/notification/ad_pause_full_screen_shot_request";
    private static final String EVENT_RESPONSE_FULLSCREEN_SHOW = "kubus://player/notification/ad_pause_full_screen_shot_response";
    /**
     * Set once image content is on screen; release() then calls callback.onAdPlayed() once and
     * clears it.
     */
    public boolean shotShown;
    private static final String EVENT_RESPONSE_FULLSCREEN_CLOSE = "kubus://player/notification/ad_pause_full_screen_exit_response";
    private static final String EVENT_REQUEST_FULLSCREEN_CLOSE = "kubus://player/notification/ad_pause_full_screen_remove";
    public Context context;
    public PlayerAdContext playerContext;
    /**
     * True only when onPause() stopped a playing video, so onResume() does not resume a video that
     * was already paused; release() clears it.
     */
    public boolean resumePending = false;
    public PauseAdListener callback = null;
    public View adView;
    public BidInfo bidInfo;
    public ViewGroup adParent;
    public ViewGroup contentContainer;
    public AdImageView pauseImageView;
    public AdVideoView videoView;
    /**
     * Starts true, so a video creative begins muted; toggleSound() flips it together with the
     * sound icon and the player.
     */
    public boolean muted = true;
    public AudioManager audioManager;
    public AudioManager.OnAudioFocusChangeListener audioFocusListener;
    public ImageView soundButton;
    public boolean contentReady;
    public boolean adShown = false;
    /**
     * Image load state reported as imageLoaded on dismiss: -1 before any load, 0 while loading or
     * after a failure, 1 after a success.
     */
    public int imageState = -1;
    public ViewGroup interactiveContainer;
    public InteractionController shotAdController;

    public TextView moreText;
    public View moreLayout;
    public View muteLayout;
    public ImageView fullscreenButton;
    public LinearLayout backButton;
    public RelativeLayout pageHolder = null;
    public RelativeLayout controllerHeader = null;
    public RelativeLayout bottomTextLayout = null;
    public LinearLayout countAndSkipLayout;
    public View fullscreenContainer;
    public View closeButton;
    public TextView dspText;

    /**
     * Milliseconds a started video stays up before hideRunnable dismisses the ad; 800 unless the
     * pause config supplies another value.
     */
    public int fullScreenTimeout = 800;
    public Handler handler = new Handler();
    /**
     * Posted by handleEvent when the video starts and removed in release(), so a dismissal that
     * comes first cancels it.
     */
    public Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            dismissAd();
        }
    };

    public FullScreenPausePresenter(PlayerAdContext playerContext, ViewGroup adParent, BidInfo info, String url, PauseAdListener callback) {
        this.playerContext = playerContext;
        this.context = playerContext.context;
        this.adParent = adParent;
        this.bidInfo = info;
        this.imageUrl = url;
        this.callback = callback;
        //设置监听
        playerContext.playerControl.setEventListener( this);

        // Any failure loading the pause config is only printed, leaving fullScreenTimeout at its
        // 800 ms default.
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
        return adShown;
    }

    /**
     * Fallback for a video creative with no URL: loads the bid's image creative instead and marks
     * the bid with downgrade=1 for reporting. If the bid has no image creative or its URL is
     * empty, nothing is loaded and no failure is reported here.
     */
    public final void downgradeToImage() {
        String imageUrl = null;
        if (bidInfo != null
                && bidInfo.getCreativeInfo() != null
                && bidInfo.getCreativeInfo().getImageCreativeInfo() != null) {
            imageUrl = bidInfo.getCreativeInfo().getImageCreativeInfo().getUrl();
            if (!TextUtils.isEmpty(imageUrl)) {
                bidInfo.putExtend("downgrade", "1");
                loadImage(imageUrl);
            }
        }
    }

    @Override
    public void show() {
        adView = ViewPool.InstanceHolder.INSTANCE.getView(context,R.layout.xadsdk_fullscreenpause_ad_youku);
        // Kept invisible until handleEvent gets a true show response, so nothing appears before
        // the player agrees.
        adView.setVisibility(View.INVISIBLE);

        closeButton = adView.findViewById(R.id.xadsdk_pause_ad_close);//关闭广告

        moreLayout = adView.findViewById(R.id.xadsdk_player_ad_more_layout);
        moreText = (TextView) adView.findViewById(R.id.xadsdk_player_ad_more);
        muteLayout = adView.findViewById(R.id.xadsdk_player_ad_mute_layout);
        // 10 is the same ad type passed to setAdType and the reports; the more text is shown only
        // when the bid is clickable for it.
        if(AdClickProxy.isAdClickable(10, bidInfo)){
            moreText.setVisibility(View.VISIBLE);
        }else{
            moreText.setVisibility(View.GONE);
        }
        // Landing type 2 picks the play text and 22 the download-app text; any exception, such as
        // from a null or empty landing list, is swallowed and leaves the text as it was.
        try{
            if(AdClickProxy.isAdClickable(10, bidInfo)) {
                LandingInfo landingInfo = bidInfo.getLandingInfo().get(0);
                int type = landingInfo.getType();
                if (2 == type ){
                    moreText.setText(R.string.xadsdk_ad_descrip_play_youku);
                }else if (22 ==type){
                    moreText.setText(R.string.xadsdk_download_app);
                }else {
                    moreText.setText(R.string.xadsdk_ad_descrip_youku);
                }
            }
        }catch (Exception e){}
        backButton = (LinearLayout) adView.findViewById(R.id.xadsdk_player_ad_back_btn);

        backButton.setOnClickListener(new BackClickListener(this));

        pageHolder = (RelativeLayout) adView.findViewById(R.id.xadsdk_player_ad_page_holder);
        controllerHeader = (RelativeLayout) adView.findViewById(R.id.xadsdk_player_ad_controller_header);
        bottomTextLayout = (RelativeLayout) adView.findViewById(R.id.xadsdk_player_ad_bottom_text_layout);
        countAndSkipLayout = (LinearLayout) adView.findViewById(R.id.xadsdk_player_ad_count_and_skip);
        fullscreenContainer = adView.findViewById(R.id.xadsdk_player_ad_fullscreen_container);
        fullscreenButton = (ImageView) adView.findViewById(R.id.xadsdk_player_ad_fullscreen_button);
        TextView vipErrView = (TextView) adView.findViewById(R.id.xadsdk_player_ad_vip_error);
        dspText = (TextView) adView.findViewById(R.id.xadsdk_player_ad_dsp);
        fullscreenContainer.setOnClickListener(new FullscreenClickListener(this));

        // The back button and the fullscreen button follow isAdShowing(), which this class treats
        // as the fullscreen state; refresh() repeats this check after size changes.
        if (!playerContext.playerControl.isAdShowing()) {
            backButton.setVisibility(View.GONE);
        } else {
            backButton.setVisibility(View.VISIBLE);
        }

        updateFullscreenButton(playerContext.playerControl.isAdShowing());
        // Must come after the findViewById calls above, since updateMargins and
        // updateFullscreenButton use pageHolder, bottomTextLayout, controllerHeader, backButton
        // and fullscreenButton.
        updateMargins(playerContext.playerControl.isAdShowing(), playerContext.playerVideoInfo.vertical);

        adParent.addView(adView);
        if (DebugConfig.isAlternateSkin()) {
            moreText.setBackground(context.getResources().getDrawable(R.drawable.xadsdk_bg_paster_addetail_tudou));
        }
        adParent.setVisibility(View.VISIBLE);
        // contentContainer has to be bound before loadImage or the video setup below, both of
        // which add their views to it.
        contentContainer = (ViewGroup) adView.findViewById(R.id.xadsdk_pause_ad_content_container);
        interactiveContainer = (ViewGroup) adView.findViewById(R.id.xadsdk_pause_ad_interactive_container);
        if (AdConfig.debug) {
            String message = "show: mAdView = " + adView;
        }
        AdHelper.bindDspName(dspText, bidInfo);
        AdHelper.reportAction(10, "init_view", bidInfo);
        // Creative type 1 is loaded as an image and 2 as a video; with any other type or a null
        // bid nothing is loaded and no show request is posted, so the view stays invisible.
        if (bidInfo != null) {
            if (TextUtils.equals(bidInfo.getCreativeType(), "1")) {
                loadImage(imageUrl);
            } else if (TextUtils.equals(bidInfo.getCreativeType(), "2")) {
                // For a video creative the URL stored in imageUrl is the video source; an empty
                // one falls back to the image creative.
                final String videoUrl = imageUrl;
                if (TextUtils.isEmpty(videoUrl)) {
                   downgradeToImage();
                } else {
                    // Both views are created only if missing; the image view, added second, is
                    // drawn above the video.
                    if (videoView == null) {
                        videoView = new AdVideoView(context);
                        contentContainer.addView(videoView, -1);
                        soundButton = (ImageView) adView.findViewById(R.id.xadsdk_player_ad_sound);
                        soundButton.setVisibility(View.GONE);
                    }
                    if (pauseImageView == null) {
                        pauseImageView = new AdImageView(context);
                        pauseImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        contentContainer.addView(pauseImageView);
                    }

                    // Stops any video still playing before the player is re-initialised with the
                    // new source.
                    if (videoView.isPlaying()) {
                        videoView.stop();
                    }
                    soundButton.setImageResource(muted ? R.drawable.xadsdk_sound_off : R.drawable.xadsdk_sound_on);

                    videoView.initPlayer();
                    videoView.setOnPlayEventListener(new PauseVideoListener(this));

                    videoView.setAdType(10);
                    AdVideoView videoView1 = videoView;
                    // 广告参数传给播放器
                    Map<String, String> adParams = AdHelper.buildBidParams(bidInfo);
                    // Bid parameters are merged into the player's params only if initPlayer()
                    // produced a player.
                    if (videoView1.player != null) {
                        videoView1.player.params.putAll(adParams);
                    }
                    videoView.setVideoSource(videoUrl);
                    videoView.setMuted(muted);

                    videoView.setUseHardwareDecode(AdOrangeConfigHolder.instance.getAdOrangeConfig().getPauseConfig().isHardwareDecodeEnabled());
                    // Playback does not start here: handleEvent starts the video once the player
                    // answers this request with true.
                    postEvent(EVENT_REQUEST_FULLSCREEN_SHOW, null);
                }
            }
        }
    }

    /**
     * Handles the player's responses and always returns null. A show response of Boolean true
     * makes the view visible. For a video it then starts playback with the timeout, or shows a
     * loaded image as a fallback. For an image it asks the player to enter fullscreen. A false,
     * null or non-Boolean show response, or an unknown creative type, dismisses the ad.
     */
    @Override
    public Object handleEvent(String event, Object object) {
        String message = "onEventResponse type= " + event + "---data=" + object;
        if (!TextUtils.isEmpty(event)) {
            switch (event) {
                case EVENT_RESPONSE_FULLSCREEN_SHOW: {
                    if (adView != null && object != null && object instanceof Boolean && (boolean) object && bidInfo != null) {
                        adView.setVisibility(View.VISIBLE);
                        // 视频广告
                        if (TextUtils.equals(bidInfo.getCreativeType(), "2")) {
                            // The video is started only when a player exists and is not already
                            // playing; otherwise an image view with a URL is shown and fullscreen
                            // requested, and if neither holds nothing further happens.
                            if (videoView != null && videoView.getPlayer() != null && !videoView.isPlaying()) {
                                if (soundButton != null) {
                                    soundButton.setImageResource(muted ? R.drawable.xadsdk_sound_off : R.drawable.xadsdk_sound_on);
                                }
                                // If start() throws, the ad is dismissed rather than left as an
                                // empty view; on success hideRunnable fires after
                                // fullScreenTimeout ms, 800 ms by default.
                                try {
                                    videoView.start();
                                    if (handler != null) {
                                        handler.postDelayed(hideRunnable, fullScreenTimeout);
                                    }
                                } catch (Exception e) {
                                    dismissAd();
                                    e.printStackTrace();
                                }
                            } else if (pauseImageView != null && !TextUtils.isEmpty(pauseImageView.getImageUrl())) {
                                pauseImageView.setVisibility(View.VISIBLE);
                                postEvent(EVENT_REQUEST_ENTER_FULLSCREEN, null);
                            }
                        }
                        //图片广告
                        else if (TextUtils.equals(bidInfo.getCreativeType(), "1")) {
                            postEvent(EVENT_REQUEST_ENTER_FULLSCREEN, null);
                        } else {
                            dismissAd();
                        }
                    } else {
                        dismissAd();
                    }
                    break;
                }
                // Only an explicit Boolean false counts as a close; true, null or any other object
                // is reported as a cancel. The response object is then passed on in the remove
                // request.
                case EVENT_RESPONSE_FULLSCREEN_CLOSE: {
                    if (callback != null) {
                        if (object != null && object instanceof Boolean && !(Boolean) object) {
                            callback.onClose();
                        } else {
                            callback.onCancel();
                        }
                    }
                    postEvent(EVENT_REQUEST_FULLSCREEN_CLOSE, object);
                    contentReady = false;
                    break;
                }
                default:
                    break;
            }
        }
        return null;
    }

    /**
     * 上报关闭原因后释放广告
     * @param reason
     */
    @Override
    public void dismiss(int reason) {
        // The release report with the image state and reason is sent only while the view is still
        // attached; release() runs either way.
        if (adView != null && bidInfo != null) {
            bidInfo.putExtend("imageLoaded", String.valueOf(imageState));
            bidInfo.putExtend("reason", String.valueOf(reason));
            AdHelper.reportAction(10, "pause_release", bidInfo);
        }
        release();
    }

    /**
     * Swaps in a new bid and URL and asks the player again to show; it does not reload the image
     * or video itself.
     */
    @Override
    public void refresh(BidInfo info, String url) {
        this.imageUrl = url;
        this.bidInfo = info;
        postEvent(EVENT_REQUEST_FULLSCREEN_SHOW, null);
    }

    /**
     * Content URL from the constructor or refresh(BidInfo, String); for video creatives it holds
     * the video URL.
     */
    public String imageUrl;

    /**
     * Resizes the video to the real display size and re-applies margins and the back button; does
     * nothing while no view is shown.
     */
    @Override
    public void refresh() {
        if (adView != null) {
            if (playerContext != null && playerContext.playerControl != null) {
                //视频宽高
                int width = 0;
                int height = 0;
                // Width and height come from the real display metrics, which include the system
                // bar areas; with no context both stay 0.
                if (context == null) {
                    width = 0;
                } else {
                    final Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
                    final DisplayMetrics outMetrics = new DisplayMetrics();
                    display.getRealMetrics(outMetrics);
                    width = outMetrics.widthPixels;
                }
                if (context == null) {
                    height = 0;
                } else {
                    final Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
                    final DisplayMetrics outMetrics = new DisplayMetrics();
                    display.getRealMetrics(outMetrics);
                    height = outMetrics.heightPixels;
                }

                /**横屏宽度直接全屏*/
                if (playerContext.playerControl.isAdShowing()) {
                    // Fullscreen branch: the navigation bar height is added to the real width
                    // before resizing.
                    int notchHeight = AdHelper.getNotchHeight(context);
                    width += DeviceUtils.getNavigationBarHeight();
                    DeviceUtils.getNavigationBarHeight();
                } else {
                    // 非全屏按16:9计算高度
                    height = width * 9 / 16;
                    DeviceUtils.getNavigationBarHeight();
                }
                // The new size reaches only an existing video player; image creatives are not
                // resized here.
                if (videoView != null && videoView.getPlayer() != null) {
                    videoView.getPlayer().changeVideoSize(width, height);
                }
            }
            // Margins and the back button use the same fullscreen flag as in show(), so they stay
            // consistent after a size change.
            updateMargins(playerContext.playerControl.isAdShowing(), playerContext.playerVideoInfo.vertical);

            if (!playerContext.playerControl.isAdShowing()) {
                backButton.setVisibility(View.GONE);
            } else {
                backButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Tells the player to remove the fullscreen pause ad, then releases it; called by the timeout
     * and by handleEvent on a failed show or video start.
     */
    public final void dismissAd() {
        postEvent(EVENT_REQUEST_FULLSCREEN_CLOSE, null);
        contentReady = false;
        release();
    }

    /**
     * Loads url into the image view, creating it in contentContainer if missing. An empty url
     * reports onAdFailed(-1) at once, and a failed load reports the loader's error code.
     * imageState is set to 0 before the load so dismiss() can report the outcome.
     */
    public final void loadImage(String url) {
        if (TextUtils.isEmpty(url)) {
            callback.onAdFailed(-1);
            return;
        }
        if (soundButton != null) {
            soundButton.setVisibility(View.GONE);
        }
        if (pauseImageView == null) {
            pauseImageView = new AdImageView(context);
            pauseImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            contentContainer.addView(pauseImageView);
        }
        imageState = 0;
        pauseImageView.loadImage(url, 0, false, new AdImageView.ImageLoadCallback() {
            @Override
            public void onSuccess(BitmapDrawable drawable) {
                // 首次加载成功时启动互动
                if (adView != null && imageState != 1 && InteractionUtils.hasInteraction(bidInfo)) {
                    if (shotAdController == null) {
                        shotAdController = new InteractionController(context, bidInfo);
                    }
                    shotAdController.show(interactiveContainer, false);
                    shotAdController.listener = new PauseAdCallback(FullScreenPausePresenter.this);
                    shotAdController.startInteraction();
                }
                imageState = 1;
                AdHelper.reportInteraction(String.valueOf(10), "lormedor_success", bidInfo, null);
                // If release() ran while loading, adView is null and the late image is reported as
                // a loss instead of being shown.
                if (adView == null) {
                    AdHelper.reportLoss(null, bidInfo, null, 10, String.valueOf(119), "");
                } else {
                    // On success the image view replaces the video, the impression is reported,
                    // shotShown is set for release(), and the player is asked to show; handleEvent
                    // then requests fullscreen.
                    switchView(FullScreenPausePresenter.this, pauseImageView);
                    onContentLoaded(FullScreenPausePresenter.this);
                    shotShown = true;
                    postEvent(EVENT_REQUEST_FULLSCREEN_SHOW, null);
                }

            }

            @Override
            public void onError(int errorCode) {
                imageState = 0;
                AdHelper.reportInteraction(String.valueOf(10), "lormedor_fail", bidInfo, null);
                callback.onAdFailed(errorCode);
            }
        });
    }

    /**
     * Reports content_loaded and the impression, then wires taps on the ad and on the
     * count-and-skip area; it needs adView and countAndSkipLayout bound by show() and a non-null
     * callback.
     */
    public static void onContentLoaded(FullScreenPausePresenter presenter) {
        //ad成功展示的上报,埋点

        AdHelper.reportAction(10, "content_loaded", presenter.bidInfo);
        presenter.callback.onAdImpression();

        presenter.adView.setOnClickListener(new ControlClickListener(presenter));
        presenter.countAndSkipLayout.setOnClickListener(new FullScreenExitClickListener(presenter));

    }

    /**
     * Sends a request to the player as a property named by the event; without a player control it
     * is dropped silently.
     */
    public void postEvent(String event, Object object) {
        String message = "postEvent type= " + event + "---data=" + object;
        if (playerContext != null && playerContext.playerControl != null) {
            playerContext.playerControl.setProperty(event, object);
        }
    }

    /**
     * When adSettings.value is 1 the button stays and only swaps between the small-screen and
     * fullscreen icons; otherwise the whole container is hidden in fullscreen and shown outside
     * it.
     */
    public void updateFullscreenButton(boolean isFullscreen) {
        if (playerContext.adSettings.value == 1) {
            if (isFullscreen) {
                fullscreenButton.setImageDrawable(context.getResources().getDrawable(R.drawable.xadsdk_smallscreen));
            } else {
                fullscreenButton.setImageDrawable(context.getResources().getDrawable(R.drawable.xadsdk_fullscreen));
            }
        } else {
            if (isFullscreen) {
                fullscreenContainer.setVisibility(View.GONE);
            } else {
                fullscreenContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Returns at once if show() has not bound pageHolder; otherwise it expects bottomTextLayout,
     * backButton, controllerHeader and fullscreenButton from the same layout.
     */
    public final void updateMargins(boolean isFullscreen, boolean isVertical) {
        if (pageHolder == null) {
            return;
        }

        // For vertical video the page holder is pushed down by the notch height in fullscreen and
        // reset to 0 outside it.
        if (isVertical) {
            int notchHeight = isFullscreen ? AdHelper.getNotchHeight(context) : 0;
            FrameLayout.LayoutParams lp1 = (FrameLayout.LayoutParams) pageHolder.getLayoutParams();
            lp1.topMargin = notchHeight;
            pageHolder.setLayoutParams(lp1);
        }

        // Fullscreen uses the paster padding dimen for the bottom text and header and the skip
        // margin for the back button; the other branch uses the paster margin and header dimens.
        if (isFullscreen) {
            RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) bottomTextLayout.getLayoutParams();
            layoutParams2.setMargins(0, 0, (int) context.getResources().getDimension(R.dimen.xadsdk_paster_bt_padding_size), (int) context.getResources().getDimension(R.dimen.xadsdk_paster_bt_padding_size));
            bottomTextLayout.setLayoutParams(layoutParams2);

            backButton.setPadding(0, (int) context.getResources().getDimension(R.dimen.xadsdk_startpage_skip_rightMargin), 0, 0);

            RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) controllerHeader.getLayoutParams();
            layoutParams3.setMargins(0, (int) context.getResources().getDimension(R.dimen.xadsdk_paster_bt_padding_size), (int) context.getResources().getDimension(R.dimen.xadsdk_paster_bt_padding_size), 0);
            controllerHeader.setLayoutParams(layoutParams3);
        } else {
            RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) bottomTextLayout.getLayoutParams();
            layoutParams2.setMargins(0, 0, (int) context.getResources().getDimension(R.dimen.xadsdk_paster_margin_right), (int) context.getResources().getDimension(R.dimen.xadsdk_paster_margin_bottom_size));
            bottomTextLayout.setLayoutParams(layoutParams2);

            backButton.setPadding(0, (int) context.getResources().getDimension(R.dimen.xadsdk_paster_header_top_margin_size), 0, 0);

            RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) controllerHeader.getLayoutParams();
            layoutParams3.setMargins(0, (int) context.getResources().getDimension(R.dimen.xadsdk_paster_header_top_margin_size), (int) context.getResources().getDimension(R.dimen.xadsdk_paster_margin_right), 0);
            controllerHeader.setLayoutParams(layoutParams3);
        }
        // Called last so the fullscreen button matches the margins just applied.
        updateFullscreenButton(isFullscreen);
    }

    /**
     * Pauses only a video that is playing and records that in resumePending.
     */
    @Override
    public void onPause() {
        if (videoView != null && videoView.isPlaying()) {
            resumePending = true;
            videoView.pause();
        }
    }

    /**
     * Resumes only a video that onPause() paused, and clears the flag so a second call does
     * nothing.
     */
    @Override
    public void onResume() {
        if (videoView != null && resumePending) {
            resumePending = false;
            videoView.resume();
        }
    }

    /**
     * Makes view the visible content and hides the other kind: a web interaction container hides
     * both image and video, a video hides the image, and an image hides the video. A hidden image
     * also has its drawable cleared. If the bid has no interaction, the controller is stopped and
     * dropped and its container hidden, whatever view was passed.
     */
    public static void switchView(FullScreenPausePresenter presenter, View view) {
        if (view instanceof AdInteractionWebViewContainer) {
            if (presenter.pauseImageView != null) {
                presenter.pauseImageView.setImageDrawable(null);
                presenter.pauseImageView.setVisibility(View.GONE);
            }
            presenter.hideVideo();
        } else if (view instanceof AdVideoView) {
            if (presenter.pauseImageView != null) {
                presenter.pauseImageView.setImageDrawable(null);
                presenter.pauseImageView.setVisibility(View.GONE);
            }
        } else if (view instanceof AdImageView) {
            presenter.hideVideo();
        }
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
        if (!InteractionUtils.hasInteraction(presenter.bidInfo)) {
            if (presenter.shotAdController != null) {
                presenter.shotAdController.stopInteraction();
                presenter.shotAdController = null;
            }
            if (presenter.interactiveContainer != null) {
                presenter.interactiveContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Hides the video and its sound button and, if sound was on, toggles it back to muted so a
     * hidden video stays silent; audio focus is given up if a manager is set.
     */
    public final void hideVideo() {
        if (videoView != null) {
            videoView.setVisibility(View.GONE);
            if (soundButton != null) {
                soundButton.setVisibility(View.GONE);
            }
            if (!muted) {
                toggleSound();
            }
        }
        if (audioManager != null) {
            audioManager.abandonAudioFocus(audioFocusListener);
        }
    }

    /**
     * Needs soundButton and videoView to be non-null; flips the mute state and keeps the icon and
     * player in step.
     */
    public final void toggleSound() {
        muted = !muted;
        soundButton.setImageResource(muted ? R.drawable.xadsdk_sound_off : R.drawable.xadsdk_sound_on);
        videoView.setMuted(muted);
    }

    /**
     * Can be called more than once: the view teardown runs only while adView is set, and later
     * calls just abandon audio focus and remove the pending timeout.
     */
    @Override
    public void release() {
        resumePending = false;
        if (adView != null) {
            if (AdConfig.debug) {
                String message = "release: mContentContainer = " + contentContainer + ", mAdView = " + adView;
            }
            if (shotAdController != null) {
                shotAdController.stopInteraction();
                shotAdController = null;
            }
            // onAdPlayed fires at most once per shown image, since the flag is cleared here.
            if (shotShown) {
                callback.onAdPlayed();
                shotShown = false;
            }
            if (videoView != null) {
                videoView.release();
                videoView = null;
            }

            // Nulling adView after removal makes a late image callback report a loss instead of
            // showing content.
            adParent.removeView(adView);
            adView = null;
        }
        if (audioManager != null) {
            audioManager.abandonAudioFocus(audioFocusListener);
        }
        // Cancels a pending timeout so hideRunnable cannot dismiss again after release.
        if (handler != null) {
            handler.removeCallbacks(hideRunnable);
        }
    }

}
