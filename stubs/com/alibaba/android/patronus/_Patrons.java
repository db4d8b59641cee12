// Stand-in for Alibaba's Patrons SDK (com.alibaba.android.patronus), which enlarges the Java heap
// region of 32-bit Android 8-11 processes through a native library. The native part is not
// available here, so init answers "not supported" and nothing is changed.
package com.alibaba.android.patronus;

import java.util.regex.Pattern;

public final class _Patrons {
    /** Result code of a successful init. */
    public static final int CODE_SUCCESS = 0;
    /** Result code when the native library is missing or the device is not supported. */
    public static final int CODE_NOT_SUPPORTED = 1001;

    /** The pattern the SDK reads the region's size from (/proc/self/maps lines). */
    public static final Pattern a = Pattern.compile("^([0-9a-f]+)-([0-9a-f]+)\\s.*\\[anon:dalvik-main space.*\\]$");

    /** The SDK's settings. */
    public static final Config b = new Config();

    private _Patrons() {
    }

    /** Initialises the SDK; gives its result code (0 on success). */
    public static int a() {
        return CODE_NOT_SUPPORTED;
    }

    /** The SDK's settings: whether it runs and how much it may enlarge the heap region. */
    public static final class Config {
        public boolean auto = true;
        public long periodOfShrink = 30L;
        public float shrinkStep = 0.125f;

        @Override
        public String toString() {
            return "Config{auto=" + auto + ", periodOfShrink=" + periodOfShrink + ", shrinkStep=" + shrinkStep + "}";
        }
    }
}
