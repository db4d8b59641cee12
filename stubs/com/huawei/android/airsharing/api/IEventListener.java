// Stand-in for the Huawei cast SDK (com.huawei.android.airsharing.api): hears the cast service's
// events and the devices it finds or loses.
package com.huawei.android.airsharing.api;

public interface IEventListener {
    /** Returns whether the event was handled. */
    boolean onEvent(int eventId, String type);

    void onEventHandle(Event event);

    void onProjectionDeviceUpdate(int eventId, ProjectionDevice device);
}
