/*
 * Shows a follow-the-uploader guide on the full-screen player at set points of playback, then
 * opens a follow panel. Position events from the player event bus update currentPosition and call
 * scheduleGuideTip. That method compares the position with the feed item's light and heavy tip
 * times and posts a task to the main-thread handler after 300 ms. Feed data comes from the player
 * service registered as feed_follow_guide_service and is read again on every call; without that
 * service the getters return null or a default. The lightTipShown and heavyTipShown flags let each
 * tip fire once per request, and screen mode, audio lock and destroy events cancel pending tasks.
 */
package app.smallvideo.follow;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import app.log3.Logger2;
import app.player.helpers.PlayerHelper;
import app.plugin.config.PluginConfig;
import app.core.relation.follow.EventBus2;
import app.core.relation.follow.widget.FollowWidgetView;
import app.core.relation.follow.widget.result.FollowEvent;
import app.preplay.api.PrePlayCallback;
import app.feed.util2.DisplayUtils;
import app.feed.util2.SmallVideoUtils;
import app.flags.DebugFlags;

import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.plugin.AbsPlugin;
import com.youku.oneplayer.view.OnInflateListener;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

/**
 * 关注引导
 *
 */
public class FollowGuidePlugin extends AbsPlugin implements FollowGuidePresenter, OnInflateListener {

    /**
     * Layer view that holds the tip layouts; it calls back into this plugin as its presenter.
     */
    public QualityAdapter guideView;
    /**
     * Runs hideTipTask and showTipTask on the main thread; removeCallbacksAndMessages(null) in the
     * handlers below clears both at once.
     */
    public Handler uiHandler = new Handler(Looper.getMainLooper());
    /**
     * Playback position in milliseconds, because it is compared with tip times in seconds
     * multiplied by 1000; it is reset to 0 on a new request and on real video start.
     */
    public int currentPosition = 0;
    public boolean lightTipShown;//轻引导已经展示
    public boolean heavyTipShown;//重引导已经展示
    /**
     * Page parameters shared with the follow widget; showUploaderGuide rewrites the "from" key on
     * each call.
     */
    public HashMap<String, String> pageParams;
    /**
     * Follow widget, created once the guide view is inflated and null until then.
     */
    public EventBus2 followManager;

    public FollowGuidePlugin(PlayerContext playerContext, PluginConfig pluginConfig) {
        super(playerContext, pluginConfig);
        guideView = new QualityAdapter(
                playerContext.getActivity(), playerContext.getLayerManager(),
                mLayerId, playerContext.getPluginManager().getViewPlaceholder(mName));
        mAttachToParent = true;
        guideView.presenter = this;
        guideView.setOnInflateListener(this);
        playerContext.getEventBus().register(this);//将subscribe()注册到注册表
    }

    /**
     * Returns the service only when it implements PrePlayCallback; a null context or any other
     * service type gives null, which every getter below treats as no feed data.
     */
    public static PrePlayCallback getFollowGuideService(PlayerContext playerContext) {
        if (playerContext != null
                && playerContext.getServices("feed_follow_guide_service") instanceof PrePlayCallback)
            return (PrePlayCallback) playerContext.getServices("feed_follow_guide_service");
        return null;
    }

    /**
     * 粉丝数
     */
    @Override
    public String getFollowCountText() {
        // A missing count, an empty one or the literal text "null" all render as "0粉丝"; a count of
        // "120" renders as "120粉丝".
        BasicItemValue value = getFeedItemValue();
        String followCount = value != null && value.follow != null ? value.follow.followCount : null;
        return String.format("%s粉丝", TextUtils.isEmpty(followCount) || "null".equals(followCount) ? "0" : followCount);
    }

    /**
     * 判断轻引导/重引导是否可以展示
     */
    public final boolean isGuideEligible() {
        // True only when the uploader has a non-empty id, the item is not followed yet, and
        // SmallVideoUtils.isCurrentUser rejects that id.
        BasicItemValue value = getFeedItemValue();
        return value != null && value.uploader != null && value.follow != null && !TextUtils.isEmpty(value.uploader.getId()) && !value.follow.isFollow && !SmallVideoUtils.isCurrentUser(value.uploader.getId());
    }

