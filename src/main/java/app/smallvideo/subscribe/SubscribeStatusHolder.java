/*
 * Bridges subscribe and unsubscribe broadcasts to LiveData for one watched user. The receiver
 * checks the intent's action and uid extra, and posts a (uid, subscribed) pair only when the uid
 * equals the one it holds and the action is one of the two success actions. Anything else is
 * dropped without posting. The holder keeps the receiver, the LiveData it posts to and an observer
 * slot together.
 */
package app.smallvideo.subscribe;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Pair;

import app.core.debug.api.config.DebugConfig;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

public class SubscribeStatusHolder {
    public SubscribeReceiver receiver;
    public MutableLiveData<Pair<String, Boolean>> callback;

    public Observer<Pair<String, Boolean>> callbackNotifier;

    public static class SubscribeReceiver extends BroadcastReceiver {
        /**
         * Must be assigned before broadcasts arrive; while it is null every broadcast is ignored,
         * because a non-empty extra never equals null.
         */
        public String uid;
        public MutableLiveData<Pair<String, Boolean>> callback;

        public SubscribeReceiver(MutableLiveData<Pair<String, Boolean>> callback) {
            this.callback = callback;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                if (TextUtils.isEmpty(action)) {
                    DebugConfig.isDebug();
                } else {
                    String uid = intent.getStringExtra("uid");
                    if (TextUtils.isEmpty(uid)) {
                        DebugConfig.isDebug();
                    } else if (!uid.equals(this.uid)) {
                        // Broadcasts for other users are ignored
                        DebugConfig.isDebug();
                    } else if ("com.youku.action.SUBSCRIBE_SUCCESS".equals(action) || "com.youku.action.UNSUBSCRIBE_SUCCESS".equals(action)) {
                        // true for the subscribe action, false for the unsubscribe action.
                        boolean subscribed = "com.youku.action.SUBSCRIBE_SUCCESS".equals(action);
                        DebugConfig.isDebug();

                        if (callback != null) {
                            // postValue is delivered on the main thread, and when several pairs
                            // are posted before delivery only the last reaches observers.
                            callback.postValue(new Pair<>(uid, subscribed));
                        }
                    }
                }
            } else {
                DebugConfig.isDebug();
            }

        }
    }
}
