/*
 * Runs the player's error screen. It listens on the player context's event bus for playback,
 * video-info and bitstream failures. Each error's codes become a message, a code label and a set
 * of visible buttons on a LoadingErrorView, and the plugin handles that view's replay, retry,
 * quality-suggestion and feedback clicks. It also sits in the player's interceptor chain and stops
 * a play request when there is no network, unless cached media still has more than a second left
 * to play. onError and onGetVideoInfoFailed call setErrorInfo before showErrorView, because
 * showErrorView reads the message and label that setErrorInfo writes into the exception. Fields
 * such as errorMsg, qualities, retryCount, hitError and the network receiver carry state from one
 * error to the clicks and events that follow it.
 */
package player.error;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.log3.Logger2;
import app.config.ConfigCenter;
import app.LogTags;
import app.player.detail.utils.DetailPlayerUtils;
import app.evnelor.util.PlayLog;
import app.util3.LinkSpan;
import app.util3.NetworkUtils;
import app.util3.UtdidHelper;
import tlog.report.TLogReporter;
import app.core.platform.api.config.RemoteConfig;
import app.core.debug.api.config.DebugConfig;
import app.core.device.api.util.DeviceUtils;
import app.media.middleware.service.interactive.InteractiveProvider;
import c.q0.u2.api.app.TipsDisplay;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.base.api.config.LoginHelper;
import app.platform.service.api.ui.ToastUtil2;
import app.core.system.tool.SystemTool;
import common.collection.ListUtils;
import app.format.PlanetUtils;
import app.core.player.data.ErrorHitConfig;
import app.core.player.data.VideoUrlInfo;
import player.error.autoplay.AutoPlayController;
import app.player.core.plugin.overlay.AdHost;
import app.core.player.plugin.track.util.PlayerDataUtils;
import app.core.player.stat.PlayerStat;
import app.player.helpers.AbrQualityHelper;
import app.player.helpers.CoverImageCallback;
import app.core.middleware.service.feature.FeatureSwitch;
import app.player.helpers.PlayerFeatureFlags;
import app.player.helpers.PlayerHelper;
import app.player.helpers.PlayerUtHelper;
import app.util3.PlayerUtils;
import app.player.helpers.PlayerUtils2;
import app.player.helpers.PlayerUtils3;
import app.player.helpers.PreloadFailureHandler;
import app.player.helpers.PreloadSuccessHandler;
import app.plugin.config.PluginConfig;
import app.player2.Interceptor;
import app.player2.InterceptorChain;
import app.player2.Player;
import app.video.playback.error.GoPlayException;
import app.base.device.info.SystemInfo2;
import video.prefs.VideoPreferences;
import image.loader.ImageLoader;
import image.loader.ImageRequest;
import bridge.registry.BridgeRegistry;
import util.reflect.ServiceLoader2;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.taobao.android.nav.Nav;
import com.taobao.orange.OrangeConfigImpl;
import com.taobao.tlog.adapter.AdapterForTLog;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTTracker;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.kubus.Response;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.plugin.AbsPlugin;
import com.youku.oneplayer.videoinfo.OPVideoInfo;
import com.youku.oneplayerbase.plugin.playertracker.PlayerTrackerHelper;
import com.youku.oneplayerbase.plugin.playertracker.PlayerTrackerUtil;
import com.youku.phone.keycenter.YkKeyCenterConstant;
import com.youku.player.ui.widget.PasswordInputDialog;
import com.youku.player2.plugin.playerror.NetworkBroadcastReceiver;
import com.youku.player2.plugin.playerror.autoplay.ErrorAutoPlayView;
import com.youku.player2.plugin.playerror.talkback.TalkBackVideoErrorView;
import com.youku.player2.plugin.playerror.talkback.TalkbackErrorUpsData;
import com.youku.player2.util.PlayerAlarmEnum;
import com.youku.playerservice.BasePlayerImpl;
import com.youku.playerservice.PlayVideoInfo;
import com.youku.playerservice.data.SdkVideoInfo;
import com.youku.service.download.DownloadInfo;
import com.youku.usercenter.passport.api.Passport;
import com.youku.usercenter.passport.remote.UserInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 播放错误相关插件。
 */
public class PlayErrorPlugin2 extends AbsPlugin implements ErrorPresenter<LoadingErrorView> , Interceptor<Void> {

    /**
     * Config group and key read by onSuggestionClick to choose a feedback page; a value of "1"
     * selects the page that gets the detailed JSON payload, and any other value selects the
     * shorter query-string page.
     */
    public static final String HDR_CONFIG_GROUP = "youku_detail_player_hdr_config";
    public static final String CONFIG_OPEN_NEW_FEED_BACK_PAGE = "open_new_feed_back_page";

    /**
     * Error layer owned by this plugin. The constructor makes this plugin both its inflate
     * listener and its presenter, so every click handler below is reached through this view.
     */
    public final LoadingErrorView playerView;
    public Player player;
    public Context context;

    /**
     * Suggested qualities from the latest 1010 or 2004 error. The field is set only when
     * getSuggestionQualities returns a non-empty list and is never cleared here, so onLayoutClick
     * and showErrorView can see a list left from an earlier error.
     */
    public List<Integer> qualities;
    /**
     * Codes of the latest error. onError sets lastWhat to -1 when the event has no what and sets
     * lastExtra to 0 when it has no extra. onSuggestionClick uses lastExtra unless it is 0.
     */
    public int lastWhat;
    public int lastExtra = 0;
    /**
     * Retries since the last change of video. onNewRequest resets it when the vid changes, and
     * setErrorInfo resets it on a network-type code. showErrorView shows the complaint button once
     * this count reaches 1.
     */
    public int retryCount = 0;

    /**
     * 自动播放下一个
     */
    public AutoPlayController autoPlayHelper;

    /**
     * 无障碍按钮
     */
    public TalkBackVideoErrorView talkBackView;
    /** The interactive module's provider, loaded by class name on first use. */
    public static InteractiveProvider interactiveProvider;

    /**
     * Code of the exception last shown, copied in showErrorView. onSuggestionClick and the
     * refresh/complaint choice read it later.
     */
    public int errorCode;
    /**
     * Config entry matched to the current error through ErrorHitConfig.find, or null when nothing
     * matched. When it is null, applyErrorHit and refreshCoverImage leave the view as it is.
     */
    public ErrorHitConfig.HitItem hitError = null;

    /**
     * Set when a retry with no network switches to a downloaded copy. onPlayerStart consumes it
     * once and posts the cached-playback tip two seconds later.
     */
    public boolean pendingNetworkToast = false;
    /**
     * Non-null only while registered with the activity. registerNetworkReceiver creates it at most
     * once, and unregisterNetworkReceiver unregisters it and sets it back to null, so the two
     * calls must stay paired.
     */
    public NetworkBroadcastReceiver networkReceiver;
    /**
     * Vid of a video that was switched to its downloaded copy. onVVEnd compares it with the
     * current vid and then clears it.
     */
    public String stickyVid;
    /**
     * Vid of the previous play request. onNewRequest uses it to tell a replay of the same video
     * from a new one.
     */
    public String lastVid;
    /**
     * Final message of the last shown error, copied in showErrorView after setErrorInfo has
     * rewritten it. Replay and retry tracking compare it with the not-cached message.
     */
    public String errorMsg;
    /**
     * Click counters used only for debug logging. They are incremented inside the log expressions,
     * so they change only while debug logging is on, and showErrorView resets both to 0.
     */
    public int restartClickCount = 0;
    public int refreshClickCount = 0;
    /**
     * Exception last passed to setErrorInfo. onNewRequest and prepareErrorCover clear it, and
     * onLayoutClick reads its message.
     */
    public GoPlayException errorInfo;
    /**
     * Handler for the delayed cached-playback tip. Its pending posts are removed on activity
     * destroy, and also on pause and player destroy when DebugConfig.shouldReleaseOnDestroy is
     * true.
     */
    public Handler handler = new Handler();

    public Activity activity;
    /**
     * Tracks which error keys have been seen; only the presence of a key matters. The first time a
     * key appears, the handlers pass isSameError false, and every later time true. Entries are
     * never removed here, so a key counts as a repeat for the rest of this plugin's life.
     */
    public Map<String, Integer> errorCounts = new HashMap<>();

    public PlayErrorPlugin2(PlayerContext playerContext, PluginConfig pluginManifest) {
        super(playerContext, pluginManifest);

        playerView = new LoadingErrorView(playerContext.getActivity(), playerContext.getLayerManager() , mLayerId , playerContext.getPluginManager().getViewPlaceholder(this.mName));
        playerView.setOnInflateListener(this);
        this.mAttachToParent = true;
        playerView.setPresenter((ErrorPresenter) this);

        context = playerContext.getContext();
        activity = playerContext.getActivity();
        player = playerContext.getPlayer();
        // Only a BasePlayerImpl takes this interceptor. With any other player, intercept is never
        // called and the no-network block does not apply.
        if (player instanceof BasePlayerImpl) {
            ((BasePlayerImpl) player).addPlayerListener((Interceptor) this);
        }

        mPlayerContext.getEventBus().register(this);
    }


    /**
     * 重新播放
     */
    @Override
    public void onReplayClick() {
        // restartClickCount is incremented inside the log argument, so it counts only while debug
        // logging is on.
        if (Logger2.debugEnabled) {
            Logger2.logVerbose("PlayErrorPlugin", "[doClickReplay] mRestartClickCount : "
                    + (++restartClickCount));
        }
        // For cached media, playback restarts from the beginning. Progress is zeroed and the old
        // request params are dropped, then the same PlayVideoInfo is passed back to setVideoInfo.
        if (player != null && player.getPlayVideoInfo() != null && player.getMediaInfo().isCached()) {
            if (Logger2.debugEnabled) {
                Logger2.logVerbose("PlayErrorPlugin", "[doClickReplay] progress : 0");
            }
            player.getPlayVideoInfo().progress = 0;
            player.getPlayVideoInfo().requestParams = null;
            player.setVideoInfo(player.getPlayVideoInfo());
            if (Logger2.debugEnabled) {
                Logger2.logVerbose("PlayErrorPlugin", "[doClickReplay] mRestartClickCount : "
                        + (restartClickCount) + " to play");
            }
        }
        // When the screen shows the offline not-cached message, the click is tracked under a
        // separate spm, so the two replay variants can be told apart.
        if (errorMsg.equals(context.getString(R.string.player_error_network_not_cache))) {
            trackClickWithSpmCD(ModeManager.isFullScreen(mPlayerContext) ? "fullplayer.restart_huancun" : "smallplayer.restart_huancun", "restart_huancun");
        } else {
            trackClickWithSpmCD(ModeManager.isFullScreen(mPlayerContext) ? "fullplayer.restart" : "smallplayer.restart", "restart");
        }
    }

    @Override
    public PlayerContext getPlayerContext2() {
        return mPlayerContext;
    }