    /**
     * Adds player state to the item checks: the player must be full screen and not in audio lock
     * play.
     */
    @Override
    public boolean canShowGuide() {
        return isGuideEligible() &&
                ModeManager.isFullScreen(mPlayerContext) &&
                !PlayerHelper.isAudioLockPlay(mPlayerContext);
    }

    /**
     * Creates the widget at most once, and only after inflation. onInflate and showUploaderGuide
     * both call it, so a show request made before inflation leaves followManager null and shows
     * nothing.
     */
    public final void initGuideView(Context context) {
        if (followManager != null)
            return;
        if (guideView.getInflatedView() == null)
            return;
        this.followManager = new FollowWidgetView(context);
        followManager.attachTo(guideView.getInflatedView());
        // Page params go to the widget only for a non-empty page name; getPageName returns null
        // when the service extras lack a pageName key.
        if (!TextUtils.isEmpty(getPageName())) {
            pageParams = new HashMap<>(1);
            pageParams.put("pageName", getPageName());
            followManager.setPageParams(pageParams);
        }
        followManager.subscribe(new Consumer<FollowEvent>() {
            @Override
            public void accept(FollowEvent followEvent) throws Exception {
            }
        });
        followManager.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        followManager.setTouchable(false);
        followManager.setFocusable(false);
    }

    /**
     * schedule guide tips according to the time-axis
     */
    public final void scheduleGuideTip() {
        // Tip times come from the feed item in seconds; a time of 0 or a missing item turns that
        // tip off.
        if (!canShowGuide())
            return;
        int lightFollowTimeMillis = 0;
        FeedItemValue value = getFeedItemValue();
        if (value != null) {
            lightFollowTimeMillis = 1000 * value.lightFollowTipsSec;
        }
        int heavyFollowTimeMillis = 0;
        value = getFeedItemValue();
        if (value != null) {
            heavyFollowTimeMillis = 1000 * value.heavyFollowTipsSec;
        }
        // Once its time is reached the heavy tip takes over. For example, light 5 s and heavy 15 s
        // run the light branch at 8000 ms and the heavy branch from 15000 ms on. Past that point
        // the light branch is never checked, even after the heavy tip has shown.
        if (heavyFollowTimeMillis > 0 && currentPosition >= heavyFollowTimeMillis) {
            // Checks the item and guide state again just before posting; the flag set below limits
            // this branch to one post per request.
            if (canShowGuide()
                    && (value = getFeedItemValue()) != null
                    && 1000 * value.heavyFollowTipsSec > 0
                    && !heavyTipShown
                    && isGuideEligible()) {
                heavyTipShown = true;
                // Cancelling both tasks first leaves only the task posted here pending, and it
                // runs 300 ms later on the main thread.
                uiHandler.removeCallbacks(hideTipTask);
                uiHandler.removeCallbacks(showTipTask);
                uiHandler.postDelayed(showTipTask, 300);
            }
        } else if (lightFollowTimeMillis > 0
                && currentPosition >= lightFollowTimeMillis
                && canShowGuide()
                && (value = getFeedItemValue()) != null
                && 1000 * value.lightFollowTipsSec > 0
                && !lightTipShown
                && isGuideEligible()) {
            lightTipShown = true;
            uiHandler.removeCallbacks(hideTipTask);
            uiHandler.removeCallbacks(showTipTask);
            uiHandler.postDelayed(hideTipTask, 300);
        }
    }

    /**
     * get extra info from the follow guide service
     */
    @Override
    public Map<String, String> getFeedExtras() {
        // Null when the service is absent, otherwise whatever extras the service returns.
        PrePlayCallback info = getFollowGuideService(mPlayerContext);
        return info == null ? null : info.getExtras();
    }

