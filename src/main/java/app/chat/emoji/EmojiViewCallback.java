package app.chat.emoji;

import com.youku.emoji.bean.EmojiItem;

/** Told when an emoji cell of an emoji grid is tapped. */
public interface EmojiViewCallback {
    void onEmojiClick(EmojiItem item);
}
