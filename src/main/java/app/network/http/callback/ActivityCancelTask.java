/*
 * When run, asks the stored LFHttpClient to show its bind-phone dialog over the stored Activity;
 * it cancels no request.
 */
package app.network.http.callback;

import android.app.Activity;

import com.youku.laifeng.baselib.support.http.LFHttpClient;

public class ActivityCancelTask implements Runnable {
    public final Activity activity;
    public final LFHttpClient client;

    public ActivityCancelTask(LFHttpClient client, Activity activity) {
        this.client = client;
        this.activity = activity;
    }

    @Override
    public void run() {
        client.showBindPhoneDialog(activity);
    }
}
