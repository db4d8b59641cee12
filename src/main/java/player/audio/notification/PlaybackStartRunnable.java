/*
 * Posted by ActionReceiver to the UI thread to start playback and report playing to the listener;
 * each step is skipped when its target is null.
 */
package player.audio.notification;

public class PlaybackStartRunnable implements Runnable {
    public final ActionReceiver receiver;

    public PlaybackStartRunnable(ActionReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        if (receiver.player != null) {
            receiver.player.start();
        }
        if (receiver.listener != null) {
            receiver.listener.setPlaying(true);
        }
    }
}
