/*
 * Holds what the window wrapper reads to route touches to an overlay canvas: a handler holder, the
 * canvas, its enabled flag and a vertical offset.
 */
package app.layer.window;

import android.app.Activity;
import android.content.Context;

import com.alibaba.poplayer.layermanager.view.Canvas;

/**
 *
 * 存储窗口后续操作的数据:
 */
public class LayerController {
    public HandlerHolder handler;
    //window的view的宿主，container
    public Canvas canvas;
    /**
     * 状态信息
     */
    public ViewState state;

    /**
     * Subtracted from a touch's y before the canvas receives it.
     */
    public int offsetY;

    public void bindActivity(Activity activity) {
        throw null;
    }

    public void bindContext(Context applicationContext) {
        throw null;
    }

    public void hide() {
        throw null;
    }

    public void show() {
        throw null;
    }
}
