/*
 * Builds and binds one material view for a component item. creatView stores the config, picks a
 * layout id and inflates rootView. bindData then creates the presenter once and initialises it
 * with the item. The presenter comes from the page's presenter factory, then a bundle class
 * loader, then this class's own loader, using either the Opt or the standard class names that
 * isOptConfigUsable selects. Render start, success, failure and presenter service actions are
 * reported to onLoadListener. The expected order is initFromContext, creatView, bindData, then
 * destroyPlugin, because each step reads fields the previous one filled.
 */
package com.youku.arch.v2.view;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.login.material.factory.MaterialResult;
import app.kit.render.plugin.base.RenderPlugin;
import app.log3.ClassLoaderUtils;
import app.log3.LayoutMapRegistry;
import app.core.arch.item.ComponentItem;
import app.login.arch.core.FeedModule;
import app.login.arch.core.NlsEngine;
import app.login.arch.core.ViewFactory;
import c.q0.u2.api.app.stream.ServiceFacade;
import youku.player.util.PlayerUtils;
import app.core.debug.api.config.DebugConfig;
import app.fold.util.DisplayUtils;
import app.pip.state.ResponsiveIntelligence;
import app.common.helpers.MiscUtils;
import r.a.a.f.f_2;

import com.alibaba.fastjson.JSON;
import com.alibaba.kaleidoscope.dto.KaleidoscopeConfigDTO;
import com.alibaba.kaleidoscope.dto.KaleidoscopeError;
import com.youku.arch.benchmark.BenchMarkFragment;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.component.property.AbsConfig;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.view.IService;

import java.util.Map;

/**
 * 材质插件基类
 * 泛型 <T extends AbsPresenter> presenter类型
 *     <D extends ComponentItem> data类型
 *     <C extends AbsConfig> config类型
 */
public class AbsRenderPlugin<T extends AbsPresenter, D extends ComponentItem, C extends AbsConfig> extends RenderPlugin {
    /**
     * Created lazily by the first bindData and reused by later binds; it stays null if every
     * creation path fails.
     */
    public T presenter;
    /**
     * Set by creatView; passed to the presenter factories and listener callbacks, so creatView
     * must run before bindData.
     */
    public View rootView;
    /**
     * One instance per plugin, handed to every presenter created here so presenter actions reach
     * onLoadListener.
     */
    public final ServiceImpl service = new ServiceImpl();
    public ViewFactory viewFactory;
    public FeedModule presenterFactory;
    public NlsEngine benchMarkListener;
    public IContext pageContext;

    /**
     * Leaves every field untouched when the context or its config manager is null, so bindData and
     * creatView fall back to class-loader creation and plain inflation.
     */
    public void initFromContext(IContext pageContext) {
        if (pageContext == null || pageContext.getConfigManager() == null) {
            return;
        }
        this.pageContext = pageContext;
        this.viewFactory = pageContext.getConfigManager().viewFactory;
        this.presenterFactory = pageContext.getConfigManager().presenterFactory;
        this.benchMarkListener = pageContext.getConfigManager().benchMarkListener;
    }

