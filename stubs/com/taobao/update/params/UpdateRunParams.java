// Stand-in for the Taobao app update SDK's run parameters (com.taobao.update.params): gives the
// update reporter, which writes its events to android.util.Log; nothing leaves the device.
package com.taobao.update.params;

import android.util.Log;

import java.util.Map;

public class UpdateRunParams {
    public static final UpdateRunParams INSTANCE = new UpdateRunParams();

    private final UpdateReporter reporter = new UpdateReporter();

    public UpdateReporter getUpdateReporter() {
        return reporter;
    }

    /** Reports update events (a page, an event and its argument). */
    public static class UpdateReporter implements app.update.sdk.api.UpdateReporter {
        @Override
        public void report(String page, String event, String arg, Map<String, String> args) {
            Log.i("UpdateReporter", page + " " + event + " " + arg + (args == null ? "" : " " + args));
        }
    }
}
