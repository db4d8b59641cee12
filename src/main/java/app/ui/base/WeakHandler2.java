/*
 * Forwards each message to a MessageCallback held only weakly, so a queued message does not keep
 * the callback reachable. Once the callback has been collected, messages are dropped.
 */
package app.ui.base;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakHandler2 extends Handler {

    public WeakReference<MessageCallback> activityRef;

    public WeakHandler2(MessageCallback activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {

        super.handleMessage(msg);
        MessageCallback activity = activityRef.get();
        if (activity != null) {
            activity.handleMessage(msg);
        }
    }


    public interface MessageCallback {
        void handleMessage(Message msg);
    }
}
