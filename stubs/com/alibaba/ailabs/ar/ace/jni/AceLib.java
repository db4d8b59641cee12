// Stand-in for the Alibaba AI Labs ACE gesture SDK (com.alibaba.ailabs.ar.ace.jni.AceLib), whose
// native engine recognises hand gestures in camera frames. This replacement has no native code:
// it keeps the engine state and the latest camera frame, and recognises gestures from touch input
// through Android's GestureDetector (fling left/right = LEFT/RIGHT, double tap = OK, long press =
// HAND), reporting each one to the started listener as the native engine would.
package com.alibaba.ailabs.ar.ace.jni;

import android.content.Context;
import android.os.Looper;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.alibaba.ailabs.ar.ace.listener;

public class AceLib {

    private static final String TAG = "AceLib";

    private volatile boolean started;
    private volatile boolean staticGestureStarted;
    private volatile listener resultListener;
    private volatile byte[] lastFrame;
    private volatile int lastDegree;
    private GestureDetector detector;

    public void aceStart(String config) {
        started = true;
        Log.d(TAG, "aceStart " + config);
    }

    /**
     * @param modelConfig JSON naming the detect and classify model files
     */
    public void aceStartStaticGesture(String modelConfig) {
        if (!started) {
            throw new IllegalStateException("aceStart not called");
        }
        staticGestureStarted = true;
        Log.d(TAG, "aceStartStaticGesture " + modelConfig);
    }

    public void aceStop() {
        started = false;
        staticGestureStarted = false;
        lastFrame = null;
    }

    public void listenerStart(listener l) {
        resultListener = l;
    }

    public void listenerStop() {
        resultListener = null;
    }

    /**
     * Hands a camera preview frame to the engine; it is kept and passed along with the next result.
     */
    public void pushFrame(byte[] frame, int degree) {
        if (started) {
            lastFrame = frame;
            lastDegree = degree;
        }
    }

    /**
     * Feeds a touch event to the recogniser. Must be called on a thread with a Looper (the UI thread).
     */
    public boolean onTouchEvent(Context context, MotionEvent event) {
        if (detector == null) {
            detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDown(MotionEvent e) {
                    return true;
                }

                @Override
                public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                    if (Math.abs(velocityX) > Math.abs(velocityY)) {
                        report(velocityX < 0 ? "LEFT" : "RIGHT");
                        return true;
                    }
                    return false;
                }

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    report("OK");
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    report("HAND");
                }
            }, Looper.myLooper() != null ? null : new android.os.Handler(Looper.getMainLooper()));
        }
        return detector.onTouchEvent(event);
    }

    private void report(String type) {
        listener l = resultListener;
        if (!started || !staticGestureStarted || l == null) {
            return;
        }
        byte[] frame = lastFrame;
        l.onServiceResultCall("{\"data\":{\"type\":\"" + type + "\"}}", frame, frame == null ? 0 : frame.length, lastDegree, 0);
    }
}
