package shared.app.arch.core.page.loader.impl;

import com.youku.arch.io.IResponse;

import shared.app.arch.core.page.loader.intercept.ResponseInterceptor;
import shared.platform.arch.core.loader.BasePageLoader;
import app.core.arch.page.PageHost;

/**
 * The feed page's loader. A delegate set on it sees each successful response first and may
 * consume it; the load then ends as a successful one without the page being rebuilt.
 */
public class FeedPageLoader extends BasePageLoader {
    public ResponseInterceptor delegate;

    public FeedPageLoader(PageHost host) {
        super(host);
    }

    @Override
    public void handleLoadSuccess(IResponse response, int page) {
        ResponseInterceptor interceptor = delegate;
        if (interceptor != null && interceptor.intercept(response, page)) {
            mLoadingSate = 0;
            handleLoadFinish(response, true, page);
            return;
        }
        super.handleLoadSuccess(response, page);
    }
}
