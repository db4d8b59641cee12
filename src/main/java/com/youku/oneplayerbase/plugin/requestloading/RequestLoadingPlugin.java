/*
 * Drives a full-player loading layer that covers the gap between a new playback request and the
 * first video or ad frame. Player events on the event bus call showIfNeeded or showLoading to
 * raise the layer. They call hideLoading to drop it on errors, ad start, real video start or an
 * explicit hide request. The fields loadingShowing, playStarted, imageAdShowing and title carry
 * state between these handlers, and showIfNeeded resets the last three for each new request. When
 * the TrackSwitch delay is enabled, showing is scheduled through runDelay and hideLoading cancels
 * any pending show, so a start that comes before the delay ends never shows the layer. The
 * RequestLoadingView is created and owned here and calls back through the presenter methods.
 */
package com.youku.oneplayerbase.plugin.requestloading;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import app.logging.core.Logger2;
import app.common.helpers.MiscUtils;
import app.format.PlanetUtils;
import app.plugin3.BasePlugin2;
import app.core.player.data.VideoUrlInfo;
import app.player.util3.PlayerUtils;
import app.player.helpers.PlayerUtils3;
import app.player.helpers.TrackSwitch;
import lib.player.ups.model.TrialInfo2;
import lib.player.ups.model.UpsInfo;
import app.player2.Player;
import app.video.playback.error.GoPlayException;
import playback.session.VideoInfoAccessor;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.platform.api.config.RemoteConfig;
import app.core.common.api.account.LoginHelper;
import com.youku.oneplayer.plugin.AbsPlugin;
import app.plugin.config.PluginConfig;
import app.core.net.util.NetworkUtils;

import com.hihonor.youku.video.R;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.PluginManager;
import com.youku.oneplayer.view.OnInflateListener;
import com.youku.playerservice.PlayVideoInfo;
import com.youku.playerservice.data.SdkVideoInfo;
import com.youku.vip.info.VipUserService;

import java.util.Map;

/**
 * Acts as presenter for its own RequestLoadingView and as its inflate listener, so the inflated
 * view can be handed to the plugin in onInflate.
 */
public class RequestLoadingPlugin extends BasePlugin2 implements RequestLoadingContract.Presenter<RequestLoadingView>, OnInflateListener {
    private static final String TAG = "RequestLoadingPlugin";
    private static final String COMP_KEY = "player_loading_delay";
    /**
     * Loading delay in milliseconds, kept as a string. It is read from remote config on the first
     * image-ad prepare and then kept for the process, because it is static and only fetched again
     * while empty.
     */
    public static String loadingDelayTime;
    public final RequestLoadingView loadingView;
    public Player player;
    /**
     * True from showLoading until a handler that ends loading clears it; refreshTitle checks it so
     * a late title never raises the layer on its own.
     */
    public boolean loadingShowing;
    public String title;
    /**
     * Set once an ad or the real video starts; it stops onPlayerCoverClick from showing the layer
     * again.
     */
    public boolean playStarted;
    /**
     * Set by an image ad and consumed in onPreParing, which shows the layer again after the ad.
     */
    public boolean imageAdShowing;

    private static final String KEY_LOADING_DELAY_TIME = "loading_delay_time";

    /**
     * Scheduled through runDelay for delayed shows from showIfNeeded; hideLoading removes it so a
     * cancelled show never fires.
     */
    public Runnable showLoadingRunnable = new Runnable() {
        @Override
        public void run() {
            showLoading();
        }
    };

    /**
     * Delayed show used after an image ad; it also reapplies the stored title.
     */
    public Runnable showLoadingWithTitleRunnable = new Runnable() {
        @Override
        public void run() {
            showLoading();
            refreshTitle();
        }
    };

    public RequestLoadingPlugin(PlayerContext playerContext, PluginConfig config) {
        super(playerContext, config);
        // The view is bound to this plugin's layer and placeholder but is only inflated when first
        // shown.
        loadingView = new RequestLoadingView(mPlayerContext.getContext(), mPlayerContext.getLayerManager(), mLayerId, playerContext.getPluginManager().getViewPlaceholder(mName), config);
        // The presenter must be set before any show, because RequestLoadingView.show asks it for
        // the screen mode.
        loadingView.presenter = this;
        loadingView.setOnInflateListener(this);
        // Registering here makes the @Subscribe handlers below active from construction onward.
        playerContext.getEventBus().register(this);
        player = playerContext.getPlayer();
        mAttachToParent = true;
    }

