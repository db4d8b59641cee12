package app.apm.service.engine.biz.device;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.util.DisplayMetrics;

import appbundle.env.ApmUtils;

import com.youku.arch.apm.core.APM;
import com.youku.arch.apm.core.evaluator.DeviceEvaluator;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * Measures the device (memory, storage, CPU, screen, Android version, ABI), scores it from 0 to
 * 100, stores score and level, and tells DeviceEvaluator the local level.
 */
public class LocalScoreTask implements Runnable {
    private static final long GB = 1024L * 1024L * 1024L;

    public final LocalDeviceEvaluator evaluator;

    public LocalScoreTask(LocalDeviceEvaluator evaluator) {
        this.evaluator = evaluator;
    }

    @Override
    public void run() {
        Application app = APM.instance.getApplication();
        if (app == null) {
            return;
        }
        DeviceEvaluator.DeviceInfo2 info = evaluator.deviceInfoHolder;
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memoryInfo);
        info.memorySize = memoryInfo.totalMem;
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        info.storageSize = statFs.getTotalBytes();
        info.totalMemory = info.memorySize + info.storageSize;
        info.cpuCores = Runtime.getRuntime().availableProcessors();
        info.cpuFrequency = readMaxCpuFrequency();
        DisplayMetrics metrics = app.getResources().getDisplayMetrics();
        info.screenWidth = metrics.widthPixels;
        info.screenHeight = metrics.heightPixels;
        info.androidVersion = Build.VERSION.SDK_INT;
        info.abiType = Build.SUPPORTED_64_BIT_ABIS.length > 0 ? DeviceEvaluator.AbiType.ABI_64 : DeviceEvaluator.AbiType.ABI_32;

        info.score = score(info);
        info.level = info.score >= 85 ? 0 : info.score >= 70 ? 1 : info.score >= 50 ? 2 : info.score >= 35 ? 3 : 4;
        ApmUtils.putPrefInt("ykapm_local_device_score", info.score);
        ApmUtils.putPrefInt("ykapm_local_device_level", info.level);
        DeviceEvaluator.instance.notifyEvaluator(DeviceEvaluator.Status.LOCAL, info.level, null);
    }

    /** RAM up to 40 points, cores 20, CPU frequency 20, Android version 10, ABI 10 (64-bit) or 1. */
    private static int score(DeviceEvaluator.DeviceInfo2 info) {
        long ram = info.memorySize;
        int score = ram >= 7 * GB ? 40 : ram >= 5 * GB ? 32 : ram >= 3500L * 1024 * 1024 ? 24 : ram >= 2500L * 1024 * 1024 ? 16 : 8;
        score += info.cpuCores >= 8 ? 20 : info.cpuCores >= 6 ? 15 : info.cpuCores >= 4 ? 10 : 5;
        int mhz = info.cpuFrequency / 1000;
        score += mhz >= 2800 ? 20 : mhz >= 2200 ? 15 : mhz >= 1800 ? 10 : 5;
        score += info.androidVersion >= 31 ? 10 : info.androidVersion >= 29 ? 7 : info.androidVersion >= 26 ? 4 : 2;
        return score + info.abiType.score;
    }

    /** The highest maximum frequency of the CPU cores in kHz; the UN_INIT code when unreadable. */
    private static int readMaxCpuFrequency() {
        int max = DeviceEvaluator.Status.UN_INIT.code;
        for (int i = 0; i < Runtime.getRuntime().availableProcessors(); i++) {
            try (BufferedReader reader = new BufferedReader(new FileReader(
                    "/sys/devices/system/cpu/cpu" + i + "/cpufreq/cpuinfo_max_freq"))) {
                max = Math.max(max, Integer.parseInt(reader.readLine().trim()));
            } catch (Exception ignored) {
            }
        }
        return max;
    }
}
