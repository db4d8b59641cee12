/*
 * Shows in-app push pop-ups over the current activity and tracks each stage. handleIntent parses a
 * message into pushBean and drops it while a pop-up is showing or a live one is loaded, or when
 * that mid was already shown the same UTC+8 day; with an allowed foreground activity it hands off
 * to ConnectionHolder, otherwise it saves the message. fillTrumpet inflates a layout by style and
 * calls showTrumpetView, whose onReady attaches the view, starts the auto close and records the
 * mid and day. hideTrumpet and the listeners remove it; scheduleCleanup later cancels timers and
 * releases the web view and marquee.
 */
package push.trumpet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.framework.activity.ActivityProvider;
import lib.shared.agoo.AgooService;
import app.boot.task.BootKeys;
import app.common.helpers.MiscUtils;
import app.context.AppContext;
import app.core.common.api.account.LoginHelper;
import app.main.service.api.task.TaskScheduler;
import app.pip.state.ResponsiveIntelligence;
import app.evnelor.util.EvneLorUtils;
import app.push.notify.AgooRegistrar;
import app.push.notify.marquee.MarqueeStartTask;
import app.push.notify.util.ChatActionListener;
import app.core.context.holder.AppContextHolder;
import app.push.notify.util.FloatingUtils;
import app.core.push.notify.util.LogUtil2;
import app.push.notify.util.NetworkUtil;
import core.base.push.impl.utils.PreferenceUtil;
import core.base.push.impl.utils.ToastHelper;
import app.queue.BrivoRix;
import app.stats.StatsReporter;
import app.core.tracking.spm.SpmHolder;
import app.core.web.util.WebUtils;
import cdn.segment.download.OverlayPermissionUtil;
import com.hihonor.youku.video.R;
import com.taobao.android.nav.Nav;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.uc.webview.export.WebSettings;
import com.uc.webview.export.extension.UCClient;
import com.uc.webview.export.extension.UCExtension;
import com.ut.device.UTDevice;
import com.ut.mini.UTAnalytics;
import com.youku.middlewareservice.provider.task.Priority;
import com.youku.middlewareservice.provider.task.TaskType;
import com.youku.promptcontrol.interfaces.PromptControlLayerStatusCallback;
import com.youku.service.push.bean.InteractsItem;
import com.youku.service.push.bean.LiveTrumpetMsg;
import com.youku.service.push.bean.ShowsItem;
import com.youku.service.push.callback.PushOnActivityLifeCycle;
import com.youku.service.push.utils.ImageUtil;
import com.youku.service.push.widget.MarqueeView;
import com.youku.utils.ToastUtil;
import app.platform.foldscreen.display.DisplayUtils;
import brivorix.layer.BrivoRixLayerInfo;
import brivorix.layer.PromptLayerStatusCallback;
import upload.core.AdUtils2;
import webview.core.event.WebViewCallback;
import webview.core.event.WebViewManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TrumpetManager {

    /**
     * Shared instance. handleIntent and onReady read and write lastMid and lastShowDay through
     * INSTANCE, not this, so the daily dedup state is kept on this instance.
     */
    public static  TrumpetManager INSTANCE = new TrumpetManager();

    /**
     * Root the pop-up was added to; set in onReady and cleared by hideTrumpet, which removes views
     * only while both this and trumpetView are non-null.
     */
    public ViewGroup container;
    public View trumpetView;
    /**
     * Captured in handleIntent's foreground path; used as the inflate context in fillTrumpet and
     * for width and density in adjustCoverLayout.
     */
    public Activity currentActivity;
    /**
     * Message now being handled, replaced by every intent that passes the busy checks, even if it
     * is dropped later. showTrumpetView, fillTrumpet, the listeners and the loaders read it
     * directly, so they expect one to be set.
     */
    public MaterialResult pushBean;
    /**
     * Raw JSON of pushBean, kept so saveConfig can store the message when display is deferred.
     */
    public String trumpetJson;
    /**
     * The live web view, its callback and the marquee are created while filling a live pop-up and
     * are released and nulled by scheduleCleanup's runnable.
     */
    public WVUCWebView liveWebView;
    public WebViewCallback webViewCallback;
    public MarqueeView marqueeView;
    /**
     * In-memory copies of the last shown mid and its day number; while null or 0, handleIntent
     * falls back to the persisted preference values, so dedup also holds after a restart.
     */
    public String lastMid;

    public long lastShowDay;
    /**
     * 中插样式
     * 直播withwebview：0
     * 降级展示图片：2
     */
    public String trumpetType = "0";
    /**
     * 标记直播小号弹窗是否已加载
     */
    public boolean trumpetLoaded = false;
    /**
     * 标记当前弹窗是否正在展示，用于保护正在展示的情况下收到另一个通知
     */
    public boolean trumpetShowing = false;

    /**
     * Layer requested in showTrumpetView; hideTrumpet asks BrivoRix to remove this same object.
     */
    public BrivoRixLayerInfo promptLayer;

    /**
     * Any message here closes the pop-up with close tracking through hideTrumpet(true, true);
     * onReady posts one after durationMillis, and scheduleCleanup removes all of them, cancelling
     * a pending auto close.
     */
    public Handler autoCloseHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            hideTrumpet(true, true);
        }
    };

    /**
     * Runs delayed cleanups. Each cleanup clears every pending callback on this handler, so the
     * first one due cancels the rest: after loadLiveWebView schedules durationMillis + 10000 and
     * hideTrumpet schedules 3000, the 3000 one runs and the longer one never does.
     */
    public Handler cleanupHandler = new Handler(Looper.getMainLooper());

    /**
     * Drives the image cycle started by scheduleImageCycle; its callbacks are removed only by a
     * cleanup that runs while no pop-up is showing.
     */
    public Handler animHandler = new Handler(Looper.getMainLooper());

    /**
     * An empty extra, or JSON that MaterialResult.parse rejects, returns silently without any
     * tracking.
     */
    public void handleIntent(Intent intent) {
        String trumpetJson = intent.getStringExtra("keyTrumpetJsonString");
        if (TextUtils.isEmpty(trumpetJson)) {
            return;
        }
        MaterialResult parse = MaterialResult.parse(trumpetJson);
        if (parse == null) {
            return;
        }
        // trumpetShowing is checked before trumpetLoaded, so a message arriving while a live
        // pop-up is both loaded and showing is reported as trumpetShowing.
        if (this.trumpetShowing) {// 正在展示
            reportStatus(parse, "trumpetShowing");
            return;
        } else if (this.trumpetLoaded) { // 直播小号特殊处理
            reportStatus(parse, "liveTrumpetLoaded");
            return;
        } else {
            PushTrackUtils.trackStep(parse.mid, "onreceive", parse.style);
        }
        // The fields are updated only after the busy checks above, so a dropped message leaves
        // the shown trumpet's bean in place.
        this.trumpetJson = trumpetJson;
        this.pushBean = parse;
        String mid = parse.mid;
        // 判断每日同一个 mid 是否展示过
        boolean showTrumpetToday = false;
        // 可通过开关关闭
        if (!BootKeys.isDebugEnabled()) {
            // Memory first, preferences second: after a process restart lastMid is null and the
            // stored mid is used.
            String lastMid = !TextUtils.isEmpty(INSTANCE.lastMid) ? INSTANCE.lastMid : PreferenceUtil.getString(AppContextHolder.context, "key_last_trumpet_mid", "");
            if (mid.equals(lastMid)) { // 同一个 mid
                // 0 means unset in memory; the preference default -1 never equals a day number
                // computed below, so a missing record never counts as shown.
                long lastShowDay = INSTANCE.lastShowDay != 0L ? INSTANCE.lastShowDay : PreferenceUtil.getLong(AppContextHolder.context, "key_last_trumpet_timestamp", -1L);
                // 时区 = 零点 + 东八区差时间
                long currentDay = (System.currentTimeMillis() + 28800000L) / 86400000L;
                // The 8-hour offset moves the day boundary to 16:00 UTC: 20:00 UTC on day N is N *
                // 86,400,000 + 72,000,000 ms, and adding 28,800,000 passes (N + 1) * 86,400,000,
                // so it counts as day N + 1.
                if (lastShowDay == currentDay) {
                    showTrumpetToday = true;
                }
            }
        }
        // This drop, like the later ones, happens after pushBean and trumpetJson were already
        // replaced.
        if (showTrumpetToday) { // 每日同一个 mid 只展示一次
            PushTrackUtils.trackStep(parse.mid, "pantomimistPlayFail.isTodayHasShowThisMid", parse.style);
            final String pushId = parse.pushId;
            String monitorLog = MiscUtils.buildMessage("pushID:", pushId, ",", "今日已显示过此mid(", parse.mid).append(")，已丢弃此消息").toString();
            AdUtils2.reportError("youku-trumpet-androidException", "2006", monitorLog);
            reportStatus(parse, "isTodayHasShowThisMid");
            return;
        }
        // startedCount > 0 is taken as the app being in the foreground; only there, with a current
        // activity that canShowOn accepts, does display continue, through ConnectionHolder posted
        // with ToastHelper.postTask.
        if (ActivityProvider.startedCount > 0) {  // 前台处理
            currentActivity = PushOnActivityLifeCycle.getCurrentActivity();
            if (currentActivity != null) {
                if (OverlayPermissionUtil.canShowOn(parse, currentActivity)) {
                    ToastHelper.postTask(new ConnectionHolder(this));
                } else {
                    // Display is not allowed on this activity: the message is saved with
                    // saveConfig and tracked as pending, with the top activity's class name, or an
                    // empty string, as the state.
                    Activity topActivity = ActivityProvider.getTopActivity();
                    String topName = topActivity != null ? topActivity.getClass().getName() : "";
                    PushTrackUtils.trackState(parse.mid, topName, parse.style);
                    PushOnActivityLifeCycle.saveConfig(parse, trumpetJson);
                    PushTrackUtils.trackPending(parse.pushId, parse.extra.toString());
                }
            } else {
                reportStatus(parse, "not activity");
                PushTrackUtils.trackStep(parse.mid, "activity is null", parse.style);
                PushTrackUtils.trackDrop(parse.pushId);

            }
        } else { // 后台处理
            // In the background the message is also saved with saveConfig, but it is tracked as
            // dropped rather than pending.
            PushOnActivityLifeCycle.saveConfig(parse, trumpetJson);
            PushTrackUtils.trackState(parse.mid, "background", parse.style);
            PushTrackUtils.trackDrop(parse.pushId);
        }
    }

    /**
     * The permission check is repeated against the activity current at this moment, which may
     * differ from the one captured in handleIntent.
     */
    public final void showTrumpetView(final View trumpetView) {
        Activity activity = PushOnActivityLifeCycle.getCurrentActivity();
        if (activity != null && OverlayPermissionUtil.canShowOn(this.pushBean, activity)) {
            // This cleanup runs after the bean's timeout whether or not the layer ever opens,
            // resetting trumpetShowing and trumpetLoaded so a layer that never becomes ready does
            // not keep blocking later messages.
            scheduleCleanup(OverlayPermissionUtil.getTimeout(this.pushBean));
            // 记录正在展示弹窗用于保护
            this.trumpetShowing = true;
            final String showViewName = activity.getClass().getName();
            final Activity showViewParent = activity.getParent();
            // For an activity embedded in a parent activity, the pop-up goes into the parent's
            // content view.
            final Activity showViewComponent =  showViewParent == null ? activity : showViewParent;
            OverlayPermissionUtil.recordShow(this.pushBean);
            View view1 = showViewComponent.findViewById(android.R.id.content);
            // If the content view is not a ViewGroup nothing is added, and trumpetShowing stays
            // true until the cleanup above runs.
            if (view1 instanceof ViewGroup) {
                final ViewGroup root = (ViewGroup) view1;
                trumpetView.bringToFront();
                // The view is attached only in onReady; the other callbacks just track state.
                PromptLayerStatusCallback callback = new PromptLayerStatusCallback() {
                    @Override
                    public void onRemove(boolean timeOut) {
                        super.onRemove(timeOut);
                        String mid = pushBean.mid;
                    }

                    @Override
                    public void onWaiting() {
                        super.onWaiting();
                        String pushId = pushBean.pushId;
                        StatsReporter.report("page_extend", 19999, "octopus_trumpet_customevent", "", "", MiscUtils.buildMap("pushid", pushId, "scene", "pushTryOnWaiting"));
                        ChatActionListener.onAction("pushTryOnWaiting", pushId);

                        reportStatus(pushBean, "onWaiting");
                        String mid = pushBean.mid;
                    }

                    @Override
                    public ViewGroup getContainer() {
                        return null;
                    }

                    @Override
                    public void onReady() {
                        String mid = TrumpetManager.this.pushBean.mid;

                        String pushId = TrumpetManager.this.pushBean.pushId;
                        StatsReporter.report("page_extend", 19999, "octopus_trumpet_customevent", "", "", MiscUtils.buildMap("pushid", pushId, "scene", "pushOnReady"));
                        ChatActionListener.onAction("pushOnReady", pushId);
                        // A view can have only one parent and addView throws IllegalStateException
                        // for a view that still has one, so any earlier parent is detached first.
                        if (trumpetView != null) {
                            ViewGroup trumpetParent = (ViewGroup) trumpetView.getParent();
                            if (trumpetParent != null) {
                                trumpetParent.removeView(trumpetView);
                            }
                        }
                        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        root.addView(trumpetView, params);
                        // The cast expects the root to hand out margin-capable layout params.
                        // Measuring at the root's exact width with an unspecified height gives the
                        // pop-up's natural height before layout.
                        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) trumpetView.getLayoutParams();
                        trumpetView.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                        int marginTop;
                        int marginLeft = 0;
                        // Responsive mode narrows the pop-up to the activity width and centres it:
                        // screen width 2200 and activity width 1600 give marginLeft (2200 - 1600)
                        // / 2 = 300.
                        if (ResponsiveIntelligence.isResponsiveSupported()) {
                            marginLayoutParams.width = OverlayPermissionUtil.getActivityWidth(showViewComponent);
                            marginLeft = (DisplayUtils.getScreenWidth(showViewComponent) - marginLayoutParams.width) / 2;
                        }
                        // floatUp puts the top 300dp above the root's top edge; otherwise the
                        // pop-up sits at the bottom, e.g. root height 2000 and measured height 400
                        // give marginTop 1600.
                        if (pushBean.floatUp) {
                            marginTop = AppContextHolder.dpToPx(AppContext.getAppContext(), -300f);
                        } else {
                            marginTop = root.getHeight() - trumpetView.getMeasuredHeight();
                        }
                        marginLayoutParams.setMargins(marginLeft, marginTop, 0, 0);
                        trumpetView.setLayoutParams(marginLayoutParams);

                        // 保存管理
                        TrumpetManager.this.container = root;
                        TrumpetManager.this.trumpetView = trumpetView;

                        trumpetView.setVisibility(View.VISIBLE);// 布局完成后再显示

                        // 开启定时任务
                        Handler handler = TrumpetManager.this.autoCloseHandler;
                        // The handler ignores what and obj and always hides with tracking, so this
                        // message is the auto close after durationMillis.
                        handler.sendMessageDelayed(handler.obtainMessage(1, TrumpetManager.this.pushBean),
                                TrumpetManager.this.pushBean.durationMillis);
                        // Paired with setPushPromptShowing(false) in hideTrumpet, which runs only
                        // when a view was actually removed.
                        LoginHelper.setPushPromptShowing(true);

                        MaterialResult routeBean = TrumpetManager.this.pushBean;
                        PushTrackUtils.trackStep(routeBean.mid, "showViewTrue", routeBean.style);

                        MaterialResult push = TrumpetManager.this.pushBean;
                        String mid1 = push.mid;
                        String location = showViewName;
                        String type = TrumpetManager.this.trumpetType;
                        // Show tracking needs a mid; style "1" is reported as pushexp, any other
                        // style as pushshow.
                        if (!TextUtils.isEmpty(mid1)) {
                            Map<String, String> trackParam = MiscUtils.buildSingleMap("eventType", "innerpush");
                            if ("1".equals(push.style)) {
                                trackParam.put("actionType", "pushexp");
                            } else {
                                trackParam.put("actionType", "pushshow");
                            }
                            String paramStr = MiscUtils.encodeParam(trackParam, "mid", push.mid);
                            MiscUtils.trackEvent(paramStr, "1", trackParam, "token");
                            // 12021
                            trackParam.put("location", location);
                            trackParam.put("style", push.style);
                            // pushType is the first two characters of the mid, e.g. "ab123" gives
                            // "ab"; a one-character mid adds no pushType.
                            if (push.mid != null && push.mid.length() > 1) {
                                String track = push.mid.substring(0, 2);
                                trackParam.put("pushType", track);
                            }
                            PushTrackUtils.appendTrumpetType(trackParam, type);
                            StatsReporter.report("", 12021, "", "", "", trackParam);
                            // The same map is reused, so the 2201 report carries everything from
                            // the 12021 report plus spm, scm and crm_scm.
                            String spm = PushTrackUtils.buildSpm(push.mid);
                            String scm = PushTrackUtils.buildScm(push);
                            trackParam.put("spm", spm);
                            trackParam.put("scm", scm);
                            trackParam.put("crm_scm", push.crmScm);
                            StatsReporter.report("youku_trumpet", 2201, "", "", "", trackParam);
                        }

                        // 19999
                        String trackMid = TrumpetManager.this.pushBean.pushId;
                        // trackMid holds the pushId, not the mid; this 19999 report also carries
                        // the current page name.
                        HashMap<String, String> remarkValues = MiscUtils.buildMap("pushid", trackMid, "scene", "pushShow");
                        String currentPage = PushTrackUtils.getCurrentPage();
                        remarkValues.put("当前界面", currentPage);
                        StatsReporter.report("page_extend", 19999, "octopus_trumpet_customevent", "", "", remarkValues);

                        ChatActionListener.onAction("pushShow", trackMid);

                        PreferenceUtil.putString(showViewComponent, "inner_cache", "");

                        String mid2 = TrumpetManager.this.pushBean.mid;
                        // 时区 = 零点 + 东八区差时间
                        long sharedCurrent = (System.currentTimeMillis() + 28800000L) / 86400000L;
                        // Stored in memory and in preferences with the same UTC+8 day number
                        // handleIntent computes, so the same mid is dropped for the rest of that
                        // day, across restarts too.
                        TrumpetManager.INSTANCE.lastMid = mid2;
                        TrumpetManager.INSTANCE.lastShowDay = sharedCurrent;
                        PreferenceUtil.putString(AppContextHolder.context, "key_last_trumpet_mid", mid2);
                        PreferenceUtil.putLong(AppContextHolder.context, "key_last_trumpet_timestamp", sharedCurrent);

                        adjustCoverLayout(null, TrumpetManager.this.trumpetView);

                    }

                    @Override
                    public void onFail(PromptControlLayerStatusCallback.PromptErrorCode promptErrorCode) {
                        super.onFail(promptErrorCode);
                        TrumpetManager.this.reportStatus(TrumpetManager.this.pushBean, "onFail");
                    }

                    @Override
                    public void onPause() {
                        super.onPause();
                        String mid = pushBean.mid;
                    }
                };
                // The layer is opened only when EvneLorUtils accepts its config; an exception from
                // tryOpen is printed and swallowed, leaving trumpetShowing true until the timeout
                // cleanup.
                promptLayer = new BrivoRixLayerInfo("LAYER_ID_PUSH_HORN", callback);
                if (EvneLorUtils.isValidConfig(promptLayer)) {
                    try {
                        BrivoRix.getInstance().tryOpen(promptLayer);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // pushTryOpen is reported whether or not tryOpen was called or succeeded.
                if (this.pushBean != null) {
                    String pushId = this.pushBean.pushId;
                    StatsReporter.report("page_extend", 19999, "octopus_trumpet_customevent", "", "", MiscUtils.buildMap("pushid", pushId, "scene", "pushTryOpen"));
                    ChatActionListener.onAction("pushTryOpen", pushId);
                }
            }
        } else {
            // Cannot show on the current activity: the message is saved for later and tracked as
            // pending, and a zero-delay cleanup resets the flags on a later turn of the main loop,
            // since postDelayed never runs the task inline.
            Activity topActivity = ActivityProvider.getTopActivity();
            String topName = topActivity == null ? "" : topActivity.getClass().getName();
            PushTrackUtils.trackState(this.pushBean.mid, topName, this.pushBean.style);
            PushOnActivityLifeCycle.saveConfig(this.pushBean, this.trumpetJson);
            scheduleCleanup(0L);
            PushTrackUtils.trackPending(this.pushBean.pushId, this.pushBean.extra.toString());
        }
    }

    /**
     * hideAnim picks the tracked path: with true the view is set GONE and removed, the layer
     * removed and, if remove is also true, a pushclose tracked; with false view and layer are
     * removed without tracking. The auto close passes (true, true), the close button (true, false)
     * after its own tracking, the content click (false, false).
     */
    public void hideTrumpet(boolean hideAnim, boolean remove) {
        this.trumpetShowing = false;
        this.trumpetLoaded = false;
        // With no attached pop-up, only the flag reset, the style "5" task and the cleanup happen.
        if (this.trumpetView != null && this.container != null) {
            if (hideAnim) {
                this.trumpetView.setVisibility(View.GONE);
                int top = this.trumpetView.getTop();
                int bottom = this.trumpetView.getBottom();
                container.removeView(trumpetView);
                BrivoRixLayerInfo tag = this.promptLayer;
                if (EvneLorUtils.isValidConfig(tag)) {
                    try {
                        BrivoRix.getInstance().removeLayer(tag);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                this.trumpetView = null;
                this.container = null;
                // Inside this block the 12021 part also needs a non-empty mid, while the 19999
                // report and onAction run regardless.
                if (remove && this.pushBean != null) {
                    final String mid = this.pushBean.mid;
                    final String style = this.pushBean.style;
                    final String type = this.trumpetType;
                    if (!TextUtils.isEmpty(mid)) {
                        Map<String, String> params = MiscUtils.buildMap("eventType", "innerpush", "actionType", "pushclose");
                        String paramStr = MiscUtils.encodeParams(params, "mid", mid, "style", style);
                        MiscUtils.trackEvent(paramStr, "1", params, "token");
                        // 12021
                        if (mid != null && mid.length() > 1) {
                            String realMid = mid.substring(0, 2);
                            params.put("pushType", realMid);
                        }
                        PushTrackUtils.appendTrumpetType(params, type);
                        StatsReporter.report("", 12021, "", "", "", params);
                    }
                    // 19999
                    final String pushId = this.pushBean.pushId;
                    StatsReporter.report("page_extend", 19999, "octopus_trumpet_customevent", "", "", MiscUtils.buildMap("pushid", pushId, "scene", "pushClose"));
                    ChatActionListener.onAction("pushClose", pushId);
                }
            } else {
                container.removeView(trumpetView);
                BrivoRixLayerInfo info = this.promptLayer;
                if (EvneLorUtils.isValidConfig(info)) {
                    try {
                        BrivoRix.getInstance().removeLayer(info);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                this.trumpetView = null;
                this.container = null;
            }
            // Reset only when a view was actually removed.
            LoginHelper.setPushPromptShowing(false);
        }
        // Style "5" pop-ups also submit a QualityAdapter task, which receives this manager, to the
        // push receiver task group.
        if ("5".equals(pushBean.style)) {
            TaskScheduler.submit("PushReceiverTaskGroup",
                    "hideMaowanLiveTrumpet", TaskType.NORMAL, Priority.NORMAL,
                    new QualityAdapter(this));
        }
        // trumpetShowing is already false here, so this cleanup also stops the image cycle along
        // with the timers, web view and marquee.
        scheduleCleanup(3000L);
    }

    /**
     * Sets the cover bitmap, sizes it to the activity width minus 18dp on each side at the
     * drawable's aspect ratio, then moves the bottom block relative to that height.
     */
    public final void adjustCoverLayout(final BitmapDrawable drawable, View view){
        try {
            //  调整cover图片
            ImageView imageview = view.findViewById(R.id.iv_cover);
            imageview.setImageBitmap(drawable.getBitmap());

            //   计算cover的宽高
            int screenwidth = OverlayPermissionUtil.getActivityWidth(currentActivity);
            FrameLayout.LayoutParams coverlayoutParams = (FrameLayout.LayoutParams)imageview.getLayoutParams();
            coverlayoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
            // The height keeps the drawable's aspect ratio: width 1080 with 18dp = 54px leaves
            // 972, and a 600 x 300 drawable gives 972 * 300 / 600 = 486.
            Context context = AppContextHolder.context;
            // 图片以发布时的长宽比显示
            int coverLayoutHeight = coverlayoutParams.height = (int) ((float) (screenwidth - AppContextHolder.dpToPx(context, 18.0f) * 2) * drawable.getMinimumHeight()) / drawable.getMinimumWidth();
            imageview.setLayoutParams(coverlayoutParams);

            // 修改bottomview的位置
            RelativeLayout bottomview = view.findViewById( R.id.rl_container);
            // topMargin = 20dp + (height - 20dp - 72dp) / 2 centres a 72dp band in the cover below
            // its first 20dp: at density 3, a height of 486 gives (486 - 60 - 216) / 2 = 105 and a
            // margin of 165.
            int bottomtopMarin = (int) ((coverLayoutHeight - OverlayPermissionUtil.getDensity(currentActivity) * 20.0f - AppContextHolder.dpToPx(context, 72.0f)) / 2.0f);
            bottomview.getLayoutParams();
            FrameLayout.LayoutParams bottomlayoutParams = ( FrameLayout.LayoutParams)bottomview.getLayoutParams();
            bottomlayoutParams.topMargin = (int) (OverlayPermissionUtil.getDensity(currentActivity) * 20.0f + bottomtopMarin);
            bottomview.setLayoutParams(bottomlayoutParams);

        } catch (Exception e) {
            LogUtil2.error("InnerPush.Trumpet", e);
        }
    }


    /**
     * A null message is ignored, and tracking errors are swallowed so status reporting never
     * throws into the caller.
     */
    public final void reportStatus(MaterialResult parse, String reason) {
        if (parse != null) {
            try {
                PushTrackUtils.trackState(parse.mid, reason, parse.style);
            } catch (Exception ignored) {

            }
        }
    }

    /**
     * 延时清理弹窗相关资源
     */
    public final void scheduleCleanup(long delay) {
        // Each call posts another runnable and none is removed here; cancellation happens only
        // when one of them runs and clears the whole handler.
        cleanupHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // Cancels any pending auto close.
                if (autoCloseHandler != null) {
                    autoCloseHandler.removeCallbacksAndMessages(null);
                }
                if (cleanupHandler != null) {
                    cleanupHandler.removeCallbacksAndMessages(null);
                }
                // Read before the flag is reset below, so a cleanup that fires during a display
                // keeps the image cycle running.
                if (!trumpetShowing && animHandler != null) {
                    animHandler.removeCallbacksAndMessages(null);
                }
                trumpetShowing = false;
                trumpetLoaded = false;

                // The web view's children are removed and its core destroyed before the callback
                // is unregistered and both references dropped.
                if (liveWebView != null) {
                    liveWebView.removeAllViews();
                    liveWebView.coreDestroy();
                    WebViewManager.getInstance().unregister(webViewCallback);
                    liveWebView = null;
                    webViewCallback = null;
                }
                if (marqueeView != null) {
                    marqueeView.removeAllViews();
                    marqueeView.clearAnimation();
                    marqueeView = null;
                }
            }
        }, delay);
    }

    /**
     * With no message the click does nothing. Otherwise the pop-up is removed silently first; only
     * a non-empty linkUrl leads to tracking, the AgooService open call and navigation.
     */
    public View.OnClickListener contentClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (pushBean != null) {
                v.setFocusable(false);
                hideTrumpet(false, false);
                if (!TextUtils.isEmpty(pushBean.linkUrl)) {// 跳转
                    // The notification for this push is cleared only when it has a pushId.
                    if (!TextUtils.isEmpty(pushBean.pushId)) { // 清除此push的通知
                        ToastHelper.clearNotification(pushBean.pushId);
                    }

                    final String mid = pushBean.mid;
                    final String style = pushBean.style;
                    final String type = trumpetType;
                    if (!TextUtils.isEmpty(mid)) {
                        Map<String, String> params = MiscUtils.buildMap("eventType", "innerpush", "actionType", "pushclick");
                        params.put("mid", mid);
                        String paramStr = MiscUtils.encodeParam(params, "style", style);
                        MiscUtils.trackEvent(paramStr, "1", params, "token");
                        // 12021
                        if (mid != null && mid.length() > 1) {
                            String realMid = mid.substring(0, 2);
                            params.put("pushType", realMid);
                        }
                        PushTrackUtils.appendTrumpetType(params, type);
                        StatsReporter.report("", 12021, "", "", "", params);
                        Map<String,String> clickParams = new HashMap<>();
                        String spm = PushTrackUtils.buildSpm(mid);
                        clickParams.put("crm_scm",pushBean.crmScm);
                        clickParams.put("spm", spm);
                        clickParams.put("scm", PushTrackUtils.buildScm(pushBean));
                        StatsReporter.report("youku_trumpet", 2101, "", "", "", clickParams);
                    }
                    // 19999
                    final String pushId = pushBean.pushId;
                    StatsReporter.report("page_extend", 19999, "octopus_trumpet_customevent", "", "", MiscUtils.buildMap("pushid", pushId, "scene", "pushClick"));
                    ChatActionListener.onAction("pushClick", pushId);

                    String spmUrl = PushTrackUtils.buildSpm(pushBean.mid);
                    if (!TextUtils.isEmpty(spmUrl)) {
                        // spm-url is put into SpmHolder.spmMap itself, so it stays in that shared
                        // map after this call.
                        Map<String, String> nextPageProperties = SpmHolder.spmMap;
                        nextPageProperties.put("spm-url", spmUrl);
                        UTAnalytics.getInstance().getDefaultTracker().updateNextPageProperties(nextPageProperties);
                    }

                    AgooService.open(AppContext.getAppContext(), pushBean.agooKey, null);

                    // App-scheme links first check that some activity resolves the URI; if none
                    // does, a toast asks the user to install the app instead of navigating. Other
                    // links go straight to Nav.
                    if (OverlayPermissionUtil.isAppScheme(pushBean.linkUrl)){
                        Context context = AppContextHolder.context;
                        PackageManager packageManager = context.getPackageManager();
                        Intent intent = new Intent();
                        Uri result = Uri.parse(pushBean.linkUrl);
                        intent.setData(result);
                        if (intent.resolveActivity(packageManager) != null) {
                            Context targetContext = v.getContext();
                            Nav nav = new Nav(targetContext);
                            nav.k = true;
                            nav.k(pushBean.linkUrl);
                        }else {
                            String toastStr = "未安装相关应用，请前往市场安装";
                            ToastUtil.showToast(context,toastStr,Toast.LENGTH_SHORT);
                        }
                    }
                    else {
                        Context context = v.getContext();
                        new Nav(context).k(pushBean.linkUrl);
                    }
                }
            }
        }
    };

    /**
     * Tracks a manual close and dismisses through AgooService, then hides with remove false, so
     * the hide does not also track a pushclose.
     */
    public View.OnClickListener closeClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            final String mid = pushBean.mid;
            final String style = pushBean.style;
            final String type = trumpetType;
            if (!TextUtils.isEmpty(mid)) {
                Map<String, String> params = MiscUtils.buildMap("eventType", "innerpush", "actionType", "pushmanualclose");
                String paramStr = MiscUtils.encodeParams(params, "mid", mid, "style", style);
                MiscUtils.trackEvent(paramStr, "1", params, "token");
                // 12021
                if (mid != null && mid.length() > 1) {
                    String realMid = mid.substring(0, 2);
                    params.put("pushType", realMid);
                }
                PushTrackUtils.appendTrumpetType(params, type);
                StatsReporter.report("", 12021, "", "", "", params);
            }
            // 19999
            final String pushId = pushBean.pushId;
            StatsReporter.report("page_extend", 19999, "octopus_trumpet_customevent", "", "", MiscUtils.buildMap("pushid", pushId, "scene", "pushManualClose"));
            ChatActionListener.onAction("pushManualClose", pushId);
            AgooService.dismiss(AppContext.getAppContext(),pushBean.agooKey,null);
            hideTrumpet(true, false);
        }
    };

    /**
     * Image fallback for live pop-ups: shows the bean's image and hides the web view; used when
     * trumpetType is "2" or the web view fails to load.
     */
    public final void showImageFallback(View view) {
        TUrlImageView coverImage = view.findViewById(R.id.iv_webview);
        coverImage.setImageUrl(pushBean.imageUrl);
        view.findViewById(R.id.wv_live).setVisibility(View.GONE);
    }

    /**
     * Returns true once the URL and settings are applied, false on any exception. The finally
     * block runs in both cases before returning: it sets trumpetLoaded, which makes handleIntent
     * drop new messages, and schedules a cleanup after durationMillis + 10000 on success (5000
     * gives 15000) or after the bean's timeout on failure.
     */
    public final boolean loadLiveWebView(View view) {
        boolean success = false;
        try {
            // Either readiness check can call initWeb, so when both are false it is called twice.
            if (!AgooRegistrar.initialized) {
                WebUtils.initWeb();
            }
            if (!FloatingUtils.isReady()) {
                WebUtils.initWeb();
            }

            liveWebView = (WVUCWebView) view.findViewById(R.id.wv_live);

            UCExtension extension = liveWebView.getUCExtension();
            if (extension != null) {
                // Answers the mobile-network media warning at once with false and returns true to
                // mark it handled.
                extension.setClient(new UCClient() {
                    @Override
                    public boolean showMediaPlayerMobileNetworkWarning(ValueCallback<Boolean> callback) {
                        callback.onReceiveValue(false);
                        return true;
                    }
                });
            }
            liveWebView.loadUrl(pushBean.liveMsg.url);

            WebSettings webSettings = liveWebView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setSupportZoom(false);
            webSettings.setBuiltInZoomControls(false);
            // The user agent gets ";utdid <device id>;" appended.
            String version = webSettings.getUserAgentString();
            version += ";utdid " + UTDevice.getUtdid(AppContextHolder.context) + ";";
            webSettings.setUserAgentString(version);
            webSettings.setMediaPlaybackRequiresUserGesture(false);
            webSettings.setNeedInitialFocus(true);
            webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

            success = true;
            return true;
        } catch (Exception e) {
            LogUtil2.error("InnerPush.Trumpet", e);
            return false;
        } finally {
            trumpetLoaded = true;
            long timeOutMillis;
            if (success) {
                timeOutMillis = pushBean.durationMillis + 10000L;
            } else {
                timeOutMillis = OverlayPermissionUtil.getTimeout(pushBean);
            }
            scheduleCleanup(timeOutMillis);
        }
    }

    /**
     * Builds the view for the message style: "5" is live, then special normal, then special VIP,
     * and otherwise the default layout. The live branch calls showTrumpetView after loading the
     * web view or the image fallback; the other branches always do. Any exception is reported or
     * logged, and nothing is shown.
     */
    public final void fillTrumpet(final BitmapDrawable bitmapDrawable) {
        PushTrackUtils.trackStep(pushBean.mid, "startFillTrumpet", pushBean.style);
        if ("5".equals(pushBean.style)) {
            // Without live data a style "5" message stops here with nothing shown.
            if (pushBean.liveMsg == null) {
                PushTrackUtils.logStep("msgBean.liveTrumpetMsg为空");
                reportStatus(pushBean, "msgBean.liveTrumpetMsgIsNull");
                return;
            }
            try {
                View view;
                boolean maowan;
                if (OverlayPermissionUtil.isMaowan(pushBean)) {
                    view = View.inflate(currentActivity, R.layout.push_trumpet_live_maowan, null);
                    maowan = true;
                } else {
                    view = View.inflate(currentActivity, R.layout.push_trumpet_live_normal, null);
                    maowan = false;
                }
                TextView title = (TextView) view.findViewById(R.id.tv_trumpet_title);
                title.setText(pushBean.title);
                // A custom title color applies only to the maowan layout; an unparseable color is
                // reported and the layout's color kept.
                if (maowan && !TextUtils.isEmpty(pushBean.titleColor)) {
                    try {
                        title.setTextColor(Color.parseColor(pushBean.titleColor));
                    } catch (Exception e) {
                        e.printStackTrace();
                        reportStatus(pushBean, "titleColorException");
                    }
                }
                setupMarquee(view, pushBean, maowan);
                int stroke;
                int text;
                // maowan uses buttonColor for both stroke and text, falling back to -1 when it is
                // empty or unparseable; the other layout uses a fixed pair of colors.
                if (maowan) {
                    if (TextUtils.isEmpty(pushBean.buttonColor)) {
                        stroke = text = -1;
                    } else {
                        try {
                            stroke = text = Color.parseColor(pushBean.buttonColor);
                        } catch (Exception e) {
                            reportStatus(pushBean, "btnColorException");
                            e.printStackTrace();
                            stroke = text = -1;
                        }
                    }
                } else {
                    stroke = 0x4D24A5FF;
                    text = 0xFF24A5FF;
                }

                TextView button = view.findViewById(R.id.tv_watch);
                DisplayMetrics dm = view.getResources().getDisplayMetrics();
                // Dimensions are in dp: at density 3 the corner radius is 45px and the stroke 3px.
                int cornerRadius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, dm);
                int strokeWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, dm);
                GradientDrawable shape = new GradientDrawable();
                shape.setCornerRadius(cornerRadius);
                shape.setStroke(strokeWidth, stroke);
                button.setBackground(shape);
                button.setTextColor(text);

                // Without the button flag the layout's own button text stays.
                if (pushBean.hasButton) {
                    button.setText(pushBean.buttonText);
                }
                if (pushBean.showCorner) {
                    view.findViewById(R.id.push_live_corner).setVisibility(View.VISIBLE);
                } else {
                    view.findViewById(R.id.push_live_corner).setVisibility(View.GONE);
                }
                view.findViewById(R.id.fl_container).setOnClickListener(contentClickListener);
                view.findViewById(R.id.iv_webview).setOnClickListener(contentClickListener);
                view.findViewById(R.id.wv_live).setOnClickListener(contentClickListener);
                // maowan layouts also size the cover and close through fl_close; others close
                // through btn_close.
                if (OverlayPermissionUtil.isMaowan(pushBean)){
                    adjustCoverLayout(bitmapDrawable,view);
                    view.findViewById( R.id.fl_close).setOnClickListener(closeClickListener);
                } else{
                    view.findViewById(R.id.btn_close).setOnClickListener(closeClickListener);
                }

                // trumpetType "0" (live web view) needs a non-empty live URL, a network type other
                // than 2 or 3, and a device score of at least the stored boundary, default 75;
                // anything else gives "2".
                if (!TextUtils.isEmpty(pushBean.liveMsg.url)) {
                    boolean flag = false;
                    if (NetworkUtil.getNetworkType() != 2 && NetworkUtil.getNetworkType() != 3) {
                        Context context = AppContextHolder.context;
                        int limit = PreferenceUtil.getInt(context, "live_trumpet_degradation_boundary", 75);
                        // The score comes from oldDeviceScore, then from device_score; when both
                        // are missing it is -1, below the default boundary. Example: score 80 with
                        // boundary 75 allows live.
                        SharedPreferences prefs = ActivityProvider.getPreferences();
                        int score = prefs.getInt("oldDeviceScore", -1);
                        if (score == -1) {
                            prefs = AppContext.getAppContext()
                                    .getSharedPreferences("device_score", Context.MODE_PRIVATE);
                            score = prefs.getInt("device_score", -1);
                        }
                        if (score >= limit) {// 允许小窗口直播
                            flag = true;
                        }
                    }
                    if (!flag) {// 不加载直播
                        trumpetType = "2";
                    } else {
                        trumpetType = "0";
                    }
                } else {// 直播 url 为空
                    trumpetType = "2";
                }

                if ("2".equals(trumpetType)) {// 降级展示图片
                    showImageFallback(view);
                    PushTrackUtils.trackFallback(pushBean.pushId);
                } else if ("0".equals(trumpetType)) {// webview 展示
                    // On success NlsEngine is registered as the web view callback and kept in
                    // webViewCallback so scheduleCleanup can unregister it; on failure the image
                    // fallback is used.
                    boolean success = loadLiveWebView(view);
                    if (success) {
                        String mid = pushBean.mid;
                        webViewCallback = new NlsEngine(this, view);
                        WebViewManager.getInstance().register(webViewCallback);
                    } else {
                        showImageFallback(view);
                        PushTrackUtils.trackFallback(pushBean.pushId);
                    }
                }
                // Reached on both paths; only an exception skips showing.
                showTrumpetView(view);
            } catch (Exception e) {
                reportStatus(pushBean, "parsingMsgException");
                LogUtil2.error("InnerPush.Trumpet", e);
            }
        } else if (OverlayPermissionUtil.isSpecialNormal(pushBean)) {
            try {

                View inflate = View.inflate(currentActivity, R.layout.push_trumpet_special_normal, null);
                ImageView mImg = (ImageView) inflate.findViewById(R.id.iv_cover);
                mImg.setImageBitmap(bitmapDrawable.getBitmap());

                inflate.findViewById(R.id.iv_cover).setOnClickListener(contentClickListener);

                inflate.findViewById(R.id.btn_close).setOnClickListener(closeClickListener);

                showTrumpetView(inflate);
            } catch (Exception e) {
                LogUtil2.error("InnerPush.Trumpet", e);
            }
        } else if (OverlayPermissionUtil.isSpecialVip(pushBean)) {
            try {
                View inflate = View.inflate(currentActivity, R.layout.push_trumpet_special_vip, null);
                ImageView mImg =  (ImageView) inflate.findViewById(R.id.iv_cover);
                mImg.setImageBitmap(bitmapDrawable.getBitmap());

                //      计算图片的宽高
                int screenwidth = OverlayPermissionUtil.getActivityWidth(currentActivity);
                RelativeLayout.LayoutParams  coverlayoutParams = (RelativeLayout.LayoutParams )mImg.getLayoutParams();
                // Cover width is the activity width minus 18dp per side, height at the image's
                // aspect ratio: at density 3, 1080 - 108 = 972 wide, and an 800 x 400 image gives
                // 972 * 400 / 800 = 486 high.
                screenwidth = screenwidth - (AppContextHolder.dpToPx(AppContextHolder.context, (float) 18.0)*2);
                coverlayoutParams.width = screenwidth;
                // 图片以发布时的长宽比显示
                coverlayoutParams.height = (int) ((float) screenwidth * bitmapDrawable.getMinimumHeight()) / bitmapDrawable.getMinimumWidth();
                mImg.setLayoutParams(coverlayoutParams);

                inflate.findViewById(R.id.iv_cover).setOnClickListener(contentClickListener);
                inflate.findViewById(R.id.fl_close).setOnClickListener(closeClickListener);
                showTrumpetView(inflate);
            } catch (Exception e) {
                LogUtil2.error("InnerPush.Trumpet", e);
            }
        } else { //     default view
            try {
                TextView contentView;
                TextView subtitle;
                ImageView cover;
                View view = View.inflate(currentActivity,
                        R.layout.push_trumpet_normal, null);
                contentView = (TextView) view.findViewById(R.id.txt_content);
                contentView.setText(pushBean.content);
                cover = (ImageView) view.findViewById(R.id.iv_cover);
                int radius = AppContextHolder.dpToPx(AppContext.getAppContext(), 2.0f);
                // The default cover is clipped with a 2dp radius on all corners.
                Bitmap normalCoverBmp = ImageUtil.clipBitmap(bitmapDrawable.getBitmap(), radius, ImageUtil.HalfType.ALL);
                cover.setImageBitmap(normalCoverBmp);
                subtitle = (TextView) view.findViewById(R.id.txt_btn);
                // Without a button the subtitle text view is hidden.
                if (pushBean.hasButton) {
                    subtitle.setText(pushBean.buttonText);
                } else {
                    subtitle.setVisibility(View.GONE);
                }

                view.findViewById(R.id.ll_main_content).setOnClickListener(contentClickListener);
                view.findViewById(R.id.btn_close).setOnClickListener(closeClickListener);

                showTrumpetView(view);
            } catch (Exception e) {
                LogUtil2.error("InnerPush.Trumpet", e);
            }
        }
    }

    /**
     * Fills the marquee from the live data: at most one programme title, then every non-empty
     * interact title. Expects msgBean.liveMsg to be non-null, which fillTrumpet checks first.
     */
    public final void setupMarquee(View trumpetView, final MaterialResult msgBean, boolean maowan) {
        final LiveTrumpetMsg trumpetMsg = msgBean.liveMsg;
        marqueeView = (MarqueeView) trumpetView.findViewById(R.id.mv_subtitle);
        if (maowan && !TextUtils.isEmpty(msgBean.marqueeColor)) {
            try {
                marqueeView.setTextColor(Color.parseColor(msgBean.marqueeColor));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        marqueeView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {});
        ArrayList<String> alist = new ArrayList<>();
        List<ShowsItem> trumpetMsgShows = trumpetMsg.shows;
        if (trumpetMsgShows != null && trumpetMsgShows.size() > 0) {
            List<String> showsBeans = alist;
            String title = "";
            long currentTimeMillis = System.currentTimeMillis();
            // A later show whose window contains the current time overrides an earlier one, so the
            // last match wins; both bounds are inclusive.
            for (int i = 0; i < trumpetMsg.shows.size(); i++) {
                ShowsItem showBean = trumpetMsg.shows.get(i);
                if (currentTimeMillis >= showBean.startTime && currentTimeMillis <= showBean.endTime) {
                    title = showBean.title;
                }
            }
            if (!TextUtils.isEmpty(title)) {
                showsBeans.add(title);
            }
        }
        List<InteractsItem> interacts = trumpetMsg.interacts;
        if (interacts != null && !interacts.isEmpty()) {
            for (int i = 0; i < trumpetMsg.interacts.size(); i++) {
                if (trumpetMsg.interacts.get(i) != null && !TextUtils.isEmpty(trumpetMsg.interacts.get(i).title)) {
                    alist.add(trumpetMsg.interacts.get(i).title);
                }
            }
        }
        // Intervals are set only when positive; interactDuration also becomes the show interval
        // when showDuration is exactly 0, e.g. 0 and 3000 give both intervals 3000.
        if (trumpetMsg.showDuration > 0) {
            marqueeView.setShowInterval(trumpetMsg.showDuration);
        }
        if (trumpetMsg.interactDuration > 0) {
            marqueeView.setInteractInterval(trumpetMsg.interactDuration);
            // 未设置节目时长时使用互动时长
            if(trumpetMsg.showDuration == 0){
                marqueeView.setShowInterval(trumpetMsg.interactDuration);
            }
        }

        int inAnimResId = marqueeView.inAnimResId;
        int outAnimResId = marqueeView.outAnimResId;
        // An empty list leaves the marquee unstarted. The start is posted to the view, so it runs
        // on the main thread after the current work.
        if (!alist.isEmpty()) {
            marqueeView.setMessages(alist);
            marqueeView.post(new MarqueeStartTask(marqueeView, inAnimResId, outAnimResId));
        }
    }

    /**
     * Splits cycleInterval evenly between fade-out and fade-in, e.g. 2000 gives 1000 each and an
     * odd 1001 gives 500 each by integer division, and posts the first fade-out after cycleDelay.
     * ImageCycleStep calls back here with the next index, which keeps the loop going.
     */
    public final void scheduleImageCycle(final MaterialResult bean,final TUrlImageView view,final int index){
        int totalDuration = bean.cycleInterval;
        int halfDuration = totalDuration/2;
        final long fadeDuration = halfDuration;
        final long stepDuration = halfDuration;
        // The two-argument PathInterpolator is a quadratic Bézier curve with control point (0.4,
        // 0.2).
        final Interpolator interpolator = new PathInterpolator(0.4f,0.2f);

        animHandler.postDelayed(new ImageCycler(this, view, fadeDuration, interpolator, index, bean, stepDuration), bean.cycleDelay);
    }
}
