/*
 * Wraps one SharedPreferences file, chosen by the context and file name given at construction.
 * Values are read and written through getters and editor calls picked by the runtime type of the
 * value. getString fills in a default and delegates to getValue, which takes its context and file
 * name as arguments. putValue writes to the stored file and commits with apply.
 */
package app.capture;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefsStore {
    public final Context context;
    public final String fileName;

    public SharedPrefsStore(Context context, String fileName) {
        this.context = context;
        this.fileName = fileName;
    }

    /**
     * Mode 0 is Context.MODE_PRIVATE. A default whose type matches none of the branches, including
     * null, returns null without reading. A Double default is read back as a Float, so for example
     * 1.5 returns 1.5f, not a Double.
     */
    public Object getValue(Context context, String filename, String key, Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences(filename, 0);
        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Double) {
            return sp.getFloat(key, Float.parseFloat(defaultObject.toString()));
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        return null;
    }

    public String getString(String key, String defaultValue) {
        // A null default would match no instanceof branch and return null. Replacing it with an
        // empty string forces the String branch.
        if (defaultValue == null) {
            defaultValue = "";
        }
        return (String) getValue(this.context, this.fileName, key, defaultValue);
    }

    public void putValue(String key, String value) {
        SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        // Only a non-null String matches. A null value falls through every branch, so apply
        // commits an empty edit and the key stays unchanged.
        if (value instanceof String) {
            editor.putString(key, value);
        } else if ((Object) value instanceof Integer) {
            editor.putInt(key, (Integer) (Object) value);
        } else if ((Object) value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) (Object) value);
        } else if ((Object) value instanceof Float) {
            editor.putFloat(key, (Float) (Object) value);
        } else if ((Object) value instanceof Double) {
            editor.putFloat(key, Float.parseFloat(value.toString()));
        } else if ((Object) value instanceof Long) {
            editor.putLong(key, (Long) (Object) value);
        }

        // apply updates the in-memory copy at once and writes to disk in the background, so failed
        // writes are not reported.
        editor.apply();
    }
}
