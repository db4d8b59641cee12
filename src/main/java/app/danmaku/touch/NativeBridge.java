package app.danmaku.touch;

import android.content.Context;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewConfiguration;

import app.danmaku.model.VisibleDanmakuList;
import app.danmaku.view.DanmakuView2;

/**
 * Gesture state of the touch handling over a danmaku view: where and when the finger went down,
 * whether it is still a tap, and the danmaku hit at the press, for its callback to dispatch.
 */
public class NativeBridge {

    /** Who handles the taps the bridge tracks. */
    public interface GestureCallback {
    }

    public final DanmakuView2 danmakuView;
    /** Main-thread handler; its queued messages are dropped when a gesture starts, moves away or ends. */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public GestureCallback callback;
    /** The danmaku under the finger at ACTION_DOWN. */
    public VisibleDanmakuList clickedDanmakus;
    public long downTime;
    public float downX;
    public float downY;
    /** Still a tap: the finger has not left the touch slop since it went down. */
    public boolean tracking;
    /** Bounds of the danmaku being tested against the press point. */
    public final RectF hitRect = new RectF();
    /** The touch slop squared, px². */
    public final int touchSlopSquare;

    public NativeBridge(Context context, DanmakuView2 danmakuView) {
        this.danmakuView = danmakuView;
        final int slop = ViewConfiguration.get(context).getScaledTouchSlop();
        this.touchSlopSquare = slop * slop;
    }
}
