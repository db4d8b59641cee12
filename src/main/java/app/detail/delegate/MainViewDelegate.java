/*
 * Connects event-bus notifications from the player and the detail page to the page's presenters,
 * dialogs and tracking. It keeps the now-playing record current and passes each video change on to
 * tabs, comments, half-screen cards and the center plugins of the main presenter. attach copies
 * its collaborators out of ActivityData2 and must run before any handler, because most handlers
 * cast presenterProvider, methodProvider or centerPresenter with no further setup. Page data
 * responses pick the default tab, theme, gray mode, play-control colors and picture-in-picture
 * config. VV start and end events add tracking arguments. savedOrientation is shared between
 * onVideoInfoGot and the inner DordeNiaListener.
 */
package app.detail.delegate;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.main.arch.component.recommend.RecommendWatchComponentData;
import app.main.arch.component.vip.VipGuideData;
import app.main.arch.component.vip.guide.VipGuideState;
import app.main.arch.component.vip.guide.presenter.BaseComponentPresenter;
import app.main.arch.component.vip.guide.presenter.DetailBaseComponent;
import app.log3.Logger2;
import comment.params.CommentFragmentParams;
import app.player2.Player;
import app.evnelor.util.EvneLorUtils;
import app.core.player.data.VideoUrlInfo;
import app.core.config.AppConfig;
import app.detail.cms.floatselect.ui.FloatSelectPresenter;
import app.detail.anim.ConfigManager2;
import detail.common.util.DetailViewUtils;
import app.main.detail.centerplugin.ComponentBaseView;
import shared.modules.detail.reach.info.ReachDataInfo;
import app.main.detail.centerplugin.adguide.presenter.AdGuideHolder;
import app.main.detail.centerplugin.adguide.presenter.AdGuidePresenter;
import app.main.detail.centerplugin.theme.util.CenterPluginConfigs;
import preload.DetailPerformanceConfig;
import detail.util.ArouseStageHolder;
import app.log3.ViewUtils;
import detail.util.DetailUtil;
import detail.util.DetailUtils;
import detail.util.PlayArouseTracker;
import detail.util.RecommendRecordManager;
import app.detail.switches.DetailFeatureSwitches;
import app.detail.switches.DetailIntentParser;
import app.detail.switches.DetailMulInstanceManager;
import app.detail.playend.DetailInfo;
import app.detail.playend.DetailPageDataStore;
import app.detail.playend.DetailThemeSwitcher;
import app.detail.playend.PlayEndInfoAccessor;
import app.detail.playend.PlayEndMarker;
import app.playend.recommend.PlayEndRecommendMgr;
import c.q0.g3.n.a.recommenddata.PlayEndRecommendData;
import app.detail.activity.ActivityData2;
import app.core.detail.ui.activity.callback.DetailFragmentCallback;
import app.detail.activity.MethodProvider;
import app.detail.activity.PresenterProvider;
import detail.playerbridge.DetailPageActions;
import detail.playerbridge.DetailPageComponents;
import detail.scenes.cmsfragment.ActivityStateController;
import app.main.detail.ui.module.cms.NewCommentCardTask;
import app.main.detail.ui.module.cms.NextFeedVideoTask;
import app.player.fullscreen.FullScreenPresenter;
import app.main.detail.ui.module.halfscreen.interact.card.InteractHalfScreenCard;
import detail.mainview.layoutcontrol.DetailMainPresenter;
import detail.mainview.layoutcontrol.DetailMainViewController;
import detail.mainview.layoutcontrol.DetailViewListener;
import app.detail.pip.PipPresenter;
import app.detail.pip.PipSupportChecker;
import app.main.detail.ui.module.popad.HalfPopAdHelper;
import app.main.detail.ui.module.popad.HalfPopAdPresenter;
import app.detail.tab.TabLayoutPresenter;
import app.detail.data.DetailVideoInfo;
import app.discover.util.DiscoverUtil;
import app.core.onepage.page.ActivityPage;
import interact.listener.InteractScreenListener;
import app.core.multiscreen.business.host.MultiScreenBusinessHost;
import app.core.service.ServiceLocator;
import app.userinfo.UserInfoProvider;
import app.platform.service.api.ui.ToastUtil2;
import com.youku.vip.info.VipUserService;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.debug.api.config.DebugConfig;
import app.core.device.api.util.DeviceUtils;
import app.main.middleware.provider.download.DownloadManagerProvider;
import app.core.platform.api.config.RemoteConfig;
import lib.app.common.api.device.LoginHelper;
import app.main.service.api.task.TaskScheduler;
import app.queue.BrivoRix;
import brivorix.layer.BrivoRixLayerInfo;
import app.player.helpers.PlayerUtils2;
import app.player.control2.PlayControlUiBean;
import app.player.helpers.PlayerHelper;
import app.player.helpers.PlayerUtils;
import feed.playback.controller.PlayerHolder;
import app.core.service.lookup.TLogReporter;
import app.main.shortcut.launcher.manager.ShortcutManager;
import app.main.shortcut.launcher.manager.ShortcutUpdateTask;
import lib.reflect.ReflectHelper;

import com.taobao.tao.log.TLog;
import com.youku.cache.commonui.YKCacheCommonDialog;
import com.youku.detail.bean.DetailFilmFriendGiftData;
import com.youku.detail.constant.PageMode;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.newdetail.centerplugin.doubleeleven.bean.DoubleElevenConfig;
import com.youku.newdetail.centerplugin.liveguide.LiveGuideDataInfo;
import com.youku.newdetail.centerplugin.reachactive.dto.ReachActivityDataInfo;
import com.youku.newdetail.centerplugin.recommendwatch.RecommendWatchDataInfo;
import com.youku.newdetail.centerplugin.zalvavo.ZalvaVoDataInfo;
import com.youku.newdetail.cms.card.newlisttitle.mvp.NewListTitlePresenter;
import com.youku.newdetail.cms.framework.fragment.CmsFragment;
import com.youku.newdetail.data.BaseAtmosphereData;
import com.youku.newdetail.data.IntroductionAtmoData;
import com.youku.newdetail.data.PlayerAtmoData;
import com.youku.newdetail.data.dto.DetailPageData;
import com.youku.newdetail.data.dto.DetailTabData;
import com.youku.newdetail.data.dto.PlayerIntentData;
import com.youku.newdetail.pageservice.halfscreen.HalfScreenService;
import com.youku.newdetail.ui.activity.interfaces.IPropertyProvider;
import com.youku.newdetail.ui.choreographer.IDetailPageLoadObserver;
import com.youku.newdetail.ui.fragment.DetailPlayerFragment;
import com.youku.newdetail.ui.scenes.halfscreen.halfcard.common.container.CommonHalfScreenFragment;
import com.youku.newdetail.ui.scenes.pip.PipConfigBean;
import com.youku.newdetail.ui.view.dialog.TimerSettingDialog;
import com.youku.onepage.service.detail.log.LogReportService;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.foldscreen.FoldScreenHelper;
import com.youku.oneplayerbase.plugin.playertracker.PlayerTrackerHelper;
import com.youku.phone.ArouseLaunch;
import com.youku.phone.ArouseStage;
import com.youku.playerservice.PlayVideoInfo;
import com.youku.playerservice.data.SdkVideoInfo;
import com.youku.style.StyleVisitor;
import com.youku.transition.player.OnePlayerManager;
import com.youku.usercenter.passport.api.Passport;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * propertyProvider is inherited from PayDelegateBase and is assigned in attach together with this
 * class's own fields, so any handler that runs before attach sees null collaborators.
 */
public class MainViewDelegate extends PayDelegateBase {
    /**
     * Host activity taken from the property provider in attach. It is used for orientation
     * requests, for finishing the page in simple full screen, and as the context for half-screen,
     * tiny-window and play-mode services.
     */
    public FragmentActivity activity;
    /**
     * Set only by showTimerSettingView. It is cleared only when dismissTimerDialog finds the
     * dialog added; otherwise it keeps pointing at the last dialog created.
     */
    public TimerSettingDialog timerDialog = null;
    /**
     * Replaced each time a buy-VIP dialog is requested, after cancelCacheDialog has closed the
     * previous one.
     */
    public YKCacheCommonDialog cacheDialog = null;
    /**
     * Set when the first fragment resume comes from "discover" before the player reaches a valid
     * state. The next real video start consumes it by clearing it and forcing the bitstream
     * request.
     */
    public boolean pendingForceRequest = false;
    public Player player;
    /**
     * Created and registered on the player event bus once in attach. onVideoInfoGot reads its
     * dordeNiaMode to decide whether portrait must be forced.
     */
    public DordeNiaListener eventListener;
    /**
     * Main presenter captured in attach. Handlers cast it to DetailMainPresenter without a null
     * check, so they depend on attach having run with a provider that returns one.
     */
    public DetailViewListener centerPresenter;
    /**
     * Only the first fragment resume event after construction runs the discover check in
     * handleMessage; later resumes skip it.
     */
    public boolean isFirstResume = true;
    /**
     * Allows one interests refresh per video. It is set on new video info and on first resume, and
     * cleared once the interests tab refresh request has been served.
     */
    public boolean shouldRefreshInterests = true;
    /**
     * Orientation request saved before portrait is forced. -1 means nothing is saved, and then no
     * restore is attempted.
     */
    public int savedOrientation = -1;
    /**
     * Makes performance timing of the main view cover only the first page data response.
     */
    public boolean isFirstDataResponse = true;
    /**
     * Page id from the latest activity data response. onNewListModuleDataResponse reuses it to
     * read the same page data again.
     */
    public String pageId;
    /**
     * While true, handleMessage drops every event it receives.
     */
    public boolean isVivMode = false;
    public PlayerIntentData intentData;
    public InteractHalfScreenCard interactHalfScreenCard;
    /**
     * Answered to the open-state query event. It is set when the small interact view is shown and
     * cleared on close, on half-screen hide and on any change to a non-zero screen mode.
     */
    public boolean interactHalfScreenOpened;
    public ActivityData2 viewContext;
    public PlayerContext playerContext;
    public PresenterProvider presenterProvider;
    public MethodProvider methodProvider;
    /** The download provider, created by class name on first use and shared by all pages. */
    public static DownloadManagerProvider downloadManagerProvider;

    /**
     * Asks the player to fetch its custom play-control UI again. The player gets it back through
     * onGetPlayControlCustomUiConfig, which answers with the main presenter's playControlUi.
     * Nothing happens when the context or its event bus is null.
     */
    public static void notifyPlayControlUiUpdate(PlayerContext playerContext) {
        if (playerContext == null || playerContext.getEventBus() == null) {
            return;
        }
        playerContext.getEventBus().post(new Event("kubus://player/notify/notify_update_play_control_custom_ui_config"));
    }

    /**
     * Runs at every playback start (real video, ad or player start). It turns nested scrolling on,
     * passes false/false to the main presenter's playing state and resets the playback controller.
     * All three casts assume attach has wired DetailMainPresenter and DetailPageComponents.
     */
    public final void resetCenterPresenters() {
        ((DetailMainPresenter) centerPresenter).updateNestedScroll(true, true);
        ((DetailMainPresenter) centerPresenter).setPlayingState(false, false);
        ((ActivityStateController) ((DetailPageComponents) presenterProvider).getPlaybackController()).reset();
    }

