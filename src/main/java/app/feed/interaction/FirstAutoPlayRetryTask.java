/*
 * Retries every 300 ms while the delegate's first item is still the given item, counting checks on
 * the delegate's checkCount. When the first item differs, the item is null or the count passes
 * three, it runs the delegate's attach handling on every child of the list that still has a
 * parent.
 */
package app.feed.interaction;

import android.view.View;

import com.youku.onefeed.support.FeedFirstAutoPlayDelegate;

import app.core.arch.item.ComponentItem;

/**
 * 延迟检查首个 item 是否已更新，否则对当前子 View 执行 attach 处理
 */
public class FirstAutoPlayRetryTask implements Runnable {

    public final FeedFirstAutoPlayDelegate delegate;

    public final ComponentItem item;

    public FirstAutoPlayRetryTask(FeedFirstAutoPlayDelegate delegate, ComponentItem item) {
        this.delegate = delegate;
        this.item = item;
    }

    @Override
    public void run() {
        // The counter lives on the delegate and is not reset per task; e.g. at 3 the next run
        // makes it 4 and attaches at once.
        delegate.checkCount += 1;
        boolean continueCheck = false;
        if (item != null && delegate.checkCount <= 3) {
            ComponentItem main = delegate.getFirstItemData();
            continueCheck = item == main;
        } // max retry 3 times
        if (continueCheck) {
            delegate.recyclerView.postDelayed(new FirstAutoPlayRetryTask(delegate, item), 300L);
        } else { // 尝试attach
            for (int i = 0; i < delegate.recyclerView.getChildCount(); i++) {
                View child = delegate.recyclerView.getChildAt(i);
                if (child != null && child.getParent() != null) {
                    delegate.handleChildAttach(child, false);
                }
            }
        }
    }
}