    /**
     * Cancels both delayed shows only when the delay switch is on, which is the only case in which
     * they are scheduled, then hides the view. It leaves loadingShowing as it is, so handlers that
     * end the loading session reset that flag themselves.
     */
    public final void hideLoading() {
        if (TrackSwitch.isDelayEnabled()) {
            removeRunnable(showLoadingRunnable);
            removeRunnable(showLoadingWithTitleRunnable);
        }
        loadingView.hide();
    }

    /**
     * Starts a fresh loading session for a request: it resets the per-request state, then decides
     * whether and when to show the layer. A null request leaves all state unchanged.
     */
    public final void showIfNeeded(PlayVideoInfo playVideoInfo) {
        if (null == playVideoInfo) {
            return;
        }
        playStarted = false;
        imageAdShowing = false;
        title = "";
        // When the player_cover plugin is enabled and the network is up, the layer is skipped for
        // every play type except 1.
        if (checkIfCoverEnabled(mPlayerContext)) {
            if (NetworkUtils.isNetworkAvailable() && playVideoInfo.playType != 1) {
                return;
            }
        }
        // Nothing is shown during audio lock play. For play type 1 the layer is also skipped when
        // offline or when VipUserService reports that power; for example, play type 1 online for a
        // user without that power reaches the show step below.
        if (!app.player.helpers.PlayerHelper.isAudioLockPlay(mPlayerContext)) {
            if (playVideoInfo.playType == 1) {
                if (!NetworkUtils.isNetworkAvailable()) {
                    return;
                } else {
                    if (VipUserService.Holder.INSTANCE.hasPower(100000, "10001")) {
                        return;
                    }
                }
            }
            // With the delay switch on, the layer appears only if no hide arrives within 1000 ms.
            if (TrackSwitch.isDelayEnabled()) {
                runDelay(showLoadingRunnable, 1000L);
            } else {
                showLoading();
            }
        }
    }

