/*
 * Time-shift flag and millisecond time, shared through a sticky event.
 */
package player.live.state;

public class TimeShiftState {
    /** 是否正在时移中 */
    public boolean active;

    public long timeMillis;
}
