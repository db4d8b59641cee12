/*
 * Keeps one controller that prepares the home page ahead of its fragment. It builds a preload
 * delegate, page loader and fragment, and wires the page context, config manager, parsers, request
 * builder and loader together. It can also build the home view tree off the main thread.
 * getInstance creates the instance and runs initDelegates under the class lock, so wiring is
 * finished before the instance is returned. preInitViews clears viewsReady, and a background task
 * then builds the views under viewLock and sets viewsReady at the end.
 */
package home.preload;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.hihonor.youku.video.R;
import com.youku.arch.page.BaseFragment;
import com.youku.arch.v2.core.ActivityContext;
import com.youku.arch.v2.page.GenericFragmentPreloadDelegate;
import com.youku.basic.creator.HomeModuleCreator;
import com.youku.arch.v2.parser.component.BasicComponentParser;
import com.youku.arch.v2.parser.item.BasicItemParser;
import com.youku.cmsui.YKSmartRefreshLayout;
import com.youku.middlewareservice.provider.task.Priority;
import com.youku.middlewareservice.provider.task.TaskType;
import com.youku.phone.home.widget.StageRefreshHeader;
import com.youku.resource.widget.YKSmartRefreshFooter;
import com.youku.v2.home.page.preload.zalnorix.HomeFragmentPreloadDelegate;
import com.youku.v2.home.page.preload.zalnorix.HomePreloadFragment;
import com.youku.v2.home.page.preload.zalnorix.preloadviews.PreloadYKSmartRefreshLayout;
import com.youku.v2.home.widget.HomeTabBackgroundView;
import com.youku.v2.page.PreLoadMoreRecyclerView;

import app.core.arch.page.support.ConfigManager2;
import app.context.AppContext;
import app.home.support.HomeIdleTaskHelper;
import app.core.device.api.util.DeviceUtils;
import app.main.service.api.task.TaskScheduler;
import app.style.DimenUtils;
import app.fold.util.DisplayUtils;

/**
 * 预加载管理类
 */
public class PreloadController {
    public static volatile PreloadController instance = null;
    /**
     * False from the start of preInitViews until its background task has built every view; always
     * written under readyLock.
     */
    public volatile boolean viewsReady = false;
    /**
     * Guards writes to viewsReady; the builder task takes it while still holding viewLock.
     */
    public final Object readyLock = new Object();
    // viewLock 用于保护下面views的读写安全
    public volatile Object viewLock = new Object();
    /**
     * These views are filled in by the preInitViews task and stay null until it has run.
     */
    public FrameLayout container;
    public YKSmartRefreshLayout refreshLayout;
    public StageRefreshHeader refreshHeader;
    public PreLoadMoreRecyclerView recyclerView;
    public HomeTabBackgroundView tabBackgroundView;

    /**
     * Created in initDelegates and bound to the delegate's page container as its host.
     */
    public HomePageLoader pageLoader;
    public HomeFragmentPreloadDelegate delegate;
    public HomePreloadFragment preloadFragment;

    /**
     * initDelegates runs inside the same synchronized block, so a second caller cannot get an
     * instance whose delegate is still unset.
     */
    public static synchronized PreloadController getInstance() {
        if (instance == null) {
            instance = new PreloadController();
            instance.initDelegates();
        }
        return instance;
    }

    public FrameLayout getContainer() {
        synchronized (viewLock) {
            return container;
        }
    }

    public synchronized HomePreloadFragment getPreloadFragment() {
        return preloadFragment;
    }

    public StageRefreshHeader getRefreshHeader() {
        synchronized (viewLock) {
            return refreshHeader;
        }
    }

    /**
     * The order matters: the delegate and its page container must exist before the loader is built
     * on that container, and initDelegate reads pageLoader, so it runs last.
     */
    public final void initDelegates() {
        // delegate
        delegate = new HomeFragmentPreloadDelegate();
        delegate.activityContext = new ActivityContext();

        pageLoader = new HomePageLoader(delegate.pageContainer);

        preloadFragment = new HomePreloadFragment(delegate);
        initDelegate();
    }

    public final void initDelegate() {
        Log.e("PRELOAD-TY", PreloadController.class.getName() + " :::   initDelegate start ---- 1");
        // The page name comes from string config, defaulting to home_nodepage, and is set on both
        // the delegate and its page context.
        String homePageName = app.main.base.common.switches.TaskScheduler.getStringConfig("home_page_name", "home_nodepage");
        delegate.pageName = homePageName;
        delegate.pageContext.setPageName(homePageName);

        // 注册 module 的 creator 以及 component / item 的 parser
        ConfigManager2 configManager = BaseFragment.makeConfigManager();
        // Registers the module creator in creator map 1 and the component and item parsers in
        // parser configs 2 and 3, each under key 0, plus the component config resource.
        configManager.getCreatorMap(1).creators.put(0, new HomeModuleCreator());
        configManager.getParserConfig(2).parsers.put(0, new BasicComponentParser());
        configManager.getParserConfig(3).parsers.put(0, new BasicItemParser());
        configManager.configs.put("component_config_file", "android.resource://nodepage/raw/home_comp_config_for_jssp");
        delegate.delegateHelper = configManager;
        Log.e("PRELOAD-TY", PreloadController.class.getName() + " :::   initDelegate start ---- 2");

        // The same HomePageLoader serves as the delegate's viewHelper and as the container's page
        // loader; the refresh threshold is 4.
        delegate.viewHelper = pageLoader;
        delegate.pageContainer.setPageLoader(pageLoader);
        delegate.pageContainer.setRefreshThreshold(4);
        delegate.containerHelper = new HomePreloadRequestBuilder();

        // initContext
        GenericFragmentPreloadDelegate preloadDelegate = delegate;
        preloadDelegate.pageContext.setPageContainer(preloadDelegate.pageContainer);
        preloadDelegate.pageContext.setPageName(preloadDelegate.pageName);
        ActivityContext activityContext = preloadDelegate.activityContext;
        // Falls back to a new ActivityContext when the delegate has none, so the attach call never
        // gets null.
        preloadDelegate.pageContext.attachBaseContext(activityContext == null ? new ActivityContext() : activityContext);
        // worker 线程的初始化依赖 ActivityContext
        preloadDelegate.pageContext.initWorkerThread();
        // These null checks pass here, since delegateHelper, containerHelper and viewHelper were
        // all assigned above.
        if (preloadDelegate.delegateHelper != null) {
            preloadDelegate.pageContext.setConfigManager(preloadDelegate.delegateHelper);
        }
        if (preloadDelegate.containerHelper != null) {
            preloadDelegate.pageContainer.setRequestBuilder(preloadDelegate.containerHelper);
        }
        if (preloadDelegate.viewHelper != null) {
            preloadDelegate.pageContainer.setPageLoader(preloadDelegate.viewHelper);
        }
        Log.e("PRELOAD-TY", PreloadController.class.getName() + " :::   initDelegate end ---- ");
    }

