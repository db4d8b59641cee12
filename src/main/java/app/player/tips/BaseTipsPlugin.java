/*
 * Decides whether a requested left-bottom tip is shown now, held back as pending, or dropped, and
 * builds and attaches its view. showTips first merges any cached remote overrides into the
 * request. It then checks multi-screen mode, the frequency checker, the level of the current tip
 * and of the player-centre tip, an optional pending delay and the global tips rules, and only then
 * builds a container through createViewByConfig. showTips and the two main-thread runnables share
 * and change currConfig, pendingConfig, tipsView and lastShowTime. pendingRunnable calls showTips
 * again without the pending check, and delayHideRunnable hides the view once its display time has
 * passed.
 */
package app.player.tips;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.common.helpers.MiscUtils;
import app.logging.core.Logger2;
import app.core.playflow.track.tips.remote.RemoteTipsConfig;
import app.plugin3.tips.TipFrequencyChecker;
import app.video.player.plugin.tips.TipsHolder;
import app.video.player.plugin.tips.TipsHolderView;
import player.tips.leftbottom.LeftBottomTips;
import player.tips.manager.PlayerTipsRules;
import app.player.detail.utils.DetailPlayerUtils;
import app.player.util3.PlayerUtils;
import tlog.report.TLogReporter;
import app.core.platform.api.config.RemoteConfig;
import app.core.debug.api.config.DebugConfig;

import com.hihonor.youku.video.R;
import com.taobao.tlog.adapter.AdapterForTLog;
import com.youku.kubus.Event;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.player2.plugin.tipsview.TipsConfig;
import com.youku.player2.plugin.tipsview.leftbottom.LeftBottomTipsContainerView;
import com.youku.player2.plugin.tipsview.leftbottom.info.LeftBottomInfoTipsUiConfig;
import com.youku.player2.plugin.tipsview.widget.TipsPosition;

import java.util.Map;

/**
 * 左下角Tips插件基类
 */
public abstract class BaseTipsPlugin {

    private static final String TAG = "TipsPlugin";

    //region Property

    public final PlayerContext playerContext;
    public final TipsHolder tipsHost;
    public final Context context;
    /**
     * Read once from remote config and compared without case; the default "1" leaves pending
     * enabled unless the remote value is something else.
     */
    public final boolean pendingEnabled;

    /**
     * Container of the tip built last; it is overwritten on every show attempt that reaches view
     * creation, so it becomes null when creation fails.
     */
    public TipsViewHost tipsView;
    /**
     * Config of the tip shown last; its level is the bar a new request must reach, and null counts
     * as Integer.MIN_VALUE in showTips and pendingRunnable but as 0 in getCurrentLevel.
     */
    public TipsConfig currConfig;
    /**
     * Holds at most one waiting tip; a newer pending request overwrites it.
     */
    public TipsConfig pendingConfig;
    public final Handler handler;
    /**
     * Wait window after the last show before a pending tip runs; remote config may replace it only
     * with a value from 2000 to 10000.
     */
    public int delayMillis = 6000;
    //endregion

