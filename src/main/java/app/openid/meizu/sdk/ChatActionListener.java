package app.openid.meizu.sdk;

import android.content.Context;
import android.content.pm.ProviderInfo;
import android.database.Cursor;

/**
 * Access to Meizu's open id provider (content://com.meizu.flyme.openidsdk/): whether the device
 * has it, the cached OAID, and the parsing of the provider's answer (columns "value", "code",
 * "expired").
 */
public class ChatActionListener {
    public static final String PROVIDER_AUTHORITY = "com.meizu.flyme.openidsdk";

    private static volatile ChatActionListener instance;

    /** The OAID cache; asked for under the id name "oaid". */
    public IdCache cache = new IdCache("oaid");
    /** Whether the provider was found, null until looked up. */
    private Boolean supported;

    public static ChatActionListener getInstance() {
        if (instance == null) {
            synchronized (ChatActionListener.class) {
                if (instance == null) {
                    instance = new ChatActionListener();
                }
            }
        }
        return instance;
    }

    /** Whether the device has the provider; forceQuery looks it up again instead of using the last answer. */
    public boolean isSupported(Context context, boolean forceQuery) {
        if (supported != null && !forceQuery) {
            return supported;
        }
        boolean found = false;
        if (context != null) {
            try {
                ProviderInfo info = context.getPackageManager().resolveContentProvider(PROVIDER_AUTHORITY, 0);
                found = info != null;
            } catch (Exception e) {
                found = false;
            }
        }
        supported = found;
        return found;
    }

    /** Forgets the cached OAID, so the next read asks the provider. */
    public void clearCache(Context context) {
        cache = new IdCache(cache.appId);
    }

    /** Reads the provider's answer from the first row of the cursor. */
    public static Engine parseCursor(Cursor cursor) {
        Engine engine = new Engine();
        if (cursor == null || !cursor.moveToFirst()) {
            return engine;
        }
        int valueIndex = cursor.getColumnIndex("value");
        if (valueIndex >= 0) {
            engine.oaid = cursor.getString(valueIndex);
        }
        int codeIndex = cursor.getColumnIndex("code");
        if (codeIndex >= 0) {
            engine.code = cursor.getInt(codeIndex);
        }
        int expiredIndex = cursor.getColumnIndex("expired");
        if (expiredIndex >= 0) {
            engine.expireTime = cursor.getLong(expiredIndex);
        }
        return engine;
    }
}
