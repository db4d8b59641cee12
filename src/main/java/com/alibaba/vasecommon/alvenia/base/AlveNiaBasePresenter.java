/*
 * Presenter for a template-rendered card. On init it subscribes to the page event bus, builds a
 * GaiaX NodeContext from the model's template ids, raw JSON and computed viewport size, and asks
 * the GaiaX instance to bind it into the view's container. Subclass hooks
 * (initAlveNiaBefore/After, buildParamsBefore/After, doDataPipelines5, doTrack, doAction) run at
 * fixed points along that path. mParams is the shared state: lifecycle and page events reach GaiaX
 * only while it is non-null, and onViewDestroy clears it. Responsive size changes store a
 * suggested width and rebind after a 100 ms debounce, and JS messages become service calls or
 * pull-to-refresh actions.
 */
package com.alibaba.vasecommon.alvenia.base;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.os.Trace;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import app.fold.util.DisplayUtils;
import app.ui.render.layout.HomePageContentDelegate;
import app.ui.helper.AppHelper;
import app.core.refresh.AvatarEditView;
import app.core.template.event.gesture.GaiaXEvent;
import app.core.template.event.gesture.GaiaXTrackEvent;
import app.core.gaiax.log.util.GaiaXLog;
import app.alvenia.template.ProxyHolder;
import app.core.gaiax.proxy.config.FeedModule;
import app.core.arch.item.ComponentItem;
import app.main.service.api.task.TaskScheduler;
import app.core.debug.api.config.DebugConfig;
import app.common.helpers.MiscUtils;
import app.feed.player.util.FeedPlayerUtils;
import app.responsive.layout.ResponsiveSize;
import app.responsive.layout.SizeChangeListener;
import render.size.data.FloatTemplateData;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.responsive.widget.ResponsiveConstraintLayout;
import com.alibaba.responsive.widget.ResponsiveFrameLayout;
import com.alibaba.responsive.widget.ResponsiveLinearLayout;
import com.alibaba.responsive.widget.ResponsiveRelativeLayout;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;
import com.youku.cmsui.YKSmartRefreshLayout;
import com.youku.gaiax.GaiaX;
import com.youku.gaiax.LoadType;
import com.youku.gaiax.api.proxy.IProxyMonitor;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.middlewareservice.provider.task.Priority;
import com.youku.middlewareservice.provider.task.TaskType;
import com.youku.widget.YKSwipeRefreshLayout;