    @Override
    public void bindData(Context context, Object o) {
        // The bound object must be a ComponentItem; anything else throws ClassCastException here.
        ComponentItem itemValue = (ComponentItem) o;
        if (DebugConfig.isDebug()) {
            DebugModule.startCodeSegment("bindData " + AbsRenderPlugin.this.hashCode());
        }
        SystemClock.uptimeMillis();
        super.bindData(context, itemValue);

        // Start is reported before the presenter exists, so a listener sees onRenderStart even
        // when creation later fails.
        onLoadListener.onRenderStart(this, rootView);
        if (benchMarkListener != null) {
            ((BenchMarkFragment.BindListener) benchMarkListener).startTime = System.currentTimeMillis();
        }
        // Both branches run the same three-step fallback; they differ only in reading the Opt or
        // the standard presenter, model and view class names.
        if (isOptConfigUsable((C) kaleidoscopeConfigDTO, itemValue.getType())) {
            if (presenter == null) {
                if (presenterFactory != null) {
                    // The factory receives extra as an object, while the two class-loader paths
                    // below receive it serialised to a JSON string.
                    presenter = (T) ((MaterialResult) presenterFactory).createPresenter(((AbsConfig) kaleidoscopeConfigDTO).type,
                            ((AbsConfig) kaleidoscopeConfigDTO).pClassNameOpt,
                            ((AbsConfig) kaleidoscopeConfigDTO).mClassNameOpt,
                            ((AbsConfig) kaleidoscopeConfigDTO).vClassNameOpt, rootView, service, ((AbsConfig) kaleidoscopeConfigDTO).extra);
                }

                // Second attempt uses the item's own page context bundle; it is skipped when that
                // context or its bundle location is null.
                if (presenter == null) {
                    IContext pageContext = itemValue.getPageContext();
                    if (pageContext != null) {
                        String bundleName = pageContext.getBundleLocation();
                        if (bundleName != null) {
                            ClassLoader cl = ClassLoaderUtils.getBundleClassLoader(bundleName);
                            presenter = (T) LayoutMapRegistry.createPresenter(
                                    cl, ((AbsConfig) kaleidoscopeConfigDTO).pClassNameOpt, ((AbsConfig) kaleidoscopeConfigDTO).mClassNameOpt,
                                    ((AbsConfig) kaleidoscopeConfigDTO).vClassNameOpt, rootView, service, JSON.toJSONString(((AbsConfig) kaleidoscopeConfigDTO).extra));
                        }
                    }
                }

                // Last attempt uses the loader that loaded this class, which needs no page
                // context.
                if (presenter == null) {
                    ClassLoader cl = AbsRenderPlugin.class.getClassLoader();
                    presenter = (T) LayoutMapRegistry.createPresenter(
                            cl, ((AbsConfig) kaleidoscopeConfigDTO).pClassNameOpt, ((AbsConfig) kaleidoscopeConfigDTO).mClassNameOpt,
                            ((AbsConfig) kaleidoscopeConfigDTO).vClassNameOpt, rootView, service, JSON.toJSONString(((AbsConfig) kaleidoscopeConfigDTO).extra));
                }
            }
        } else {
            if (presenter == null) {
                if (presenterFactory != null) {
                    presenter = (T) ((MaterialResult) presenterFactory).createPresenter(((AbsConfig) kaleidoscopeConfigDTO).type,
                            ((AbsConfig) kaleidoscopeConfigDTO).pClassName,
                            ((AbsConfig) kaleidoscopeConfigDTO).mClassName,
                            ((AbsConfig) kaleidoscopeConfigDTO).vClassName, rootView, service, ((AbsConfig) kaleidoscopeConfigDTO).extra);
                }

                if (presenter == null) {
                    IContext pageContext = itemValue.getPageContext();
                    if (pageContext != null) {
                        String bundleName = pageContext.getBundleLocation();
                        if (bundleName != null) {
                            ClassLoader cl = ClassLoaderUtils.getBundleClassLoader(bundleName);
                            presenter = (T) LayoutMapRegistry.createPresenter(
                                    cl, ((AbsConfig) kaleidoscopeConfigDTO).pClassName, ((AbsConfig) kaleidoscopeConfigDTO).mClassName,
                                    ((AbsConfig) kaleidoscopeConfigDTO).vClassName, rootView, service, JSON.toJSONString(((AbsConfig) kaleidoscopeConfigDTO).extra));
                        }
                    }
                }

                if (presenter == null) {
                    ClassLoader cl = AbsRenderPlugin.class.getClassLoader();
                    presenter = (T) LayoutMapRegistry.createPresenter(
                            cl, ((AbsConfig) kaleidoscopeConfigDTO).pClassName, ((AbsConfig) kaleidoscopeConfigDTO).mClassName,
                            ((AbsConfig) kaleidoscopeConfigDTO).vClassName, rootView, service, JSON.toJSONString(((AbsConfig) kaleidoscopeConfigDTO).extra));
                }
            }
        }
        // Failure is reported with error code 5 and the config's type; success is not reported in
        // this case.
        if (presenter == null) {
            Log.e("ZalnoRix.AbsRenderPlugin", "presenter is null " + itemValue.getType());
            onLoadListener.onRenderFailed(this, rootView,
                    new KaleidoscopeError(5,
                            "Cannot create presenter for type: " + ((AbsConfig) kaleidoscopeConfigDTO).type));
        } else {
            // On the main thread the view gets its style visitor and a full init. Off the main
            // thread only preAsyncInit runs. If mView is null on the main thread, init is skipped,
            // yet success is still reported below.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                if (presenter.mView != null) {
                    presenter.mView.initStyleVisitor(DebugModule.resolveStyleVisitor(itemValue));
                    if (ResponsiveIntelligence.isResponsiveEnabled()) {
                        DisplayUtils.refreshView(rootView);
                    }
                    presenter.init(itemValue);
                    if (presenter.mView.getStyleVisitor() != null) {
                        presenter.mView.bindStyle(presenter.mView.getStyleVisitor());
                    }
                }
            } else {
                presenter.preAsyncInit(itemValue);
            }
        }
        if (benchMarkListener != null) {
            AbsConfig config = (AbsConfig) kaleidoscopeConfigDTO;
            BenchMarkFragment.BindListener bindListener = (BenchMarkFragment.BindListener) benchMarkListener;
            long cost = System.currentTimeMillis() - bindListener.startTime;
            // Appends the layout string and bind cost to the benchmark log. The chart x value is
            // the count of layout ids recorded so far, e.g. the third bound layout is plotted at x
            // = 3.
            bindListener.this$0.logBuilder.append("\u5e03\u5c40 " + config.layoutStr + " binddata\u8017\u65f6 " + cost + " ms\n");
            if (bindListener.this$0.chartData != null) {
                bindListener.this$0.chartData.layoutIds.add(Integer.valueOf(config.layoutId));
                bindListener.this$0.chartData.entries.add(new f_2(bindListener.this$0.chartData.layoutIds.size(), cost));
                bindListener.this$0.chartData.layoutNames.put(config.layoutId, config.layoutStr);
            }
        }
        if (presenter != null) {
            presenter.initDebugInfo(isOptConfigUsable((C) kaleidoscopeConfigDTO, itemValue.getType()));
            // Width and height come from the last measure pass of rootView, so they are zero if it
            // has not been measured yet.
            onLoadListener.onRenderSuccess(this, rootView, rootView.getMeasuredWidth(), rootView.getMeasuredHeight());
        }
        if (DebugConfig.isDebug()) {
            DebugModule.endCodeSegment("bindData " + AbsRenderPlugin.this.hashCode());
        }
    }

    @Override
    public View creatView(Context context, KaleidoscopeConfigDTO kaleidoscopeConfigDTO, ViewGroup viewGroup) {
        // Bridges the base-class signature to the typed overload by casting the config to C.
        return creatView(context, (C) kaleidoscopeConfigDTO, viewGroup);
    }

    public View creatView(Context context, C kaleidoscopeConfigDTO, ViewGroup viewGroup) {
        if (DebugConfig.isDebug()) {
            DebugModule.startCodeSegment("creatView " + AbsRenderPlugin.this.hashCode());
        }
        // Stored before the layout choice because bindData and destroy paths read this same config
        // later.
        this.kaleidoscopeConfigDTO = kaleidoscopeConfigDTO;
        // Choice example: if Opt is usable, layoutIdOpt is used; otherwise, when
        // ServiceFacade.isNeedChangeLayout() and layoutStrBigFont is non-empty, layoutIdBigFont is
        // used; otherwise layoutId. A non-numeric type makes Integer.parseInt throw
        // NumberFormatException.
        int configId = isOptConfigUsable(kaleidoscopeConfigDTO, Integer.parseInt(kaleidoscopeConfigDTO.type)) ? kaleidoscopeConfigDTO.layoutIdOpt
                : ServiceFacade.isNeedChangeLayout() && !TextUtils.isEmpty(kaleidoscopeConfigDTO.layoutStrBigFont)
                ? kaleidoscopeConfigDTO.layoutIdBigFont : kaleidoscopeConfigDTO.layoutId;
        // The page's view factory gets first try; a null result falls through to inflation.
        rootView = viewFactory != null ? viewFactory.createView(context, configId, viewGroup) : null;
        if (rootView == null) {
            // attachToRoot is false, so the view is created with the parent's layout params but is
            // left for the caller to add.
            rootView = LayoutInflater.from(context).inflate(configId, viewGroup, false);
        }
        if (DebugConfig.isDebug()) {
            DebugModule.endCodeSegment("creatView " + AbsRenderPlugin.this.hashCode());
        }
        return rootView;
    }

    @Override
    public void destroyPlugin() {
        // The presenter saves its state before the view is detached from its parent.
        super.destroyPlugin();
        if (presenter != null) {
            presenter.saveState();
        }
        if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }

    @Override
    public void fireEvent(String eventName, Map args) {
        // Events arriving before a presenter exists, or after creation failed, are dropped.
        if (presenter != null) {
            presenter.onMessage(eventName, args);
        }
    }

    // 判断是否使用精简(Opt)配置创建presenter和布局
    public final boolean isOptConfigUsable(C config, int type) {
        // An empty standard presenter class name forces the Opt path without checking any other
        // condition.
        if (TextUtils.isEmpty(config.pClassName)) {
            return true;
        }
        // Types on the simple-layout blacklist always use the standard config.
        if (PlayerUtils.isInSimpleLayoutBlackList(type))
            return false;
        // Reads the page context set by initFromContext, not the item's page context used in
        // bindData.
        String pageName = pageContext.getPageName();
        boolean isMainPage = !PlayerUtils.isInSimpleLayoutPageBlackList(pageName);
        // Only listed page names qualify, plus any name starting with "cmsdetail", e.g.
        // "cmsdetail_abc"; a null page name fails every check here.
        isMainPage = isMainPage && ("home_nodepage".equals(pageName) || "home_nodepage_hw".equals(pageName) || "channeltabfragment_v2".equals(pageName) || "page_discovershuanglie".equals(pageName)
                || "person_channel".equals(pageName) || "car_home_nodepage".equals(pageName) || "car_channeltabfragment_v2".equals(pageName) // 汽车首页
                || (pageName != null && pageName.startsWith("cmsdetail")) // CMS-detail
                || "preinstall_home_nodepage".equals(pageName)); // 预装首页

        // All three Opt class names must be non-empty, layoutIdOpt must be nonzero, and the global
        // simple-layout switch must be on.
        return isMainPage && !TextUtils.isEmpty(config.mClassNameOpt) && !TextUtils.isEmpty(config.vClassNameOpt)
                && !TextUtils.isEmpty(config.pClassNameOpt) && config.layoutIdOpt != 0 && PlayerUtils.isOpenSimpleLayout();
    }

    public class ServiceImpl implements IService {

        @Override
        public boolean invokeService(String action, Map<String, Object> result) {
            // Forwards every presenter action with its result map to the load listener, tagged
            // with this plugin and its root view, and always returns false.
            onLoadListener.onReceiveEvent(AbsRenderPlugin.this, rootView, action, result);
            return false;
        }

    }
}
