/*
 * Callback fired once a seek operation completes.
 */
package player.core;

public interface SeekListener {

    void onSeekComplete();
}
