/*
 * Dismisses the half-screen gesture guide when its close button is tapped, and notifies nothing
 * else.
 */
package app.gesture.dialog;

import android.view.View;

import com.youku.gesture.business.dialog.GestureHalfScreenGuideDialog;

/**
 * @description 取消按钮监听器
 */
public class HalfScreenCloseListener implements View.OnClickListener {

    public final GestureHalfScreenGuideDialog dialog;

    public HalfScreenCloseListener(GestureHalfScreenGuideDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
