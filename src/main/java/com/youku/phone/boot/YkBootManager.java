/*
 * Starts the app's startup task graphs and records first-activity facts for other code to read.
 * The expected order is init, which records the process and ttid and sets BootProcessHandler's
 * project count from the device class, followed by startBlockBootProject, which builds the block
 * graph for the current process and registers it with the project manager before starting the
 * chosen project. Callers start the unblock and delay graphs separately, passing a process name
 * and listener. tryInitYkBoot runs init and the block start for an activity, and
 * waitUntilSyncProjectFinish blocks on the d_2.d monitor until projectManager.g is true. Repeat
 * calls to init, the no-argument block start and the delay start return early.
 */
package com.youku.phone.boot;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import app.common.base.util.ThrowableUtils;
import app.core.debug.api.config.DebugConfig;
import app.context.AppContext;
import app.clue.ClueManager;
import app.clue.RootTrace;
import app.core.feature.device.CompatChecker;
import app.boot.task.BootGraph;
import app.boot.task.BootListener;
import app.core.feature.launch.check.ProcessHelper;
import boot.project.ChannelBlockBootProject;
import boot.project.DelayBootProject;
import boot.project.MainBlockBootProject;
import boot.project.MainUnBlockBootProject;
import app.core.net.util.NetworkUtils;
import app.core.mtop.MtopProvider;
import c.a.d.a.b_2;
import c.a.d.a.c_2;
import c.a.d.a.d_2;
import c.a.d.a.f_2;
import c.a.d.a.k_2;

import com.youku.phone.ActivityWelcome;
import com.youku.phone.boot.printer.PrinterManager;
import com.youku.phone.lifecycle.LifeCycleManager;

import java.util.concurrent.atomic.AtomicBoolean;

public enum YkBootManager {
    instance;

    /** Given to a block project: once it is done, the unblock project starts. */
    public static class DefaultBootListener implements BootListener {
    }

    /**
     * Stays MAIN until init replaces it, so a block start before init builds the main-process
     * graph.
     */
    private CurrentProcess currentProcess = CurrentProcess.MAIN;
    private String ttid = "";
    private RootTrace bootTrace;
    private volatile boolean isColdStartH5;
    private String mFirstActivityName;
    /**
     * -1 marks "not yet set"; the setter only accepts a value while this is negative, so a
     * negative time passed in leaves it open to a later write.
     */
    private long mFirstActivityCreateTime = -1;

    /**
     * Atomic so that when startDelayProject is called concurrently, getAndSet lets exactly one
     * caller see false and proceed.
     */
    private AtomicBoolean hasStartDelayProject = new AtomicBoolean(false);

    public void setColdStartH5(boolean coldStartH5) {
        isColdStartH5 = coldStartH5;
    }

    public boolean isColdStartH5(){
        return isColdStartH5;
    }
    public String getFirstActivityName() {
        return mFirstActivityName;
    }

    public void setFirstActivityName(String firstActivityName) {
        // The first non-empty name is kept; null or empty input leaves the slot open for a later
        // call.
        if(TextUtils.isEmpty(mFirstActivityName)){
            this.mFirstActivityName = firstActivityName;
        }
    }

    public long getFirstActivityCreateTime() {
        return mFirstActivityCreateTime;
    }

    public void setFirstActivityCreateTime(long time) {
        if(mFirstActivityCreateTime<0){
            mFirstActivityCreateTime = time;
        }
    }

    public boolean launchFromWelcome(){
        // A prefix match, so a recorded name that starts with the welcome class name, such as a
        // nested class of it, also counts.
        return mFirstActivityName!=null && mFirstActivityName.startsWith(ActivityWelcome.class.getName());
    }

    public RootTrace bootTrace() {
        return bootTrace;
    }

    public void startBootTrace() {
        // Each call replaces the previous trace object.
        bootTrace = ClueManager.newTrace("BOOT");
    }

    public CurrentProcess currentProcess() {
        return currentProcess;
    }

    public String getTTid(){
        return ttid;
    }

    /**
     * Set before the rest of init runs, so a second call returns early even while the first is
     * still running.
     */
    private volatile boolean hasInited;

    public boolean hasStarted(){
        // This reports hasStartedBoot, so it turns true only once the no-argument
        // startBlockBootProject passes its guards, not after init.
        return hasStartedBoot;
    }

    public void init(String ttid) {
        // This runs before the guard, so a repeated init still calls startTrace.
        PrinterManager.instance.startTrace("app_trace");
        if (hasInited) {
            Log.e("ykBoot", "Init failed, do not init twice!");
            return;
        }
        hasInited = true;
        currentProcess = CurrentProcess.currentProcess();
        this.ttid = ttid;
        b_2.a = false;
        int availableProcessor = BootConfig.instance.simpleCoreNum();
        b_2.c = availableProcessor;
        ProcessHelper.setup();
        boolean isHighEnd = NetworkUtils.isHighEndDevice();
        // High-end devices get a project count of 3; all other devices get 1.
        if (isHighEnd) {
            BootProcessHandler.instance.setProjectCountInCurrentProcess(3);
        } else {
            BootProcessHandler.instance.setProjectCountInCurrentProcess(1);
        }
    }

    private volatile boolean hasStartedBoot;
    public void startBlockBootProject() {
        if (hasStartedBoot) {
            Log.e("ykBoot", "Start failed, do not start boot twice!");
            return;
        }
        // Returning here leaves hasStartedBoot false, so a later call, once privacy is no longer
        // blocked, can still start the boot.
        if (DebugConfig.isPreinstall() && CompatChecker.isPrivacyBlocked(AppContext.getAppContext())) {
            Log.e("ykBoot", "preinstall app forbit boot before privacy dialog");
            return;
        }
        hasStartedBoot = true;
        BootListener listener = null;
        // Only high-end devices pass a DefaultBootListener; all others pass a null listener into
        // the block graph.
        boolean isHighEnd = NetworkUtils.isHighEndDevice();
        if (isHighEnd) {
            listener = new DefaultBootListener();
        }
        startBlockBootProject(null, listener);
    }

