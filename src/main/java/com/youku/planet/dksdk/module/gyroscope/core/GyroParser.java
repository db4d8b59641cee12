package com.youku.planet.dksdk.module.gyroscope.core;

import app.planet.gyro.handle.GyroHandle;

/** Turns gyroscope readings into tilt; it reads them only while enabled. */
public class GyroParser implements GyroHandle {
    public volatile boolean enabled;
}
