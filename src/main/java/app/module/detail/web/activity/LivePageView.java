package app.module.detail.web.activity;

import com.youku.resource.widget.YKPageErrorView;

import com.youku.newdetail.ui.activity.WVWebViewActivity;

/** The web page's error view: refresh loads the page again. */
public class LivePageView implements YKPageErrorView.OnRefreshClickListener {
    public final WVWebViewActivity activity;

    public LivePageView(WVWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void clickRefresh(int errType) {
        if (activity.webView != null) {
            activity.loadStartTime = System.currentTimeMillis();
            activity.webView.reload();
        }
    }
}
