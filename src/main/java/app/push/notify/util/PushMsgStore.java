package app.push.notify.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * The ids of the push messages already shown on this device ("push_msg_store" preferences), so a
 * message that arrives again (for example over a second channel) is not shown twice.
 */
public class PushMsgStore {
    private static final String PREFS = "push_msg_store";
    private static final String KEY_MIDS = "shown_mids";
    private static volatile PushMsgStore instance;

    private final SharedPreferences prefs;

    private PushMsgStore(Context context) {
        this.prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static PushMsgStore getInstance(Context context) {
        if (instance == null) {
            synchronized (PushMsgStore.class) {
                if (instance == null) {
                    instance = new PushMsgStore(context);
                }
            }
        }
        return instance;
    }

    /** Whether the message was recorded as shown. */
    public synchronized boolean contains(String mid) {
        return mid != null && prefs.getStringSet(KEY_MIDS, new HashSet<String>()).contains(mid);
    }

    /** Records the message as shown. */
    public synchronized void add(String mid) {
        if (mid == null) {
            return;
        }
        Set<String> mids = new HashSet<>(prefs.getStringSet(KEY_MIDS, new HashSet<String>()));
        mids.add(mid);
        prefs.edit().putStringSet(KEY_MIDS, mids).apply();
    }
}
