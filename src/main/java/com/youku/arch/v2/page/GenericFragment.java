package com.youku.arch.v2.page;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import c.a.foldscreen.FoldManager;
import app.feed.util2.DisplayUtils;
import app.common.helpers.MiscUtils;
import app.core.tracking.ut.proxy.AiProxyHolder;
import app.core.arch.RequestBuilder;
import cms.callback.ResponseListener;
import app.core.arch.item.ComponentItem;
import app.core.arch.model.ModuleComponent;
import app.core.arch.page.PageHost;
import app.core.arch.page.support.ConfigManager2;
import app.zalnorix.item.GenericItem;
import app.zalnorix.refresh.ModuleRefreshInfo;
import app.ralsara.filter.RuleDataProcessor;
import shared.platform.arch.core.loader.BasePageLoader;
import arch.monitor.ArchMonitorManager;
import page.refresh.ModuleListRefreshTask;
import page.refresh.ModuleRefreshTask;
import app.layer.view.RecyclerBinder;
import shared.platform.arch.event.FragmentEventInterceptor;
import app.page.callback.CompositePageCallback;
import app.page.callback.PageLoader;
import shared.platform.arch.loader.RefreshLayoutCallback;
import shared.platform.arch.page.PageInterceptor;
import shared.platform.arch.page.PageLifecycleListener;
import shared.platform.arch.page.state.PageStateManager;
import shared.platform.arch.page.state.StateViewListener;
import app.log3.ClassLoaderUtils;
import app.platform.arch.util.MaterialResult;
import app.log3.Logger2;
import app.log3.ViewUtils;
import app.core.debug.api.config.DebugConfig;
import app.core.device.api.util.DeviceUtils;
import app.core.common.api.util.ToastUtil2;
import app.core.middleware.service.feature.FeatureSwitch;
import app.platform.responsive.config.PipConfig;
import app.pip.state.ResponsiveLayout;
import shared.platform.style.StyleApplier;
import app.core.style.BaseActivity2;
import shared.base.style.StyleManager;
import shared.base.style.css.CssStyleManager;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.io.IResponse;
import com.youku.arch.page.DelegateConfigure;
import com.youku.arch.page.IDelegate;
import com.youku.arch.page.state.State;
import com.youku.arch.v2.IModule;
import com.youku.arch.v2.core.ActivityContext;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.PageContext;
import com.youku.arch.v2.core.Style;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.responsive.page.ResponsiveFragment;

import support.recycler.widget.RecyclerAnimator;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * As a ResponseListener this fragment is the callback that initPageLoader gives to the
 * BasePageLoader, so loader responses arrive in onResponse.
 */
public abstract class GenericFragment extends ResponsiveFragment implements ResponseListener, PageLifecycleListener, StyleApplier {
    private static final String TAG = "GenericFragment";

    /**
     * Changed only through setUserVisibleHint while the fragment is added, and reset to false in
     * onDestroyView and onDestroy so that the next show counts as a change and runs
     * onFragmentVisibleChange again. Direct writes to this public field skip that callback.
     */
    public boolean isFragmentVisible = false;

    /**
     * Set by setPageSelected; onResume and onPause use it to give a selected page its visibility
     * hint back or take it away.
     */
    private boolean isSelected = false;
    /**
     * Created in onAttach by initPageStateManager(), then added as a loading callback in
     * initLoadingViewManager and shown with the content view in initPageStateManager(View).
     */
    public PageStateManager mPageStateManager;
    /**
     * Final; it comes either from this fragment's own construction or from a preload delegate, so
     * every lifecycle method can use it without a null check.
     */
    private final PageContext mPageContext;
    private final PageHost mPageContainer;

    public ConfigManager2 mConfigManager;

    /**
     * Found in onCreateView only when getRefreshLayoutResId() is positive; otherwise it stays null
     * and autoRefresh and setNoMore do nothing.
     */
    private RefreshLayout mRefreshLayout;
    /**
     * Looked up in onCreateView only while null, and set back to null in onDestroyView so the next
     * view creation looks it up again.
     */
    private RecyclerView mRecyclerView;
    /**
     * Either given by the preload delegate, set by setRecycleViewSettings, or created lazily by
     * getRecycleViewSettings.
     */
    private RecyclerBinder mRecycleViewSettings;

    /**
     * The view passed to onViewCreated; it is cleared in onDestroyView and onDestroy.
     */
    private View mRootView;
    /**
     * The inflated page content. It is not cleared when the view is destroyed, so onCreateView
     * reuses it instead of inflating again.
     */
    private View mRealView;

    /**
     * Created on the first onResponsiveLayout call and kept for the fragment's life.
     */
    private Handler mResponsiveHandler;

    public RequestBuilder mRequestBuilder;

    /**
     * Base name of the raw delegate config resource read in initDelegates. When still null at
     * onAttach it defaults to the page name, so setDelegatePathPrefix only has an effect before
     * attach.
     */
    private String mDelegatePathPrefix;

    /**
     * Null when the fragment is built from a preload delegate with preloading enabled; every
     * lifecycle event post below is guarded on it, so such a fragment posts none of them.
     */
    private PageInterceptor mInterceptor;

    /**
     * Delegates from getDelegates or from the config resource; filled in onAttach and unregistered
     * from the event bus in onDetach.
     */
    private List<IDelegate<GenericFragment>> mDelegateList;

    /**
     * Delegates added in code whatever the config says; rebuilt in each onAttach and unregistered
     * in onDetach.
     */
    private List<IDelegate<GenericFragment>> mFixDelegateList;
    /**
     * A response handed in before loading; doRequest consumes it once and clears it.
     */
    public IResponse mInitResponse;

    /**
     * Footer heights used by setNoMore. They are static and not final, so a change made by one
     * page affects every instance.
     */
    public static int FOOTER_HEIGHT_DP_NOMORE = 53, FOOTER_HEIGHT_DP_LOADING = 63;

    /**
     * In this class only the preload constructor assigns it; doRequest does nothing while it is
     * null.
     */
    public BasePageLoader mPageLoader;

    public boolean extendManagerEvnelor;

    /**
     * Set by initAiBehaviorDelegate when a configured delegate already has the AiBehaviorDelegate
     * class, so that initFixDelegates does not add a second one.
     */
    private boolean hasAddedAiBehavior = false;

    /**
     * The message sent, delayed, by onResponsiveLayout to put the item animator back.
     */
    private final int RECOVER_ITEM_ANIMATOR_MSG = 1;


    /**
     * Puts back a RecyclerView's item animator when a message arrives. Both references are weak,
     * so a pending message does not keep the view or the animator alive after the page is gone.
     */
    public static class ResponsiveRecyclerHandler extends Handler {
        public WeakReference<RecyclerView> recyclerViewRef;
        public WeakReference<RecyclerView.ItemAnimator> itemAnimatorRef;