    @Override
    public void showUploaderGuide(boolean showHalf) {
        // Builds the widget lazily in case it was not created when the layout was inflated.
        if (followManager == null)
            initGuideView(mContext);
        EventBus2 followView = followManager;
        BasicItemValue value = getFeedItemValue();
        if (!(followView != null && value != null && value.follow != null))
            return;
        // The widget gets the follow owner id and the current follow state before it is shown.
        followView.setOwnerId(value.follow.id);
        followView.setFollowed(value.follow.isFollow);
        if (pageParams == null) {
            pageParams = new HashMap<>(1);
        }
        // showHalf is true from LightTipAnimListener and false from HeavyTipAnimListener, so the
        // "from" value tells the two paths apart.
        if (showHalf) {
            pageParams.put("from", "micro.microplayer.fullplayer_uploader");
        } else {
            pageParams.put("from", "micro.microplayer.fullplayer_uploader_sub");
        }
        followManager.setPageParams(pageParams);
        // Shows the widget only when it is not already showing, and asks the service to refresh
        // only after a new show.
        if (followManager != null && !followManager.isShowing()) {
            followManager.show();
            PrePlayCallback service = getFollowGuideService(mPlayerContext);
            if (service != null) {
                service.refresh();
            }
        }
    }

    /**
     * 获取主播的头像
     */
    @Override
    public String getUploaderIcon() {
        BasicItemValue value = getFeedItemValue();
        return value == null ? null : value.uploader == null ? null : value.uploader.icon;
    }

    /**
     * 获取页面的名称
     */
    @Override
    public String getPageName() {
        // Falls back to page_microplayer when there is no service or the extras are empty;
        // non-empty extras without a pageName key give null.
        PrePlayCallback service = getFollowGuideService(mPlayerContext);
        if (service == null) {
            return "page_microplayer";
        }
        Map<String, String> extras = service.getExtras();
        return extras != null && !extras.isEmpty() ? extras.get("pageName") : "page_microplayer";
    }

    @Override
    public FeedItemValue getFeedItemValue() {
        // Read from the service on every call rather than cached, so callers see the service's
        // current item.
        PrePlayCallback service = getFollowGuideService(mPlayerContext);
        if (service == null) {
            return null;
        }
        FeedItemValue feedItemValue = service.getFeedItem();
        return feedItemValue == null ? null : feedItemValue;
    }

    //获取主播名称
    @Override
    public String getUploaderName() {
        BasicItemValue value = getFeedItemValue();
        String name = value != null && value.uploader != null ? value.uploader.getName() : null;
        // Uses the placeholder nickname 账号昵称 when the name is empty, then passes either one
        // through SmallVideoUtils.ellipsize.
        return SmallVideoUtils.ellipsize(TextUtils.isEmpty(name) ? "账号昵称" : name);
    }

    @Override
    public String getVipVerifyIcon() {
        FeedItemValue feedItemValue = getFeedItemValue();
        return feedItemValue != null && feedItemValue.vipMark != null ? feedItemValue.vipMark.verifyIcon : null;
    }

