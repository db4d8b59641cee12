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

/**
 * Shows an in-app banner over the current activity from a push payload and reports exposure,
 * click, swipe and block reasons. While showing is true, a second banner is refused.
 */
public class InnerMessageController implements InnerMessageView.ViewHideListener {
    public static InnerMessageController instance;
    public Activity activity;
    public FrameLayout container;
    public InnerMessageView messageView;
    public JSONObject pushData;
    public PromptLayerController layer = null;
    public boolean showing = false;

    /**
     * z sends a swipe event. z2 animates out, and InnerMessageAnimListener finishes the hide, so
     * showing stays true for the 300 ms animation. Does nothing when not showing.
     */
    public void dismiss(boolean z, boolean z2) {
        if (this.showing) {
            if (z) {
                Map<String, String> buildTrackParams = buildTrackParams();
                ((HashMap) buildTrackParams).put("spm", getSpmPrefix() + "swipe");
                StatsReporter.sendEvent("page_pushTips", 2101, "", "", "", buildTrackParams);
            }
            if (z2) {
                // Slides 100 px up from the bottom offset while fading out.
                ObjectAnimator ofFloat = ObjectAnimator.ofFloat(this.messageView, "y", (float) getBottomOffset(), (float) (getBottomOffset() - 100));
                ObjectAnimator ofFloat2 = ObjectAnimator.ofFloat(this.messageView, "alpha", 1.0f, 0.0f);
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.play(ofFloat).with(ofFloat2);
                animatorSet.setDuration(300);
                animatorSet.addListener(new InnerMessageAnimListener(this));
                animatorSet.start();
                boolean z3 = LogUtil2.debug;
                return;
            }
            this.messageView.setVisibility(View.GONE);
            PromptLayerController promptLayerController = this.layer;
            if (promptLayerController != null) {
                promptLayerController.dismiss();
            }
            this.showing = false;
            boolean z4 = LogUtil2.debug;
        }
    }

    /**
     * Copies every pushData field as a string, then adds the activity names and the current user
     * id when that id is non-empty. pushData must already be set.
     */
    public final Map<String, String> buildTrackParams() {
        JSONObject parseObject = JSON.parseObject(this.pushData.toJSONString());
        Map<String, String> hashMap = new HashMap<>();
        for (String str : parseObject.keySet()) {
            hashMap.put(str, parseObject.getString(str));
        }
        Activity activity2 = this.activity;
        if (activity2 != null) {
            hashMap.put("location", activity2.getClass().getSimpleName());
        }
        String ytid = ServiceLocator.get(UserInfoProvider.class).getYtid();
        if (!TextUtils.isEmpty(ytid)) {
            hashMap.put("currentYtid", ytid);
        }
        Activity activity3 = this.activity;
        if (activity3 != null) {
            hashMap.put("positionID", activity3.getClass().getName());
        }
        return hashMap;
    }

    /**
     * Container height minus screen height. On API 24 and below, or the two listed brands, a
     * non-positive result becomes 30dp. Never negative. Example: 2400 - 2340 gives 60.
     */
    public final int getBottomOffset() {
        int f = DisplayUtils.getScreenHeight(this.activity);
        int height = this.container.getHeight() - f;
        if (height <= 0 && (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N || DeviceUtil.getBrand().equals("vivo") || DeviceUtil.getBrand().equals("meizu"))) {
            height = HomeUtils.dpToPx(this.activity, 30.0f);
        }
        boolean z = LogUtil2.debug;
        if (height < 0) {
            return 0;
        }
        return height;
    }

    /**
     * Callers append swipe, click or expose to this prefix. A missing templateId leaves an empty
     * segment between the dots.
     */
    public final String getSpmPrefix() {
        String string = this.pushData.getString("templateId");
        return MiscUtils.concat3("a2hh3.26224971.", TextUtils.isEmpty(string) ? "" : string, ".");
    }

