package app.apm.service.engine.biz.device;

import com.youku.arch.apm.core.evaluator.DeviceEvaluator;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The device's own measure of its level: the hardware facts LocalScoreTask measured, and whether
 * that task was started (it runs once per process).
 */
public class LocalDeviceEvaluator {
    public final DeviceEvaluator.DeviceInfo2 deviceInfoHolder = new DeviceEvaluator.DeviceInfo2();
    public final AtomicBoolean scoreTaskStarted = new AtomicBoolean(false);
}
