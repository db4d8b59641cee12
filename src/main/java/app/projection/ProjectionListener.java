/*
 * Notified of connection changes along with the affected device, and when ready.
 */
package app.projection;

import app.projection.event.DeviceWrapper;

public interface ProjectionListener {
    void onStateChanged(boolean connected, DeviceWrapper device);
    void onReady();
}
