/*
 * Pauses the manager's player, if any, when AudioFocusListener queues it on the main-thread
 * handler.
 */
package app.player;

public class PausePlayerTask implements Runnable {

    public final AudioFocusManager manager;

    public PausePlayerTask(AudioFocusManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (manager.player != null) {
            manager.player.pause();
        }
    }
}
