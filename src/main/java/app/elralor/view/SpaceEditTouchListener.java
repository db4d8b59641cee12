/*
 * Hides the soft keyboard for the space page's input field when a touch on the attached view ends.
 */
package app.elralor.view;

import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import app.virtualspace.util.KeyboardUtils;

/** 编辑框触摸监听器 */
public final class SpaceEditTouchListener implements View.OnTouchListener {

    /** 单聊空间页活动 */
    public final SpaceUiController spaceActivity;

    /** 构造函数 */
    public SpaceEditTouchListener(SpaceUiController spaceActivity) {this.spaceActivity = spaceActivity;}

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_UP acts, so the keyboard is hidden once per tap rather than on every down or
        // move event.
        if(event.getAction() == MotionEvent.ACTION_UP) {
            AppCompatEditText it = spaceActivity.inputField;
            if(it != null) KeyboardUtils.INSTANCE.hideKeyboard(spaceActivity.activity, it);
        }
        // Returning false leaves the touch unconsumed, so the view's own click and scroll handling
        // still runs.
        return false;
    }
}