    @Subscribe(eventType = {"kubus://player/notification/notify_control_show_change",
            "kubus://player/notification/notify_control_bottom_show_change"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onControlShowChange(Event event) {
        // Both events carry a boolean for whether the controls are visible, and it is stored on
        // the guide view. For each tip layout that is visible, animatedView's margin moves between
        // 45 dp (bottom) or 34 dp (side) and 103 dp, in one order when the controls appear and the
        // reverse order when they hide.
        boolean isShowing = (boolean) event.data;
        if (this.guideView != null) {
            this.guideView.controlShown = isShowing;
            if (isShowing) {
                if (guideView.bottomLayout != null && guideView.bottomLayout.getVisibility() == View.VISIBLE) {
                    this.guideView.animateMargin(this.guideView.animatedView, DisplayUtils.dpToPx(45), DisplayUtils.dpToPx(103));
                }
                if (this.guideView.sideLayout != null && this.guideView.sideLayout.getVisibility() == View.VISIBLE) {
                    this.guideView.animateMargin(this.guideView.animatedView, DisplayUtils.dpToPx(34), DisplayUtils.dpToPx(103));
                }
            } else {
                if (this.guideView.bottomLayout != null && this.guideView.bottomLayout.getVisibility() == View.VISIBLE) {
                    this.guideView.animateMargin(this.guideView.animatedView, DisplayUtils.dpToPx(103), DisplayUtils.dpToPx(45));
                }
                if (this.guideView.sideLayout != null && this.guideView.sideLayout.getVisibility() == View.VISIBLE) {
                    this.guideView.animateMargin(this.guideView.animatedView, DisplayUtils.dpToPx(103), DisplayUtils.dpToPx(34));
                }
            }
        }
    }

    //切换进/退出全屏时
    @Subscribe(eventType = "kubus://player/notification/on_screen_mode_changed", priority = 1, threadMode = ThreadMode.MAIN)
    public void onScreenModeChange(Event event) {
        // Mode 0 hides the guide and drops every pending task; mode 1 runs scheduleGuideTip at
        // once with the last known position; any other value is ignored.
        Integer screenMode = (Integer) event.data;
        if (screenMode != null) {
            if (screenMode == 0) {
                this.guideView.hide();
                uiHandler.removeCallbacksAndMessages(null);
            } else if (screenMode == 1) {
                scheduleGuideTip();
            }
        }
    }

    /**
     * 声音播放
     */
    @Subscribe(eventType = "kubus://audio/request/response_lock_play_change", priority = 1, threadMode = ThreadMode.MAIN)
    public void onAudioModeChange(Event event) {
        if (Logger2.debugEnabled) {
            Logger2.logVerbose("SmallVideoFollowGuidePlugin", "onAudioModeChange");
        }
        //隐藏引导
        if (event != null && (boolean) event.data) {
            uiHandler.removeCallbacksAndMessages(null);
            QualityAdapter guideView = this.guideView;
            if (guideView != null) {
                guideView.hide();
            }
        }
    }

    /**
     * Both tasks check canShowGuide again when they run, because full screen or audio lock can
     * change during the 300 ms between posting and running.
     */
    public Runnable hideTipTask = new Runnable() {
        @Override
        public void run() {
            if (!canShowGuide())
                return;
            guideView.setTipVisible(false);
        }
    };

    public Runnable showTipTask = new Runnable() {
        @Override
        public void run() {
            if (!canShowGuide())
                return;
            guideView.setTipVisible(true);
        }
    };

    /**
     * 新的播放请求
     */
    @Subscribe(eventType = "kubus://player/notification/on_new_request", priority = 1, threadMode = ThreadMode.MAIN)
    public void onNewRequest(Event event) {
        // Resets both flags and the position, so the next video can show each tip once again.
        lightTipShown = false;
        heavyTipShown = false;
        currentPosition = 0;
    }

    @Subscribe(eventType = "kubus://player/notification/on_real_video_start", priority = 1, threadMode = ThreadMode.POSTING)
    public void onPlayerRealVideoStart(Event event) {
        // Runs on the thread that posts the event, not necessarily the main thread, and restarts
        // position tracking from 0.
        this.currentPosition = 0;
        if (ModeManager.isFullScreen(mPlayerContext)) {
            boolean enabled = DebugFlags.enabled;
        }
    }

    @Subscribe(eventType = "kubus://player/notification/on_player_destroy", priority = 1, threadMode = ThreadMode.MAIN)
    public void onPlayerDestroy(Event event) {
        // Clears both flags and every pending task; the guide view itself is not hidden here.
        lightTipShown = false;
        heavyTipShown = false;
        uiHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 记录当前的播放位置
     */
    @Subscribe(eventType = "kubus://player/notification/on_current_position_change", priority = 1, threadMode = ThreadMode.MAIN)
    public void onCurrentPosChange(Event event) {
        if (event == null) {
            return;
        }
        // Positions are ignored outside full screen, so tips are scheduled only there.
        if (!ModeManager.isFullScreen(mPlayerContext)) {
            return;
        }
        // A missing map, a missing key or a non-Integer value counts as position 0, which reaches
        // no tip time above 0.
        int position = 0;
        HashMap<String, Object> data = (HashMap<String, Object>) event.data;
        if (data != null) {
            Object temp = data.get("currentPosition");
            if (temp != null && temp instanceof Integer) {
                position = (Integer) temp;
            }
        }
        this.currentPosition = position;
        scheduleGuideTip();
    }

    /**
     * Builds the follow widget as soon as the guide layout is inflated.
     */
    @Override
    public void onInflate() {
        initGuideView(mContext);
    }

}
