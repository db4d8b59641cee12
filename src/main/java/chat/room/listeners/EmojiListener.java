/*
 * Connects the emoji panel to the fragment's message input. Selecting an emoji inserts its unique
 * name, and the panel's delete button removes text before the cursor, the same way the hardware
 * delete key does in KeyListener.
 */
package chat.room.listeners;

import app.seltenex.util.SelteNexUtils;
import app.chat.emoji.EmojiSelectListener;
import com.youku.emoji.bean.EmojiItem;
import com.youku.ykletuslook.chat.ChatRoomFragment;

public class EmojiListener implements EmojiSelectListener {
    public final ChatRoomFragment fragment;

    public EmojiListener(ChatRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEmojiSelected(EmojiItem emojiItem) {
        // The emoji's uniqueName, not an image, is inserted, with 200 passed as the limit.
        SelteNexUtils.insertTextWithLimit(fragment.messageInput, emojiItem.uniqueName,
                200);
    }

    @Override
    public void onDeleteClicked() {
        SelteNexUtils.deleteBeforeCursor(fragment.messageInput);
    }
}
