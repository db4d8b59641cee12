package app.api;

import java.util.Properties;

/**
 * The analytics service: events and control clicks with their properties, and the device id.
 */
public interface IAnalytics {
    void sendEvent(String evt, Properties props);

    String getUtdid();

    void sendControl(String control, Properties props);
}
