/*
 * Plain holder of a danmaku's text and its start and end times.
 */
package danmaku.data;

public class DanmakuEntry {
    public long startTime;
    public long endTime;
    public String content;
}
