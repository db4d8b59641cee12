/*
 * Scrolls a title tab indicator so the tab at position is centered in its visible width, once the
 * tab has been laid out and has a real size. It starts a timed scroll, schedules the indicator's
 * scrollChecker 50 ms later, logs the target, and then unregisters itself.
 */
package app.ui.effects;

import android.view.View;
import android.view.ViewTreeObserver;

import com.youku.resource.widget.YKTitleTabIndicator;

import app.common.log.LogUtils;

/**
 * 标签定位
 */
public class IndicatorScrollListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final YKTitleTabIndicator indicator;
    public final int position;
    public final View tabView;

    public IndicatorScrollListener(YKTitleTabIndicator indicator, View tabView, int position) {
        this.indicator = indicator;
        this.tabView = tabView;
        this.position = position;
    }

    @Override
    public void onGlobalLayout() {
        int visibleWidth = this.indicator.visibleWidth;
        int iViewWidth = this.tabView.getWidth();
        // Centering offset example: visibleWidth 400, tab width 100 and left 500 give 500 - 150 =
        // 350 as the scroll x.
        int iViewLeft = this.tabView.getLeft() - ((visibleWidth - iViewWidth) / 2);
        this.indicator.scrollWithDuration(iViewLeft, 0, this.indicator.scrollDuration);
        YKTitleTabIndicator yKTitleTabIndicator = this.indicator;
        yKTitleTabIndicator.handler.postDelayed(this.indicator.scrollChecker, 50L);
        LogUtils.log("YKTitleTabIndicator", "scroll 2, position = " + this.position + " viewleft = " + this.tabView.getLeft());
        this.tabView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
