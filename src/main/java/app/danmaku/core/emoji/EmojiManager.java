package app.danmaku.core.emoji;

/**
 * The emoji of the current video's danmaku session, looked up by their text when danmaku are
 * laid out and drawn.
 */
public class EmojiManager {
}
