/*
 * Decides during full-screen playback whether to show a binge-watching follow tip in the
 * left-bottom tips area. Position-change events are throttled to about one check every 5 seconds.
 * Each check computes play progress, refreshes the tip data from a page component, and then passes
 * through a chain of gates: remote switch, multi-screen, network type, show id, sticky binge
 * result, ads or audio lock, per-show and per-user daily counts, and a progress threshold. When
 * all of them pass, a new view and controller are shown through the tips framework, and a hide
 * task is posted for the bean's display time. Screen-mode changes, new requests, player destroy
 * and the hide task each hide the current controller.
 */
package app.player.binge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import app.core.arch.item.ComponentItem;
import app.core.arch.model.ModuleComponent;
import app.base.util.Logger;
import app.discover.util.DiscoverUtil;
import app.core.service.lookup.TLogReporter;
import app.player.helpers.PlayerFeatureFlags;
import app.player.helpers.PlayerHelper;
import app.plugin3.BasePlugin2;
import app.player.tips.TipsViewHost;
import app.player.util3.PlayerUtils;
import app.plugin.config.PluginConfig;
import app.common.helpers.MiscUtils;
import player.tips.leftbottom.LeftBottomPositionConfig;

import com.youku.arch.v2.core.Node;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.player2.plugin.pugvbingewatching.PugvBingeWatchingView;
import com.youku.player2.plugin.pugvbingewatching.bean.FullFollowGuideTipsBean;
import com.youku.player2.plugin.tipsview.TipsConfig;
import com.youku.playerservice.data.SdkVideoInfo;
import com.youku.usercenter.passport.api.Passport;

import java.text.SimpleDateFormat;
import java.util.Map;

public class BingeWatchPlugin extends BasePlugin2 implements PugvBingeWatchingView.Listener {
    public Context context;
    /**
     * Read once at construction with a default of 0.
     */
    public int closeFeedBackEnabled;
    public BingeTipsController tipsController;
    /**
     * Time collected since the last check; together with lastCheckTime it throttles
     * onCurrentPositionChange.
     */
    public long accumulatedTime = 0L;
    /**
     * Starts at 0, so the first delta equals the current epoch milliseconds and the first
     * full-screen event always runs a check.
     */
    public long lastCheckTime;
    /**
     * Bound to the main looper, so hideTask runs on the UI thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Kept between checks because getFollowGuideBeanFromTLog falls back to it when the component
     * has no usable items.
     */
    public FullFollowGuideTipsBean tipsBean;
    public PugvBingeWatchingView bingeView;
    /**
     * A single instance, so removeCallbacks can cancel the one pending hide before a new one is
     * posted.
     */
    public HideTipsTask hideTask = new HideTipsTask();

    public BingeWatchPlugin(PlayerContext playerContext, PluginConfig manifest) {
        super(playerContext, manifest);

        context = playerContext.getContext();
        closeFeedBackEnabled = app.core.common.api.account.LoginHelper.getInt("youku_player_beanwatch", "showCloseFeedBack", 0);
        mAttachToParent = true;

        // Registration lets the @Subscribe methods receive events; onDestroy undoes it.
        mPlayerContext.getEventBus().register(this);
    }

    @Subscribe(eventType = {"kubus://player/notification/on_new_request",
            "kubus://player/notification/on_screen_mode_changed"}, threadMode = ThreadMode.MAIN, priority = 1)
    public void handleEvent(Event event) {
        String key = event.type;
        if (Logger.debugEnabled) {
            Logger.logVerbose("pugv_BingeWatchPlugin", MiscUtils.concat("event : ", key));
        }
        if ("kubus://player/notification/on_screen_mode_changed".equals(key)) {
            Integer mode = (Integer) event.data;
            // A null mode, or mode 1, leaves the tip alone; any other mode hides it.
            if (mode != null && 1 != mode) {
                if (tipsController != null) {
                    tipsController.hide();
                }
            }
        }
    }

    @Override
    public void onNewRequest(Event event) {
        super.onNewRequest(event);
        if (tipsController != null) {
            tipsController.hide();
        }
    }

