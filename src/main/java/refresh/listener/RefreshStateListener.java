/*
 * Combines refresh, load-more and state-change callbacks with header and footer events for moving,
 * release, animation start and finish. The moving events pass isDragging, a percent, the current
 * offset, the header or footer height and the maximum drag height; the finish events pass a
 * success flag.
 */
package refresh.listener;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;

public interface RefreshStateListener extends RefreshLoadListener, StateChangeListener {
    void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight);

    void onFooterFinish(RefreshFooter footer, boolean success);

    void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int maxDragHeight);

    void onFooterReleased(RefreshFooter footer, int footerHeight, int maxDragHeight);

    void onHeaderReleased(RefreshHeader layout, int headerHeight, int maxDragHeight);

    void onHeaderStartAnimator(RefreshHeader layout, int headerHeight, int maxDragHeight);

    void onFooterStartAnimator(RefreshFooter footer, int footerHeight, int maxDragHeight);

    void onHeaderFinish(RefreshHeader header, boolean success);
}
