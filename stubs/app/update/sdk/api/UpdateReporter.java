// Stand-in for the Taobao update SDK's event reporter (com.taobao.update, here app.update.sdk):
// records one update event (a page, an event, its argument and extra parameters).
package app.update.sdk.api;

import java.util.Map;

public interface UpdateReporter {
    void report(String page, String event, String arg, Map<String, String> args);
}