        /**
         * The animator is read once here, so it is whatever the RecyclerView has when the handler
         * is created.
         */
        public ResponsiveRecyclerHandler(RecyclerView recyclerView) {
            this.recyclerViewRef = new WeakReference<>(recyclerView);
            if (recyclerView != null) {
                this.itemAnimatorRef = new WeakReference<>(recyclerView.getItemAnimator());
            }
        }

        @Override
        public void handleMessage(Message msg) {
            // If the RecyclerView was collected, the message is dropped and nothing is restored.
            if (recyclerViewRef.get() != null) {
                recyclerViewRef.get().setItemAnimator(itemAnimatorRef.get());
            }
        }
    }

    /**
     * Steps run in this order: the host is built from the new context, given the optional data
     * processor, and attached to the context; the interceptor listens on the context's bus;
     * initConfigManager may fill mConfigManager, which setupConfigManager then adds to the
     * context. These overridable calls run while the object is still being constructed, before any
     * subclass field initializers, so overrides must not rely on subclass fields.
     */
    public GenericFragment() {
        this.mPageContext = new PageContext();
        this.mPageContainer = initPageContainer(mPageContext);
        this.mPageContainer.setCustomDataProcessor(createDataProcessor(mPageContext));
        this.mPageContext.setPageContainer(this.mPageContainer);
        mInterceptor = new FragmentEventInterceptor(this.mPageContext.getEventBus());
        this.mPageContext.setFragment(this);
        initConfigManager();
        if (getPageName() != null) {
            getPageContext().setPageName(getPageName());
        }
        setupConfigManager(mConfigManager);
    }

    /**
     * Gives the page the config manager, with the page's component config file (and config
     * provider file) added to it. A null manager changes nothing.
     */
    public void setupConfigManager(ConfigManager2 configManager) {
        if (configManager != null) {
            if (getConfigPath() != null)
                configManager.configs.put("component_config_file", MiscUtils.newBuilder("android.resource").append(getConfigPath()).toString());
            // A page may also name a file of config providers, used only while it enables them.
            if (isConfigProviderEnable() && getConfigProviderPath() != null)
                configManager.configs.put("config_provider_file", MiscUtils.newBuilder("android.resource").append(getConfigProviderPath()).toString());
            // Only a non-null manager reaches the page context; with the default constructor that
            // happens only when initConfigManager assigned mConfigManager.
            getPageContext().setConfigManager(configManager);
        }
    }

    /**
     * Builds the fragment around a context and host prepared ahead of time by the preload
     * delegate, and takes the config manager, recycler binder, request builder and (when it is a
     * BasePageLoader) the page loader from them. None of the construction hooks of the default
     * constructor are called.
     */
    public GenericFragment(GenericFragmentPreloadDelegate delegate) {
        this.mPageContext = delegate.getPageContext();
        this.mPageContainer = delegate.getPageContainer();
        // With preloading enabled no interceptor is made here, so mInterceptor stays null and the
        // lifecycle event posts are skipped.
        if (!delegate.preloadEnabled) {
            mInterceptor = new FragmentEventInterceptor(this.mPageContext.getEventBus());
        }
        this.mPageContext.setFragment(this);
        this.mConfigManager = mPageContext.getConfigManager();
        mRecycleViewSettings = delegate.getPreloadHelper();
        this.mRequestBuilder = mPageContainer.getRequestBuilder();
        if (mPageContainer.getPageLoader() instanceof BasePageLoader) {
            mPageLoader = (BasePageLoader) mPageContainer.getPageLoader();
        }
    }

    /**
     * 初始化PageConatiner
     */
    public abstract PageHost initPageContainer(PageContext pageContext);

    /**
     * Hook called from the default constructor to give the host a custom data processor; the
     * default null passes null to setCustomDataProcessor.
     */
    public RuleDataProcessor createDataProcessor(IContext iContext) {
        return null;
    }

    public void setExtendManagerEvnelor(boolean extendManagerEvnelor) {
        this.extendManagerEvnelor = extendManagerEvnelor;
    }

    public boolean isExtendManagerEvnelor() {
        return extendManagerEvnelor;
    }

    /**
     * Hook run by the default constructor just before setupConfigManager; a subclass that assigns
     * mConfigManager here has it set up and attached to the page context.
     */
    public void initConfigManager() {
    }

    /**
     * Called by onCreateView after the refresh layout and RecyclerView are found and before the
     * adapter is read from getRecycleViewSettings(), so this is where the binder and its adapter
     * must be prepared.
     */
    public abstract void initRecycleViewSettings();

    /**
     * A non-null name is stored on the page context by the default constructor; that context name
     * is the default delegate prefix and the key of the page monitor released in onDestroyView.
     */
    public String getPageName() {
        return null;
    }

    /**
     * Used by setupConfigManager as the "component_config_file" entry; null adds no entry.
     */
    public String getConfigPath() {
        return null;
    }

    /** The page's config-provider file (a raw resource path like getConfigPath's), or null. */
    public String getConfigProviderPath() {
        return null;
    }

    /** Whether the page's config providers (getConfigProviderPath) are used. */
    public boolean isConfigProviderEnable() {
        return false;
    }

    /**
     * 设置delegate前缀
     *
     * @param path
     */
    public void setDelegatePathPrefix(String path) {
        mDelegatePathPrefix = path;
    }

    /**
     * A non-empty list returned here is used as is and the delegate config resource is not read.
     */
    public List<IDelegate<GenericFragment>> getDelegates() {
        return null;
    }

    /**
     * Third choice for the page's base context in onAttach, used only when the arguments give none
     * and the activity is not a GenericActivity.
     */
    public IContext getAttachBaseContext() {
        return null;
    }

    /**
     * Hook run in onAttach after the base context is attached and before the worker thread starts.
     */
    public void initBundleLocation() {
    }

    public void initWorkThread() {
        this.mPageContext.initWorkerThread();
    }

