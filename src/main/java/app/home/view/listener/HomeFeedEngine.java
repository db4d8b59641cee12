package app.home.view.listener;

import app.login.lib.base.http.config.ApiConfig;

import com.youku.laifeng.sdk.home.view.MyHistoryView;
import com.youku.laifeng.sdk.home.view.data.NavigationInfoModel;

/**
 * The feed of one laifeng home tab: pages of PAGE_SIZE live rooms of the tab's category, asked
 * for through a FeedPageLoader (created by the first load) and shown in adapter.
 */
public class HomeFeedEngine {
    public static final int PAGE_SIZE = 18;
    /** Told after each page (or failure) with the number of rows shown. */
    public interface ResultListener {
        void onResult(int count);
    }

    public final NavigationInfoModel navigationInfo;
    public final MyHistoryView.HistoryListAdapter adapter = new MyHistoryView.HistoryListAdapter();
    /** Null until the first load. */
    public FeedPageLoader pageLoader;
    public ResultListener resultListener;

    public HomeFeedEngine(NavigationInfoModel navigationInfo) {
        this.navigationInfo = navigationInfo;
    }

    /** Makes the loader of the tab and asks for its first page. */
    public void startLoading() {
        FeedPageLoader loader = new FeedPageLoader();
        loader.fallbackUrl = ApiConfig.getInstance().homeFeedUrl;
        loader.categoryId = navigationInfo != null ? navigationInfo.id : null;
        pageLoader = loader;
        loader.pageIndex = 0;
        loader.load(new MaterialResult(this, loader, navigationInfo, 0));
    }

    /** Asks for the first page again; the answer replaces the rows shown. */
    public void refresh() {
        FeedPageLoader loader = pageLoader;
        if (loader == null) {
            startLoading();
            return;
        }
        if (loader.currentCallback != null) {
            loader.currentCallback.cancelled = true;
        }
        loader.pageIndex = 0;
        loader.hasMore = true;
        loader.load(new MaterialResult(this, loader, navigationInfo, 0));
    }

    public void onResult() {
        if (resultListener != null) {
            resultListener.onResult(adapter.getItemCount());
        }
    }
}
