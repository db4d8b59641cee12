/*
 * Runs on the UI thread after a successful page response: stores the next session and more-flag,
 * appends the page's items, notifies the component, and immediately chains the next page request
 * while one is possible.
 */
package app.detail.recommend.tab;

import com.youku.detail.dto.recommend.RecommendComponentValue;

import java.util.ArrayList;

public class TabUpdateTask implements Runnable {
    public final RecommendComponentValue value;
    public final RecommendTabLoader loader;
    public final ArrayList items;

    public TabUpdateTask(RecommendTabLoader loader, RecommendComponentValue value, ArrayList items) {
        this.loader = loader;
        this.value = value;
        this.items = items;
    }

    @Override
    public void run() {
        loader.nextSession = value.getSession();
        loader.hasMore = value.isMore();
        loader.tabItems.addAll(items);
        loader.notifyTabDataUpdated();
        // Chaining here keeps loading until a response reports no more pages or an empty session;
        // for example, a page with isMore true and a non-empty session triggers loadNext with that
        // session.
        if(loader.canLoadMore()) {
            loader.loadNext();
        }
    }
}
