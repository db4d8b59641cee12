/*
 * Reads the device serial number once, with the same volatile flag and double-checked locking as
 * DeviceIds, and caches it for the process. Any failure is cached as an empty string and is not
 * retried.
 */
package device.identifiers;

import android.os.Build;
import android.text.TextUtils;

public class SerialNumber {
    public static String serial = "";
    public static volatile boolean serialLoaded;

    public static String getSerial() {
        Counter.increment();
        if (SystemProps.disabled) {
            return "";
        }
        if (serialLoaded) {
            return serial;
        }
        synchronized (SerialNumber.class) {
            if (serialLoaded) {
                return serial;
            }
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Build.getSerial on API 26 and later throws a SecurityException without
                    // READ_PHONE_STATE; the catch then caches an empty string.
                    serial = Build.getSerial();
                } else {
                    serial = Build.SERIAL;
                }
                if (TextUtils.isEmpty(serial)) {
                    // Falls back to the ro.serialno property when the build value is null or
                    // empty.
                    serial = SystemProps.getSystemProperty("ro.serialno");
                }
            } catch (Throwable ignored) {
                serial = "";
            } finally {
                if (!serialLoaded) {
                    serialLoaded = true;
                }
            }
            return serial;
        }
    }
}
