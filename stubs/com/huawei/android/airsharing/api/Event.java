// Stand-in for the Huawei cast SDK (com.huawei.android.airsharing.api): an event of the cast
// service, by id.
package com.huawei.android.airsharing.api;

public class Event {
    private final int eventId;

    public Event(int eventId) {
        this.eventId = eventId;
    }

    public int getEventId() {
        return eventId;
    }
}
