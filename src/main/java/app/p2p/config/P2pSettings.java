package app.p2p.config;

import android.content.Context;

public class P2pSettings {

    public static boolean memoryRestrictFlagA = false;

    public static boolean memoryRestrictFlagB;

    public static boolean memoryRestrictFlagC;

    public static int memoryRestrictCount = 0;

    /** What the CPU check found (done once): ABI armeabi-v7a, NEON, top frequency (MHz), and whether it passed. */
    public static boolean cpuChecked;
    public static boolean armV7a;
    public static boolean hasNeon;
    public static int cpuFreqMHz;
    public static boolean cpuSupported;

    public static boolean memoryRestrictFlagE = false;

    // Mode 4 is Context.MODE_MULTI_PROCESS
    public static int getMemoryRestrict(Context context) {
        // Returns 47 when the "p2p_init" preferences have no "memory_restrict" entry.
        return context.getSharedPreferences("p2p_init", 4).getInt("memory_restrict", 47);
    }
}
