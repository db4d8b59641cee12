package common.app.feature.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Waits for the outcome of one login that the caller starts right after start(): the passport's
 * login broadcast calls onLoginSuccess, its cancel broadcast onLoginFailure. Either one ends the
 * flow, so the callback is called at most once.
 */
public class LoginFlow {

    /** The outcome of the login. */
    public interface LoginCallback {
        void onLoginSuccess();

        void onLoginFailure();
    }

    private final Context context;
    private final LoginCallback callback;
    private BroadcastReceiver receiver;

    public LoginFlow(Context context, LoginCallback callback) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.callback = callback;
    }

    /** Starts listening; a second call while listening does nothing. */
    public void start() {
        if (receiver != null) {
            return;
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                String action = intent != null ? intent.getAction() : null;
                if ("passport_user_login".equals(action)) {
                    stop();
                    if (callback != null) {
                        callback.onLoginSuccess();
                    }
                } else if ("passport_login_cancel".equals(action)) {
                    stop();
                    if (callback != null) {
                        callback.onLoginFailure();
                    }
                }
            }
        };
        IntentFilter filter = new IntentFilter("passport_user_login");
        filter.addAction("passport_login_cancel");
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);
    }

    /** Stops listening without calling the callback. */
    public void stop() {
        if (receiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
            receiver = null;
        }
    }
}
