/*
 * Sends one monitor URL of a type, reporting through MonitorCallback.
 */
package ad.offline.expose;

public interface ExposeReporter {
    void send(String type, String url, MonitorCallback callback);
}
