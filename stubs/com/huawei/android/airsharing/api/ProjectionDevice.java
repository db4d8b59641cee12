// Stand-in for the Huawei cast SDK (com.huawei.android.airsharing.api): a device found to cast to.
package com.huawei.android.airsharing.api;

public class ProjectionDevice {
    private final String deviceName;
    private final int deviceType;
    private final int capability;
    private final int projectionScene;
    /** The device's unique key. */
    private final String indication;

    public ProjectionDevice(String deviceName, int deviceType, int capability, int projectionScene, String indication) {
        this.deviceName = deviceName;
        this.deviceType = deviceType;
        this.capability = capability;
        this.projectionScene = projectionScene;
        this.indication = indication;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public int getCapability() {
        return capability;
    }

    public int getProjectionScene() {
        return projectionScene;
    }

    public String getIndication() {
        return indication;
    }

    @Override
    public String toString() {
        return "ProjectionDevice{" + deviceName + ", " + indication + "}";
    }
}