    /**
     * Reads the "style" argument, which may be a Style object or a plain Map, and stores it as the
     * page style map.
     */
    public void initStyle() {
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("style")) {
            Object style = bundle.get("style");
            // The cast selects the setStyle(Style) overload, which stores the map, not the final
            // setStyle(Map) one, which only applies a style to a visible page.
            if (style instanceof Style) {
                setStyle((Style) bundle.get("style"));
            } else if (style instanceof Map) {
                setStyleMap((Map) bundle.get("style"));
            }
        }
        // Leaves a non-null style map behind in every case, so updateParentStyle always has a map
        // to apply.
        if (mPageContext.getStyle() == null) {
            mPageContext.setStyle(new HashMap());
        }
    }

    /**
     * The loader reports back to this fragment through onResponse. The loader is stored on the
     * host only, so mPageLoader is not set by this method.
     */
    public void initPageLoader() {
        BasePageLoader basePageLoader = new BasePageLoader(mPageContainer);
        basePageLoader.setCallBack(this);
        mPageContainer.setPageLoader(basePageLoader);
    }

    /**
     * Adds the refresh layout and the page state manager as callbacks of the loader's loading view
     * manager, so each loading state reaches both. It needs the loader from onCreate and the
     * refresh layout from onCreateView; a null layout is skipped, and pull events from it go to
     * the interceptor.
     */
    public void initLoadingViewManager(RefreshLayout refreshLayout) {
        CompositePageCallback compositePageCallback = mPageContainer.getPageLoader().getLoadingViewManager();
        if (refreshLayout != null) {
            refreshLayout.setOnMultiPurposeListener(mInterceptor);
            RefreshLayoutCallback refreshLayoutCallback = new RefreshLayoutCallback();
            refreshLayoutCallback.refreshLayout = refreshLayout;
            compositePageCallback.addCallback(refreshLayoutCallback);
        }
        if (mPageStateManager != null) {
            compositePageCallback.addCallback(mPageStateManager);
        }
    }

    public PageStateManager getPageStateManager() {
        return mPageStateManager;
    }

    /**
     * Runs in onAttach, so getActivity() is already set.
     */
    public void initPageStateManager() {
        mPageStateManager = new PageStateManager(getActivity());
    }

    /**
     * Shows the content view as the success state. On a failed or no-network state view the
     * listener adds a tap that reloads the host and shows loading, but only while the state
     * manager is still in that same state, so a stale view does not trigger a reload. The listener
     * is installed only when the state manager uses a custom layout.
     */
    public void initPageStateManager(View contentView) {
        if (mPageStateManager != null) {
            StateViewListener listener = new StateViewListener() {
                @Override
                public void onConfigStateView(View contentView, final State state) {
                    if (state == State.FAILED || state == State.NO_NETWORK) {
                        if (contentView != null) {
                            contentView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (mPageStateManager.getState() == state) {
                                        mPageContainer.reload();
                                        mPageStateManager.setState(State.LOADING, null);
                                    }
                                }
                            });
                        }
                    }
                }
            };
            if (mPageStateManager.customLayout) {
                mPageStateManager.stateConfig.listener = listener;
            }
            mPageStateManager.showState(State.SUCCESS, contentView);
        }
    }

    @Override
    public abstract void updatePvStatics();

    /**
     * Does nothing when the page has no refresh layout.
     */
    public void autoRefresh() {
        if (mRefreshLayout != null) {
            mRefreshLayout.autoRefresh();
        }
    }

    /**
     * 获取PageContainer
     *
     * @return pageContainer
     */
    public PageHost getPageContainer() {
        return mPageContainer;
    }

    /**
     * 获取PageContext
     *
     * @return pageContext
     */
    public IContext getPageContext() {
        return mPageContext;
    }

    /**
     * 获取layout
     *
     * @return layoutId
     */
    public int getLayoutResId() {
        // The default -1 is not a layout; onCreateView inflates this id whenever getPreContentView
        // returns null, so a subclass must override one of the two.
        return -1;
    }

    /**
     * Lets a subclass supply a ready-made content view; the parent passed in is the state
     * manager's container when it uses a custom layout, otherwise the fragment's container.
     */
    public View getPreContentView(ViewGroup contentView) {
        return null;
    }

    /**
     * 获取refreshLayoutId
     *
     * @return refreshLayoutId
     */
    public int getRefreshLayoutResId() {
        // Only a positive id makes onCreateView look up and configure a refresh layout.
        return -1;
    }

    /**
     * 获取RecyclerView的id
     *
     * @return recyclerViewId
     */
    public int getRecyclerViewResId() {
        // The RecyclerView is looked up with this id inside the content view; a subclass must
        // override it.
        return -1;
    }


    /**
     * 获取refreshLayout
     *
     * @return refreshLayout
     */
    public RefreshLayout getRefreshLayout() {
        return mRefreshLayout;
    }

    /**
     * 设置RecycleViewSettings
     *
     * @param recycleViewSettings recycle view settings
     */
    public void setRecycleViewSettings(RecyclerBinder recycleViewSettings) {
        this.mRecycleViewSettings = recycleViewSettings;
    }

    /**
     * 获取RecycleViewSettings
     *
     * @return recycle view settings
     */
    public RecyclerBinder getRecycleViewSettings() {
        // The default binder made here uses a RecyclerAnimator as its item animator.
        if (mRecycleViewSettings == null) {
            getActivity();
            mRecycleViewSettings = new RecyclerBinder();
            mRecycleViewSettings.itemAnimator = new RecyclerAnimator();
        }
        return mRecycleViewSettings;
    }

    /**
     * 获取RecycleView
     *
     * @return RecyclerView
     */
    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Arguments may carry a bundle location and an activity context. When they give no base
        // context the fallback order is the GenericActivity's context, then
        // getAttachBaseContext(), then a new ActivityContext, so the page context always has a
        // base context after this block.
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (!TextUtils.isEmpty(bundle.getString("bundle_location")))
                mPageContext.setBundleLocation(bundle.getString("bundle_location"));
            if (bundle.get("activity_context") != null)
                mPageContext.attachBaseContext((IContext) bundle.get("activity_context"));
        }
        //兼容性处理
        if (mPageContext.getBaseContext() == null) {
            if (getActivity() instanceof GenericActivity) {
                mPageContext.attachBaseContext(((GenericActivity) getActivity()).getActivityContext());
            } else if (getAttachBaseContext() != null) {
                mPageContext.attachBaseContext(getAttachBaseContext());
            } else {
                mPageContext.attachBaseContext(new ActivityContext());
            }
        }
        initBundleLocation();
        initWorkThread();
        // Registration is skipped when the fragment is already registered, and any failure is
        // swallowed so attach goes on.
        try {
            if (!mPageContext.getEventBus().isRegistered(this)) {
                mPageContext.getEventBus().register(this);
            }
        } catch (Throwable e) {
        }
        initPageStateManager();
        // Uses the page name set in the constructor, so the config resource is named after the
        // page unless a prefix was given earlier.
        if (mDelegatePathPrefix == null) {
            mDelegatePathPrefix = getPageContext().getPageName();
        }
        // Config delegates are loaded first, so initAiBehaviorDelegate can see whether one of them
        // already has the AiBehaviorDelegate class before initFixDelegates adds its own.
        mDelegateList = initDelegates(mDelegatePathPrefix);
        initAiBehaviorDelegate();
        initFixDelegates();
        // The attach event carries the Context under "context".
        if (mInterceptor != null) {
            FragmentEventInterceptor interceptor = (FragmentEventInterceptor) mInterceptor;
            Event event = new Event("kubus://fragment/notification/on_fragment_attach");
            HashMap<String, Object> params = new HashMap<>(2);
            params.put("context", context);
            event.data = params;
            interceptor.eventBus.post(event);
        }
    }

    public void initAiBehaviorDelegate() {
        // Gives each configured delegate this fragment as its container. When the "DEVICE_AI"
        // switch is on, a fresh AiBehaviorDelegate is created by class name only to test each
        // delegate's class against it; if creation fails, isInstance(null) is false and no match
        // is found.
        for (IDelegate delegate : mDelegateList) {
            if (delegate != null) {
                delegate.setDelegatedContainer(this);
                // check enable ai or not.
                if (FeatureSwitch.isEnabled("DEVICE_AI")) {
                    Object aiBehvaiorDelegate = ClassLoaderUtils.newInstance("com.youku.behaviorsdk.delegate.AiBehaviorDelegate", GenericFragment.class.getClassLoader());
                    if (delegate.getClass().isInstance(aiBehvaiorDelegate)) {
                        hasAddedAiBehavior = true;
                    }
                }
            }
        }
    }

    public void initFixDelegates() {
        // Both fixed delegates are created by class name. The AI one is added only when the
        // "DEVICE_AI" switch is on and no configured delegate already had that class; the Evnelor
        // one only when its instance is an IDelegate.
        mFixDelegateList = new ArrayList();
        if (FeatureSwitch.isEnabled("DEVICE_AI") && !hasAddedAiBehavior) {
            Object aiBehavior = ClassLoaderUtils.newInstance("com.youku.behaviorsdk.delegate.AiBehaviorDelegate", GenericFragment.class.getClassLoader());
            mFixDelegateList.add((IDelegate<GenericFragment>) aiBehavior);
        }
        Object evnelor = ClassLoaderUtils.newInstance("com.youku.basic.delegate.EvnelorDelegate", GenericFragment.class.getClassLoader());
        if (evnelor instanceof IDelegate) {
            mFixDelegateList.add((IDelegate<GenericFragment>) evnelor);
        }
        for (IDelegate delegate : mFixDelegateList) {
            if (delegate != null) {
                delegate.setDelegatedContainer(this);
            }
        }
    }

    public List<IDelegate<GenericFragment>> initDelegates(String path) {
        List<IDelegate<GenericFragment>> delegateList = getDelegates();
        if (delegateList != null && delegateList.size() > 0) {
            return delegateList;
        } else {
            Context attachContext = getContext();
            DelegateConfigure delegateConfigure = new MaterialResult<DelegateConfigure>().load(attachContext, Uri.parse(MiscUtils.newBuilder("android.resource://").append(attachContext.getPackageName()).append("/raw/").append(path).append("_delegate_config").toString()), DelegateConfigure.class);
            if (delegateConfigure != null) {
                List<IDelegate<GenericFragment>> result = new ArrayList<>();
                for (DelegateConfigure.DelegatesBean item : delegateConfigure.getDelegates()) {
                    // An entry is used when it is enabled, unless the remote feature switch of
                    // its class name is "0".
                    if (item.isEnable() && !"0".equals(FeatureSwitch.getString(item.getClassX(), "1"))) {
                        String bundlePackageName = getPageContext().getBundleLocation();
                        ClassLoader classLoader = ClassLoaderUtils.getClassLoader(bundlePackageName);
                        Object delegate = ClassLoaderUtils.newInstance(item.getClassX(), classLoader);
                        if (delegate != null && delegate instanceof IDelegate) {
                            IDelegate<GenericFragment> fragmentIDelegate = (IDelegate<GenericFragment>) delegate;
                            result.add(fragmentIDelegate);
                        }
                    }
                }
                return result;
            } else {
                return Collections.emptyList();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The loader is created before the style and before any view, so initLoadingViewManager in
        // onCreateView can find it on the host.
        super.onCreate(savedInstanceState);
        initPageLoader();
        initStyle();
        mPageContext.setActivity(getActivity());
        if (mInterceptor != null) {
            FragmentEventInterceptor interceptor = (FragmentEventInterceptor) mInterceptor;
            Event event = new Event("kubus://fragment/notification/on_fragment_create");
            HashMap<String, Object> params = new HashMap<>(2);
            params.put("savedInstanceState", savedInstanceState);
            event.data = params;
            interceptor.eventBus.post(event);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        ToastUtil2.prepare();
        ViewGroup contentView = null;
        // With a custom state layout the content is inflated into the state manager's container
        // and that container is what this method returns; otherwise the content view itself is
        // returned.
        if (mPageStateManager != null && mPageStateManager.customLayout) {
            contentView = mPageStateManager.getContainerView();
        }
        // A content view kept from an earlier view creation is reused as it is.
        if (mRealView == null) {
            mRealView = getPreContentView(mPageStateManager != null && mPageStateManager.customLayout ? contentView : container);
            if (mRealView == null) {
                mRealView = inflater.inflate(getLayoutResId(), mPageStateManager != null && mPageStateManager.customLayout ? contentView : container, false);
            }
        }
        // The refresh layout comes with pull-to-refresh turned off and load-more turned on;
        // load-more events go to the interceptor.
        if (getRefreshLayoutResId() > 0) {
            mRefreshLayout = (RefreshLayout) mRealView.findViewById(getRefreshLayoutResId());
            mRefreshLayout.setOnLoadMoreListener(mInterceptor);
            mRefreshLayout.setEnableRefresh(false);
            mRefreshLayout.setEnableLoadMore(true);
        }
        if (mRecyclerView == null) {
            mRecyclerView = (RecyclerView) mRealView.findViewById(getRecyclerViewResId());
        }
        // The refresh layout and RecyclerView are found before this hook runs, and the adapter is
        // read from the binder only after it.
        initRecycleViewSettings();
        initLoadingViewManager(mRefreshLayout);
        // The host gets the binder's adapter, so the binder must have one by now.
        mPageContainer.setContentAdapter(getRecycleViewSettings().adapter);
        mPageContainer.updateContentAdapter();
        // onContentViewInflated may swap in another view to show as the success state.
        initPageStateManager(onContentViewInflated(mRealView));
        if (mInterceptor != null) {
            FragmentEventInterceptor interceptor = (FragmentEventInterceptor) mInterceptor;
            Event event = new Event("kubus://fragment/notification/on_fragment_create_view");
            HashMap<String, Object> params = new HashMap<>(8);
            params.put("inflater", inflater);
            params.put("container", container);
            params.put("savedInstanceState", savedInstanceState);
            event.data = params;
            interceptor.eventBus.post(event);
        }
        return (mPageStateManager != null && mPageStateManager.customLayout) ? contentView : mRealView;
    }

    public View onContentViewInflated(View realView) {
        return realView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A selected page gets back its visible state on resume, which fires
        // onFragmentVisibleChange through setUserVisibleHint.
        if (isSelected && !isFragmentVisible) {
            setUserVisibleHint(true);
        }
        if (mInterceptor != null) {
            FragmentEventInterceptor interceptor = (FragmentEventInterceptor) mInterceptor;
            Event event = new Event("kubus://fragment/notification/on_fragment_resume");
            interceptor.eventBus.post(event);
        }
        // The Evnelor manager gets an "onResume" event only when the context has one.
        Event event = new Event("EvneLorManager://onReceiveEvent", "onResume");
        if (mPageContext.getEvneLorManager() != null) {
            mPageContext.getEvneLorManager().dispatchEvent(event);
        }
        if (mPageContext != null) {
            // Page tasks resume here after the resume event; onPause pauses them.
            mPageContext.resumeTasks();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // A selected, visible page is marked hidden while paused, so onResume can mark it visible
        // again.
        if (isSelected && isFragmentVisible) {
            setUserVisibleHint(false);
        }
        if (mInterceptor != null) {
            FragmentEventInterceptor interceptor = (FragmentEventInterceptor) mInterceptor;
            Event event = new Event("kubus://fragment/notification/on_fragment_pause");
            interceptor.eventBus.post(event);
        }
        if (mPageContext != null) {
            mPageContext.pauseTasks();
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        if (mInterceptor != null) ((FragmentEventInterceptor) mInterceptor).onFragmentStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger2.logVerbose(TAG, MiscUtils.newBuilder("onDestroyView ").append(getPageName()).append(" ").append(getPageContext().getPageName()).toString());

        // Reports this page's per-view-type render and bind timings: one stat per view type that
        // has a render record, with bind values added only when a bind record exists. The records
        // are cleared after reporting; when shouldUpload says no, nothing is sent or cleared here.
        ArchMonitorManager.PageMonitor monitor = ArchMonitorManager.getInstance().getPageMonitor(this.getPageContext().getPageName());
        Logger2.logVerbose("ZalnoRix.ArchMontior", MiscUtils.newBuilder(" uploadComponentsMonitor ").append(monitor.pageName).toString());
        if (!ArchMonitorManager.getInstance().shouldUpload(monitor.pageName)) {
            Logger2.logVerbose("ZalnoRix.ArchMontior", " uploadComponentsMonitor discard");
        } else {
            for (String viewType : monitor.renderRecords.keySet()) {
                ArchMonitorManager.TimeRecord renderRecord = monitor.renderRecords.get(viewType);
                ArchMonitorManager.TimeRecord bindRecord = monitor.bindRecords.get(viewType);
                Logger2.logVerbose("ZalnoRix.ArchMontior", String.format(" uploadComponentMonitor %s %d", viewType, renderRecord.average));
                DimensionValueSet dimensionValueSet = DimensionValueSet.create();
                // only records whose max time is within 100000 are reported
                if (renderRecord.max <= 100000L && (bindRecord == null || bindRecord.max <= 100000L)) {
                    dimensionValueSet.setValue("PageName", monitor.pageName);
                    dimensionValueSet.setValue("ViewTypeId", viewType);
                    dimensionValueSet.setValue("RenderTimeAvarage", String.valueOf(renderRecord.average));
                    dimensionValueSet.setValue("RenderTimeMax", String.valueOf(renderRecord.max));
                    dimensionValueSet.setValue("RenderTimeMin", String.valueOf(renderRecord.min));
                    dimensionValueSet.setValue("RenderTimes", String.valueOf(renderRecord.times));
                    if (bindRecord != null) {
                        dimensionValueSet.setValue("BindTimeAvarage", String.valueOf(bindRecord.average));
                        dimensionValueSet.setValue("BindTimeMax", String.valueOf(bindRecord.max));
                        dimensionValueSet.setValue("BindTimeMin", String.valueOf(bindRecord.min));
                        dimensionValueSet.setValue("BindTimes", String.valueOf(bindRecord.times));
                    }
                    // Pad is checked before foldable, so a device that is both is reported as
                    // "pad".
                    if (DeviceUtils.isPad()) {
                        dimensionValueSet.setValue("DeviceType", "pad");
                    } else if (DeviceUtils.isFoldable()) {
                        dimensionValueSet.setValue("DeviceType", "folder");
                    } else {
                        dimensionValueSet.setValue("DeviceType", "phone");
                    }
                    AppMonitor.Stat.commit("ZalnoRix", "ZalnoRixMonitorComponent", dimensionValueSet, null);
                }
            }
            monitor.renderRecords.clear();
            monitor.bindRecords.clear();
        }

        //releasePageMonitor
        ArchMonitorManager monitorManager = ArchMonitorManager.getInstance();
        // The page monitor is removed whether or not it was uploaded, so the next view creation
        // starts with a new one.
        String pageName = this.getPageContext().getPageName();
        Logger2.logVerbose("ZalnoRix.ArchMontiorManager", "release");
        monitorManager.pageMonitors.remove(pageName);

        if (mInterceptor != null) {
            FragmentEventInterceptor interceptor = (FragmentEventInterceptor) mInterceptor;
            Event event = new Event("kubus://fragment/notification/on_fragment_destroy_view");
            interceptor.eventBus.post(event);
        }
        // Resetting these makes the next visibility change fire again and makes onCreateView look
        // up the RecyclerView again.
        isFragmentVisible = false;
        mRootView = null;
        mRecyclerView = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mInterceptor != null) ((FragmentEventInterceptor) mInterceptor).onFragmentDestroy();
        isFragmentVisible = false;
        mRootView = null;
        mRecyclerView = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The detach event is posted before the fragment unregisters, so its own subscribers and
        // delegates still receive it.
        if (mInterceptor != null) {
            FragmentEventInterceptor interceptor = (FragmentEventInterceptor) mInterceptor;
            Event event = new Event("kubus://fragment/notification/on_fragment_detach");
            interceptor.eventBus.post(event);
        }
        // Sticky events are removed and this fragment and all delegates are unregistered before
        // the page context is released last.
        mPageContext.getEventBus().removeAllStickyEvents();
        mPageContext.getEventBus().unregister(this);
        unRegisterDelegates(mDelegateList);
        unRegisterDelegates(mFixDelegateList);
        mPageContext.release();
    }

    /**
     * A null or empty list is skipped, and null entries are ignored.
     */
    private void unRegisterDelegates(List<IDelegate<GenericFragment>> delegateList) {
        if (delegateList != null && delegateList.size() > 0) {
            for (IDelegate<GenericFragment> delegate : delegateList) {
                if (delegate != null) {
                    mPageContext.getEventBus().unregister(delegate);
                }
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The root view is stored before super runs and before the view-created event is posted.
        mRootView = view;
        super.onViewCreated(view, savedInstanceState);
        if (mInterceptor != null) {
            FragmentEventInterceptor interceptor = (FragmentEventInterceptor) mInterceptor;
            Event event = new Event("kubus://fragment/notification/on_fragment_view_created");
            HashMap<String, Object> params = new HashMap<>(4);
            params.put("view", view);
            params.put("savedInstanceState", savedInstanceState);
            event.data = params;
            interceptor.eventBus.post(event);
        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (mInterceptor != null) {
            FragmentEventInterceptor interceptor = (FragmentEventInterceptor) mInterceptor;
            Event event = new Event("kubus://fragment/notification/on_fragment_view_state_restored");
            HashMap<String, Object> params = new HashMap<>(2);
            params.put("savedInstanceState", savedInstanceState);
            event.data = params;
            interceptor.eventBus.post(event);
        }
    }

    /**
     * onLoadMore 上下拉执行重新拉取数据进行补页
     */
    @com.youku.kubus.Subscribe(eventType = "kubus://refresh/notification/on_load_more")
    public void onLoadMore(Event event) {
        // Loads the next page when the host has one; otherwise it only ends the pull on the given
        // refresh layout.
        if (mPageContainer != null && mPageContainer.hasNext()) {
            mPageContainer.loadMore();
        } else if (event != null) {
            // Without a next page, a pull's event.data must be a HashMap (the list's pre-load
            // trigger passes no event). Its "refreshLayout" entry, if present, ends both refresh
            // and load-more with no more data.
            HashMap hashMap = (HashMap) event.data;
            RefreshLayout refreshLayout = (RefreshLayout) hashMap.get("refreshLayout");
            if (refreshLayout != null) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    @Override
    public void onResponse(IResponse response) {
        // The response event is posted on the calling thread; the Evnelor "onResponse" event is
        // dispatched on the UI thread.
        if (mInterceptor != null) {
            FragmentEventInterceptor interceptor = (FragmentEventInterceptor) mInterceptor;
            Event event = new Event("kubus://refresh/notification/on_api_response");
            HashMap<String, Object> params = new HashMap<>(2);
            params.put("response", response);
            event.data = params;
            interceptor.eventBus.post(event);
        }
        mPageContext.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                Event event = new Event("EvneLorManager://onReceiveEvent", "onResponse");
                if (mPageContext.getEvneLorManager() != null) {
                    mPageContext.getEvneLorManager().dispatchEvent(event);
                }
            }
        });
    }


    /**
     * onRefresh 上下拉执行重新拉取数据进行上拉刷新
     */
    @com.youku.kubus.Subscribe(eventType = "kubus://refresh/notification/on_refresh")
    public void onRefresh(Event event) {
        // A pull-to-refresh event always reloads the whole page from the host.
        mPageContainer.reload();
    }

    @Override
    public void onResponsiveLayout(Configuration config, int screenType, boolean change) {
        FragmentActivity activity = getActivity();
        ViewUtils.setupActivity(activity);
        ViewUtils.teardownActivity(activity);
        DisplayUtils.adjustRecyclerView(getRecyclerView());
        // The latch makes this method wait until the DOM-thread pass below has queued its refresh
        // tasks, but no more than 2000 ms.
        CountDownLatch latch = new CountDownLatch(1);
        // For each module it collects components (fixing their display counts) and queues a
        // refresh on the UI thread for modules with an adapter; if any components were collected,
        // one list refresh for them all follows. Errors are rethrown only in debug builds;
        // otherwise the pass stops and the latch is still released.
        getPageContext().runOnDomThread(new Runnable() {
            @Override
            public void run() {
                List<ModuleComponent> tabComponents = new ArrayList<>();
                try {
                    for (IModule module : (List<IModule>) getPageContainer().getModules()) {
                        traverseTabModule(module, tabComponents);
                        if (module.getAdapter() != null) {
                            getPageContext().runOnUIThread(new ModuleRefreshTask(getPageContext(), module));
                        }
                    }
                } catch (Exception e) {
                    if (DebugConfig.isDebug()) {
                        throw e;
                    }
                }
                if (!tabComponents.isEmpty()) {
                    getPageContext().runOnUIThread(new ModuleListRefreshTask(getPageContext(), tabComponents));
                }
                latch.countDown();
            }
        });
        try {
            latch.await(2000L, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
        }
        // The handler is created once and remembers the RecyclerView and animator present at that
        // moment, before the animator is turned off below.
        if (mResponsiveHandler == null) {
            mResponsiveHandler = new ResponsiveRecyclerHandler(getRecyclerView());
        }
        // The animator is turned off during the relayout and put back by the handler 2000 ms
        // later. Earlier pending messages are removed first, so rapid layout changes push the
        // restore back each time.
        if (getRecyclerView() != null) {
            getRecyclerView().setItemAnimator(null);
        }
        mResponsiveHandler.removeCallbacksAndMessages(null);
        mResponsiveHandler.sendEmptyMessageDelayed(RECOVER_ITEM_ANIMATOR_MSG, 2000L);
    }

    /**
     * Hook for tab modules; by default it walks the module like any other.
     */
    public void traverseTabModule(IModule module, List<ModuleComponent> components) {
        traverseModule(module, components);
    }

    /**
     * Visits the module's own components, then those of its sub-modules, all into the same list.
     */
    public void traverseModule(IModule module, List<ModuleComponent> components) {
        for (ModuleComponent component : (List<ModuleComponent>) module.getComponents()) {
            traversComponent(component, components);
        }
        traverseSubModuls(module, components);
    }

    private void traverseSubModuls(IModule module, List<ModuleComponent> components) {
        // Sub-modules with no component list are skipped.
        if (module.getSubModules() != null) {
            Collection<ModuleRefreshInfo> modules = (Collection<ModuleRefreshInfo>) module.getSubModules().values();
            for (ModuleRefreshInfo info : modules) {
                if (info.components != null) {
                    for (ModuleComponent component : info.components) {
                        traversComponent(component, components);
                    }
                }
            }
        }
    }

    /**
     * Visits each component once: a component already in the list is skipped. For component types
     * the fold config enables it sets a "displayNum" that fills whole rows of the scaled span
     * count, then adds the component to the list and resets the pre-render sizes of its items and
     * virtual item.
     */
    public void traversComponent(ModuleComponent component, List<ModuleComponent> components) {
        if (components.contains(component)) {
            return;
        }
        int type = component.getType();
        PipConfig pipConfig = FoldManager.getInstance().honorFeature;
        if (pipConfig != null && pipConfig.isEnabled(type)) {
            int phoneDisplayNum = 0;
            if (component.getProperty().getData() != null) {
                phoneDisplayNum = component.getProperty().getData().getIntValue("phoneDisplayNum");
            }
            // The span count used for rows is the phone span count scaled for the current
            // activity.
            int childCount = component.getChildCount();
            int phoneSpanCount = DebugModule.getComponentSpan(component.getPageContext(), component.getType());
            int padSpanCount = ResponsiveLayout.scaleInt(component.getPageContext().getActivity(), phoneSpanCount);
            if (phoneDisplayNum > 0) {
                if (childCount < padSpanCount) {
                    //子节点少于第一行，不自动折叠
                    component.getProperty().getData().remove("displayNum");
                    component.getProperty().getData().remove("change");
                } else {
                    // Example with phoneDisplayNum 5 and padSpanCount 3: maxRow is ceil(5 / 3) = 2
                    // and increaseEdge is 6. With 6 children the limit is removed; with 8 children
                    // displayNum becomes 6.
                    int maxRow = (int) Math.ceil(phoneDisplayNum / (double) padSpanCount);
                    int increaseEdge = padSpanCount * maxRow;
                    if (childCount == increaseEdge) {
                        component.getProperty().getData().remove("displayNum");
                        component.getProperty().getData().remove("change");
                    } else if (childCount > increaseEdge) {
                        component.getProperty().getData().put("displayNum", increaseEdge);
                    } else if (childCount < increaseEdge) {
                        // Example with phoneDisplayNum 7 and padSpanCount 3: maxRow 3,
                        // increaseEdge 9, prePageNum 6, prePrePageNum 3. With 8 children
                        // displayNum is 6; with 5 it is 3; with 3 it is padSpanCount, 3.
                        if (maxRow > 1) {
                            int prePageNum = padSpanCount * (maxRow - 1);
                            if (childCount > prePageNum) {
                                component.getProperty().getData().put("displayNum", prePageNum);
                            } else if (maxRow > 2) {
                                int prePrePageNum = padSpanCount * (maxRow - 2);
                                if (childCount > prePrePageNum) {
                                    component.getProperty().getData().put("displayNum", prePrePageNum);
                                } else {
                                    component.getProperty().getData().put("displayNum", padSpanCount);
                                }
                            }
                        } else {
                            component.getProperty().getData().remove("displayNum");
                            component.getProperty().getData().remove("change");
                        }
                    }
                }
                // The adapter renders displayNum items when a limit is set, and gets 0 when the
                // limit was removed.
                if (component.getAdapter() != null) {
                    if (component.getProperty().getData() != null && component.getProperty().getData().containsKey("displayNum")) {
                        int displayNum = component.getProperty().getData().getIntValue("displayNum");
                        component.getAdapter().setRenderCount(displayNum);
                    } else {
                        component.getAdapter().setRenderCount(0);
                    }
                }
            }
        }
        components.add(component);

        //reset width and refreshsize
        for (ComponentItem item : (List<ComponentItem>) component.getItems()) {
            if (item instanceof GenericItem) {
                if (item.getProperty() != null && item.getProperty().preRenderDTO != null)
                    item.getProperty().preRenderDTO.resetSize();
            }
        }
        if (component.getVirtualItem() != null && component.getVirtualItem() instanceof GenericItem) {
            if (component.getVirtualItem().getProperty() != null && component.getVirtualItem().getProperty().preRenderDTO != null)
                component.getVirtualItem().getProperty().preRenderDTO.resetSize();
        }
    }

    @Override
    public void onAttachFragment(Fragment childFragment) {
        super.onAttachFragment(childFragment);
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        return super.onGetLayoutInflater(savedInstanceState);
    }

    @Override
    public void onInflate(Context context, AttributeSet attrs, Bundle savedInstanceState) {
        super.onInflate(context, attrs, savedInstanceState);
        if (mInterceptor != null) {
            FragmentEventInterceptor interceptor = (FragmentEventInterceptor) mInterceptor;
            Event event = new Event("kubus://fragment/notification/on_fragment_inflate");
            HashMap<String, Object> params = new HashMap<>(8);
            params.put("context", context);
            params.put("attrs", attrs);
            params.put("savedInstanceState", savedInstanceState);
            event.data = params;
            interceptor.eventBus.post(event);
        }
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return super.onCreateAnimation(transit, enter, nextAnim);
    }

    @Override
    public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
        return super.onCreateAnimator(transit, enter, nextAnim);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // onFragmentVisibleChange runs only for an added fragment and only when the value actually
        // changes; the event below is posted on every call.
        if (this.isAdded() && this.isFragmentVisible != isVisibleToUser) {
            this.isFragmentVisible = isVisibleToUser;
            onFragmentVisibleChange(isVisibleToUser);
        }
        if (mInterceptor != null) {
            FragmentEventInterceptor interceptor = (FragmentEventInterceptor) mInterceptor;
            Event event = new Event("kubus://fragment/notification/on_fragment_user_visible_hint");
            HashMap<String, Object> params = new HashMap<>(2);
            params.put("isVisibleToUser", isVisibleToUser);
            event.data = params;
            event.message = String.valueOf(isVisibleToUser);
            interceptor.eventBus.post(event);
        }
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mInterceptor != null) {
            FragmentEventInterceptor interceptor = (FragmentEventInterceptor) mInterceptor;
            Event event = new Event("kubus://fragment/notification/on_fragment_activity_created");
            HashMap<String, Object> params = new HashMap<>(2);
            params.put("savedInstanceState", savedInstanceState);
            event.data = params;
            interceptor.eventBus.post(event);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mInterceptor != null) {
            FragmentEventInterceptor interceptor = (FragmentEventInterceptor) mInterceptor;
            Event event = new Event("kubus://fragment/notification/on_fragment_save_instance_state");
            HashMap<String, Object> params = new HashMap<>(2);
            params.put("bundle", outState);
            event.data = params;
            interceptor.eventBus.post(event);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mInterceptor != null) {
            FragmentEventInterceptor interceptor = (FragmentEventInterceptor) mInterceptor;
            Event event = new Event("kubus://fragment/notification/on_fragment_start");
            interceptor.eventBus.post(event);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Only posts the hidden-changed event.
        if (mInterceptor != null) {
            FragmentEventInterceptor interceptor = (FragmentEventInterceptor) mInterceptor;
            Event event = new Event("kubus://fragment/notification/on_fragment_hidden_changed");
            HashMap<String, Object> params = new HashMap<>(2);
            params.put("hidden", hidden);
            event.data = params;
            interceptor.eventBus.post(event);
        }
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (mInterceptor != null) {
            FragmentEventInterceptor interceptor = (FragmentEventInterceptor) mInterceptor;
            Event event = new Event("kubus://fragment/notification/on_fragment_low_memory");
            interceptor.eventBus.post(event);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mInterceptor != null) {
            FragmentEventInterceptor interceptor = (FragmentEventInterceptor) mInterceptor;
            Event event = new Event("kubus://fragment/notification/on_fragment_configuration_changed");
            HashMap<String, Object> params = new HashMap<>(2);
            params.put("configuration", newConfig);
            event.data = params;
            interceptor.eventBus.post(event);
        }
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        if (mInterceptor != null) {
            FragmentEventInterceptor interceptor = (FragmentEventInterceptor) mInterceptor;
            Event event = new Event("kubus://fragment/notification/on_fragment_multi_window_mode_changed");
            HashMap<String, Object> params = new HashMap<>(2);
            params.put("isInMultiWindowMode", isInMultiWindowMode);
            event.data = params;
            interceptor.eventBus.post(event);
        }
    }

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode);
    }

    /**
     * Stores the visibility under "key_fragment_visable_state" in the page bundle; a failure there
     * is rethrown in debug builds and printed otherwise.
     */
    public void onFragmentVisibleChange(boolean isVisible) {
        try {
            mPageContext.getBundle().putBoolean("key_fragment_visable_state", isVisible);
        } catch (Throwable e) {
            if (DebugConfig.isDebug()) {
                throw e;
            } else {
                e.printStackTrace();
            }
        }
        // On becoming visible it updates statistics and then applies the parent style with the
        // fragment attached to the container's CSS style manager, detaching it before the
        // fragment's own style step.
        if (isVisible) {
            updatePvStatics();
            //css style
            if (getPageContext().getStyleVisitor() != null && getPageContext().getStyleVisitor().getContainerStyleManager() != null) {
                ((CssStyleManager) getPageContext().getStyleVisitor().getContainerStyleManager()).attachFragment(this);
            }
            updateParentStyle();
            if (getPageContext().getStyleVisitor() != null && getPageContext().getStyleVisitor().getContainerStyleManager() != null) {
                ((CssStyleManager) getPageContext().getStyleVisitor().getContainerStyleManager()).detachFragment(this);
            }
            updateFragmentStyle();
        }
    }

    public void updateFragmentStyle() {

    }

    public void updateParentStyle() {
        // Marks this fragment as the GenericActivity's current visible one, then applies the page
        // style map through the parent fragment's style manager when it has one, otherwise through
        // the activity's.
        if (getActivity() != null && getActivity() instanceof GenericActivity) {
            ((GenericActivity) getActivity()).setCurrentVisibleFragment(this);
        }

        if (getParentFragment() != null && getParentFragment() instanceof BaseActivity2 && ((BaseActivity2) getParentFragment()).getStyleManager() != null) {
            StyleManager styleManager = ((BaseActivity2) getParentFragment()).getStyleManager();
            ((CssStyleManager) styleManager).applyStyleMap(mPageContext.getStyle());
        } else if (getActivity() instanceof BaseActivity2 && ((BaseActivity2) getActivity()).getStyleManager() != null) {
            StyleManager styleManager = ((BaseActivity2) getActivity()).getStyleManager();
            ((CssStyleManager) styleManager).applyStyleMap(mPageContext.getStyle());
        }
    }

    public boolean isFragmentVisible() {
        return isFragmentVisible;
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * Sets the page selection state.
     *
     * @param selected
     */
    public void setPageSelected(boolean selected) {
        // Selecting a page also marks it visible; deselecting does not hide it, which is left to
        // onPause or another setUserVisibleHint(false).
        isSelected = selected;
        if (isSelected) {
            setUserVisibleHint(true);
        }
        if (mInterceptor != null) {
            FragmentEventInterceptor interceptor = (FragmentEventInterceptor) mInterceptor;
            Event event = new Event("kubus://fragment/notification/on_page_selected");
            HashMap<String, Object> params = new HashMap<>(2);
            params.put("isSelected", selected);
            event.data = params;
            interceptor.eventBus.post(event);
        }
    }

    /**
     * Loads with extra params.
     *
     * @param extraParams
     */
    public void load(Map<String, Object> extraParams) {
        // Forwards the extra params to the host's page loader, which onCreate creates.
        mPageContainer.getPageLoader().load(extraParams);
    }

    /**
     * 获取PageLoader
     *
     * @return 分页加载
     */
    public PageLoader getPageLoader() {
        return mPageContainer.getPageLoader();
    }

    public PageInterceptor getInterceptor() {
        return mInterceptor;
    }

    public RequestBuilder getRequestBuilder() {
        return null;
    }

    /**
     * The map is applied through the interceptor only while the page is visible; otherwise the
     * call does nothing.
     */
    @Override
    public final void setStyle(Map styleDataMap) {
        if (isFragmentVisible()) {
            if (mInterceptor != null) {
                ((FragmentEventInterceptor) mInterceptor).applyStyle(styleDataMap);
            }
        }
    }

    /**
     * Applies a null style through the interceptor, and only while the page is visible.
     */
    @Override
    public final void resetStyle() {
        if (isFragmentVisible()) {
            if (mInterceptor != null) {
                ((FragmentEventInterceptor) mInterceptor).applyStyle(null);
            }
        }
    }

    /**
     * A null style is ignored and leaves the stored map unchanged.
     */
    public void setStyle(Style data) {
        if (data == null) {
            return;
        }
        mPageContext.setStyle(data.toMap());
    }

    @Deprecated
    public void setStyleData(Map data) {
        HashMap result;
        // The map is copied, so later changes to the caller's map do not reach the page; null
        // stores an empty map.
        if (data != null) {
            result = new HashMap(32);
            result.putAll(data);
        } else {
            result = new HashMap(2);
        }
        mPageContext.setStyle(result);
    }

    public void setStyleMap(Map data) {
        setStyleData(data);
    }

    public View getRootView() {
        return mRootView;
    }

    public View getRealView() {
        return mRealView;
    }

    public void setRealView(View realView) {
        this.mRealView = realView;
    }

    /**
     * A cached initial response is handed to the loader's success path once and cleared, so later
     * calls do a refresh load and turn the no-more state off.
     */
    public void doRequest() {
        Logger2.logVerbose("ZalnoRix.BaseFragment", "doRequest");
        if (this.mPageLoader != null) {
            if (this.mInitResponse != null) {
                this.mPageLoader.handleLoadSuccess(this.mInitResponse, 1);
                this.mInitResponse = null;
            } else {
                this.mPageLoader.refreshLoad();
                setNoMore(false);
            }
        }
    }

    public void setInitResponse(IResponse initResponse) {
        this.mInitResponse = initResponse;
    }

    /**
     * True ends load-more with no more data, stops auto load-more and uses the no-more footer
     * height; false turns load-more and auto load-more on and uses the loading footer height.
     */
    public void setNoMore(boolean noMore) {
        if (getRefreshLayout() != null) {
            if (noMore) {
                getRefreshLayout().finishLoadMoreWithNoMoreData();
            } else {
                getRefreshLayout().setEnableLoadMore(true);
            }
            getRefreshLayout().setEnableAutoLoadMore(!noMore);
            if (noMore) {
                getRefreshLayout().setFooterHeight(FOOTER_HEIGHT_DP_NOMORE);
            } else {
                getRefreshLayout().setFooterHeight(FOOTER_HEIGHT_DP_LOADING);
            }
            getRefreshLayout().setNoMoreData(noMore);
        }
    }

    /**
     * Before the content view exists this does nothing.
     */
    public void setFragmentBackGroundColor(int color) {
        if (mRealView != null) {
            mRealView.setBackgroundColor(color);
        }
    }

    public void setFragmentBackGroundDrawable(Drawable backgroundDrawable) {
        if (mRealView != null) {
            mRealView.setBackground(backgroundDrawable);
        }
    }

    /**
     * The event's data must be a HashMap holding the target view under "key_track_view", the
     * module name under "key_track_module_name" and a HashMap of params under
     * "key_track_data_params".
     */
    @Subscribe(eventType = "bind_track_data")
    public void bindTrackData(Event event) {
        HashMap data = (HashMap) event.data;
        View targetView = (View) data.get("key_track_view");
        String moduleName = (String) data.get("key_track_module_name");
        HashMap dataParams = (HashMap) data.get("key_track_data_params");
        AiProxyHolder.trackData(targetView, dataParams, moduleName);
    }
}
