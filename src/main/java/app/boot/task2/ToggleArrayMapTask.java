/*
 * On API 28 and lower, sets android.util.ArrayMap's two static cache size fields to the same value
 * through reflection.
 */
package app.boot.task2;

import android.os.Build;

import java.lang.reflect.Field;

import app.boot.task.BootTask;

public final class ToggleArrayMapTask extends BootTask {

    public ToggleArrayMapTask() {
        super("ToggleArrayMapTask");
    }

    @Override
    public void run() {
        // Raise ArrayMap's static cache size limits via reflection
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            try {
                Class<?> cls = Class.forName("android.util.ArrayMap");
                Field field = cls.getDeclaredField("mBaseCacheSize");
                field.setAccessible(true);
                // setInt with a null target writes the static field, and each field is made
                // accessible before it is written.
                field.setInt(null, 100000000);

                field = cls.getDeclaredField("mTwiceBaseCacheSize");
                field.setAccessible(true);
                field.setInt(null, 100000000);
            } catch (Throwable th) {
                // Any failure, such as a missing field, is printed and swallowed. If the second
                // field fails after the first was set, only the first keeps the new value.
                th.printStackTrace();
            }
        }
    }

}
