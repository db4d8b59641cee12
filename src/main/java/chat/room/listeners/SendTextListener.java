package chat.room.listeners;

import app.seltenex.room.dialog.ChatInputDialog;
import com.youku.ykletuslook.chat.ChatRoomFragment;

/**
 * Forwards text sent from the chat input dialog to the fragment's sendText, unchanged.
 */
public class SendTextListener implements ChatInputDialog.OnSendListener {

    public final ChatRoomFragment fragment;

    public SendTextListener(ChatRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSend(String text) {
        fragment.sendText(text);
    }
}