    /**
     * Always shows the view, then writes the title. A non-empty title is formatted into
     * plugin_loading_title_txt; an empty one gets a tips text, using the VIP tips string for VIP
     * users.
     */
    public final void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            if (PlanetUtils.isVipUser()) {
                String resTitle = null;
                if (!TextUtils.isEmpty(resTitle)) {
                    loadingView.resetTitle(resTitle);
                } else {
                    loadingView.show();
                    loadingView.titleText.setText(loadingView.mContext.getString(R.string.plugin_loading_title_txt, title));
                }
            } else {
                String resTitle = null;
                if (!TextUtils.isEmpty(resTitle)) {
                    loadingView.resetTitle(resTitle);
                } else {
                    loadingView.show();
                    loadingView.titleText.setText(loadingView.mContext.getString(R.string.plugin_loading_title_txt, title));
                }
            }
        } else {
            if (PlanetUtils.isVipUser()) {
                String resTitle = null;
                if (!TextUtils.isEmpty(resTitle)) {
                    loadingView.resetTitle(resTitle);
                } else {
                    loadingView.show();
                    loadingView.titleText.setText(loadingView.mContext.getString(R.string.plugin_loading_title_txt_vip_tips));
                }
            } else {
                String resTitle = null;
                if (!TextUtils.isEmpty(resTitle)) {
                    loadingView.resetTitle(resTitle);
                } else {
                    loadingView.show();
                    loadingView.titleText.setText(loadingView.mContext.getString(R.string.plugin_loading_title_txt_tips));
                }
            }
        }
    }

    /**
     * Looks up the player_cover plugin and returns its isEnable. A missing context, plugin manager
     * or plugin is logged and counts as disabled.
     */
    private boolean checkIfCoverEnabled(PlayerContext context) {
        String pluginName = "player_cover";
        PluginManager plm = null;
        AbsPlugin plugin = null;

        if (context == null || (plm = context.getPluginManager()) == null || TextUtils.isEmpty(pluginName) ||
                (plugin = plm.getPlugin(pluginName)) == null) {
            Logger2.log(TAG, "checkIfPluginEnabled() - invalid context, playerContext:" + context +
                    " plm:" + plm + " pluginName:" + pluginName + " plugin:" + plugin);
            return false;
        }
        if (Logger2.enabled) {
            plugin.isEnable();
        }
        return plugin.isEnable();
    }

    /**
     * Applies the stored title only while loading is showing, because setTitle shows the view by
     * itself.
     */
    public void refreshTitle() {
        if (loadingShowing) {
            setTitle(title);
        }
    }

    /**
     * Raises the layer at once, with title, logo, background and controls, then posts
     * request_loading_showing on the event bus. It does nothing in DLNA mode. It also returns
     * early when the player state allows a quality tip, unless the player is in lock screen or
     * audio lock play.
     */
    public void showLoading() {
        if (ModeManager.isDlna(mPlayerContext)) {
            return;
        }
        if (player != null && PlayerUtils.canShowQualityTip(player.getCurrentState()) &&
                !ModeManager.isLockScreen(mPlayerContext) &&
                !app.player.helpers.PlayerHelper.isAudioLockPlay(mPlayerContext)) {
            if (Logger2.enabled) {
                player.getCurrentState();
            }
            return;
        }
        // Set before setTitle so that later refreshTitle calls keep the title in step.
        loadingShowing = true;
        loadingView.show();
        setTitle(title);
        if (PlanetUtils.isVipUser()) {
            loadingView.show();
            ImageView logoImage;
            // Logged-in users whose logo view exists get no logo image; other users get the VIP
            // loading logo.
            if (LoginHelper.isLoggedIn() && (logoImage = loadingView.logoImage) != null) {
                logoImage.setImageDrawable(null);
            } else {
                String localLogoPath = null;
                if (!TextUtils.isEmpty(localLogoPath)) {
                    Bitmap bitmap = RequestLoadingView.vipLogoBitmap;
                    if (null == bitmap) {
                        bitmap = BitmapFactory.decodeFile(localLogoPath);
                        RequestLoadingView.vipLogoBitmap = bitmap;
                        if (null == bitmap) {
                            loadingView.logoImage.setImageResource(R.drawable.plugin_loading_vip_logo);
                        } else {
                            loadingView.logoImage.setImageBitmap(bitmap);
                        }
                    } else {
                        loadingView.logoImage.setImageBitmap(bitmap);
                    }
                } else {
                    loadingView.logoImage.setImageResource(R.drawable.plugin_loading_vip_logo);
                }
            }
            loadingView.show();
            // The loading background is applied after the logo on both branches.
            PlayerUtils3.setLoadingBackground(loadingView.rootLayout);
        } else {
            loadingView.show();
            ImageView logoImage;
            // Same logo rule as above, with the standard loading logo for non-VIP users.
            if (LoginHelper.isLoggedIn() && (logoImage = loadingView.logoImage) != null) {
                logoImage.setImageDrawable(null);
            } else {
                String localLogoPath = null;
                if (!TextUtils.isEmpty(localLogoPath)) {
                    Bitmap bitmap = RequestLoadingView.logoBitmap;
                    if (null == bitmap) {
                        bitmap = BitmapFactory.decodeFile(localLogoPath);
                        RequestLoadingView.logoBitmap = bitmap;
                        if (null == bitmap) {
                            loadingView.logoImage.setImageResource(R.drawable.plugin_player_loading_logo);
                        } else {
                            loadingView.logoImage.setImageBitmap(bitmap);
                        }
                    } else {
                        loadingView.logoImage.setImageBitmap(bitmap);
                    }
                } else {
                    loadingView.logoImage.setImageResource(R.drawable.plugin_player_loading_logo);
                }
            }
            loadingView.show();
            PlayerUtils3.setLoadingBackground(loadingView.rootLayout);
        }

        // Uses a corner radius of 12 in multi-screen mode; onMultiScreenWillEnter and
        // onMultiScreenWillExit adjust the same radius when the mode changes while in full screen.
        if (ModeManager.isInMultiScreenMode(mPlayerContext)) {
            loadingView.setCornerRadius(12);
        }
        // Controls are shown outside small screen; in small screen the view's own show has already
        // hidden them.
        if (!ModeManager.isSmallScreen(mPlayerContext)) {
            loadingView.showControls();
        }
        // Announces the shown layer on this player's event bus.
        if (mPlayerContext != null && mPlayerContext.getEventBus() != null) {
            MiscUtils.postEvent("kubus://player/notification/request_loading_showing", mPlayerContext.getEventBus());
        }
    }

    /**
     * Rounds the corners to 12 when multi-screen is entered from full screen; in other screen
     * modes the radius is left as it is.
     */
    @Subscribe(eventType = "kubus://multiscreen/notification/notify_multi_screen_will_enter", priority = 1, threadMode = ThreadMode.POSTING, sticky = false)
    public void onMultiScreenWillEnter(Event event) {
        if (ModeManager.isFullScreen(mPlayerContext)) {
            loadingView.setCornerRadius(12);
        }
    }

    /**
     * Removes the rounding set on entry when multi-screen exits while in full screen.
     */
    @Subscribe(eventType = "kubus://multiscreen/notification/notify_multi_screen_exited", priority = 1, threadMode = ThreadMode.POSTING, sticky = false)
    public void onMultiScreenWillExit(Event event) {
        if (ModeManager.isFullScreen(mPlayerContext)) {
            loadingView.setCornerRadius(0);
        }
    }

    @Override
    public boolean isSmallScreen() {
        return ModeManager.isSmallScreen(mPlayerContext);
    }

    @Override
    @Subscribe(eventType = "kubus://player/notification/on_new_request", priority = 1, sticky = true, threadMode = ThreadMode.MAIN)
    public void onNewRequest(Event event) {
        Map<String, Object> map = (Map<String, Object>) event.data;
        PlayVideoInfo playVideoInfo = (PlayVideoInfo) map.get("play_video_info");
        showIfNeeded(playVideoInfo);
    }

    @Subscribe(eventType = "kubus://player/notification/on_get_video_info_failed", priority = 1, threadMode = ThreadMode.MAIN)
    public void onGetVideoInfoFailed(Event event) {
        Map<String, Object> map = (Map<String, Object>) event.data;
        GoPlayException e = (GoPlayException) map.get("go_play_exception");
        hideLoading();
        loadingShowing = false;
    }

    @Subscribe(eventType = "kubus://player/notification/on_get_youku_video_info_success", priority = 1, threadMode = ThreadMode.MAIN)
    public void onGetVideoInfoSuccess(Event event) {
        Map<String, Object> map = (Map<String, Object>) event.data;
        VideoUrlInfo videoUrlInfo = (VideoUrlInfo) map.get("video_url_info");
        title = videoUrlInfo.videoInfo.getTitle();
        refreshTitle();
    }

    @Subscribe(eventType = "kubus://advertisement/notification/image_ad_showing", priority = 1, threadMode = ThreadMode.MAIN)
    public void onImageAdShowing(Event event) {
        imageAdShowing = true;
        hideLoading();
    }

    @Subscribe(eventType = "kubus://player/notification/on_image_ad_click", priority = 1, threadMode = ThreadMode.MAIN)
    public void onImageAdClick(Event event) {
        hideLoading();
    }

    @Subscribe(eventType = "kubus://player/notification/on_real_video_start", priority = 1, threadMode = ThreadMode.MAIN)
    public void onRealVideoStart(Event event) {
        boolean shouldCtrl = false;
        SdkVideoInfo sdkVideoInfo = player == null ? null : player.getVideoInfo();
        if (null != sdkVideoInfo) {
            UpsInfo activeUpsInfo = sdkVideoInfo.getActiveUpsResult();
            if (activeUpsInfo != null) {
                TrialInfo2 trialInfo2 = activeUpsInfo.getTrialInfo();
                if (trialInfo2 != null && !trialInfo2.can_play) {
                    shouldCtrl = true;
                }
            }
        }
        // For example, lock screen with a trial whose can_play is false hides the layer, while
        // lock screen with no trial info keeps it.
        if (!ModeManager.isLockScreen(mPlayerContext) || shouldCtrl) {
            hideLoading();
            loadingShowing = false;
            playStarted = true;
        }
    }

    @Subscribe(eventType = {"kubus://player/notification/on_ad_play_start", "kubus://player/notification/on_pre_vipad_play_start"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onStartPlayAD(Event event) {
        playStarted = true;
        Map map = (Map) event.data;
        int positionType = (int) map.get("index");
        hideLoading();
        loadingShowing = false;
    }

    @Subscribe(eventType = "kubus://player/notification/on_player_error", priority = 1, threadMode = ThreadMode.MAIN)
    public void onError(Event event) {
        Map data = (Map) event.data;
        int what = (int) data.get("what");
        int extra = (int) data.get("extra");
        hideLoading();
        loadingShowing = false;
    }

    @Subscribe(eventType = "kubus://player/notification/on_player_cover_click", priority = 1, threadMode = ThreadMode.MAIN)
    public void onPlayerCoverClick(Event event) {
        // Cover clicks show loading again only before any ad or video has started.
        if (!playStarted) {
            showLoading();
            refreshTitle();
        }
    }

    @Override
    @Subscribe(eventType = "kubus://player/notification/on_screen_mode_changed", priority = 1, threadMode = ThreadMode.MAIN)
    public void onScreenModeChange(Event event) {
        final Integer screenMode = (Integer) event.data;
        if (screenMode != null) {
            switch (screenMode) {
                case 1:
                case 2:
                    if (loadingView.isInflated()) {
                        loadingView.showControls();
                    }
                    break;
                case 0:
                    if (loadingView.isInflated()) {
                        loadingView.hideControls();
                    }
                    break;
            }
        }
    }

    @Subscribe(eventType = "kubus://player/notification/on_player_preparing", priority = 1, threadMode = ThreadMode.MAIN)
    public void onPreParing(Event event) {
        try {
            if (imageAdShowing) {
                if (TrackSwitch.isDelayEnabled()) {
                    final Runnable runnable = showLoadingWithTitleRunnable;
                    if (TextUtils.isEmpty(loadingDelayTime)) {
                        // Default of 2000 ms on low-end devices and 1000 ms otherwise, used when
                        // remote config has no value.
                        String defaultValue = PlayerUtils3.isLowEndDevice() ? "2000" : "1000";
                        loadingDelayTime = RemoteConfig.getConfig(COMP_KEY, KEY_LOADING_DELAY_TIME, defaultValue);
                    }
                    // A non-numeric config value throws here; the catch below prints it and
                    // imageAdShowing stays set.
                    final int delayTime = Integer.parseInt(loadingDelayTime);
                    runDelay(runnable, delayTime);
                } else {
                    showLoading();
                    refreshTitle();
                }
                // Cleared so that later prepare events do not show the layer again.
                imageAdShowing = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (player == null) {
            return;
        }
        if (PlayerUtils.isStreamVersionValid(player.getCurrentState())) {
            showIfNeeded(player.getCurrentVideoInfo());
        }
        if (PlayerUtils.canShowQualityTip(player.getCurrentState())) {
            hideLoading();
            loadingShowing = false;
            playStarted = true;
        }
        player.getCurrentState();
    }

    @Subscribe(eventType = "kubus://loading/request/hide_loaing_view", priority = 1, threadMode = ThreadMode.MAIN)
    public void hideLoadingView(Event event) {
        hideLoading();
        loadingShowing = false;
    }

    @Subscribe(eventType = "kubus://loading/request/show_loaing_view", priority = 1, threadMode = ThreadMode.MAIN)
    public void showLoadingView(Event event) {
        showLoading();
        refreshTitle();
    }

    @Override
    public void onBackClick() {
        Player player = mPlayerContext.getPlayer();
        VideoInfoAccessor videoInfoAccessor = player.getMediaInfo();
        if ((videoInfoAccessor != null && videoInfoAccessor.isOffline() && !NetworkUtils.isConnected()) || ServiceFacade.isBrowseMode(mPlayerContext.getActivity())) {
            if (mPlayerContext.getActivity() != null) {
                mPlayerContext.getActivity().finish();
            }
        } else {
            ModeManager.changeScreenMode(mPlayerContext, 0);
        }
    }

    @Override
    public void onInflate() {
        if (ModeManager.isSmallScreen(getPlayerContext())) {
            loadingView.hideControls();
        } else {
            loadingView.showControls();
        }
        mHolderView = loadingView.getView();
    }

    @Subscribe(eventType = "kubus://activity/notification/on_activity_destroy", priority = 1, threadMode = ThreadMode.MAIN)
    public void onActivityDestroy(Event event) {
        if (loadingView != null && loadingView.rootLayout != null) {
            loadingView.rootLayout.setBackgroundResource(0);
        }
    }
}
