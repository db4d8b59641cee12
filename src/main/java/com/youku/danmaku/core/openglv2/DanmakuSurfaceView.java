package com.youku.danmaku.core.openglv2;

import android.content.Context;
import android.view.Display;
import android.view.WindowManager;

/** The OpenGL danmaku view of a screen, drawing at the screen's refresh rate. */
public class DanmakuSurfaceView extends GlBarrageView {

    public DanmakuSurfaceView(Context context) {
        super(context);
    }

    @Override
    public float getFreshRate() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm == null ? null : wm.getDefaultDisplay();
        float rate = display == null ? 0 : display.getRefreshRate();
        return rate > 0 ? rate : 60.0f;
    }
}
