/*
 * Feeds emoji list events into the chat panel's inputEdit. A selected emoji's unique name goes to
 * SelteNexUtils.insertTextWithLimit with 200, and the delete key goes to deleteBeforeCursor.
 */
package app.seltenex.room.dialog;

import com.youku.emoji.bean.EmojiItem;

import app.seltenex.util.SelteNexUtils;
import app.chat.emoji.EmojiSelectListener;

public class EmojiPanelCallback implements EmojiSelectListener {
    public final ChatInputDialog panel;

    public EmojiPanelCallback(ChatInputDialog panel) {
        this.panel = panel;
    }

    @Override
    public void onEmojiSelected(EmojiItem emojiItem) {
        SelteNexUtils.insertTextWithLimit(panel.inputEdit, emojiItem.uniqueName, 200);
    }

    @Override
    public void onDeleteClicked() {
        SelteNexUtils.deleteBeforeCursor(panel.inputEdit);
    }
}
