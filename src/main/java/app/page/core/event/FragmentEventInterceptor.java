package app.page.core.event;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Page interceptor that loads the next page when the list asks for more.
 */
public interface FragmentEventInterceptor {
    void onLoadMore(RefreshLayout refreshLayout);
}
