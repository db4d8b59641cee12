package core.modules.phone.boot.process;

import android.content.Context;
import android.os.Build;
import android.util.Log;

/**
 * Whether a 64-bit package was installed on a device that cannot run it; the start stops early then.
 */
public class AbiChecker {
    public static Context context;
    public static boolean is64ApkOn32Device;
    private static boolean device64;
    private static boolean inited;

    /** Reads the ABIs the device supports. */
    public static void init() {
        String[] abis = Build.SUPPORTED_64_BIT_ABIS;
        device64 = abis != null && abis.length > 0;
        inited = true;
        Log.i("64Tool", "device supports 64-bit: " + device64);
    }

    /** True when the device can run 64-bit code. */
    public static boolean isSupported64Apk() {
        if (!inited) {
            init();
        }
        return device64;
    }
}
