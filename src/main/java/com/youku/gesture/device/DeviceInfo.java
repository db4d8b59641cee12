package com.youku.gesture.device;

/**
 * 设备硬件能力：是否支持手势识别的结果只计算一次，缓存在 supported 中。
 */
public class DeviceInfo {

    public static final String TAG = "GestureDeviceInfo";

    /**
     * null until GestureManager.isGestureSupported has computed it.
     */
    public static Boolean supported;

    public enum DeviceLevel {
        UNKNOWN,
        LOW,
        MID,
        HIGH
    }
}
