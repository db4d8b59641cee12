/*
 * Callback for an info event with two int arguments and an object.
 */
package player.core;

public interface InfoListener {

    void onInfo(int event, int what, int extra, Object objectExtra);

}
