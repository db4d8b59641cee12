package app.chat.emoji;

import com.youku.emoji.bean.EmojiItem;

/** Told what the user does on an emoji panel: an emoji picked, or the panel's delete key. */
public interface EmojiSelectListener {
    void onEmojiSelected(EmojiItem emojiItem);

    void onDeleteClicked();
}
