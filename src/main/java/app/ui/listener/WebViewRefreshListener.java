package app.ui.listener;

import com.youku.ui.activity.WebViewActivity;
import com.youku.widget.CompatSwipeRefreshLayout;

/**
 * <h3>刷新监听器</h3>
 *
 */
public class WebViewRefreshListener implements CompatSwipeRefreshLayout.OnRefreshListener {

    public WebViewRefreshListener(WebViewActivity activity) {
    }
}
