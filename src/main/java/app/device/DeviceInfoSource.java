/*
 * Device facts for evaluation: screen size and density, ABI width, CPU count and peak frequency,
 * and memory sizes.
 */
package app.device;

import com.youku.arch.apm.core.evaluator.DeviceEvaluator.AbiType;

public interface DeviceInfoSource {

    boolean isReady();

    int screenWidth();

    int screenHeight();

    AbiType abiType();

    int cpuCount();

    float maxCpuFreqGhz(int cpuCount);

    long totalMemoryInfo();

    int[] memoryClasses();

    float getDisplayDensity();

}