    public BaseTipsPlugin(PlayerContext playerContext, TipsHolder tipsHost, TipsPosition position, Context context) {
        this.tipsHost = tipsHost;
        this.context = context;
        this.playerContext = playerContext;
        // Bound to the main looper so both runnables touch views on the UI thread.
        this.handler = new Handler(Looper.getMainLooper());

        this.pendingEnabled = "1".equalsIgnoreCase(RemoteConfig.getConfig("one_player_base_tips", "enable_left_bottom_tips_pending", "1"));
        String delayStr = RemoteConfig.getConfig("one_player_base_tips", "left_bottom_tips_pending_ms", "");
        if (!TextUtils.isEmpty(delayStr)) {
            // An unparsable value leaves delay at 0, which fails the range check, so the default
            // stays: "8000" gives 8000, while "1500" or "abc" keep 6000.
            int delay = 0;
            try {
                delay = Integer.parseInt(delayStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (delay >= 2000 && delay <= 10000)
                delayMillis = delay;
        }
    }

    /**
     * Starts at construction, so a request queued soon after creation still waits out the rest of
     * delayMillis.
     */
    public long lastShowTime = System.currentTimeMillis();
    public Runnable delayHideRunnable = new Runnable() {
        @Override
        public void run() {
            AdapterForTLog.loge(TAG, "mDelayHideRunnable");
            // Hides only the host view; currConfig is kept, so its level still blocks lower
            // requests.
            hide();
        }
    };

    public Runnable pendingRunnable = new Runnable() {
        @Override
        public void run() {
            TipsConfig config = pendingConfig;
            // Cleared before showing so a request arriving later can queue afresh.
            updatePendingConfig(null);

            int level = currConfig == null ? Integer.MIN_VALUE : currConfig.level;
            AdapterForTLog.loge(TAG, "mPendingRunnable:" + config + "     mCurrTipsConfig:" + currConfig);
            // Dropped if a higher-level tip was shown meanwhile; an equal level still replaces it.
            if (null == config || config.level < level)
                return;

            // Passing false shows it directly instead of queuing it again.
            showTips(config, false);
        }
    };

    /**
     * 隐藏Tips
     */
    public void hide() {
        if (null != tipsView) {
            tipsView.hide();
        }
    }

    public boolean isControlShowing() {
        Event eventControlShow = playerContext
                .getEventBus().getStickyEvent("kubus://player/notification/notify_control_show_change");
        // No sticky event means the controls count as hidden.
        return null != eventControlShow && (Boolean) eventControlShow.data;
    }

    public int getCurrentLevel() {
        // Returns 0, not Integer.MIN_VALUE, when no tip is current.
        return currConfig == null ? (Integer) 0 : currConfig.level;
    }

    public boolean isTipsViewVisible() {
        // True only for VISIBLE; INVISIBLE and GONE both count as not visible.
        return (null != tipsView && tipsView.getView().getVisibility() == View.VISIBLE);
    }

    /**
     * 显示Tips
     *
     * @param needCheckPending 如果优先级足够,Tips是否需要进入Pending状态
     */
    public void showTips(TipsConfig requestConfig, boolean needCheckPending) {
        if (Logger2.enabled) {
            MiscUtils.logDebug("update remote config:", requestConfig);
        }
        // Remote overrides are cached by tip id and written into the caller's own requestConfig
        // object.
        RemoteTipsConfig config = requestConfig == null ? null : DetailPlayerUtils.getCachedPlugin(requestConfig.id);
        if (null != config) {
            TipsConfig.FrequencyType tempFreqType = null;
            // A duration of 0 or less keeps the request's own display time.
            if (config.duration > 0)
                requestConfig.setDisplayTime(config.duration);

            // Codes map as 0 NO_LIMIT, 1 APP_INSTALL, 2 APP_RUN, 3 DAY, 4 DAYS, 5 VID_SHOW; any
            // other code of 0 or more still copies the count but keeps the request's frequency
            // type.
            if (config.frequencyType > -1) {
                requestConfig.frequencyCount = config.count;
                switch (config.frequencyType) {
                    case 0:
                        tempFreqType = TipsConfig.FrequencyType.NO_LIMIT;
                        break;
                    case 1:
                        tempFreqType = TipsConfig.FrequencyType.APP_INSTALL;
                        break;
                    case 2:
                        tempFreqType = TipsConfig.FrequencyType.APP_RUN;
                        break;
                    case 3:
                        tempFreqType = TipsConfig.FrequencyType.DAY;
                        break;
                    case 5:
                        tempFreqType = TipsConfig.FrequencyType.VID_SHOW;
                        break;
                    case 4:
                        tempFreqType = TipsConfig.FrequencyType.DAYS;
                        break;
                }
                if (tempFreqType != null)
                    requestConfig.frequencyType = tempFreqType;
            }

            // Only info-style UI configs take these overrides; an empty string or a null enableX
            // leaves the existing value.
            if (requestConfig.uiConfig instanceof LeftBottomInfoTipsUiConfig) {
                LeftBottomInfoTipsUiConfig uiConfig = (LeftBottomInfoTipsUiConfig) requestConfig.uiConfig;
                if (!TextUtils.isEmpty(config.bigImg))
                    uiConfig.setImgBigUrl(config.bigImg);

                if (!TextUtils.isEmpty(config.smallImg))
                    uiConfig.setImgSmallUrl(config.smallImg);

                if (!TextUtils.isEmpty(config.text))
                    uiConfig.setText(config.text);

                if (!TextUtils.isEmpty(config.button))
                    uiConfig.setRightBtnText(config.button);

                if (!TextUtils.isEmpty(config.spokesmanIcon))
                    uiConfig.setSpokesmanAvatar(config.spokesmanIcon);

                if (!TextUtils.isEmpty(config.spokesmanBgImg))
                    uiConfig.setSpokesmanBackground(config.spokesmanBgImg);

                if (null != config.enableX)
                    uiConfig.setEnableCloseButton(config.enableX);
            }
        }

        if (DebugConfig.isEnabled()) {
            MiscUtils.logDebug("show tips:", requestConfig);
        }
        //多屏的时候， 不允许显示
        if (ModeManager.isInMultiScreenMode(playerContext) && !"key_vip".equals(requestConfig.type)) {
            // In multi-screen mode every request whose type is not "key_vip" stops here.
            return;
        }
        if (Logger2.enabled) {
            MiscUtils.logDebug("can show tips:", requestConfig);
        }
        // A null request passes this check and is then stopped by the validity check below.
        boolean canShow = requestConfig == null
                || TipFrequencyChecker.canShow(requestConfig.id, requestConfig.frequencyType, requestConfig.frequencyCount);
        if (!canShow) {
            return;
        }

        boolean isValid = (requestConfig != null && requestConfig.view != null);
        if (!isValid) {
            String msg = "tips config is invalid!!";
            Logger2.log(TAG, msg);
            return;
        }
        //不显示值比当前tips还小的tips
        int requestLevel = requestConfig.level;
        int currLevel = currConfig == null ? Integer.MIN_VALUE : currConfig.level;
        int playerCenterTopLevel;
        String currentTipType = null;

        // If the player centre reports a tip showing, its tipsLevel becomes a second bar; a
        // missing key or a failed cast falls back to 0.
        Map playerCenterStat = PlayerUtils.requestMap(playerContext, "kubus://player/request/request_is_vic_tips_showing");
        try {
            boolean isVipPlayerCenterShowing = playerCenterStat != null && (Boolean) playerCenterStat.get("isShowing");
            if (isVipPlayerCenterShowing) {
                playerCenterTopLevel = (Integer) playerCenterStat.get("tipsLevel");
            } else {
                playerCenterTopLevel = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
            playerCenterTopLevel = 0;
        }

        if (currConfig != null) {
            currentTipType = currConfig.type;
        }

        // Ties are allowed: with current level 50 and player-centre level 0, a request at 50
        // replaces the tip, while one at 40 is passed to onIgnored with 50 and the current type.
        boolean isAllowed = requestLevel >= currLevel && requestLevel >= playerCenterTopLevel
                && requestLevel != Integer.MIN_VALUE;
        if (!isAllowed) {
            requestConfig.view.onIgnored(currLevel, currentTipType);
            if (DebugConfig.isEnabled()) {
                String msg = "ignoredByHighLevel,  requestConfig:" + requestConfig + "   currConfig:" + currConfig;
            }
            return;
        }

        boolean isPending = false;
        // Queuing needs pending enabled, a caller asking for it and a tip already current; a
        // request below the pending level is not queued and goes on to the immediate-show path.
        if (pendingEnabled && needCheckPending) {
            isPending = pendingEnabled && currConfig != null && requestConfig != null
                    && requestConfig.view != null;
            if (isPending) {
                int _curLevel = currConfig == null ? Integer.MIN_VALUE : currConfig.level;
                int _pendingLevel = pendingConfig == null ? Integer.MIN_VALUE : pendingConfig.level;
                if (requestLevel < _curLevel || requestLevel < _pendingLevel) {
                    isPending = false;
                    if (DebugConfig.isEnabled()) {
                        String msg = "checkPendingTips is ignore when low level";
                        Logger2.log(TAG, msg);
                    }
                }
            }
        }
        if (isPending) {
            updatePendingConfig(requestConfig);
            long elapsed = Math.max(0, System.currentTimeMillis() - lastShowTime);
            // Waits the rest of the window: with delayMillis 6000 and the last show 2500 ms ago,
            // the delay is 3500; past 6000 ms it is 0, and if the clock goes back, elapsed is 0
            // and the delay is 6000.
            long delayTime = Math.max(0, delayMillis - elapsed);
            delayTime = Math.min(delayTime, delayMillis);
            if (DebugConfig.isEnabled()) {
                String msg = "checkPendingTips delayTime:" + delayTime
                        + "   tipsConfig:" + requestConfig + "    mCurrTipsConfig:" + currConfig;
            }
            // Removing the earlier callback keeps only one pending run scheduled.
            handler.removeCallbacks(pendingRunnable);
            handler.postDelayed(pendingRunnable, delayTime);
            return;
        }

        //多屏的时候， 不允许显示
        if (ModeManager.isInMultiScreenMode(playerContext) && (null != currConfig && !"key_vip".equals(currConfig.type))) {
            // A second multi-screen stop applies when the current tip's type is not "key_vip".
            return;
        }

        if (DebugConfig.isEnabled()) {
            String msg = "tips can show, requestConfig:" + requestConfig + "   currConfig:" + currConfig;
        }

        AdapterForTLog.loge(TAG, "innerShowTips: " + requestConfig);

        if (null != tipsView) {
            // The old view is hidden before it is replaced; it is not removed from the holder
            // here.
            tipsView.hide();
        }

        // 按Tips id决定规则检查的等级
        PlayerTipsRules tipsRules = PlayerTipsRules.getInstance(playerContext);
        // Ids listed in ruleCodes are checked at rule level 100 and all others at 102; a refusal
        // is reported, and the old tip stays hidden while currConfig is left unchanged.
        if (!tipsRules.shouldShow(tipsRules.ruleCodes.contains(requestConfig.id) ? 100 : 102)) {
            TLogReporter.getInstance()
                    .reportTLog("播放器插件", "tips管理", MiscUtils.buildMessage("左下角tips被拒绝显示  tipsConfig").append(requestConfig.toString()).toString());
            return;
        }

        if (Logger2.enabled) {
            MiscUtils.logDebug("create tips view:", requestConfig);
        }

        // Set before creation and reset to null on failure, so a tip that never appeared does not
        // block later requests.
        currConfig = requestConfig;
        // The cast needs this instance to be a LeftBottomTips, or it throws ClassCastException.
        LeftBottomTipsContainerView newTipsView = createViewByConfig((LeftBottomTips) this, requestConfig, playerContext, context, LeftBottomTipsContainerView.DEFAULT_TIPS_LEVEL);
        tipsView = newTipsView;
        if (null == newTipsView) {
            if (Logger2.enabled) {
                MiscUtils.logDebug("create view by config failed:", requestConfig);
            }
            currConfig = null;
        }

        if (tipsView != null) {
            // Restarts the window that pending requests wait out.
            lastShowTime = System.currentTimeMillis();
            //显示锚点，添加View
            tipsHost.show();

            // The host must be a TipsHolderView for this cast to succeed.
            FrameLayout holderView = ((TipsHolderView) tipsHost).containerView;

            //添加View
            View v = tipsView.getView();
            if (Logger2.enabled) {
                MiscUtils.logView("add tips.  tipsView:", v);
            }
            if (holderView == null || v == null) {
                if (Logger2.enabled) {
                    String msg = "add tips.  holderView == null || tipsView == null";
                    Logger2.log(TAG, msg);
                }
            } else {
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);
                lp.gravity = Gravity.LEFT | Gravity.BOTTOM;
                holderView.addView(v, lp);
            }
            tipsView.getView().setVisibility(View.GONE);
            tipsView.onShown();

            if (Logger2.enabled) {
                MiscUtils.logDebug("record tips has shown:", requestConfig);
            }
            // The show is counted even when the holder or view was missing and nothing was added.
            TipFrequencyChecker.recordShown(requestConfig.id, requestConfig.frequencyType);

            //启动Hide任务
            long displayTime = requestConfig.displayTime;
            // A display time of 0 or less schedules no auto-hide; otherwise the old timer is
            // dropped and the time is capped at MAX_DISPLAY_TIME before posting.
            if (displayTime > 0) {
                boolean b = Logger2.enabled;
                handler.removeCallbacks(delayHideRunnable);
                if (displayTime >= 0) {
                    Long maxTime = TipsConfig.MAX_DISPLAY_TIME;
                    if (displayTime > maxTime) {
                        if (Logger2.enabled) {
                            String msg = "set display time to:" + maxTime;
                        }
                        displayTime = maxTime;
                    }
                    handler.postDelayed(delayHideRunnable, displayTime);
                }
            }
        }

    }

    /**
     * The only setter of pendingConfig; it is final, so subclasses cannot change it.
     */
    public final void updatePendingConfig(TipsConfig config) {
        if (DebugConfig.isEnabled()) {
            MiscUtils.logDebug("updatePendingConfig:", config);
        }
        this.pendingConfig = config;
    }

    /**
     * Returns null when the config has no view provider or the provider's createView returns null;
     * otherwise it wraps the child in an inflated container and links provider, UI config,
     * presenter and vertical offset.
     */
    private static LeftBottomTipsContainerView createViewByConfig(LeftBottomTips leftBottomTips, TipsConfig tipsConfig, PlayerContext playerContext, Context context, int tipsLevel) {
        boolean b = Logger2.enabled;
        if (b) {
            MiscUtils.logDebug("createViewByConfig:", tipsConfig);
        }

        LeftBottomTipsContainerView tipsView = null;
        TipsViewBase viewProvider = tipsConfig.view;
        if (null != viewProvider) {
            View childView = viewProvider.createView(context);
            if (null != childView) {

                // An Android view can have only one parent, so addView below would throw unless
                // the child is detached first.
                if (childView.getParent() != null) {
                    if (b) {
                        String msg = MiscUtils.buildMessage("view has a parent, remove it from old parent:").append(childView.getParent()).toString();
                        Logger2.log(TAG, msg);
                    }
                    ((ViewGroup) childView.getParent()).removeView(childView);
                }

                // Inflated without a root; the cast needs the layout's root to be a
                // LeftBottomTipsContainerView.
                LeftBottomTipsContainerView containerView = (LeftBottomTipsContainerView) LayoutInflater.from(context)
                        .inflate(R.layout.plugin_left_bottom_tips_view, null);

                containerView.addView(childView);
                containerView.tipsConfig = tipsConfig;


                // The back-link lets the provider's hide reach this container.
                tipsConfig.view.setTipsView(containerView);
                tipsConfig.view.setTipsUiConfig(tipsConfig.uiConfig);

                tipsView = containerView;

            } else if (b) {
                String msg = "create view by config error,childView==null, tipsConfig:" + tipsConfig;
                Logger2.log(TAG, msg);
            }
        }

        if (null != tipsView) {
            tipsView.setPresenter(leftBottomTips);
            // The offset depends on the current screen state, so it is computed after the
            // presenter is set.
            float translationY = tipsView.getTranslationOffset(ModeManager.getCurrentScreenState(playerContext));
            if (b) {
                String msg = "createViewByConfig,  set translationY:" + translationY;
                Logger2.log(TAG, msg);
            }
            tipsView.setTranslationY(translationY);
        }
        return tipsView;
    }

}
