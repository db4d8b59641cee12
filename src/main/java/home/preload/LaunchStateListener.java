/*
 * Lazily created singleton that hooks into APM launch stages. When the launch-completed stage
 * arrives, it sets launchCompleted and hands off once to the registered callback; stages 0 and 1
 * only log.
 */
package home.preload;

import android.util.Log;

import com.youku.v2.HomePageEntry;

import apm.core.procedure.listener.ActivityProvider;
import apm.launch.api.ApmListener;
import app.core.net.util.NetworkUtils;

public class LaunchStateListener {
    public static LaunchStateListener instance;
    public volatile boolean launchCompleted = false;
    public LaunchCallback launchCallback;

    public ApmListener apmListener;

    public LaunchStateListener() {
        // 监听APM的launch事件
        ActivityProvider.addListener(apmListener = new ApmListener() {
            @Override
            public void onStage(int type , int stage) {
                // Only type 0 events are handled, and only while NetworkUtils reports APM as
                // enabled.
                if (type != 0 || !NetworkUtils.isApmEnabled()) {
                    return;
                }
                if (stage == 0) {
                    //APM.LAUNCH_DRAW_START
                    Log.e("PRELOAD-TY", getClass().getName() + " :::   APM.LAUNCH_DRAW_START");
                }else if (stage == 1){
                    //APM.LAUNCH_VISIBLE
                    Log.e("PRELOAD-TY", getClass().getName() + " :::   APM.LAUNCH_VISIBLE");
                }else if (stage == 4){
                    //APM.LAUNCH_COMPLETED
                    launchCompleted = true;
                    // launchCompleted is already true when the callback runs.
                    LaunchStateListener.this.onLaunchCompleted();
                    Log.e("PRELOAD-TY", getClass().getName() + " :::   APM.LAUNCH_COMPLETED");
                }
            }
                });

    }

    public static synchronized LaunchStateListener getInstance() {
        if (instance == null) {
            instance = new LaunchStateListener();
        }
        return instance;
    }

    private void onLaunchCompleted() {
        // A null callback or one of another type throws here; the Throwable is printed and the
        // field is kept. On success the field is cleared, so the callback fires once.
        try {
            ((HomePageEntry.HomeInitTask.LaunchListener) launchCallback).onLaunchCompleted();
            launchCallback = null;
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public interface LaunchCallback {
    }
}
