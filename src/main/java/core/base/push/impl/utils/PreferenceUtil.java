package core.base.push.impl.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * The push module's preferences file ("push_preferences"). Serializable objects are stored as
 * their Java serialization, Base64-encoded; a null value removes the key.
 */
public class PreferenceUtil {
    private static final String TAG = "PushPreferenceUtil";
    public static final String FILE_NAME = "push_preferences";

    public static SharedPreferences getPreferences(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        if (context == null) {
            return;
        }
        getPreferences(context).edit().putBoolean(key, value).apply();
    }

    /** Stores a Serializable object (or removes the key for null). */
    public static void put(Context context, String key, Object value) {
        if (context == null) {
            return;
        }
        SharedPreferences.Editor editor = getPreferences(context).edit();
        if (value == null) {
            editor.remove(key).apply();
            return;
        }
        if (!(value instanceof Serializable)) {
            Log.w(TAG, "not serializable: " + key);
            return;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(value);
            out.close();
            editor.putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT)).apply();
        } catch (Exception e) {
            Log.w(TAG, "put " + key, e);
        }
    }

    public static void putObject(Context context, String key, Object value) {
        put(context, key, value);
    }

    /** The object stored by put/putObject, or null when there is none or it cannot be read back. */
    public static Object getObject(Context context, String key) {
        String encoded = getString(context, key, null);
        if (encoded == null || encoded.isEmpty()) {
            return null;
        }
        try {
            java.io.ObjectInputStream in = new java.io.ObjectInputStream(
                    new java.io.ByteArrayInputStream(Base64.decode(encoded, Base64.DEFAULT)));
            try {
                return in.readObject();
            } finally {
                in.close();
            }
        } catch (Exception e) {
            Log.w(TAG, "get " + key, e);
            return null;
        }
    }

    /** The stored text, "" when there is none. */
    public static String getString(Context context, String key) {
        return getString(context, key, "");
    }

    public static String getString(Context context, String key, String defValue) {
        return context == null ? defValue : getPreferences(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        if (context != null) {
            getPreferences(context).edit().putString(key, value).apply();
        }
    }

    public static long getLong(Context context, String key, long defValue) {
        return context == null ? defValue : getPreferences(context).getLong(key, defValue);
    }

    public static void putLong(Context context, String key, long value) {
        if (context != null) {
            getPreferences(context).edit().putLong(key, value).apply();
        }
    }

    public static int getInt(Context context, String key, int defValue) {
        return context == null ? defValue : getPreferences(context).getInt(key, defValue);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return context == null ? defValue : getPreferences(context).getBoolean(key, defValue);
    }
}
