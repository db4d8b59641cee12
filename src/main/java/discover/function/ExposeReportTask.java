/*
 * Runnable that sends an exposure report for each model in the list it was given, in list order.
 */
package discover.function;

import app.discover.util.DiscoverUtil;
import discover.function.model.AgeProfileModel;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 模块曝光上报
 */
public class ExposeReportTask implements Runnable {
    /**
     * The list reference is held, so changes made to it before run() are seen.
     */
    public final ArrayList items;

    public ExposeReportTask(FunctionZoneHelper host, ArrayList list) {
        this.items = list;
    }

    @Override
    public void run() {
        Iterator it = this.items.iterator();
        while (it.hasNext()) {
            AgeProfileModel ageProfileModel = (AgeProfileModel) it.next();
            // Null entries are skipped.
            if (ageProfileModel != null) {
                DiscoverUtil.reportExpose(ageProfileModel);
            }
        }
    }
}
