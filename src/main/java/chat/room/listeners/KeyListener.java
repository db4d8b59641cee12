/*
 * Delete-key handler for the message input that routes deletion through the same helper the emoji
 * panel uses.
 */
package chat.room.listeners;

import android.view.KeyEvent;
import android.view.View;

import app.seltenex.util.SelteNexUtils;
import com.youku.ykletuslook.chat.ChatRoomFragment;

public class KeyListener implements View.OnKeyListener {


    public final ChatRoomFragment fragment;

    public KeyListener(ChatRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(
            View v,
            int keyCode,
            KeyEvent event) {
        // Only the down event of the delete key is handled, so one press deletes once. The
        // helper's result decides whether the event is consumed. Up events and other keys return
        // false and reach default handling.
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
            return SelteNexUtils.deleteBeforeCursor(fragment.messageInput);
        } else {
            return false;
        }
    }
}
