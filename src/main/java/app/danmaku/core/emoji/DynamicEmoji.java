package app.danmaku.core.emoji;

/** An animated emoji of the video: its url is an animated picture (GIF or WebP). */
public class DynamicEmoji extends Emoji {
}
