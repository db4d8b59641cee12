// Stand-in for the Huawei cast SDK (com.huawei.android.airsharing.api): a connection change of the
// cast service, with the device it concerns.
package com.huawei.android.airsharing.api;

public class ConnectionStatusEvent extends Event {
    private final ProjectionDevice device;

    public ConnectionStatusEvent(int eventId, ProjectionDevice device) {
        super(eventId);
        this.device = device;
    }

    public ProjectionDevice getDevice() {
        return device;
    }
}
