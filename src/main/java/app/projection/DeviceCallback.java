/*
 * Notified as projection devices appear or disappear, each passed in a DeviceWrapper.
 */
package app.projection;

import app.projection.event.DeviceWrapper;

public interface DeviceCallback {
    void onDeviceAdded(DeviceWrapper device);
    void onDeviceRemoved(DeviceWrapper device);
}
