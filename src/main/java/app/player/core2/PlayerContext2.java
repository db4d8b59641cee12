/*
 * Groups a listener, an observer and slice data as public fields; both nested interfaces are
 * empty.
 */
package app.player.core2;

import com.youku.playerservice.axp.player.SliceData;

public class PlayerContext2 {
    static public interface Listener {
    }
    public PlayerContext2.Listener listener;
    public Observer2 observer;
    public SliceData sliceData;

    public static interface Observer2 {
    }
}
