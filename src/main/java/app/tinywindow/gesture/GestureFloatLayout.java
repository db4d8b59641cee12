/*
 * Root layout of the floating window that drags the window by touch and detects taps. A down event
 * records the touch point and start time. A move event rewrites the shared LayoutParams and calls
 * updateViewLayout. On release, a press shorter than 100 ms counts as a click and calls the
 * service's onFloatWindowClick. setParams must be called before the first move, since both move
 * branches read layoutParams. TV devices take a separate branch that offsets raw coordinates by
 * the visible display frame.
 */
package app.tinywindow.gesture;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.youku.tinywindow.floatwindow.GestureWindowService;

import app.core.device.api.util.DeviceUtils;

public class GestureFloatLayout extends FrameLayout {

    public FloatServiceHost host;
    /**
     * Touch point at ACTION_DOWN, relative to this view; it is subtracted from raw screen
     * coordinates so the window keeps the same grip point under the finger.
     */
    public float downX;
    public float downY;
    /**
     * Reset to false on every down and decided at release, so a click from one gesture does not
     * carry into the next.
     */
    public boolean isClick;
    public WindowManager.LayoutParams layoutParams;
    public Context context;

    public WindowManager windowManager;
    public long upTime, downTime;


    public GestureFloatLayout(Context context, FloatServiceHost host) {
        super(context, null);
        this.host = host;
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        this.context = context;
    }


    /**
     * 返回窗口可见区域的上边界
     */
    public int getWindowInvisibleHeight() {
        Rect rect = new Rect();
        getWindowVisibleDisplayFrame(rect);
        return rect.top;
    }

    /**
     * 返回窗口可见区域的左边界
     */
    public int getWindowInvisibleWidth() {
        Rect rect = new Rect();
        getWindowVisibleDisplayFrame(rect);
        return rect.left;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // 获取相对屏幕的坐标，即以屏幕左上角为原点
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        int action = event.getAction();
        if (DeviceUtils.isTv()) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downTime = System.currentTimeMillis();
                    isClick = false;
                    downX = event.getX();
                    downY = event.getY();

                    break;
                case MotionEvent.ACTION_MOVE:
                    // Raw coordinates are shifted by the visible frame's left and top. For
                    // example, raw Y 500 with frame top 60 and downY 20 gives newY 420.
                    float moveX = event.getRawX() - getWindowInvisibleWidth();
                    float moveY = event.getRawY() - getWindowInvisibleHeight();

                    // 移动中动态设置位置
                    int newX = (int) (moveX - downX);
                    int newY = (int) (moveY - downY);
                    // 位置未变化时不再刷新坐标
                    if (layoutParams.gravity == (Gravity.TOP | Gravity.START) && layoutParams.x == newX
                            && layoutParams.y == newY) {
                        break;
                    }
                    layoutParams.x = newX;
                    layoutParams.y = newY;
                    layoutParams.gravity = Gravity.TOP | Gravity.START;
                    // 刷新
                    try {
                        windowManager.updateViewLayout(this, layoutParams);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    upTime = System.currentTimeMillis();
                    // Only press duration decides a click, not movement: 80 ms counts as a click
                    // and 150 ms does not, even after a drag.
                    if (upTime - downTime > 100) {
                        isClick = false;
                    } else {
                        isClick = true;
                    }
                    break;
            }


        } else {
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    downTime = System.currentTimeMillis();
                    isClick = false;
                    downX = event.getX();
                    downY = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float xMove = event.getX();
                    float yMove = event.getY();
                    // Both axes must change by more than 1 px, so a purely horizontal or vertical
                    // drag does not move the window. Returning false skips the click check below.
                    if (Math.abs(downX - xMove) > 1 && Math.abs(downY - yMove) > 1) {
                        layoutParams.x = (int) (x - downX);
                        layoutParams.y = (int) (y - downY);
                        windowManager.updateViewLayout(this, layoutParams);
                        return false;
                    }
                    break;
                // ACTION_CANCEL is not matched in this branch; UP falls through to default, which
                // only breaks.
                case MotionEvent.ACTION_UP:
                    upTime = System.currentTimeMillis();
                    if (upTime - downTime > 100) {
                        isClick = false;
                    } else {
                        isClick = true;
                    }
                default:
                    break;
            }
        }

        // Runs after every event that does not return early, so a true isClick set at UP calls
        // onFloatWindowClick on the host cast to GestureWindowService.
        if (isClick) {
            if (host != null) {
                ((GestureWindowService) host).onFloatWindowClick();
            }
        }
        // Consuming every event, including DOWN, keeps the following MOVE and UP events coming to
        // this view.
        return true;
    }


    /**
     * This instance is changed in place on each move and passed back to updateViewLayout.
     */
    public void setParams(WindowManager.LayoutParams layoutParams) {
        this.layoutParams = layoutParams;
    }
}
