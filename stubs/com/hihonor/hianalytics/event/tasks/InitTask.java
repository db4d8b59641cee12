// Stand-in for the Honor analytics SDK (com.hihonor.hianalytics.event.tasks): the first set-up of the
// event server: keeps the SDK context, starts the state monitor and reports what each tag has stored.
package com.hihonor.hianalytics.event.tasks;

import android.content.Context;

import com.hihonor.hianalytics.GlobalConfig2;
import com.hihonor.hianalytics.util.SystemUtils;

import java.util.HashMap;

public class InitTask implements Runnable {
    private final Context context;

    public InitTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        if (SystemUtils.getContext() == null && context != null) {
            SystemUtils.setContext(context);
        }
        EventServer.getInstance().startStateMonitor();
        for (String tag : GlobalConfig2.getTags()) {
            TagReporter.getInstance().report(tag, new HashMap());
        }
    }
}
