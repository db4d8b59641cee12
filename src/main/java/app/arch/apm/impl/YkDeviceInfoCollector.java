package app.arch.apm.impl;

import android.app.Application;

import com.youku.arch.apm.core.ApmInitializer;
import com.youku.arch.apm.core.evaluator.DeviceEvaluator;

/**
 * Reads the device's hardware facts from the system for the APM.
 */
public class YkDeviceInfoCollector implements ApmInitializer.DeviceInfoCollector {
    @Override
    public DeviceEvaluator.DeviceInfo collect(Application application) {
        return DeviceEvaluator.DeviceInfo.collect(application);
    }
}
