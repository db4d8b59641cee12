package com.youku.arch.v2.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;

import app.core.arch.dom.MaterialResult;
import app.core.arch.page.PageHost;
import app.core.arch.page.QualityAdapter;
import app.core.arch.page.support.ConfigManager2;
import app.core.arch.page.support.DomTask;
import app.core.arch.page.support.PageEventDispatcher;
import app.core.arch.page.view.ViewTypeSupport;
import app.core.middleware.service.task.Engine;
import app.core.middleware.service.task.NativeBridge;
import app.layer.evnelor.EvneLorManager;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.css.binder.CssBinder;
import com.youku.kubus.EventBus;
import com.youku.middlewareservice.provider.task.Priority;
import com.youku.middlewareservice.provider.task.TaskType;
import com.youku.style.StyleVisitor;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentMap;

/**
 * Context of an activity or a page: its event bus, threads and tasks, shared bundle and maps,
 * styles and configuration, and the page objects. A page context sits on the activity's context,
 * its base context.
 */
public interface IContext {
    IContext getBaseContext();

    void attachBaseContext(IContext base);

    Activity getActivity();

    void setActivity(Activity activity);

    Application getApp();

    String getBundleLocation();

    void setBundleLocation(String bundleLocation);

    MaterialResult getHandler();

    ViewTypeSupport getViewTypeSupport();

    void setViewTypeSupport(ViewTypeSupport typeSupport);

    Engine createAnchorTask(String str, TaskType taskType, Priority priority);

    Engine createDependentTask(Engine engine, String str, TaskType taskType, Priority priority, Runnable runnable);

    Engine createDependentTask(Engine engine, String taskId, TaskType taskType, Priority priority, Callable<?> task, NativeBridge<?> callback);

    <Params, Progress, Result> void executeDomTask(Handler handler, DomTask<Params, Progress, Result> task, Params[] paramsArr);

    <Params, Progress, Result> void executeDomTask(DomTask<Params, Progress, Result> task, Params[] paramsArr);

    Bundle getBundle();

    ConcurrentMap<String, Object> getConcurrentMap();

    ConfigManager2 getConfigManager();

    CssBinder getCssBinder();

    Map getCssMap();

    EventBus getEventBus();

    PageEventDispatcher getEventDispatcher();

    GenericFragment getFragment();

    PageHost getPageContainer();

    String getPageName();

    EvneLorManager getEvneLorManager();

    HashMap getStyle();

    StyleVisitor getStyleVisitor();

    Handler getUIHandler();

    void initTaskGroup(String groupName, int maxThreads);

    void initWorkerThread();

    void pauseTasks();

    void release();

    void resumeTasks();

    void runDependentTasks(Engine engine);

    void runOnDomThread(Runnable runnable);

    <V> V runOnDomThreadLocked(QualityAdapter<V> action);

    void runOnDomThreadLocked(Runnable runnable);

    void runOnUIThread(Runnable runnable);

    void runOnUIThreadLocked(Runnable runnable);

    void runTask(String str, TaskType taskType, Priority priority, Runnable runnable);

    void runTask(String taskId, TaskType taskType, Priority priority, Callable<?> task, NativeBridge<?> callback);

    void setConfigManager(ConfigManager2 configManager);

    void setCssBinder(CssBinder arg);

    void setCssMap(Map map);

    void setFragment(GenericFragment fragment);

    void setPageName(String pageName);

    void setEvneLorManager(EvneLorManager evneLorManager);

    void setStyle(HashMap style);

}