    /**
     * 无 MainThread 中 xml 读取过程，避免非预期的 MainThread 阻塞
     */
    public final void preInitViews() {
        // viewsReady is cleared before the task is queued, so a reader cannot see a true value
        // left from an earlier build while this one is pending.
        synchronized (readyLock) {
            viewsReady = false;
        }
        // The views are built on a CPU task at immediate priority with the application context, so
        // the caller returns without waiting for them.
        TaskScheduler.runTask("default_group", "HomePageApplication-Preload", TaskType.CPU, Priority.IMMEDIATE
                , new Runnable() {
                    @Override
                    public void run() {
                        // viewLock is held for the whole build, so getContainer and
                        // getRefreshHeader block until every view is in place once this block has
                        // started.
                        synchronized (viewLock) {
                            container = new FrameLayout(AppContext.getAppContext());
                            container.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                            Log.e("PRELOAD-TY", getClass().getName() + " :::   preInitView start  2");
                            int screenWidth = DisplayUtils.getScreenWidth(AppContext.getAppContext());
                            tabBackgroundView = new HomeTabBackgroundView(AppContext.getAppContext());
                            tabBackgroundView.setId(R.id.home_tab_top_bg_view);
                            // The height is the status bar plus 15dp plus screenWidth*263/375 with
                            // integer division; a 1080px-wide screen gives 757px for that last
                            // term.
                            tabBackgroundView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtils.getStatusBarHeight() + DimenUtils.dpToPx(AppContext.getAppContext(), 15F) + screenWidth * 263 / 375));
                            container.addView(tabBackgroundView);

                            Log.e("PRELOAD-TY", getClass().getName() + " :::   preInitView start  3");
                            // The refresh layout is added after the background view, so it is
                            // drawn above it in the container.
                            refreshLayout = new PreloadYKSmartRefreshLayout(AppContext.getAppContext());
                            refreshLayout.setEnableRefresh(false); // 下拉总开关
                            refreshLayout.setClipChildren(false);
                            refreshLayout.setId(R.id.one_arch_refresh_layout);
                            refreshLayout.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                            container.addView(refreshLayout);

                            Log.e("PRELOAD-TY", getClass().getName() + " :::   preInitView start  4");
                            // The header, recycler view and footer go inside the refresh layout;
                            // only the background view and the refresh layout are direct children
                            // of the container.
                            refreshHeader = new StageRefreshHeader(AppContext.getAppContext(), null);
                            refreshHeader.setTag(R.id.home_special_header, true);
                            refreshHeader.setId(R.id.one_arch_header);
                            refreshHeader.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                            refreshLayout.setRefreshHeader(refreshHeader);

                            Log.e("PRELOAD-TY", getClass().getName() + " :::   preInitView start  5");
                            // Whether the list gets idle-task support is decided by
                            // HomeIdleTaskHelper at build time.
                            recyclerView = new PreLoadMoreRecyclerView(AppContext.getAppContext(), HomeIdleTaskHelper.isIdleTaskEnabled());

                            recyclerView.setClipChildren(false);
                            recyclerView.setId(R.id.one_arch_recyclerView);
                            // The list uses CoordinatorLayout params with an AppBarLayout
                            // ScrollingViewBehavior, keeps nested scrolling on and blocks focus on
                            // its descendants.
                            CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            params.setBehavior(new AppBarLayout.ScrollingViewBehavior());
                            recyclerView.setLayoutParams(params);
                            recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
                            recyclerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

                            recyclerView.setNestedScrollingEnabled(true);

                            refreshLayout.setRefreshContent(recyclerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

                            Log.e("PRELOAD-TY", getClass().getName() + " :::   preInitView start  8");
                            YKSmartRefreshFooter refreshFooter = new YKSmartRefreshFooter(AppContext.getAppContext());
                            refreshFooter.setId(R.id.one_arch_footer);
                            refreshFooter.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                            refreshLayout.setRefreshFooter(refreshFooter);
                            Log.e("PRELOAD-TY", getClass().getName() + " :::   preInitView start  9");
                            // The footer is attached but starts invisible through alpha 0.
                            refreshFooter.setAlpha(0);
                            refreshLayout.mEnableFooterTranslationContent = false;

                            // viewsReady becomes true only after every view is built and while
                            // viewLock is still held, so a thread that sees it true and then calls
                            // a getter gets the finished views.
                            synchronized (readyLock) {
                                viewsReady = true;
                            }
                        }
                        Log.e("PRELOAD-TY", getClass().getName() + " :::   preInitView start  10");
                    }
                });

    }


}
