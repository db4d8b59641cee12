package app.common.message.mute;

import android.view.MotionEvent;
import android.view.View;

import app.core.message.action.ChatActionListener;

/**
 * Keeps where a session row of the message list was last touched, so that the row's long-press
 * menu (mute, delete, ...) can be shown at the finger. Never consumes the touch.
 */
public class MuteTouchListener implements View.OnTouchListener {
    public final ChatActionListener listener;
    /** The last touch on the row, in screen coordinates. */
    public float lastRawX;
    public float lastRawY;

    public MuteTouchListener(ChatActionListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastRawX = event.getRawX();
            lastRawY = event.getRawY();
        }
        return false;
    }
}