    /**
     * A non-empty processName always builds a main block project for that name; otherwise MAIN and
     * CHANNEL get their own graphs, and any other process gets none.
     */
    public void startBlockBootProject(String processName, BootListener listener) {
        Context context = AppContext.getAppContext();
        BootGraph bootGraph = null;
        if (!TextUtils.isEmpty(processName)) { //指定进程
            bootGraph = new MainBlockBootProject(processName, listener);
        } else { //非指定进程
            switch (currentProcess()){
                case MAIN:
                    bootGraph = new MainBlockBootProject("", listener);
                    break;
                case CHANNEL:
                    bootGraph = new ChannelBlockBootProject(listener);
                    break;
                default:
                    break;
            }
        }
        // With no graph or scheduler, BootProcessHandler.projectFinish is still called before
        // returning.
        if (bootGraph == null || bootGraph.scheduler == null) {
            BootProcessHandler.instance.projectFinish();
            Log.e("ykBoot", "application block project is null，can not start!");
            return;
        }
        d_2 projectManager = d_2.b(context);
        k_2 blockProject = bootGraph.scheduler;
        if (blockProject == null) {
            throw new IllegalArgumentException("project is null");
        }
        // The block project is stored under key 3, the last fallback key in the selection below.
        projectManager.e.put(3, blockProject);
        Log.e("ykBoot", "[start application block project]");
        // 按当前进程选出要启动的Project
        d_2 startManager = d_2.b(context);
        k_2 startProject = null;
        // f_2.b(startManager.f) picks the preferred key: true prefers 1, false prefers 2, and
        // either falls back to 3. Because key 3 was just stored, the fallback finds the block
        // project when the preferred key is absent.
        if (f_2.b(startManager.f) && startManager.e.indexOfKey(1) >= 0) {
            startProject = startManager.e.get(1);
        } else if (!f_2.b(startManager.f) && startManager.e.indexOfKey(2) >= 0) {
            startProject = startManager.e.get(2);
        } else if (startManager.e.indexOfKey(3) >= 0) {
            startProject = startManager.e.get(3);
        }
        if (startProject != null) {
            // Both the c_2 wrapper and startManager.h are attached before startProject.i() is
            // called.
            startProject.d(new c_2(startManager));
            startProject.q.add(startManager.h);
            startProject.i();
        } else if (b_2.a) {
            Log.e("==ALPHA==", "No startup project for current process.");
        }
    }

    public void startUnBlockBootProject(String processName, BootListener listener) {
        // There is no repeat guard: each call builds and starts a fresh unblock graph.
        BootGraph bootGraph = new MainUnBlockBootProject(processName, listener);
        Log.e("ykBoot", "[start application unblock project]");
        if (bootGraph.scheduler != null) {
            bootGraph.scheduler.i();
        }
    }

    public void startDelayProject(String processName, BootListener listener) {
        // getAndSet returns the old value, so only the first call sees false and starts the delay
        // graph; later calls return here.
        if (hasStartDelayProject.getAndSet(true)){//避免多次触发DelayProject
            return;
        }
        BootGraph bootGraph = new DelayBootProject(processName, listener);
        Log.e("ykBoot", "[start delay project]");
        if (bootGraph.scheduler != null) {
            bootGraph.scheduler.i();
        }
    }

    /**
     * 阻塞当前线程，直到同步启动Project完成
     */
    public void waitUntilSyncProjectFinish(){
        d_2 projectManager = d_2.b(AppContext.getAppContext());
        // The flag is re-checked after every wakeup. An InterruptedException is handed to
        // ThrowableUtils and the loop continues, so an interrupt does not end the wait; only a
        // notify on d_2.d with g already true does.
        synchronized (d_2.d) {
            while (!projectManager.g) {
                try {
                    d_2.d.wait();
                } catch (InterruptedException e) {
                    ThrowableUtils.handleException(e);
                }
            }
        }
    }

    public void tryInitYkBoot(Activity activity, Bundle saveInstance){
        tryInitYkBoot(activity, saveInstance, false);
    }

    public void tryInitYkBoot(Activity activity, Bundle saveInstance, boolean isLsitActivity){
        // Once the block boot has started, later activities skip init and the lifecycle calls
        // below.
        if (instance.hasStarted()){
            Log.e("ykBoot", "tryInitYkBoot fail, has inited");
            return;
        }
        if (activity == null){
            Log.e("ykBoot", "tryInitYkBoot fail, activity is null");
            return;
        }

        // A preinstall build still behind the privacy check records the launch type from this
        // activity, then restarts the same intent without running init or the boot graphs.
        if (DebugConfig.isPreinstall() && CompatChecker.isPrivacyBlocked(activity.getApplicationContext())) {
            Log.e("ykBoot", "预装包兜底hookActivity启动");
            Intent intent = activity.getIntent();
            LaunchStatus.instance.switchStartType(intent, activity.getComponentName().getClassName());
            activity.startActivity(intent);
            return;
        }

        Log.e("ykBoot", "tryInitYkBoot, " + activity.getClass().getSimpleName());
        String tid = MtopProvider.getTtid();
        // init must run before startBlockBootProject so that currentProcess is set when the graph
        // is chosen. The LifeCycleManager calls run only on this path.
        instance.init(tid);
        instance.startBlockBootProject();

        LifeCycleManager.instance.callBeforeFirstActivity(activity);
        LifeCycleManager.instance.callApm(activity, saveInstance, isLsitActivity);
    }
}
