package app.danmaku.core.timeline;

/**
 * The timing of the danmaku display that the display parameters report, in seconds: the head
 * and tail offsets of the shown span, the delays and paddings around it and its total duration.
 */
public class DanmakuTimeline {

    public static class Offsets {
        public int head;
        public int tail;
    }

    public final Offsets offsets = new Offsets();
    public int headDelay;
    public int tailDelay;
    public int headPadding;
    public int tailPadding;
    public long totalDuration;
}
