package shared.platform.arch.page;

import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;

/**
 * Sits between a page's refresh layout and the page: refresh and load-more gestures go through it.
 */
public interface PageInterceptor extends OnMultiPurposeListener {
}
