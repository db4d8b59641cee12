/*
 * Adds, once per delegate, a scroll listener that preloads a RecyclerView's visible range when
 * scrolling stops and flushes the delegate's pending items. Each run also preloads the range
 * visible at that moment. The view passed in must be a RecyclerView, since it is cast without a
 * check. Only a LinearLayoutManager is handled; any other layout manager makes the run a no-op.
 */
package app.home.edit.tasks;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.youku.node.delegate.HomeTabPageTurboDelegate;

import java.util.concurrent.CopyOnWriteArrayList;

import app.log3.Logger2;

public class HomeTabScrollTask implements Runnable {

    public final HomeTabPageTurboDelegate turboDelegate;
    public final View view;

    public HomeTabScrollTask(HomeTabPageTurboDelegate delegate, View v) {
        this.turboDelegate = delegate;
        this.view = v;
    }

    @Override
    public void run() {
        final RecyclerView recyclerView = (RecyclerView) view;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // 添加滑动预加载
        if(layoutManager instanceof LinearLayoutManager){
            final LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
            // The flag lives on the delegate and is set before the listener is added, so a later
            // run with the same delegate never adds a second listener.
            if(!this.turboDelegate.scrollListenerAdded) {
                this.turboDelegate.scrollListenerAdded = true;
                //增加滑动监听
                recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

                    @Override
                    public void onScrollStateChanged(RecyclerView rv, int newState) {
                        super.onScrollStateChanged(rv, newState);

                        // 仅在滑动停止（空闲状态）时处理
                        if(newState==0){
                            // newState 0 is RecyclerView.SCROLL_STATE_IDLE; the dragging and
                            // settling states are ignored.
                            int start = manager.findFirstVisibleItemPosition();
                            int end = manager.findLastVisibleItemPosition();
                            Logger2.logVerbose("HomeTabPageTurboDelegate", "猜你在追-onScrollStateChanged，start：" + start +"  end："+end);
                            HomeTabPageTurboDelegate.preloadVisibleRange(turboDelegate, rv, start, end);
                            //滑动的时候处理一下数据
                            CopyOnWriteArrayList<?> pendingItems = turboDelegate.pendingItems;
                            // Pending items are flushed and then cleared only while the fragment
                            // is attached to an activity; otherwise they stay queued for a later
                            // stop.
                            if(pendingItems != null && !pendingItems.isEmpty()) {
                                Fragment fragment = turboDelegate.fragment;
                                if (fragment != null && fragment.getActivity() != null) {
                                    turboDelegate.flushPendingItems();
                                    turboDelegate.pendingItems.clear();
                                }
                            }

                        }
                    }
                });

            }
            //猜你在追滑动预加载
            int start = manager.findFirstVisibleItemPosition();
            // Positions are -1 (RecyclerView.NO_POSITION) when nothing is laid out, and they are
            // passed on unchanged.
            int end = manager.findLastVisibleItemPosition();
            Logger2.logVerbose("HomeTabPageTurboDelegate", "猜你在追，start：" + start +"  end："+end);
            HomeTabPageTurboDelegate.preloadVisibleRange(turboDelegate, recyclerView, start, end);
        }
    }
}
