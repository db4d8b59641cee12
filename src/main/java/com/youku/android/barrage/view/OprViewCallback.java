package com.youku.android.barrage.view;

import android.view.SurfaceHolder;

/**
 * Receives the surface events of an OprSurfaceView: the holder it was created, resized or
 * destroyed with.
 */
public interface OprViewCallback {
    void surfaceCreated(SurfaceHolder holder);

    void surfaceChanged(SurfaceHolder holder, int format, int width, int height);

    void surfaceDestroyed(SurfaceHolder holder);
}
