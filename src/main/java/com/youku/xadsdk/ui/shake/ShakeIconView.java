/*
 * Shows a shake icon that rocks back and forth on an endless rotation animation, and reads the
 * accelerometer to call a ShakeListener when the device is shaken hard enough. Attaching to a
 * window starts the animation. If mRemoveWhenDetachFromWindow is false, attaching also registers
 * the sensor through the application context; otherwise the caller must call
 * registerShakeListener. Detaching either pauses the sensor and animation or fully releases them,
 * depending on that same flag. A static flag shared across instances stops repeat registrations
 * unless duplicates are allowed. Cached visibility, window focus and a one-second gap decide
 * whether a strong reading reaches the callback.
 */
package com.youku.xadsdk.ui.shake;

import android.animation.ValueAnimator;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import app.core.ads.AdConfig;
import ad.boot.BootAdManager;
import c.q0.g7.player.shake.ShakeListener;
import app.common.helpers.MiscUtils;

import com.hihonor.youku.video.R;

import java.util.Objects;

public class ShakeIconView extends AppCompatImageView implements SensorEventListener {

    /**
     * Static, so it is shared by every instance: one view's registration blocks the others, and
     * any view's unregisterShakeListener clears it for all.
     */
    public static boolean mHasRegisteredListener = false;
    public long mLastShakeTime = 0L;
    /**
     * Compared with the magnitude of the accelerometer vector in m/s², which includes gravity
     * (about 9.8), so a device at rest stays below the default.
     */
    public float mShakeThreshold = 18.0f;
    public SensorManager mSenSensorManager;
    public boolean mRemoveWhenDetachFromWindow = true;//detach的时候是否移除传感器
    public ShakeListener mCallBack;
    public ValueAnimator mRotateAnimation;
    public float mRotation;
    /**
     * Written only by onVisibilityChanged; it starts at 0, which equals VISIBLE, so the view
     * counts as visible until the first callback.
     */
    public int mVisibility;
    public Context mAppContext;
    public ValueAnimator.AnimatorUpdateListener mShakeAnimatorUpdateListener;
    public boolean mAllowDuplicateRegisterShakeListener = false;
    public boolean mHasWindowFocus = true;

    public ShakeIconView(Context context) {
        this(context, null);
    }

