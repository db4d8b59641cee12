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
}
