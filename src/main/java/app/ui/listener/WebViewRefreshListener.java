/*
 * Links the swipe layout's pull gesture to the activity's web view.
 */
package app.ui.listener;

import com.youku.ui.activity.WVWebViewActivity;
import com.youku.widget.YKSwipeRefreshLayout;

/**
 * <h3>刷新监听器</h3>
 *
 */
public class WebViewRefreshListener implements YKSwipeRefreshLayout.OnRefreshListener {

    public final WVWebViewActivity activity;

    public WebViewRefreshListener(WVWebViewActivity activity) {
        this.activity = activity;
    }

    /** A pull to refresh reloads the page. */
    @Override
    public void onRefresh() {
        // If the activity or its web view is null, the gesture does nothing and nothing is
        // reloaded.
        if (activity != null && activity.webView != null) {
            activity.webView.reload();
        }
    }
}