    public final void setupView() {
        this.container = (FrameLayout) View.inflate(this.activity, R.layout.push_inner_message, null);
        this.messageView = (InnerMessageView) this.container.findViewById(R.id.inner_message);
        // Swipe-up detection (0 DOWN, 1 UP, 2 MOVE). Returning false for other events lets the
        // click listener still fire.
        this.messageView.setOnTouchListener(new View.OnTouchListener() {
            public float downY = -1.0f;
            public float lastY = -1.0f;

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                int action = motionEvent.getAction();
                boolean z = true;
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
                return false;
            }
        });
        // Reports the click, navigates to the url, tracks it, then hides immediately without
        // animation.
        this.messageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InnerMessageController.this.messageView.setFocusable(false);
                String string = InnerMessageController.this.pushData.getString("pushid");
                String string2 = InnerMessageController.this.pushData.getString("agooid");
                String string3 = InnerMessageController.this.pushData.getString("url");
                if (!TextUtils.isEmpty(string)) {
                    PushUtils.onPushClick(string);
                }
                AgooService.reportClick(AppContext.getAppContext(), string2, null);
                // An external url is only opened when some activity resolves it; otherwise a toast
                // is shown.
                if (OverlayPermissionUtil.isExternalUrl(string3)) {
                    Context appContext = AppContextHolder.context;
                    PackageManager packageManager = appContext.getPackageManager();
                    Intent intent = new Intent();
                    intent.setData(Uri.parse(string3));
                    if (intent.resolveActivity(packageManager) != null) {
                        Nav nav = new Nav(InnerMessageController.this.activity);
                        nav.k = true;
                        nav.k(string3);
                    } else {
                        ToastUtil.showToast(appContext, "未安装相关应用，请前往市场安装", 0);
                    }
                } else {
                    new Nav(InnerMessageController.this.activity).k(string3);
                }
                Map<String, String> buildTrackParams = InnerMessageController.this.buildTrackParams();
                ((HashMap) buildTrackParams).put("spm", InnerMessageController.this.getSpmPrefix() + "click");
                StatsReporter.sendEvent("page_pushTips", 2101, "", "", "", buildTrackParams);
                UTAnalytics.getInstance().getDefaultTracker().setGlobalProperty("source4trace", "");
                InnerMessageController.this.dismiss(false, false);
            }
        });
    }

    /**
     * The container is detached from any old parent first, since a view that already has a parent
     * cannot be added again.
     */
    public final void addToWindow() {
        FrameLayout frameLayout = this.container;
        if (frameLayout != null) {
            ViewGroup viewGroup = (ViewGroup) frameLayout.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(this.container);
            }
        }
        this.activity.getWindow().addContentView(this.container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.container.bringToFront();
        this.messageView.setVisibility(View.VISIBLE);
        // onReady renders the template, runs the enter animation, stores the time used by the
        // interval check in handlePush, and schedules the auto-hide.
        PromptLayerController promptLayerController = new PromptLayerController("LAYER_ID_PUSH", new PromptLayerController.Listener() {
            @Override
            public void onShown() {
                // special_style picks the template id from "push-" or "push-pad-": 1 gives
                // top-message-user, 2 gives top-message-text, anything else gives
                // top-message-style plus the number. Without it nothing is rendered, but the
                // animation and tracking still run.
                Integer integer = InnerMessageController.this.pushData.getInteger("special_style");
                if (integer != null) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(DeviceUtils.isPad(InnerMessageController.this.activity) ? "push-pad-" : "push-");
                    String valueOf = String.valueOf(sb.toString());
                    if (integer.intValue() == 1) {
                        valueOf = MiscUtils.concat(valueOf, "top-message-user");
                    } else if (integer.intValue() == 2) {
                        valueOf = MiscUtils.concat(valueOf, "top-message-text");
                    } else {
                        valueOf = valueOf + "top-message-style" + integer;
                    }
                    if (!TextUtils.isEmpty(valueOf)) {
                        LoadType loadType = LoadType.ASYNC_NORMAL;
                        View view = InnerMessageController.this.messageView;
                        JSONObject data = InnerMessageController.this.pushData;
                        Float width = (float) OverlayPermissionUtil.getScreenWidth(InnerMessageController.this.activity);
                        if (view == null) {
                            throw new IllegalArgumentException("param container is null");
                        }
                        if (valueOf == null) {
                            throw new IllegalArgumentException("param templateId is null");
                        }
                        GaiaX.m_2 params = new GaiaX.m_2(valueOf, "", "yk_evnelor", view.getContext(), view, data,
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
                // Slides from 100 px above the bottom offset down to it while fading in, over 300
                // ms.
                ObjectAnimator ofFloat = ObjectAnimator.ofFloat(InnerMessageController.this.messageView, "y", (float) (InnerMessageController.this.getBottomOffset() - 100), (float) InnerMessageController.this.getBottomOffset());
                ObjectAnimator ofFloat2 = ObjectAnimator.ofFloat(InnerMessageController.this.messageView, "alpha", 0.0f, 1.0f);
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.play(ofFloat).with(ofFloat2);
                animatorSet.setDuration(300);
                animatorSet.start();
                PreferenceUtil.putLong(InnerMessageController.this.activity, "InnerMessageTag_last_time", System.currentTimeMillis());
                Map<String, String> buildTrackParams = InnerMessageController.this.buildTrackParams();
                ((HashMap) buildTrackParams).put("spm", InnerMessageController.this.getSpmPrefix() + "expose");
                StatsReporter.sendEvent("page_pushTips", 2201, "", "", "", buildTrackParams);
                InnerMessageController.this.trackBlock("pushShow", "");
                InnerMessageController.this.messageView.setViewHideListener(InnerMessageController.this);
                LinearLayout hideView = InnerMessageController.this.messageView;
                InnerMessageHideTask hideTask = new InnerMessageHideTask(InnerMessageController.this);
                // The hide delay is duration seconds. Example: 8 gives 8000 ms. A missing or
                // invalid value keeps 5000 ms.
                long j = 5000;
                try {
                    j = InnerMessageController.this.pushData.getInteger("duration").intValue() * 1000;
                } catch (Exception unused) {
                }
                hideView.postDelayed(hideTask, j);
                boolean z = LogUtil2.debug;
            }

            @Override
            public void onError(int i2, String str) {
                InnerMessageController.this.dismiss(false, false);
                boolean z = LogUtil2.debug;
                InnerMessageController.this.trackBlock("pushBlock", "showError:" + i2 + ":" + str);
            }
        });
        this.layer = promptLayerController;
        promptLayerController.view = this.messageView;
        BrivoRixLayerInfo layerInfo = promptLayerController.layerInfo;
        // The layer is only requested when its info is valid; errors from show are printed and
        // swallowed.
        if (EvneLorUtils.isValidConfig(layerInfo)) {
            try {
                BrivoRix.getInstance().tryOpen(layerInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final void trackBlock(String str, String str2) {
        // Diagnostic events go out only while the remote switch equals "true", which is also its
        // default.
        if (OrangeConfigImpl.a.a("youku_push_config", "key_inner_message_open_technology_point", "true").equals("true")) {
            String string = this.pushData.getString("templateId");
            StatsReporter.sendEvent("page_pushTips", 19999, str, str2, TextUtils.isEmpty(string) ? "" : string, buildTrackParams());
        }
    }

    /**
     * Checks run in order. The first one that fails records its block reason and leaves the
     * labeled block, so canShow stays false.
     */
    public void handlePush(Intent intent) {
        String stringExtra = intent.getStringExtra("keyTrumpetJsonString");
        if (TextUtils.isEmpty(stringExtra)) {
            boolean z = LogUtil2.debug;
            return;
        }
        this.pushData = JSON.parseObject(stringExtra);
        trackBlock("pushArrive", "");
        // No current activity is treated as the app being in the background.
        this.activity = PushOnActivityLifeCycle.getCurrentActivity();
        if (this.activity == null) {
            trackBlock("pushBlock", "applicationInBackground");
            boolean z3 = LogUtil2.debug;
            return;
        }
        boolean z4 = PreferenceUtil.getBoolean(AppContext.getAppContext(), "canShowInnerPush", true);
        boolean canShow = false;
        check:
        {
            if (!z4) {
                trackBlock("pushBlock", "YKInnerPushSwitchisClose");
                boolean z5 = LogUtil2.debug;
            } else {
                JSONObject jSONObject = this.pushData;
                if (jSONObject == null) {
                    boolean z6 = LogUtil2.debug;
                } else {
                    if (jSONObject.containsKey("extData") && this.pushData.getJSONObject("extData") != null) {
                        JSONObject jSONObject2 = this.pushData.getJSONObject("extData");
                        // black_dev_type is matched by substring. Car takes precedence over the
                        // pad, foldable or phone classification.
                        if (jSONObject2.containsKey("black_dev_type") && !TextUtils.isEmpty(jSONObject2.getString("black_dev_type"))) {
                            String string = jSONObject2.getString("black_dev_type");
                            boolean isPad = DeviceUtils.isPad(this.activity);
                            String str = "phone";
                            if (isPad) {
                                str = "pad";
                            } else if (DeviceUtils.isFoldable(this.activity)) {
                                str = "folder";
                            }
                            if (string.contains(DeviceUtils.isCar() ? "car" : str)) {
                                trackBlock("pushBlock", "isBlackDevType");
                                boolean z7 = LogUtil2.debug;
                                break check;
                            }
                        }
                    }
                    if (this.showing) {
                        trackBlock("pushBlock", "isShow");
                        boolean z8 = LogUtil2.debug;
                    } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                        trackBlock("pushBlock", "isVersionTooLow");
                        boolean z9 = LogUtil2.debug;
                    } else if (!TextUtils.isEmpty(this.pushData.getString("ytid")) && !ServiceLocator.get(UserInfoProvider.class).getYtid().equals(this.pushData.getString("ytid"))) {
                        trackBlock("pushBlock", "isNotMatchYtid");
                        boolean z10 = LogUtil2.debug;
                    } else {
                        long currentTimeMillis = System.currentTimeMillis();
                        Long l = this.pushData.getLong("show_start_time");
                        long j2 = 0;
                        // Both times are compared with currentTimeMillis, so they are
                        // milliseconds. A missing end time becomes 0, which marks the push as
                        // expired.
                        long longValue = l == null ? 0 : l.longValue();
                        Long l2 = this.pushData.getLong("show_end_time");
                        if (l2 != null) {
                            j2 = l2.longValue();
                        }
                        if (currentTimeMillis < longValue || currentTimeMillis > j2) {
                            trackBlock("pushBlock", "isExpireTime");
                            boolean z11 = LogUtil2.debug;
                        } else {
                            boolean adolescentMode = MiveFenManager.isAdolescentMode(AppContextHolder.context);
                            boolean z12 = LogUtil2.debug;
                            if (adolescentMode) {
                                trackBlock("pushBlock", "isAdolescentMode");
                                boolean z13 = LogUtil2.debug;
                            } else {
                                Activity activity2 = this.activity;
                                // On detail pages, the push is blocked when the configured type
                                // list contains the current playing type. A non-string type
                                // appends as "null".
                                if (activity2 != null && activity2.getClass().getSimpleName().contains("DetailActivity")) {
                                    String str2 = "-1";
                                    try {
                                        str2 = OrangeConfigImpl.a.a("youku_push_config", "shielding_trumpet_type", "political");
                                    } catch (Exception unused) {
                                    }
                                    StringBuilder builder = MiscUtils.newBuilder("");
                                    Object obj = ConfigStore.InstanceHolder.instance.params.get("ykdm_playing_type");
                                    builder.append((obj == null || !(obj instanceof String)) ? null : (String) obj);
                                    if (str2.contains(builder.toString())) {
                                        trackBlock("pushBlock", "isPoliticalMode");
                                        boolean z14 = LogUtil2.debug;
                                        break check;
                                    }
                                }
                                // Landscape screens are blocked unless the responsive layout is
                                // active.
                                if (!ResponsiveIntelligence.isResponsiveLayout() && DisplayUtils.getScreenWidth(this.activity) > DisplayUtils.getScreenHeight(this.activity)) {
                                    trackBlock("pushBlock", "isFullScreen");
                                    boolean z15 = LogUtil2.debug;
                                } else {
                                    Activity activity3 = this.activity;
                                    Long valueOf = Long.valueOf(PreferenceUtil.getLong(activity3, "InnerMessageTag_last_time", 0L));
                                    int i2 = 5;
                                    try {
                                        i2 = Integer.parseInt(OrangeConfigImpl.a.a("youku_push_config", "key_inner_message_interval", "5"));
                                    } catch (Exception unused2) {
                                    }
                                    // Minimum gap between banners in minutes, default 5, measured
                                    // from the time stored in onReady. Example: 5 gives 300,000
                                    // ms.
                                    if (currentTimeMillis - valueOf.longValue() < i2 * 60 * 1000L) {
                                        trackBlock("pushBlock", "isDurtion");
                                        boolean z16 = LogUtil2.debug;
                                    } else if (Integer.valueOf(1).equals(this.pushData.getInteger("show_view_global"))) {
                                        canShow = true;
                                    } else {
                                        String string2 = this.pushData.getString("show_view");
                                        if (TextUtils.isEmpty(string2) || !string2.contains(this.activity.getClass().getSimpleName())) {
                                            trackBlock("pushBlock", "isNotMatchShowView");
                                            this.activity.getClass().getSimpleName();
                                            boolean z17 = LogUtil2.debug;
                                        } else {
                                            this.activity.toString();
                                            boolean z18 = LogUtil2.debug;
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
                // showing is set before setup so that a push arriving meanwhile is refused.
                this.showing = true;
                setupView();
                addToWindow();
            } catch (Exception e) {
                e.printStackTrace();
            }
            boolean z19 = LogUtil2.debug;
        }
    }
}
