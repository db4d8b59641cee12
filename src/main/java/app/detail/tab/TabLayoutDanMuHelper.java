/*
 * Manages two parts of the detail page's tab strip: a VIP prompt label placed in the bottom line
 * layout, and the right-hand space kept free for the danmaku entry panel. The constructor binds
 * page data, registers the instance on the player event bus and creates the danmaku panel. After
 * that, player events flip playInfoFailed and config-load events show or hide the bottom line
 * layout. showVipPanel builds or reuses the label, wires its click action and schedules a
 * debounced exposure report through ExposeRunnable on the main-thread handler.
 * updateVipPanelMargin and updateRightMargin both write the tab layout's right margin, so
 * whichever runs last decides it.
 */
package app.detail.tab;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.evnelor.util.PlayerUtil;
import app.detail.activity.ActivityData2;
import app.detail.switches.DetailFeatureSwitches;
import app.detail.data.DanmuConfigData;
import detail.mainview.layoutcontrol.DetailMainPresenter;
import detail.mainview.layoutcontrol.DetailMainViewController;
import detail.playerbridge.DetailPageComponents;
import app.detail.track.BingeWatchingTracker;
import detail.common.util.DetailViewUtils;
import detail.util.DetailUtil;
import app.vip.guide.ZalvaVoUtils;
import app.log3.Logger2;
import app.discover.util.DiscoverUtil;
import app.player.helpers.AbrQualityHelper;
import app.core.player.arch.config.switches.ConfigSwitch;
import app.player.helpers.PlayerHelper;
import app.player.helpers.PlayerUtHelper;
import app.player2.Player;
import util.reflect.ServiceLoader2;
import app.core.platform.api.config.RemoteConfig;
import app.main.platform.api.danmaku.BarrageAlarmProvider;
import app.danmaku.DanmakuPanelProvider;
import app.core.debug.api.config.DebugConfig;
import app.core.device.api.util.DeviceUtils;
import c.q0.u2.api.app.stream.ServiceFacade;
import youku.player.util.PlayerUtils;
import app.service.provider.BackInterceptManager;

import com.hihonor.youku.video.R;
import com.taobao.tao.log.TLog;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.newdetail.cms.card.anthology.utils.AnthologyActivityHelperProvider;
import com.youku.newdetail.ui.view.layout.DetailBottomLineLayout;
import com.youku.newdetail.ui.view.layout.DetailTabLayout;
import com.youku.onepage.service.detail.action.bean.ActionBean;
import com.youku.onepage.service.detail.action.bean.ReportBean;
import com.youku.oneplayer.PlayerContext;

import java.util.HashMap;

/**
 * 详情页 Tab 栏的 vip 小黄条与弹幕入口辅助类
 */
public class TabLayoutDanMuHelper {
    public Activity activity;

    //为true时才响应配置加载事件
    public boolean configEnabled;

    public DetailTabLayout tabLayout;
    public DetailMainViewController detailViews;

    /**
     * Filled lazily from detailViews by showVipPanel. Until then onReceiveEventDoAction returns
     * early.
     */
    public DetailBottomLineLayout bottomLineLayout;
    /**
     * Created on demand by showVipPanel and set back to null when a click-driven call rebuilds it.
     * Its isShown state drives both the margin and the same-video check.
     */
    public TextView vipPanelView;
    public ActivityData2 activityData;
    public PlayerContext playerContext;
    public EventBus eventBus;
    public String pageId;
    //待执行的小黄条曝光任务
    public ExposeRunnable pendingExpose;
    /**
     * Bound to the main looper, so delayed exposures run on the UI thread whichever thread
     * scheduled them.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set by the failure and pay-page events and cleared by the info-success event. showVipPanel
     * falls back to it when the player is not playing.
     */
    public boolean playInfoFailed;
    public Player player;
    /**
     * The video the label was last shown for. A repeat call for the same video while the label is
     * visible does nothing.
     */
    public String currentVid;
    /**
     * The last video whose custom exposure event was handled. It is written only when the label
     * was on screen.
     */
    public String exposedVid;
    /** The danmaku entry panel is up on the tab strip. */
    public boolean isDanmuShowing;

