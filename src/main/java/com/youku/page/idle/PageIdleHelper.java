/*
 * Detects when a page stops scrolling and drives a PageIdleContext to match: scroll activity calls
 * notifyBusy, and the end of scrolling calls notifyIdle or notifyIdleByRecyclerView so queued idle
 * tasks can run. Scroll ends are found two ways, from RecyclerView state changes through
 * ScrollIdleListener and by a 200 ms debounce in notifyScrollChanged. mUIIdle, guarded by the
 * helper's own lock, records whether the page counts as idle, so the debounce path reports busy
 * only once per scroll and idle only after being busy. enable and disable attach or detach the
 * listener and move the context's state, and destroy disables the helper before emptying the
 * context.
 */
package com.youku.page.idle;

import android.os.Handler;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.RecyclerView;

import app.main.service.api.task.TaskScheduler;
import app.core.page.idle.DisableTasksRunnable;
import app.core.page.idle.PageIdleContext;
import app.core.page.idle.PageIdleEvent;
import app.core.page.idle.PageIdleTask;

import java.util.HashMap;

/**
 * 帮助页面处理滑动时结束后的空闲任务，在滑动时任务暂停，滑动结束后任务开始继续，滑动再次开始时，任务暂停
 */
public class PageIdleHelper {

    private static final String TAG = "PageIdleHelper";
    /**
     * Used only by notifyScrollChanged to post the debounce runnable, so it must be non-null
     * before that is called.
     */
    public final Handler mUIHandler;
    public final ViewGroup mRootView;
    public final RecyclerView mRecyclerView;
    /**
     * When false no context is created and enable and disable return at once.
     */
    public final boolean mSupportPageIdleTask;
    /**
     * Null exactly when mSupportPageIdleTask is false; enable and disable rely on this to lock it
     * without a null check.
     */
    public final PageIdleContext mIdleContext;
    private boolean mUIIdle = true; // 记录页面滑动过程中状态
    /**
     * Volatile because the debounce runnable reads it; idle is not reported while disabled.
     */
    private volatile boolean mEnabled = false;
    private boolean mAddedObserverScrollChangedListener = false;
    private ViewTreeObserver.OnScrollChangedListener mObserverScrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            notifyScrollChanged();
        }
    };
    private boolean mAddedRVScrollListener = false;
    private ScrollIdleListener mRVScrollListener = new ScrollIdleListener();
    private Runnable mIdleTimeRunnable = new Runnable() { // 通过定时任务来延迟判定页面滑动结束
        @Override
        public void run() {
            synchronized (PageIdleHelper.this) {
                // Runs only when no scroll change arrived for 200 ms, and reports idle once, only
                // if the page was busy and the helper is enabled.
                if (!mUIIdle && mEnabled) {
                    if (mIdleContext != null) {
                        mIdleContext.notifyIdle();
                    }
                    mUIIdle = true;
                }
            }
        }
    };

    public PageIdleHelper() {
        // All arguments empty or false, so no context is created and idle support is off.
        this(null, null, null, false, null, 0, 0, false);
    }

    public PageIdleHelper(Handler uiHandler,
                          ViewGroup rootView,
                          RecyclerView recyclerView,
                          boolean supportPageIdleTask,
                          String logKey,
                          int slotTasksPeriod,
                          long writeTasksRunInPeriod,
                          boolean demoSupport) {
        mUIHandler = uiHandler;
        mRootView = rootView;
        mRecyclerView = recyclerView;
        mSupportPageIdleTask = supportPageIdleTask;
        if (this.mSupportPageIdleTask) {
            mIdleContext = new PageIdleContext(logKey, slotTasksPeriod, writeTasksRunInPeriod);
            mIdleContext.demoSupport = demoSupport;
            // Listeners are attached at construction, so scroll tracking starts before enable is
            // called.
            addRVScrollListener();
            addObserverScrollChangedListener();
        } else {
            mIdleContext = null;
        }
    }

    /**
     * Registers demo1 and an inline demo2 with priority 2 that finishes itself on its first idle
     * event.
     */
    private void addDemoHandler() {
        // 演示空闲任务机制
        mIdleContext.addTask(new PageIdleDemoHandler(this));
        // 模拟第二个空闲任务，观察其执行时机
        mIdleContext.addTask(new PageIdleTask() {

            @Override
            public String getName() {
                return "demo2";
            }

            @Override
            public int getPriority() {
                return 2;
            }

            @Override
            public boolean onIdle(PageIdleEvent event) {
                String msg = "addDemoHandler.onIdle: demo2, event=" + event;
                finish();
                return true;
            }
        });
    }

    private void addObserverScrollChangedListener() {
    }

    private void removeObserverScrollChangedListener() {
    }

    private void addRVScrollListener() {
        // The flag stops the same listener from being added twice.
        if (mAddedRVScrollListener || mRecyclerView == null) return;
        addRvScrollListenerWithRetry(mRecyclerView, mRVScrollListener, 2);
    }


    private void addRvScrollListenerWithRetry(RecyclerView recyclerView, RecyclerView.OnScrollListener listener, int attempts) {
        // Tries up to attempts times and sets the flag only when an add succeeds; with 2 attempts,
        // two failures leave it false so a later enable tries again.
        for (int i = 0; i < attempts; i++) {
            try {
                recyclerView.addOnScrollListener(listener);
                mAddedRVScrollListener = true;
                break;
            } catch (Exception e) {
                e.getMessage();
            }
        }
    }

    private void removeRVScrollListener() {
        if (!mAddedRVScrollListener || mRecyclerView == null) return;
        removeRvScrollListenerWithRetry(mRecyclerView, mRVScrollListener, 2);
    }

    private void removeRvScrollListenerWithRetry(RecyclerView recyclerView, RecyclerView.OnScrollListener listener, int attempts) {
        // The flag is cleared only on a successful remove, so after two failures it stays set and
        // the next disable retries.
        for (int i = 0; i < attempts; i++) {
            try {
                recyclerView.removeOnScrollListener(listener);
                mAddedRVScrollListener = false;
                break;
            } catch (Exception e) {
                e.getMessage();
            }
        }
    }


    public void notifyScrollChanged() {
        // Reposting on every call moves the idle check to 200 ms after the latest change; changes
        // at 0, 100 and 150 ms lead to one check at 350 ms.
        mUIHandler.removeCallbacks(mIdleTimeRunnable);
        mUIHandler.postDelayed(mIdleTimeRunnable, 200);
        synchronized (PageIdleHelper.this) {
            // Busy is reported only on the first change after an idle period.
            if (mUIIdle) {
                if (mIdleContext != null) {
                    mIdleContext.notifyBusy();
                }
                mUIIdle = false;
            }
        }
    }

    public void destroy() {
        // Disabling first hands running tasks to the scheduler and cancels the context, before its
        // collections are cleared.
        disable();
        PageIdleContext idleContext = mIdleContext;
        if (idleContext == null) {
            return;
        }
        synchronized (idleContext) {
            synchronized (idleContext) {
                idleContext.runningTasks.clear();
            }
            // With state reset to 0, later enable and disable calls leave the state untouched.
            idleContext.state = 0;
            idleContext.cancel();
            idleContext.waitingTasks.clear();
            idleContext.doneTasks.clear();
            idleContext.tasks.clear();
            idleContext.slots.clear();
        }
    }

    public void enable() {
        // Unsupported helpers have no context, so return before it is locked.
        if (!this.mSupportPageIdleTask) return;
        addRVScrollListener();
        addObserverScrollChangedListener();
        mEnabled = true;
        PageIdleContext idleContext = mIdleContext;
        synchronized (idleContext) {
            int state = idleContext.state;
            // States 0 and 1 are left alone; any other state becomes 1, the context is rescheduled
            // with its own delay and threads waiting on it are woken.
            if (state != 1 && state != 0) {
                idleContext.state = 1;
                idleContext.schedule(idleContext.delay);
                synchronized (idleContext) {
                    idleContext.notifyAll();
                }
            }
        }
    }

    public void disable() {
        if (!this.mSupportPageIdleTask) return;
        removeRVScrollListener();
        removeObserverScrollChangedListener();
        mEnabled = false;
        PageIdleContext idleContext = mIdleContext;
        synchronized (idleContext) {
            int state = idleContext.state;
            // In any state but 0 or 2, running tasks are copied under the lock and passed to
            // DisableTasksRunnable, then the state becomes 2, the context is cancelled and waiters
            // are woken.
            if (state != 2 && state != 0) {
                HashMap tasks;
                synchronized (idleContext) {
                    tasks = new HashMap<>(idleContext.runningTasks);
                }
                TaskScheduler.submit(new DisableTasksRunnable(idleContext, tasks));
                idleContext.state = 2;
                idleContext.cancel();
                synchronized (idleContext) {
                    idleContext.notifyAll();
                }
            }
        }
    }

    /**
     * Called when the RecyclerView settles; unlike the debounce path it reports idle whatever
     * mUIIdle was.
     */
    public void notifyPageIdleByRecyclerView(RecyclerView recyclerView) {
        synchronized (PageIdleHelper.this) {
            if (mIdleContext != null) {
                mIdleContext.notifyIdleByRecyclerView(recyclerView);
            }
            mUIIdle = true;
        }
    }

    /**
     * Reports busy unconditionally and marks the page busy, so the debounce path will not report
     * busy again for this scroll.
     */
    public void notifyPageBusyByRecyclerView(RecyclerView recyclerView) {
        synchronized (PageIdleHelper.this) {
            if (mIdleContext != null) {
                mIdleContext.notifyBusy();
            }
            mUIIdle = false;
        }
    }

    /**
     * Turns RecyclerView scroll-state transitions into busy and idle reports on the helper.
     */
    public class ScrollIdleListener extends RecyclerView.OnScrollListener {

        public int lastScrollState = RecyclerView.SCROLL_STATE_IDLE; // 上一次的新建状态
        public boolean scrollReported = false; // 只报告一次状态改变

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Only the first onScrolled call is examined, and a zero delta there marks the page
            // idle.
            if (scrollReported) return;
            scrollReported = true;
            if (dx == 0 && dy == 0) {
                notifyPageIdleByRecyclerView(recyclerView);
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // Only transitions count: leaving idle reports busy, returning to idle reports idle,
            // and moves between dragging and settling report nothing.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && lastScrollState != RecyclerView.SCROLL_STATE_IDLE) {
                notifyPageIdleByRecyclerView(recyclerView);
            } else if (newState != RecyclerView.SCROLL_STATE_IDLE && lastScrollState == RecyclerView.SCROLL_STATE_IDLE) {
                notifyPageBusyByRecyclerView(recyclerView);
            }
            lastScrollState = newState;
        }
    }
}
