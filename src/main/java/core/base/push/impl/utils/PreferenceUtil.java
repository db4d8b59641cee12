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
}