    /**
     * Runs after the player gets video info, or after a bitstream list answer tagged
     * force_request. It stamps the play trigger, rebuilds the now-playing record, reports the
     * page, refreshes interests, records the playing vid in the intent data, passes the change on
     * through notifyVideoChanged and adjusts orientation. It returns early for an empty vid, an
     * interactive video or a video started from a PUGV play end.
     */
    public final void onVideoInfoGot() {
        // Start time is used only for the debug duration log at the end.
        long startTime = System.currentTimeMillis();
        if (player != null && player.getVideoUrlInfo() != null) {
            SdkVideoInfo cur = player.getVideoInfo();
            // Done before the early returns, so the trigger reaches the video info extras even for
            // interactive videos.
            putPlayTriggerToVideoInfo();
            String playingVid = player.getVideoUrlInfo().getVid();
            if (TextUtils.isEmpty(playingVid)) {
                Logger2.logErrorWithTag("MainViewDelegate", "onVideoInfoGot playingVid is null.");
                return;
            }

            if (Logger2.debugEnabled) Logger2.logVerbose("MainViewDelegate", "onVideoInfoGot playingVid =" + playingVid + " showId=" + player.getVideoUrlInfo().getShowId());
            TLogReporter.getLogReportService().reportTLog("播放页业务", "播放", "获取播放器videoinfo成功：" + "onVideoInfoGot " + "playingVid =" + playingVid + " showId=" + player.getVideoUrlInfo().getShowId());
            PlayVideoInfo playVideoInfo = this.player.getCurrentVideoInfo();
            // The trigger is stored here as the decimal text of a double, while extras get the
            // integer. A trigger of 3 becomes "3.0" in playParams but 3 in extras and "3" in the
            // VV end arguments.
            double triggerDouble = intentData.mPlayTrigger;
            playVideoInfo.playParams.put("playtrigger", String.valueOf(triggerDouble));

            // Interactive videos stop here, so the now-playing record, the interests and the
            // video-change notifications are not updated for them.
            if (PlayerUtils.isInteractiveVideo(cur)) {
                Logger2.logVerbose("MainViewDelegate", "onVideoInfoGot(" + ") - " + "is interactive video material, do nothing");
                return;
            }

            if (PlayerUtils.isPugvPlayEnd(playerContext)) {
                Logger2.logVerbose("MainViewDelegate", "onVideoInfoGot(" + ") - " + "this video from click pugv playEnd, do nothing");
                return;
            }

            // Lets the next interests tab refresh request fetch again for this video.
            this.shouldRefreshInterests = true;

            // True whenever the player holds url info with a non-empty vid. Otherwise the record
            // is filled from the detail video info, and failing that from the intent data.
            boolean isSameVideo = (this.player != null && this.player.getVideoUrlInfo() != null && !TextUtils
                    .isEmpty(this.player.getVideoUrlInfo().getVid()));
            PlayEndInfoAccessor nowPlayingInfo = this.propertyProvider.getNowPlayingVideo();
            DetailVideoInfo detailVideoInfo = this.propertyProvider.getDetailVideoInfo();
            if (isSameVideo) {
                SdkVideoInfo videoInfo = this.player.getVideoInfo();
                // For interactive material the playable entry is unwrapped first, and every field
                // is read from that entry instead of from the url info.
                if (PlayerUtils.isInteractiveVideo(videoInfo)) {
                    videoInfo = PlayerUtils.getInteractiveVideoInfo(videoInfo);
                    nowPlayingInfo.setVideoId(videoInfo.getVid());
                    nowPlayingInfo.setTitle(videoInfo.getTitle());
                    nowPlayingInfo.setImgUrl(videoInfo.getImgUrl());
                    // A playlist id in the intent takes precedence: when present, the record gets
                    // the playlist id and its show id is left as it was.
                    if (TextUtils.isEmpty(this.intentData.playListId)) {
                        nowPlayingInfo.setShowId(videoInfo.getShowId());
                    } else {
                        nowPlayingInfo.setPlayListId(this.intentData.playListId);
                    }
                } else {
                    // For normal videos, id and title come from the url info. The image comes from
                    // the SDK video info only when the player has one.
                    VideoUrlInfo videoUrlInfo = this.player.getVideoUrlInfo();
                    nowPlayingInfo.setVideoId(videoUrlInfo.getVid());
                    nowPlayingInfo.setTitle(videoUrlInfo.getTitle());
                    if (this.player.getVideoInfo() != null) {
                        nowPlayingInfo.setImgUrl(this.player.getVideoInfo().getImgUrl());
                    }
                    if (TextUtils.isEmpty(this.intentData.playListId)) {
                        nowPlayingInfo.setShowId(videoUrlInfo.getShowId());
                    } else {
                        nowPlayingInfo.setPlayListId(this.intentData.playListId);
                    }
                }
            } else if (detailVideoInfo != null) {
                // Fallback built from the page's detail video info, including its show id.
                nowPlayingInfo.setVideoId(detailVideoInfo.getVideoId());
                nowPlayingInfo.setTitle(detailVideoInfo.getTitle());
                nowPlayingInfo.setShowId(detailVideoInfo.getShowId());
                nowPlayingInfo.setImgUrl(detailVideoInfo.getImgUrl());
            } else {
                // Last fallback from the intent data. It sets no show id, so the record keeps
                // whatever show id it held before.
                nowPlayingInfo.setVideoId(this.intentData.id);
                nowPlayingInfo.setTitle(this.intentData.title);
                nowPlayingInfo.setImgUrl(this.intentData.mStagePhoto);
            }

            // With the language switch on, the language code comes from the op video id of the
            // view context; otherwise it comes from the player's url info.
            if (DetailFeatureSwitches.getAxpLanguageEnabled()) {
                nowPlayingInfo.setLangCode(DetailUtil.getOpVideoId(viewContext));
            } else if (this.player != null && this.player.getVideoUrlInfo() != null) {
                nowPlayingInfo.setLangCode(this.player.getVideoUrlInfo().getLangCode());
            }
            ((DetailPageActions) methodProvider).reportPageUt();
            // Read back from the property provider after the setters, so the values sent on are
            // exactly what the record now holds.
            String playingVideoId = this.propertyProvider.getNowPlayingVideo().getVideoId();
            String playingShowId = this.propertyProvider.getNowPlayingVideo().getShowId();
            String playingLangCode = this.propertyProvider.getNowPlayingVideo().getLangCode();

            // The fragment's playing id is updated only with a non-empty id, so an empty record
            // does not erase the last known id.
            if (!TextUtils.isEmpty(playingVideoId)) {
                ((DetailPlayerFragment) ((DetailPageActions) methodProvider).detailPageView).updatePlayingVideoId(playingVideoId);
            }
            ((DetailPageComponents) presenterProvider).getInterestsPresenter().refreshInterests(playingVideoId);
            // The access key is dropped and the vid and show id being played are recorded in the
            // intent data for later requests from this page.
            this.intentData.ak = null;
            this.intentData.lastVid = playingVid;
            this.intentData.showId = playingShowId;
            // An empty or invalid record id is swapped for the current video info's fallbackVid,
            // so listeners always get some vid. The show and language codes are passed as they
            // are.
            boolean isInvalid = TextUtils.isEmpty(playingVideoId) || ToastUtil2.isInvalidVideoId(playingVideoId);
            notifyVideoChanged(
                    isInvalid ? player.getCurrentVideoInfo().fallbackVid : playingVideoId,
                    playingShowId,
                    playingLangCode);
            if (Logger2.debugEnabled) {
                long endTime = System.currentTimeMillis();
                Logger2.logVerbose("MainViewDelegatedetail.preference",
                        "onVideoInfoGot end spend = " + (endTime - startTime));
            }
            // Orientation is handled only when an activity is attached. The player's url info is
            // read again without a check, which relies on the guard at the top of the method.
            if (activity != null) {
                // portrait playback is forced in hv-watch mode or for portrait videos
                if ((this.eventListener != null && this.eventListener.dordeNiaMode || this.player.getVideoUrlInfo().isPortraitVideo())
                        && !this.intentData.isFromDK && !ServiceFacade.isBrowseMode(this.activity)
                        && !app.player.util.PlayerUtils.isSimpleFullScreen(this.activity)) {
                    // The current request is saved before portrait (1) is forced, so the else
                    // branch and DordeNiaListener can restore it later. A value of -1 means nothing
                    // has been saved yet.
                    // When portrait is already requested, the value saved earlier is kept.
                    if (this.activity.getRequestedOrientation() != 1) {
                        this.savedOrientation = this.activity.getRequestedOrientation();
                    }
                    this.activity.setRequestedOrientation(1);
                } else if (this.savedOrientation != -1) {
                    // Neither hv-watch mode nor a portrait video applies, so the saved request is
                    // restored. savedOrientation is not reset, so later calls restore the same
                    // value again.
                    this.activity.setRequestedOrientation(this.savedOrientation);
                }
            }
        } else {
            // Nothing is updated when the player or its url info is missing.
            Logger2.logErrorWithTag("MainViewDelegate", "onVideoInfoGot mPlayer or videoInfo is null.");
        }
    }

    /**
     * Writes the intent's play trigger as an int into the video info extras Bundle. Nothing
     * happens unless the player, the intent data, the video info and its extras are all present.
     * Called from onVideoInfoGot and from non-cache VV end events.
     */
    public final void putPlayTriggerToVideoInfo() {
        if (player != null && intentData != null && player.getVideoInfo() != null &&
                player.getVideoInfo().getExtras() != null) {
            player.getVideoInfo().getExtras().putInt("playtrigger", intentData.mPlayTrigger);
        }
    }

    /**
     * Schedules the fragment's reach data task once per page data loader, and only while the
     * player is playing in full screen. Called at real video start and on every screen mode
     * change, so whichever of the two comes last with both conditions true does the scheduling.
     */
    public void scheduleRecommendDataRequest() {
        if (this.player == null || methodProvider == null) {
            return;
        }
        long delay;
        if (!ModeManager.isFullScreen(playerContext)) {
            return;
        }
        if (!player.isPlaying()) {
            return;
        }
        DetailPlayerFragment df = (DetailPlayerFragment) ((DetailPageActions) methodProvider).detailPageView;
        // The loader's requested flag makes this a one-shot: once set, later calls do nothing even
        // if the delay never elapsed.
        if (df.pageDataLoader != null && !df.pageDataLoader.isRecommendDataRequested()) {
            RecommendWatchComponentData data = null;
            PlayEndMarker store = DetailPageDataStore.instance;
            String pageId = df.pageDataLoader.getPageId();
            // Page data for the loader's page id, read from the shared store with the same second
            // argument used elsewhere in this class.
            DetailPageData pageData = ((DetailPageDataStore) store).getPageData2(pageId, 1);
            if (pageData != null && pageData.getRecommendWatchDataInfo() != null
                    && pageData.getRecommendWatchDataInfo().getRecommendWatchComponentValue() != null) {
                data = pageData.getRecommendWatchDataInfo().getRecommendWatchComponentValue().getRecommendWatchComponentData();
            }
            if (data != null) {
                // The flag is set before posting, so a screen mode change during the delay cannot
                // queue a second task.
                df.pageDataLoader.setRecommendDataRequested(true);
                // The component's delay is in seconds, so a delaySeconds of 5 gives a 5000 ms
                // post.
                delay = data.delaySeconds * 1000;
                // Any pending post of the same task is removed first, so at most one is waiting on
                // the handler.
                df.mainHandler.removeCallbacks(df.reachDataTask);
                df.mainHandler.postDelayed(df.reachDataTask, delay);
            }
        }
    }

    /**
     * Resets the watch-time marker at real video start and on player release. An existing "wt" in
     * extraParams is replaced with "0", but none is added when absent. playParams always gets
     * "0.0", and the intent's wt_from goes back to 0.
     */
    public final void resetWatchTime() {
        if (player != null && player.getCurrentVideoInfo() != null) {
            if (player.getCurrentVideoInfo().extraParams != null && player.getCurrentVideoInfo().extraParams.containsKey("wt")) {
                player.getCurrentVideoInfo().extraParams.remove("wt");
                player.getCurrentVideoInfo().extraParams.put("wt", "0");
            }
            player.getCurrentVideoInfo().playParams.put("wt", String.valueOf(0.0D));
        }
        intentData.wt_from = 0;
    }

    /**
     * Adds the "playmode" tracking argument. With the remote switch at its default "1", an empty
     * intent play mode becomes the NORMAL page mode. With any other switch value the raw mode is
     * copied, so a null mode maps to null. Nothing is added when intentData is null.
     */
    public final void fillPlayMode(Map<String, String> map) {
        if (intentData != null) {
            String config = RemoteConfig.getString("detail_enable_vv_normal", "enable_vv_normal", "1");
            if (!"1".equals(config)) {
                map.put("playmode", intentData.playMode);
            } else {
                if (TextUtils.isEmpty(intentData.playMode)) {
                    map.put("playmode", PageMode.NORMAL.getPageMode());
                } else {
                    map.put("playmode", intentData.playMode);
                }
            }
        }
    }

    /**
     * Release hook. It removes the half pop ad and its layer, then closes the cache and timer
     * dialogs; each step checks its own state.
     */
    @Override
    public void release2() {
        if (presenterProvider != null && ((DetailPageComponents) presenterProvider).getHalfPopAdPresenter() != null) {
            dismissHalfPopAd(((DetailPageComponents) presenterProvider).getHalfPopAdPresenter());
        }
        cancelCacheDialog();
        dismissTimerDialog();
    }

    /**
     * Reacts when a feed card inside the page starts or stops its own playback. On start it moves
     * the feed's context to small screen with orientation locked, then pauses, detaches or stops
     * this page's player depending on the event flags. On stop it unlocks orientation on the
     * page's own context.
     */
    @Subscribe(eventType = {"kubus://feed_playback_start",
            "kubus://feed_playback_stop"},
            threadMode = ThreadMode.MAIN, priority = 1)
    public void feedPlayStateChange(Event event) {
        Logger2.logVerbose("MainViewDelegate", "feedPlayStateChange =" + event.type);
        if ("kubus://feed_playback_start".equals(event.type)) {
            // The current context from PlayerHolder can belong to the feed player rather than this
            // page's playerContext.
            PlayerContext currentPlayerContext = PlayerHolder.getInstance().getCurrentPlayerContext();
            if (currentPlayerContext != null
                    && currentPlayerContext.getEventBus() != null) {
                if (!DetailIntentParser.isFullScreenMode(currentPlayerContext)) {
                    // Mode 0 is the small screen; handlePlayComplete uses the same value to leave
                    // non-small modes.
                    ModeManager.changeScreenMode(currentPlayerContext, 0);
                    currentPlayerContext.getEventBus().post(new Event("kubus://screen/notification/orientation_disable"));
                }
            }
            boolean isDampenList = false;
            boolean isPreviewPlay = false;
            // Both flags stay false unless the event data is a Map holding a Boolean under the
            // key.
            if (event.data instanceof Map) {
                Map map = (Map) event.data;
                Object object = map.get("isDampenList");
                if (object instanceof Boolean) {
                    isDampenList = (Boolean) object;
                }
                Object isPreview = map.get("isPreviewPlay");
                if (isPreview instanceof Boolean) {
                    isPreviewPlay = (Boolean) isPreview;
                }
            }
            if (player != null) {
                // A dampen list only pauses a playing player. A preview play only clears the
                // shared preview context. Any other feed start ends the VV in stats and stops the
                // page player.
                if (isDampenList) {
                    if (player.isPlaying()) {
                        player.pause();
                    }
                } else {
                    if (isPreviewPlay) {
                        OnePlayerManager.getInstance().previewContext = null;
                    } else {
                        // The stats onVVEnd event tagged "detail" is sent before stop, so the
                        // page's view is closed in stats as a detail-side stop.
                        Bundle data = new Bundle();
                        data.putString("from", "detail");
                        player.getPlayerStats().onEvent("onVVEnd", data);
                        player.stop();
                    }
                }
            }
            // The playing state is forced to false except for dampen lists, where the page player
            // was only paused.
            if (!isDampenList) {
                ((DetailMainPresenter) centerPresenter).setPlayingState(false, true);
            }
            // Nested scrolling is turned off with force for every start except a preview play.
            if (!isPreviewPlay) {
                ((DetailMainPresenter) centerPresenter).updateNestedScroll(false, true);
            }
        } else if ("kubus://feed_playback_stop".equals(event.type)) {
            if (playerContext != null && playerContext.getEventBus() != null) {
                playerContext.getEventBus().post(new Event("kubus://screen/notification/orientation_enable"));
            }
            // The playing state is not restored while the play end card of the current context is
            // showing.
            if (!DetailUtil.isPlayEndCardShowing(PlayerHolder.getInstance().getCurrentPlayerContext())) {
                ((DetailMainPresenter) centerPresenter).setPlayingState(true, false);
            }
        }
    }