    /**
     * 错误页重试
     * @param isDoubleHelixPlay true 表示由刷新按钮触发
     */
    @Override
    public void setFullScreen(boolean isDoubleHelixPlay) {
        Logger2.logVerbose("PlayErrorPlugin", "doClickErrorRetryBtn()");
        // With no network, only the refresh button (isDoubleHelixPlay true) tries a downloaded
        // copy of the current video. Every other caller, and a refresh that finds no usable
        // download, gets the no-network toast and returns.
        if (!DeviceUtils.hasNetwork()) {
            //如果有缓存则播放离线视频
            boolean playDownload = false;
            if (isDoubleHelixPlay) {
                if (player != null) {
                    PlayVideoInfo curPlayVideoInfo = player.getPlayVideoInfo();
                    if (curPlayVideoInfo != null) {
                        // The vid is taken from the SdkVideoInfo when there is one, otherwise from
                        // the request's PlayVideoInfo.
                        String videoId = null;
                        if (player.getVideoInfo() != null) {
                            videoId = player.getVideoInfo().getVid();
                        } else if (player.getPlayVideoInfo() != null) {
                            videoId = player.getPlayVideoInfo().vid;
                        }
                        if (!TextUtils.isEmpty(videoId)) {
                            if (PlayerUtils.isDownloaded(videoId, null)) {
                                DownloadInfo offlineDownloadInfo = PlayerUtils.getDownloadInfoIfEligible(videoId, null);
                                // The video is downloaded but no eligible download info is
                                // returned; the method returns without showing a toast.
                                if (null == offlineDownloadInfo) {
                                    return;
                                }
                                // Builds a local-play request for the download. It points at the
                                // playlist file in the download's save directory, resumes at the
                                // downloaded position and carries over title, show id and
                                // language.
                                PlayVideoInfo localPlayVideoInfo = new PlayVideoInfo(offlineDownloadInfo.videoId);
                                localPlayVideoInfo.playType = 1;
                                localPlayVideoInfo.url = offlineDownloadInfo.savePath + "/youku.m3u8";
                                localPlayVideoInfo.title = offlineDownloadInfo.title;
                                localPlayVideoInfo.progress = PlayerUtils.getDownloadedMillis(offlineDownloadInfo);
                                localPlayVideoInfo.isCache = true;
                                localPlayVideoInfo.showId = offlineDownloadInfo.showid;
                                localPlayVideoInfo.language = offlineDownloadInfo.language;
                                player.setVideoInfo(localPlayVideoInfo);
                                playDownload = true;
                                // Marks the switch so onPlayerStart shows the cached-playback tip
                                // and onVVEnd can tag the play record for this vid.
                                pendingNetworkToast = true;
                                stickyVid = videoId;
                            }
                        }
                    }
                }
            }
            if (!playDownload) {
                ToastUtil2.showToast(R.string.tips_no_network);
            }
            return;
        }
        // The refresh path returns early when ListUtils.isClickAllowed returns false; other
        // callers skip this check.
        if (isDoubleHelixPlay && !ListUtils.isClickAllowed() ) {
            return;
        }
        if (Logger2.debugEnabled && isDoubleHelixPlay) {
            Logger2.logVerbose("PlayErrorPlugin", "mRefreshClickCount"
                    + (++refreshClickCount));
        }
        // Counted before playback resumes. If the retry fails again, showErrorView sees a count of
        // at least 1 and shows the complaint button.
        retryCount++;
        Logger2.logVerbose(LogTags.TAG, "-----> doClickRetry : " + retryCount);
        // In audio-lock play, an audio change request is posted first and then playback resumes.
        // Unlike the branch below, this branch does not hide the error view.
        if (PlayerHelper.isAudioLockPlay(getPlayerContext())) {
            mPlayerContext.getEventBus().post(new Event("kubus://audio/request/change"));
            if (PlayerUtils.isInteractive(mPlayerContext))
                replayInteractive();
            else {
                continuePlay();
            }
        } else {
            // Interactive videos restart through replayInteractive, with the old request
            // parameters dropped. Other videos hide the error view and post a continue-play
            // request.
            if (player != null
                    && player.getPlayVideoInfo() != null) {
                    if (PlayerUtils.isInteractive(mPlayerContext)) {
                        replayInteractive();
                    } else {
                        playerView.hide();
                        continuePlay();
                    }
                if (Logger2.debugEnabled && isDoubleHelixPlay) {
                    Logger2.logVerbose("PlayErrorPlugin", "mRefreshClickCount "
                            + (refreshClickCount) + " to play");
                }
            } else {
                // With no PlayVideoInfo, only the "isv" page mode has a retry path. The
                // interactive provider is loaded by class name once, kept in the static field and
                // asked to post its retry event; any failure is logged and swallowed.
                if (TextUtils.equals("isv", app.core.service.lookup.TLogReporter.getPlayModeService(mPlayerContext.getActivity()).getCurrentPlayMode().getPageMode())) {

                    EventBus eventBus = mPlayerContext.getEventBus();
                    try {
                        if (interactiveProvider == null) {
                            interactiveProvider = (InteractiveProvider) ServiceLoader2
                                    .load("com.youku.middlewareservice_impl.provider.interactive.InteractiveProviderImpl")
                                    .create().instance;
                        }
                        interactiveProvider.postISVClickRetryBtnEvent(eventBus);
                    } catch (Throwable e) {
                        Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.interactive.InteractiveProviderImpl  Throwable: " + e);
                    }
                }
            }
        }
    }

    /**
     * 请求继续播放
     */
    public final void continuePlay() {
        // Posts the continue-play request. With no context or no event bus, the request is dropped
        // without any message.
        if (mPlayerContext != null && mPlayerContext.getEventBus() != null) {
            mPlayerContext.getEventBus().post(new Event("kubus://player/request/continueplay"));
        }
    }

    /**
     * Picks at most one quality to suggest, based on the current definition. For 1 it suggests 2.
     * For 0 it suggests 2, else 1. For 4 it suggests 2, else 1, else 0, taking the first one the
     * video has. Definitions 2 and 5, any other value, and a missing SdkVideoInfo give an empty
     * list. Example: at definition 4 with features 1 and 0 but not 2, the result is [1].
     */
    public final List<Integer> getSuggestionQualities() {
        // The definition is read before the null check, so player and its media info must be
        // non-null when this runs.
        int quality = player.getMediaInfo().getDefinition();

        SdkVideoInfo sdkVideoInfo = player.getVideoInfo();
        List<Integer> qualities = new ArrayList<>();
        if (sdkVideoInfo == null) {
            return qualities;
        }
        if (quality != 5 && quality != 2) {
            if (quality == 1) {
                if (PlayerHelper.hasFeature(sdkVideoInfo, 2)) {
                    qualities.add(2);
                }
            } else if (quality == 0) {
                if (PlayerHelper.hasFeature(sdkVideoInfo, 2)) {
                    qualities.add(2);
                } else if (PlayerHelper.hasFeature(sdkVideoInfo, 1)) {
                    qualities.add(1);
                }
            } else if (quality == 4) {
                if (PlayerHelper.hasFeature(sdkVideoInfo, 2)) {
                    qualities.add(2);
                } else if (PlayerHelper.hasFeature(sdkVideoInfo, 1)) {
                    qualities.add(1);
                } else if (PlayerHelper.hasFeature(sdkVideoInfo, 0)) {
                    qualities.add(0);
                }
            }
        }
        return qualities;
    }


    /**
     * 点击建议更改清晰度的文本
     */
    @Override
    public void onLayoutClick() {
        // The quality click needs network; without it the click only shows a toast.
        if (!DeviceUtils.hasNetwork()) {
            ToastUtil2.showToast(R.string.tips_no_network);
            return;
        }
        // When a suggestion list exists, its first entry becomes the preferred quality before the
        // retry.
        if (qualities != null && !qualities.isEmpty()) {
            Logger2.logVerbose("PlayErrorPlugin", "SpannableString onClick mNewVideoQuality.get(0) = " + qualities.get(0)
                            + ", mNewVideoQuality.size() = " + qualities.size()
            );
            VideoPreferences.setVideoQuality(qualities.get(0));
        } else {
            // With no list, a quality is picked by hand only when the change-quality message is
            // showing. For example, definition 2 with feature 5 sets 5, and definition 0 without
            // feature 5 but with feature 1 sets 1. Definitions 5 and 9 keep their value.
            if (errorInfo.errorMsg.equals(context.getString(R.string.error_change_video_quality))) {
                Logger2.logVerbose("zc", "setSuggestionQualityCanClick not newVideoQuality");
                int quality = player.getMediaInfo().getDefinition();
                if (player.getVideoInfo() != null) {
                    if (quality == 2) {
                        if (PlayerHelper.hasFeature(player.getVideoInfo(), 5)) {
                            quality = 5;
                        }
                    } else if (quality != 5 && quality != 9) {
                        if (PlayerHelper.hasFeature(player.getVideoInfo(), 5)) {
                            quality = 2;
                        } else if (!PlayerHelper.hasFeature(player.getVideoInfo(), 5)) {
                            if (PlayerHelper.hasFeature(player.getVideoInfo(), 1)) {
                                quality = 1;
                            } else if (PlayerHelper.hasFeature(player.getVideoInfo(), 0)) {
                                quality = 0;
                            }
                        } else {
                            quality = 5;
                        }
                    }
                }
                Logger2.logVerbose("zc", "-----------quality = " + quality);
                VideoPreferences.setVideoQuality(quality);
            }
        }
        // Every click that passes the network check ends in a retry with isDoubleHelixPlay false,
        // so neither the offline fallback nor the click rate limit applies.
        setFullScreen(false);
    }


    /**
     * 针对接口特殊的错误码根据业务做内容替换，例如33920播放器采用随机显示的错误提示
     */
    public final String getErrorTip(int errorCode) {
        String tip = null;
        // In local-player mode every code gets one of two local-media messages: 11011 to 11019 get
        // the unsupported-media text and any other code the generic one. The code groups below are
        // never checked in this mode.
        if (ModeManager.isInLocalPlayerMode(mPlayerContext)) {
            boolean isPreviewErr = errorCode >= 11011 && errorCode <= 11019;
            return context.getString(isPreviewErr ? R.string.err_local_media_not_support : R.string.err_local_media_other);
        }
        //错误码：10000 ~ 16000、30000、31000 ~ 31700、33000 ~ 33504
        if ((errorCode >= 10000 && errorCode < 16000)
                || errorCode == 30000
                || (errorCode >= 31000 && errorCode < 31700)
                || (errorCode >= 33000 && errorCode <= 33504) ) {
            Logger2.logVerbose("zc","error_retry_after_awhile");
            tip = context.getString(R.string.error_retry_after_awhile);
        }
        //错误码：30010、 30011、32910~32917、33910~33917、31910~31917、32920~32923、33920~33923、31920~31923、30020、30021
        else if (errorCode == 30010 || errorCode == 30011 || (errorCode >= 32910 && errorCode <= 32917) || (
                errorCode >= 33910 && errorCode <= 33917) || (errorCode >= 31910 && errorCode <= 31917) || (
                        errorCode >= 32920 && errorCode <= 32923) || (errorCode >= 33920 && errorCode <= 33923) || (
                        errorCode >= 31920 && errorCode <= 31923) || errorCode == 30020 || errorCode == 30021){
            Logger2.logVerbose("zc","error_random_tip");
            // Codes in this group pick one of two messages at random, each with a chance of about
            // one half, so repeated calls for the same code can return different texts.
            tip = (Math.random() < 0.5) ?
                    PlayerUtils3.getBrandedString(context, R.string.error_network_bad_radom1) : context.getString(R.string.error_network_bad_radom2);
        }
        //错误码：29001~29914 、20101、20103、20400 ~ 20599
        else if ((errorCode >= 29001 && errorCode <= 29914) || (errorCode == 20101) || (
                errorCode == 20103) || (errorCode >= 20400 && errorCode < 20600)) {
            Logger2.logVerbose("zc","error_network_bad_waixing");
            tip = context.getString(R.string.error_network_bad_waixing);
        }
        // Returns null for a code outside every group; callers then keep their own message.
        return tip;
    }


