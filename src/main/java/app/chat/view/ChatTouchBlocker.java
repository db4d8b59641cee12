/*
 * Touch listener for chat fragment views whose onTouch returns true, so the view's own click and
 * scroll handling never runs.
 */
package app.chat.view;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import com.youku.ykletuslook.chat.view.ChatMsgFragment;

// Consumes every touch event so nothing below receives it.
@SuppressLint("ClickableViewAccessibility")
public class ChatTouchBlocker implements View.OnTouchListener {
    /**
     * The fragment argument is not kept.
     */
    public ChatTouchBlocker(ChatMsgFragment chatMsgFragment) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