import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public class AlveNiaBasePresenter<M extends AlveNiaBaseModel, V extends AlveNiaBaseView, D extends ComponentItem> extends AbsPresenter<M, V, D> implements AlveNiaBaseContract.Presenter<M, D>, GaiaX.ParamsHost {

    /**
     * Node context from the latest bind. It stays null until bindViewAndRefresh gets past its
     * template-id check, and it is reset to null by onViewDestroy, so every lifecycle forward
     * below is skipped while it is null.
     */
    public GaiaX.NodeContext mParams;
    /**
     * Suggested width from the last responsive size change. -1 means none has arrived yet, and
     * getViewPortWidth then falls back to the model's default or the screen width.
     */
    public int mResponsiveWidth = -1;

    private GaiaX.TrackDelegate mTrackDelegate;
    private GaiaX.EventDelegate mEventDelegate;
    private GaiaX.NodeBindCallback mStatusDelegate;

    /**
     * Viewport width computed by the last bindViewAndRefresh. mResponsiveTask compares against it
     * so that it does not rebind for an unchanged width.
     */
    private float mLastViewPortWidth = -1f;
    /**
     * Created once on the first responsiveLayout call and reused, so repeated calls attach the
     * same listener instance.
     */
    private SizeChangeListener onResponsiveListener;
    /**
     * Static, computed once when the class loads, so every presenter shares the same answer about
     * responsive support.
     */
    public static boolean mSupportResponsiveLayout = DisplayUtils.supportsResponsive(DebugConfig.getAppContext());


    public AlveNiaBasePresenter(String componentName, String pageName, View view, IService iService, String resTag) {
        super(componentName, pageName, view, iService, resTag);
    }

    /**
     * Runs the whole first bind. When the trace flag is on, the work is wrapped in a systrace
     * section; the presenter registers for page events, hands the view's style visitor to the
     * model, and then runs the three initAlveNia hooks in order. If a NodeContext was produced,
     * the elapsed time and the module id are reported to the proxy monitor.
     */
    @Override
    public void init(D data) {
        super.init(data);
        // The trace flag is read lazily from the system property and cached in a static, so only
        // the first presenter pays for the property lookup. It is on only when the property equals
        // "1".
        if (FeedModule.traceEnabled == null) {
            FeedModule.traceEnabled = Intrinsics.areEqual("1", AppHelper.getSystemPropertyWithDefault("debug.alvenia.trace", "0"));
        }
        Boolean bool = FeedModule.traceEnabled;
        boolean isMatched = bool == null ? false : bool.booleanValue();

        if (isMatched) {
            Trace.beginSection("GX AlveNiaBasePresenter init");
        }

        // Timestamp taken before event registration, so the reported template_time also covers
        // registration, the hooks and the bind.
        long a = SystemClock.elapsedRealtime();
        registerEvent(data);
        ((AlveNiaBaseModel) mModel).setStyleVisitor(((AlveNiaBaseView) mView).getStyleVisitor());
        // The style visitor is set above before these hooks run, so subclass hooks and the bind
        // can already rely on it being in the model.
        initAlveNiaBefore();
        initAlveNia();
        initAlveNiaAfter();
        // Monitoring is skipped when bindViewAndRefresh returned early without ever setting
        // mParams, since the template ids come from it.
        if (mParams != null) {
            {
                String templateBizId = mParams.templateBiz;
                String templateId = mParams.templateId;

                ProxyHolder proxyHolder = ProxyHolder.companion;
                IProxyMonitor proxyMonitor = ProxyHolder.instance.monitor;
                if (proxyMonitor != null) {
                    FeedPlayerUtils.monitorWithDefaults(proxyMonitor, "template_time", templateBizId, templateId, "1052", null, SystemClock.elapsedRealtime() - a, null, null, null, 464, null);
                }
            }
            {
                String templateBizId = mParams.templateBiz;
                String templateId = mParams.templateId;
                String mId = ((AlveNiaBaseModel)mModel).getModuleId();

                ProxyHolder proxyHolder = ProxyHolder.companion;
                IProxyMonitor proxyMonitor = ProxyHolder.instance.monitor;
                if (proxyMonitor != null) {
                    FeedPlayerUtils.monitorWithDefaults(proxyMonitor, "template_component", templateBizId, templateId, mId, null, 0L, null, null, null, 496, null);
                }
            }
        }

        // The same cached flag is checked again so that endSection is called only when
        // beginSection was.
        if (FeedModule.traceEnabled == null) {
            FeedModule.traceEnabled = Intrinsics.areEqual("1", AppHelper.getSystemPropertyWithDefault("debug.alvenia.trace", "0"));
        }
        bool = FeedModule.traceEnabled;
        isMatched = bool == null ? false : bool.booleanValue();
        if (isMatched) {
            Trace.endSection();
        }
    }

    /**
     * Empty hook that subclasses override. bindViewAndRefresh passes it the pipelines of the
     * freshly built params, after the delegates are set and before buildParamsAfter.
     */
    public void doDataPipelines5(Map<GaiaX.PipelineType, GaiaX.DataPipeline> pipelineCommands) {

    }

    public void initAlveNiaBefore() {

    }

    public void initAlveNiaAfter() {

    }

    /**
     * Default init: binds immediately with the current responsive width (normally still -1, so a
     * fallback width is used), then hooks up the size-change listener.
     */
    public void initAlveNia() {
        bindViewAndRefresh(mResponsiveWidth, true);
        responsiveLayout();
    }

    /**
     * Returns null when no bind has produced params yet or after they were destroyed.
     */
    public Map<GaiaX.PipelineType, GaiaX.DataPipeline> getDataPipelines5() {
        if (mParams != null) {
            return mParams.dataPipelines5;
        }
        return null;
    }

    /**
     * First hook in bindViewAndRefresh; it runs before the new NodeContext exists, so mParams here
     * still refers to the previous bind, or is null.
     */
    public void buildParamsBefore() {
        // 这里不要对params的任何属性进行赋值，防止大段逻辑后被替换
    }

    /**
     * Runs after all delegates, the host and the pipelines are set, and just before the bind, so
     * changes made here reach GaiaX.
     */
    public void buildParamsAfter() {
        // 这里可以开始进行自定义
    }

    /**
     * Picks the viewport width in three steps. A real responsive width (not -1) is converted by
     * the model; otherwise the model's default desired width is used unless it is -1; otherwise,
     * or when no context is available, the screen width is returned. Example: with width -1 and a
     * default of 360, the result is 360.
     */
    public float getViewPortWidth(float mResponsiveWidth) {
        Context context = getContext();
        if (context != null) {
            if (mResponsiveWidth != -1) {
                return ((AlveNiaBaseModel)mModel).getResponsiveWidth(context, mResponsiveWidth);
            }
            float width = ((AlveNiaBaseModel)mModel).getDefaultDesireWidth(context);
            if (width != -1) {
                return width;
            }
        }
        return ((AlveNiaBaseModel)mModel).getScreenWidth();
    }

    /**
     * Returns null unless a context exists and the model gives a desired height other than null or
     * -1; null reaches FloatTemplateData and the percent-height branches as "no height".
     */
    public Float getViewPortHeight() {
        Float h = null;
        Context context = getContext();
        if (context != null) {
            Float height = ((AlveNiaBaseModel)mModel).getDefaultDesireHeight(context);
            if (height != null && height != -1f) {
                h = height;
            }
        }
        return h;
    }

    /**
     * The context comes from the render view, so it is null when the view or its render view is
     * missing, and the viewport getters then use their fallbacks.
     */
    public Context getContext() {
        if (mView != null) {
            View v = mView.getRenderView();
            if (v != null) {
                return v.getContext();
            }
        }
        return null;
    }

    /**
     * Identity hook; subclasses can replace or reshape the model JSON before it goes into the
     * NodeContext.
     */
    public JSONObject getDesireRawJson(JSONObject rawJson) {
        return rawJson;
    }

    /**
     * The delegate is created once and reused across rebinds. It catches exceptions from doTrack
     * overrides and prints them, so they never propagate back into GaiaX.
     */
    public GaiaX.TrackDelegate getTrackDelegate() {
        if (mTrackDelegate == null) {
            mTrackDelegate = new GaiaX.TrackDelegate() {
                @Override
                public void onTrack(GaiaXTrackEvent event) {
                    try {
                        doTrack(event);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
        }
        return mTrackDelegate;
    }

    @Deprecated
    public void doTrack(View view, String type, int index, JSONObject data) {

    }

    /**
     * Events without a view are dropped; others are unpacked into the legacy four-argument doTrack
     * that subclasses override.
     */
    public void doTrack(GaiaXTrackEvent event) {
        if (event.view != null) {
            doTrack(event.view, event.type, event.index, event.data);
        }
    }

    /**
     * Converts the JSON to an Action and builds report params from its ReportExtend. If the
     * conversion fails, safeToAction yields null and an empty map is returned.
     */
    public static Map<String, String> getTrackParams(JSONObject data) {
        Action action = safeToAction(data);
        if (action != null) {
            return DebugModule.buildItemParams(action.getReportExtend(), null);
        }
        return new HashMap<>();
    }

    /**
     * Unlike getTrackParams, the conversion is not wrapped here, so a failure to convert throws to
     * the caller; an empty map is returned only when the conversion gives null.
     */
    public static Map<String, String> getTrackParamsByReport(JSONObject data){
        ReportExtend reportExtend = data.toJavaObject(ReportExtend.class);
        if(reportExtend!=null){
            return DebugModule.buildItemParams(reportExtend, null);
        }
        return new HashMap<>();
    }

    /**
     * Cached like the track delegate, and exceptions from doEvent overrides are caught and
     * printed.
     */
    public GaiaX.EventDelegate getEventDelegate() {
        if (mEventDelegate == null) {
            mEventDelegate = new GaiaX.EventDelegate() {
                @Override
                public void onEvent(GaiaXEvent event) {
                    try {
                        doEvent(event);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
        }
        return mEventDelegate;
    }

    /**
     * Returning null from these getters leaves the matching NodeContext field null; subclasses
     * override them to supply delegates.
     */
    public GaiaX.AnimationDelegate getAnimationDelegate() {
        return null;
    }

    public GaiaX.ScrollDelegate getScrollDelegate() {
        return null;
    }

    public GaiaX.ScrollItemStatusDelegate getScrollItemStatusDelegate() {
        return null;
    }

    public GaiaX.ScrollDataDiffCallback getScrollDataDiffCallBackDelegate() {
        return null;
    }

    @Deprecated
    public void doAction(View view, String type, int index, JSONObject data, GaiaX.NodeContext params) {

    }

    /**
     * Events without a view are dropped; a null position is passed as -1 to the legacy doAction.
     */
    public void doEvent(GaiaXEvent event) {
        if (event.view != null) {
            doAction(event.view, event.action, event.position == null ? -1 : event.position, event.data, (GaiaX.NodeContext) event.nodeParams);
        }
    }

    /**
     * Page visibility is forwarded to the GaiaX lifecycle only while a bind exists.
     */
    public void onPageInvisible() {
        GaiaXLog log = GaiaXLog.instance;
        if (log.isLoggable()) {
            log.trace(mModel.traceId, "onPageInvisible", "");
        }
        if (mParams != null) {
            GaiaX alveNia = GaiaX.companion;
            GaiaX alveNiaInstance = GaiaX.getInstance();
            GaiaX.NodeContext params = mParams;
            alveNiaInstance.lifecycle.onPageInvisible(params);
        }
    }

    public void onPageVisible() {
        GaiaXLog log = GaiaXLog.instance;
        if (log.isLoggable()) {
            log.trace(mModel.traceId, "onPageVisible", "");
        }
        if (mParams != null) {
            GaiaX alveNia = GaiaX.companion;
            GaiaX alveNiaInstance = GaiaX.getInstance();
            GaiaX.NodeContext params = mParams;
            alveNiaInstance.lifecycle.onPageVisible(params);
        }
    }

    /**
     * Driven by the attach-to-window message in onMessage; a no-op before the first bind or after
     * destroy.
     */
    public void onViewVisible() {
        GaiaXLog log = GaiaXLog.instance;
        if (log.isLoggable()) {
            log.trace(mModel.traceId, "onViewVisible", "");
        }
        if (mParams != null) {
            GaiaX alveNia = GaiaX.companion;
            GaiaX.getInstance().onViewVisible(mParams);
        }
    }

    public void onViewInvisible() {
        GaiaXLog log = GaiaXLog.instance;
        if (log.isLoggable()) {
            log.trace(mModel.traceId, "onViewInvisible", "");
        }
        if (mParams != null) {
            GaiaX alveNia = GaiaX.companion;
            GaiaX.getInstance().onViewInvisible(mParams);
        }
    }

    /**
     * Clearing mParams after destroyView makes a second call a no-op, which matters because both
     * onPageDestroy and finalize call this.
     */
    public void onViewDestroy() {
        GaiaXLog log = GaiaXLog.instance;
        if (log.isLoggable()) {
            log.trace(mModel.traceId, "onViewDestroy", "");
        }
        if (mParams != null) {
            GaiaX alveNia = GaiaX.companion;
            GaiaX.getInstance().destroyView(mParams);
            mParams = null;
        }
    }

    /**
     * Only traces; the bound view is not destroyed on recycle, so mParams stays in place for
     * reuse.
     */
    public void onRecycled() {
        GaiaXLog log = GaiaXLog.instance;
        if (log.isLoggable()) {
            log.trace(mModel.traceId, "onRecycled", "");
        }
    }

    /**
     * Cached callback that GaiaX calls when it injects or updates the view; both paths end in the
     * same layout-size sync below.
     */
    public GaiaX.k_2 getStatusDelegate() {
        if (mStatusDelegate == null) {
            mStatusDelegate = new GaiaX.NodeBindCallback() {
                @Override
                public void onViewInjected(GaiaX.NodeContext params, View container) {
                    doViewInjected(params, container);
                }

                @Override
                public void onViewUpdated(GaiaX.NodeContext params, View container) {
                    doViewUpdated(params, container);
                }
            };
        }
        return mStatusDelegate;
    }

    /**
     * Runs only when the model enables flexible component height. It copies the container's width
     * and height onto the render view's layout params and sets them only when one differs, so an
     * unchanged size causes no extra layout pass.
     */
    public void doViewInjected(GaiaX.m_2 params, View container) {
        Boolean mCardHeightAutoAdjust = ((AlveNiaBaseModel)mModel).getTemplateLayoutConfigComponentFlexibleHeight();
        if (mCardHeightAutoAdjust != null && mCardHeightAutoAdjust == true) {
            ViewGroup.LayoutParams lp = container.getLayoutParams();
            ViewGroup.LayoutParams oldLp = ((AlveNiaBaseView)mView).getRenderView().getLayoutParams();
            if (oldLp.width != lp.width || oldLp.height != lp.height) {
                oldLp.height = lp.height;
                oldLp.width = lp.width;
                ((AlveNiaBaseView)mView).getRenderView().setLayoutParams(oldLp);
            }
        }
    }

    /**
     * Same sync as doViewInjected, for later data updates that may resize the container.
     */
    public void doViewUpdated(GaiaX.m_2 params, View container) {
        Boolean mCardHeightAutoAdjust = ((AlveNiaBaseModel)mModel).getTemplateLayoutConfigComponentFlexibleHeight();
        if (mCardHeightAutoAdjust != null && mCardHeightAutoAdjust == true) {
            ViewGroup.LayoutParams lp = container.getLayoutParams();
            ViewGroup.LayoutParams oldLp = ((AlveNiaBaseView)mView).getRenderView().getLayoutParams();
            if (oldLp.width != lp.width || oldLp.height != lp.height) {
                oldLp.height = lp.height;
                oldLp.width = lp.width;
                ((AlveNiaBaseView)mView).getRenderView().setLayoutParams(oldLp);
            }
        }
    }

    private void registerEvent(D data) {
        ((TaskScheduler) null).schedule("GaiaX", "Event", TaskType.CPU, Priority.NORMAL, new Runnable() {
            @Override
            public void run() {
                try {
                    // Checking isRegistered first keeps the presenter from being registered twice
                    // on the same bus; any exception is printed and swallowed.
                    if (data != null && !data.getPageContext().getEventBus().isRegistered(AlveNiaBasePresenter.this)) {
                        data.getPageContext().getEventBus().register(AlveNiaBasePresenter.this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void unregisterEvent(D data) {
        ((TaskScheduler) null).schedule("GaiaX", "Event", TaskType.CPU, Priority.NORMAL, new Runnable() {
            @Override
            public void run() {
                try {
                    // Mirror of registration: it unregisters only if currently registered, so a
                    // repeated destroy event does nothing.
                    if (data != null && data.getPageContext().getEventBus().isRegistered(AlveNiaBasePresenter.this)) {
                        data.getPageContext().getEventBus().unregister(AlveNiaBasePresenter.this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Maps attach, detach and recycle messages (case-insensitive) to the view hooks. Every
     * message, matched or not, is still passed to super, whose result is returned.
     */
    @Override
    public boolean onMessage(String type, Map map) {
        if ("onViewDetachedFromWindow".equalsIgnoreCase(type)) {
            onViewInvisible();
        } else if ("onViewAttachedToWindow".equalsIgnoreCase(type)) {
            onViewVisible();
        } else if ("onRecycled".equalsIgnoreCase(type)) {
            onRecycled();
        }
        return super.onMessage(type, map);
    }

    // onFragmentDestroy
    @Subscribe(eventType = {"kubus://fragment/notification/on_fragment_destroy"})
    public void onPageDestroy(Event event) {
        // Destroys the bound view first, then unregisters from the bus this event arrived on.
        onViewDestroy();
        unregisterEvent(mData);
    }

    /**
     * Expects a Map payload whose "isVisibleToUser" value is a Boolean; any other payload shape is
     * ignored and neither hook runs.
     */
    @Subscribe(eventType = {"kubus://fragment/notification/on_fragment_user_visible_hint"})
    public void onPageVisibleState(Event event) {
        if (event.data instanceof Map) {
            Object visible = ((Map)event.data).get("isVisibleToUser");
            if (visible instanceof Boolean) {
                if ((boolean) visible) {
                    onPageVisible();
                } else {
                    onPageInvisible();
                }
            }
        }
    }

    /**
     * Builds a fresh NodeContext and optionally binds it. If the model lacks a template biz or id,
     * it logs and returns without touching mParams. Otherwise it computes the viewport size,
     * records it in mLastViewPortWidth, fills in the delegates and host, runs the pipeline and
     * after hooks, and binds only when render is true. The old mParams is replaced here and is not
     * destroyed.
     */
    public void bindViewAndRefresh(final float mResponsiveWidth, boolean render) {
        buildParamsBefore();

        // alvenia view
        View container = ((AlveNiaBaseView)mView).getAlveNiaContainer();

        // 模板模块
        String mid = ((AlveNiaBaseModel)mModel).getModuleId();

        String tid = ((AlveNiaBaseModel)mModel).getId();

        String bid = ((AlveNiaBaseModel)mModel).getBiz();

        // 判断模板配置是否存在
        if (bid == null || tid == null) {
            String message = "traceId=" + mModel.traceId + " tag=bindViewAndRefresh " + "error mId=" + mid + " tId=" + tid + " bId=" + bid + " rW=" + mResponsiveWidth;
            // 错误信息按 1000 字符分段输出
            int chunkCount = message.length() / 1000;
            // Loop runs length/1000 + 1 times with the end clamped. Example: a 2350-character
            // message logs [0,1000), [1000,2000) and [2000,2350); a length of exactly 2000 gives a
            // last range of [2000,2000).
            for (int i = 0; i <= chunkCount; i++) {
                int end = (i + 1) * 1000;
                if (end > message.length()) {
                    end = message.length();
                }
                MiscUtils.logRange(message, i * 1000, end, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)", "[GaiaX]");
            }
            // Returning here leaves mParams and mLastViewPortWidth as they were, so a later
            // responsive task may retry the bind.
            return;
        }

        String templateVersion = ((AlveNiaBaseModel)mModel).getVersion();

        // 传入一组JSON
        JSONObject myRawJson = getDesireRawJson(((AlveNiaBaseModel)mModel).getDesireRawJson());

        // Width uses the argument, not the field, so callers can bind with a width other than the
        // stored one.
        float w = getViewPortWidth(mResponsiveWidth);
        Float h = getViewPortHeight();
        LoadType loadType = ((AlveNiaBaseModel)mModel).getLoadType();

        // Recorded before the container check, so the width is kept even if the method then
        // throws.
        mLastViewPortWidth = w;

        ((AlveNiaBaseModel)mModel).openMinHeight();
        boolean forceCreate = ((AlveNiaBaseModel)mModel).forceCreate();

        GaiaXLog log = GaiaXLog.instance;
        if (log.isLoggable()) {
            log.trace(mModel.traceId, "bindViewAndRefresh", "mId=" + mid + " tId=" + tid + " bId=" + bid + " rW=" + this.mResponsiveWidth + " lW=" + mLastViewPortWidth + " w=" + w);
        }

        // A missing container is a hard error here, unlike the missing-template case above, which
        // only logs.
        if (container == null) {
            throw new IllegalArgumentException("param container is null");
        }
        // A null version is replaced with an empty string before it reaches the NodeContext
        // constructor.
        if (templateVersion == null) {
            templateVersion = "";
        }
        GaiaX.NodeContext params = new GaiaX.NodeContext(tid, templateVersion, bid, container.getContext(), container, myRawJson, new FloatTemplateData<>(w, h), null);
        params.forceCreate = forceCreate;
        params.reusable = false;
        params.setMode(loadType);
        params.extra = null;
        params.extraFlags = 0;
        // New params get forceCreate from the model, reusable false, the model's load type, and
        // cleared extras before being stored.
        mParams = params;

        mParams.traceId = mModel.traceId;
        // The cached delegates are reused, so each rebind gets the same delegate instances as
        // before.
        mParams.trackDelegate = getTrackDelegate();
        mParams.eventDelegate = getEventDelegate();
        mParams.statusDelegate = getStatusDelegate();
        mParams.scrollItemStatusDelegate = getScrollItemStatusDelegate();
        mParams.animationDelegate = getAnimationDelegate();
        mParams.scrollDelegate = getScrollDelegate();
        // 仅调用，结果不写入 params
        getScrollDataDiffCallBackDelegate();

        // The presenter is set as the ParamsHost, letting GaiaX reach this instance through the
        // params.
        mParams.host = this;
        doDataPipelines5(getDataPipelines5());

        buildParamsAfter();

        // With render false, params are fully built and stored but GaiaX is not asked to bind.
        if (render) {
            GaiaX.companion.getInstance().bindView(mParams);
        }
    }

    /**
     * Last-resort cleanup: the bound view is destroyed if no destroy event ran before collection;
     * onViewDestroy's null check keeps it from running twice.
     */
    @Override
    public final void finalize() throws Throwable {
        super.finalize();
        GaiaXLog log = GaiaXLog.instance;
        if (log.isLoggable()) {
            log.trace(mModel.traceId, "finalize", "");
        }
        onViewDestroy();
    }

    /**
     * Posted by the size listener. It rebinds only when the stored suggested width differs from
     * the width used in the last bind, so a debounced burst ending on the same width does not
     * re-render.
     */
    private final Runnable mResponsiveTask = new Runnable() {
        @Override
        public void run() {
            GaiaXLog log = GaiaXLog.instance;
            if (log.isLoggable()) {
                log.trace(mModel.traceId, "mResponsiveTask", MiscUtils.startBuilder("rW=").append(mResponsiveWidth).append(" lW=").append(mLastViewPortWidth).toString());
            }
            if (mResponsiveWidth != mLastViewPortWidth) {
                bindViewAndRefresh(mResponsiveWidth, true);
            }
        }
    };
    /**
     * Does nothing unless the device supports responsive layout. The listener is attached only
     * when the render view is one of the four responsive layout types; any other view type never
     * receives size changes.
     */
    public void responsiveLayout() {
        if (mSupportResponsiveLayout) {
            if (onResponsiveListener == null) {
                onResponsiveListener = new SizeChangeListener() {
                    @Override
                    public void onSizeChanged(ResponsiveSize responsiveSize) {
                        // preRenderDTO 为空或为 AlveNiaBasePreRender 时才处理尺寸变化
                        if (mData == null || mData.getProperty() == null || (mData.getProperty().preRenderDTO != null && !(mData.getProperty().preRenderDTO instanceof AlveNiaBasePreRender))) {
                            Log.e("AlveNiaBasePresenter", "exception: mData.getProperty().preRenderDTO 出现异常状态");
                            return;
                        }

                        // The suggested width is stored at once, but the rebind is deferred to the
                        // UI handler; without a page context or handler, the width is kept and no
                        // rebind happens.
                        if (responsiveSize != null) {
                            mResponsiveWidth = responsiveSize.suggestWidth;
                            if (mData != null && mData.getPageContext() != null) {
                                Handler uiHandler = mData.getPageContext().getUIHandler();
                                if (uiHandler != null) {
                                    // Removing before posting debounces: a burst of size changes
                                    // yields one rebind 100 ms after the last one.
                                    uiHandler.removeCallbacks(mResponsiveTask);
                                    uiHandler.postDelayed(mResponsiveTask, 100);
                                }
                            }
                        }
                    }
                };
            }

            if (mView.getRenderView() instanceof ResponsiveFrameLayout) {
                ((ResponsiveFrameLayout)mView.getRenderView())
                        .setOnResponsiveListener(onResponsiveListener);
            } else if (mView.getRenderView() instanceof ResponsiveLinearLayout) {
                ((ResponsiveLinearLayout)mView.getRenderView())
                        .setOnResponsiveListener(onResponsiveListener);
            } else if (mView.getRenderView() instanceof ResponsiveRelativeLayout) {
                ((ResponsiveRelativeLayout)mView.getRenderView())
                        .setOnResponsiveListener(onResponsiveListener);
            } else if (mView.getRenderView() instanceof ResponsiveConstraintLayout) {
                ((ResponsiveConstraintLayout)mView.getRenderView())
                        .setOnResponsiveListener(onResponsiveListener);
            }
        }
    }

    /**
     * Handles JS bridge messages and returns true when one was handled. Unknown messages, or a
     * page refresh with no refresh layout among the container's ancestors, return false.
     */
    @Override
    public boolean onMessage(String message, JSONObject data) {
        //刷新页面
        if ("ALVENIA_JS_REFRESH_PAGE".equals(message)) {
            // The refresh service is always invoked first; the spinner below is only visual
            // feedback.
            mService.invokeService("delegate_alvenia_refresh_page", data);
            YKSwipeRefreshLayout swipeRefreshLayout = findYKSwipeRefreshLayout(((AlveNiaBaseView)mView).getAlveNiaContainer());
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(true);
                // The swipe layout is shown refreshing, and a runnable built from it is posted to
                // run 2000 ms later.
                swipeRefreshLayout.postDelayed(new AvatarEditView(swipeRefreshLayout), 2000);
                return true;
            }

            // Checked only when no swipe layout was found above the container; the first match
            // wins.
            YKSmartRefreshLayout ykSmartRefreshLayout = findYKSmartRefreshLayout(((AlveNiaBaseView)mView).getAlveNiaContainer());
            if (ykSmartRefreshLayout != null && ykSmartRefreshLayout != null) {
                ykSmartRefreshLayout.autoRefresh();
                return true;
            }
        } else if ("ALVENIA_JS_REFRESH_CARD".equals(message)) {
            //刷新卡片
            if (mModel.getModuleRawJson() != null) {
                // When the module JSON exists, its session object and the page context are added
                // to the caller's data before the card refresh service runs.
                data.put("card_refresh_session",
                        mModel.getModuleRawJson().getJSONObject("session"));
                data.put("card_refresh_page_context", mData.getPageContext());
            }
            mService.invokeService("delegate_alvenia_refresh_card", data);
            return true;
        } else if ("ALVENIA_JS_REFRESH_COMPONENT".equals(message)) {
            //刷新子组件
            mService.invokeService("delegate_alvenia_refresh_component", data);
            return true;
        } else if ("ALVENIA_JS_INVOKE_SERVICE".equals(message)) {
            //调用key service
            mService.invokeService(data.getString("invokeServiceType"), data);
            // The service type is taken from the message's own "invokeServiceType" field, so the
            // JS side picks the service.
            return true;
        }
        return false;
    }



    /**
     * Sets the container size from layout config. Width takes priority: a percent width scales the
     * viewport width, and a ratio then gives height = width / ratio. Example: 0.5 of 720 gives
     * 360, and a ratio of 1.5 gives 240. With no ratio, height comes from heightSize, and with
     * width absent only the height is set.
     */
    public final void updateContainerLayoutParamsFromConfigLayout(
            HomePageContentDelegate widthSize,
            HomePageContentDelegate heightSize,
            Float ratio) {
        // With all three inputs null the container's layout params are left untouched.
        if (widthSize == null && heightSize == null && ratio == null) {
            return;
        }

        View container = ((AlveNiaBaseView)mView).getAlveNiaContainer();
        ViewGroup.LayoutParams lp = container.getLayoutParams();

        if (widthSize != null) {
            float width = 0;
            if (widthSize instanceof HomePageContentDelegate.PercentSize) {
                // A width size of any other subtype leaves width at 0, so the container width
                // becomes 0.
                width = ((HomePageContentDelegate.PercentSize) widthSize).getValue() * getViewPortWidth(this.mResponsiveWidth);
            } else if (widthSize instanceof HomePageContentDelegate.FixedSize) {
                width = ((HomePageContentDelegate.FixedSize) widthSize).getValue();
            }
            lp.width = (int) width;
            if (ratio != null) {
                lp.height = (int) (width / ratio);
            } else {
                // A null or unrecognised heightSize, or a percent height with no viewport height,
                // gives a height of 0.
                int height = 0;
                if (heightSize instanceof HomePageContentDelegate.PercentSize) {
                    Float parentHeight = getViewPortHeight();
                    if (parentHeight != null) {
                        height = (int) (((HomePageContentDelegate.PercentSize) heightSize).getValue() * parentHeight);
                    }
                } else if (heightSize instanceof HomePageContentDelegate.FixedSize) {
                    height = (int) (((HomePageContentDelegate.FixedSize) heightSize).getValue());
                }
                lp.height = height;
            }
        } else if (heightSize != null) {
            // Width-less path: only the height is changed and lp.width keeps its current value.
            int height = 0;
            if (heightSize instanceof HomePageContentDelegate.PercentSize) {
                Float parentHeight = getViewPortHeight();
                if (parentHeight != null) {
                    height = (int) (((HomePageContentDelegate.PercentSize) heightSize).getValue() * parentHeight);
                }
            } else if (heightSize instanceof HomePageContentDelegate.FixedSize) {
                height = (int) (((HomePageContentDelegate.FixedSize) heightSize).getValue());
            }
            lp.height = height;
        }
        // Layout params are set even when the computed values equal the old ones.
        container.setLayoutParams(lp);
    }

    /**
     * Walks up the parent chain from the view itself and returns the nearest YKSwipeRefreshLayout,
     * or null at the first parent that is not a ViewGroup.
     */
    private YKSwipeRefreshLayout findYKSwipeRefreshLayout(View view) {
        if (view instanceof YKSwipeRefreshLayout) {
            return (YKSwipeRefreshLayout) view;
        }
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            return findYKSwipeRefreshLayout((ViewGroup) parent);
        }
        return null;
    }

    /**
     * Same upward walk as above, for the nearest YKSmartRefreshLayout.
     */
    private YKSmartRefreshLayout findYKSmartRefreshLayout(View view) {
        if (view instanceof YKSmartRefreshLayout) {
            return (YKSmartRefreshLayout) view;
        }
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            return findYKSmartRefreshLayout((ViewGroup) parent);
        }
        return null;
    }

    /**
     * Conversion failures are printed and turned into null, so callers such as getTrackParams only
     * need a null check.
     */
    public static Action safeToAction(JSONObject obj) {
        try {
            return obj.toJavaObject(Action.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