    public ShakeIconView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShakeIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (AdConfig.enableLog) {
        }
        if (context != null) {
            setImageResource(R.drawable.xadsdk_shake_icon);
            setScaleType(ScaleType.CENTER_INSIDE);
            mAppContext = context.getApplicationContext();
            initRotateAnimator();
        }
    }

    public final void initRotateAnimator() {
        // Keyframes in degrees: the icon swings to +20, -30, +20 and -10, then back to 0 in each
        // 666 ms cycle, and repeats without end until cancelled.
        mRotateAnimation = ValueAnimator.ofFloat(0, 20, -30, 20, -10, 0);
        mRotateAnimation.setDuration(666);
        mRotateAnimation.setStartDelay(166);
        mRotateAnimation.setRepeatCount(ValueAnimator.INFINITE);
        mRotateAnimation.setRepeatMode(ValueAnimator.RESTART);

        mShakeAnimatorUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mRotation = (float) animation.getAnimatedValue();
                setRotation(mRotation);
            }
        };

        mRotateAnimation.addUpdateListener(mShakeAnimatorUpdateListener);
    }

    /**
     * Drops the sensor manager, so the next registerShakeListener call must get it again from a
     * context. It also discards the animator, which startShakeAnim rebuilds on the next attach.
     */
    public void release() {
        if (AdConfig.enableLog) {
        }
        unregisterShakeListener();
        mSenSensorManager = null;
        if (mRotateAnimation != null) {
            mRotateAnimation.cancel();
            if (mShakeAnimatorUpdateListener != null) {
                mRotateAnimation.removeUpdateListener(mShakeAnimatorUpdateListener);
            }
            mRotateAnimation = null;
        }
    }

    /**
     * 触发该动作需要两个条件：
     * 1. 当前view必须可见
     * 2. 上次该动作发生的时间距离当前>1s
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        Sensor sensor = event.sensor;

        //当前可见，并且是加速度传感器
        if (mVisibility == VISIBLE && sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];
            // Example: (10, 10, 10) gives sqrt(300) ≈ 17.3, below the default 18; (12, 10, 10)
            // gives sqrt(344) ≈ 18.5 and passes.
            float speed = (float) Math.sqrt(x * x + y * y + z * z);

            if (speed >= mShakeThreshold) {
                if (AdConfig.enableLog) {
                    StringBuilder sb = MiscUtils.logBuilder("onShake getVisibility() = ").append(getVisibility())
                            .append(" mHasWindowFocus ").append(mHasWindowFocus).append(" mCallBack = ").append(mCallBack)
                            .append(" BootAdController.getInstance().isHotSplashAdStart() ");
                    // Only builds a log string; the value it appends is a constant false.
                    Objects.requireNonNull(BootAdManager.INSTANCE);
                    sb.append(false).toString();
                }

                long nowTime = System.currentTimeMillis();
                // The 1000 ms gap means readings at 0 ms and 800 ms fire once, and a third at 1200
                // ms fires again. Because mLastShakeTime starts at 0, the first qualifying reading
                // passes the gap check.
                if (getVisibility() == VISIBLE && mHasWindowFocus && mCallBack != null && (nowTime - mLastShakeTime > 1000)) {
                    Objects.requireNonNull(BootAdManager.INSTANCE);
                    mLastShakeTime = nowTime;
                    mCallBack.onShake();
                }
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * 注册并启动传感器监听
     */
    public void registerShakeListener(Context context) {
        if (AdConfig.enableLog) {
            MiscUtils.logBuilder("registerShakeListener mHasRegisteredListener = ").append(mHasRegisteredListener)
                    .append(" mSenSensorManager = ").append(mSenSensorManager)
                    .append(" mAllowDuplicateRegisterShakeListener = ").append(mAllowDuplicateRegisterShakeListener).toString();
        }
        try {
            // Skipped when any instance has already registered, unless duplicates are allowed.
            // With no cached manager and a null context, it returns without registering.
            if (!mHasRegisteredListener || mAllowDuplicateRegisterShakeListener) {
                if (mSenSensorManager == null) {
                    if (context == null) {
                        return;
                    }
                    mSenSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
                }
                Sensor sensor = mSenSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
                mSenSensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
                if (AdConfig.enableLog && mSenSensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER) != null) {
                    mSenSensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER).size();
                }
                // Set only after registerListener returns; an exception jumps to the catch block
                // and leaves the flag unchanged.
                mHasRegisteredListener = true;
            }
        } catch (Exception e) {
            // 防御性代码
            e.printStackTrace();
        }
    }

    public void startShakeAnim() {
        if (AdConfig.enableLog) {
            MiscUtils.logBuilder("startShakeAnim mRotateAnimation = ").append(mRotateAnimation).toString();
        }
        // release() nulls the animator, so a view attached again after release gets a fresh one
        // here.
        if (mRotateAnimation == null) {
            initRotateAnimator();
        }
        mRotateAnimation.start();
    }

    public void unregisterShakeListener() {
        if (AdConfig.enableLog) {
            MiscUtils.logBuilder("unregisterShakeListener mHasRegisteredListener = ").append(mHasRegisteredListener)
                    .append("mSenSensorManager= ").append(mSenSensorManager).toString();
        }
        if (mSenSensorManager != null) {
            mSenSensorManager.unregisterListener(this);
        }
        // Cleared even when there is no manager, which lets a later registerShakeListener call
        // proceed.
        mHasRegisteredListener = false;
    }

    @Override
    public void onAttachedToWindow() {
        if (AdConfig.enableLog) {
        }
        super.onAttachedToWindow();
        startShakeAnim();
        // Self-registration happens only in the keep-on-detach mode, and it uses the application
        // context cached in the constructor.
        if (!mRemoveWhenDetachFromWindow) {
            if (mAppContext != null) {
                registerShakeListener(mAppContext);
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (AdConfig.enableLog) {
        }
        super.onDetachedFromWindow();
        // Keep mode only pauses, so a later attach can restart both the sensor and the animation.
        // Otherwise release() tears everything down.
        if (!mRemoveWhenDetachFromWindow) {
            unregisterShakeListener();
            if (mRotateAnimation != null) {
                mRotateAnimation.cancel();
            }
        } else {
            release();
        }
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        mVisibility = visibility;
    }

    public void setShakeCallback(ShakeListener callback) {
        mCallBack = callback;
    }

    public void setAllowDuplicateRegisterShakeListener(boolean allow) {
        mAllowDuplicateRegisterShakeListener = allow;
    }

    public void setShakeThreshold(float shakeThreshold) {
        if (AdConfig.enableLog) {
        }
        // Values of 13 or less become 18: 12 → 18, 13 → 18, 15 → 15.
        mShakeThreshold = shakeThreshold <= 13 ? 18 : shakeThreshold;
    }

    public void setRemoveWhenDetachFromWindow(boolean remove) {
        mRemoveWhenDetachFromWindow = remove;
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // onSensorChanged checks this, so shakes are ignored while another window, such as a
        // dialog, has focus.
        mHasWindowFocus = hasWindowFocus;
    }
}
