package app.page.callback;

import app.page.core.request.RequestCallback;

import java.util.Map;

/**
 * Contract for page-by-page loading, with a settable current page and a shared
 * CompositePageCallback.
 */
public interface PageLoader {
    boolean canLoadNextPage();

    int getLoadingPage();

    CompositePageCallback getLoadingViewManager();

    boolean hasNextPage();

    boolean isLoading();

    void load(Map<String, Object> map);

    void loadNextPage();

    void reload();

    void reset();

    void setCallBack(RequestCallback callback);

    void setLoadingPage(int page);

    /** The number of the page being (or last) loaded; 1 for the first page. */
    default int getPageNo() {
        return getLoadingPage();
    }
}
