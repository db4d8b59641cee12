/*
 * Reads device hardware and display facts from the live system for the device evaluator, using the
 * application held by APM, build properties, sysfs and /proc/meminfo. Screen size and density come
 * from the application's display metrics. ABI width comes from the brand, OS release and the
 * native library folders packed in the installed APKs. CPU speed comes from per-core sysfs files
 * and memory from a reflective /proc/meminfo read. Failed frequency and meminfo reads fall back to
 * the UN_KNOW status code, and memoryClasses returns null when either class is not positive.
 */
package app.device;

import static com.youku.arch.apm.core.evaluator.DeviceEvaluator.Status.UN_KNOW;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import appbundle.env.ApmUtils;

import com.youku.arch.apm.core.APM;
import com.youku.arch.apm.core.evaluator.DeviceEvaluator.AbiType;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class DeviceInfoProvider implements DeviceInfoSource {

    /**
     * No setup is needed, since every value is read on demand.
     */
    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public int screenWidth() {
        return APM.instance.getApplication().getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    public int screenHeight() {
        return APM.instance.getApplication().getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Decides 32- or 64-bit in three stages: a brand and OS-release exception, an x86 exception
     * for a second brand, then a scan of the APK lib folders; either exception returns ABI_32 at
     * once.
     */
    @Override
    public AbiType abiType() {
        //排除vivo
        boolean excludeVivo = "vivo".equalsIgnoreCase(android.os.Build.BRAND)
            && (android.os.Build.VERSION.RELEASE.equals("5.1.1")
            || android.os.Build.VERSION.RELEASE.equals("5.1"));

        // java.library.path is read only for the first brand on Android 5.1 or 5.1.1; any entry
        // containing 64, such as /system/lib64, lifts the exclusion.
        String libList = "";
        if (excludeVivo) {
            libList = System.getProperty("java.library.path");
            if (!TextUtils.isEmpty(libList)) {
                for (String s : libList.split(":")) {
                    if (!TextUtils.isEmpty(s) && s.contains("64")) {
                        excludeVivo = false;
                        break;
                    }
                }
            }
        }

        //排除x86
        boolean excludex86 = false;
        // The x86 check runs only when BOARD is non-empty and the lower-cased brand contains the
        // second brand literal.
        if (!excludeVivo) {
            if (!TextUtils.isEmpty(android.os.Build.BOARD)) {
                if (android.os.Build.BRAND.toLowerCase().contains("xiaomi")) {
                    excludex86 = ApmUtils.getCpuAbi().startsWith("x86");
                }
            }
        }

        AbiType result = AbiType.ABI_32;
        if (excludeVivo || excludex86) {
            return result;
        }

        // 获取所有的Abi
        result = AbiType.ABI_64;
        final Application context = APM.instance.getApplication();
        if (context != null) {
            final ApplicationInfo applicationInfo = context.getApplicationInfo();
            // Holds the base APK plus any split APKs; the set drops repeated paths.
            final HashSet<String> paths = new HashSet<>();
            if (applicationInfo.sourceDir != null) {
                paths.add(applicationInfo.sourceDir);
            }

            if (applicationInfo.splitSourceDirs != null) {
                paths.addAll(Arrays.asList(applicationInfo.splitSourceDirs));
            }

            final HashSet<String> libs = new HashSet<>();
            for (final String path : paths) {
                // Each APK is opened in try-with-resources so it closes even when reading fails;
                // an unreadable APK simply adds no ABIs.
                try (final ZipFile zipFile = new ZipFile(path)) {
                    final Enumeration<? extends ZipEntry> entries = zipFile.entries();
                    while (entries.hasMoreElements()) {
                        final ZipEntry zipEntry = entries.nextElement();
                        // Only entries one folder below lib/ count: lib/arm64-v8a/libx.so adds
                        // arm64-v8a, while lib/x.so has parent lib, which fails the lib/ prefix
                        // test, and top-level entries have no parent at all.
                        final File file = new File(zipEntry.getName());
                        final File parent = file.getParentFile();
                        if (null == parent)
                            continue;
                        final String parentPath = parent.getPath();
                        if (!parentPath.startsWith("lib/"))
                            continue;
                        libs.add(parent.getName());
                    }
                } catch (final Exception ignore) {
                    // ignore
                }
            }
            // If the device's primary ABI has a lib folder, it decides: arm64 gives 64, other arm
            // gives 32, and any other ABI, such as x86_64, keeps 64. Otherwise arm64-v8a decides
            // first, then armeabi-v7a, and with neither the result stays 64.
            String abi = ApmUtils.getCpuAbi();
            if (libs.contains(abi)) {
                if (abi.startsWith("arm64")) {
                    result = AbiType.ABI_64;
                } else if (abi.startsWith("arm")) {
                    result = AbiType.ABI_32;
                }
            } else {
                if (libs.contains("arm64-v8a")) {
                    result = AbiType.ABI_64;
                } else if (libs.contains("armeabi-v7a")) {
                    result = AbiType.ABI_32;
                }
            }
        }
        if (result == AbiType.ABI_32) {
            return AbiType.ABI_32;
        }
        return result;
    }

    @Override
    public int cpuCount() {
        return Runtime.getRuntime().availableProcessors();
    }

    @Override
    public float maxCpuFreqGhz(int cpuCount) {
        // Starts at UN_KNOW.code and keeps the highest per-core maximum, so the unknown code comes
        // back when no file is readable.
        float maxSpeed = UN_KNOW.code;
        try {
            // Any exception ends the loop, and the highest value read from earlier cores is
            // returned.
            for (int i = 0; i < cpuCount; ++i) {
                File cpuFreqFile = new File(
                        "/sys/devices/system/cpu/cpu" + i + "/cpufreq/cpuinfo_max_freq");
                if (cpuFreqFile.exists()) {
                    FileReader arrayFileReader = new FileReader(cpuFreqFile);
                    BufferedReader bufferReader = new BufferedReader(arrayFileReader);
                    String cpuInfoMaxFreq = bufferReader.readLine();
                    arrayFileReader.close();

                    if (cpuInfoMaxFreq != null) {
                        // cpuinfo_max_freq is in kHz, so 2841600 becomes 2.8416 GHz.
                        float maxFreq = Long.parseLong(cpuInfoMaxFreq) / 1000000.0f;
                        if (maxSpeed < maxFreq) {
                            maxSpeed = maxFreq;
                        }
                    }
                }
            }
        } catch (Throwable ignored) {
        }
        return maxSpeed;
    }

    @Override
    public long totalMemoryInfo() {
        // Total RAM in MB, or UN_KNOW.code when the meminfo read fails.
        return readMemInfo()[0];
    }

    @Override
    public int[] memoryClasses() {
        ActivityManager activityManager = (ActivityManager) APM.instance.getApplication()
                .getSystemService(Context.ACTIVITY_SERVICE);
        int normalMemoryClass = activityManager.getMemoryClass();
        int largeMemoryClass = activityManager.getLargeMemoryClass();
        // Both classes are in MB; a zero or negative value from either makes the whole result
        // null.
        if (normalMemoryClass > 0 && largeMemoryClass > 0) {
            return new int[] { normalMemoryClass, largeMemoryClass };
        }
        return null;
    }

    @Override
    public float getDisplayDensity() {
        return APM.instance.getApplication().getResources().getDisplayMetrics().density;
    }

    /**
     * Returns {total MB, used MB}; both stay UN_KNOW.code unless all four meminfo fields were
     * filled.
     */
    public long[] readMemInfo() {
        long[] info = new long[]{UN_KNOW.code, UN_KNOW.code};
        long[] buffer = new long[]{UN_KNOW.code, UN_KNOW.code, UN_KNOW.code, UN_KNOW.code};
        try {
            // readProcLines is reached by reflection and fills buffer in the order of the labels,
            // with values in kB; a failed call is only printed.
            Class<?> mProcessClass = Class.forName("android.os.Process");
            Method mReadProcLines = mProcessClass.getMethod("readProcLines",
                    String.class, String[].class, long[].class);
            Object[] args = new Object[3];
            args[0] = "/proc/meminfo";
            args[1] = new String[]{"MemTotal:", "MemFree:", "Buffers:", "Cached:"};
            args[2] = buffer;
            mReadProcLines.invoke(null, args);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        if (buffer[0] != UN_KNOW.code && buffer[1] != UN_KNOW.code
            && buffer[2] != UN_KNOW.code && buffer[3] != UN_KNOW.code) {
            // 根据读取结果来填充内存信息
            info[0] = buffer[0] / 1024;
            // Used memory is total minus free, buffers and cached: with 4194304, 1048576, 102400
            // and 1048576 kB, total is 4096 MB and used is 1994752 / 1024 = 1948 MB.
            info[1] = (buffer[0] - (buffer[1] + buffer[2] + buffer[3])) / 1024;
        }

        if (APM.instance.isDebug()) {
            Log.e("ykApm", "memoryInfo: " + Arrays.toString(info));
        }
        return info;
    }

}
