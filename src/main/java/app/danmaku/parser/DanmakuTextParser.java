package app.danmaku.parser;

import android.graphics.drawable.BitmapDrawable;

import app.danmaku.core.emoji.Emoji;
import app.danmaku.core.emoji.EmojiManager;

import com.youku.danmaku.engine.danmaku.model.BaseDanmaku;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds the emoji codes ("[name]") of a danmaku text. A code the video's emoji know becomes a
 * sticker span with the emoji's picture; any other bracketed code a plain span.
 */
public class DanmakuTextParser {

    /** The spans of a parsed text, in text order. */
    public static class Result {
        public final List<BaseDanmaku.StickerSpan> spans = new ArrayList<>();
    }

    private final EmojiManager emojiManager;

    public DanmakuTextParser(EmojiManager emojiManager) {
        this.emojiManager = emojiManager;
    }

    public Result parse(String text) {
        Result result = new Result();
        if (text == null) {
            return result;
        }
        int from = 0;
        while (from < text.length()) {
            int open = text.indexOf('[', from);
            if (open < 0) {
                break;
            }
            int close = text.indexOf(']', open + 1);
            if (close < 0) {
                break;
            }
            String code = text.substring(open, close + 1);
            Emoji emoji = emojiManager == null ? null : emojiManager.videoEmojiMap.get(code);
            BaseDanmaku.EmojiInfo sticker = null;
            if (emoji != null) {
                sticker = new BaseDanmaku.EmojiInfo();
                sticker.url = emoji.url;
                BitmapDrawable drawable = emoji.drawable;
                if (drawable != null) {
                    sticker.width = drawable.getIntrinsicWidth();
                    sticker.height = drawable.getIntrinsicHeight();
                }
            }
            result.spans.add(new BaseDanmaku.StickerSpan(sticker, open, close + 1));
            from = close + 1;
        }
        return result;
    }
}
