// Stand-in for the Honor analytics SDK (com.hihonor.hianalytics.event.tasks): reports every stored
// event type of a tag (run on the event thread).
package com.hihonor.hianalytics.event.tasks;

import com.hihonor.hianalytics.GlobalConfig2;
import com.hihonor.hianalytics.HiLog;
import com.hihonor.hianalytics.util.SystemUtils;

import java.util.Map;

public class TagReporter {
    private static final TagReporter INSTANCE = new TagReporter();

    public static TagReporter getInstance() {
        return INSTANCE;
    }

    /** extras: values of the report's header (none are used without a collector). */
    public void report(String tag, Map extras) {
        HiLog.i("TagReporter", "report tag=" + tag + ",extras=" + (extras == null ? 0 : extras.size()));
        for (String type : EventServer.getInstance().getEventStore().types(tag)) {
            new ReportTask(SystemUtils.getContext(), tag, type, GlobalConfig2.getAppVersion(), false, false).run();
        }
    }
}
