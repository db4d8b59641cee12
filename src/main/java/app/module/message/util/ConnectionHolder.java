package app.module.message.util;

import android.content.Context;
import android.content.SharedPreferences;

/** Holds the message centre's preferences; null until init. */
public class ConnectionHolder {
    private static final ConnectionHolder INSTANCE = new ConnectionHolder();

    public SharedPreferences preferences;

    public static ConnectionHolder getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("message_center", Context.MODE_PRIVATE);
    }
}
