package app.player.util2;

/**
 * 一个时间段
 */
public class TimeRange {
    // 时间段开始
    public long start;
    // 时间段结束
    public long end;
}
