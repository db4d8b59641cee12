/*
 * A transparent SurfaceView drawn above other surfaces in its window that passes the three
 * SurfaceHolder lifecycle events on to a single OprViewCallback. Every constructor runs initView.
 * initView may apply SurfaceViewHook depending on a config switch, sets the z-order and a
 * transparent pixel format, and registers the view as its own holder callback. setupCallback then
 * decides where those events go.
 */
package com.youku.android.barrage.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import app.common.helpers.MiscUtils;
import app.config.ConfigCenter;

import com.youku.sopalladium.fix.SurfaceViewHook;

public class OprSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    private static final String TAG = MiscUtils.toStringWithClass(OprSurfaceView.class, MiscUtils.newBuilder("OPR_v3_"));

    public OprSurfaceView(Context context) {
        super(context);
        initView();
    }

    public OprSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public OprSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public OprSurfaceView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    /**
     * Receiver of forwarded surface events. While it is null, events are dropped, so a callback
     * set after surfaceCreated has fired never sees that creation.
     */
    private OprViewCallback mCallback = null;

    private void initView() {
        // The hook is applied only when the switch value is exactly "1". Because the default is
        // "1", the hook is on when the config has no entry.
        String viewHook = ConfigCenter.getInstance().getConfig("player_switch", "surface_hook_new", "1");
        if ("1".equals(viewHook)) {
            SurfaceViewHook.hook(this);
        }

        setZOrderOnTop(true);
        setZOrderMediaOverlay(true);
        // The transparent format lets content under this surface show through wherever nothing is
        // drawn.
        getHolder().setFormat(PixelFormat.TRANSPARENT);
        SurfaceHolder holder = getHolder();
        holder.addCallback(this);
    }

    public void setupCallback(OprViewCallback callback) {
        mCallback = callback;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (mCallback != null) {
            mCallback.surfaceCreated(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (mCallback != null) {
            mCallback.surfaceChanged(holder, format, width, height);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (mCallback != null) {
            mCallback.surfaceDestroyed(holder);
        }
    }
}