    /**
     * Applies a matched config entry. It reloads the cover image for the current screen mode,
     * shows the retry button only when showRefresh is "1", and replaces the error text when
     * hitError has a non-empty tip. A null entry or no view leaves everything unchanged.
     */
    public final void applyErrorHit(ErrorHitConfig.HitItem item) {
        if (item != null && playerView != null) {
            refreshCoverImage();

            if ("1".equals(item.showRefresh)) {
                playerView.setRetryVisible(true);
            } else {
                playerView.setRetryVisible(false);
            }

            if (!TextUtils.isEmpty(hitError.tip)) {
                playerView.setErrorText(hitError.tip);
            }
        }

    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public ErrorView2 getPlayerView() {
        return playerView;
    }

    @Override
    public void onRetryClick() {
        // Only the tracking differs between these cases. With no network and cached media, the spm
        // records whether the not-cached message is showing. Every path then retries with
        // isDoubleHelixPlay true, which turns on the offline fallback and the click rate limit.
        boolean hasNetwork = DeviceUtils.hasNetwork();
        if (!hasNetwork && player.getMediaInfo() != null && player.getMediaInfo().isCached()) {
            if (errorMsg.equals(context.getString(R.string.player_error_network_not_cache))) {
                trackClickWithSpmCD(ModeManager.isFullScreen(mPlayerContext) ? "fullplayer.refresh_huancun" : "smallplayer.refresh_huancun", "refresh_huancun");
            } else {
                trackClickWithSpmCD(ModeManager.isFullScreen(mPlayerContext) ? "fullplayer.refresh" : "smallplayer.refresh", "refresh");
            }
        } else {
            trackClickWithSpmCD(ModeManager.isFullScreen(mPlayerContext) ? "fullplayer.refresh" : "smallplayer.refresh", "refresh");
        }
        this.setFullScreen(true);
    }


    @Override
    public void intercept(InterceptorChain<Void> chain) {
        // Runs before each play request proceeds. Blocking is the default. Cached media lifts the
        // block unless the video info gives a positive duration and the position is within its
        // last second. Example: with duration 60000, position 59500 keeps the block because it is
        // not below 59000, while position 30000 lifts it.
        boolean hasNetwork = DeviceUtils.hasNetwork();
        boolean shouldBlock = true;
        if (player.getMediaInfo() != null && player.getMediaInfo().isCached()) {
           PlayerContext playerContext = getPlayerContext();
           VideoUrlInfo videoUrlInfo = PlayerUtils2.getVideoUrlInfo(playerContext);
           int currentPosition = player.getCurrentPosition();
           if (null == videoUrlInfo || videoUrlInfo.getDuration() <= 0 || currentPosition < videoUrlInfo.getDuration() - 1000) {
                shouldBlock = false;
           }
        }
        // With no network and the block in force, error 29200 is raised on the player and the
        // player is stopped. chain.proceed is never reached, so the request goes no further.
        // isNetworkErrorCode accepts 29200.
        if (!hasNetwork && shouldBlock) {
            player.onError(29200, 29200);
            AdapterForTLog.loge("PlayErrorPlugin", "[intercept] has no network");
            if (null != player) {
                player.stop();
            }
            return;
        }
        chain.proceed();
    }


    @Override
    public void onSuggestionClick() {
        // Feedback button: the click is tracked and logs are uploaded before either feedback page
        // is opened.
        Logger2.logVerbose("zc", "doclick suggestion btn");
        trackClickWithSpmCD(ModeManager.isFullScreen(mPlayerContext) ? "fullplayer.complaint" : "smallplayer.complaint", "complaint");
        Logger2.logVerbose(LogTags.TAG, "-----> reportErrorToTlog()");
        PlayLog.uploadTlog("用户主动上报");

        // The config value picks the page. "1" opens the page that gets a JSON block of device,
        // user and playback details; any other value opens the shorter page whose parameters go in
        // the query string.
        if ("1".equals(OrangeConfigImpl.a.a(HDR_CONFIG_GROUP, CONFIG_OPEN_NEW_FEED_BACK_PAGE, "1"))) {
        // Uses the extra code, falling back to what when extra is 0. For example, what 1002 with
        // extra 0 gives 1002.
        int errorCode = lastExtra == 0 ? lastWhat : lastExtra;
            if (errorCode < 0) {
                // A negative code is folded into the 20000-based form used on the error screen,
                // computed from the chosen code. A code of -3001 gives 23001.
                errorCode = 20000 - errorCode;
            }


        String url = "https://feedback.example/feedback-web/alicare?style=190820&spm=a2h08.8165823.0.0&dsData=mobil_in";
        // Whether the attempt query is added depends on the errorCode field set by showErrorView;
        // the value appended is the local code computed above.
        if (this.errorCode != 0) {
            url = url + "&attemptquery=播放错误码" + errorCode;
        }

        SystemInfo2 systemInfo = new SystemInfo2();

        // Builds the JSON text by hand. Each pair is written as "key":"value" followed by a comma,
        // except the last pair, from_page, after which the object is closed.
        StringBuilder stringBuilder = new StringBuilder();
        String gmtCreate = "gmt_create";
        String appkey = "appkey";
        String appVersion = "app_version";
        String os = "os";
        String osVersion = "os_version";
        String model = "model";
        String network = "Network";
        String resolution = "resolution";
        String appType = "app_type";
        String errorCodeStr = "error_code";
        String n = "\"";
        String c = ",";
        String colon = ":";

        stringBuilder.append("{")
                .append(n).append(gmtCreate).append(n).append(colon).append(n)
                .append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date()))
                .append(n).append(c);
        stringBuilder.append(n).append(appkey).append(n).append(colon).append(n)
                .append(YkKeyCenterConstant.getAppkeyRelease()).append(n).append(c);
        stringBuilder.append(n).append(appVersion).append(n).append(colon).append(n)
                .append(systemInfo.ver).append(n).append(c);
        stringBuilder.append(n).append(os).append(n).append(colon).append(n)
                .append(systemInfo.os).append(n).append(c);
        // os_version joins the OS name and its version with a space.
        stringBuilder.append(n).append(osVersion).append(n).append(colon).append(n)
                .append(systemInfo.os).append(" ").append(systemInfo.osVer).append(n).append(c);
        stringBuilder.append(n).append(model).append(n).append(colon).append(n)
                .append(systemInfo.deviceModel).append(n).append(c);
        stringBuilder.append(n).append(network).append(n).append(colon).append(n)
                .append(systemInfo.network).append(n).append(c);
        stringBuilder.append(n).append(resolution).append(n).append(colon).append(n)
                .append(systemInfo.resolution).append(n).append(c);
        stringBuilder.append(n).append(appType).append(n).append(colon).append(n)
                .append("youku_android").append(n).append(c);
        stringBuilder.append(n).append(errorCodeStr).append(n).append(colon).append(n)
                .append(errorCode).append(n).append(c);

        stringBuilder.append(n).append("client_ip").append(n).append(colon).append(n)
                .append(DetailPlayerUtils.getLocalIpAddress()).append(n).append(c);

        stringBuilder.append(n).append("isp").append(n).append(colon).append(n)
                .append(SystemTool.getOperatorName(context)).append(n).append(c);

        stringBuilder.append(n).append("utdid").append(n).append(colon).append(n)
                .append(UtdidHelper.getUtdid()).append(n).append(c);

        // ytid is added only for a logged-in user; user_nick is added whenever user info exists.
        if (Passport.isLogin()) {
            stringBuilder.append(n).append("ytid").append(n).append(colon).append(n)
                    .append(PlanetUtils.getYoukuUid()).append(n).append(c);
        }

        UserInfo userInfo = Passport.getUserInfo();
        if (userInfo != null) {
            stringBuilder.append(n).append("user_nick").append(n).append(colon).append(n)
                    .append(userInfo.mNickName).append(n).append(c);
        }

        // spm_from and scm_from are added only when the default tracker exists, and both are read
        // for the current activity.
        UTTracker defaultTracker = UTAnalytics.getInstance().getDefaultTracker();
        if (defaultTracker != null) {
            stringBuilder.append(n).append("spm_from").append(n).append(colon).append(n)
                .append(defaultTracker.getPageSpmPre(mPlayerContext.getActivity())).append(n).append(c);
            stringBuilder.append(n).append("scm_from").append(n).append(colon).append(n)
                .append(defaultTracker.getPageScmPre(mPlayerContext.getActivity())).append(n).append(c);
        }

        // Vid and show id come from the SdkVideoInfo, and each falls back to the media info when
        // it is empty.
        String videoId = "";
        String showId = "";
        if (player.getVideoInfo() != null) {
            videoId = player.getVideoInfo().getVid();
            showId = player.getVideoInfo().getShowId();
        }
        if (player.getMediaInfo() != null) {
            if (TextUtils.isEmpty(videoId)) {
                videoId = player.getMediaInfo().getVid();
            }
            if (TextUtils.isEmpty(showId)) {
                showId = player.getMediaInfo().getShowId();
            }

        }
        // When videoId fails DetailPlayerUtils.isHex20String, it is sent as vid and the show id
        // fills the showid field. When it passes, videoId itself fills showid and vid stays empty.
        String vid = "";
        if (!DetailPlayerUtils.isHex20String(videoId)) {
            vid = videoId;
            videoId = showId;
        }
        stringBuilder.append(n).append("showid").append(n).append(colon).append(n)
                .append(videoId).append(n).append(c);

        stringBuilder.append(n).append("vid").append(n).append(colon).append(n)
                .append(vid).append(n).append(c);
        stringBuilder.append(n).append("brand").append(n).append(colon).append(n)
                .append(UtdidHelper.encode(Build.BRAND)).append(n).append(c);
        stringBuilder.append(n).append("device_chip").append(n).append(colon).append(n)
                .append(AbrQualityHelper.getBoardPlatform(context)).append(n).append(c);

        // psid and ups_client_netip are always written, as empty strings when the video info or
        // its psid info is missing.
        if (player != null && player.getVideoInfo() != null) {
            String psid = player.getVideoInfo().getPsid();
            stringBuilder.append(n).append("psid").append(n).append(colon).append(n)
                    .append(psid).append(n).append(c);
            if (player.getVideoInfo().getUpsInfo() != null && player.getVideoInfo().getUpsInfo().getPsidInfo() != null) {
                stringBuilder.append(n).append("ups_client_netip").append(n).append(colon).append(n).
                        append(player.getVideoInfo().getUpsInfo().getPsidInfo().ups_client_netip).append(n).append(c);
            } else {
                stringBuilder.append(n).append("ups_client_netip").append(n).append(colon).append(n).append("").append(n).append(c);
            }
        } else {
            stringBuilder.append(n).append("psid").append(n).append(colon).append(n).append("").append(n).append(c);
            stringBuilder.append(n).append("ups_client_netip").append(n).append(colon).append(n).append("").append(n).append(c);
        }

        // cdn_ip is written only for a BasePlayerImpl, with an empty default when the player has
        // no CDNIP entry.
        if (player instanceof BasePlayerImpl) {
            stringBuilder.append(n).append("cdn_ip").append(n).append(colon).append(n).append(((BasePlayerImpl) player).getPlayerInfoByKey("CDNIP", "")).append(n).append(c);
        }

        stringBuilder.append(n).append("from_page").append(n).append(colon).append(n)
            .append("feedback_playError").append(n);

        stringBuilder.append("}");

        // The JSON is appended after &dspara= as it is, and the finished url goes to
        // ToastUtil2.openUrl.
        url = new StringBuilder().append(url).append("&dspara=").append(stringBuilder.toString()).toString();
        if (Logger2.debugEnabled) {
            Logger2.logVerbose("PlayErrorPlugin", "url = " + url);
        }
        ToastUtil2.openUrl(context, url);
        } else {
            // Short page: parameters are appended one at a time, each only when it is non-empty.
            String url = "https://h5.example//ju/ie70uo.html";
            if (errorCode != 0) {
                url = url + "?errcode=" + errorCode;
            }
            if (UtdidHelper.getUtdid() != null && UtdidHelper.getUtdid().length() != 0) {
                url = url + "&utdid=" + UtdidHelper.encode(UtdidHelper.getUtdid());
            }
            if (player != null && player.getVideoInfo() != null) {
                if (player.getVideoInfo().getPsid() != null && player.getVideoInfo().getPsid().length() != 0) {
                    url = url + "&psid=" + player.getVideoInfo()
                    .getPsid();
                }
                if (player.getVideoInfo().getVid() != null && player.getVideoInfo().getVid()
                .length() != 0) {
                    url = url + "&vid=" + player.getVideoInfo()
                    .getVid();
                }
                if (player.getVideoInfo().getUid() != null && player.getVideoInfo().getUid()
                .length() != 0) {
                    url = url + "&uid=" + player.getVideoInfo()
                    .getUid();
                }
                // The server ip is the CDN address the media player reports.
                String serverIp = player instanceof BasePlayerImpl ? ((BasePlayerImpl) player).getPlayerInfoByKey("CDNIP", null) : null;
                if (serverIp != null && serverIp
                .length() != 0) {
                    url = url + "&severip=" + serverIp;
                }
                if (Logger2.debugEnabled) {
                    Logger2.logVerbose("PlayErrorPlugin", "url = " + url);
                }
                // The page opens only inside the video-info check, so with no SdkVideoInfo nothing
                // is opened.
                ToastUtil2.openUrl(context, url);
            }
        }
    }


    /**
     * 屏幕模式变化
     */
    @Subscribe(eventType = "kubus://player/notification/on_screen_mode_changed" , priority = 1 ,threadMode = ThreadMode.MAIN)
    public void onScreenModeChange(Event event) {
        // Mode 0 applies the small layout, and modes 1 and 2 the full-screen layout; null or any
        // other value does nothing. The layout is applied only once the view is inflated, but the
        // cover image is refreshed in every handled mode so it matches that mode's url.
        Integer mode = (Integer) event.data;
        if (mode != null) {
            int modeValue = mode;
            if (modeValue != 0) {
                if (modeValue == 1 || modeValue == 2) {
                    if (playerView.isInflated()) {
                        playerView.applyFullScreenLayout();
                    }
                    refreshCoverImage();
                }
            } else {
                if (playerView.isInflated()) {
                    playerView.applySmallScreenLayout();
                }
                refreshCoverImage();
            }
        }
    }

    @Subscribe(eventType = "kubus://activity/notification/on_activity_destroy" , priority = 1 ,threadMode = ThreadMode.MAIN)
    public void onActivityDestroy(Event event) {
        // Releases what is tied to the activity: the network receiver, pending handler posts such
        // as the delayed cached-playback tip, the talkback view's links to this presenter and
        // context, and its bridge registration.
        unregisterNetworkReceiver();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (talkBackView != null) {
            talkBackView.reset();
            talkBackView.presenter = null;
            talkBackView.playerContext = null;

            BridgeRegistry.unregister("WVAccessibleJSBridge");
            TLogReporter.getInstance().reportTLog("播放链路", "TalkBackVideoError", "onActivityDestroy");
        }
    }

    @Subscribe(eventType = {"kubus://activity/notification/on_activity_pause"}, priority = 1 , threadMode = ThreadMode.MAIN)
    public void onActivityPause(Event event) {
        // The receiver and handler posts are released on pause only when
        // DebugConfig.shouldReleaseOnDestroy is true; otherwise the receiver stays registered
        // while paused.
        if (DebugConfig.shouldReleaseOnDestroy()) {
            unregisterNetworkReceiver();
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
        }
        if (talkBackView != null) {
            // The talkback view's resumed flag is cleared here and set again in onActivityResume.
            talkBackView.resumed = false;
        }
    }

    @Subscribe(eventType = {"kubus://player/notification/on_player_destroy"}, priority = 1 , threadMode = ThreadMode.MAIN)
    public void onPlayerDestroy(Event event) {
        // Same release as on activity destroy, but only when DebugConfig.shouldReleaseOnDestroy is
        // true. Here the talkback view is only reset and keeps its links.
        if (DebugConfig.shouldReleaseOnDestroy()) {
            unregisterNetworkReceiver();
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            if (talkBackView != null) {
                talkBackView.reset();
            }
        }
    }

    @Subscribe(eventType = "kubus://activity/notification/on_activity_resume" , priority = 1 ,   threadMode = ThreadMode.MAIN)
    public void onActivityResume(Event event) {
        if (talkBackView != null) {
            talkBackView.resumed = true;
            // A replay flagged by needReplay runs once on resume and only if the talkback view is
            // visible. The flag is cleared first, so the replay cannot run twice.
            if (talkBackView.presenter != null && talkBackView.needReplay) {
                talkBackView.needReplay = false;
                if (talkBackView.getVisibility() == View.VISIBLE) {
                    talkBackView.presenter.setFullScreen(false);
                    TLogReporter.getInstance().reportTLog("播放链路", "TalkBackVideoError", "onPageResume replay");
                }
            }
        }
    }


    @Subscribe(eventType = "kubus://player/notification/on_new_request", priority = 1, sticky = true, threadMode = ThreadMode.MAIN)
    public void onNewRequest(Event event) {
        // Sticky subscription, so a request posted before this plugin registered is still
        // delivered. The event data must be a map holding a non-null PlayVideoInfo.
        Map data = (Map) event.data;
        PlayVideoInfo videoInfo = (PlayVideoInfo) data.get("play_video_info");

        // Every new request hides the layer and drops the stored exception.
        playerView.hide();
        errorInfo = null;
        // The retry count and the complaint button are reset only for a different, non-empty vid.
        // Repeated failures of the same video keep counting toward the complaint button.
        if (TextUtils.isEmpty(videoInfo.vid) || videoInfo.vid.equals(lastVid)) {
            //相同视频重新播放
        } else {
            retryCount = 0;
            showComplaintView(false);
        }
        lastVid = videoInfo.vid;
    }

    @Override
    public void onBackClick() {
        // The back button on the error view posts the same back-click notification that
        // onBackPressed posts in full screen.
        getPlayerContext().getEventBus().post(new Event("kubus://player/notification/on_player_back_click"));
    }

    @Subscribe(eventType = "kubus://activity/notification/on_activity_back_press", priority = 0, threadMode = ThreadMode.MAIN)
    public void onBackPressed(Event event) {
        // In full screen, a back press is turned into a player back-click and the event is passed
        // to release. In the small screen, the event is left alone.
        if (ModeManager.isFullScreen(mPlayerContext)) {
            getPlayerContext().getEventBus().post(new Event("kubus://player/notification/on_player_back_click"));

            mPlayerContext.getEventBus().release(event);
        }
    }

    @Subscribe(eventType = "kubus://player/notification/on_player_error", priority = 1, threadMode = ThreadMode.MAIN)
    public void onError(Event event) {
        // Event data is a map with optional what, extra and msg entries.
        Map map = (Map) event.data;
        Integer what = (Integer) map.get("what");
        Integer extra = (Integer) map.get("extra");
        String msg = (String) map.get("msg");
        if (what != null) {
            // lastWhat is stored before the early returns for 28010 and -3006, but lastExtra is
            // stored only after them.
            lastWhat = what;
        } else {
            lastWhat = -1;
        }
        // Code 28010 is handed to a separate error display through a bus request and skips this
        // screen entirely.
        if (what != null && what == 28010) {
            mPlayerContext.getEventBus().request(new Event("kubus://player/notification/request/show_dk_error"));
            return;
        }
        // Code -3006 is ignored here.
        if (what != null && what == -3006) {

            return;
        }
        if (extra != null) {
            lastExtra = extra;
        } else {
            lastExtra = 0;
        }
        int whatCode = lastWhat;
        int extraCode = lastExtra;
        Logger2.logVerbose(
                "PlayErrorPlugin",
                "onError what=" + whatCode + ", extra=" + extraCode + ", message "
                        + msg);
        // The repeat key combines what and extra; for example, what 1002 with extra 13005 gives
        // 1002_13005.
        String errorCode = String.format(Locale.getDefault(), "%d_%d", whatCode, extraCode);
        boolean isSameError = true;
        if (!errorCounts.containsKey(errorCode)) {
            errorCounts.put(errorCode, 1);
            isSameError = false;
        }
        // Builds a new exception from the current video info and the event codes. msg replaces the
        // exception's message only when it is non-empty.
        GoPlayException goPlayException = new GoPlayException(player.getVideoInfo());
        goPlayException.errorCode = whatCode;
        goPlayException.extra = extraCode;
        if (!TextUtils.isEmpty(msg)) {
            goPlayException.errorMsg = msg;
        }

        // Reported before setErrorInfo rewrites errorMsg, so the alarm carries the raw message.
        reportError(goPlayException);

        Logger2.logVerbose("PlayErrorPlugin", "processError same=" + isSameError);
        int code = goPlayException.errorCode;
        int extraValue = goPlayException.extra;
        // Remote switch. When it is 1 and the source is a local file that is not cached, each case
        // below either finishes the activity or does nothing, and no error screen is shown. 1002
        // with extra 13000 to 13009, or 1006 with extra 11010, shows the damaged-file tip. 1007
        // shows a toast. 1 shows a toast. 1008 does nothing. The other listed codes show a toast.
        // Any other code finishes without a toast.
        if (RemoteConfig.getInt("youku_detail_error", "enable_error_finish", 0) == 1) {
            if (player != null && player.getVideoInfo() != null && player.getVideoInfo().getSourceType().equals("local")) {
                PlayerContext playerContext = getPlayerContext();
                if (!PlayerUtils2.getVideoUrlInfo(playerContext).isCached() && player.getVideoInfo().isLocalSource()) {
                    Logger2.logVerbose("PlayErrorPlugin", "PLAY_TYPE_LOCAL");
                    if (code == 1002 && extraValue >= 13000 && extraValue <= 13009 || code == 1006 && extraValue == 11010) {
                        try {
                            // The tips provider is loaded by class name once into a static field.
                            // A failure is only logged, and the activity still finishes.
                            if (ToastUtil2.uiUtilsProvider == null) {
                                ToastUtil2.uiUtilsProvider = (TipsDisplay) ServiceLoader2
                                        .load("com.youku.middlewareservice_impl.provider.youku.YoukuUIUtilsProviderImpl")
                                        .create().instance;
                            }
                            ToastUtil2.uiUtilsProvider.showTips("视频文件已损坏，建议重新缓存视频后播放", 1L);
                        } catch (Throwable e) {
                            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku.YoukuUIUtilsProviderImpl  Throwable: " + e);
                        }
                        mPlayerContext.getActivity().finish();
                    } else if (code != 1006 && code != 2004 && code != 1005 && code != 1009 && code != 1002) {
                        if (code == 1007) {
                            ToastUtil2.showToastText("播放器内部出错");
                            mPlayerContext.getActivity().finish();
                        } else if (code != 1008) {
                            if (code == 1) {
                                ToastUtil2.showToastText("您的设备不支持播放该视频");
                            }
                            mPlayerContext.getActivity().finish();
                        }
                    } else {
                        ToastUtil2.showToastText("本地文件已损坏");
                        mPlayerContext.getActivity().finish();
                    }
                } else {
                    setErrorInfo(isSameError, goPlayException);
                    showErrorView(goPlayException);
                }
            } else {
                setErrorInfo(isSameError, goPlayException);
                showErrorView(goPlayException);
            }
        } else {
            setErrorInfo(isSameError, goPlayException);
            showErrorView(goPlayException);
        }
        // In local-player mode no config entry is looked up, so hitError keeps its previous value.
        if (ModeManager.isInLocalPlayerMode(mPlayerContext)) {
            return;
        }
        // Looks up the config by what first, then by extra. When extra is null, the second lookup
        // key is the text null.
        hitError = ErrorHitConfig.find(String.valueOf(what));
        if (hitError == null) {
            hitError = ErrorHitConfig.find(String.format("%d", extra));
        }
        if (hitError != null) {
            if (Logger2.debugEnabled) {
                Logger2.logVerbose("PlayErrorPlugin", "hit error : " + hitError);
            }
        }
        applyErrorHit(hitError);
    }

    @Subscribe(eventType = "kubus://player/notification/on_get_video_info_failed", priority = 1, threadMode = ThreadMode.MAIN)
    public void onGetVideoInfoFailed(Event event) {
        // The data map carries the exception under go_play_exception; a missing exception is
        // logged and the event is ignored.
        Map map = (Map) event.data;
        GoPlayException exception = (GoPlayException) map
                .get("go_play_exception");
        if (exception == null) {
            Logger2.logErrorWithTag(LogTags.TAG, "onGetVideoInfoFailed with null GoplayException");
            return;
        }
        int errorCode = exception.errorCode;
        // Handles 28010 and -3006 the same way as onError, but here both last codes are stored
        // only after those early returns.
        if (errorCode == 28010) {
            mPlayerContext.getEventBus().request(new Event("kubus://player/notification/request/show_dk_error"));
            return;
        }
        if (errorCode == -3006) {
            return;
        }
        lastWhat = errorCode;
        lastExtra = exception.extra;

        Logger2.logVerbose("PlayErrorPlugin", "onVideoInfoGetFail code=" + errorCode);
        // The repeat key is the code alone, unlike onError's what_extra key, so different extras
        // of one code count as the same error.
        String errorCodeStr = String.format("%d", errorCode);
        boolean isSameError = true;
        if (!errorCounts.containsKey(errorCodeStr)) {
            errorCounts.put(errorCodeStr, 1);
            isSameError = false;
        }

        // Unlike onError, the report comes after setErrorInfo, so the alarm carries the rewritten
        // message.
        setErrorInfo(isSameError, exception);
        showErrorView(exception);

        hitError = ErrorHitConfig.find(errorCodeStr); // 先用错误码查
        if (hitError == null && errorCode < 0) {
            // 如果没有，使用补码查找
            hitError = ErrorHitConfig.find(String.valueOf(20000 - errorCode));
        }
        if (hitError == null) {
            hitError = ErrorHitConfig.find(String.format("%d", exception.extra));
        }
        if (hitError != null) {
            if (Logger2.debugEnabled) {
                Logger2.logVerbose("PlayErrorPlugin", "hit error : " + hitError);
            }
        }
        applyErrorHit(hitError);

        reportError(exception);
        // -2002 opens the password dialog with a listener bound to this plugin; the cast requires
        // the activity to be a FragmentActivity. -2003 clears the stored password.
        if (exception.errorCode == -2002) {
            int title = R.string.player_error_dialog_password_required;
            PasswordInputListener listener = new PasswordInputListener(this);
            PasswordInputDialog passwordInputDialog = new PasswordInputDialog();
            passwordInputDialog.callback = listener;
            Bundle bundle = new Bundle();
            bundle.putInt("title", title);
            passwordInputDialog.setArguments(bundle);
            FragmentTransaction fm = ((FragmentActivity) mPlayerContext.getActivity()).getSupportFragmentManager().beginTransaction();
            fm.add(0, passwordInputDialog, "password_dialog");
            fm.commit();
        } else if (exception.errorCode == -2003) {
            player.getPlayVideoInfo().password = "";
        }

        // -2004 posts the pending-start notification, whatever the password branches did.
        if (exception.errorCode == -2004) {
            if (mPlayerContext != null && mPlayerContext.getEventBus() != null) {
                mPlayerContext.getEventBus().post(new Event("kubus://player/notification/on_zpd_pending_start"));
            }
        }
    }


    /**
     * Config group whose is_enable key gates the pay-page handling in onGetBitStreamFailed.
     */
    private static final String FLAG_CRASH_OPTIMIZATION = "ns_player_ups_request_failed_vip_interrupt";

    /**
     * 获取流信息失败
     */
    @Subscribe(eventType = "kubus://player/notification/on_get_bitstream_list_failed", priority = 1, threadMode = ThreadMode.MAIN)
    public void onGetBitStreamFailed(Event event) {
        // The switch is read once and kept in a static flag; later calls reuse the stored value.
        if (PlayerFeatureFlags.vipInterruptEnabled == null) {
            PlayerFeatureFlags.vipInterruptEnabled = Boolean.valueOf("1".equals(OrangeConfigImpl.a.a(FLAG_CRASH_OPTIMIZATION, "is_enable", "1")));
        }
        if (PlayerFeatureFlags.vipInterruptEnabled) {
            if (player != null) {
                Object objectData = event.data;
                if (objectData instanceof GoPlayException) {
                    GoPlayException goPlayException = (GoPlayException) objectData;
                    int errorCode = goPlayException.errorCode;

                    // Stops playback if it is running, then asks for the pay page with the current
                    // video info. The event data must be the GoPlayException itself; any other
                    // data is ignored.
                    if (errorCode == -3001 || errorCode == -3007) {

                        if (player.isPlaying()) {
                            player.stop();
                        }
                        Event requestEvent = new Event("kubus://pay/request/pay_page_show");
                        Map<String, Object> params = new HashMap<>();
                        params.put("videoinfo", player.getVideoInfo());
                        requestEvent.data = params;
                        mPlayerContext.getEventBus().post(requestEvent);
                        return;
                    }

                    // Same handling as -3001 and -3007 above; these are the same codes folded as
                    // 20000 minus the negative code, so -3001 becomes 23001.
                    if (errorCode == 23007 || errorCode == 23001) {
                        if (player.isPlaying()) {
                            player.stop();
                        }
                        Event requestEvent = new Event("kubus://pay/request/pay_page_show");
                        Map<String, Object> params = new HashMap<>();
                        params.put("videoinfo", player.getVideoInfo());
                        requestEvent.data = params;
                        mPlayerContext.getEventBus().post(requestEvent);
                        return;
                    }
                }
            }
        }
    }

    @Override
    public void onInflate() {
        // Called when the stub inflates. It keeps the inflated view as the plugin's holder and
        // applies the layout for the current screen mode, which onScreenModeChange skips while the
        // view is not inflated.
        mHolderView = playerView.getInflatedView();
        if (ModeManager.isFullScreen(getPlayerContext())) {
            playerView.applyFullScreenLayout();
        } else {
            playerView.applySmallScreenLayout();
        }
    }

    @Subscribe(eventType = "kubus://detail/notification/notify_login_status_changed", priority = 1, threadMode = ThreadMode.MAIN)
    public void onLoginStatusChanged(Event event) {
        TalkBackVideoErrorView view = talkBackView;
        if (view != null) {
            // After login, a talkback view waiting with canReplay retries once. canReplay is
            // cleared even when the view is hidden.
            if (Passport.isLogin() && view.presenter != null && view.canReplay) {
                view.canReplay = false;
                if (view.getVisibility() == View.VISIBLE) {
                    // Marks the link as pending, so the next handleTalkBackError passes the link
                    // url to Nav instead of showing the view. It then posts the talkback click
                    // request and retries with isDoubleHelixPlay false.
                    view.openLinkPending = true;
                    PlayerContext playerContext = view.playerContext;
                    if (playerContext != null && playerContext.getEventBus() != null) {
                        view.playerContext.getEventBus().post(new Event("kubus://player/request/click_talkback_button"));
                    }
                    view.presenter.setFullScreen(false);
                    TLogReporter.getInstance().reportTLog("播放链路", "TalkBackVideoError", "onLoginStatusChanged replay");
                }
            }
        }
    }

    @Subscribe(eventType = {"kubus://player/notification/on_player_start", "kubus://player/notification/on_real_video_start"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onPlayerStart(Event event) {
        if (Logger2.debugEnabled) {
            Logger2.logVerbose("PlayErrorPlugin", "onPlayerStart EventType:" + event.type);
        }
        // Subscribed to both player start and real video start, so either event hides the layer
        // and can preload the cover.
        prepareErrorCover();
        if (pendingNetworkToast) {
            pendingNetworkToast = false;
            // The cached-playback tip appears once, 2000 ms after start, for 3000 ms. It is
            // dropped if the handler's posts are cleared first.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (null != player) {
                        PlayerHelper.showDefaultTip(mPlayerContext, "检测到网络异常，已为你切换缓存播放",
                                3000, false, null);
                    }
                }
            }, 2000L);
        }
    }

    @Subscribe(eventType = "kubus://player/notification/on_player_preparing", priority = 1, threadMode = ThreadMode.MAIN)
    public void onPreParing(Event event) {
        if (Logger2.debugEnabled) {
            Logger2.logVerbose("PlayErrorPlugin", "onPlayerStart EventType:" + event.type);
        }
        // Preparing also hides the error layer and preloads the cover, so a stale error screen
        // does not stay over the new play.
        prepareErrorCover();
    }

    @Subscribe(eventType = "kubus://player/notification/on_real_video_start", priority = 1, threadMode = ThreadMode.MAIN)
    public void onRealVideoStart(Event event) {
        // Once real video starts, the network watcher is no longer needed and the talkback view is
        // reset. onPlayerStart handles the same event as well.
        unregisterNetworkReceiver();

        if (talkBackView != null) {
            talkBackView.reset();
        }
    }

    /**
     * 重播时按配置展示硬解降级提示
     */
    @Subscribe(eventType = {"kubus://player/notification/on_replay_with_request"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onReplayWithRequest(Event event) {
        // Runs on the posting thread and limits the tip both in time and in count; the whole
        // feature is off unless the config value is "1".
        if (!"1".equals(ConfigCenter.getInstance().getConfig("apx_retry_tips", "enable", "1"))) {
            return;
        }
        long maxTs = 1; // 默认1天
        try {
            // maxTs is read in days; a value that is not a number keeps the default of 1.
            maxTs = Long.parseLong(getRetryTip("maxTs", String.valueOf(1L)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Days become milliseconds at 86,400,000 per day, so a maxTs of 2 gives 172,800,000.
        int daysLimit = 24 * 60 * 60 * 1000;
        maxTs *= daysLimit; // 时间戳转换
        long lastShowTs = 0;

        JSONArray showArray = new JSONArray();

        // The stored value is a JSON array of past show times. Entries older than seven days are
        // dropped, and the newest kept entry becomes lastShowTs. When the parse yields null, both
        // stay empty.
        String lastShowStr = LoginHelper.getString("apx_retry_tips", "lastShowTs", null);
        JSONArray lastShowTs_arr = JSON.parseArray(lastShowStr);
        if (lastShowTs_arr != null) {
            for (int i = 0; i < lastShowTs_arr.size(); i++) {
                long showTs = lastShowTs_arr.getLong(i);
                if (System.currentTimeMillis() - showTs < 1000 * 60 * 60 * 24 * 7) {
                    showArray.add(showTs);
                    lastShowTs = showTs > lastShowTs ? showTs : lastShowTs;
                }
            }
        }

        // With no show inside the window, lastShowTs is 0 and the check passes.
        if (System.currentTimeMillis() - lastShowTs < maxTs) { // 已经显示过提醒
            return;
        }

        // showCount counts the shows of the last seven days. For example, 3 recent shows give
        // text1 with code 79, 4 to 6 give text2 with code 80, and 7 or more give nothing.
        int showCount = showArray.size();
        // 如果达到显示上限，则不显示
        if (showCount >= 7) {
            return;
        }

        String showMsg;
        String code;
        if (showCount <= 3) {
            showMsg = getRetryTip("text1", "硬解降级提示-重启应用");
            code = "79";
        } else {
            showMsg = getRetryTip("text2", "硬解降级提示-重启手机");
            code = "80";
        }

        // The top tip has id axp_retry_tips, priority 5 and a duration of 3000 ms; the chosen text
        // and code go into its text and bizType.
        AdHost banner = new AdHost();
        banner.tipId = "axp_retry_tips";
        banner.priority = 5;
        banner.duration = 3000;
        banner.text = showMsg;
        banner.bizType = code;
        PlayerHelper.showTopTip(mPlayerContext, banner);

        // Writes back the timestamps kept within the seven-day window, plus this show.
        showArray.add(System.currentTimeMillis());
        LoginHelper.putString("apx_retry_tips", "lastShowTs", showArray.toString());
        Logger2.logErrorWithTag("PlayErrorPlugin", "显示降级Toast提醒");


    }

    @Subscribe(eventType = "kubus://player/request/show_talkback_error_page", priority = 1, threadMode = ThreadMode.MAIN)
    public void onShowTalkbackErrorPage(Event event) {
        // Shows the error layer and passes 24016, one of the two codes that take the talkback
        // path.
        playerView.show();
        handleTalkBackError(24016);
    }

    @Subscribe(eventType = "kubus://analytics/notification/on_vv_end", priority = 1, threadMode = ThreadMode.POSTING)
    public void onVVEnd(Event event) {
        if (Logger2.debugEnabled) {
            Logger2.logVerbose("PlayErrorPlugin", "[onVVEnd] mStickyVid = " + stickyVid);
        }
        // If the play record ends for the vid that was switched to its download, transferplay 0 is
        // added to the record. stickyVid is cleared in every case, so the tag applies to one play
        // only.
        if (!TextUtils.isEmpty(stickyVid)) {
            String videoId = null;
            if (player.getVideoInfo() != null) {
                videoId = player.getVideoInfo().getVid();
            } else if (player.getPlayVideoInfo() != null) {
                videoId = player.getPlayVideoInfo().vid;
            }
            if (stickyVid.equals(videoId)) {
                HashMap<String, String> map = new HashMap<>();
                map.put("transferplay", "0");
                PlayerTrackerHelper.updateVVArgs(getPlayerContext(), map);
                if (Logger2.debugEnabled) {
                    Logger2.logVerbose("PlayErrorPlugin", "[onVVEnd] upload transferplay = 0");
                }
            }
        }
        stickyVid = null;
    }


    /**
     * 在ErrorView show之前就预请求封面图
     */
    public void prepareErrorCover() {
        // Hides the error layer on start and on preparing. In local-player mode with no network,
        // it returns without preloading.
        playerView.hide();
        errorInfo = null;
        if (ModeManager.isInLocalPlayerMode(mPlayerContext) && !DeviceUtils.hasNetwork()) {
            return;
        }
        // Preloads the shared error cover only when the feature is on and the network is
        // available. Once the static flag is set, this method does not fetch it again.
        if (!PlayerUtils3.errorCoverPreloaded && FeatureSwitch.isFeatureOn() && NetworkUtils.isNetworkAvailable(DebugConfig.getAppContext())) {
            String url = "https://images.example/error_cover.png";
            ImageLoader.getInstance().load(url).fetch();
            PlayerUtils3.errorCoverPreloaded = true;
        }
    }

    public final void refreshCoverImage() {
        // The visible talkback view is refreshed before the cover image is handled.
        if (talkBackView != null && talkBackView.getVisibility() == View.VISIBLE && talkBackView
                .playerContext != null) {
            talkBackView.refresh();
        }
        ErrorHitConfig.HitItem hit = this.hitError;
        if (hit == null) {
            return;
        }
        // Takes the entry's small url, or its full url in full screen.
        String url = hit.smallUrl;
        if (ModeManager.isFullScreen(getPlayerContext())) {
            url = hitError.fullUrl;
        }
        if (!TextUtils.isEmpty(url)) {
            // Cancels any pending load for the same url before a new request starts, so repeated
            // mode changes do not stack requests for one url.
            PlayerDataUtils.cancelImageLoad(url);
            ViewGroup container = playerView.pluginContainer;
            CoverImageCallback callback = new CoverImageCallback() {
                @Override
                public void onFail(View view) {
                    PlayerUtils3.setLoadingBackground(view);
                }

                @Override
                public void onSuccess() {
                }
            };
            // Loads the image into the view's plugin container. Without the container nothing is
            // fetched; a failed load falls back to the loading background.
            if (container != null) {
                ImageLoader loader = ImageLoader.getInstance();
                loader.with(DebugConfig.getAppContext());
                ImageRequest request = loader.load(url);
                request.successListener = new PreloadSuccessHandler(url, true, container, callback);
                request.failListener = new PreloadFailureHandler(url, callback, container);
                request.fetch();
            }
        }
    }


    /**
     * 注册网络监听器
     */
    public final void registerNetworkReceiver(final GoPlayException goPlayException) {
        // Registers for connectivity changes at most once. The listener keeps the exception that
        // first caused registration, so later calls while it is registered keep the first
        // exception's code.
        Logger2.logVerbose(LogTags.TAG,  "registerNetworkReceiver ---> e.getErrorCode() :" + goPlayException.errorCode );
        if (networkReceiver == null) {
            NetworkBroadcastReceiver receiver = networkReceiver = new NetworkBroadcastReceiver();
            NetworkBroadcastReceiver.NetworkChangeListener networkChangeListener = new NetworkBroadcastReceiver.NetworkChangeListener() {
                @Override
                public void onNetworkChanged(NetworkBroadcastReceiver.NetType type) {
                    Logger2.logVerbose(LogTags.TAG,  "netWorkChange ---> type:" + type + " / e.getErrorCode() :" + goPlayException.errorCode);
                    // A retry with isDoubleHelixPlay false runs only when the new network is WiFi,
                    // the code is a network-type code and the player container is shown. The view
                    // is hidden only if the network is up after the retry call.
                    if (type == NetworkBroadcastReceiver.NetType.WIFI && isNetworkErrorCode(goPlayException.errorCode)) { // 切换到WIFI，重新播放
                        if (mPlayerContext != null && mPlayerContext.getPlayerContainerView() != null && mPlayerContext.getPlayerContainerView().isShown()) {
                            setFullScreen(false);
                            if (DeviceUtils.hasNetwork()) {
                                playerView.hide();
                            }
                        }
                    }
                }
            };

            receiver.listeners.add(networkChangeListener);
            IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
            // Registered on the activity, so unregisterNetworkReceiver must use the same activity.
            activity.registerReceiver(networkReceiver, filter);
        }
    }


    public final void replayInteractive() {
        // Uses the PlayVideoInfo held by the SdkVideoInfo converted from the current request,
        // falling back to the request itself. Its request params are dropped before it is passed
        // back to setVideoInfo.
        PlayVideoInfo videoInfo = player.getPlayVideoInfo();
        SdkVideoInfo sdkVideoInfo = PlayerUtils2.toSdkVideoInfo(videoInfo);
        PlayVideoInfo playVideoInfo =
                sdkVideoInfo != null ? sdkVideoInfo.playInfo : videoInfo;
        if (playVideoInfo == null) {
            Logger2.logErrorWithTag("PlayErrorPlugin", "replayInteractiveVideo() - no PlayVideoInfo");
            return;
        }
        playVideoInfo.requestParams = null;
        player.setVideoInfo(playVideoInfo);
    }

    public final void unregisterNetworkReceiver() {
        // Exceptions are logged and swallowed. networkReceiver is set to null only after a
        // successful unregister, so after a failure it stays set and registerNetworkReceiver does
        // not register a new one.
        try {
            Logger2.logVerbose(LogTags.TAG,  "unregisterNetworkReceiver ---> mNetworkReceiver is null:" + (networkReceiver == null) );
            if (networkReceiver != null) {
                activity.unregisterReceiver(networkReceiver);
                networkReceiver = null;
            }
        } catch (Exception e) {
            Logger2.logErrorWithTag("PlayErrorPlugin", e);
        }
    }

    public final void reportError(GoPlayException go) {
        // Builds the alarm: spm and scm from the last control args, vid and show id from the media
        // info, and both codes. The alarm is filed under the code with a msg of the form {errorMsg
        // : ..., extra : {json}}; player and media info must be non-null.
        JSONObject logJson = new JSONObject();
        Map<String, String> trackInfo = ServiceFacade.getLastControlArgsMap();
        logJson.put("spm", PlayerTrackerUtil.getValue(trackInfo, "spm-url"));
        logJson.put("scm", PlayerTrackerUtil.getValue(trackInfo, "scm"));
        logJson.put("vid", player.getMediaInfo().getVid());
        logJson.put("sid", player.getMediaInfo().getShowId());
        logJson.put("errorCode", Integer.valueOf(go.errorCode));
        logJson.put("errorExtraCode", Integer.valueOf(go.extra));

        String errorMsg = go.errorMsg;
        String reportExtra = logJson.toString();
        String msg = "{errorMsg : " + errorMsg + ", extra : " + reportExtra + "}";
        app.log3.AlarmReporter.report(PlayerAlarmEnum.DETAIL_PLAYER_ERROR.bizType, String.valueOf(go.errorCode), msg);
    }

    public final boolean isNetworkErrorCode(int errorCode) {
        // Network-type codes: setErrorInfo resets retryCount and starts the WiFi watcher for them,
        // and the watcher retries only for them.
        return errorCode == 400
                || errorCode == 29200
                || errorCode == 28009
                || errorCode == -1;
    }


    /**
     * Synchronized. It turns the exception's codes into the user message and the code label,
     * writes both back into the exception, then starts or stops the network watcher. The checks
     * run in this order: no network, then negative codes, then groups of positive codes.
     */
    public final synchronized void setErrorInfo(boolean isSameError, GoPlayException go) {
        this.errorInfo = go;

        int errorCode = go.errorCode;
        DebugConfig.prepare();
        String errorCodeText;
        // For the label, 70000 shows its extra. Otherwise only codes from 40000 to 49999 or from
        // 20001 to 29999 label themselves, and other codes get no label unless a branch below sets
        // one. For example, 20101 labels as 20101, while 500 gets no label here.
        if (errorCode == 70000) {
            errorCodeText = String.valueOf(go.extra);
        } else if (errorCode != 1010 && errorCode != 2004 && errorCode != 1002 && errorCode != 1006
                && errorCode != 1007 && errorCode != 1009 && errorCode != 1111 && errorCode != 3001
                && errorCode != 1023 && errorCode != 30000
                && (errorCode >= 40000 && errorCode < 50000 || errorCode > 20000 && errorCode < 30000)) {
            errorCodeText = String.valueOf(errorCode);
        } else {
            errorCodeText = null;
        }
        String infoText = "" + go.errorMsg;

        // No network outside local-player mode overrides everything else. The message becomes the
        // unavailable text, or the not-cached text for 28009 with cached media, and there is no
        // label.
        if (!DeviceUtils.hasNetwork() && !ModeManager.isInLocalPlayerMode(mPlayerContext)) {
            infoText = context.getString(R.string.player_error_network_unavailable);
            if (player.getMediaInfo() != null && player.getMediaInfo().isCached() && 28009 == errorCode) {
                infoText = context.getString(R.string.player_error_network_not_cache);
            }
            errorCodeText = null;
        } else if (errorCode < 0) {
            // -10 with extra 90001 gets a fixed message and, from the step above, no label.
            if (errorCode == -10 && go.extra == 90001) {
                infoText = "该视频没有音频流 请点击刷新看视频";
            } else {
                if (!TextUtils.isEmpty(go.detailMsg)) {
                    infoText = go.detailMsg;
                }
                // 负数错误码换算成 20000 起的播放器错误码
                int mediaErrorCode = 20000 - errorCode;
                // For example, -4005 gives label 24005 with the err_4005 text, while -9200 gives
                // 29200, which getErrorTip maps to its bad-network text.
                errorCodeText = String.valueOf(mediaErrorCode);
                if (errorCode == -6004 || errorCode == -6003 || errorCode == -6001 || errorCode == -5001) {
                    infoText = context.getString(R.string.err_normal);
                } else if (errorCode == -4005) {
                    infoText = context.getString(R.string.err_4005);
                } else if (errorCode == -4004) {
                    infoText = context.getString(R.string.err_normal);
                }
                // getErrorTip is called twice. For the random group the two calls may pick
                // different texts, but both are non-null.
                if (getErrorTip(mediaErrorCode) != null) {
                    infoText = getErrorTip(mediaErrorCode);
                }
            }
        } else {
            String tipInfoText = "";
            boolean useTipInfo = true;
            // 1010 and 2004 label with the extra and add a quality suggestion line. qualities is
            // updated only when a suggestion exists.
            if (errorCode == 1010 || errorCode == 2004) {
                errorCodeText = String.valueOf(go.extra);
                String formatString = context.getString(R.string.error_change_video_quality_part1)
                        + "\r\n";
                List<Integer> mNewVideoQualityList = getSuggestionQualities();
                if (!mNewVideoQualityList.isEmpty()) {
                    tipInfoText = formatString + context.getString(R.string.error_change_video_quality_part2);
                    qualities = mNewVideoQualityList;
                } else {
                    tipInfoText = formatString + context.getString(R.string.err_network_busy_2);
                }
            } else if (errorCode == 1002 || errorCode == 1006 || errorCode == 1007 || errorCode == 1009
                    || errorCode == 3001 || errorCode == 1111 || errorCode == 1023) {
                errorCodeText = String.valueOf(go.extra);
                // Player codes label with the extra and pick a first-time or repeat text by
                // isSameError.
                tipInfoText = !isSameError ? context.getString(R.string.err_player_1) : context.getString(R.string.err_player_2);
            } else if (errorCode == 408 || errorCode == 504 || errorCode == 101) {
                String error = context.getString(R.string.err_network_timeout) + "\r\n";
                tipInfoText = !isSameError ? error + context.getString(R.string.err_network_timeout_second)
                        : error + context.getString(R.string.err_network_busy_2);
            } else if (errorCode >= 500 && errorCode < 600) {
                tipInfoText = !isSameError ? context.getString(R.string.err_server_connect_error_1)
                        : "" + context.getString(R.string.err_server_connect_error_2);
            } else if (errorCode >= 40000 && errorCode < 50000) {
                tipInfoText = !isSameError ? context.getString(R.string.err_server_connect_error_1)
                        : "" + context.getString(R.string.err_server_connect_error_2);
            } else if (errorCode == 18802) {
                tipInfoText = !isSameError ? context.getString(R.string.err_server_connect_error_1)
                        : "非常抱歉，本视频暂不支持root手机播放";
            } else if (errorCode > 100000 && errorCode < 300000) {
                // Codes above 100000 and below 300000 keep their own message and set their label
                // here. The label step below leaves it, because errorCodeText stays null for these
                // codes.
                tipInfoText = go.errorMsg;
                // 增加错误码
                go.errorCodeText = context.getString(R.string.err_code) + errorCode;
                go.errorCode = errorCode;
            } else {
                Logger2.logVerbose("zc", "error_new_default");
                infoText = context.getString(R.string.error_new_default);
                useTipInfo = false;
            }
            if (useTipInfo) {
                infoText = tipInfoText;
            }
            // The tip lookup uses the code itself only from 20000 to 29999 and the extra
            // otherwise. For example, code 1002 with extra 29100 takes the tip for 29100.
            int tipCode = errorCode;
            if (tipCode < 20000 || tipCode >= 30000) {
                tipCode = go.extra;
            }
            if (getErrorTip(tipCode) != null) {
                infoText = getErrorTip(tipCode);
            }
        }
        // An empty result falls back to the default text, so errorMsg is never empty after this
        // line.
        go.errorMsg = TextUtils.isEmpty(infoText) ? context.getString(R.string.error_new_default) : infoText;

        Logger2.logVerbose("PlayErrorPlugin", "error msg=" + go.errorMsg);

        if (errorCodeText != null && !errorCodeText.isEmpty()) {
            // The label is the localized error-code prefix followed by errorCodeText.
            go.errorCodeText = context.getString(R.string.err_code) + errorCodeText;

            Logger2.logVerbose("PlayErrorPlugin", "error code=" + go.errorCodeText);
        }


        // Network-type codes reset retryCount and start the WiFi watcher; any other code stops the
        // watcher.
        if (isNetworkErrorCode(go.errorCode)) {
            retryCount = 0;
            // 注册网络广播
            registerNetworkReceiver(go);
        } else {
            unregisterNetworkReceiver();
        }
    }


    /**
     * 展示错误view
     */
    public void showErrorView(GoPlayException goPlayException) {
        // When PlayerUtils3.isMonVodPackageOfInfo or isMonVodPackage accepts the video's UPS info,
        // the layer stays hidden and nothing else runs.
        if (player != null
                && player.getVideoInfo() != null
                && (PlayerUtils3.isMonVodPackageOfInfo(player.getVideoInfo().getUpsInfo())
                || PlayerUtils3.isMonVodPackage(player.getVideoInfo().getUpsInfo()))) {
            playerView.hide();
            return;
        }
        playerView.show();

        restartClickCount = 0;
        refreshClickCount = 0;
        if (Logger2.debugEnabled) {
            Logger2.logVerbose("PlayErrorPlugin", "clean ClickCount 0 0");
        }

        // Copies the code and message into the fields the click handlers read later. setErrorInfo
        // must run first for the message to be the final text.
        errorCode = goPlayException.errorCode;
        errorMsg = goPlayException.errorMsg;

        if (errorMsg != null && !errorMsg.isEmpty()) {
            Logger2.logVerbose("zc","e.getErrorMsg() = " + goPlayException.errorMsg);
            // A message containing the suggestion phrase gets a clickable span that starts one
            // character before the phrase and ends five characters after its start. For example,
            // with the phrase at index 10 the span covers indexes 9 to 14. A phrase at index 0, or
            // no phrase at all, gives plain text.
            if ((qualities != null && !qualities.isEmpty())
                    || goPlayException.errorMsg.contains("推荐清晰度")) {
                int pos = goPlayException.errorMsg.indexOf("推荐清晰度");
                if (pos > 0) {
                    // 将“推荐清晰度”设为可点击文本
                    LoadingErrorView view = playerView;
                    String text = goPlayException.errorMsg;
                    int start = pos - 1;
                    int end = pos + 5;
                    TextView errorTextView = view.errorText;
                    if (errorTextView != null) {
                        LinkSpan linkSpan = new LinkSpan();
                        SuggestionClickListener clickListener = new SuggestionClickListener(view);
                        SpannableString spannable = new SpannableString(text);
                        spannable.setSpan(linkSpan.new ClickSpan(clickListener), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        errorTextView.setText(spannable);
                        errorTextView.setMovementMethod(LinkMovementMethod.getInstance());
                    }
                } else {
                    if(!TextUtils.isEmpty(goPlayException.errorMsg)){
                        playerView.setErrorText(goPlayException.errorMsg);
                    } else {
                        playerView.setErrorText(context.getResources().getString(R.string.error_new_default));
                    }
                }
            } else {
                if(!TextUtils.isEmpty(goPlayException.errorMsg)){
                    playerView.setErrorText(goPlayException.errorMsg);
                } else {
                    playerView.setErrorText(context.getResources().getString(R.string.error_new_default));
                }
            }

            // The retry button text depends on whether the extra is a network error code.
            if (PlanetUtils.isNetworkErrorCode(goPlayException.extra)) {
                playerView.setRetryText(context.getResources().getString(R.string.error_network_bad_change_chain));
            } else {
                playerView.setRetryText(context.getResources().getString(R.string.error_network_bad_refresh));
            }

            // Codes in getErrorTip's first group get the error layout. So do network-type codes
            // and any error shown with no network. Otherwise, codes in the bad-network tip group
            // get the error layout and all the rest the loading layout.
            int code = goPlayException.errorCode;
            int extra = goPlayException.extra;
            if ((code >= 10000 && code < 16000)
                    || code == 30000
                    || (code >= 31000 && code < 31700)
                    || (code >= 33000 && code <= 33504)) {
                playerView.applyDoubleHelixErrorLayout();
            } else if (!PlanetUtils.isNetworkErrorCode(extra)
                    && !PlanetUtils.isNetworkErrorCode(code)
                    && DeviceUtils.hasNetwork()) {
                if (code >= 29001 && code <= 29914
                        || code == 20101
                        || code == 20103
                        || code >= 20400 && code < 20600) {
                    playerView.applyDoubleHelixErrorLayout();
                } else {
                    playerView.applyDoubleHelixLoadingLayout();
                }
            } else {
                playerView.applyDoubleHelixErrorLayout();
            }
        } else {
            playerView.setErrorText(context.getResources().getString(R.string.error_new_default));
            playerView.setRetryText(context.getResources().getString(R.string.error_network_bad_refresh));
        }


        // Builds the code line: the label, or the raw code when there is no label, with a non-zero
        // extra in parentheses. Then comes a slash, the current time as yyyy-MM-dd HH:mm:ss and,
        // when present, the psid in upper case. For example, code 1002 with extra 13005 and no
        // label gives 1002(13005)/time.
        StringBuffer errorMsgBuf = new StringBuffer();
        if(!TextUtils.isEmpty(goPlayException.errorCodeText)){
            errorMsgBuf.append(goPlayException.errorCodeText);
            int extra = goPlayException.extra;

            if (extra != 0) {
                errorMsgBuf.append("(");
                errorMsgBuf.append(extra);
                errorMsgBuf.append(")");
            }
        } else {
            int errorCode = goPlayException.errorCode;
            errorMsgBuf.append(errorCode);
            int extra = goPlayException.extra;

            if (extra != 0) {
                errorMsgBuf.append("(");
                errorMsgBuf.append(extra);
                errorMsgBuf.append(")");
            }
        }


        if (errorMsgBuf.length() > 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            String timeStr = sdf.format(new Date());
            String newErrorMsg = errorMsgBuf.toString() + "/" + timeStr;

            if (player.getVideoInfo() != null) {
                String psid = player.getVideoInfo().getPsid();
                if (!TextUtils.isEmpty(psid)) {
                    newErrorMsg = newErrorMsg + " " + psid.toUpperCase();
                }
            }
            LoadingErrorView view = playerView;
            if (view.errorCodeText != null && !TextUtils.isEmpty(newErrorMsg)) {
                // The line goes through Html.fromHtml, so any HTML markup in it is rendered rather
                // than shown.
                view.errorCodeText.setText(Html.fromHtml(newErrorMsg));
            }
        }

        new PlayerStat(mPlayerContext.getContext(), mPlayerContext.getPlayerTrack()).report();

        if (Logger2.debugEnabled) {
            Logger2.logVerbose("PlayErrorPlugin", "has Network: " + DeviceUtils.hasNetwork());
        }
        // The replay button is visible only offline with cached media. Its exposure is tracked
        // only when it becomes visible, not when it already was.
        if (!DeviceUtils.hasNetwork()
                && this.player.getMediaInfo() != null
                && this.player.getMediaInfo().isCached()) {
            if (Logger2.debugEnabled) {
                Logger2.logVerbose("PlayErrorPlugin",
                        "errorMsg if network_not_cache: " + errorMsg.equals(context.getString(R.string.player_error_network_not_cache)));
            }
            TextView restartButton = playerView.replayButton;
            if (restartButton != null && restartButton.getVisibility() == View.VISIBLE) {

            } else {
                if (restartButton != null) {
                    restartButton.setVisibility(View.VISIBLE);
                }
                if (goPlayException.errorMsg.equals(context.getString(R.string.player_error_network_not_cache))) {
                    trackShow(ModeManager.isFullScreen(mPlayerContext) ? "fullplayer.restart_huancun" : "smallplayer.restart_huancun", "showcontent");
                } else {
                    trackShow(ModeManager.isFullScreen(mPlayerContext) ? "fullplayer.restart" : "smallplayer.restart", "showcontent");
                }
            }
        } else {
            TextView restartButton = playerView.replayButton;
            if (restartButton != null) {
                restartButton.setVisibility(View.GONE);
            }
        }


        // With network, codes 21002, 22001 to 22005, 24001, 24002 and 24006 show only the refresh
        // button, with no suggestion. Other codes show the complaint button from the second
        // failure on, once retryCount is at least 1. With no network, only refresh is shown.
        if (DeviceUtils.hasNetwork()) {
            boolean showRefreshButton = !(errorCode == 21002
                    || (errorCode >= 22001 && errorCode <= 22005)
                    || errorCode == 24001
                    || errorCode == 24002
                    || errorCode == 24006
            );
            if (showRefreshButton) {  //如果有网络，则至少第二次显示反馈
                if (retryCount >= 1) {
                    showComplaintView(true);
                } else {
                    showComplaintView(false);
                }
            } else {
                playerView.setSuggestionVisible(false);
                showRefreshView(true);
            }
        } else {
            playerView.setSuggestionVisible(false);
            showRefreshView(true);
        }

        // Local-player mode hides the refresh button after the choice above.
        if (ModeManager.isInLocalPlayerMode(mPlayerContext)) {
            showRefreshView(false);
        }

        String errorVid = goPlayException.videoInfo == null ? null : goPlayException.videoInfo.getVid();

        // 错误时自动播放下一个
        int code = errorCode;
        // The auto-play switch is read once and kept in a static flag.
        if (PlayerFeatureFlags.autoPlayNextEnabled == null) {
            PlayerFeatureFlags.autoPlayNextEnabled = Boolean.valueOf("1".equals(OrangeConfigImpl.a.a("youku_player_error_view", "auto_play_next_when_video_block", "1")));
        }
        if (PlayerFeatureFlags.autoPlayNextEnabled) {
            if (Logger2.debugEnabled) {
                Logger2.logVerbose("ErrorAutoPlay", "handleAutoPlayNextError， errorCode" + code);
            }
            TLogReporter.getInstance().reportTLog("播放链路", "ErrorAutoPlay", "handleAutoPlayNextError， errorCode" + code);
            ErrorAutoPlayView autoPlayView = playerView == null ? null : playerView.autoPlayView;
            if (mPlayerContext != null) {
                if (autoPlayView == null) {
                    TLogReporter.getInstance().reportTLog("播放链路", "ErrorAutoPlay", "errorCode：" + code + "errorAutoPlayView == null");
                } else if (21002 != code && -1002 != code && 24001 != code && -4001 != code) {
                    AutoPlayController helper = autoPlayHelper;
                    if (helper != null) {
                        helper.hide();
                        autoPlayHelper = null;
                    }
                } else {
                    if (autoPlayHelper == null) {
                        TLogReporter.getInstance().reportTLog("播放链路", "ErrorAutoPlay", "new PlayErrorAutoPlayNextHelper");
                        autoPlayHelper = new AutoPlayController(mPlayerContext, autoPlayView);
                    }
                    AutoPlayController helper = autoPlayHelper;
                    if (Logger2.debugEnabled) {
                        Logger2.logVerbose("ErrorAutoPlay", "setCurrErrorVid:" + errorVid);
                    }
                    helper.currentErrorVid = errorVid;
                    autoPlayHelper.show();
                }
            }
        }

        // Every shown error also goes through the talkback check, which tears down a talkback view
        // left from an earlier error.
        handleTalkBackError(errorCode);
    }

    public final void handleTalkBackError(int errorCode) {
        // Any code other than 24016 or -4016 tears down an existing talkback view. It clears the
        // view's flags and data and hides it. When system talkback is on, the talkback entry is
        // shown again, and then the view is reset.
        if (errorCode != 24016 && errorCode != -4016) {
            TalkBackVideoErrorView view = talkBackView;
            if (view != null) {
                view.canReplay = false;
                view.openLinkPending = false;
                view.upsData = null;
                view.setVisibility(View.GONE);
                TLogReporter.getInstance().reportTLog("播放链路", "TalkBackVideoError", "real dismiss");
                if (view.presenter != null && DeviceUtils.isTalkBackEnabled() && view.presenter.getPlayerView() != null) {
                    ((LoadingErrorView) view.presenter.getPlayerView()).talkBackEntryView.setVisibility(View.VISIBLE);
                }
                view.reset();
            }
            return;
        }
        // The talkback-error switch is read once and kept in a static flag.
        if (PlayerFeatureFlags.talkBackErrorViewEnabled == null) {
            PlayerFeatureFlags.talkBackErrorViewEnabled = Boolean.valueOf("1".equals(OrangeConfigImpl.a.a("youku_player_talkbackerror_view", "is_enable", "1")));
        }
        if (PlayerFeatureFlags.talkBackErrorViewEnabled && mPlayerContext != null) {
            TLogReporter.getInstance().reportTLog("播放链路", "TalkBackVideoError", "start handleTalkBackVideoError");
            OPVideoInfo videoInfo = null;
            if (mPlayerContext != null) {
                // Fetches OPVideoInfo through a bus request. A null response, or a body of another
                // type, leaves it null.
                Response response = mPlayerContext.getEventBus().request(new Event("kubus://player/request/get_op_video_info"));
                Object itemDto = response == null ? null : response.body;
                if (itemDto instanceof OPVideoInfo) {
                    videoInfo = (OPVideoInfo) itemDto;
                }
            }
            if (videoInfo != null) {
                String upsData = videoInfo.upsJson;
                if (!TextUtils.isEmpty(upsData)) {
                    // Parses from the video info first and from the raw JSON when that fails; only
                    // a valid result goes on to the view.
                    TalkbackErrorUpsData upsDataBean = TalkbackErrorUpsData.parse(videoInfo);
                    if (upsDataBean == null) {
                        upsDataBean = TalkbackErrorUpsData.parse(upsData);
                    }
                    if (upsDataBean != null && upsDataBean.isValid()) {
                        TalkBackVideoErrorView talkBackVideoErrorView;
                        // The talkback view is inflated from its stub on first use and kept on
                        // both playerView and this plugin.
                        if (playerView == null) {
                            talkBackVideoErrorView = null;
                        } else {
                            talkBackVideoErrorView = playerView.talkBackView;
                            if (talkBackVideoErrorView == null) {
                                ViewStub stub = playerView.talkBackStub;
                                if (stub != null) {
                                    playerView.talkBackView = (TalkBackVideoErrorView) stub.inflate();
                                }
                                talkBackVideoErrorView = playerView.talkBackView;
                            }
                        }
                        talkBackView = talkBackVideoErrorView;
                        if (talkBackVideoErrorView == null) {
                            TLogReporter.getInstance().reportTLog("播放链路", "TalkBackVideoError", "talkBackVideoErrorView == null");
                            return;
                        }
                        talkBackVideoErrorView.upsData = upsDataBean;
                        talkBackVideoErrorView.presenter = this;
                        PlayerContext playerContext = talkBackVideoErrorView.playerContext = getPlayerContext2();
                        // A pending link from the login path is used up here: the view's link url
                        // is passed to a Nav built on the activity, and the view is not shown.
                        if (talkBackVideoErrorView.openLinkPending) {
                            talkBackVideoErrorView.openLinkPending = false;
                            Activity activity = playerContext.getActivity();
                            new Nav(activity).k(talkBackVideoErrorView.upsData.linkUrl);
                        } else {
                            talkBackVideoErrorView.setVisibility(View.VISIBLE);
                            TLogReporter.getInstance().reportTLog("播放链路", "TalkBackVideoError", "real show");
                            talkBackVideoErrorView.refresh();
                            if (talkBackVideoErrorView.playerContext != null) {
                                HashMap<String, String> trackInfoMap = new HashMap<>();
                                trackInfoMap.put("vid", PlayerDataUtils.getVid(talkBackVideoErrorView.playerContext));
                                trackInfoMap.put("showid", PlayerDataUtils.getShowId(talkBackVideoErrorView.playerContext));
                                PlayerUtHelper.trackEventWithSpm(2201, "certification", "", "", trackInfoMap, ModeManager.isFullScreen(talkBackVideoErrorView.playerContext) ? "fullplayer.certification" : "smallplayer.certification");
                            }
                            // With system talkback on, the content view gets the description from
                            // the UPS data and takes focus, and the separate talkback entry is
                            // hidden.
                            if (DeviceUtils.isTalkBackEnabled()) {
                                talkBackVideoErrorView.contentView.setContentDescription(talkBackVideoErrorView.upsData.getTalkBackDesc());
                                talkBackVideoErrorView.contentView.requestFocus();
                                if (talkBackVideoErrorView.presenter.getPlayerView() != null) {
                                    ((LoadingErrorView) talkBackVideoErrorView.presenter.getPlayerView()).talkBackEntryView.setVisibility(View.GONE);
                                }
                            }
                            ErrorPresenter presenter = talkBackVideoErrorView.presenter;
                            Activity activity;
                            if (presenter == null) {
                                activity = null;
                            } else {
                                activity = presenter.getActivity();
                            }
                            // The auth receiver is registered with LocalBroadcastManager only once
                            // per view. A second attempt is only logged, and registration errors
                            // are ignored.
                            if (activity != null) {
                                if (talkBackVideoErrorView.authReceiver != null) {
                                    TLogReporter.getInstance().reportTLog("播放链路", "TalkBackVideoError",
                                            "registerLocalAuthReceiver error, mAuthBroadcastReceiver != null");
                                } else {
                                    TLogReporter.getInstance().reportTLog("播放链路", "TalkBackVideoError",
                                            "registerLocalAuthReceiver");
                                    talkBackVideoErrorView.authReceiver = talkBackVideoErrorView.new AuthBroadcastReceiver();
                                    IntentFilter filter = new IntentFilter("AccessbilityAuthSuccess");
                                    try {
                                        LocalBroadcastManager.getInstance(activity).registerReceiver(talkBackVideoErrorView.authReceiver, filter);
                                    } catch (Throwable ignored) {
                                    }
                                }
                            }
                        }
                        return;
                    }
                    TLogReporter.getInstance().reportTLog("播放链路", "TalkBackVideoError", "upsDataBean is error " + upsDataBean);
                    return;
                }
            }
            // Reached when there is no video info or its UPS JSON is empty.
            TLogReporter.getInstance().reportTLog("播放链路", "TalkBackVideoError", "upsData is null");
        }
    }


    /**
     * Sets the retry button's visibility. When the button is shown, its exposure is tracked under
     * the cached or the normal spm.
     */
    public final void showRefreshView(boolean isFull) {
        if (playerView == null) {
            return;
        }
        playerView.setRetryVisible(isFull);

        if (isFull) {
            if (Logger2.debugEnabled) {
                Logger2.logVerbose("PlayErrorPlugin", "has Network: " + DeviceUtils.hasNetwork());
            }
            if (!DeviceUtils.hasNetwork()
                    && this.player.getMediaInfo() != null
                    && this.player.getMediaInfo().isCached()) {
                if (Logger2.debugEnabled) {
                    Logger2.logVerbose("PlayErrorPlugin",
                            "errorMsg if network_not_cache: " + errorMsg.equals(context.getString(R.string.player_error_network_not_cache)));
                }
                if (errorMsg.equals(context.getString(R.string.player_error_network_not_cache))) {
                    trackShow(ModeManager.isFullScreen(mPlayerContext) ? "fullplayer.refresh_huancun" : "smallplayer.refresh_huancun", "showcontent");
                } else {
                    trackShow(ModeManager.isFullScreen(mPlayerContext) ? "fullplayer.refresh" : "smallplayer.refresh", "showcontent");
                }
            } else {
                trackShow(ModeManager.isFullScreen(mPlayerContext) ? "fullplayer.refresh" : "smallplayer.refresh", "showcontent");
            }
        }
    }

    public final void showComplaintView(boolean complaintVisible) {
        // Does nothing until the view is inflated. Hidden: only refresh is shown. Shown: the
        // exposure is tracked, refresh and suggestion are shown, and both texts change to the
        // can't-play and refresh-again texts.
        if (playerView.isInflated()) {
            if (!complaintVisible) {
                showRefreshView(true);
                playerView.setSuggestionVisible(false);
            } else {
                trackShow(ModeManager.isFullScreen(mPlayerContext) ? "fullplayer.complaint" : "smallplayer.complaint" , "showcontent");
                showRefreshView(true);
                playerView.setSuggestionVisible(true);
                playerView.setErrorText(PlayerUtils3.getBrandedString(context, R.string.error_cant_play));
                playerView.setRetryText(context.getResources().getString(R.string.error_network_bad_refresh_again));
                if (Logger2.debugEnabled && context != null) {
                    Logger2.logVerbose("PlayErrorPlugin",
                            "ErrorText: " + context.getResources().getString(R.string.error_cant_play)
                            + ", RetryText: " + context.getResources().getString(R.string.error_network_bad_refresh_again));
                }
            }
        }
    }

    /**
     * Exposure event 2201 with vid, showid and source, where source is 0 for cached media and 1
     * otherwise. These fields are left out when there is no media info.
     */
    public final void trackShow(String spm, String actionName) {
        HashMap<String, String> trackInfo = new HashMap<>();
        if (player != null && player.getMediaInfo() != null) {
            trackInfo.put("vid", player.getMediaInfo().getVid());
            trackInfo.put("showid", player.getMediaInfo().getShowId());
            trackInfo.put("source", player.getMediaInfo().isCached() ? "0" : "1");
        }
        PlayerUtHelper.trackEventWithSpm(2201, actionName, "", "", trackInfo, spm);
    }

    /**
     * Click counterpart of trackShow, with the same vid, showid and source fields, sent through
     * trackWithSpm.
     */
    public final void trackClickWithSpmCD(String spm, String actionName) {
        HashMap<String, String> trackInfo = new HashMap<>();
        if (player != null && player.getMediaInfo() != null) {
            trackInfo.put("vid", player.getMediaInfo().getVid());
            trackInfo.put("showid", player.getMediaInfo().getShowId());
            trackInfo.put("source", player.getMediaInfo().isCached() ? "0" : "1");
        }
        PlayerUtHelper.trackWithSpm(actionName, trackInfo, spm);
    }

    /**
     * Reads a key of the apx_retry_tips config group, returning def when the key is not set.
     */
    public final String getRetryTip(String key, String def) {
        return ConfigCenter.getInstance().getConfig("apx_retry_tips", key, def);
    }

}
