/*
 * Listens for subscribe and unsubscribe success broadcasts and keeps, for each uid, a history of
 * state changes. When the latest state for the uid in an event is subscribed, it pushes true into
 * a LiveData. The outer class only holds the LiveData, the receiver and an observer together.
 */
package youku.subscribe.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.core.debug.api.config.DebugConfig;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class SubscribeManager2 {
    public MutableLiveData<Object> callback;
    public SubscribeReceiver receiver;
    public Observer<Object> observer;

    public static class SubscribeReceiver extends BroadcastReceiver {
        public MutableLiveData<Object> callback;
        /**
         * For each uid, the states seen with consecutive duplicates collapsed; for example,
         * subscribe, subscribe, unsubscribe yields [true, false].
         */
        public Map<String, boolean[]> subscriptionStates;
        /**
         * Holds the latest state of whichever uid arrived last, not the state of any one uid.
         */
        public boolean subscribed;

        public SubscribeReceiver(MutableLiveData<Object> callback) {
            this.callback = callback;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Intents with no action or no uid extra fall through to the trailing debug check and
            // change nothing.
            if (intent != null) {
                String action = intent.getAction();
                if (!TextUtils.isEmpty(action)) {
                    String stringExtra = intent.getStringExtra("uid");
                    if (!TextUtils.isEmpty(stringExtra)) {
                        // Only the two success actions are handled; any other action returns
                        // before any state is touched.
                        if (!("com.youku.action.SUBSCRIBE_SUCCESS".equals(action) || "com.youku.action.UNSUBSCRIBE_SUCCESS".equals(action))) {
                            return;
                        }
                        boolean equals = "com.youku.action.SUBSCRIBE_SUCCESS".equals(action);
                        if (subscriptionStates == null) {
                            subscriptionStates = new HashMap();
                        }
                        boolean[] states;
                        if (subscriptionStates.containsKey(stringExtra)) {
                            states = subscriptionStates.get(stringExtra);
                            // A stored null or empty array is reset to a one-element history.
                            if (states == null || states.length == 0) {
                                states = new boolean[]{equals};
                                subscriptionStates.put(stringExtra, states);
                            } else if (states[states.length - 1] != equals) {
                                // Record each state change per uid
                                states = Arrays.copyOf(states, states.length + 1);
                                // The array grows only when the state flips, so its last element
                                // is always the newest state and a repeat leaves it unchanged.
                                states[states.length - 1] = equals;
                                subscriptionStates.put(stringExtra, states);
                            }
                        } else {
                            states = new boolean[]{equals};
                            subscriptionStates.put(stringExtra, states);
                        }
                        // The subscribed flag comes from the last recorded value in the
                        // history.
                        boolean nowSubscribed = states[states.length - 1];
                        subscribed = nowSubscribed;
                        DebugConfig.isDebug();
                        // An unsubscribe only updates the flag; the LiveData is never set to
                        // false.
                        if (!nowSubscribed) {
                            return;
                        }
                        if (this.callback != null) {
                            // A repeated subscribe for the same uid sets true again each time.
                            // setValue must run on the main thread, which is where onReceive runs
                            // for receivers registered without a handler.
                            this.callback.setValue(Boolean.valueOf(true));
                        }
                        return;
                    }
                }
            }
            DebugConfig.isDebug();
        }
    }
}
