package push.gcm.register;

import android.app.Application;
import android.util.Log;

import push.gcm.check.PlayServicesChecker;

/**
 * Registers the device for cloud push under the given sender and app ids. This build bundles no
 * push-messaging SDK, so the task checks that Play services are there and logs the outcome; no
 * token is requested and nothing is sent.
 */
public class GcmRegisterTask implements Runnable {
    private static final String TAG = "YKPush.Gcm";
    public final String senderId;
    public final String appId;
    public final Application application;

    public GcmRegisterTask(String senderId, String appId, Application application) {
        this.senderId = senderId;
        this.appId = appId;
        this.application = application;
    }

    @Override
    public void run() {
        int availability = PlayServicesChecker.INSTANCE.checkAvailability(application);
        if (availability != 0) {
            Log.w(TAG, "register skipped, Play services unavailable: " + availability);
            return;
        }
        Log.i(TAG, "register skipped for sender " + senderId + ": no push-messaging SDK in this build");
    }
}
