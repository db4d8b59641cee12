// Stand-in for the Honor analytics SDK (com.hihonor.hianalytics.event.tasks): uploads events to the
// analytics collector. No collector exists here, so nothing leaves the machine: every upload is
// refused and the events stay in the process's event store for a later report.
package com.hihonor.hianalytics.event.tasks;

import android.content.Context;

import com.hihonor.hianalytics.EventRecord;
import com.hihonor.hianalytics.HiLog;

import java.util.Collections;
import java.util.List;

public class EventSendTask {
    private static final String TAG = "EventSendTask";

    private final String tag;
    private final String eventType;
    private final String eventId;
    private final String content;
    private final Context context;

    public EventSendTask(String tag, String eventType, String eventId, String content, Context context) {
        this.tag = tag;
        this.eventType = eventType;
        this.eventId = eventId;
        this.content = content;
        this.context = context;
    }

    /** Sends this one event at once; false when it could not be uploaded (it is then stored). */
    public boolean send() {
        EventRecord record = new EventRecord(tag, eventType, eventId, content, System.currentTimeMillis());
        boolean sent = upload(context, tag, eventType, Collections.singletonList(record));
        if (!sent) {
            EventServer.getInstance().getEventStore().add(record);
        }
        return sent;
    }

    /** Uploads events of a tag and type; false as no collector is reachable. */
    public static boolean upload(Context context, String tag, String eventType, List<EventRecord> records) {
        HiLog.i(TAG, "upload tag=" + tag + ",type=" + eventType + ",count=" + records.size() + ": no collector");
        return false;
    }
}
