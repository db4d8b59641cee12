package app.danmaku.core.emoji;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The emoji of the current video's danmaku session, looked up by their text when danmaku are
 * laid out and drawn.
 */
public class EmojiManager {
    /** The video's emoji, and the same by their text. */
    public List<Emoji> videoEmojis;
    public final Map<String, Emoji> videoEmojiMap = new ConcurrentHashMap<>();
    /** The animated emoji, and the same by their text. */
    public List<DynamicEmoji> dynamicEmojis;
    public final Map<String, DynamicEmoji> dynamicEmojiMap = new ConcurrentHashMap<>();

    /**
     * The width of a danmaku text as drawn: the text with each matched emoji code replaced by its
     * picture, drawn as high as the text and as wide as the picture's aspect gives.
     */
    public float measureText(CharSequence text, android.text.TextPaint paint,
                             List<com.youku.danmaku.engine.danmaku.model.BaseDanmaku.EmojiMatch> matches) {
        if (text == null || paint == null) {
            return 0f;
        }
        float width = paint.measureText(text, 0, text.length());
        if (matches == null || matches.isEmpty()) {
            return width;
        }
        android.graphics.Paint.FontMetrics metrics = paint.getFontMetrics();
        float lineHeight = metrics.descent - metrics.ascent;
        for (com.youku.danmaku.engine.danmaku.model.BaseDanmaku.EmojiMatch match : matches) {
            int start = Math.max(0, match.start());
            int end = Math.min(text.length(), match.end());
            if (start >= end) {
                continue;
            }
            width -= paint.measureText(text, start, end);
            com.youku.danmaku.engine.danmaku.model.BaseDanmaku.EmojiInfo emoji = match.emoji;
            if (emoji != null && emoji.width > 0 && emoji.height > 0) {
                width += lineHeight * emoji.width / emoji.height;
            } else {
                width += lineHeight;
            }
        }
        return width;
    }
}
