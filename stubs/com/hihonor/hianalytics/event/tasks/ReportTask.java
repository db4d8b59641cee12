// Stand-in for the Honor analytics SDK (com.hihonor.hianalytics.event.tasks): uploads the stored events
// of a tag and type; what could not be uploaded goes back into the store.
package com.hihonor.hianalytics.event.tasks;

import android.content.Context;

import com.hihonor.hianalytics.EventRecord;
import com.hihonor.hianalytics.HiLog;

import java.util.List;

public class ReportTask implements Runnable {
    private final Context context;
    private final String tag;
    private final String eventType;
    private final String appVersion;
    private final boolean isRealTime;
    private final boolean needRefreshAESKey;

    public ReportTask(Context context, String tag, String eventType, String appVersion, boolean isRealTime,
            boolean needRefreshAESKey) {
        this.context = context;
        this.tag = tag;
        this.eventType = eventType;
        this.appVersion = appVersion;
        this.isRealTime = isRealTime;
        this.needRefreshAESKey = needRefreshAESKey;
    }

    @Override
    public void run() {
        List<EventRecord> records = EventServer.getInstance().getEventStore().take(tag, eventType);
        if (records.isEmpty()) {
            return;
        }
        HiLog.i("ReportTask", "report tag=" + tag + ",type=" + eventType + ",appVersion=" + appVersion
                + ",count=" + records.size());
        if (!EventSendTask.upload(context, tag, eventType, records)) {
            EventServer.getInstance().getEventStore().addAll(records);
        }
    }
}
