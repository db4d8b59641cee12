package com.youku.pedometer.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.IBinder;
import android.os.SystemClock;

import app.step.data.StepData;
import app.step.receiver.StepScreenReceiver;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Counts today's steps from the step-counter sensor and saves them per date. The sensor reports
 * steps since boot, so the first reading of a day is kept as that day's base.
 */
public class StepService extends Service implements SensorEventListener {
    private static final String PREFS = "pedometer_steps";

    // Minimum time between two saves while steps come in; StepScreenReceiver shortens it while
    // the screen is on.
    public static int interval = 60000;

    private StepScreenReceiver screenReceiver;
    private SensorManager sensorManager;
    private String date;
    private float baseValue = -1f;
    private float lastValue = -1f;
    private long lastFlushTime;

    @Override
    public void onCreate() {
        super.onCreate();
        date = today();
        baseValue = prefs().getFloat("base_" + date, -1f);
        screenReceiver = new StepScreenReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        filter.addAction(Intent.ACTION_SHUTDOWN);
        filter.addAction(Intent.ACTION_DATE_CHANGED);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_TIME_TICK);
        registerReceiver(screenReceiver, filter);
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        flushSteps();
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        if (screenReceiver != null) {
            unregisterReceiver(screenReceiver);
        }
        super.onDestroy();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        lastValue = event.values[0];
        // A value below the base means the device rebooted and the counter restarted.
        if (baseValue < 0f || lastValue < baseValue) {
            baseValue = lastValue;
            prefs().edit().putFloat("base_" + date, baseValue).apply();
        }
        if (SystemClock.elapsedRealtime() - lastFlushTime >= interval) {
            flushSteps();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /** Saves today's step count, when a sensor reading has arrived. */
    public void flushSteps() {
        if (lastValue < 0f) {
            return;
        }
        lastFlushTime = SystemClock.elapsedRealtime();
        StepData data = new StepData(date);
        data.step = String.valueOf((int) (lastValue - baseValue));
        data.sensor = String.valueOf((int) lastValue);
        prefs().edit().putString("step_" + data.date, data.step).putString("sensor_" + data.date, data.sensor).apply();
    }

    /** Starts a new day when the date has changed: the current reading becomes its base. */
    public static void updateDate(StepService service) {
        String now = today();
        if (now.equals(service.date)) {
            return;
        }
        service.date = now;
        service.baseValue = service.lastValue;
        if (service.baseValue >= 0f) {
            service.prefs().edit().putFloat("base_" + now, service.baseValue).apply();
        }
    }

    private SharedPreferences prefs() {
        return getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }
}
