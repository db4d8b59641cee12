package app.vase.feed.discover.footer.action;

import android.view.View;

import app.core.arch.item.ComponentItem;
import app.core.stats.StatsReporter;
import app.main.feed.common.util.FeedUtils;

import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.base.ReportExtend;

/**
 * Click tracking of the focus card footer's like button: taps and long presses are reported on
 * the item's page (event 2101) with the item's report parameters.
 */
public class FooterStatHelper {

    /**
     * A click listener that first lets interceptClick take the tap (it returns true when it did),
     * else hands it to handleClick; with animate the tapped view pulses once.
     */
    public abstract static class ToggleClickListener implements View.OnClickListener {
        public final boolean animate;

        public ToggleClickListener(boolean animate) {
            this.animate = animate;
        }

        public abstract boolean interceptClick(View v);

        public abstract void handleClick(View v);

        @Override
        public void onClick(View v) {
            if (interceptClick(v)) {
                return;
            }
            if (animate) {
                v.animate().scaleX(1.2f).scaleY(1.2f).setDuration(100).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        v.animate().scaleX(1f).scaleY(1f).setDuration(100).start();
                    }
                }).start();
            }
            handleClick(v);
        }
    }

    /** A tap on the like button of the item. */
    public static void reportClick(View v, ComponentItem item) {
        reportEvent(v, item, "click");
    }

    /** A gesture (type: "click", "long_click") on the like button of the item. */
    public static void reportEvent(View v, ComponentItem item, String type) {
        ReportExtend report = item == null ? null : FeedUtils.getItemReportExtend(item);
        if (report == null || report.pageName == null) {
            return;
        }
        StatsReporter.report(report.pageName, 2101, report.arg1, type, null,
                DebugModule.buildParams(report, null, null));
    }
}
