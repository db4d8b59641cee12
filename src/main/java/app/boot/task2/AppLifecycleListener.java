/*
 * Forwards APM events to AppLifecycle: event 1 calls b, event 2 calls c, and any other value is
 * ignored.
 */
package app.boot.task2;

import anet.channel.util.AppLifecycle;

import com.taobao.application.common.IApmEventListener;
import com.youku.phone.boot.task.AccsTLogTask;

public class AppLifecycleListener implements IApmEventListener {

    public AppLifecycleListener(AccsTLogTask task) {
    }

    @Override
    public void onEvent(int event) {
        if (event == 1) {
            AppLifecycle.b();
        } else if (event == 2) {
            AppLifecycle.c();
        }
    }
}
