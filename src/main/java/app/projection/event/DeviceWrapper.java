/*
 * Holds a ProjectionDevice in a public mutable field and exposes its indication string by
 * delegation.
 */
package app.projection.event;

import com.huawei.android.airsharing.api.ProjectionDevice;

public class DeviceWrapper {
    public ProjectionDevice device;

    public DeviceWrapper(ProjectionDevice device) {
        this.device = device;
    }

    public String getIndication() {
        return this.device.getIndication();
    }
}
