/*
 * Draws a splash panel: a circle image with a phone image rotated about its centre, a bold title
 * line and a message line below it. Like the shake icon, it calls a ShakeListener on strong
 * accelerometer readings. The constructor registers the sensor at once and builds the bitmaps,
 * paints, dp-based sizes and an endless rotation animator. onMeasure turns those sizes into
 * rectangles, and onDraw paints into them, turning the phone by rotationAngle. bind sets the
 * callback, threshold and total height. Detaching either pauses the sensor and animator or
 * releases them and recycles both bitmaps.
 */
package com.youku.xadsdk.ui.shake;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.View;

import c.q0.g7.player.shake.ShakeAnimatorUpdater;
import c.q0.g7.player.shake.ShakeListener;
import ad.weex.util.AdHelper;
import app.common.helpers.MiscUtils;

import com.hihonor.youku.video.R;

public class SplashShakeView extends View implements SensorEventListener {

    public Context appContext;
    public SensorManager sensorManager;
    public long lastShakeTime = 0l;
    public float shakeThreshold = 18.0f;
    public boolean removeWhenDetachFromWindow = true;//detach的时候是否移除传感器
    public ShakeListener shakeCallback;
    /**
     * Starts at 0, which equals VISIBLE, until onVisibilityChanged first runs.
     */
    public int visibility;

    public Rect titleRect;
    public Rect messageRect;
    public Rect phoneRect;
    /**
     * Centred on the origin, so onDraw can translate to the phone's centre and rotate about it.
     */
    public Rect phoneDrawRect;
    public Rect circleRect;
    public Paint paint;
    public Bitmap phoneBitmap;
    public Bitmap circleBitmap;
    public Paint textPaint;
    public String title;
    public String message;
    public int titleColor;
    public int messageColor;

    //view构成比例
    public int circleSize;//内圆直径
    /**
     * Index 0 is the width and index 1 is the height.
     */
    public int[] phoneSize;//手机图片size
    /**
     * onMeasure reports this as the measured height whatever the parent's spec; bind replaces the
     * 220 dp default.
     */
    public int height;//view总高度
    public float titleTextSize;
    public float messageTextSize;
    public float titleLineHeight;
    public float messageLineHeight;
    public int textPadding;//文字之间padding
    public int imagePadding;//文字和图片之间padding

    public ValueAnimator rotateAnimator;
    public ValueAnimator.AnimatorUpdateListener updateListener;
    public float rotationAngle;//旋转角度

    public SplashShakeView(Context context) {
        super(context);
        appContext = context;
        // Registers at construction in both detach modes; in the default mode the listener stays
        // active until detach calls release().
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);

        phoneBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.xadsdk_shape_shake_phone);
        circleBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.xadsdk_splash_shake_circle);
        circleSize = AdHelper.dpToPx(context, 112);
        height = AdHelper.dpToPx(context, 220);
        phoneSize = new int[]{AdHelper.dpToPx(context, 30), AdHelper.dpToPx(context, 44)};
        titleTextSize = AdHelper.dpToPx(context, 16);
        messageTextSize = AdHelper.dpToPx(context, 16);
        titleLineHeight = AdHelper.dpToPx(context, 22);
        messageLineHeight = AdHelper.dpToPx(context, 17);
        textPadding = AdHelper.dpToPx(context, 8);
        imagePadding = AdHelper.dpToPx(context, 8);
        paint = new Paint();
        phoneRect = new Rect();
        phoneDrawRect = new Rect();
        circleRect = new Rect();
        titleRect = new Rect();
        messageRect = new Rect();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        textPaint = new Paint();
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setAntiAlias(true);
        title = "摇摇手机，开启详情";
        message = "互动跳转详情页面或第三方应用";
        titleColor = Color.parseColor("#ffffff");
        messageColor = Color.parseColor("#ffffff");
        rotateAnimator = ValueAnimator.ofFloat(0, 20, -30, 20, -10, 0);
        rotateAnimator.setDuration(666);
        rotateAnimator.setStartDelay(166);
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.setRepeatMode(ValueAnimator.RESTART);
        // The animator reports each frame to this updater, built on this view; release() removes
        // it by this reference.
        updateListener = new ShakeAnimatorUpdater(this);
        rotateAnimator.addUpdateListener(updateListener);
        setBackgroundResource(R.drawable.xadsdk_ad_splash_shake_background);
    }

    /**
     * After release, onDraw skips the null bitmaps and draws only text. The animator is not
     * rebuilt, so a later attach does not restart the animation.
     */
    public void release() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
            sensorManager = null;
        }
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
            if (updateListener != null) {
                rotateAnimator.removeUpdateListener(updateListener);
            }
            rotateAnimator = null;
        }
        if (phoneBitmap != null) {
            phoneBitmap.recycle();
            phoneBitmap = null;
        }
        if (circleBitmap != null) {
            circleBitmap.recycle();
            circleBitmap = null;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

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
        if (visibility == VISIBLE && sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];
            // Same test as the icon view: (12, 10, 10) gives about 18.5 and passes the default 18.
            float speed = (float) Math.sqrt(x * x + y * y + z * z);

            if (speed >= shakeThreshold) {
                long nowTime = System.currentTimeMillis();
                // Unlike the icon view, there is no window-focus check; only visibility, the
                // callback and the 1000 ms gap are tested.
                if (getVisibility() == VISIBLE && shakeCallback != null && (nowTime - lastShakeTime > 1000)) {
                    lastShakeTime = nowTime;
                    shakeCallback.onShake();
                }
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (rotateAnimator != null) {
            rotateAnimator.start();
        }
        // In keep mode, attaching registers again, fetching the manager anew if release or
        // construction left it null.
        if (!removeWhenDetachFromWindow) {
            if (appContext != null) {
                if (sensorManager == null) {
                    sensorManager = (SensorManager) appContext.getSystemService(Context.SENSOR_SERVICE);
                }
                Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
                sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (!removeWhenDetachFromWindow) {
            if (sensorManager != null) {
                sensorManager.unregisterListener(this);
            }
            if (rotateAnimator != null) {
                rotateAnimator.cancel();
            }
        } else {
            release();
        }
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        this.visibility = visibility;
    }

    /**
     * view摇一摇回调
     *
     * @param callback       摇一摇回调
     * @param shakeThreshold 摇一摇阈值，指摇晃手机速度的阈值
     * @param hasTitle       是否显示跳转目的地描述文本
     */
    public void bind(ShakeListener callback, float shakeThreshold, boolean hasTitle) {
        shakeCallback = callback;
        // Values of 10 or less become 18: 10 → 18, 12 → 12.
        this.shakeThreshold = shakeThreshold <= 10 ? 18 : shakeThreshold;
        if (hasTitle) {
            // Only the height depends on hasTitle; 210 dp with it and 184 dp without.
            height = AdHelper.dpToPx(getContext(), 210);
        } else {
            height = AdHelper.dpToPx(getContext(), 184);
        }
        // Applies the new height to the current measurement at once, and onMeasure keeps reporting
        // it afterwards.
        setMeasuredDimension(getMeasuredWidth(), height);
    }

    public void setMessageTextSize(float messageTextSize) {
        if (getContext() != null && messageTextSize > 0) {
            // The argument is in dp and converted here; zero or negative values leave the size
            // unchanged.
            this.messageTextSize = AdHelper.dpToPx(getContext(), messageTextSize);
        }
    }

    public void setTitleTextSize(float titleTextSize) {
        // Stored as given and passed to Paint.setTextSize as pixels, with no dp conversion.
        this.titleTextSize = titleTextSize;
    }

    public void setTextPadding(int textPadding) {
        if (getContext() != null) {
            // Converted from dp; takes effect at the next onMeasure, where the text rectangles are
            // computed.
            this.textPadding = AdHelper.dpToPx(getContext(), textPadding);
        }
    }

    public void setImagePadding(int imagePadding) {
        if (getContext() != null) {
            this.imagePadding = AdHelper.dpToPx(getContext(), imagePadding);
        }
    }

    public void setRemoveWhenDetachFromWindow(boolean remove) {
        removeWhenDetachFromWindow = remove;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (circleBitmap != null) {
            canvas.drawBitmap(circleBitmap, null, circleRect, paint);
        }
        if (phoneBitmap != null) {
            canvas.save();
            // The canvas origin moves to the phone's centre and rotates by rotationAngle degrees.
            // The origin-centred phoneDrawRect then lands in phoneRect, and restore undoes both
            // steps for the text.
            canvas.translate(phoneRect.centerX(), phoneRect.centerY());
            canvas.rotate(rotationAngle);
            canvas.drawBitmap(phoneBitmap, null, phoneDrawRect, paint);
            canvas.restore();
        }
        textPaint.setTextAlign(Paint.Align.CENTER);
        // The shadow has a 3 px blur, a 2 px offset right and down, and a semi-transparent black
        // colour.
        textPaint.setShadowLayer(3, 2, 2, 0x66000000);
        drawText(canvas, textPaint, title, titleRect, titleTextSize, titleColor, true);
        drawText(canvas, textPaint, message, messageRect, messageTextSize, messageColor, false);
    }

    /**
     * Changes the shared paint on every call, so typeface, size and colour must be set again for
     * each text.
     */
    public final void drawText(Canvas canvas, Paint paint, String text, Rect rect, float textSize, int color, boolean isBold) {
        if (isBold) {
            paint.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            paint.setTypeface(Typeface.DEFAULT);
        }
        paint.setTextSize(textSize);
        paint.setColor(color);

        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // Moves the baseline so the glyph box from top to bottom is centred on the rect. Example:
        // top = -20 and bottom = 5 give dy = 12.5 - 5 = 7.5, so the box spans the centre ±12.5.
        float dy = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;
        canvas.drawText(text, rect.centerX(), rect.centerY() + dy, paint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Example at width 1080 with circleSize 300 and startY 30: the circle spans x 390..690 and
        // y 30..330.
        int startY = AdHelper.dpToPx(getContext(), 10);
        final int width = getMeasuredWidth();
        final int widthCenter = width / 2;
        circleRect.set(widthCenter - circleSize / 2, startY, widthCenter + circleSize / 2, startY + circleSize);
        // A phone 90 wide and 132 tall starts at y 150 - 66 + 30 = 114 and ends at 246, centred on
        // the circle's centre at 180.
        int phoneStartY = circleSize / 2 - phoneSize[1] / 2 + startY;
        phoneRect.set(widthCenter - phoneSize[0] / 2, phoneStartY, widthCenter + phoneSize[0] / 2, phoneStartY + phoneSize[1]);
        phoneDrawRect.set(-phoneSize[0] / 2, -phoneSize[1] / 2, phoneSize[0] / 2, phoneSize[1] / 2);
        // Text starts right under the circle: the same 10 dp offset, plus the circle, plus
        // imagePadding. Each line spans the full width inside the padding.
        int textStartY = AdHelper.dpToPx(getContext(), 10) + circleSize + imagePadding;
        titleRect.set(getPaddingLeft(), textStartY, width - getPaddingRight(), textStartY + ((int) titleLineHeight));
        int messageStartY = (int) (textStartY + titleLineHeight + textPadding);
        messageRect.set(getPaddingLeft(), messageStartY, width - getPaddingRight(), messageStartY + (int) messageLineHeight);
        // Replaces the height from super.onMeasure with the height field, ignoring
        // heightMeasureSpec.
        setMeasuredDimension(width, height);
    }
}
