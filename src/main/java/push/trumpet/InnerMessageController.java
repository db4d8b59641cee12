/*
 * Shows an in-app banner on top of the current activity for a push delivered as JSON in an intent
 * extra. handlePush runs a chain of checks and records each refusal through trackBlock with a
 * reason; when all pass, it sets showing, builds the view and its gestures in setupView, then
 * attaches it in addToWindow and asks a prompt layer queue to open it. Once the layer reports it
 * shown, the banner slides in, is tracked as exposed and schedules its own hide. Swipe, click,
 * timeout or a layer error all end in dismiss, which clears showing directly or through
 * InnerMessageAnimListener. The showing flag, the parsed pushData and the captured activity are
 * shared by all these steps.
 */
package push.trumpet;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import lib.shared.agoo.AgooService;
import app.common.helpers.MiscUtils;
import app.core.device.api.util.DeviceUtils;
import app.platform.foldscreen.display.DisplayUtils;
import app.home.util.HomeUtils;
import c.q0.j4.adolescent.ConfigStore;
import c.q0.j4.adolescent.MiveFenManager;
import app.pip.state.ResponsiveIntelligence;
import app.evnelor.util.EvneLorUtils;
import brivorix.display.PromptLayerController;
import brivorix.layer.BrivoRixLayerInfo;
import app.queue.BrivoRix;
import app.context.AppContext;
import app.core.service.ServiceLocator;
import cdn.segment.download.OverlayPermissionUtil;
import app.core.context.holder.AppContextHolder;
import device.DeviceUtil;
import app.core.push.notify.util.LogUtil2;
import core.base.push.impl.utils.PreferenceUtil;
import app.main.service.push.notify.PushUtils;
import app.userinfo.UserInfoProvider;
import app.core.stats.StatsReporter;
import layout.engine.geometry.MeasureSize;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.taobao.android.nav.Nav;
import com.taobao.orange.OrangeConfigImpl;
import com.ut.mini.UTAnalytics;
import com.youku.gaiax.GaiaX;
import com.youku.gaiax.LoadType;
import com.youku.service.push.callback.PushOnActivityLifeCycle;
import com.youku.service.push.widget.InnerMessageView;
import com.youku.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class InnerMessageController implements InnerMessageView.ViewHideListener {
    public static InnerMessageController instance;
    /**
     * The activity that was current when the push arrived; every view and measurement below uses
     * it.
     */
    public Activity activity;
    public FrameLayout container;
    public InnerMessageView messageView;
    /**
     * Parsed push payload, set in handlePush before any other method reads it.
     */
    public JSONObject pushData;
    /**
     * Prompt layer for the current banner; each hide path dismisses it when it is set.
     */
    public PromptLayerController layer = null;
    /**
     * Set before the view is built and cleared only when a hide completes, so it also refuses
     * pushes during the 300 ms hide animation.
     */
    public boolean showing = false;

    /**
     * trackSwipe sends a swipe event. animate animates out, and InnerMessageAnimListener finishes
     * the hide, so showing stays true for the 300 ms animation. Does nothing when not showing.
     */
    public void dismiss(boolean trackSwipe, boolean animate) {
        if (this.showing) {
            if (trackSwipe) {
                Map<String, String> trackParams = buildTrackParams();
                ((HashMap) trackParams).put("spm", getSpmPrefix() + "swipe");
                StatsReporter.sendEvent("page_pushTips", 2101, "", "", "", trackParams);
            }
            if (animate) {
                // The slide-out reverses the slide-in from onShown: from getBottomOffset up by 100
                // px, with alpha going from 1 to 0.
                ObjectAnimator moveAnim = ObjectAnimator.ofFloat(this.messageView, "y", (float) getBottomOffset(), (float) (getBottomOffset() - 100));
                ObjectAnimator fadeAnim = ObjectAnimator.ofFloat(this.messageView, "alpha", 1.0f, 0.0f);
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.play(moveAnim).with(fadeAnim);
                animatorSet.setDuration(300);
                animatorSet.addListener(new InnerMessageAnimListener(this));
                animatorSet.start();
                boolean debug = LogUtil2.debug;
                return;
            }
            // The immediate path does the same cleanup as InnerMessageAnimListener, synchronously.
            this.messageView.setVisibility(View.GONE);
            PromptLayerController promptLayerController = this.layer;
            if (promptLayerController != null) {
                promptLayerController.dismiss();
            }
            this.showing = false;
            boolean debug = LogUtil2.debug;
        }
    }

    /**
     * Builds the tracking map shared by every event: each top-level payload key as a string, plus
     * the activity's simple and full class names and the current ytid when it is non-empty. The
     * map is a new HashMap, so callers add spm to it without changing pushData. Example: an
     * activity class a.b.HomeActivity yields location HomeActivity and positionID
     * a.b.HomeActivity.
     */
    public final Map<String, String> buildTrackParams() {
        JSONObject pushJson = JSON.parseObject(this.pushData.toJSONString());
        Map<String, String> hashMap = new HashMap<>();
        for (String key : pushJson.keySet()) {
            hashMap.put(key, pushJson.getString(key));
        }
        Activity locationActivity = this.activity;
        if (locationActivity != null) {
            hashMap.put("location", locationActivity.getClass().getSimpleName());
        }
        String ytid = ServiceLocator.get(UserInfoProvider.class).getYtid();
        if (!TextUtils.isEmpty(ytid)) {
            hashMap.put("currentYtid", ytid);
        }
        Activity positionActivity = this.activity;
        if (positionActivity != null) {
            hashMap.put("positionID", positionActivity.getClass().getName());
        }
        return hashMap;
    }

    /**
     * Computes the y at which the banner rests: container height minus screen height, clamped at
     * 0. Example: a 2400 px container and a 2340 px screen give 60. When the difference is zero or
     * negative on API 24 or lower, or on vivo and meizu brands, 30 dp in pixels is used instead.
     */
    public final int getBottomOffset() {
        int screenHeight = DisplayUtils.getScreenHeight(this.activity);
        int height = this.container.getHeight() - screenHeight;
        if (height <= 0 && (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N || DeviceUtil.getBrand().equals("vivo") || DeviceUtil.getBrand().equals("meizu"))) {
            height = HomeUtils.dpToPx(this.activity, 30.0f);
        }
        boolean debug = LogUtil2.debug;
        if (height < 0) {
            return 0;
        }
        return height;
    }

    /**
     * Joins a fixed spm segment, the payload templateId (empty when absent) and a trailing dot;
     * callers then append swipe, click or expose.
     */
    public final String getSpmPrefix() {
        String templateId = this.pushData.getString("templateId");
        return MiscUtils.concat3("a2hh3.26224971.", TextUtils.isEmpty(templateId) ? "" : templateId, ".");
    }

    /**
     * Inflates a fresh container and message view for each shown push and attaches the swipe and
     * click handlers; it must run before addToWindow, which uses both views.
     */
    public final void setupView() {
        this.container = (FrameLayout) View.inflate(this.activity, R.layout.push_inner_message, null);
        this.messageView = (InnerMessageView) this.container.findViewById(R.id.inner_message);
        this.messageView.setOnTouchListener(new View.OnTouchListener() {
            // Y of the last ACTION_DOWN and of the last ACTION_MOVE; -1 means no value yet.
            public float downY = -1.0f;
            public float lastY = -1.0f;

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                int action = motionEvent.getAction();
                boolean consumed = true;
                // Action codes 0, 1 and 2 are the MotionEvent values ACTION_DOWN, ACTION_UP and
                // ACTION_MOVE.
                if (action != 0) {
                    if (action != 1) {
                        if (action == 2) {
                            this.lastY = motionEvent.getY();
                        }
                    } else if (this.lastY != -1.0f && this.lastY - this.downY < 0.0f && Math.abs(this.lastY - this.downY) > HomeUtils.dpToPx(InnerMessageController.this.activity, 7.0f)) {
                        InnerMessageController.this.dismiss(true, true);
                        return true;
                    }
                } else {
                    this.downY = motionEvent.getY();
                }
                // Returning false leaves taps to the click listener.
                return false;
            }
        });
        this.messageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the click to push services and to Agoo, opens the payload url, tracks
                // the click and then hides the banner at once, without animation.
                InnerMessageController.this.messageView.setFocusable(false);
                String pushId = InnerMessageController.this.pushData.getString("pushid");
                String agooId = InnerMessageController.this.pushData.getString("agooid");
                String url = InnerMessageController.this.pushData.getString("url");
                if (!TextUtils.isEmpty(pushId)) {
                    PushUtils.onPushClick(pushId);
                }
                AgooService.reportClick(AppContext.getAppContext(), agooId, null);
                // For an external url, navigation happens only when an installed activity resolves
                // the URI; otherwise a toast asks the user to install a matching app from the
                // market.
                if (OverlayPermissionUtil.isExternalUrl(url)) {
                    Context appContext = AppContextHolder.context;
                    PackageManager packageManager = appContext.getPackageManager();
                    Intent intent = new Intent();
                    intent.setData(Uri.parse(url));
                    if (intent.resolveActivity(packageManager) != null) {
                        Nav nav = new Nav(InnerMessageController.this.activity);
                        nav.k = true;
                        nav.k(url);
                    } else {
                        ToastUtil.showToast(appContext, "未安装相关应用，请前往市场安装", 0);
                    }
                } else {
                    new Nav(InnerMessageController.this.activity).k(url);
                }
                Map<String, String> trackParams = InnerMessageController.this.buildTrackParams();
                ((HashMap) trackParams).put("spm", InnerMessageController.this.getSpmPrefix() + "click");
                StatsReporter.sendEvent("page_pushTips", 2101, "", "", "", trackParams);
                UTAnalytics.getInstance().getDefaultTracker().setGlobalProperty("source4trace", "");
                InnerMessageController.this.dismiss(false, false);
            }
        });
    }

    /**
     * Attaches the container over the activity content and hands the message view to a prompt
     * layer; the banner animates in only after the layer calls onShown.
     */
    public final void addToWindow() {
        FrameLayout frameLayout = this.container;
        if (frameLayout != null) {
            // A view can have only one parent, so the container is detached from any earlier
            // parent before addContentView, which would otherwise throw.
            ViewGroup viewGroup = (ViewGroup) frameLayout.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(this.container);
            }
        }
        this.activity.getWindow().addContentView(this.container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.container.bringToFront();
        this.messageView.setVisibility(View.VISIBLE);
        PromptLayerController promptLayerController = new PromptLayerController("LAYER_ID_PUSH", new PromptLayerController.Listener() {
            @Override
            public void onShown() {
                // special_style selects a template to render into the message view; without it,
                // the inflated layout is shown as it is.
                Integer specialStyle = InnerMessageController.this.pushData.getInteger("special_style");
                if (specialStyle != null) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(DeviceUtils.isPad(InnerMessageController.this.activity) ? "push-pad-" : "push-");
                    String templateId = String.valueOf(sb.toString());
                    // Example: on a pad with special_style 3, the template id is
                    // push-pad-top-message-style3; styles 1 and 2 map to the user and text message
                    // templates.
                    if (specialStyle.intValue() == 1) {
                        templateId = MiscUtils.concat(templateId, "top-message-user");
                    } else if (specialStyle.intValue() == 2) {
                        templateId = MiscUtils.concat(templateId, "top-message-text");
                    } else {
                        templateId = templateId + "top-message-style" + specialStyle;
                    }
                    if (!TextUtils.isEmpty(templateId)) {
                        LoadType loadType = LoadType.ASYNC_NORMAL;
                        View view = InnerMessageController.this.messageView;
                        JSONObject data = InnerMessageController.this.pushData;
                        Float width = (float) OverlayPermissionUtil.getScreenWidth(InnerMessageController.this.activity);
                        if (view == null) {
                            throw new IllegalArgumentException("param container is null");
                        }
                        if (templateId == null) {
                            throw new IllegalArgumentException("param templateId is null");
                        }
                        // Renders asynchronously into the message view, with the width fixed to
                        // the screen width and no height constraint.
                        GaiaX.m_2 params = new GaiaX.m_2(templateId, "", "yk_evnelor", view.getContext(), view, data,
                                new MeasureSize<>(width, null), null);
                        params.j = false;
                        params.k = false;
                        params.a(loadType);
                        params.v = null;
                        params.x = 0;
                        GaiaX.i().e(params);
                    } else {
                        InnerMessageController.this.dismiss(false, false);
                    }
                }
                // Slides down from 100 px above the resting offset to the offset itself while
                // fading in, over 300 ms.
                ObjectAnimator moveAnim = ObjectAnimator.ofFloat(InnerMessageController.this.messageView, "y", (float) (InnerMessageController.this.getBottomOffset() - 100), (float) InnerMessageController.this.getBottomOffset());
                ObjectAnimator fadeAnim = ObjectAnimator.ofFloat(InnerMessageController.this.messageView, "alpha", 0.0f, 1.0f);
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.play(moveAnim).with(fadeAnim);
                animatorSet.setDuration(300);
                animatorSet.start();
                // This timestamp feeds the minimum-interval check in handlePush.
                PreferenceUtil.putLong(InnerMessageController.this.activity, "InnerMessageTag_last_time", System.currentTimeMillis());
                Map<String, String> trackParams = InnerMessageController.this.buildTrackParams();
                ((HashMap) trackParams).put("spm", InnerMessageController.this.getSpmPrefix() + "expose");
                // Exposure uses event 2201, while click and swipe use 2101.
                StatsReporter.sendEvent("page_pushTips", 2201, "", "", "", trackParams);
                InnerMessageController.this.trackBlock("pushShow", "");
                InnerMessageController.this.messageView.setViewHideListener(InnerMessageController.this);
                LinearLayout hideView = InnerMessageController.this.messageView;
                InnerMessageHideTask hideTask = new InnerMessageHideTask(InnerMessageController.this);
                long hideDelayMs = 5000;
                try {
                    // duration is in seconds; a missing or non-numeric value throws and keeps the
                    // 5000 ms default. Example: a duration of 8 hides the banner after 8000 ms.
                    hideDelayMs = InnerMessageController.this.pushData.getInteger("duration").intValue() * 1000;
                } catch (Exception unused) {
                }
                hideView.postDelayed(hideTask, hideDelayMs);
                boolean debug = LogUtil2.debug;
            }

            @Override
            public void onError(int code, String reason) {
                // A layer that fails to show removes the banner at once and records the error code
                // and reason.
                InnerMessageController.this.dismiss(false, false);
                boolean debug = LogUtil2.debug;
                InnerMessageController.this.trackBlock("pushBlock", "showError:" + code + ":" + reason);
            }
        });
        this.layer = promptLayerController;
        // The layer gets the message view before opening. It opens through BrivoRix only when
        // EvneLorUtils accepts its layer info, and exceptions from opening are printed and
        // swallowed.
        promptLayerController.view = this.messageView;
        BrivoRixLayerInfo layerInfo = promptLayerController.layerInfo;
        if (EvneLorUtils.isValidConfig(layerInfo)) {
            try {
                BrivoRix.getInstance().tryOpen(layerInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends diagnostic event 19999 with the event name, the reason, the templateId and the shared
     * tracking map. It is skipped when remote config sets key_inner_message_open_technology_point
     * to anything other than true.
     */
    public final void trackBlock(String event, String reason) {
        if (OrangeConfigImpl.a.a("youku_push_config", "key_inner_message_open_technology_point", "true").equals("true")) {
            String templateId = this.pushData.getString("templateId");
            StatsReporter.sendEvent("page_pushTips", 19999, event, reason, TextUtils.isEmpty(templateId) ? "" : templateId, buildTrackParams());
        }
    }

    /**
     * Checks a push against switch, device, user, time, mode, screen and frequency rules before
     * showing it; each refusal after the activity lookup is tracked as pushBlock with its reason.
     */
    public void handlePush(Intent intent) {
        String pushJson = intent.getStringExtra("keyTrumpetJsonString");
        // An empty extra returns before any tracking.
        if (TextUtils.isEmpty(pushJson)) {
            boolean debug = LogUtil2.debug;
            return;
        }
        this.pushData = JSON.parseObject(pushJson);
        trackBlock("pushArrive", "");
        // With no current activity the app is treated as being in the background, and nothing is
        // shown.
        this.activity = PushOnActivityLifeCycle.getCurrentActivity();
        if (this.activity == null) {
            trackBlock("pushBlock", "applicationInBackground");
            boolean debug = LogUtil2.debug;
            return;
        }
        boolean innerPushEnabled = PreferenceUtil.getBoolean(AppContext.getAppContext(), "canShowInnerPush", true);
        boolean canShow = false;
        // Each branch either sets canShow or leaves it false; break check jumps to the show step
        // with canShow still false.
        check:
        {
            if (!innerPushEnabled) {
                trackBlock("pushBlock", "YKInnerPushSwitchisClose");
                boolean debug = LogUtil2.debug;
            } else {
                JSONObject data = this.pushData;
                if (data == null) {
                    boolean debug = LogUtil2.debug;
                } else {
                    if (data.containsKey("extData") && this.pushData.getJSONObject("extData") != null) {
                        JSONObject extData = this.pushData.getJSONObject("extData");
                        // black_dev_type is matched by substring; a car device is looked up as
                        // car, and other devices as pad, folder or phone. Example: pad,car blocks
                        // pads and cars but not phones or foldables.
                        if (extData.containsKey("black_dev_type") && !TextUtils.isEmpty(extData.getString("black_dev_type"))) {
                            String blackDevTypes = extData.getString("black_dev_type");
                            boolean isPad = DeviceUtils.isPad(this.activity);
                            String deviceType = "phone";
                            if (isPad) {
                                deviceType = "pad";
                            } else if (DeviceUtils.isFoldable(this.activity)) {
                                deviceType = "folder";
                            }
                            if (blackDevTypes.contains(DeviceUtils.isCar() ? "car" : deviceType)) {
                                trackBlock("pushBlock", "isBlackDevType");
                                boolean debug = LogUtil2.debug;
                                break check;
                            }
                        }
                    }
                    // A banner that is still on screen, or still hiding, blocks a new one.
                    if (this.showing) {
                        trackBlock("pushBlock", "isShow");
                        boolean debug = LogUtil2.debug;
                    } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                        trackBlock("pushBlock", "isVersionTooLow");
                        boolean debug = LogUtil2.debug;
                    } else if (!TextUtils.isEmpty(this.pushData.getString("ytid")) && !ServiceLocator.get(UserInfoProvider.class).getYtid().equals(this.pushData.getString("ytid"))) {
                        trackBlock("pushBlock", "isNotMatchYtid");
                        boolean debug = LogUtil2.debug;
                    } else {
                        long currentTimeMillis = System.currentTimeMillis();
                        Long startTimeValue = this.pushData.getLong("show_start_time");
                        long endTime = 0;
                        long startTime = startTimeValue == null ? 0 : startTimeValue.longValue();
                        Long endTimeValue = this.pushData.getLong("show_end_time");
                        if (endTimeValue != null) {
                            endTime = endTimeValue.longValue();
                        }
                        // Times are epoch milliseconds and both bounds are inclusive. A missing
                        // start counts as 0 and a missing end also as 0, so a push without
                        // show_end_time is always treated as expired.
                        if (currentTimeMillis < startTime || currentTimeMillis > endTime) {
                            trackBlock("pushBlock", "isExpireTime");
                            boolean debug = LogUtil2.debug;
                        } else {
                            // Adolescent mode blocks every banner.
                            boolean adolescentMode = MiveFenManager.isAdolescentMode(AppContextHolder.context);
                            boolean debugEnabled = LogUtil2.debug;
                            if (adolescentMode) {
                                trackBlock("pushBlock", "isAdolescentMode");
                                boolean debug = LogUtil2.debug;
                            } else {
                                Activity currentActivity = this.activity;
                                // On detail pages, a playing type listed in shielding_trumpet_type
                                // blocks the banner; the list defaults to political and becomes -1
                                // if reading the config throws. A null or non-string playing type
                                // appends the text null. The check is a substring test, so an
                                // empty playing type is found in any list.
                                if (currentActivity != null && currentActivity.getClass().getSimpleName().contains("DetailActivity")) {
                                    String shieldedTypes = "-1";
                                    try {
                                        shieldedTypes = OrangeConfigImpl.a.a("youku_push_config", "shielding_trumpet_type", "political");
                                    } catch (Exception unused) {
                                    }
                                    StringBuilder builder = MiscUtils.newBuilder("");
                                    Object playingType = ConfigStore.InstanceHolder.instance.params.get("ykdm_playing_type");
                                    builder.append((playingType == null || !(playingType instanceof String)) ? null : (String) playingType);
                                    if (shieldedTypes.contains(builder.toString())) {
                                        trackBlock("pushBlock", "isPoliticalMode");
                                        boolean debug = LogUtil2.debug;
                                        break check;
                                    }
                                }
                                // Without a responsive layout, a screen wider than it is tall
                                // counts as full screen and blocks the banner.
                                if (!ResponsiveIntelligence.isResponsiveLayout() && DisplayUtils.getScreenWidth(this.activity) > DisplayUtils.getScreenHeight(this.activity)) {
                                    trackBlock("pushBlock", "isFullScreen");
                                    boolean debug = LogUtil2.debug;
                                } else {
                                    Activity prefActivity = this.activity;
                                    Long lastShowTime = Long.valueOf(PreferenceUtil.getLong(prefActivity, "InnerMessageTag_last_time", 0L));
                                    int intervalMinutes = 5;
                                    try {
                                        intervalMinutes = Integer.parseInt(OrangeConfigImpl.a.a("youku_push_config", "key_inner_message_interval", "5"));
                                    } catch (Exception unused2) {
                                    }
                                    // Example: with the default of 5 minutes, a banner shown 3
                                    // minutes ago blocks this one; a non-numeric config value
                                    // keeps 5.
                                    if (currentTimeMillis - lastShowTime.longValue() < intervalMinutes * 60 * 1000L) {
                                        trackBlock("pushBlock", "isDurtion");
                                        boolean debug = LogUtil2.debug;
                                    } else if (Integer.valueOf(1).equals(this.pushData.getInteger("show_view_global"))) {
                                        canShow = true;
                                    } else {
                                        String showView = this.pushData.getString("show_view");
                                        // Otherwise show_view must contain the activity's simple
                                        // name as a substring.
                                        if (TextUtils.isEmpty(showView) || !showView.contains(this.activity.getClass().getSimpleName())) {
                                            trackBlock("pushBlock", "isNotMatchShowView");
                                            this.activity.getClass().getSimpleName();
                                            boolean debug = LogUtil2.debug;
                                        } else {
                                            this.activity.toString();
                                            boolean debug = LogUtil2.debug;
                                            canShow = true;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        if (canShow) {
            try {
                // showing is set before the views are built, so later pushes hit the isShow block
                // until a hide clears it; exceptions from setup are printed and swallowed.
                this.showing = true;
                setupView();
                addToWindow();
            } catch (Exception e) {
                e.printStackTrace();
            }
            boolean debug = LogUtil2.debug;
        }
    }
}