    /**
     * Single handler for the listed player and detail events, picked by type. Every branch runs on
     * the main thread, and none runs while isVivMode is set.
     */
    @Subscribe(eventType = {"kubus://player/notification/on_get_bitstream_list_success",
            "kubus://player/notification/on_get_bitstream_list_failed",
            "kubus://player/notification/on_real_video_start",
            "kubus://player/notification/on_ad_play_start",
            "kubus://player/notification/on_get_youku_video_info_success",
            "kubus://player/notification/on_player_release",
            "kubus://player/notification/on_player_pause",
            "kubus://player/notification/on_change_language",
            "kubus://player/notification/on_player_start",
            "kubus://detail/notification/on_fragment_resume",
            "kubus://interests/request/request_interests_tab_refresh",
            "kubus://player/ad/notify_player_pop_ad_ready",
            "kubus://player/ad/notify_player_pop_ad_finish",
            "kubus://notify/detail/pugv_play_end_recommend_card_showing_status"},
            threadMode = ThreadMode.MAIN,
            priority = 1)
    public void handleMessage(Event event) {
        if (event == null) {
            return;
        }
        if (isVivMode) {
            return;
        }
        // Real video start: reset presenters and watch time, tell the page load observer, fire a
        // deferred force request, mark the main presenter as started, then either refresh it for
        // VIP expansion or check the ZalvaVo task, and finally try to schedule recommend data.
        if (event.type.equals("kubus://player/notification/on_real_video_start")) {
            resetCenterPresenters();
            resetWatchTime();
            playbackStarted();
            // The request deferred on first resume from discover is fired now that the player has
            // really started.
            if (pendingForceRequest) {
                pendingForceRequest = false;
                forceRequestBitstreamList();
            }
            if (presenterProvider != null) {
                DetailMainPresenter detailMainPresenter = (DetailMainPresenter) (((DetailPageComponents) presenterProvider).getMainPresenter());
                detailMainPresenter.isVideoStart = true;
                detailMainPresenter.waitingRealStart = false;
                detailMainPresenter.logDetail("onRealVideoStart");
                // When the VIP area must expand, a full refresh runs. Otherwise the ZalvaVo show
                // task is checked, unless the VIP panel is disabled.
                if (detailMainPresenter.isVipExpandRequired()) {
                    detailMainPresenter.refresh();
                } else {
                    if (!DetailUtil.isVipPanelDisabled()) {
                        detailMainPresenter.checkZalvaVoShowTaskByNonAD();
                    }
                }
            }
            scheduleRecommendDataRequest();
        } else if (event.type.equals("kubus://player/notification/on_player_pause")) {
            ((DetailMainPresenter) centerPresenter).setPlayingState(true, false);
            // The main presenter gets the paused state before the pause notice is posted on the
            // player bus.
            playerContext.getEventBus().post(new Event("detail_activity_pause_play"));
        } else if (event.type.equals("kubus://player/notification/on_get_youku_video_info_success")) {
            // The now-playing record is rebuilt first, so the page load observer and the fragment
            // see up-to-date ids when notified.
            onVideoInfoGot();
            notifyVideoInfoGot();
        } else if (event.type.equals("kubus://player/notification/on_player_release")) {
            resetWatchTime();
        } else if (event.type.equals("kubus://player/notification/on_ad_play_start")
                || event.type.equals("kubus://player/notification/on_pre_vipad_play_start")
                || event.type.equals("kubus://player/notification/on_player_start")) {
            resetCenterPresenters();
            playbackStarted();
        } else if ("kubus://player/notification/on_change_language".equals(event.type)) {
            // The event data is expected to be a Map with a "language_code" String. The record is
            // updated before the playback controller and the service view are told.
            Map langMap = (Map) event.data;
            String langCode = (String) langMap.get("language_code");
            propertyProvider.getNowPlayingVideo().setLangCode(langCode);
            ((ActivityStateController) ((DetailPageComponents) presenterProvider).getPlaybackController()).changeLanguage(langCode, null);
            ((DetailPageComponents) presenterProvider).getServiceView().onPlayingLanguageChange();
            if (Logger2.debugEnabled) {
                Logger2.logVerbose("MainViewDelegate", "[ON_CHANGE_LANGUAGE] langCode = " + langCode);
            }
        } else if ("kubus://detail/notification/on_fragment_resume".equals(event.type)) {
            // Only the first resume runs this. A "discover" value forces the bitstream list right
            // away if the player state is valid, or defers it to the next real video start.
            if (this.isFirstResume) {
                this.isFirstResume = false;
                this.shouldRefreshInterests = true;
                HashMap extras = (HashMap) event.data;
                String value = (String) extras.get("value");
                if (value != null) {
                    if ("discover".equals(value)) {
                        if (player != null && app.player.util3.PlayerUtils.isValidType(player.getCurrentState())) {
                            this.forceRequestBitstreamList();
                        } else {
                            this.pendingForceRequest = true;
                        }
                    }
                }
            }
        } else if ("kubus://player/notification/on_get_bitstream_list_success".equals(event.type)
                || "kubus://player/notification/on_get_bitstream_list_failed".equals(event.type)) {
            // Only answers tagged force_request by forceRequestBitstreamList re-run video info
            // handling. Data {"config":"force_request"} runs both calls; untagged answers and
            // non-HashMap data are ignored.
            if (event.data instanceof HashMap) {
                String config = (String) ((HashMap) event.data).get("config");
                boolean isForceRequest = config != null && "force_request".equals(config);
                if (isForceRequest) {
                    onVideoInfoGot();
                    notifyVideoInfoGot();
                }
            }
        } else if ("kubus://interests/request/request_interests_tab_refresh".equals(event.type)) {
            // Refreshes interests for the intent's video id at most once until
            // shouldRefreshInterests is set again.
            if (shouldRefreshInterests && presenterProvider != null && ((DetailPageComponents) presenterProvider).getInterestsPresenter() != null) {
                ((DetailPageComponents) presenterProvider).getInterestsPresenter().refreshInterests(intentData.id);
                shouldRefreshInterests = false;
            }
        } else if ("kubus://player/ad/notify_player_pop_ad_ready".equals(event.type)) {
            // The half pop ad is shown only after a chain of gates: simple mode skips all of it,
            // then the page-mode blocklist, talkback, the arouse trace and DSP switch, the debug
            // switch, the feature switch with a presenter present, and a half-screen card that
            // interrupts it.
            String currentModeName = null;
            if (!LoginHelper.isSimpleMode()) {
                if (activity != null) {
                    PageMode pageMode = TLogReporter.getPlayModeService(activity).getCurrentPlayMode();
                    // Blocklist is a case-insensitive substring check against the remote text,
                    // which defaults to "empty,ncr". A page mode named "NCR" is found in it, so
                    // the ad is skipped and logged.
                    String configStr = RemoteConfig.getString("one_config_detail_page", "disable_half_pop_ad_page_modes_v2", "empty,ncr");
                    if (pageMode != null) {
                        currentModeName = pageMode.getPageMode();
                    }
                    if (!TextUtils.isEmpty(configStr) && !TextUtils.isEmpty(currentModeName) && configStr.toLowerCase().contains(currentModeName.toLowerCase())) {
                        TLogReporter.getLogReportService().reportTLog("播放页业务", "half_pop_ad", "half pop ad disabled in mode:" + currentModeName + "   config:" + configStr);
                        return;
                    }
                }
                // With talkback on, the ad is never shown; only a log line is written.
                boolean enableTalkBackMode = DeviceUtils.isTalkbackEnabled();
                if (enableTalkBackMode) {
                    TLogReporter.getLogReportService().reportTLog("播放页业务", "half_pop_ad", "half pop ad disabled in talkback mode");
                } else if (!PlayArouseTracker.isTraceActive || DetailFeatureSwitches.isDspAdSwitchEnabled()) {
                    // A debug config value of "1" switches the ad off, for example in test setups.
                    if (TextUtils.equals("1", AppConfig.getDetailConfig("debug.com.youku.detail.RemoveHalfPopAd"))) {
                        TLog.loge("DetailPage", "half_pop_ad", "测试环境下 强制关闭");
                    } else {
                        if (DetailFeatureSwitches.isHalfPopAdEnabled() && presenterProvider != null
                                && ((DetailPageComponents) presenterProvider).getHalfPopAdPresenter() != null) {
                            HalfPopAdPresenter popAdPresenter = ((DetailPageComponents) presenterProvider).getHalfPopAdPresenter();
                            Object data = event.data;
                            Context context;
                            // With the close-pop switch on and a half-screen card showing in the
                            // presenter's activity, the ad is logged as interrupted and not
                            // opened.
                            if (DetailFeatureSwitches.getHalfScreenClosePopEnabled() && (context = popAdPresenter.context) instanceof Activity
                                    && DetailIntentParser.getHalfScreenService((Activity) context).isHalfScreenCardShowing()) {
                                TLogReporter.getLogReportService().reportTLog("播放页业务", "popAd广告", "popAd被打断");
                            } else {
                                HalfPopAdHelper helper = popAdPresenter.helper;
                                // Layer level comes from Integer event data and defaults to 0 for
                                // anything else.
                                int layerLevel = 0;
                                if (data instanceof Integer) {
                                    layerLevel = (Integer) data;
                                }
                                // Any earlier layer is taken out of the queue before a new one is
                                // built, so the helper never holds two open layers.
                                BrivoRixLayerInfo oldLayer = helper.layerInfo;
                                if (oldLayer != null && EvneLorUtils.isValidConfig(oldLayer)) {
                                    try {
                                        BrivoRix.getInstance().removeLayer(oldLayer);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                // 100 selects the high layer, anything else the low one
                                if (layerLevel == 100) {
                                    helper.layerInfo = new BrivoRixLayerInfo("LAYER_ID_YKDETAILHEIGHT",
                                            new HalfPopAdHelper.LayerCallback(helper.adContainer, helper.layerInfo));
                                } else {
                                    helper.layerInfo = new BrivoRixLayerInfo("LAYER_ID_YKDETAILLOW",
                                            new HalfPopAdHelper.LayerCallback(helper.adContainer, helper.layerInfo));
                                }
                                BrivoRixLayerInfo newLayer = helper.layerInfo;
                                // The new layer is opened only when its config is valid. A failure
                                // while opening is printed and does not stop the ready log.
                                if (EvneLorUtils.isValidConfig(newLayer)) {
                                    try {
                                        BrivoRix.getInstance().tryOpen(newLayer);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            // Logs readiness and returns, so the switch-off log below is reached
                            // only when the feature switch is off or no pop ad presenter exists.
                            TLog.loge("DetailPage", "half_pop_ad", "广告数据准备好");
                            return;
                        }
                        TLog.loge("DetailPage", "half_pop_ad", "ready orange控制关闭");
                    }
                }
            }
        } else if ("kubus://player/ad/notify_player_pop_ad_finish".equals(event.type)) {
            // Normal end of the ad removes its layer and dismisses the presenter, the same path
            // release2 uses.
            if (presenterProvider != null && ((DetailPageComponents) presenterProvider).getHalfPopAdPresenter() != null) {
                dismissHalfPopAd(((DetailPageComponents) presenterProvider).getHalfPopAdPresenter());
                TLog.loge("DetailPage", "half_pop_ad", "广告正常消失");
            }
        } else if ("kubus://player/request/enter_viv_mode".equals(event.type)) {
            this.isVivMode = true;
        } else if ("kubus://player/request/exit_viv_mode".equals(event.type)) {
            this.isVivMode = false;
        } else if ("kubus://notify/detail/pugv_play_end_recommend_card_showing_status".equals(event.type)) {
            ((DetailMainPresenter) centerPresenter).setPlayingState(true, false);
        }
    }

    @Subscribe(eventType = {"kubus://interact/notification/ is_interact_half_screen_opened"},
            threadMode = ThreadMode.MAIN, priority = 1)
    public void isInteractHalfScreenOpened(final Event event) {
        // Answers the query synchronously with the current open flag; no answer is sent without a
        // player bus.
        if (playerContext != null && playerContext.getEventBus() != null) {
            playerContext.getEventBus().response(event, Boolean.valueOf(interactHalfScreenOpened));
        }
    }

    /**
     * The data Map must hold an "enabled" Boolean; a missing "force" entry counts as false.
     * Nothing happens without a presenter provider.
     */
    @Subscribe(eventType = {"kubus://player/notification/enable_ncr_nest_scroll"})
    public void notifyNcrNestScrollEvent(Event event) {
        Map data = (Map) event.data;
        Boolean enable = (Boolean) data.get("enabled");
        if (enable != null) {
            boolean force = data.get("force") == null ? false : (Boolean) data.get("force");
            if (presenterProvider != null) {
                DetailViewListener centerPlugin = ((DetailPageComponents) presenterProvider).getMainPresenter();
                ((DetailMainPresenter) centerPlugin).setPlayingState(enable, force);
            }
        }
    }

    @Subscribe(eventType = {"kubus://flow/notification/play_3g_tip_pending_loaded"},
            threadMode = ThreadMode.MAIN,
            priority = 10)
    public void on3GTipPendingLoaded(Event event) {
        // Once the 3G tip is pending, the main presenter shows the VIP panel on its tab.
        if (presenterProvider == null || ((DetailPageComponents) presenterProvider).getMainPresenter() == null) {
            return;
        }
        DetailMainPresenter main = (DetailMainPresenter) ((DetailPageComponents) presenterProvider).getMainPresenter();
        main.logDetail("on3GTipPendingLoaded");
        main.showTabVipPanel();
    }

    /**
     * Sends one center plugin component's fresh data to the main presenter, picked by the Integer
     * "component_type". Unknown types and payloads without an Integer type are ignored. Each
     * update is flagged as a refresh.
     */
    @Subscribe(eventType = {"kubus://activity/notification/on_center_data_response"},
            threadMode = ThreadMode.MAIN,
            priority = 1)
    public void onCenterPluginDataResponse(Event event) {
        Map pair = (HashMap) event.data;
        if (pair == null) return;
        Object mComponentType = pair.get("component_type");
        if (!(mComponentType instanceof Integer)) return;
        int componentType = (Integer) mComponentType;
        // 10068 carries live guide data and 10072 recommend-watch data, each updated with the
        // refresh flag set.
        if (componentType == 10068) {
            DetailViewListener main = ((DetailPageComponents) presenterProvider).getMainPresenter();
            LiveGuideDataInfo liveGuideData = (LiveGuideDataInfo) pair.get("data_info");
            ((DetailMainPresenter) main).updateLiveGuide(liveGuideData, true);
        } else if (componentType == 10072) {
            DetailViewListener main = ((DetailPageComponents) presenterProvider).getMainPresenter();
            RecommendWatchDataInfo recommendWatchData = (RecommendWatchDataInfo) pair.get("data_info");
            ((DetailMainPresenter) main).updateRecommendWatch(recommendWatchData, true);
        } else if (componentType == 10066
                || componentType == 10310
                || componentType == 10312) {
            ZalvaVoDataInfo zalvaVoData2 = (ZalvaVoDataInfo) pair.get("data_info");
            if (zalvaVoData2 != null) {
                zalvaVoData2.setUnionRefresh(true);
            }
            ((DetailMainPresenter) ((DetailPageComponents) presenterProvider).getMainPresenter()).updateZalvaVoView(zalvaVoData2);
        } else if (componentType == 10078) {
            DetailViewListener main = ((DetailPageComponents) presenterProvider).getMainPresenter();
            ReachActivityDataInfo reachActivityData = (ReachActivityDataInfo) pair.get("data_info");
            ((DetailMainPresenter) main).updateReachActivity(reachActivityData, true);
        }
    }

    @Subscribe(eventType = {"kubus://interact/notification/to_close_half_screen"},
            threadMode = ThreadMode.MAIN, priority = 1)
    public void onCloseInteractHalfScreen(Event event) {
        // Nothing to close unless a card was created by onShowSmallScreenView.
        if (interactHalfScreenCard == null) {
            return;
        }
        TLogReporter.getLogReportService().reportTLog("播放页业务", "互动屏", "关闭半屏");
        // The card is hidden through the half-screen service, and the open flag is cleared so
        // later queries answer false.
        DetailIntentParser.getHalfScreenService(activity).hideNewBaseCard(interactHalfScreenCard, false);
        interactHalfScreenOpened = false;
    }

    /**
     * Applies a page data response to the whole view: atmosphere, solo support, theme, default
     * tab, gray mode, guide data, play-control colors, float select panel, play end data, the
     * delayed deep-link action, draw timing, gift data, picture-in-picture and tiny window.
     * Skipped when the activity is gone or finishing.
     */
    @Subscribe(eventType = {"kubus://activity/notification/on_activity_data_response"},
            threadMode = ThreadMode.MAIN, priority = 1)
    public void onDataResponse(Event event) {
        DetailPerformanceConfig performanceConfig = null;
        // Only the first response measures draw time. The start is taken in nanoseconds before any
        // work and reported at the end of the page data branch.
        if (isFirstDataResponse) {
            isFirstDataResponse = false;
            performanceConfig = new DetailPerformanceConfig();
            TLogReporter.getDetailTrackService().track("page_one_arch_display_start", true);
            DetailPerformanceConfig.PageDrawTimestamp drawTimestamp = new DetailPerformanceConfig.PageDrawTimestamp();
            long ts = System.nanoTime();
            drawTimestamp.startNanos = ts;
            performanceConfig.drawTimestamp = drawTimestamp;
        }
        if (activity != null && !activity.isFinishing()) {
            Bundle data = (Bundle) event.data;
            // Event data must be a Bundle with a "pageId". The id is kept in the field for later
            // module responses.
            pageId = data.getString("pageId");
            DetailPageData pageData = ((DetailPageDataStore) DetailPageDataStore.instance).getPageData2(pageId, 1);
            if (pageData != null) {
                FragmentActivity activity = this.activity;
                Map<String, BaseAtmosphereData> datas = pageData.getAtmosphereDatas();
                if (activity != null) {
                    // The page's atmosphere map is stored on the activity, or cleared to null when
                    // the page has none.
                    if (datas != null) {
                        TLogReporter.getLogReportService().reportTLog("播放页业务", "氛围数据存储", datas.toString());
                        internal.app.detail.util.TLogReporter.of(activity).putData("atmosphere_global_data", datas);
                    } else {
                        TLogReporter.getLogReportService().reportTLog("播放页业务", "氛围数据存储", null);
                        internal.app.detail.util.TLogReporter.of(activity).putData("atmosphere_global_data", null);
                    }
                    // Solo support is on only when the "10009" atmosphere entry is introduction
                    // data with a background url.
                    BaseAtmosphereData atmosphereData = DetailUtils.getAtmosphereData(activity, "10009");
                    boolean isSoloSupport = atmosphereData instanceof IntroductionAtmoData && ((IntroductionAtmoData) atmosphereData).hasBgUrl();
                    app.detail.page.DetailPageConfig.of(activity).setSoloSupport(isSoloSupport);
                }
                DetailThemeSwitcher.refreshThemeMode(activity);
                // Pre-renders of the CMS fragment are refreshed only once that fragment exists.
                if (((ActivityStateController) ((DetailPageComponents) presenterProvider).getPlaybackController()).cmsFragment != null) ((ActivityStateController) ((DetailPageComponents) presenterProvider).getPlaybackController()).cmsFragment.refreshPreRenders();
                boolean isCached = pageData.isCached();
                String tabDefault = pageData.getTabDefault();
                // Default tab order: an explicit intent tab index, else the intent tab type, else
                // the page's default code, else "detail". Tabs [detail, comment] with tab type
                // "comment" give position 1.
                int defTabPosition = 0;
                // an explicit tab index wins over the tab type lookup, even when it cannot be parsed
                boolean tabIndexGiven = false;
                if (intentData != null) {
                    if (!TextUtils.isEmpty(intentData.tabIndex)) {
                        tabIndexGiven = true;
                        try {
                            // An unparsable index such as "abc" leaves position 0 and still skips
                            // the code lookup.
                            defTabPosition = Integer.parseInt(intentData.tabIndex);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (!TextUtils.isEmpty(intentData.tabType)) {
                        tabDefault = intentData.tabType;
                    }
                }
                if (!tabIndexGiven) {
                    if (TextUtils.isEmpty(tabDefault)) {
                        tabDefault = "detail";
                    }
                    List<DetailTabData> tabInfos = pageData.getTabs();
                    if (tabInfos != null && tabInfos.size() != 0) {
                        int tabInfosCount = tabInfos.size();
                        int tabPosition = 0;
                        while (tabPosition < tabInfosCount) {
                            DetailTabData tabInfo = tabInfos.get(tabPosition);
                            // Codes compare case-insensitively and the first match wins. When no
                            // tab matches, position 0 is used.
                            if (tabInfo != null && tabDefault.equalsIgnoreCase(tabInfo.code)) {
                                defTabPosition = tabPosition;
                                break;
                            }
                            tabPosition++;
                        }
                    }
                }
                // The intent tab type is cleared only after fresh data, so a cached response
                // followed by a fresh one applies the requested tab on both.
                if (!isCached) {
                    if (intentData != null) {
                        intentData.clearTabType();
                    }
                }
                StyleVisitor styleVisitor = ConfigManager2.getInstance().getStyleVisitor();
                ((TabLayoutPresenter) ((DetailPageComponents) presenterProvider).getNetworkController()).inflateTabContent2(pageId, defTabPosition);
                DetailViewListener centerPlugin = ((DetailPageComponents) presenterProvider).getMainPresenter();
                boolean enableGrayMode = pageData.isGrayUiMode();
                DetailMainPresenter main = (DetailMainPresenter) centerPlugin;
                // The gray UI mode is pushed to the host only when it differs and the host is a
                // DetailFragmentCallback. The presenter's flag is updated only then, so an
                // unusable host leaves the change pending for the next response.
                if (main.isGrayUiMode != enableGrayMode && main.activityData != null && main.activityData.getPropertyProvider() != null) {
                    FragmentActivity host = main.activityData.getPropertyProvider().getActivity();
                    if (host instanceof DetailFragmentCallback) {
                        DetailFragmentCallback callback = (DetailFragmentCallback) host;
                        main.isGrayUiMode = enableGrayMode;
                        callback.setGrayUIMode(main.isGrayUiMode);
                    }
                }
                // The double-eleven config is resolved from the style visitor and the page value
                // before the guide update that uses it.
                DoubleElevenConfig doubleElevenConfig = CenterPluginConfigs.resolveDoubleElevenConfig(styleVisitor, pageData.getDoubleElevenConfig());
                // Guide components are updated only from fresh data, not from a cached page.
                if (!isCached) {
                    centerPlugin = ((DetailPageComponents) presenterProvider).getMainPresenter();
                    LiveGuideDataInfo liveGuideData = pageData.getLiveGuideDataInfo();
                    ZalvaVoDataInfo zalvaVoData = pageData.getZalvaVoDataInfo();
                    RecommendWatchDataInfo recommendWatchData = pageData.getRecommendWatchDataInfo();
                    ReachDataInfo adGuideData = pageData.getReachDataInfo();
                    ReachActivityDataInfo reachActivityData = pageData.getReachActivityDataInfo();
                    ((DetailMainPresenter) centerPlugin).updateGuideData(doubleElevenConfig, liveGuideData, zalvaVoData, recommendWatchData, adGuideData, reachActivityData);
                }
                // A "player" atmosphere entry defines the play-control colors. Each color that
                // does not parse gets -100. When the entry is not PlayerAtmoData, an empty bean is
                // installed instead.
                if (pageData.getAtmosphereDatas() != null && pageData.getAtmosphereDatas().containsKey("player")) {
                    centerPlugin = ((DetailPageComponents) presenterProvider).getMainPresenter();
                    PlayControlUiBean bean = new PlayControlUiBean();
                    BaseAtmosphereData atmosphere = pageData.getAtmosphereDatas().get("player");
                    if (atmosphere instanceof PlayerAtmoData) {
                        PlayerAtmoData atmoData = (PlayerAtmoData) atmosphere;
                        bean.trackStartColor = DetailUtils.parseColorOrDefault(atmoData.playerProgressBarStartColor, -100);
                        bean.trackEndColor = DetailUtils.parseColorOrDefault(atmoData.playerProgressBarEndColor, -100);
                        bean.trackDraggingColor = DetailUtils.parseColorOrDefault(atmoData.playerProgressBarSelectColor, -100);
                        bean.trackThumbImg = atmoData.playerThumbImgUrl;
                        bean.buttonColor = DetailUtils.parseColorOrDefault(atmoData.playerButtonColor, -100);
                        bean.textShadowColor = DetailUtils.parseColorOrDefault(atmoData.playerTextShadowColor, -100);
                        bean.maskColor = DetailUtils.parseColorOrDefault(atmoData.playerMaskColor, -100);
                        bean.bottomMaskColor = DetailUtils.parseColorOrDefault(atmoData.playerBottomMaskColor, -100);
                        bean.buttonBackgroundColor = DetailUtils.parseColorOrDefault(atmoData.playerButtonBackgroundColor, -100);
                        bean.progressColor = DetailUtils.parseColorOrDefault(atmoData.playerButtonExtraColor, -100);

                        bean.id = atmoData.atmoId;
                        bean.title = atmoData.atmoTitle;
                    }
                    ((DetailMainPresenter) centerPlugin).playControlUi = bean;
                } else {
                    centerPlugin = ((DetailPageComponents) presenterProvider).getMainPresenter();
                    PlayControlUiBean bean = CenterPluginConfigs.createPlayControlUiBean(styleVisitor);
                    ((DetailMainPresenter) centerPlugin).playControlUi = bean;
                }
                // Posted after the bean is installed, so the player's follow-up request receives
                // the new colors.
                notifyPlayControlUiUpdate(playerContext);
                // When the page has no select tabs, the float select panel is hidden and its tabs
                // cleared, provided the panel view exists.
                if (pageData.getSelectTabs() == null) {
                    DetailMainViewController viewHolder = ((DetailMainPresenter) centerPresenter).viewHolder;
                    if (viewHolder != null && viewHolder.floatSelectPanelLayout != null) {
                        viewHolder.floatSelectPanelLayout.setVisibility(View.GONE);
                        ((DetailPageComponents) presenterProvider).getBridgeController().updateTabs(null);
                    }
                }
                // Play end recommendations are keyed by the page's video id; a page without video
                // info gives a null id.
                if (((DetailMainPresenter) ((DetailPageComponents) presenterProvider).getMainPresenter()).playEndRecommendMgr != null) {
                    String vid = null;
                    if (pageData.getVideoInfo() != null) {
                        vid = pageData.getVideoInfo().videoId;
                    }
                    ((DetailMainPresenter) ((DetailPageComponents) presenterProvider).getMainPresenter()).playEndRecommendMgr.setData(vid, pageData.getPlayEndRecommendData());
                }
                ((DetailMainPresenter) centerPresenter).setPlayingState(false, true);
                ((DetailMainPresenter) centerPresenter).updateNestedScroll(true, true);
                // With the remote switch at its default "1", the deep-link action runs 500 ms
                // later on the fragment handler. The runnable is also stored as the actions' lock
                // until it runs.
                boolean autoClick =
                        "1".equals(RemoteConfig.getString("one_config_detail_page", "jump_detail_and_open_half_screen", "1"));
                if (autoClick) {
                    DetailActionRunnable actionRunnable = new DetailActionRunnable(isCached);
                    if (methodProvider instanceof DetailPageActions) {
                        ((DetailPageActions) methodProvider).lock = actionRunnable;
                    }
                    Handler mainHandler = ((DetailPlayerFragment) ((DetailPageActions) methodProvider).detailPageView).mainHandler;
                    if (mainHandler != null) {
                        mainHandler.postDelayed(actionRunnable, 500L);
                    }
                }
                // The display end is reported only for the first response. isFirstPage is a shared
                // flag that is read and cleared here, so only one page reports itself as first.
                if (performanceConfig != null) {
                    TLogReporter.getDetailTrackService().track("page_one_arch_display_end", true);
                    DetailPerformanceConfig.PageDrawTimestamp mTimestamp = performanceConfig.drawTimestamp;
                    boolean isOnePage = DetailPerformanceConfig.isFirstPage;
                    if (isOnePage) {
                        DetailPerformanceConfig.isFirstPage = false;
                    }
                    performanceConfig.reportDrawEnd(mTimestamp, "mainViewShowEnd", "main_view",
                            isOnePage);
                    performanceConfig.drawTimestamp = null;
                }
                // Gift bubble data is stored for fresh responses only, so a cached page keeps
                // whatever was stored before.
                if (!isCached) {
                    DetailFilmFriendGiftData fgData = pageData.getDetailFilmFriendGiftData();
                    TLogReporter.getLogReportService().reportTLog("播放页业务", "播放页气泡",
                            "set data, isCached:" + isCached + "  data:" + DetailFilmFriendGiftData.getTlogString(fgData));
                    internal.app.detail.util.TLogReporter.of(activity).putData("detail_film_friend_gift_data", fgData);
                }
            }
            // Picture-in-picture config applies even when the page data is null; then every switch
            // reads as false.
            if (((DetailPageComponents) presenterProvider).getPipPresenter() != null) {
                PipPresenter pipPresenter = ((DetailPageComponents) presenterProvider).getPipPresenter();
                PipConfigBean pipConfigBean = null;
                if (pageData != null) {
                    pipConfigBean = pageData.getPipConfig();
                }
                DetailUtils.logPipInfo("setPipConfig:" + pipConfigBean);
                PipSupportChecker pipSettings = pipPresenter.pipSettingsHelper;
                pipSettings.pipConfig = pipConfigBean;
                boolean playerSwitch = pipConfigBean == null ? false : pipConfigBean.isSmallWindowPlayerSwitch();
                boolean autoLabelSwitch = pipConfigBean == null ? false : pipConfigBean.isSmallWindowAutoLabelSwitch();
                boolean autoSwitch = pipConfigBean == null ? false : pipConfigBean.isAutoSwitch();
                // When the user never set auto PIP, the server auto-label switch becomes the
                // setting. Auto PIP is then forced off unless both the player switch and the auto
                // switch are on. A null config therefore leaves auto PIP off.
                if (!PipSupportChecker.isUserSetAutoEnable()) {
                    DetailUtils.logPipInfo("use has not set AutoPipSetting, set it use remote config,configSetDefaultAutoPipValue:"
                            + pipSettings.pipConfig);
                    PipSupportChecker.setAutoPipEnable(autoLabelSwitch);
                }
                if (!playerSwitch || !autoSwitch) {
                    PipSupportChecker.setAutoPipEnable(false);
                }
                ActivityData2 pipActivityData = pipPresenter.activityData;
                // The info update is posted sticky, so subscribers that register later still get
                // it. The entry animation switch is always false in simple detail mode.
                if (pipActivityData != null && pipActivityData.getPropertyProvider() != null
                        && pipPresenter.activityData.getPropertyProvider().getPlayerEventBus() != null) {
                    boolean enableSimpleDetail = DetailFeatureSwitches.isSimpleDetailMode();
                    DetailUtils.logPipInfo("NOTIFY_PIP_INFO_UPDATE, enableSimpleDetail:" + enableSimpleDetail);
                    Event pipEvent = new Event("kubus://player/notification/notify_pip_info_update");
                    HashMap<String, Object> map = new HashMap<>(1);
                    boolean entrySmallAminSwitch = pipConfigBean == null ? false : pipConfigBean.isEntrySmallAminSwitch();
                    map.put("entrySmallAminSwitch", !enableSimpleDetail && entrySmallAminSwitch);
                    pipEvent.data = map;
                    pipPresenter.activityData.getPropertyProvider().getPlayerEventBus().postSticky(pipEvent);
                }
            }
            // The tiny window config comes from the interests presenter and is applied before the
            // tiny window is shown.
            if (presenterProvider != null && ((DetailPageComponents) presenterProvider).getInterestsPresenter() != null) {
                DetailIntentParser.getTinyWindowService(this.activity).setTinyWindowConfig(((DetailPageComponents) presenterProvider).getInterestsPresenter().getTinyWindowConfig());
                DetailIntentParser.getTinyWindowService(this.activity).navToShowTinyWindow();
            }
        }
    }

    /**
     * Selects a tab by the text in the event and answers whether it switched. A missing activity
     * or non-String data answers false. A failure while answering is only printed.
     */
    @Subscribe(eventType = "kubus://detailbase/operation/switch_tab",
            threadMode = ThreadMode.MAIN, priority = 1)
    public void onDetailSwitchTab(Event event) {
        boolean switched = false;
        FragmentActivity act = activity;
        if (act != null && event != null && event.data instanceof String) {
            String text = (String) event.data;
            switched = ((TabLayoutPresenter) ((DetailPageComponents) presenterProvider).getNetworkController()).selectTab(text);
        }
        if (playerContext != null && playerContext.getEventBus() != null) {
            try {
                playerContext.getEventBus().response(
                        event, Boolean.valueOf(switched));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Answers synchronously on the posting thread with the main presenter's play-control bean, or
     * null when no presenter exists. No answer is sent without a player context.
     */
    @Subscribe(eventType = "kubus://player/request/request_get_play_control_custom_ui_config",
            threadMode = ThreadMode.POSTING,
            priority = 3)
    public void onGetPlayControlCustomUiConfig(Event event) {
        if (playerContext == null) {
            return;
        }

        if (presenterProvider == null || ((DetailPageComponents) presenterProvider).getMainPresenter() == null) {
            playerContext.getEventBus().response(event, null);
        } else {
            PlayControlUiBean bean = ((DetailMainPresenter) ((DetailPageComponents) presenterProvider).getMainPresenter()).playControlUi;
            playerContext.getEventBus().response(event, bean);
        }
    }

    /**
     * Refreshes the launcher shortcut for the playing video on video info success and on activity
     * stop. It needs API level 25 or higher, an activity and player url info. The update task runs
     * through TaskScheduler.
     */
    @Subscribe(eventType = {"kubus://player/notification/on_get_video_info_success",
            "kubus://activity/notification/on_activity_stop"},
            priority = 1,
            threadMode = ThreadMode.POSTING)
    public void onGetRefreshShortcutEvent(Event event) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            return;
        }
        if (activity == null) {
            return;
        }

        if (player == null || player.getVideoUrlInfo() == null) {
            return;
        }
        if (ShortcutManager.instance == null) {
            synchronized (ShortcutManager.class) {
                if (ShortcutManager.instance == null) {
                    synchronized (ShortcutManager.class) {
                        ShortcutManager.instance = new ShortcutManager();
                    }
                }
            }
        }
        ShortcutManager shortcutManager = ShortcutManager.instance;
        FragmentActivity act = this.activity;
        // Icon comes from the view context; title, vid and show id come from the player's url
        // info.
        String icon = DetailUtil.getShortcutIcon(viewContext);
        String title = player.getVideoUrlInfo().getTitle();
        String vid = player.getVideoUrlInfo().getVid();
        String showId = player.getVideoUrlInfo().getShowId();
        if (act != null) {
            if (Logger2.debugEnabled) {
                Logger2.logVerbose("yk_shortcut_tag",
                        "updateOrAdd title=" + title + " vid=" + vid + " showId=" + showId);
            }
            TaskScheduler.execute(new ShortcutUpdateTask(shortcutManager, act, icon, vid, showId, title));
        }
    }

    /**
     * Even on failure, the page load observer is notified and playback marked started, so page
     * loading continues. The VIP panel is shown and remembered for notifyVideoChanged, and the
     * intent ids are repaired before the change notice goes out.
     */
    @Subscribe(eventType = "kubus://player/notification/on_get_video_info_failed",
            threadMode = ThreadMode.MAIN, priority = 10)
    public void onGetVideoInfoFailed(Event event) {
        if (Logger2.debugEnabled) {
            Logger2.logVerbose("MainViewDelegate", "onGetVideoInfoFailed() - message:" + event);
        }

        TLogReporter.getLogReportService().reportTLog("播放页业务", "播放", "获取视频播放video info失败：");

        notifyVideoInfoGot();
        playbackStarted();
        if (presenterProvider != null && ((DetailPageComponents) presenterProvider).getMainPresenter() != null) {
            DetailMainPresenter centerPluginPresenter = (DetailMainPresenter) ((DetailPageComponents) presenterProvider).getMainPresenter();
            centerPluginPresenter.logDetail("onGetVideoInfoFailed");
            if (!DetailUtil.isVipPanelDisabled()) {
                centerPluginPresenter.showTabVipPanel();
                centerPluginPresenter.isNeedShowVipPanelOnPlayFail = true;
            }
        }
        // An empty or invalid intent id is repaired. With id "", show id "" and a detail vid "v1",
        // the show id stays "" and the id becomes "v1".
        if (TextUtils.isEmpty(intentData.id) || ToastUtil2.isInvalidVideoId(intentData.id)) {
            if (TextUtils.isEmpty(intentData.showId)) {
                intentData.showId = intentData.id;
            }
            if (propertyProvider.getDetailVideoInfo() != null) {
                intentData.id = propertyProvider.getDetailVideoInfo().getVideoId();
            }
        }
        // No language code is known here, so null is passed.
        notifyVideoChanged(intentData.id, intentData.showId, null);
    }

    @Subscribe(eventType = {"kubus://detailbase/on_half_screen_hide"},
            threadMode = ThreadMode.MAIN, priority = 1)
    public void onHalfScreenHide(Event event) {
        interactHalfScreenOpened = false;
    }

    @Subscribe(eventType = "kubus://player/notification/on_interactive_video_player_completion",
            priority = 3,
            threadMode = ThreadMode.POSTING)
    public void onInteractiveVideoCompletion(Event event) {
        // With continuous play on, completion is handled only when the session has no next video.
        // Otherwise it is handled only when the page lists related videos.
        if (DetailIntentParser.isPlayContinuouslyEnabled()) {
            if (activity != null
                    && !TLogReporter.getSession(activity).hasNextVideo()) {
                String tag = PlayerHelper.TAG;
                handlePlayComplete(PlayerUtils2.getVideoUrlInfo(playerContext));
            }
        } else if (hasRelatedVideos()) {
            String tag = PlayerHelper.TAG;
            handlePlayComplete(PlayerUtils2.getVideoUrlInfo(playerContext));
        }
    }

    @Subscribe(eventType = {"kubus://activity/notification/on_activity_module_data_response"},
            threadMode = ThreadMode.MAIN, priority = 1)
    public void onModuleDataResponse(Event event) {
        // Event data is cast to RecommendWatchDataInfo; null data is skipped. This update is not
        // flagged as a refresh.
        RecommendWatchDataInfo dataInfo = (RecommendWatchDataInfo) event.data;
        if (DebugConfig.isDebugEnabled()) {
            Logger2.logVerbose("MainViewDelegate", "onModuleDataResponse" + dataInfo);
        }
        if (dataInfo != null) {
            ((DetailMainPresenter) ((DetailPageComponents) presenterProvider).getMainPresenter()).updateRecommendWatch(dataInfo, false);
        }
    }

    @Subscribe(eventType = {"kubus://activity/notification/on_activity_module_play_end_data_response"},
            threadMode = ThreadMode.MAIN, priority = 1)
    public void onModulePlayEndDataResponse(Event event) {
        // Play end data is applied to the vid the manager last refreshed for, not to the page's
        // vid.
        PlayEndRecommendData data = (PlayEndRecommendData) event.data;
        if (Logger2.debugEnabled) {
            Logger2.logVerbose("MainViewDelegate", "onModulePlayEndDataResponse" + data);
        }
        if (centerPresenter != null) {
            DetailMainPresenter main = (DetailMainPresenter) centerPresenter;
            if (main.playEndRecommendMgr != null) {
                PlayEndRecommendMgr recommendMgr = main.playEndRecommendMgr;
                if (Logger2.debugEnabled) {
                    Logger2.logVerbose("PlayEndRecommendMgr", "update mLastestRefreshVid:" + recommendMgr.lastRefreshVid + "  data:" + data);
                }
                recommendMgr.setData(recommendMgr.lastRefreshVid, data);
            }
        }
    }

    @Subscribe(eventType = {"kubus://activity/notification/on_new_list_module_data_response"},
            threadMode = ThreadMode.MAIN, priority = 1)
    public void onNewListModuleDataResponse(Event event) {

        // Remote switch, on by default, that controls float select bar updates.
        boolean enable = "1".equals(RemoteConfig.getString
                ("detail_page_float_selsect_bar_config",
                        "enabl_float_select_bar", "1"));

        if (!enable) {
            return;
        }
        // Proceeds only for Boolean true data and with the bridge controller, the playback
        // controller and its CMS fragment all present.
        boolean correctEvent = ((Boolean) event.data).booleanValue() && presenterProvider != null
                && ((DetailPageComponents) presenterProvider).getBridgeController() != null && ((DetailPageComponents) presenterProvider).getPlaybackController() != null &&
                ((ActivityStateController) ((DetailPageComponents) presenterProvider).getPlaybackController()).cmsFragment != null;
        if (!correctEvent) {
            return;
        }

        PlayEndMarker store = DetailPageDataStore.instance;
        String pageId = this.pageId;
        // Uses the page id kept from the last activity data response; without stored page data
        // nothing changes.
        DetailPageData pageData = ((DetailPageDataStore) store).getPageData2(pageId, 1);
        if (pageData == null) return;

        ((ActivityStateController) ((DetailPageComponents) presenterProvider).getPlaybackController()).cmsFragment.updateNewListPosition();

        ((DetailPageComponents) presenterProvider).getBridgeController().updateTabs(pageData.getSelectTabs());
    }

    @Subscribe(eventType = {"kubus://detailbase/operation/open_comment_input_panel"},
            threadMode = ThreadMode.MAIN, priority = 1)
    public void onOpenInputPanel(Event event) {
        // Answers true once the comment card has been asked to open, and false when the activity
        // is missing or the data is not a Map.
        boolean shown = false;
        FragmentActivity act = activity;
        if (act != null && event != null && event.data instanceof Map) {
            Map<String, Object> props = (Map) event.data;
            // The comment card opens in half screen and asks its input to open.
            ((TabLayoutPresenter) ((DetailPageComponents) presenterProvider).getNetworkController()).showCommentCard(false, true);
            shown = true;
        }
        if (playerContext != null && playerContext.getEventBus() != null) {
            try {
                playerContext.getEventBus().response(
                        event, Boolean.valueOf(shown));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * When playback completes, simple full screen finishes the activity, and PUGV pages restore
     * the playing state. Completion is then handled unless the introduction half card is showing.
     * Interactive and drama videos are excluded in both paths.
     */
    @Subscribe(eventType = "kubus://player/notification/on_player_completion",
            priority = 3,
            threadMode = ThreadMode.POSTING)
    public void onPlayerCompletion(Event event) {
        PageMode mode = TLogReporter.getPlayModeService(activity).getCurrentPlayMode();
        if (PageMode.SIMPLE_FULL_SCREEN == mode) {
            // The method keeps running after finish, so the remaining checks still run for the
            // closing page.
            activity.finish();
        }
        boolean isPUGV = DetailUtil.isPugv(viewContext);
        if (isPUGV) {
            DetailViewListener nowPresenter = centerPresenter;
            if (nowPresenter != null) {
                ((DetailMainPresenter) nowPresenter).setPlayingState(true, false);
            }
        }

        if (((DetailPageComponents) presenterProvider).getServiceView().isHalfScreenCardShowingWithType("introduction")) {
            return;
        }

        String tag = PlayerHelper.TAG;
        VideoUrlInfo videoUrlInfo = PlayerUtils2.getVideoUrlInfo(playerContext);
        // With continuous play on, completion is handled only when the session has no next video;
        // otherwise only when the page lists related videos.
        if (DetailIntentParser.isPlayContinuouslyEnabled()) {
            if (activity != null
                    && !TLogReporter.getSession(activity).hasNextVideo() && !isInteractiveOrDrama(videoUrlInfo)) {
                handlePlayComplete(videoUrlInfo);
            }
        } else if (hasRelatedVideos()) {
            if (!isInteractiveOrDrama(videoUrlInfo)) {
                handlePlayComplete(videoUrlInfo);
            }
        }
    }

    /**
     * The node state is reported and the timer dialog closed on every change. Any non-zero mode
     * closes half-screen cards, sends the page controller back and clears the interact flag.
     * Finally the main presenter gets the new mode, and recommend data is scheduled if the player
     * is now playing in full screen.
     */
    @Subscribe(eventType = {"kubus://player/notification/on_screen_mode_changed"},
            priority = 1,
            threadMode = ThreadMode.POSTING)
    public void onScreenModeChange(Event event) {
        ((DetailPlayerFragment) ((DetailPageActions) methodProvider).detailPageView).reportNodePlayerState();
        dismissTimerDialog();
        // Event data must be an Integer screen mode.
        int curScreenMode = (Integer) event.data;
        if (curScreenMode != 0) {
            ((DetailPageComponents) presenterProvider).getServiceView().closeAllCards(HalfScreenService.CloseFrom.SCREEN_CHANGE);
            ((FullScreenPresenter) ((DetailPageComponents) presenterProvider).getPageController()).goBack();
            interactHalfScreenOpened = false;
        }
        ((DetailMainPresenter) centerPresenter).setScreenMode(curScreenMode);
        scheduleRecommendDataRequest();
    }

    @Subscribe(eventType = {"kubus://interact/notification/to_open_small_interact_view"},
            threadMode = ThreadMode.MAIN, priority = 1)
    public void onShowSmallScreenView(Event event) {
        // The data Map may carry an interact host under "INTERACT_CONFIG" and a multi-screen host
        // under "MULTI_SCREEN_CONFIG". A host without a right view ends the handling.
        if (event.data == null || !(event.data instanceof Map)) {
            return;
        }

        if (playerContext == null || playerContext.getEventBus() == null) {
            return;
        }
        // Switches to small screen before building the card, even when no view turns out to be
        // usable.
        ModeManager.changeScreenMode(playerContext, 0);
        View smallView = null;
        if (((Map<String, Object>) event.data).get("INTERACT_CONFIG") instanceof InteractScreenListener) {
            InteractScreenListener interactHostBusiness = (InteractScreenListener) ((Map<String, Object>) event.data).get("INTERACT_CONFIG");
            if (interactHostBusiness == null || interactHostBusiness.getRightView() == null) {
                return;
            }
            smallView = interactHostBusiness.getRightView();
        }
        // Checked second, so a multi-screen view replaces an interact view when both are present.
        if (((Map<String, Object>) event.data).get("MULTI_SCREEN_CONFIG") instanceof MultiScreenBusinessHost) {
            MultiScreenBusinessHost multiScreenBusinessHost = (MultiScreenBusinessHost) ((Map<String, Object>) event.data).get("MULTI_SCREEN_CONFIG");
            if (multiScreenBusinessHost == null || multiScreenBusinessHost.getRightView() == null) {
                return;
            }
            smallView = multiScreenBusinessHost.getRightView();
        }

        // The view is detached from any previous parent before it is added to the new card; a view
        // can only have one parent.
        if (smallView != null) {
            if (smallView.getParent() != null) {
                if (smallView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) smallView.getParent()).removeView(smallView);
                }
            }
        } else {
            return;
        }

        // Open half-screen cards are closed first, so the interact card shows alone.
        if (DetailIntentParser.getHalfScreenService(activity).isHalfScreenCardShowing()) {
            DetailIntentParser.getHalfScreenService(activity).closeAllCards();
        }

        // A new card is built for each open, and the chosen view fills its container.
        interactHalfScreenCard = new InteractHalfScreenCard(viewContext);

        if (interactHalfScreenCard.container != null) {
            interactHalfScreenCard.contentView = smallView;
            interactHalfScreenCard.container.addView(smallView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        DetailIntentParser.getHalfScreenService(activity).showNewBaseCard(interactHalfScreenCard, true);
        interactHalfScreenOpened = true;
    }

    /**
     * Reports the page again so the NCR page-view parameters are resent.
     */
    @Subscribe(eventType = "kubus://player/notification/update_ncr_pv_params")
    public void onUpdateNcrPvParams(Event event) {
        if (methodProvider != null) {
            ((DetailPageActions) methodProvider).reportPageUt();
        }
    }

    /**
     * Adds tracking arguments at VV end. A normal end builds a new map and passes it to the
     * tracker. The cache-args variant writes into the Map it was given, which the sender then
     * holds, and only records behavior and PIP info. PIP status is added whenever a PIP presenter
     * exists.
     */
    @Subscribe(eventType = {"kubus://analytics/notification/on_vv_end", "kubus://analytics/notification/update_cache_vv_end_args"},
            priority = 1,
            threadMode = ThreadMode.POSTING)
    public void onVVEnd(Event event) {
        boolean isRecommendRecordBehaviorEnabled = DetailFeatureSwitches.getRecommendRecordBehaviorEnabled();
        if (isRecommendRecordBehaviorEnabled) {
            // Record time in whole seconds, with the recommend manager's half count.
            long ts = System.currentTimeMillis() / 1000L;
            int halfCount = RecommendRecordManager.getInstance().getHalfCount();
            if (DetailFeatureSwitches.getRecommendDataBehaviorEnabled()) {
                DetailIntentParser.reportRecordTs(ts,
                        ActivityPage.getPageName(activity),
                        DetailUtil.getShowId2(viewContext), DetailUtil.getVideoId2(viewContext), halfCount);
            }
            RecommendRecordManager.getInstance().recordTs(ts, DetailUtil.getShowId2(viewContext),
                    DetailUtil.getVideoId2(viewContext), halfCount);
        }
        boolean isCacheNotify = (event != null
                && "kubus://analytics/notification/update_cache_vv_end_args".equals(event.type));
        if (!isCacheNotify) {
            // Skipped for the cache variant, so only a real VV end stamps the trigger into the
            // video info.
            putPlayTriggerToVideoInfo();
        }

        if (playerContext != null) {
            if (intentData != null) {
                if (Logger2.debugEnabled) {
                    Logger2.logVerbose("MainViewDelegate", "[onVVEnd] " + "playtrigger = " + intentData.mPlayTrigger);
                }

                Map<String, String> extraArgsMap;
                if (!isCacheNotify) {
                    extraArgsMap = new HashMap<>(2);
                } else {
                    // The cache variant needs Map data. Without it the method returns before the
                    // PIP info and before clearing the PIP error state.
                    if (!(event.data instanceof Map)) {
                        return;
                    }
                    extraArgsMap = (Map<String, String>) event.data;
                }
                extraArgsMap.put("playtrigger", String.valueOf(intentData.mPlayTrigger));
                extraArgsMap.put("adscm", String.valueOf(intentData.adscm));
                if (DetailMulInstanceManager.getInstance().isSupportByConfig()) {
                    extraArgsMap.put("mulInstanceCount", String.valueOf(DetailMulInstanceManager.getInstance().getStackSize()));
                }
                if (DetailUtil.isPugv(viewContext)) {
                    extraArgsMap.put("isPUGVVertical", DetailUtil.isVerticalVideo(player) ? "1" : "0");
                }

                String tag = PlayerUtils.value;
                // is_vip is "-1" for logged-out users, "1" for VIP and "0" otherwise.
                if (Passport.isLogin()) {
                    if (VipUserService.getInstance().isVip()) {
                        extraArgsMap.put("is_vip", "1");
                    } else {
                        extraArgsMap.put("is_vip", "0");
                    }
                } else {
                    extraArgsMap.put("is_vip", "-1");
                }
                fillPlayMode(extraArgsMap);
                if (!isCacheNotify) {
                    PlayerTrackerHelper.updateVVEndArgs(playerContext, extraArgsMap);
                    // adscm is reported with one VV end only; it is cleared after a real end.
                    intentData.adscm = null;
                }
            }
        }

        if (playerContext != null) {
            PipPresenter pipPresenter = null;
            if (presenterProvider != null) {
                pipPresenter = ((DetailPageComponents) presenterProvider).getPipPresenter();
            }
            Map<String, String> map = null;
            if (pipPresenter != null) {
                map = new HashMap<>(2);
                PlayerContext pipPlayerContext = null;
                if (pipPresenter.activityData != null && pipPresenter.activityData.getPropertyProvider() != null) {
                    pipPlayerContext = pipPresenter.activityData.getPropertyProvider().getPlayerContext();
                }
                // The user setting counts as enabled only when the PIP player context exists and
                // the auto support check returns 200.
                boolean isUserSettingPipEnable = pipPlayerContext != null
                        && 200 == pipPresenter.checkAutoPipSupport(pipPlayerContext, false);
                boolean configOnPipEnable = LoginHelper.getBooleanConfig("detail_page_player", "enable_bg_auto_pip_player", false);
                boolean isUserSetAutoEnable = LoginHelper.getBooleanConfig("detail_page_player", "enable_bg_auto_pip_set_by_user", false);
                // Encoded as key#value pairs joined by ';', for example
                // "user#1;server#0;setting#0;bg#1;code#0".
                StringBuilder builder = new StringBuilder("user#");
                builder.append(isUserSettingPipEnable ? "1" : "0")
                        .append(";")
                        .append("server#")
                        .append(configOnPipEnable ? "1" : "0")
                        .append(";")
                        .append("setting#")
                        .append(isUserSetAutoEnable ? "1" : "0")
                        .append(";")
                        .append("bg#")
                        .append(pipPresenter.hasAppBackground ? "1" : "0")
                        .append(";")
                        .append("code#")
                        .append(pipPresenter.errorCode);
                String zdxcinfo = builder.toString();
                map.put("zdxcinfo", zdxcinfo);

                DetailUtils.reportFlowLog("zdxcinfo:" + zdxcinfo);
            }
            if (map != null && map.size() > 0) {
                PlayerTrackerHelper.updateVVEndArgs(playerContext, map);
            }
        }

        // PIP error state is reset after reporting, so each VV reports only the state gathered
        // during it.
        clearPipErrorState();
    }

    /**
     * Adds adscm, instance count, PUGV orientation, VIP state, arouse trace id and play mode to
     * the VV start arguments. For a launch from an arouse with play code 200, it also closes the
     * arouse stages.
     */
    @Subscribe(eventType = {"kubus://analytics/notification/on_vv_start"},
            priority = 1,
            threadMode = ThreadMode.POSTING)
    public void onVVStart(Event event) {
        PlayArouseTracker.trackArouseFailure("vv_start#8");

        // Cleared at VV start so the matching VV end reports only what happened since this start.
        clearPipErrorState();

        if (playerContext != null) {
            if (intentData != null) {
                if (Logger2.debugEnabled) {
                    Logger2.logVerbose("MainViewDelegate", "[onVVStart] " + "adscm = " + intentData.adscm);
                }

                Map<String, String> map = new HashMap<>(1);
                map.put("adscm", String.valueOf(intentData.adscm));
                if (DetailMulInstanceManager.getInstance().isSupportByConfig()) {
                    map.put("mulInstanceCount", String.valueOf(DetailMulInstanceManager.getInstance().getStackSize()));
                }
                if (DetailUtil.isPugv(viewContext)) {
                    map.put("isPUGVVertical", DetailUtil.isVerticalVideo(player) ? "1" : "0");
                }
                String tag = PlayerUtils.value;
                if (Passport.isLogin()) {
                    if (VipUserService.getInstance().isVip()) {
                        map.put("is_vip", "1");
                    } else {
                        map.put("is_vip", "0");
                    }
                } else {
                    map.put("is_vip", "-1");
                }
                if (event != null && event.data != null) {
                    Map<String, Object> paramMap = (Map<String, Object>) event.data;
                    // The play code comes from the event Map under "playCode" and is also added to
                    // the detail track extras.
                    Integer playCode = (Integer) paramMap.get("playCode");
                    try {
                        String arouseTraceId = PlayArouseTracker.arouseTraceId;
                        if (!TextUtils.isEmpty(arouseTraceId)) {
                            map.put("arouseTraceId", arouseTraceId);
                        }
                        // On a successful arouse start, draw finish is sent and the window and
                        // slide stages are ended and dropped, so they are ended only once. With
                        // the trace active, the connectivity receiver is removed and the gesture
                        // SDK set up.
                        if (200 == playCode && PlayArouseTracker.isArouse) {
                            ArouseLaunch.instance.sendDrawFinish(activity);
                            DetailPlayerFragment fragment = (DetailPlayerFragment) ((DetailPageActions) methodProvider).detailPageView;
                            ArouseStageHolder holder = fragment.arouseStages;
                            ArouseStage windowStage = holder.windowStage;
                            if (windowStage != null) {
                                windowStage.end(null);
                                holder.windowStage = null;
                            }
                            ArouseStageHolder stagesHolder = fragment.arouseStages;
                            ArouseStage slideStage = stagesHolder.slideStage;
                            if (slideStage != null) {
                                slideStage.end(null);
                                stagesHolder.slideStage = null;
                            }
                            if (PlayArouseTracker.isTraceActive) {
                                fragment.unregisterConnectivityReceiver();
                                fragment.initGestureSdk(fragment.getContext());
                            }
                        }
                        // The arouse tracker is reset after each VV start that carries data.
                        PlayArouseTracker.reset(false);
                    } catch (Exception e) {
                    }
                    TLogReporter.getDetailTrackService().addExtra("playCode", String.valueOf(playCode));
                }
                fillPlayMode(map);
                PlayerTrackerHelper.updateVVStartArgs(playerContext, map);
            }
        }
    }

    /**
     * Must run before any handler. It takes every collaborator from the ActivityData2 and
     * registers DordeNiaListener on the player bus.
     */
    @Override
    public void attach(ActivityData2 context) {
        this.viewContext = context;
        this.propertyProvider = context.getPropertyProvider();
        this.methodProvider = context.getMethodProvider();
        this.presenterProvider = context.getPresenterProvider();
        this.activity = this.propertyProvider.getActivity();
        this.playerContext = this.propertyProvider.getPlayerContext();
        this.player = this.propertyProvider.getPlayer();
        this.intentData = this.propertyProvider.getPlayerIntentData();
        this.centerPresenter = ((DetailPageComponents) presenterProvider).getMainPresenter();
        // The listener is registered only once, even if attach runs again.
        if (this.eventListener == null && this.playerContext != null) {
            this.eventListener = new DordeNiaListener();
            playerContext.getEventBus().register(this.eventListener);
        }
    }

    /**
     * Clears the app-background flag and the auto PIP error code at VV start and VV end.
     */
    public final void clearPipErrorState() {
        PipPresenter pipPresenter = presenterProvider == null ? null : ((DetailPageComponents) presenterProvider).getPipPresenter();
        if (pipPresenter != null) {
            pipPresenter.updateVVInfoHasAppBackground(false);
            pipPresenter.setAutoPipErrorCode(0);
        }
    }

    /**
     * The "force_request" tag lets handleMessage tell the bitstream answer apart and rebuild the
     * video info from it.
     */
    public final void forceRequestBitstreamList() {
        if (Logger2.debugEnabled) {
            Logger2.logVerbose("MainViewDelegate", "forceRequestUps called");
        }
        Event event = new Event("kubus://player/notification/on_request_bitstream_list");
        HashMap<String, String> data = new HashMap<>(1);
        data.put("config", "force_request");
        event.data = data;
        propertyProvider.getPlayerContext().getEventBus().post(event);
    }

    /**
     * Opens the download dialog for a buy-VIP request. Boolean true data selects the detail source
     * with 7; anything else selects the player source with 8. Show and video ids come from the
     * detail video info.
     */
    @Subscribe(eventType = "kubus://player/request/request_show_buy_vip_dialog", threadMode = ThreadMode.POSTING)
    public void requestShowBugVipDialog(Event event) {
        boolean fromDetail;
        if (event != null && event.data != null) {
            fromDetail = (Boolean) event.data;
        } else {
            fromDetail = false;
        }
        // Any earlier dialog is closed first, so only one is tracked.
        cancelCacheDialog();
        this.cacheDialog = fromDetail ? new YKCacheCommonDialog("detail", 7) : new YKCacheCommonDialog("player", 8);
        IPropertyProvider provider = this.propertyProvider;
        DetailVideoInfo detailVideoInfo;
        if (provider != null) {
            detailVideoInfo = provider.getDetailVideoInfo();
        } else {
            detailVideoInfo = null;
        }
        this.cacheDialog.showId = detailVideoInfo == null ? null : detailVideoInfo.getShowId();
        this.cacheDialog.videoId = detailVideoInfo != null ? detailVideoInfo.getVideoId() : null;
        YKCacheCommonDialog dialog = this.cacheDialog;
        // The show and dismiss listeners tell the fold-screen helper about the download dialog.
        dialog.showListener = new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                FoldScreenHelper.onDownloadDialogShow(MainViewDelegate.this.cacheDialog);
            }
        };
        dialog.dismissListener = new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                FoldScreenHelper.onDownloadDialogDismiss();
            }
        };
        dialog.showFromActivity(activity);
    }

    public final void cancelCacheDialog() {
        DialogFragment dialog = this.cacheDialog;
        // Closes and forgets the dialog only when it is shown as a dialog and added; a failure
        // while closing is printed.
        if (dialog != null && dialog.getShowsDialog() && this.cacheDialog.isAdded()) {
            try {
                this.cacheDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.cacheDialog = null;
        }
    }

    @Subscribe(eventType = "kubus://zenlaFen/notification/time_closure_dialog_show", threadMode = ThreadMode.MAIN)
    public void showTimerSettingView(Event event) {
        try {
            // The timer dialog is shown only in small or vertical full screen; any failure is
            // printed.
            if (ModeManager.isSmallScreen(propertyProvider.getPlayerContext())
                    || ModeManager.isVerticalFullScreen(propertyProvider.getPlayerContext())) {
                timerDialog = new TimerSettingDialog(propertyProvider.getPlayerContext());
                FragmentTransaction transaction = propertyProvider.getFragmentManager().beginTransaction();
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                timerDialog.show(transaction, "timer_dialog");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void dismissTimerDialog() {
        androidx.fragment.app.DialogFragment dialog = this.timerDialog;
        // Closes and forgets the timer dialog only when it is added as a dialog. Called on screen
        // mode change and on release.
        if (dialog != null && dialog.getShowsDialog() && this.timerDialog.isAdded()) {
            try {
                this.timerDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.timerDialog = null;
        }
    }

    public final boolean isInteractiveOrDrama(VideoUrlInfo videoUrlInfo) {
        if (videoUrlInfo == null) {
            return false;
        }
        // True when the video carries the drama tag or its SDK info is interactive; null info
        // counts as neither.
        return PlayerHelper.hasTagInList(videoUrlInfo, "剧情互动")
                || PlayerUtils.isInteractiveVideo(videoUrlInfo.sdkVideoInfo);
    }

    /**
     * Passes a new playing video to the playback controller, the comment tab, interests, the
     * service view, the current half-screen fragment and the main presenter. Center plugins are
     * refreshed in place only while the show stays the same. A delayed task then checks the vid
     * mismatch, praise state and download cache.
     */
    public final void notifyVideoChanged(final String videoId, String showId, String langCode) {
        LogReportService logReportService = TLogReporter.getLogReportService();
        logReportService.reportTLog("播放页业务", "播放", "通知播放器video change，notifyAllVideoChanged() videoId =" + videoId + " showId=" + showId
                + " langCode=" + langCode);
        ((ActivityStateController) ((DetailPageComponents) presenterProvider).getPlaybackController()).notifyAllVideoChanged(videoId, showId, langCode, "videoInfo success");
        // Comment tab and interests are refreshed only when the intent data is present.
        if (presenterProvider != null && intentData != null) {
            final CommentFragmentParams commentParams = new CommentFragmentParams();
            commentParams.videoId = videoId;
            commentParams.showId = showId;
            ((TabLayoutPresenter) ((DetailPageComponents) presenterProvider).getNetworkController()).refreshPlayInfo(commentParams);
            ((DetailPageComponents) presenterProvider).getInterestsPresenter().onVideoChanged(videoId);
        }
        if (presenterProvider != null && ((DetailPageComponents) presenterProvider).getServiceView() != null) {
            ((DetailPageComponents) presenterProvider).getServiceView().onPlayingVideoIdChange(videoId);
        }
        CommonHalfScreenFragment fragment = DetailIntentParser.currentHalfScreenFragment;
        if (fragment != null) {
            fragment.onPlayingVideoIdChange(videoId, showId, langCode);
        }
        DetailMainPresenter centerPluginPresenter = (DetailMainPresenter) centerPresenter;
        // A pending center plugin request for another vid is dropped, so its answer is not applied
        // to this one.
        if (!TextUtils.equals(centerPluginPresenter.requestedVid, videoId)) {
            centerPluginPresenter.requestedVid = null;
        }
        // Show and report flags are cleared, so the plugin for the new video is shown and reported
        // again.
        centerPluginPresenter.centerPluginShown = false;
        centerPluginPresenter.centerPluginReported = false;
        // Compared before the current ids are overwritten below; an empty current show never
        // counts as the same.
        boolean isSameShowId = !TextUtils.isEmpty(centerPluginPresenter.currentShowId) && TextUtils.equals(centerPluginPresenter.currentShowId, showId);
        String concatResult = new StringBuilder("notifyCenterPluginVideoChange mCurCenterPluginVid = ")
                .append(centerPluginPresenter.currentCenterPluginVid)
                .append(" new vid = ")
                .append(videoId)
                .append(" mCurShowId = ")
                .append(centerPluginPresenter.currentShowId)
                .append(" new sid = ")
                .append(showId)
                .toString();
        centerPluginPresenter.logDetail(concatResult);
        centerPluginPresenter.currentCenterPluginVid = videoId;
        centerPluginPresenter.currentShowId = showId;

        // center plugins are only refreshed in place while the show stays the same
        if (isSameShowId) {
            // The live guide is reapplied without the refresh flag once it was bound to a
            // different vid.
            if (centerPluginPresenter.liveGuideDataInfo != null
                    && centerPluginPresenter.liveGuideVid != null && !TextUtils.equals(centerPluginPresenter.liveGuideVid, videoId)) {
                centerPluginPresenter.liveGuideVid = null;
                centerPluginPresenter.updateLiveGuide(centerPluginPresenter.liveGuideDataInfo, false);
            }
            if (DebugConfig.isDebugEnabled()) {
                Logger2.logVerbose("detail.presenter.main",
                        "notifyCenterPluginVideoChange: videoId = " + videoId);
            }
            ComponentBaseView centerPluginPresenter0 = centerPluginPresenter.getCenterPluginPresenter();
            if (DebugConfig.isDebugEnabled()) {
                Logger2.logVerbose("detail.presenter.main",
                        "centerPluginPresenter:" + centerPluginPresenter0);
            }

            // A VIP panel postponed by a play failure is shown now, unless the current plugin is a
            // component presenter.
            if (!DetailUtil.isVipPanelDisabled()
                    && !(centerPluginPresenter0 instanceof BaseComponentPresenter)
                    && centerPluginPresenter.isNeedShowVipPanelOnPlayFail) {
                centerPluginPresenter.showTabVipPanel();
                centerPluginPresenter.isNeedShowVipPanelOnPlayFail = false;
            }
            // The ZalvaVo presenter is built lazily from stored data when the small progress bar
            // switch is on.
            if (DetailFeatureSwitches.isSmallProgressBarEnabled()
                    && centerPluginPresenter.zalvaVoDataInfo != null && centerPluginPresenter.zalvaVoPresenter == null) {
                DetailBaseComponent zalvaVoComponent =
                        DiscoverUtil.createZalvaVoModel(
                                centerPluginPresenter.zalvaVoDataInfo.mComponentType, centerPluginPresenter.zalvaVoDataInfo);
                centerPluginPresenter.zalvaVoPresenter = DiscoverUtil.createZalvaVoPresenter(
                        centerPluginPresenter.zalvaVoDataInfo.mComponentType, zalvaVoComponent,
                        null, centerPluginPresenter.activityData, false);
            }
            String centerPluginPresenterLogString = "centerPluginPresenter = " +
                    (centerPluginPresenter0 == null ? "null" : (Object) centerPluginPresenter0) +
                    " mZalvaVoPresenter = " +
                    (centerPluginPresenter.zalvaVoPresenter != null ? (Object) centerPluginPresenter.zalvaVoPresenter : "null");
            centerPluginPresenter.logDetail(centerPluginPresenterLogString);
            BaseComponentPresenter zalvaVoPresenter = centerPluginPresenter.zalvaVoPresenter;
            // When ZalvaVo is the current plugin or no other plugin exists, state 1 or VIP guide
            // data refreshes it. Any other state removes the ZalvaVo view and clears the plugin.
            // Any other plugin is simply refreshed.
            if (zalvaVoPresenter != null && (centerPluginPresenter0 == null ||
                    centerPluginPresenter0 == zalvaVoPresenter)) {
                VipGuideState guideComponentData = centerPluginPresenter.getZalvaVoComponentData();
                String allRefreshLogString = "notifyCenterPluginVideoChange allRefresh = " + (guideComponentData != null ? guideComponentData.state : 0);
                centerPluginPresenter.logDetail(allRefreshLogString);
                if (guideComponentData != null &&
                        (guideComponentData.state == 1 || guideComponentData instanceof VipGuideData)) {
                    centerPluginPresenter.zalvaVoPresenter.refresh();
                } else {
                    centerPluginPresenter.updateZalvaVoView(null);
                    centerPluginPresenter.clearCenterPlugin();
                }
            } else if (centerPluginPresenter0 != null) {
                centerPluginPresenter0.refresh();
            }

            // The ad guide is reloaded only in small screen and only when its vid changed. A
            // hidden notice is sent only if it held data.
            if (centerPluginPresenter.screenMode == 0) {
                AdGuidePresenter adGuidePresenter = centerPluginPresenter.adGuidePresenter;
                if (DebugConfig.isDebugEnabled()) {
                    Logger2.logVerbose("AdGuidePresenter",
                            "updateVid: videoId = " + videoId + ",mAdGuideVid = " + adGuidePresenter.adGuideVid);
                }
                if (!TextUtils.equals(adGuidePresenter.adGuideVid, videoId)) {
                    AdGuideHolder adGuideHolder = adGuidePresenter.holder;
                    boolean hadData = adGuideHolder.data != null;
                    adGuideHolder.data = null;
                    adGuidePresenter.hideGuide();
                    if (hadData) {
                        adGuidePresenter.notifyHidden();
                    }
                    adGuidePresenter.adGuideVid = videoId;
                    adGuidePresenter.loadGuide();
                }
            }
        }
        if (presenterProvider != null && ((DetailPageComponents) presenterProvider).getBridgeController() != null) {
            FloatSelectPresenter floatSelectPresenter = ((DetailPageComponents) presenterProvider).getBridgeController().presenter;
            if (floatSelectPresenter != null) {
                NewListTitlePresenter mPresenter = (NewListTitlePresenter) floatSelectPresenter;
                // Cached title and tabs are dropped when the float select presenter shows the same
                // show.
                if (!TextUtils.isEmpty(showId) && showId.equals(mPresenter.currentShowId)) {
                    mPresenter.setTitleData(null);
                    mPresenter.cachedTabs = null;
                }
            }
        }
        // Posted 10 ms later on the fragment handler, so it runs after the synchronous updates
        // above. With no handler it never runs.
        Runnable afterVideoChanged = new Runnable() {
            @Override
            public void run() {
                DetailPlayerFragment fragment = (DetailPlayerFragment) ((DetailPageActions) MainViewDelegate.this.methodProvider).detailPageView;
                // The mismatch check runs once per fragment, because cacheRestoreActive is set on
                // the first pass with data.
                if (!fragment.cacheRestoreActive) {
                    Player fragmentPlayer = fragment.player;
                    if (fragmentPlayer != null && fragmentPlayer.getVideoUrlInfo() != null) {
                        String upsVid = fragment.player.getVideoUrlInfo().getVid();
                        app.detail.data.DetailVideoInfo playingInfo = fragment.getActivityHelper().detailInfo;
                        if (!TextUtils.isEmpty(upsVid) && playingInfo != null) {
                            fragment.cacheRestoreActive = true;
                            String playVid = ((DetailInfo) playingInfo).videoId;
                            // report when the requested vid differs from the one actually played
                            if (!TextUtils.isEmpty(playVid) && !TextUtils.isEmpty(upsVid) && !upsVid.equals(playVid)) {
                                HashMap<String, String> val = new HashMap<>(6);
                                val.put("difference", "1");
                                val.put("playvid", playVid);
                                val.put("upsvid", upsVid);
                                val.put("uid", ServiceLocator.getService(UserInfoProvider.class).getUserId());
                                val.put("localvid", null);
                                val.put("localtime", null);
                                ServiceFacade.utCustomEvent("page_play_difference",
                                        19999, "page_play_difference", "", "", val);
                            }
                        }
                    }
                }
                // Broadcasts the praise state update inside the app.
                if (LocalBroadcastManager.getInstance(MainViewDelegate.this.activity) != null) {
                    LocalBroadcastManager.getInstance(MainViewDelegate.this.activity)
                            .sendBroadcast(new Intent("com.youku.action.UPDATE_PRAISE_STATE"));
                }
                // During an arouse trace the download cache check is skipped, so the cache flags
                // stay as they are.
                if (PlayArouseTracker.isTraceActive) {
                    PlayArouseTracker.logCostTime("极速起播场景，不校验视频缓存。");
                } else {
                    String playingVideoId = videoId;
                    boolean existsDownloadInfo;
                    try {
                        // The provider is created once by reflection and kept in the static field.
                        // Any failure counts as no download info.
                        if (downloadManagerProvider == null) {
                            downloadManagerProvider = (DownloadManagerProvider) ReflectHelper
                                    .forName("com.youku.middlewareservice_impl.provider.videodownload.DownloadManagerProviderImpl")
                                    .newInstance().target;
                        }
                        existsDownloadInfo = downloadManagerProvider.existsDownloadInfo(playingVideoId);
                    } catch (Throwable e) {
                        Log.e("OneService",
                                "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.videodownload.DownloadManagerProviderImpl  Throwable: " + e);
                        existsDownloadInfo = false;
                    }
                    // When the video is not downloaded, the intent data is marked as not from
                    // cache and cache logic is not ignored.
                    if (!existsDownloadInfo) {
                        PlayerIntentData intentData = MainViewDelegate.this.intentData;
                        intentData.isFromCache = false;
                        intentData.setIgnoreCacheLogicValue(false);
                    }
                }
                ((DetailPlayerFragment) ((DetailPageActions) MainViewDelegate.this.methodProvider).detailPageView).reportNodePlayerState();
            }
        };
        Handler mainHandler = ((DetailPlayerFragment) ((DetailPageActions) methodProvider).detailPageView).mainHandler;
        if (mainHandler != null) {
            mainHandler.postDelayed(afterVideoChanged, 10L);
        }
    }

    /**
     * Passes the player's SDK video info, possibly null, to the page load observer. The fragment's
     * playing id is updated only for a non-empty vid.
     */
    public final void notifyVideoInfoGot() {
        IPropertyProvider provider = this.propertyProvider;
        if (provider != null) {
            IDetailPageLoadObserver presenter = provider.getPageLoadObserver();
            if (presenter != null) {
                if (Logger2.debugEnabled) {
                    Logger2.logVerbose("MainViewDelegate", "notifyGetVideoInfo called");
                }
                SdkVideoInfo info = player != null ? player.getVideoInfo() : null;
                presenter.onGetVideoInfo(info);
                if (info != null && !TextUtils.isEmpty(info.getVid())) {
                    String vid = info.getVid();
                    ((DetailPlayerFragment) ((DetailPageActions) methodProvider).detailPageView).updatePlayingVideoId(vid);
                }
            }
        }
    }

    /**
     * Tells the page load observer that playback started; nothing happens without a provider or
     * observer.
     */
    public final void playbackStarted() {
        IPropertyProvider provider = this.propertyProvider;
        if (provider != null) {
            IDetailPageLoadObserver presenter = provider.getPageLoadObserver();
            if (presenter != null) {
                presenter.onPlaybackStarted();
            }
        }
    }

    /** Takes the half pop ad off, after taking its layer out of the page's prompt queue. */
    public final void dismissHalfPopAd(HalfPopAdPresenter popAdPresenter) {
        BrivoRixLayerInfo layer = popAdPresenter.helper.layerInfo;
        if (layer != null && EvneLorUtils.isValidConfig(layer)) {
            try {
                BrivoRix.getInstance().removeLayer(layer);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The presenter is dismissed even when removing the layer failed.
        popAdPresenter.dismiss();
    }

    /** The page's card list holds related videos (a recommendation feed card). */
    public final boolean hasRelatedVideos() {
        CmsFragment cmsFragment = ((ActivityStateController) ((DetailPageComponents) presenterProvider).getPlaybackController()).cmsFragment;
        // False while the CMS fragment has not been created.
        return cmsFragment != null && cmsFragment.hasFeedCard();
    }

    /**
     * Completion handling: leaves interactive or drama videos, open half-screen cards and a
     * missing CMS fragment alone. With feed playback and a feed card on a non-PUGV page, it closes
     * cards, leaves full screen and plays the next feed video. Otherwise, in small screen, it
     * moves to the new comment card.
     */
    public final void handlePlayComplete(VideoUrlInfo videoUrlInfo) {
        if (isInteractiveOrDrama(videoUrlInfo)) {
            return;
        }
        if (presenterProvider == null || ((DetailPageComponents) presenterProvider).getServiceView().isHalfScreenCardShowing()) {
            return;
        }
        ActivityStateController cmsPresenter = ((ActivityStateController) ((DetailPageComponents) presenterProvider).getPlaybackController());
        if (cmsPresenter.cmsFragment == null) {
            return;
        }
        if (DeviceUtils.isFeedPlaybackEnabled() && cmsPresenter.cmsFragment.hasFeedCard() && !DetailUtil.isPugv(cmsPresenter.activityData)) {
            Logger2.logVerbose("detail.CmsFragPresenter",
                    "tryScrollToNextModuleAfterComplete, play new feed video");
            if (cmsPresenter.presenterProvider != null && cmsPresenter.methodProvider != null) {
                ((DetailPageComponents) cmsPresenter.presenterProvider).getServiceView().closeAllCards();
                // Leaving full screen adds a 300 ms delay before the next feed video; in small
                // screen it runs at once.
                long delay = 0L;
                if (!ModeManager.isSmallScreen(cmsPresenter.propertyProvider.getPlayerContext())) {
                    ModeManager.changeScreenMode(cmsPresenter.propertyProvider.getPlayerContext(), 0);
                    delay = 300L;
                }
                NextFeedVideoTask nextFeedVideoTask = new NextFeedVideoTask(cmsPresenter);
                Handler mainHandler = ((DetailPlayerFragment) ((DetailPageActions) cmsPresenter.methodProvider).detailPageView).mainHandler;
                if (mainHandler != null) {
                    mainHandler.postDelayed(nextFeedVideoTask, delay);
                }
            }
            return;
        }
        // Only reached when the feed path did not apply; the comment card task is posted without
        // delay.
        if (ModeManager.isSmallScreen(cmsPresenter.propertyProvider.getPlayerContext()) && cmsPresenter.cmsFragment.hasNewCommentCard()) {
            NewCommentCardTask newCommentCardTask = new NewCommentCardTask(cmsPresenter);
            Handler mainHandler = ((DetailPlayerFragment) ((DetailPageActions) cmsPresenter.methodProvider).detailPageView).mainHandler;
            if (mainHandler != null) {
                mainHandler.postDelayed(newCommentCardTask, 0L);
            }
        }
    }

    /**
     * Listens on the player bus for hv-watch mode switches and screen mode changes. It keeps
     * dordeNiaMode and shares savedOrientation with onVideoInfoGot.
     */
    public class DordeNiaListener {
        public boolean dordeNiaMode = false;

        @Subscribe(eventType = {"kubus://player/notification/request/switch/hv_watch/mode",
                "kubus://player/notification/on_screen_mode_changed"}, threadMode = ThreadMode.POSTING,
                priority = 1)
        public void handleEvent(Event event) {
            // The Boolean data sets the mode. True forces portrait and screen mode 2. False
            // restores any saved orientation and leaves vertical full screen for mode 0.
            if ("kubus://player/notification/request/switch/hv_watch/mode".equals(event.type)) {
                if (event.data instanceof Boolean) {
                    this.dordeNiaMode = (Boolean) event.data;
                    if (dordeNiaMode) {
                        activity.setRequestedOrientation(1);
                        ModeManager.changeScreenMode(playerContext, 2);
                    } else {
                        if (savedOrientation != -1) {
                            activity.setRequestedOrientation(savedOrientation);
                        }
                        if (ModeManager.isVerticalFullScreen(playerContext)) {
                            ModeManager.changeScreenMode(playerContext, 0);
                        }
                    }
                }
            } else if (DetailUtil.isPugv(viewContext)) {
                // the remote switch is read once and then cached
                Boolean enableResetOrientation = DetailFeatureSwitches.pugvResetOrientationEnabled;
                if (enableResetOrientation == null) {
                    enableResetOrientation = Boolean.valueOf("1".equals(
                            RemoteConfig.getString("one_config_enable_pugv_reset_orientation", "is_enable", "1")));
                    DetailFeatureSwitches.pugvResetOrientationEnabled = enableResetOrientation;
                }
                if (enableResetOrientation.booleanValue()) {
                    savedOrientation = activity.getRequestedOrientation();
                }
            }
        }
    }

    /**
     * Deferred deep-link action run 500 ms after page data arrives, with the page's cached flag.
     */
    public class DetailActionRunnable implements Runnable {
        public boolean cached;

        public DetailActionRunnable(boolean cached) {
            this.cached = cached;
        }

        @Override
        public void run() {
            // Clears the lock that onDataResponse stored, since the action is now running.
            if (methodProvider instanceof DetailPageActions) {
                ((DetailPageActions) methodProvider).lock = null;
            }
            boolean cached = this.cached;
            String detailAction = intentData == null ? null : intentData.detailAction;
            // Actions: "startCache" opens the download page, "startComment" opens the comment tab,
            // "openHalfComment" shows the comment card unless it is a fast repeat click, and
            // "startH5" opens the half-screen web page for fresh data only.
            if ("startCache".equals(detailAction)) {
                DetailViewUtils.openDownloadPage(viewContext);
            } else if ("startComment".equals(detailAction)) {
                ((TabLayoutPresenter) ((DetailPageComponents) presenterProvider).getNetworkController()).openCommentTab();
            } else if ("openHalfComment".equals(detailAction)) {
                TabLayoutPresenter tabLayoutPresenter = (TabLayoutPresenter) ((DetailPageComponents) presenterProvider).getNetworkController();
                if (!ViewUtils.isFastClick()) {
                    tabLayoutPresenter.showCommentCard(true, false);
                }
            } else if (!cached && "startH5".equals(detailAction)) {
                if (intentData != null && !TextUtils.isEmpty(intentData.openHalfUrl)) {
                    String openHalfUrl = intentData.openHalfUrl;
                    ((DetailPageComponents) presenterProvider).getServiceView().showHalfScreenWebView(openHalfUrl, "default");
                }
            }
            // The action is consumed only for fresh data. A cached run followed by a fresh run
            // therefore performs it twice, while "startH5" runs only on the fresh one.
            if (!cached && intentData != null) {
                intentData.detailAction = null;
                intentData.openHalfUrl = null;
            }
        }
    }
}
