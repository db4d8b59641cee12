// Stand-in for the Taobao update SDK's statistics tracker (com.taobao.update): records one step of
// an update (its point, success, argument, error and versions) in android.util.Log; nothing leaves
// the device.
package app.platform.update.api;

public interface StatTracker {
    void add(String point, boolean success, String arg, String errorCode, String errorMsg, String fromVersion, String toVersion, long elapsed, long total);
}
