/*
 * Holds the runtime state for one page: an event bus with its own thread pool, a main-thread
 * handler, a DOM worker handler, a named task group in TaskScheduler, and style and config
 * objects. The constructor builds the bus, bundle, map, UI handler and dispatcher. setPageName
 * then creates the task group, and initWorkerThread must run before getHandler or any DOM-thread
 * call. The run methods send work to the DOM or UI thread, running it inline when already on that
 * thread, and most of them drop work once release has set isReleased. Style state enters through
 * setStyle, which builds a StyleVisitor that the css map, binder and style getters then read from.
 */
package com.youku.arch.v2.core;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import app.common.helpers.MiscUtils;
import app.core.arch.dom.MaterialResult;
import app.log3.Logger2;
import app.core.arch.page.PageHost;
import app.core.arch.page.QualityAdapter;
import app.layer.evnelor.EvneLorManager;
import app.core.arch.page.support.ConfigManager2;
import app.core.arch.page.support.DomTask;
import app.core.arch.page.support.PageEventDispatcher;
import app.core.arch.page.view.ViewTypeSupport;
import app.core.middleware.service.config.RemoteConfig;
import app.core.debug.api.config.DebugConfig;
import app.core.middleware.service.helper.LoginHelper;
import app.main.service.api.task.TaskScheduler;
import app.core.middleware.service.task.Engine;
import app.core.middleware.service.task.NamedThreadPool;
import app.core.middleware.service.task.NativeBridge;
import app.core.style.BaseActivity2;

