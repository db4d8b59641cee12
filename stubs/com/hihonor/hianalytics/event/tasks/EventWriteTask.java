// Stand-in for the Honor analytics SDK (com.hihonor.hianalytics.event.tasks): stores one event in the
// process's event store. Events not kept for the cache (old mode) ask for a report at once; cached
// ones when REPORT_COUNT of their tag and type have gathered.
package com.hihonor.hianalytics.event.tasks;

import android.content.Context;

import com.hihonor.hianalytics.EventRecord;
import com.hihonor.hianalytics.EventUtils;

public class EventWriteTask implements Runnable {
    public static final int REPORT_COUNT = 30;

    private final Context context;
    private final String tag;
    private final int type;
    private final String eventId;
    private final String content;
    private final long time;
    private final boolean isSaveCache;

    public EventWriteTask(Context context, String tag, int type, String eventId, String content, long time,
            boolean isSaveCache) {
        this.context = context;
        this.tag = tag;
        this.type = type;
        this.eventId = eventId;
        this.content = content;
        this.time = time;
        this.isSaveCache = isSaveCache;
    }

    @Override
    public void run() {
        String typeName = EventUtils.getEventTypeName(type);
        EventServer server = EventServer.getInstance();
        server.getEventStore().add(new EventRecord(tag, typeName, eventId, content, time));
        if (!isSaveCache || server.getEventStore().count(tag, typeName) >= REPORT_COUNT) {
            server.autoReport(tag, typeName, false, false, "writeTask");
        }
    }
}