    /**
     * All setup happens in bindActivityData, so data must carry a property provider and a
     * presenter provider.
     */
    public TabLayoutDanMuHelper(ActivityData2 data){
        bindActivityData(data);
    }

    /**
     * 延迟执行的小黄条曝光上报
     */
    public class ExposeRunnable implements Runnable {
        /**
         * Captured when the task is scheduled, so a later showVipPanel call cannot change what an
         * earlier task reports.
         */
        public final DanmuConfigData item;
        public final String vid;
        public ExposeRunnable(DanmuConfigData item, String vid) {
            this.item = item;
            this.vid = vid;
        }
        @Override
        public void run() {
            // The click-tracker exposure fires on every run that has an action and a label. This
            // happens before the per-video check below, so it can repeat for the same video.
            if (item != null && item.action != null && vipPanelView != null) {
                DetailViewUtils.trackExposeReport(vipPanelView, item.action.getReport(), "only_click_tracker");
            } else {
                return;
            }

            // The custom event is sent once per video: a second run for a video already in
            // exposedVid stops here.
            if (TextUtils.equals(vid, exposedVid)) {
                ZalvaVoUtils.logZalvaVo("TabLayoutDanMuHelper:vid 曝光过了~");
                return;
            }
            // An empty or special vid skips the custom event and leaves exposedVid unchanged.
            if (!TextUtils.isEmpty(vid) && !PlayerUtil.isSpecialVid(vid)) {
                // A label that is not on screen leaves exposedVid unchanged, so the next scheduled
                // run for this video tries again.
                if (vipPanelView.isShown()) {
                    ActivityData2 data = activityData;
                    ReportBean report = item.action.getReport();
                    if (data != null && report != null) {
                        HashMap<String, String> params = new HashMap<>(3);
                        // Each id is joined from three report parts, so AB "a.b", C "c" and D "d"
                        // give "a.b.c.d".
                        params.put("spm", report.getSpmAB() + "." + report.getSpmC() + "." + report.getSpmD());
                        params.put("scm", report.getScmAB() + "." + report.getScmC() + "." + report.getScmD());
                        params.putAll(BingeWatchingTracker.getTrackParams(data, "vipTab小黄条", "vipPanel",
                                report.getTrackInfoStr()));
                        ServiceFacade.sendCustomEvent(PlayerUtHelper.getCurrentPageName2(), 2201, report.getArg1(), "", "",
                                DetailViewUtils.addVideoNobelParams(data, params));
                    }
                    ZalvaVoUtils.logZalvaVo("TabLayoutDanMuHelper:小黄条曝光~");
                    // exposedVid is recorded even when data or report was null and no event went
                    // out, so that video is not retried.
                    exposedVid = vid;
                }
            }
        }
    }
    /**
     * 显示vip小黄条
     */
    public final void showVipPanel(boolean clicked, final DanmuConfigData danmuConfig) {
        // danmuConfig must be non-null because its text, flag and action fields are read below
        // without checks.
        DetailMainViewController detailViews = this.detailViews;
        if (detailViews == null) return;
        // The layout is taken from the view controller on first use and kept for later calls and
        // events.
        if (bottomLineLayout == null) {
            bottomLineLayout = detailViews.bottomLineLayout;
        }
        if (bottomLineLayout == null) {
            return;
        }
        // When a sales anthology item is selected, the method returns and leaves any label already
        // shown as it is.
        if (AnthologyActivityHelperProvider.INS.hasSalesSelected(activity)) {
            ZalvaVoUtils.logZalvaVo("showVipPanel: sales anthology is selected, do not show");
            return;
        }
        boolean isCountDownFinish;
        // The countdown counts as finished only while a player exists and its current state is one
        // of the listed codes.
        if (player != null) {
            final int currentState = player.getCurrentState();
            isCountDownFinish = currentState == 5
                    || currentState == 7
                    || currentState == 15
                    || currentState == 16
                    || currentState == 14
                    || currentState == 13
                    || currentState == 14;
        } else {
            isCountDownFinish = false;
        }
        // In those states canPlay is just playInfoFailed. Otherwise it is isPlaying(), falling
        // back to playInfoFailed, so a paused player after a failed info fetch gives true.
        boolean canPlay;
        if (isCountDownFinish) {
            canPlay = playInfoFailed;
        } else {
            if (player == null) {
                canPlay = false;
            } else {
                canPlay = player.isPlaying();
                ZalvaVoUtils.logZalvaVo("TabLayoutDanMuHelper:- isPlaying = " + canPlay + " 获取播放信息失败？ = " + playInfoFailed);
            }
            if (!canPlay) {
                canPlay = playInfoFailed;
            }
        }
        String msg;
        final boolean timeSeekPlay = DetailUtil.isTimeSeekPlay(player);
        // VIP users get vipUserText. Other users get timeSeekText during time-seek playback, or
        // defaultText otherwise.
        if (DetailUtil.isVipUser()) {
            msg = danmuConfig.vipUserText;
        } else {
            if (timeSeekPlay) {
                msg = danmuConfig.timeSeekText;
            } else {
                msg = danmuConfig.defaultText;
            }
        }
        // Clearing uses removeAllViews, which empties the whole bottom line layout, and only when
        // the label is attached.
        if (TextUtils.isEmpty(msg)) {
            ZalvaVoUtils.logZalvaVo("TabLayoutDanMuHelper:get content is null return");
            if (vipPanelView != null && vipPanelView.getParent() != null) {
                bottomLineLayout.removeAllViews();
            }
            return;
        }
        if (danmuConfig.countDownFinished) {
            ZalvaVoUtils.logZalvaVo("TabLayoutDanMuHelper:isCountDownFinish return");
            if (vipPanelView != null && vipPanelView.getParent() != null) {
                bottomLineLayout.removeAllViews();
            }
            return;
        }
        ActionBean action = danmuConfig.action;
        // A click dispatches this action, so the label is not shown for an action without a type.
        if (action == null || TextUtils.isEmpty(action.getType())) {
            ZalvaVoUtils.logZalvaVo("TabLayoutDanMuHelper:collapseAction is null return");
            if (vipPanelView != null && vipPanelView.getParent() != null) {
                bottomLineLayout.removeAllViews();
            }
            return;
        }

        final String vid = DetailUtil.getVideoId2(activityData);
        // For the same video with the label visible, no text update and no new exposure happen.
        if (TextUtils.equals(vid, currentVid) && vipPanelView != null && vipPanelView.isShown()) {
            ZalvaVoUtils.logZalvaVo("TabLayoutDanMuHelper:this vid also showVipPanel no refresh currentVid=" + vid);
            return;
        }
        currentVid = vid;
        // A visible label that now belongs to another video is updated in place: new text, a fresh
        // margin and an exposure for the new vid.
        if (vipPanelView != null && vipPanelView.isShown()) {
            vipPanelView.setText(msg);
            updateVipPanelMargin();
            scheduleExpose(danmuConfig, currentVid);
            ZalvaVoUtils.logZalvaVo("TabLayoutDanMuHelper:also showVipPanel showing~ msg=" + msg + " videoRealStart="
                    + canPlay + " currentVid=" + vid);
            return;
        }

        // A click-driven call discards the old label and everything else in the layout, so a new
        // label is built below.
        if (clicked) {
            bottomLineLayout.removeAllViews();
            vipPanelView = null;
        }
        if (vipPanelView == null) {
            // The label is one line of 12 dp text, cut with an ellipsis at 144 dp wide and 30 dp
            // tall. Its right margin is 36 dp on tablets and 15 dp otherwise.
            vipPanelView = new TextView(this.activity);
            vipPanelView.setBackgroundResource(R.drawable.detailbase_vip_guide_tab_vip_panel_bkg);
            vipPanelView.setTextColor(Color.parseColor("#79370a"));
            vipPanelView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            vipPanelView.setGravity(Gravity.CENTER);
            vipPanelView.setIncludeFontPadding(false);
            int maxWidth = DetailUtil.dpToPxDefault(144);
            vipPanelView.setMaxWidth(maxWidth);//设置最大宽度
            vipPanelView.setEllipsize(TextUtils.TruncateAt.END);
            vipPanelView.setMaxLines(1);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    DetailUtil.dpToPxDefault(30));
            int margin = DeviceUtils.isPadDevice() ? 36 : 15;
            lp.rightMargin = DetailUtil.dpToPxDefault(margin);
            lp.topMargin = DetailUtil.dpToPxDefault(5);
            bottomLineLayout.addView(vipPanelView, lp);
        }
        vipPanelView.setText(msg);
        // Any extra children are dropped. addView without params reuses the label's own
        // LayoutParams, so the margins set at creation stay.
        if (bottomLineLayout.getChildCount() > 1) {
            bottomLineLayout.removeAllViews();
            bottomLineLayout.addView(vipPanelView);
            ZalvaVoUtils.logZalvaVo("TabLayoutDanMuHelper:remove old view,addVipPanelView");
        }
        // The listener is replaced on every pass that reaches here and dispatches the action with
        // the config's delay.
        vipPanelView.setOnClickListener(v -> {
            ZalvaVoUtils.logZalvaVo("TabLayoutDanMuHelper:-mVipPanel click");
            ZalvaVoUtils.dispatchAction(danmuConfig.action, activityData, danmuConfig.delayMillis);
        });
        // Scheduling before the attach check below is harmless: the task runs 100 ms later on the
        // main thread, after this method returns.
        scheduleExpose(danmuConfig, currentVid);
        // A label left detached, for example by an earlier call with empty text, is re-added as
        // the only child.
        if (vipPanelView.getParent() == null) {
            bottomLineLayout.removeAllViews();
            bottomLineLayout.addView(vipPanelView);
            ZalvaVoUtils.logZalvaVo("TabLayoutDanMuHelper:add VipPanelView");
        }
        // Both views are forced visible because hideVipPanel sets the label to GONE and config
        // events can hide the layout.
        if (bottomLineLayout.getVisibility() != View.VISIBLE) {
            bottomLineLayout.setVisibility(View.VISIBLE);
        }
        if (vipPanelView.getVisibility() != View.VISIBLE) {
            vipPanelView.setVisibility(View.VISIBLE);
        }
        ZalvaVoUtils.logZalvaVo("TabLayoutDanMuHelper:showVipPanel msg=" + msg + " videoRealStart="
                + canPlay + " currentVid=" + vid);
        // The margin is updated after the label is shown so that its isShown check sees the label.
        DetailUtil.fadeIn(vipPanelView, null);
        updateVipPanelMargin();
    }
    public final void updateVipPanelMargin() {
        // The right margin reserves room for the label. For example, if 24 dp is 72 px, a 200 px
        // label gives 272 px. A hidden label gives 0.
        if (tabLayout == null || vipPanelView == null) {
            return;
        }

        ViewGroup.LayoutParams layoutParams = tabLayout.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;

            int offset = 0;
            if (vipPanelView.isShown()) {
                offset = DetailUtil.measureWidth(vipPanelView) + DetailUtil.dpToPxDefault(24);
            }
            marginLayoutParams.rightMargin = offset;
            tabLayout.setLayoutParams(layoutParams);
        }
    }

    /**
     * 防抖动，延迟 100ms 曝光
     */
    public final void scheduleExpose(DanmuConfigData item, String vid) {

        // Each call cancels the pending task, so calls at 0 ms and 50 ms leave only the second,
        // which runs at 150 ms.
        if (pendingExpose != null) {
            mainHandler.removeCallbacks(pendingExpose);
        }
        pendingExpose = new ExposeRunnable(item, vid);
        mainHandler.postDelayed(pendingExpose, 100);
    }

    /**
     * Either event marks play info as failed. POSTING mode runs the handler on the posting thread.
     */
    @Subscribe(eventType = {"kubus://pay/request/pay_page_show", "kubus://player/notification/on_get_video_info_failed"}, priority = 100, threadMode = ThreadMode.POSTING)
    public void onGetPlayInfoFailed(Event event) {
        playInfoFailed = true;
        ZalvaVoUtils.logZalvaVo("TabLayoutDanMuHelper:-获取播放信息失败了-event.type=" + event.type);
    }

    /**
     * 获取播放信息成功
     * @param event 事件
     */
    @Subscribe(eventType = "kubus://player/notification/on_get_video_info_success"
            , priority = 100
            , threadMode = ThreadMode.POSTING)
    public void onGetPlayInfoSuccess(Event event) {
        // Success clears the flag that the failure events set.
        playInfoFailed = false;
        ZalvaVoUtils.logZalvaVo("TabLayoutDanMuHelper:- 获取播放信息成功-");
    }

    public void hideVipPanel() {
        // The label stays attached but becomes GONE, and the margin then drops to 0 because
        // isShown is false. A later showVipPanel call for the same video therefore passes the
        // same-video check and shows the label again.
        if (vipPanelView==null || vipPanelView.getParent()==null || bottomLineLayout == null)return;
        ZalvaVoUtils.logZalvaVo("TabLayoutDanMuHelper:-hideShowVipPanel-");
        vipPanelView.setVisibility(View.GONE);
        updateVipPanelMargin();
    }
    public final void bindActivityData(ActivityData2 activityData) {
        // The detail view controller is reached through casts, so a presenter provider of another
        // type throws here.
        this.activityData = activityData;
        this.activity = activityData.getPropertyProvider().getActivity();
        this.detailViews = ((DetailMainPresenter) ((DetailPageComponents) activityData.getPresenterProvider()).getDetailStateHolder()).viewController;
        this.eventBus = this.activityData.getPropertyProvider().getPlayerEventBus();
        this.playerContext = this.activityData.getPropertyProvider().getPlayerContext();

        // The isRegistered check keeps a second bind from registering this instance twice.
        if (this.eventBus != null) {
            if (!this.eventBus.isRegistered(this)) {
                this.eventBus.register(this);
            }
        }
        try {
            // The provider is loaded by class name once and cached in a static field. A load or
            // create failure is only logged, so binding goes on without a panel.
            if (BackInterceptManager.danmakuPanelProvider == null) {
                BackInterceptManager.danmakuPanelProvider = (DanmakuPanelProvider) ServiceLoader2
                        .load("com.youku.danmakunew.provideservice.DanmakuPanelProviderImpl").newInstance().instance;
            }
            BackInterceptManager.danmakuPanelProvider.create(this.activity, this.playerContext);
        } catch (Throwable e) {
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.danmakunew.provideservice.DanmakuPanelProviderImpl  Throwable: " + e);
        }
        // detailViews must be non-null here, or binding throws after the panel was created.
        this.tabLayout = detailViews.tabLayout;

        // Without a player context the player stays null, and showVipPanel treats that as not
        // playing.
        if (playerContext != null) {
            player = playerContext.getPlayer();
        }
    }
    @Subscribe(eventType = {"kubus://player/request/on_config_load_success"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onReceiveEventDoAction(Event event) {
        // Both a null event and a disabled flag leave the layout untouched.
        if (event == null || !this.configEnabled) {
            return;
        }
        // The entry shows only when config switch "21" is on for this player source and the page
        // checks pass.
        final boolean showDanMu = ConfigSwitch.isEnabled("21", AbrQualityHelper.getPlayerSource(playerContext), true)
                && getDetailPageCanShowDanMu();
        // bottomLineLayout stays null until showVipPanel has run, so earlier config events do
        // nothing.
        if (bottomLineLayout == null || this.tabLayout == null) {
            return;
        }
        int visibleType = bottomLineLayout.getVisibility();
        int needVisibleType = showDanMu ? View.VISIBLE : View.GONE;

        // When the layout already has the wanted visibility, the method returns, so the margin and
        // the alarm change only on a switch.
        if (needVisibleType == visibleType) {
            return;
        }
        Logger2.logErrorWithTag("TabLayoutDanMuHelper:", "on_config_load_success and refreshBaseView");

        // Hiding always applies. Showing applies only while the tab strip is visible, so with a
        // hidden strip the layout stays GONE but the margin is still recomputed.
        if (showDanMu && tabLayout.getVisibility() == View.VISIBLE) {
            bottomLineLayout.setVisibility(needVisibleType);
        } else if (!showDanMu) {
            bottomLineLayout.setVisibility(needVisibleType);
        }
        updateRightMargin();

        // A hidden entry sends a barrage alarm with the provider's disabled-function code. If the
        // provider cannot load, the code is null.
        if ( this.activityData != null && !showDanMu ) {
            TLog.loge("DetailPage", "TabLayoutDanMuHelper:", "getDetailPageCanShowDanMu() - 柏拉图控制不显示弹幕开关入口");
            String errorCodeFunctionDisabled;
            try {
                if (app.main.platform.api.barrage.BackInterceptManager.alarmProvider == null) {
                    app.main.platform.api.barrage.BackInterceptManager.alarmProvider = (BarrageAlarmProvider) ServiceLoader2
                            .load("com.youku.danmakunew.provideservice.BarrageAlarmProviderImpl").newInstance().instance;
                }
                errorCodeFunctionDisabled = app.main.platform.api.barrage.BackInterceptManager.alarmProvider.getErrorCodeFunctionDisabled();
            } catch (Throwable e) {
                Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.danmakunew.provideservice.BarrageAlarmProviderImpl  Throwable: " + e);
                errorCodeFunctionDisabled = null;
            }
            DetailUtil.sendBarrageAlarm(this.activityData, errorCodeFunctionDisabled, null);
        }
    }
    public final boolean getDetailPageCanShowDanMu() {
        // The checks run in order, and the first that fails returns false; most of them also log
        // and send a barrage alarm. Any Exception thrown during the checks returns true.
        ActivityData2 activityData = this.activityData;
        try {
            String simpleErrorInfo = null;
            // Without page data or a presenter provider, the alarm reports which one is missing.
            if (activityData == null || activityData.getPresenterProvider() == null) {
                simpleErrorInfo = activityData == null ? "activityData is null" : "PresenterProvider is null";
                TLog.loge("DetailPage", "DetailUtil", "getDetailPageCanShowDanMu() - " + simpleErrorInfo);
                DetailUtil.sendBarrageAlarm(activityData, BackInterceptManager.getErrorCode(), simpleErrorInfo);
                return false;
            }

            // 土豆包可通过配置关闭弹幕入口
            if (DebugConfig.isTudou()) {
                // The remote flag is read once and cached in DetailFeatureSwitches. If the lookup
                // yields its default "1", the entry is hidden.
                boolean isTudouCloseTag = DetailFeatureSwitches.tudouCloseCache != null ?
                        DetailFeatureSwitches.tudouCloseCache :
                        (DetailFeatureSwitches.tudouCloseCache = "1".equalsIgnoreCase(RemoteConfig.getConfigValue("detail_tudou_danmu_icon", "is_close", "1")));

                if (isTudouCloseTag) {
                    TLog.loge("DetailPage", "DetailUtil", "isTudou close~~~");
                    DetailUtil.sendBarrageAlarm(activityData, BackInterceptManager.getErrorCode(), "isTudou close~~~");
                    return false;
                }
            }

            // This case applies when a property provider exists but no longer holds an activity.
            if (activityData.getPropertyProvider() != null && activityData.getPropertyProvider().getActivity() == null) {
                simpleErrorInfo = "FragmentActivity is null";
                TLog.loge("DetailPage", "DetailUtil", "getDetailPageCanShowDanMu() - " + simpleErrorInfo);
                DetailUtil.sendBarrageAlarm(activityData, BackInterceptManager.getErrorCode(), simpleErrorInfo);
                return false;
            }

            // 青少年模式、儿童模式、学习模式不显示弹幕开关入口
            if (DiscoverUtil.isSpecialNetworkType(activityData.getPropertyProvider().getActivity())) {
                simpleErrorInfo = "青少年模式/儿童模式/学习模式";
                TLog.loge("DetailPage", "DetailUtil", "getDetailPageCanShowDanMu() - " + simpleErrorInfo + " 不显示弹幕开关入口");
                DetailUtil.sendBarrageAlarm(activityData, BackInterceptManager.getFunctionErrorCode(), simpleErrorInfo);
                return false;
            }

            // 老年模式,不显示弹幕开关入口
            if (ServiceFacade.isElderMode()) {
                simpleErrorInfo = "老年模式";
                TLog.loge("DetailPage", "DetailUtil", "getDetailPageCanShowDanMu() - " + simpleErrorInfo + "不显示弹幕开关入口");
                DetailUtil.sendBarrageAlarm(activityData, BackInterceptManager.getFunctionErrorCode(), simpleErrorInfo);
                return false;
            }

            // 音频模式不显示弹幕开关入口
            PlayerContext mContext = activityData.getPropertyProvider().getPlayerContext();
            // A missing player context or event bus counts like audio-lock play: the alarm carries
            // the audio code and no info text.
            if (mContext == null || mContext.getEventBus() == null || PlayerHelper.isAudioLockPlay(mContext)) {
                simpleErrorInfo = "音频模式";
                TLog.loge("DetailPage", "DetailUtil", "getDetailPageCanShowDanMu() - " + simpleErrorInfo + "不显示弹幕开关入口");
                DetailUtil.sendBarrageAlarm(activityData, BackInterceptManager.getAudioErrorCode(), null);
                return false;
            }


            // dsp不显示弹幕开关入口
            if (DetailUtil.isDspMode(activityData.getPropertyProvider().getPlayerIntentData())) {
                simpleErrorInfo = "";
                TLog.loge("DetailPage", "DetailUtil", "getDetailPageCanShowDanMu() - " + simpleErrorInfo + "dsp不显示弹幕开关入口");
                return false;
            }

            if (PlayerUtils.isPlayerRemoteSupported() && PlayerUtils.isCurrentSystemPlayer()) {
                simpleErrorInfo = "";
                TLog.loge("DetailPage", "DetailUtil", "getDetailPageCanShowDanMu() - " + simpleErrorInfo + "系统播放器不显示弹幕开关入口");
                return false;
            }

            return true;
        } catch (Exception e) {
            return true;
        }
    }

    public final void updateRightMargin() {
        // The margin is the danmaku panel's width when the page may show the entry. It is 0
        // otherwise, and also 0 if the provider fails to load.
        if (tabLayout == null) return;
        ViewGroup.LayoutParams layoutParams = tabLayout.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
            int rightMargin = 0;
            if (getDetailPageCanShowDanMu()) {
                try {
                    if (BackInterceptManager.danmakuPanelProvider == null) {
                        BackInterceptManager.danmakuPanelProvider = (DanmakuPanelProvider) ServiceLoader2
                                .load("com.youku.danmakunew.provideservice.DanmakuPanelProviderImpl").newInstance().instance;
                    }
                    rightMargin = BackInterceptManager.danmakuPanelProvider.getViewWidth();
                } catch (Throwable e) {
                    Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.danmakunew.provideservice.DanmakuPanelProviderImpl  Throwable: " + e);
                }
            }
            marginLayoutParams.rightMargin = rightMargin;
            tabLayout.setLayoutParams(layoutParams);
        }
    }
}