import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.arch.v2.view.AbsBasePreRender;
import com.youku.css.binder.CssBinder;
import com.youku.css.dto.Css;
import com.youku.kubus.EventBus;
import com.youku.kubus.EventBusBuilder;
import com.youku.middlewareservice.provider.task.Priority;
import com.youku.middlewareservice.provider.task.TaskType;
import com.youku.style.StyleVisitor;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class PageContext extends ContextWrapper implements IContext {

    private static final String TAG = "ZalnoRix.PageContext";

    /**
     * Counter shared by every PageContext; it numbers each bus executor name and is read again by
     * setPageName to suffix the task group name.
     */
    private static AtomicInteger index = new AtomicInteger(0);

    /**
     * DOM thread shared by all contexts when the remote flag shareDOMThread is on. It is created
     * once, named after the first sharing context's channel id, and release never quits it.
     */
    private static HandlerThread sHandlerThread;

    private final String mEventBusExecutorName;
    private EventBus mEventBus;
    private GenericFragment mFragment;
    /**
     * Stays null until setPageName or initTaskGroup runs and is reset to null by release, so the
     * task calls pass whatever name is current.
     */
    private String taskGroupName; // 每个page会独立一个任务组，在完成之后销毁该组
    private final Bundle mBundle;
    private final ConcurrentMap<String, Object> mConcurrentMap;
    private volatile Handler mUIHandler;
    @Deprecated
    private Map<String, Css> mCssMap;
    @Deprecated
    private CssBinder mCssBinder;
    private HashMap mStyle;
    private PageEventDispatcher mEventDispatcher;
    private ConfigManager2 mConfigManager;
    private EvneLorManager mEvneLorManager;
    private PageHost mPageContainer;
    private String mPageName;
    /**
     * Written by initWorkerThread and read from other threads through the run methods, hence
     * volatile.
     */
    private volatile MaterialResult mDOMHandler;
    private StyleVisitor mStyleVisitor;
    private ViewTypeSupport mViewTypeSupport;

    /**
     * hasInit makes initWorkerThread return early until release clears it; isReleased makes the
     * DOM methods and runOnUIThreadLocked drop work.
     */
    private volatile boolean hasInit;
    private volatile boolean isReleased;
    private HandlerThread mHandlerThread;

    @Override
    public MaterialResult getHandler() {
        // Throws NullPointerException until initWorkerThread has assigned the DOM handler.
        return Objects.requireNonNull(this.mDOMHandler);
    }

    @Override
    public ViewTypeSupport getViewTypeSupport() {
        // Built lazily, once, from the config entry "component_config_file". It stays null while
        // there is no config manager or no such entry, unless setViewTypeSupport supplies one.
        if(mViewTypeSupport == null && mConfigManager != null &&  mConfigManager.configs.get("component_config_file") != null) {
            mViewTypeSupport = ViewTypeSupport.create(mConfigManager.configs.get("component_config_file"));
        }
        return mViewTypeSupport;
    }

    @Override
    public void setViewTypeSupport(ViewTypeSupport typeSupport) {
        this.mViewTypeSupport = typeSupport;
    }

    public PageContext() {
        this(null);
    }

    public PageContext(IContext context) {
        super(context);
        StringBuilder builder = MiscUtils.newBuilder("page ");
        // The executor name takes a number from the shared counter, so each context's bus threads
        // are told apart in thread names.
        mEventBusExecutorName = MiscUtils.appendCounter(index, builder);
        // Each context gets its own bus whose pool has core and maximum size both equal to the
        // processor count (for example 8 and 8 on an eight-core device), with a 60-second
        // keep-alive and an unbounded queue.
        mEventBus = new EventBusBuilder().logNoSubscriberMessages(false).sendNoSubscriberEvent(false).loggable(false).name("page")
                .executorService(
                        new NamedThreadPool(mEventBusExecutorName, Runtime.getRuntime().availableProcessors(),
                                Runtime.getRuntime().availableProcessors(), 60, TimeUnit.SECONDS, new LinkedBlockingQueue())
                ).build();
        mBundle = new Bundle();
        mConcurrentMap = new ConcurrentHashMap<>();
        // Bound to the main looper, so UI posts always run on the main thread whatever thread
        // built the context.
        mUIHandler = new Handler(Looper.getMainLooper());
        mEventDispatcher = new PageEventDispatcher(this);
        if (DebugConfig.isDebug()) {
            Logger2.info(TAG, MiscUtils.newBuilder("page context [").append(mEventBus.getChannelId()).append("] created").toString());
        }
    }

    @Override
    public Engine createAnchorTask(String str, TaskType taskType, Priority priority) {
        // The task calls all scope work to taskGroupName, so tasks created before setPageName or
        // after release are passed a null group.
        return TaskScheduler.createAnchorTask(taskGroupName, str, taskType, priority);
    }

    @Override
    public Engine createDependentTask(Engine engine, String str, TaskType taskType, Priority priority, Runnable runnable) {
        return TaskScheduler.createDependentTask(taskGroupName, engine, str, taskType, priority, runnable);
    }

    @Override
    public Engine createDependentTask(Engine engine, String taskId, TaskType taskType, Priority priority, Callable<?> task, NativeBridge<?> callback) {
        return TaskScheduler.createDependentTask(taskGroupName, engine, taskId, taskType, priority, task, callback);
    }

    @Override
    public <Params, Progress, Result> void executeDomTask(Handler handler, DomTask<Params, Progress, Result> task, Params[] paramsArr) {
        throw null;
    }

    @Override
    public <Params, Progress, Result> void executeDomTask(DomTask<Params, Progress, Result> task, Params[] paramsArr) {
        executeDomTask(mDOMHandler, task, paramsArr);
    }

    @Override
    public Bundle getBundle() {
        return mBundle;
    }

    @Override
    public ConcurrentMap<String, Object> getConcurrentMap() {
        return mConcurrentMap;
    }

    @Override
    public ConfigManager2 getConfigManager() {
        return mConfigManager;
    }

    @Override
    public CssBinder getCssBinder() {
        if(mStyleVisitor!=null) {
            return mStyleVisitor.getCssBinder();
        }
        return null;
    }

    @Override
    public Map getCssMap() {
        // With no style visitor, each call replaces mCssMap with a new empty map, so a map
        // returned earlier is not kept.
        if(mStyleVisitor == null) {
            mCssMap = new ConcurrentHashMap<>();
            return mCssMap;
        }
        return mStyleVisitor.getCssMap();
    }

    @Override
    public EventBus getEventBus() {
        return mEventBus;
    }

    @Override
    public PageEventDispatcher getEventDispatcher() {
        return mEventDispatcher;
    }

    @Override
    public GenericFragment getFragment() {
        return mFragment;
    }

    @Override
    public PageHost getPageContainer() {
        return mPageContainer;
    }

    @Override
    public String getPageName() {
        // Throws NullPointerException until setPageName has run.
        return Objects.requireNonNull(this.mPageName);
    }

    @Override
    public EvneLorManager getEvneLorManager() {
        return mEvneLorManager;
    }

    @Override
    public HashMap getStyle() {
        return mStyle;
    }

    @Override
    public StyleVisitor getStyleVisitor() {
        return mStyleVisitor;
    }

    @Override
    public Handler getUIHandler() {
        return mUIHandler;
    }

    @Override
    public void initTaskGroup(String groupName, int maxThreads) {
        this.taskGroupName = groupName;
        TaskScheduler.initTaskGroup(groupName, maxThreads);
    }

    @Override
    public void initWorkerThread() {
        // The flag is read on every call, even when the early return below then skips all setup.
        boolean shareDOMThread = RemoteConfig.getBoolean("zalnorix_configures", "shareDOMThread", false);
        if (DebugConfig.isDebug()) {
            Logger2.debug(TAG, MiscUtils.concat("shareDOMThread: ", shareDOMThread));
        }
        if (hasInit) {
            return;
        }
        hasInit = false;
        // Shared mode points this context's handler at the one static thread and starts that
        // thread only if it is not yet alive.
        if (shareDOMThread) {
            if (sHandlerThread == null) {
                sHandlerThread = new HandlerThread(mEventBus.getChannelId());
            }
            if (!sHandlerThread.isAlive()) {
                sHandlerThread.start();
            }
            mDOMHandler = new MaterialResult(sHandlerThread.getLooper());
        } else {
            // 已经启动过的线程不能再次启动，需要重新实例化
            if (mHandlerThread == null || mHandlerThread.getState() != Thread.State.NEW) {
                mHandlerThread = new HandlerThread(mEventBus.getChannelId());
            }
            if (!mHandlerThread.isAlive()) {
                mHandlerThread.start();
                mDOMHandler = new MaterialResult(mHandlerThread.getLooper());
            }
        }
        // Calling initWorkerThread again after release works because release clears hasInit, and
        // this line clears isReleased.
        hasInit = true;
        isReleased = false;
        if (DebugConfig.isDebug()) {
            Logger2.info(TAG, MiscUtils.newBuilder("page context [").append(mEventBus.getChannelId()).append("] worker thread started").toString());
        }
    }

    @Override
    public void pauseTasks() {
        TaskScheduler.pauseTasks(taskGroupName);
    }

    @Override
    public void release() {
        // Set first so that DOM calls arriving during teardown are dropped instead of being posted
        // to a handler whose queue is being emptied.
        isReleased = true;
        hasInit = false;
        // Both handler queues are emptied of every pending callback and message, since a null
        // token matches all of them.
        mUIHandler.removeCallbacksAndMessages(null);
        if (mDOMHandler != null) {
            mDOMHandler.removeCallbacksAndMessages(null);
        }
        // The task group is destroyed under the name it was created with, if one was set up.
        if (taskGroupName != null) {
            TaskScheduler.getInstance().destroyGroup(taskGroupName);
        }
        taskGroupName = null;
        if (mHandlerThread != null && mHandlerThread.isAlive()) {
            // quitSafely still delivers messages that are already due and drops only those
            // scheduled for later; the shared thread is left running for other contexts.
            mHandlerThread.quitSafely(); //关闭,在Android4.3才有
            if (DebugConfig.isDebug()) {
                Logger2.info(TAG, MiscUtils.newBuilder("page context [").append(mEventBus.getChannelId()).append("] mHandlerThread quit").toString());
            }
        }
        if (DebugConfig.isDebug()) {
            Logger2.info(TAG, MiscUtils.newBuilder("page context [").append(mEventBus.getChannelId()).append("] released").toString());
        }
        // Caches are keyed by thread id, so entries for both this context's thread and the shared
        // thread are cleared, even when the thread has already quit.
        if (mHandlerThread != null) {
            AbsBasePreRender.releaseCaches(mHandlerThread.getId());
            LoginHelper.releaseThreadCaches(mHandlerThread.getId());
        }

        if (sHandlerThread != null) {
            AbsBasePreRender.releaseCaches(sHandlerThread.getId());
            LoginHelper.releaseThreadCaches(sHandlerThread.getId());
        }
    }

    @Override
    public void resumeTasks() {
        TaskScheduler.resumeTasks(taskGroupName);
    }

    @Override
    public void runDependentTasks(Engine engine) {
        TaskScheduler.runDependentTasks(engine);
    }

    @Override
    public void runOnDomThread(final Runnable runnable) {
        if (isReleased) {
            return;
        }

        // Running inline when already on the DOM thread keeps call order and avoids waiting for a
        // posted message.
        if (DebugModule.isOnHandlerThread(mDOMHandler)) {
            runnable.run();
        } else {
            mDOMHandler.post(runnable);
        }
    }

    @Override
    public <V> V runOnDomThreadLocked(QualityAdapter<V> action) {
        // Returns null after release instead of the action's result, so callers must handle null.
        if (isReleased) {
            return null;
        }
        return DebugModule.callOnHandler(mDOMHandler, action);
    }

    @Override
    public void runOnDomThreadLocked(Runnable runnable) {
        // Passes whether the caller is on the main looper to the debug check before anything else,
        // even after release.
        DebugModule.checkMainThread(Looper.getMainLooper() == Looper.myLooper());
        if (isReleased) {
            return;
        }
        DebugModule.postOrRunOnHandler(mDOMHandler, runnable);
    }

    @Override
    public void runOnUIThread(final Runnable runnable) {
        // Unlike runOnUIThreadLocked, this has no isReleased check, so UI work is still run or
        // posted after release.
        if (DebugModule.isOnHandlerThread(mUIHandler)) {
            runnable.run();
        } else {
            mUIHandler.post(runnable);
        }
    }

    @Override
    public void runOnUIThreadLocked(Runnable runnable) {
        if (isReleased) {
            return;
        }
        DebugModule.postOrRunOnHandler(mUIHandler, runnable);
    }

    @Override
    public void runTask(String str, TaskType taskType, Priority priority, Runnable runnable) {
        TaskScheduler.runTask(taskGroupName, str, taskType, priority, runnable);
    }

    @Override
    public void runTask(String taskId, TaskType taskType, Priority priority, Callable<?> task, NativeBridge<?> callback) {
        TaskScheduler.runTask(taskGroupName, taskId, taskType, priority, task, callback);
    }

    @Override
    public void setConfigManager(ConfigManager2 configManager) {
        this.mConfigManager = configManager;
    }

    @Override
    public void setCssBinder(CssBinder arg) {
        // The argument is ignored; the binder is always taken from the current style visitor, and
        // nothing changes when there is none.
        if(mStyleVisitor!=null) {
            this.mCssBinder = mStyleVisitor.getCssBinder();
        }
    }

    @Override
    public void setCssMap(Map map) {
        // Apart from this null check, the map's contents are not used; mStyle, mCssMap and the
        // binder are all read from the style visitor.
        if(map == null) {
            return;
        }
        if(mStyleVisitor == null) {
            return;
        }
        // A HashMap style is kept as the same instance. Any other map is copied, but only when it
        // is non-empty, so an empty or null style leaves mStyle as it was.
        if (mStyleVisitor.getStyle() instanceof HashMap) {
            this.mStyle =  (HashMap) mStyleVisitor.getStyle();
        } else {
            if(mStyleVisitor.getStyle() != null && !mStyleVisitor.getStyle().isEmpty()) {
                this.mStyle = new HashMap(mStyleVisitor.getStyle());
            }
        }
        this.mCssMap = mStyleVisitor.getCssMap();
        setCssBinder(mStyleVisitor.getCssBinder());
    }

    @Override
    public void setFragment(GenericFragment fragment) {
        this.mFragment = fragment;
    }

    public void setPageContainer(PageHost pageContainer) {
        mPageContainer = pageContainer;
    }

    @Override
    public void setPageName(String pageName) {
        this.mPageName = pageName;
        // Group name is the page name followed by the counter's value at this call, e.g. page
        // "home" with counter 3 gives "home3", with at most 10 threads. The value is not stored at
        // construction, so it can differ from the number in this context's executor name.
        initTaskGroup(MiscUtils.newBuilder(mPageName).append(index.get()).toString(), 10);
    }

    @Override
    public void setEvneLorManager(EvneLorManager evneLorManager) {
        this.mEvneLorManager = evneLorManager;
    }

    /** The page's root-node value, set by its page loader once the first page is parsed. */
    public com.youku.arch.v2.pom.BasicActivityValue activityValue;

    public void setActivityValue(com.youku.arch.v2.pom.BasicActivityValue activityValue) {
        this.activityValue = activityValue;
    }

    public com.youku.arch.v2.pom.BasicActivityValue getActivityValue() {
        return activityValue;
    }

    @Override
    public void setStyle(HashMap style) {
        this.mStyle = style;
        // A new visitor replaces the old one each call. A null style still yields a visitor, but
        // setCssMap then returns at its null check.
        mStyleVisitor = new StyleVisitor(mStyle);
        setCssMap(mStyle);
        if(mFragment != null && mStyleVisitor != null) {
            // The container is the parent fragment when that is a BaseActivity2, otherwise the
            // fragment's activity when it is one; if neither is, no container is set.
            if(mFragment.getParentFragment() instanceof BaseActivity2) {
                mStyleVisitor.setContainer((BaseActivity2) mFragment.getParentFragment());
            } else if(mFragment.getActivity() instanceof BaseActivity2) {
                mStyleVisitor.setContainer((BaseActivity2) mFragment.getActivity());
            }
        }
    }

}
