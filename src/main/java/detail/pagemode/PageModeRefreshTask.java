package detail.pagemode;

import java.util.HashMap;

import app.core.stats.StatsReporter;
import com.youku.detail.constant.PageUtInfo;

/**
 * Posted shortly after the page view switched to a new play mode: sends the new mode's page name
 * and spm as the page properties, unless the activity is finishing by then.
 */
public class PageModeRefreshTask implements Runnable {
    public final PageModeHolder holder;

    public PageModeRefreshTask(PageModeHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        if (holder.activity == null || holder.activity.isFinishing() || holder.pageMode == null) {
            return;
        }
        PageUtInfo info = holder.pageMode.getPageUtInfo();
        if (info == null) {
            return;
        }
        StatsReporter.updatePageProperties(holder.activity, info.getPageName(), info.getSpmAB(), new HashMap<String, String>());
    }
}