    @Subscribe(eventType = "kubus://player/notification/on_current_position_change", threadMode = ThreadMode.MAIN, priority = 1)
    public void onCurrentPositionChange(Event event) {
        if (!ModeManager.isFullScreen(mPlayerContext)) {
            return;
        }
        boolean needCheck = false;
        long now;
        if ("kubus://player/notification/on_current_position_change".equals(event.type)
                && event.data instanceof Map) {
            Map map = (Map) event.data;
            // Returns before lastCheckTime is updated. After the tip hides, the next delta is
            // therefore large, and a check runs at once.
            if (tipsController != null && tipsController.isShowing) {
                return;
            }
            now = System.currentTimeMillis();
            long delta = now - lastCheckTime;
            accumulatedTime += delta;
            // Only check again once more than 5 seconds have passed
            if (delta <= 5000L && accumulatedTime <= 5000L) {
                lastCheckTime = now;
            } else {
                lastCheckTime = now;
                accumulatedTime = 0L;
                needCheck = true;
            }
            if (!needCheck) {
                return;
            }
            float percent = 0.0F;
            try {
                float currentPosition = 0f;
                // The map is never null here because of the instanceof test; a position that is
                // not an Integer ends this check.
                if (map != null) {
                    Object positionObj = map.get("currentPosition");
                    if (positionObj instanceof Integer) {
                        int tmp = (Integer) positionObj;
                        currentPosition = (float) tmp;
                    } else {
                        return;
                    }
                }
                float videoDuration;
                // Duration comes from the video info. When that is missing or not positive, the
                // play-video info is used instead.
                SdkVideoInfo videoInfo = mPlayerContext.getPlayer().getVideoInfo();
                if (videoInfo != null) {
                    videoDuration = videoInfo.getDuration() * 1.0f;
                } else {
                    videoDuration = 0.0f;
                }
                if (videoDuration <= 0.0f) {
                    videoDuration = mPlayerContext.getPlayer().getPlayVideoInfo().getDuration();
                }
                // A zero or negative product leaves percent at 0, which stops the check below.
                // Otherwise, for example, 30000 / 120000 gives 0.25.
                if (!(currentPosition * videoDuration <= 0.0f)) {
                    percent = currentPosition / videoDuration;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            if (percent <= 0.0f) {
                return;
            }
            tipsBean = getFollowGuideBeanFromTLog();

            //<editor-fold desc="isTipsConfigEnable">
            if (PlayerFeatureFlags.bingeTipsEnabled == null) {
                PlayerFeatureFlags.bingeTipsEnabled = MiscUtils.getBooleanConfig("player_pugv_binge_watchtips", "is_enable", "1");
            }
            if (!(PlayerFeatureFlags.bingeTipsEnabled)) {
                if (Logger.debugEnabled) {
                    Logger.logVerbose("pugv_BingeWatchPlugin", "config not show ");
                }
                return;
            }
            //</editor-fold>

            //<editor-fold desc="checkIsShowTipsView">
            if (tipsController != null && tipsController.isShowing) {
                if (Logger.debugEnabled) {
                    Logger.logVerbose("pugv_BingeWatchPlugin", "current is showing");
                }
                return;
            }

            if (mPlayerContext == null || mPlayerContext.getEventBus() == null) {
                if (Logger.debugEnabled) {
                    Logger.logVerbose("pugv_BingeWatchPlugin", "mPlayerContext is null.");
                }
                return;
            }


            if (null == tipsBean) {
                if (Logger.debugEnabled) {
                    Logger.logVerbose("pugv_BingeWatchPlugin", "FollowGuideTipsBean is null return ");
                }
                return;
            }

            if (ModeManager.isInMultiScreenMode(mPlayerContext)) {
                return;
            }

            if (DiscoverUtil.isSpecialNetworkType(context)) {
                if (Logger.debugEnabled) {
                    Logger.logVerbose("pugv_BingeWatchPlugin", "AdolescentMode");
                }
                return;
            }

            // An empty show id blocks the tip; the same id also goes into the per-show count key.
            String showId = safeGetSid();
            if (TextUtils.isEmpty(showId)) {
                if (Logger.debugEnabled) {
                    Logger.logVerbose("pugv_BingeWatchPlugin", "show id is null.");
                }
                return;
            }

            boolean isChecked = false;
            // If a sticky binge result names this show with binge_watching true, no tip is shown.
            // A cast failure, or a null flag unboxed for a matching show, is caught and leaves
            // isChecked false.
            Event bingStickData = mPlayerContext.getEventBus().getStickyEvent("kubus://player/request/request_binge_watching_result");
            try {
                if (bingStickData != null && bingStickData.data != null) {
                    Map bingeMap = (Map) bingStickData.data;
                    String bingeShowId = (String) bingeMap.get("showId");
                    Boolean bingeWatching = (Boolean) bingeMap.get("binge_watching");
                    if (!TextUtils.isEmpty(bingeShowId) && bingeShowId.equals(safeGetSid())) {
                        isChecked = bingeWatching;
                    }
                    if (Logger.debugEnabled) {
                        Logger.logVerbose("pugv_BingeWatchPlugin", "get sticky binge watching, show id : " + showId + ", binge watching : " + bingeWatching);
                    }
                }
            } catch (Exception e) {
            }
            if (isChecked) {
                if (Logger.debugEnabled) {
                    Logger.logVerbose("pugv_BingeWatchPlugin", "get sticky has checked.");
                }
                return;
            }

            if (PlayerHelper.isAdShowing(mPlayerContext) || PlayerHelper.isAudioLockPlay(mPlayerContext)) {
                if (tipsController != null)  tipsController.hide();
                if (Logger.debugEnabled) {
                    Logger.logVerbose("pugv_BingeWatchPlugin", "showing ad.");
                }
                return;
            }

            if (!ModeManager.isFullScreen(mPlayerContext)) {
                if (tipsController != null) tipsController.hide();
                if (Logger.debugEnabled) {
                    Logger.logVerbose("pugv_BingeWatchPlugin", "not full screen");
                }
                return;
            }

            // Both keys hold the date in dd-MM-yyyy form and the user id, so the stored counts
            // apply per day and per account; the per-show key adds the show id.
            String buildAllShowingKey = buildAllShowingKey();
            String keyCurrentBuildShowingKey = buildShowingKey();

            int curShowIdCount = app.core.common.api.account.LoginHelper.getInt("yk_player_pugv_binge_watching_info", keyCurrentBuildShowingKey, 0);
            if (Logger.debugEnabled) {
                Logger.logVerbose("pugv_BingeWatchPlugin", MiscUtils.buildCountMessage("curShowIdCount = ", curShowIdCount, " maxPerShowCount=").append(tipsBean.displayTimePerShowAndUser).toString());
            }
            // Example: with displayTimePerShowAndUser 2 and a stored count of 2, nothing is shown
            // for this show today.
            if (curShowIdCount >= tipsBean.displayTimePerShowAndUser) {
                return;
            }

            int allShowCount = app.core.common.api.account.LoginHelper.getInt("yk_player_pugv_binge_watching_info", buildAllShowingKey, 0);
            if (Logger.debugEnabled) {
                Logger.logVerbose("pugv_BingeWatchPlugin", MiscUtils.buildCountMessage("allShowIdCount = ", allShowCount, " allShowingCount=").append(tipsBean.displayTimePerUser).toString());
            }


            if (allShowCount >= tipsBean.displayTimePerUser) {
                return;
            }
            //</editor-fold>

            if (Logger.debugEnabled) {
                Logger.logVerbose("pugv_BingeWatchPlugin", "scheduleCheckAndShowTips percent= " + percent
                        + " displayPercent=" + tipsBean.displayPercent);
            }
            // Progress must reach the bean's threshold; for example, 0.25 against a displayPercent
            // of 0.3 returns here.
            if (percent < tipsBean.displayPercent) {
                return;
            }

            if (null == mPlayerContext || null == mPlayerContext.getActivity()) {
                if (Logger.debugEnabled) {
                    Logger.logVerbose("pugv_BingeWatchPlugin", "FollowGuideTipsBean is null return");
                }
                return;
            }


            if (Logger.debugEnabled) {
                Logger.logVerbose("pugv_BingeWatchPlugin", MiscUtils.startMessage("prepare show binge tips. Bean:").append(tipsBean).toString());
            }


            // A new view and controller are built on each show, replacing the previous controller
            // reference.
            bingeView = new PugvBingeWatchingView(context);
            bingeView.bindData(mPlayerContext.getActivity(), tipsBean);

            tipsController = new BingeTipsController(context);
            // setTipsView has to run before tipsView is read below; the view's listener then
            // routes its callbacks to this plugin.
            tipsController.setTipsView(bingeView);

            TipsViewHost tipsView = tipsController.tipsView;
            if (tipsView != null) {
                View view = tipsView.getView();
                if (view instanceof PugvBingeWatchingView) {
                    ((PugvBingeWatchingView) view).setListener(this);
                }
            }

            tipsController.tipsListener = new BingeWatchTipsListener(this);
            LeftBottomPositionConfig positionParams = new LeftBottomPositionConfig();
            // The framework receives 10000. Separately, the handler hides the tip after
            // displaySecond seconds, so a value of 5 posts the hide at 5000 ms.
            positionParams.displayTime = 10000;
            positionParams.type = "key_binge_watching";
            positionParams.view = tipsController;
            positionParams.frequencyType = TipsConfig.FrequencyType.NO_LIMIT;
            positionParams.id = "71";
            PlayerUtils.showLeftBottomTips(mPlayerContext, positionParams);

            // Cancelling first keeps at most one pending hide for the newest tip.
            this.handler.removeCallbacks(this.hideTask);
            this.handler.postDelayed(this.hideTask, tipsBean.displaySecond * 1000L);
        }
    }


    // Keeps the current bean when the component has no usable items
    private FullFollowGuideTipsBean getFollowGuideBeanFromTLog() {
        FullFollowGuideTipsBean fgtb = tipsBean;
        // Looks up component type 10271 and parses its first item's raw JSON together with the
        // component's raw JSON. An item without a property yields null, which makes the caller
        // stop at its null-bean check.
        ModuleComponent component = (ModuleComponent) TLogReporter.getModule(mPlayerContext.getActivity()).getComponentByType(10271);
        if (component != null) {
            Node rootProperty = component.getProperty();
            if (component.getChildCount() != 0 && rootProperty != null && component.getItems() != null && component.getItems().size() > 0) {
                ComponentItem componentItem = (ComponentItem) component.getItems().get(0);
                Node componentItemProperty = componentItem.getProperty();
                fgtb = componentItemProperty == null ? null
                        : FullFollowGuideTipsBean.parse(componentItemProperty.rawJson, component.getProperty().rawJson);
            }
        }
        return fgtb;
    }

    /**
     * Key for the per-user count across all shows. A new formatter is created on each call, so no
     * formatter is shared between threads.
     */
    public final String buildAllShowingKey() {
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
        return MiscUtils.appendKey(MiscUtils.formatDate(formatter), "key_date", "allshowing")
                + Passport.getUserId();
    }

    /**
     * Key for the per-show count; an empty show id still produces a key, but callers stop before
     * reaching here in that case.
     */
    public final String buildShowingKey() {
        String showId = safeGetSid();
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
        return MiscUtils.appendKeyWithShowId(MiscUtils.formatDate(formatter), "key_date", showId, "showing")
                .append(Passport.getUserId()).toString();
    }


    @Subscribe(eventType = "kubus://player/notification/on_player_destroy", threadMode = ThreadMode.POSTING, priority = 1)
    public void onDestroy(Event event) {
        if (tipsController != null) {
            tipsController.hide();
        }

        if (this.handler != null) {
            this.handler.removeCallbacks(this.hideTask);
        }

        if (mPlayerContext != null) {
            mPlayerContext.getEventBus().unregister(this);
        }
    }

    /**
     * Reads the outer tipsController when it runs, so it hides whichever controller is current at
     * that moment rather than the one in place when the task was posted.
     */
    public class HideTipsTask implements Runnable {
        public HideTipsTask() {
        }

        @Override
        public void run() {
            if (tipsController != null) {
                tipsController.hide();
            }
        }
    }
}
