/*
 * Finds every vertically scrollable RecyclerView in an activity's window and reports its scroll
 * state changes to a given view. attach stores the context and the callback view, then posts a
 * one-shot task to the main thread. After 1200 ms, that task walks the decor view tree
 * breadth-first and registers a ScrollListener on each matching list. Each listener reads the
 * shared callback field when an event arrives, so the latest attach decides which view receives
 * events.
 */
package app.popview.watcher;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.youku.arch.v2.view.OneRecyclerView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 监听 recycleView 的状态
 */

public class AttachViewStatusWatcher
{
    /**
     * Read by every listener at event time. While it is null, scroll events are ignored.
     */
    public ViewStatusCallback callback = null;
    public Context context;
    /**
     * Ends up holding the last matching RecyclerView in traversal order, even when several get
     * listeners.
     */
    public RecyclerView scrollView = null;

    /**
     * 绑定 view 和 recyclerView状态回调
     * @param root 接收滚动状态回调的 view
     */
    public void attach(Context context,final View root)
    {
        this.context = context;
        // root must implement ViewStatusCallback; any other view throws a ClassCastException here,
        // before anything is posted.
        this.callback = (ViewStatusCallback) root;

        Handler mainHandler = new Handler(Looper.getMainLooper());
        // Runs once on the main thread after 1200 ms and reads the context field then, not at
        // attach time. Lists added to the window later are never scanned.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                List<View> viewList = null;
                Context current = AttachViewStatusWatcher.this.context;
                // A context that is not an Activity gives no window to scan, so nothing is
                // registered.
                if (current instanceof Activity) {
                    Activity activity = (Activity) current;
                    View decorView = activity.getWindow().getDecorView();
                    if (decorView == null) {
                        viewList = null;
                    }
                    else
                    {
                        List<View> views = new ArrayList<>();
                        if (decorView instanceof ViewGroup) {
                            ViewGroup viewGroup = (ViewGroup) decorView;
                            // The decor view itself is not collected, only its descendants, level
                            // by level through the queue.
                            LinkedList<ViewGroup> viewQueue = new LinkedList<>();
                            viewQueue.add(viewGroup);
                            // 广度优先遍历所有子 view
                            while (!viewQueue.isEmpty()) {
                                ViewGroup tem = viewQueue.removeFirst();
                                for (int i = 0; i < tem.getChildCount(); i++) {
                                    views.add(tem.getChildAt(i));
                                    if (tem.getChildAt(i) instanceof ViewGroup) {
                                        viewQueue.addLast((ViewGroup) tem.getChildAt(i));
                                    }
                                }
                            }
                        }
                        viewList = views;
                    }
                } else {
                    viewList = null;
                }

                if (viewList == null) {
                    return;
                }

                int size = viewList.size();
                if (size > 0) {
                    // Every qualifying list gets its own listener, and each attach call adds new
                    // ones, so attaching twice to the same screen makes every callback fire twice.
                    for (int depth = 0; depth < size; ++depth) {
                        View child = viewList.get(depth);

                        boolean foundRecycleView = false;

                        if (child instanceof RecyclerView) {
                            // Only lists that can currently scroll up (-1) or down (1) qualify; a
                            // list whose content fits on screen is skipped.
                            if (child.canScrollVertically(-1) || child.canScrollVertically(1)) {
                                foundRecycleView = true;
                            }
                        }

                        if (foundRecycleView) {
                            scrollView = (RecyclerView) child;
                            scrollView.addOnScrollListener(new ScrollListener());

                        }
                    }
                }
            }
        },1200);

    }

    /**
     * 列表滚动状态变化时通知回调
     */
    public class ScrollListener extends RecyclerView.OnScrollListener implements OneRecyclerView.NamedListener {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (callback == null) {
                return;
            }
            switch (newState)
            {
                // Dragging and settling both map to onScrolling, so one drag then fling, DRAGGING
                // then SETTLING then IDLE, gives onScrolling, onScrolling, onIdle.
                case RecyclerView.SCROLL_STATE_DRAGGING: // 点击的时候
                {
                    callback.onScrolling();
                    break;
                }
                case RecyclerView.SCROLL_STATE_SETTLING: // 滑动的时候
                {
                    callback.onScrolling();
                    break;
                }
                case RecyclerView.SCROLL_STATE_IDLE: // 停止的时候
                {
                    callback.onIdle();
                    break;
                }
            }
        }

        @Override
        public String getName() {
            // The same fixed name is returned for every listener instance through the
            // NamedListener interface.
            return "com.youku.evnelor.watcher.AttachViewStatusWatcher$OnScrollListener";
        }
    }
}
