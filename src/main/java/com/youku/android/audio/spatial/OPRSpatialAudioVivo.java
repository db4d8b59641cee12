package com.youku.android.audio.spatial;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;

import common.app.media.audio.spatial.SpatialAudioDevice;

/**
 * Head tracking on vivo phones. The vendor's head-tracking service is not part of this app; the
 * pose is read from the phone's game rotation vector sensor. Without that sensor, spatial audio is
 * reported as turned off.
 */
public class OPRSpatialAudioVivo extends SpatialAudioDevice implements SensorEventListener {
    private static final String TAG = "OPRSpatialAudioVivo";

    private SensorManager sensorManager;
    private final float[] rotation = new float[9];
    private final float[] orientation = new float[3];

    @Override
    public synchronized void start(Context context) {
        if (sensorManager != null) {
            return;
        }
        SensorManager manager = context == null ? null : (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = manager == null ? null : manager.getDefaultSensor(Sensor.TYPE_GAME_ROTATION_VECTOR);
        if (sensor == null) {
            Log.e(TAG, "no head tracking sensor");
            notifyTurnOff();
            return;
        }
        sensorManager = manager;
        manager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
    }

    @Override
    public synchronized void stop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
            sensorManager = null;
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        SensorManager.getRotationMatrixFromVector(rotation, event.values);
        SensorManager.getOrientation(rotation, orientation);
        // getOrientation gives azimuth (yaw), pitch and roll in radians.
        notifyHeadPose((float) Math.toDegrees(orientation[2]), (float) Math.toDegrees(orientation[1]),
                (float) Math.toDegrees(orientation[0]));
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
